/*
 * Saves, reads and clears the app's stored strings through PreferenceConnector's keys, and stores
 * Gson-parsed objects as JSON strings. Most getters return null when a key is unset, so callers
 * must handle null.
 */
package com.welraro.groundsman.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceHelper {

  /**
   * Writes synchronously through PreferenceConnector.writeString, which uses commit.
   */
  public static void savePrefrencesfor(Context mContext, String key, String value) {
    PreferenceConnector.writeString(mContext, key, value);

  }

  /**
   * Clears every key that PreferenceConnector defines. Each removal uses its own editor and
   * commit, so this makes eight separate synchronous writes.
   */
  public static void removePrefrences(Activity mContext) {
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.LOGIN_RESPONSE).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.TOKEN_RESPONSE).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.ASSESSMENT_CONDITION_DETAILED).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.FIRESTORE_ID).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.GET_RECENT_ASSESSMENT_INFO).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.SHARED_ASSESSMENT).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.SELECTED_VENUE_ID).commit();
    PreferenceConnector.getEditor(mContext).remove(PreferenceConnector.SELECTED_VENUE_NAME).commit();
  }

  /**
   * Returns null, not an empty string, when no venue has been chosen.
   */
  public static String getVenueId(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.SELECTED_VENUE_ID,  null);
  }

  public static String getFirestoreId(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.FIRESTORE_ID, null);
  }

  public static String getVenueName(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.SELECTED_VENUE_NAME, null);
  }

  public static String getSharedAssessment(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.SHARED_ASSESSMENT, null);
  }

  public static String getRecentAssessmentInfo(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.GET_RECENT_ASSESSMENT_INFO, null);
  }

  public static String getAssessmentConditionDetailed(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.ASSESSMENT_CONDITION_DETAILED, null);
  }


  public static String getLoginResponse(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.LOGIN_RESPONSE, null);
  }

  public static String getToken(Context mContext) {
    return PreferenceConnector.readString(mContext, PreferenceConnector.TOKEN_RESPONSE, null);
  }

  /**
   * Note the argument order: value comes before the key. apply writes to disk in the background,
   * unlike writeString, which commits right away.
   */
  public static void setPreferenceObject(Context c, String value , String preference) {
    SharedPreferences.Editor editor = PreferenceConnector.getPreferences(c).edit();
    editor.putString(preference, value);
    editor.apply();
  }

  /**
   * The json parameter is the preference key. A missing or empty value gives null. Otherwise Gson
   * parses the stored string into classType, and malformed JSON makes Gson throw rather than
   * return null.
   */
  public static <T> T getPreferenceObjectJson(Context c, String json , Class<T> classType) {
    String value = PreferenceConnector.getPreferences(c).getString(json, "");
    if (!value.equals("")) {
      return new Gson().fromJson(value, classType);
    } else {
      return null;
    }
  }

}
