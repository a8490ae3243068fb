/*
 * Edit text that, whichever of its three constructors builds it, loads the Roboto Regular font
 * from the app assets and tints its background with the white color resource.
 */
package com.welraro.groundsman.font;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.welraro.groundsman.R;

/**
 * class define Regular font edittext
 */
public class EditTextRobotoRegular extends AppCompatEditText {

    public EditTextRobotoRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextRobotoRegular(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Loads the font file from assets on every construction, so each instance gets its own
        // Typeface; a missing asset at this path makes construction fail.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        super.setTypeface(tf);
        // SRC_ATOP keeps the background drawable's shape and paints it in the given white.
        getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }
}
