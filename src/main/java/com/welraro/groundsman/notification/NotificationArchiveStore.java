package com.welraro.groundsman.notification;

import android.content.Context;

import com.google.gson.Gson;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notifications the app has posted, newest first, kept as one JSON list under a key of its own
 * in the app's preferences (PreferenceHelper). MyFirebaseMessagingService appends each push it
 * shows (appendPush); NotificationArchiveActivity lists them. Only the latest MAX_ENTRIES are kept.
 */
public final class NotificationArchiveStore {

    static final String KEY_ITEMS = "NOTIFICATION_ARCHIVE";
    static final int MAX_ENTRIES = 100;

    /**
     * One archived notification. extras holds the DashboardActivity extras of the push.
     */
    public static class Entry {
        public final String title;
        public final String message;
        public final String type;
        public final long time;
        public final Map<String, String> extras;

        Entry(String title, String message, String type, long time, Map<String, String> extras) {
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
     * Stores a push in front of the list as MyFirebaseMessagingService.sendNotification receives
     * it, with the same extras its notification hands to DashboardActivity.
     */
    public static synchronized void appendPush(Context context, String title, String message, String messageContent, String parentId,
                                               String priority, String notificationType, String assessmentTypeId,
                                               String assessmentRequestId, String venueId, String reportId) {
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("title", title);
        extras.put("message", message);
        extras.put("messageContent", messageContent);
        extras.put("ParentId", parentId);
        extras.put("priority", priority);
        extras.put("notificationType", notificationType);
        extras.put("assessmentTypeId", assessmentTypeId);
        extras.put("assessmentRequestId", assessmentRequestId);
        extras.put("venueId", venueId);
        extras.put("reportId", reportId);
        List<Entry> entries = read(context);
        entries.add(0, new Entry(title, message, notificationType, System.currentTimeMillis(), extras));
        PreferenceHelper.setPreferenceObject(context, new Gson().toJson(entries.subList(0, Math.min(entries.size(), MAX_ENTRIES))), KEY_ITEMS);
    }

    /**
     * All archived notifications, newest first.
     */
    public static synchronized List<Entry> read(Context context) {
        Entry[] entries = PreferenceHelper.getPreferenceObjectJson(context, KEY_ITEMS, Entry[].class);
        return entries != null ? new ArrayList<>(Arrays.asList(entries)) : new ArrayList<Entry>();
    }

    public static synchronized void clear(Context context) {
        PreferenceHelper.setPreferenceObject(context, "", KEY_ITEMS);
    }
}
