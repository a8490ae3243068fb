package com.welraro.groundsman.are.styles.toolbar;

import com.welraro.groundsman.are.AREditText;
import com.welraro.groundsman.are.styles.toolitems.IARE_ToolItem;

import java.util.List;

/**
 * A row of style buttons for one AREditText. Implemented by a View (ARE_Toolbar) so a layout can
 * hold it and a dialog can find it by id.
 */
public interface IARE_Toolbar {

    /**
     * Shows the item's button and connects it to the edit text, if one is already set.
     */
    void addToolbarItem(IARE_ToolItem toolbarItem);

    List<IARE_ToolItem> getToolItems();

    void setEditText(AREditText editText);
}
