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
     * Every constructor calls this, so each inflation path gets the Roboto Regular face.
     */
    public void init() {
        FontCache.apply(this, "fonts/Roboto-Regular.ttf");
    }
}
