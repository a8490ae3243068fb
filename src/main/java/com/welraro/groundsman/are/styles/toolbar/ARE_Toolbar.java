package com.welraro.groundsman.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welraro.groundsman.are.AREditText;
import com.welraro.groundsman.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal toolbar view: one button per added item, in the order they were added.
 */
public class ARE_Toolbar extends LinearLayout implements IARE_Toolbar {

    private final List<IARE_ToolItem> toolItems = new ArrayList<>();
    private AREditText editText;

    public ARE_Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void addToolbarItem(IARE_ToolItem toolbarItem) {
        if (toolbarItem == null || toolItems.contains(toolbarItem)) {
            return;
        }
        toolItems.add(toolbarItem);
        addView(toolbarItem.getView(getContext()));
        if (editText != null) {
            toolbarItem.setEditText(editText);
        }
    }

    @Override
    public List<IARE_ToolItem> getToolItems() {
        return toolItems;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
        for (IARE_ToolItem item : toolItems) {
            item.setEditText(editText);
        }
    }
}
