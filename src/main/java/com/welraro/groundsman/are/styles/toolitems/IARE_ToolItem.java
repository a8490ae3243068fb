package com.welraro.groundsman.are.styles.toolitems;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.welraro.groundsman.are.AREditText;

/**
 * One style button of an IARE_Toolbar.
 */
public interface IARE_ToolItem {

    /**
     * The button shown in the toolbar; created on the first call and reused after that.
     */
    View getView(Context context);

    void setEditText(AREditText editText);

    AREditText getEditText();

    /**
     * The cursor or selection moved: the button shows whether its style applies there.
     */
    void onSelectionChanged(int selStart, int selEnd);

    /**
     * Text was typed or pasted at [start, end): it takes the style when the button is on.
     */
    void onTextInserted(Editable text, int start, int end);
}
