/*
 * Callback contract for being told a new integer font size.
 */
package com.welraro.groundsman.are.styles.windows;

public interface FontSizeChangeListener {
    void onFontSizeChange(int newSize);
}
