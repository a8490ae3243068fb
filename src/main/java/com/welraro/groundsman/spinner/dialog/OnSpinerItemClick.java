/*
 * Callback that receives the chosen LatLong item and its list position.
 */
package com.welraro.groundsman.spinner.dialog;

import com.welraro.groundsman.utility.LatLong;

public interface OnSpinerItemClick {
    void onClick(LatLong item, int position);
}
