package com.welraro.groundsman.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * class define Bold font textview
 */
public class TextViewRobotoBold extends AppCompatTextView {

    public TextViewRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The constructor calls this, so a view inflated from a layout gets the Roboto Bold face.
     */
    public void init() {
        FontCache.apply(this, "fonts/Roboto-Bold.ttf");
    }
}
