/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist.
 * CombinedChart is a plain View: onDraw scales the bars and lines it is given onto the view
 * (bars against their axis from 0, lines as curves through the points with a circle at each),
 * draws the grid, the axis labels (through the app's value formatter) and a legend. It does not
 * scroll, zoom, animate or highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CombinedChart extends View {

    /**
     * This stub has only bars and lines; MPAndroidChart's DrawOrder also has BUBBLE, CANDLE and
     * SCATTER.
     */
    public enum DrawOrder { BAR, LINE }

    /**
     * This stub never draws the description, whatever its enabled switch says; MPAndroidChart
     * draws its text in the lower right corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final DataRenderer renderer = new DataRenderer();
    private CombinedData data;
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    /**
     * This stub starts with the grid background on, so the plot area gets a grey fill unless the
     * app turns it off; MPAndroidChart's default is off.
     */
    private boolean drawGridBackground = true;
    private float extraLeft, extraTop, extraRight, extraBottom;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        textPaint.setColor(Color.DKGRAY);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    // ---- configuration ----

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** This chart never scrolls. */
    public void setDragEnabled(boolean enabled) {
    }

    /** This chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart never zooms. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Extra room around the plot, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order.clone();
        }
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public LineData getLineData() {
        return data == null ? null : data.getLineData();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics()));
        float textH = textPaint.descent() - textPaint.ascent();

        List<DataSet<? extends Entry>> sets = data == null ? Collections.<DataSet<? extends Entry>>emptyList() : data.getAllDataSets();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<? extends Entry> s : sets) {
            if (s.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, s.getXMin());
            xMax = Math.max(xMax, s.getXMax());
            float[] side = s.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            side[0] = Math.min(side[0], s.getYMin());
            side[1] = Math.max(side[1], s.getYMax());
        }
        // This stub also shows the no-data text when every data set is empty; MPAndroidChart shows
        // it only when no data has been set, and otherwise draws an empty chart.
        if (xMin > xMax) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // An axis without series of its own takes the other's range, as in the library.
        if (left[0] > left[1]) left = right;
        if (right[0] > right[1]) right = left;

        float halfBar = data.getBarData() != null ? data.getBarData().getBarWidth() / 2f : 0f;
        float[] xr = xAxis.range(xMin - halfBar, xMax + halfBar);
        float[] lr = axisLeft.range(left[0], left[1]);
        float[] rr = axisRight.range(right[0], right[1]);

        float[] xPos = xAxis.isEnabled() ? xAxis.labelPositions(xr[0], xr[1]) : new float[0];
        float[] lPos = axisLeft.isEnabled() ? axisLeft.labelPositions(lr[0], lr[1]) : new float[0];
        float[] rPos = axisRight.isEnabled() ? axisRight.labelPositions(rr[0], rr[1]) : new float[0];
        if (!axisLeft.isDrawTopYLabelEntryEnabled()) lPos = dropLast(lPos);
        if (!axisRight.isDrawTopYLabelEntryEnabled()) rPos = dropLast(rPos);

        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelW = widest(xAxis, xPos);
        float xLabelH = xPos.length == 0 ? 0f
                : (float) (Math.abs(Math.sin(angle)) * xLabelW + Math.abs(Math.cos(angle)) * textH);
        float legendH = legend.isEnabled() ? textH + 8f * dp : 0f;

        content.set(getPaddingLeft() + extraLeft * dp + widest(axisLeft, lPos) + 6f * dp,
                getPaddingTop() + extraTop * dp + textH,
                getWidth() - getPaddingRight() - extraRight * dp - widest(axisRight, rPos) - 6f * dp,
                getHeight() - getPaddingBottom() - extraBottom * dp - legendH - xLabelH - 6f * dp);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, bg);
        }
        gridPaint.setStrokeWidth(dp * 0.75f);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xPos) {
                float px = xPx(x, xr);
                canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            }
        }
        drawHorizontalGrid(canvas, axisLeft, lPos, lr);
        drawHorizontalGrid(canvas, axisRight, rPos, rr);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, gridPaint);
        if (axisRight.isEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, gridPaint);

        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && data.getBarData() != null) {
                drawBars(canvas, data.getBarData(), xr, lr, rr);
            } else if (order == DrawOrder.LINE && data.getLineData() != null) {
                drawLines(canvas, data.getLineData(), xr, lr, rr, dp);
            }
        }

        // Axis labels.
        float centre = -(textPaint.ascent() + textPaint.descent()) / 2f;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (float y : lPos) {
            canvas.drawText(axisLeft.getFormattedLabel(y), content.left - 4f * dp, yPx(y, lr) + centre, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (float y : rPos) {
            canvas.drawText(axisRight.getFormattedLabel(y), content.right + 4f * dp, yPx(y, rr) + centre, textPaint);
        }
        float rotation = xAxis.getLabelRotationAngle() % 360f;
        for (float x : xPos) {
            String label = xAxis.getFormattedLabel(x);
            float px = xPx(x, xr);
            if (rotation == 0f) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, px, content.bottom + 4f * dp - textPaint.ascent(), textPaint);
            } else {
                canvas.save();
                canvas.translate(px, content.bottom + 4f * dp);
                canvas.rotate(rotation);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, 0f, centre, textPaint);
                canvas.restore();
            }
        }

        // This stub always draws the legend as one centred row at the bottom, since Legend ignores
        // the alignment, orientation and draw-inside settings that MPAndroidChart honours.
        if (legend.isEnabled()) drawLegend(canvas, sets, textH, dp);
    }

    private void drawHorizontalGrid(Canvas canvas, YAxis axis, float[] positions, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        for (float y : positions) {
            float py = yPx(y, range);
            canvas.drawLine(content.left, py, content.right, py, gridPaint);
        }
    }

    private void drawBars(Canvas canvas, BarData bars, float[] xr, float[] lr, float[] rr) {
        Paint paint = renderer.getPaintRender();
        paint.setStyle(Paint.Style.FILL);
        float half = bars.getBarWidth() / 2f;
        for (BarDataSet set : bars.getDataSets()) {
            float[] yr = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rr : lr;
            paint.setColor(set.getColor());
            float base = yPx(0f, yr);
            for (BarEntry e : set.getEntries()) {
                float l = Math.max(content.left, xPx(e.getX() - half, xr));
                float r = Math.min(content.right, xPx(e.getX() + half, xr));
                if (r <= l) continue;
                float top = yPx(e.getY(), yr);
                canvas.drawRect(l, Math.min(top, base), r, Math.max(top, base), paint);
            }
        }
    }

    private void drawLines(Canvas canvas, LineData lines, float[] xr, float[] lr, float[] rr, float dp) {
        Paint paint = renderer.getPaintRender();
        for (LineDataSet set : lines.getDataSets()) {
            float[] yr = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rr : lr;
            List<Entry> points = new ArrayList<>(set.getEntries());
            // This stub sorts a copy of the points by x before building the path; MPAndroidChart
            // draws entries in list order and expects the app to have sorted them.
            Collections.sort(points, (a, b) -> Float.compare(a.getX(), b.getX()));
            Path path = new Path();
            float px0 = 0f, py0 = 0f;
            for (int i = 0; i < points.size(); i++) {
                float px = xPx(points.get(i).getX(), xr);
                float py = yPx(points.get(i).getY(), yr);
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float cx = (px0 + px) / 2f;
                    // This stub's curve puts both control points at the x midpoint between
                    // neighbouring points; MPAndroidChart derives the control points from the
                    // surrounding points, scaled by the set's cubic intensity.
                    path.cubicTo(cx, py0, cx, py, px, py);
                } else {
                    path.lineTo(px, py);
                }
                px0 = px;
                py0 = py;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius() * dp / 2f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float px = xPx(e.getX(), xr);
                float py = yPx(e.getY(), yr);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, radius / 2f, paint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, List<DataSet<? extends Entry>> sets, float textH, float dp) {
        float box = textH * 0.6f;
        float gap = 12f * dp;
        float total = 0f;
        for (DataSet<? extends Entry> s : sets) {
            total += box + 4f * dp + textPaint.measureText(label(s)) + gap;
        }
        total -= gap;
        float x = Math.max(getPaddingLeft(), (getWidth() - total) / 2f);
        float baseline = getHeight() - getPaddingBottom() - extraBottom * dp - 4f * dp - textPaint.descent();
        float boxTop = baseline + (textPaint.ascent() + textPaint.descent()) / 2f - box / 2f;
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> s : sets) {
            boxPaint.setColor(s.getColor());
            canvas.drawRect(x, boxTop, x + box, boxTop + box, boxPaint);
            x += box + 4f * dp;
            String label = label(s);
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + gap;
        }
    }

    private static String label(DataSet<? extends Entry> s) {
        return s.getLabel() == null ? "" : s.getLabel();
    }

    private float widest(AxisBase axis, float[] positions) {
        float w = 0f;
        for (float v : positions) {
            w = Math.max(w, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    private static float[] dropLast(float[] values) {
        if (values.length == 0) return values;
        float[] out = new float[values.length - 1];
        System.arraycopy(values, 0, out, 0, out.length);
        return out;
    }

    private float xPx(float x, float[] range) {
        return content.left + (x - range[0]) / (range[1] - range[0]) * content.width();
    }

    /** Pixel row of a value, held inside the plot. */
    private float yPx(float y, float[] range) {
        float py = content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
        return Math.max(content.top, Math.min(content.bottom, py));
    }
}
