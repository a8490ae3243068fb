/*
 * Keeps one Matrix as the only record of where the picture sits: fitImage rebuilds it whenever the
 * drawable or the view size changes, while zoomBy and the one-finger pan in onTouchEvent post
 * further scale and translate steps onto it. Each of those steps runs keepInBounds before
 * setImageMatrix. currentScale tracks zoom apart from the matrix's absolute scale, so the 1x–4x
 * clamp is relative to the fitted size. Every touch event goes to both gesture detectors before
 * the pan logic runs.
 */
package com.welraro.groundsman.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the full-screen preview: the picture starts fitted and centred; pinch zooms
 * between 1x and 4x around the fingers, one finger pans the zoomed picture (never past its edges),
 * and a double tap toggles between fitted and 2.5x.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Reused by keepInBounds on every move, so reading the matrix allocates nothing.
     */
    private final float[] values = new float[9];
    /**
     * Position of the finger driving the pan; each move translates by the distance since this
     * point.
     */
    private final PointF last = new PointF();
    /**
     * Zoom relative to the fitted picture; 1 means fitted.
     */
    private float currentScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type is what lets setImageMatrix place the picture.
        super.setScaleType(ScaleType.MATRIX);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted goes back to fitted; at fitted it goes to 2.5x. From 3x
                // the factor is 1/3, and from 1x it is 2.5.
                float target = currentScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the picture to fit the view and centres it; resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Called from the super constructor before the fields exist.
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Fit by the tighter axis. A 2000x1000 picture in a 1080x1920 view gives min(0.54, 1.92) =
        // 0.54, so it is 1080x540 and the translate is (0, 690).
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        currentScale = 1f;
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamp first, then derive the real factor. At 3.5x a pinch factor of 1.5 asks for 5.25,
        // which becomes 4, so the factor posted is 4/3.5 ≈ 1.14 and the matrix stays in step with
        // currentScale.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
        factor = target / currentScale;
        currentScale = target;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        // Zooming out around an off-centre focus can pull an edge inside the view.
        keepInBounds();
        setImageMatrix(imageMatrix);
    }

    /**
     * Centres a picture smaller than the view on that axis, otherwise keeps its edges outside the
     * view so no gap appears.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageMatrix.getValues(values);
        // Every scale is posted with equal x and y factors, so MSCALE_X is the scale on both axes
        // (fit times zoom).
        float scale = values[Matrix.MSCALE_X];
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        float dx = correction(values[Matrix.MTRANS_X], width, getWidth());
        float dy = correction(values[Matrix.MTRANS_Y], height, getHeight());
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Returns the shift to add. With a 1080 view and 2160 content, translation 100 gives -100.
     * Translation -1500 leaves the right edge at 660, so it gives 420, which moves the picture to
     * -1080.
     */
    private static float correction(float translation, float content, float view) {
        if (content <= view) {
            return (view - content) / 2f - translation;
        }
        if (translation > 0) {
            return -translation;
        }
        if (translation + content < view) {
            return view - translation - content;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // last is updated even when no pan happens, so a pan that starts after a pinch
                // does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentScale > MIN_SCALE) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInBounds();
                    setImageMatrix(imageMatrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the pan from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            default:
                break;
        }
        // Let a plain tap reach click listeners.
        int action = event.getActionMasked();
        // While fitted, the base view sees every event, so a tap becomes a click. While zoomed it
        // sees only the down and then a cancel in place of the up, so a pan never ends in a click.
        if (action == MotionEvent.ACTION_DOWN || currentScale <= MIN_SCALE) {
            super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
