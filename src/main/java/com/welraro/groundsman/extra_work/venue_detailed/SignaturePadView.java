package com.welraro.groundsman.extra_work.venue_detailed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.welraro.groundsman.R;

/**
 * A plain drawing surface for the test-condition signature: the finger draws black strokes on a
 * white ground, and getSignatureBitmap gives what was drawn. Shared by the online
 * TestConditionFragment and the offline OfflineTestConditionFragment through showDialog.
 */
public class SignaturePadView extends View {

    /**
     * Receives the drawn signature when the user confirms the dialog.
     */
    public interface OnSignatureListener {
        void onSigned(Bitmap signature);
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean empty = true;

    public SignaturePadView(android.content.Context context) {
        this(context, null);
    }

    public SignaturePadView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent dialog from taking the gesture as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A dot for a single tap.
                path.lineTo(x + 0.1f, y + 0.1f);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    /**
     * What was drawn, on white, at the view's size. Null when nothing was drawn or the view has
     * no size yet.
     */
    public Bitmap getSignatureBitmap() {
        if (empty || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Opens a dialog with an empty pad and Save / Clear / Cancel. Save with a drawing passes the
     * bitmap to the listener; Clear wipes the pad and keeps the dialog open.
     */
    public static void showDialog(Activity activity, final OnSignatureListener listener) {
        final SignaturePadView pad = new SignaturePadView(activity);
        int height = (int) (200 * activity.getResources().getDisplayMetrics().density);
        LinearLayout frame = new LinearLayout(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, 0);
        frame.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.scr_signature_title))
                .setView(frame)
                .setPositiveButton(activity.getString(R.string.scr_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Bitmap bitmap = pad.getSignatureBitmap();
                        if (bitmap != null && listener != null) {
                            listener.onSigned(bitmap);
                        }
                    }
                })
                .setNeutralButton(activity.getString(R.string.scr_clear), null)
                .setNegativeButton(activity.getString(R.string.scr_cancel), null)
                .create();
        dialog.show();
        // Set after show so that Clear does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pad.clear();
            }
        });
    }
}
