package com.welraro.groundsman.notification;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the app has posted, newest first, kept as one JSON list in a small
 * SharedPreferences file of its own. MyFirebaseMessagingService appends each push it shows
 * (appendPush); NotificationArchiveActivity lists them. Only the latest MAX_ENTRIES are kept.
 */
public final class NotificationArchiveStore {

    static final String PREF_NAME = "notification_archive";
    static final String KEY_ITEMS = "items";
    static final int MAX_ENTRIES = 100;

    /**
     * One archived notification. extras holds the DashboardActivity extras of the push.
     */
    public static class Entry {
        public final String title;
        public final String message;
        public final String type;
        public final long time;
        public final JSONObject extras;

        Entry(String title, String message, String type, long time, JSONObject extras) {
            this.title = title;
            this.message = message;
            this.type = type;
            this.time = time;
            this.extras = extras;
        }
    }

    private NotificationArchiveStore() {
    }

    /**
     * Adds a notification in front of the list. extrasJson is a JSON object of String extras
     * (as built by extrasJson); null or invalid JSON stores no extras.
     */
    public static synchronized void append(Context context, String title, String message, String type, String extrasJson) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            JSONArray old = new JSONArray(preferences.getString(KEY_ITEMS, "[]"));
            JSONObject item = new JSONObject();
            item.put("title", title != null ? title : "");
            item.put("message", message != null ? message : "");
            item.put("type", type != null ? type : "");
            item.put("time", System.currentTimeMillis());
            JSONObject extras;
            try {
                extras = extrasJson != null ? new JSONObject(extrasJson) : new JSONObject();
            } catch (JSONException e) {
                extras = new JSONObject();
            }
            item.put("extras", extras);
            JSONArray items = new JSONArray();
            items.put(item);
            for (int i = 0; i < old.length() && items.length() < MAX_ENTRIES; i++) {
                items.put(old.get(i));
            }
            preferences.edit().putString(KEY_ITEMS, items.toString()).commit();
        } catch (JSONException e) {
            // A damaged list is started again with this notification only.
            preferences.edit().remove(KEY_ITEMS).commit();
        }
    }

    /**
     * Stores a push as MyFirebaseMessagingService.sendNotification receives it, with the same
     * extras its notification hands to DashboardActivity.
     */
    public static void appendPush(Context context, String title, String message, String messageContent, String parentId,
                                  String priority, String notificationType, String assessmentTypeId,
                                  String assessmentRequestId, String venueId, String reportId) {
        append(context, title, message, notificationType, extrasJson(title, message, messageContent, parentId, priority,
                notificationType, assessmentTypeId, assessmentRequestId, venueId, reportId));
    }

    /**
     * The DashboardActivity extras of a push, as a JSON object text (keys as the push intent uses
     * them).
     */
    public static String extrasJson(String title, String message, String messageContent, String parentId, String priority,
                                    String notificationType, String assessmentTypeId, String assessmentRequestId,
                                    String venueId, String reportId) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("title", title != null ? title : "");
            extras.put("message", message != null ? message : "");
            extras.put("messageContent", messageContent != null ? messageContent : "");
            extras.put("ParentId", parentId != null ? parentId : "");
            extras.put("priority", priority != null ? priority : "");
            extras.put("notificationType", notificationType != null ? notificationType : "");
            extras.put("assessmentTypeId", assessmentTypeId != null ? assessmentTypeId : "");
            extras.put("assessmentRequestId", assessmentRequestId != null ? assessmentRequestId : "");
            extras.put("venueId", venueId != null ? venueId : "");
            extras.put("reportId", reportId != null ? reportId : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extras.toString();
    }

    /**
     * All archived notifications, newest first.
     */
    public static synchronized List<Entry> read(Context context) {
        List<Entry> entries = new ArrayList<>();
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            JSONArray items = new JSONArray(preferences.getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                JSONObject extras = item.optJSONObject("extras");
                entries.add(new Entry(item.optString("title"), item.optString("message"), item.optString("type"),
                        item.optLong("time"), extras != null ? extras : new JSONObject()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public static synchronized void clear(Context context) {
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(KEY_ITEMS).commit();
    }
}
