/*
 * Gives access to the app's single private SharedPreferences file and defines the key names values
 * are stored under. writeString saves with commit, which writes synchronously before returning.
 * readString returns defValue when the key is absent.
 */
package com.welraro.groundsman.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

	public static final String PREF_NAME 					= "wSPrEfReNcEs";
	/**
	 * MODE_PRIVATE keeps the file readable only by this app.
	 */
	public static final int MODE 							= Context.MODE_PRIVATE;
	public static final String LOGIN_RESPONSE 				= "LOGIN_RESPONSE";
	public static final String TOKEN_RESPONSE 				= "TOKEN_RESPONSE";
	public static final String ASSESSMENT_CONDITION_DETAILED 				= "ASSESSMENT_CONDITION_DETAILED";
	public static final String FIRESTORE_ID 	= "FIRESTORE_ID";
	public static final String GET_RECENT_ASSESSMENT_INFO 		= "GET_RECENT_ASSESSMENT_INFO";
	public static final String SHARED_ASSESSMENT 		= "SHARED_ASSESSMENT";
	public static final String SELECTED_VENUE_ID 				= "SELECTED_VENUE_ID";
	public static final String SELECTED_VENUE_NAME 				= "SELECTED_VENUE_NAME";
	public static final String WHO_AM_I 		= "WHO_AM_I";
	public static final String GET_VENUE_LIST 		= "GET_VENUE_LIST";
	public static final String GET_MY_ASSESSMENT_TYPE 		= "GET_MY_ASSESSMENT_TYPE";


	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();
	}

	public static String readString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}
	
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}
	
	/**
	 * Each call returns a new editor, and its changes are lost unless commit or apply is called on
	 * it.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}	

}
