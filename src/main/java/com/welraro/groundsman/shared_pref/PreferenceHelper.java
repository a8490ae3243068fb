/*
 * Wraps PreferenceConnector with per-key getters, a routine that clears the app's keys, and JSON
 * object storage. The getters differ in their default: the assessment-type, who-am-I and
 * venue-list ones return an empty string when unset, while the rest return null, so each caller
 * must check for the matching value. setPreferenceObject stores a serialized object as a string
 * and writes it asynchronously with apply. getPreferenceObjectJson reads that string back and
 * deserializes it with Gson into the requested class.
 */
package com.welraro.groundsman.shared_pref;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceHelper {

    /**
     * save value in preference
     */
    public static void savePrefrencesfor(Context context, String key, String value) {
        // Goes through writeString, so it commits synchronously, unlike setPreferenceObject.
        PreferenceConnector.writeString(context, key, value);
    }

    /**
     * Remove all preference values saved on this app
     */
    public static void removePrefrences(Activity activity) {
        // Each key is removed with its own editor and commit, making eleven separate synchronous
        // writes, one per key defined in PreferenceConnector.
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.LOGIN_RESPONSE).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.TOKEN_RESPONSE).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.ASSESSMENT_CONDITION_DETAILED).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.FIRESTORE_ID).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.GET_RECENT_ASSESSMENT_INFO).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.SHARED_ASSESSMENT).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.SELECTED_VENUE_ID).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.SELECTED_VENUE_NAME).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.WHO_AM_I).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.GET_VENUE_LIST).commit();
        PreferenceConnector.getEditor(activity).remove(PreferenceConnector.GET_MY_ASSESSMENT_TYPE).commit();
    }

    public static String getMyAssessmentType(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.GET_MY_ASSESSMENT_TYPE, "");
    }

    public static String getWhoAMI(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.WHO_AM_I, "");
    }

    public static String getVenueList(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.GET_VENUE_LIST, "");
    }

    public static String getVenueId(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.SELECTED_VENUE_ID, null);
    }

    public static String getFirestoreId(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.FIRESTORE_ID, null);
    }

    public static String getVenueName(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.SELECTED_VENUE_NAME, null);
    }

    public static String getSharedAssessment(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.SHARED_ASSESSMENT, null);
    }

    public static String getRecentAssessmentInfo(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.GET_RECENT_ASSESSMENT_INFO, null);
    }

    public static String getAssessmentConditionDetailed(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.ASSESSMENT_CONDITION_DETAILED, null);
    }

    public static String getLoginResponse(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.LOGIN_RESPONSE, null);
    }

    public static String getToken(Context context) {
        // Returns the raw token JSON string; getPreferenceObjectJson parses the same key into a
        // TokenResponse.
        return PreferenceConnector.readString(context, PreferenceConnector.TOKEN_RESPONSE, null);
    }

    /**
     * This is used to save an object, serialized as String, in preference under the given key
     */
    public static void setPreferenceObject(Context context, final String prefrenceObject, final String key) {
        // The serialized value comes first and the key second, the reverse of the order
        // savePrefrencesfor uses.
        SharedPreferences.Editor editor = PreferenceConnector.getPreferences(context).edit();
        editor.putString(key, prefrenceObject);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read in the same process already sees the new value.
        editor.apply();
    }

    /**
     * This is used to get Object from preference, or null if nothing is stored under the key
     */
    public static <T> T getPreferenceObjectJson(Context context, String key, Class<T> cls) {
        // An absent key reads as the default, which the check below treats like a stored empty
        // string, returning null for both.
        String json = PreferenceConnector.getPreferences(context).getString(key, "");
        if (!json.equals("")) {
            // Malformed stored JSON makes Gson throw JsonSyntaxException, which propagates to the
            // caller.
            T t = new Gson().fromJson(json, cls);
            return t;
        } else {
            return null;
        }
    }
}
