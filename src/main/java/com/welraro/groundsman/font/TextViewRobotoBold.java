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
     * Every constructor calls this, so each inflation path gets the Roboto Bold face.
     */
    public void init() {
        FontCache.apply(this, "fonts/Roboto-Bold.ttf");
    }
}
