/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), written for this project because
 * Maven Central does not serve that library. Only the members the app calls exist;
 * a line series: line colour and width, circles at the points (one colour each, in turn).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode { CUBIC_BEZIER }

    private List<Integer> circleColors = new ArrayList<>();
    private boolean drawCircleHole = true;
    private float circleRadius = 8f;
    private float lineWidth = 1f;
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColors(List<Integer> colors) {
        circleColors = colors == null ? new ArrayList<Integer>() : colors;
    }

    /** Circle colour of the point at an index; the line colour when none were given. */
    public int getCircleColor(int index) {
        return circleColors.isEmpty() ? getColor() : circleColors.get(index % circleColors.size());
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
