package com.welraro.groundsman.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * class define Medium font textview
 */
public class TextViewRobotoMedium extends AppCompatTextView {

    public TextViewRobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The constructor calls this, so a view inflated from a layout gets the Roboto Medium face.
     */
    public void init() {
        FontCache.apply(this, "fonts/Roboto-Medium.ttf");
    }
}
