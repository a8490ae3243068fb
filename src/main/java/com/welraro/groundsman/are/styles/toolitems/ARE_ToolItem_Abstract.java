package com.welraro.groundsman.are.styles.toolitems;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welraro.groundsman.are.AREditText;

/**
 * Common part of the tool items: a square text button that is shaded while its style is on, and
 * the edit text it works on.
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    private static final int CHECKED_COLOR = Color.parseColor("#D6D6D6");

    private AREditText editText;
    private TextView button;
    /**
     * Whether the style is on at the cursor, i.e. whether typed text gets it.
     */
    protected boolean checked;

    /**
     * The button's face, e.g. "B".
     */
    protected abstract CharSequence getLabel();

    /**
     * Lets an item give its label a look of its own (bold, underlined...).
     */
    protected void styleButton(TextView button) {
    }

    /**
     * Applies or removes the style on the current selection.
     */
    protected abstract void onButtonClick(AREditText editText);

    @Override
    public View getView(Context context) {
        if (button == null) {
            button = new TextView(context);
            int size = Math.round(44 * context.getResources().getDisplayMetrics().density);
            button.setMinWidth(size);
            button.setMinHeight(size);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            button.setTextColor(Color.BLACK);
            button.setText(getLabel());
            styleButton(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        onButtonClick(editText);
                        editText.requestFocus();
                    }
                }
            });
            updateButton();
        }
        return button;
    }

    protected void setChecked(boolean checked) {
        this.checked = checked;
        updateButton();
    }

    private void updateButton() {
        if (button != null) {
            button.setBackgroundColor(checked ? CHECKED_COLOR : Color.TRANSPARENT);
        }
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    @Override
    public AREditText getEditText() {
        return editText;
    }

    @Override
    public void onTextInserted(Editable text, int start, int end) {
    }
}
