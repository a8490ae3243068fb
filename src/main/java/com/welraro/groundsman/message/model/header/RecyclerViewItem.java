/*
 * Empty class with no fields or methods.
 */
package com.welraro.groundsman.message.model.header;

public class RecyclerViewItem {
}
