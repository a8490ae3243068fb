/*
 * Reads and writes string values in one private SharedPreferences file, and names the keys the app
 * keeps there. Other classes either call writeString and readString or take the SharedPreferences
 * and its Editor from here directly.
 */
package com.welraro.groundsman.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class to Handle all Shared Preferences
 */
public class PreferenceConnector {

    /**
     * Every read and write in this class goes to the preferences file with this name.
     */
    public static final String PREF_NAME = "wSPrEfReNcEs";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String LOGIN_RESPONSE = "LOGIN_RESPONSE" ;
    public static final String TOKEN_RESPONSE = "TOKEN_RESPONSE";
    public static final String ASSESSMENT_CONDITION_DETAILED = "ASSESSMENT_CONDITION_DETAILED";
    public static final String FIRESTORE_ID = "FIRESTORE_ID";
    public static final String GET_RECENT_ASSESSMENT_INFO = "GET_RECENT_ASSESSMENT_INFO";

    public static final String SHARED_ASSESSMENT = "SHARED_ASSESSMENT";

    public static final String SELECTED_VENUE_ID = "SELECTED_VENUE_ID";
    public static final String SELECTED_VENUE_NAME = "SELECTED_VENUE_NAME";

    /**
     * commit writes to disk synchronously on the calling thread. Its boolean result is discarded,
     * so a failed write goes unnoticed.
     */
    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    /**
     * Returns defValue when the key has never been written or has been removed.
     */
    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Each call returns a new Editor, so changes made through different calls must each be
     * committed on their own.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
