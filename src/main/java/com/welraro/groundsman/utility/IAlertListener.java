package com.welraro.groundsman.utility;

import android.content.DialogInterface;

/**
 * Answer of a two-button confirmation dialog. The dialog is handed over so the listener decides
 * when to dismiss it; position is the DialogInterface button constant that was pressed.
 */
public interface IAlertListener {

    void onPositiveClick(DialogInterface dialog, int position);

    void onNegativeClick(DialogInterface dialog, int position);
}
