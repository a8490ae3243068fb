/*
 * Bold tool item: the character-style base class does all selection and typing work, and this
 * class only supplies a bold "B" label and makes and recognises StyleSpan BOLD spans.
 */
package com.welraro.groundsman.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Bold (StyleSpan BOLD, &lt;b&gt; in the HTML).
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem_CharacterStyle {

    public ARE_ToolItem_Bold() {
    }

    @Override
    protected CharSequence getLabel() {
        return "B";
    }

    @Override
    protected void styleButton(TextView button) {
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected boolean isStyleSpan(Object span) {
        // Only plain BOLD matches, so a BOLD_ITALIC StyleSpan is neither reported as bold nor
        // removed by the button.
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
    }

    @Override
    protected Object newSpan() {
        return new StyleSpan(Typeface.BOLD);
    }
}
