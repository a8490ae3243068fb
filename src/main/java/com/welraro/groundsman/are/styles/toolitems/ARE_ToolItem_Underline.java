package com.welraro.groundsman.are.styles.toolitems;

import android.graphics.Paint;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Underline (UnderlineSpan, &lt;u&gt; in the HTML).
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem_CharacterStyle {

    public ARE_ToolItem_Underline() {
    }

    @Override
    protected CharSequence getLabel() {
        return "U";
    }

    @Override
    protected void styleButton(TextView button) {
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected boolean isStyleSpan(Object span) {
        // Exactly UnderlineSpan: the keyboard's suggestion and composing underlines are not
        // part of the text's style.
        return span != null && span.getClass() == UnderlineSpan.class;
    }

    @Override
    protected Object newSpan() {
        return new UnderlineSpan();
    }
}
