/*
 * Stand-in for android-simple-tooltip (io.github.douglasjunior.android-simple-tooltip), written for
 * this project because Maven Central does not serve that library. Only the members the app calls
 * exist. The tooltip is a plain PopupWindow holding a TextView with the text, shown below the
 * anchor view (above it for Gravity.TOP); a touch outside it dismisses it.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows the text in a rounded grey popup with no arrow, below the anchor or, for Gravity.TOP,
 * above it; the library draws an arrow toward the anchor and can also place a tooltip at the
 * anchor's start or end, while here any gravity other than TOP shows below.
 */
public class SimpleTooltip {

    private final View anchor;
    private final int gravity;
    private final PopupWindow popup;
    private final TextView textView;

    private SimpleTooltip(Builder b) {
        anchor = b.anchorView;
        gravity = b.gravity;
        Context context = b.context;
        float dp = context.getResources().getDisplayMetrics().density;

        textView = new TextView(context);
        textView.setText(b.text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (8 * dp);
        textView.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(230, 60, 60, 60));
        background.setCornerRadius(4 * dp);
        textView.setBackground(background);

        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new GradientDrawable());
        if (b.animated) popup.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void show() {
        if (anchor == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
        if (anchor.getWindowToken() == null) {
            anchor.post(this::showNow);
        } else {
            showNow();
        }
    }

    private void showNow() {
        if (anchor.getWindowToken() == null || popup.isShowing()) return;
        if (gravity == Gravity.TOP) {
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + textView.getMeasuredHeight()));
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** The popup never dims what is behind it. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
