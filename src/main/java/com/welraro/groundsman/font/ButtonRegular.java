package com.welraro.groundsman.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * class define Regular font button
 */
public class ButtonRegular extends AppCompatButton {

    public ButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The constructor calls this, so a view inflated from a layout gets the Roboto Regular face.
     */
    public void init() {
        FontCache.apply(this, "fonts/Roboto-Regular.ttf");
    }
}
