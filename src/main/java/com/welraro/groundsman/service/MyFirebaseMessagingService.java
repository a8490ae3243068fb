/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived hands
 * non-empty data to handleDataMessage, which reads the ids from the JSON string under "dictionary"
 * and calls sendNotification only for a logged-in user and a push whose DeviceToken differs from
 * this device's. sendNotification archives the push. On API 26 and above it delegates to
 * createChannels, while older versions build the notification inline with a per-push id. In the
 * foreground it also posts a bus event and broadcasts "com.welraro.groundsman.service", and a tap
 * opens DashboardActivity or LoginActivity with every id as extras.
 */
package com.welraro.groundsman.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Delegate;
import com.welraro.groundsman.utility.Events;
import com.welraro.groundsman.utility.GlobalBus;
import com.welraro.groundsman.utility.MyReceiver;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements RefreshCall {
    /**
     * The same id is used to create the channel and to post every notification on API 26 and
     * above.
     */
    public static final String ANDROID_CHANNEL_ID = "com.welraro.groundman.ANDROID";

    private String TAG = getClass().getSimpleName();
    /**
     * Holds the filter of the receiver most recently registered in sendNotification.
     */
    IntentFilter intentFilter;
    RefreshCall refreshCall;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the keys are logged, the payload carries a token
        Log.e(TAG, "GM Data Payload: " + remoteMessage.getData().keySet());
        // Pushes with no data entries are ignored, and any exception from handling is swallowed so
        // that one bad push does not stop the service.
        if (remoteMessage.getData().size() > 0) {
            try {
                Log.v("NotificationData", remoteMessage.getData().keySet().toString());
                handleDataMessage(remoteMessage.getData());
            } catch (Exception e) {
            }
        }
    }

    private void handleDataMessage(Map<String, String> data) {
        // title and message may be null when the push lacks them; they are passed on unchanged to
        // the notification.
        String message = data.get("message");
        String title = data.get("title");

        try {
            // "dictionary" holds a JSON object as a string; if the key is absent, the null value
            // throws here and the generic catch drops the push, and an empty string is dropped
            // silently.
            if (!data.get("dictionary").isEmpty()) {
                // Each field defaults to "" and is replaced only when its key exists; values go
                // through toString, so a numeric VenueId of 12 becomes "12".
                String ParentId = "";
                String Priority = "";
                String Type = "";
                String AssessmentTypeId = "";
                String AssessmentRequestId = "";
                String reportId = "";
                String venueId = "";
                String deviceToken = "";
                // The string is parsed again for each key; malformed JSON raises JSONException,
                // which is caught below, and no notification is shown.
                if (new JSONObject(data.get("dictionary")).has("ParentId")) {
                    ParentId = new JSONObject(data.get("dictionary")).get("ParentId").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("Priority")) {
                    Priority = new JSONObject(data.get("dictionary")).get("Priority").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("Type")) {
                    Type = new JSONObject(data.get("dictionary")).get("Type").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("AssessmentTypeId")) {
                    AssessmentTypeId = new JSONObject(data.get("dictionary")).get("AssessmentTypeId").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("AssessmentRequestId")) {
                    AssessmentRequestId = new JSONObject(data.get("dictionary")).get("AssessmentRequestId").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("VenueId")) {
                    venueId = new JSONObject(data.get("dictionary")).get("VenueId").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("ReportId")) {
                    reportId = new JSONObject(data.get("dictionary")).get("ReportId").toString();
                }
                if (new JSONObject(data.get("dictionary")).has("DeviceToken")) {
                    deviceToken = new JSONObject(data.get("dictionary")).get("DeviceToken").toString();
                }
                // A stored token response counts as a logged-in user; without it nothing is posted
                // even though the data was parsed.
                TokenResponse response = PreferenceHelper.getPreferenceObjectJson(getApplicationContext(), "TOKEN_RESPONSE", TokenResponse.class);
                // Skip notifications that were sent from this same device
                if (response != null && !deviceToken.equalsIgnoreCase(WebUrlConstants.DEVICE_TOKEN)) {
                    sendNotification(title, message, "", ParentId, Priority, Type, AssessmentTypeId, AssessmentRequestId, venueId, reportId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private NotificationManager mManager;

    private void sendNotification(String title, String message, String messageContent, String parentId, String priority, String notificationType, String assessmentTypeId, String assessmentRequestId, String venueId, String reportId) {
        // Every push that reaches this method is archived first, whatever the app state or API
        // level.
        com.welraro.groundsman.notification.NotificationArchiveStore.appendPush(this, title, message, messageContent, parentId, priority, notificationType, assessmentTypeId, assessmentRequestId, venueId, reportId);
        final int notificationId;
        PendingIntent pendingIntent;
        // On older versions one timestamp serves as both the notification id and the PendingIntent
        // request code.
        long time = System.currentTimeMillis();

        if (!isAppIsInBackground(this)) {
            // App is in foreground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification needs a channel, so createChannels builds it instead.
                createChannels(title, message, parentId, priority, notificationType, assessmentTypeId, assessmentRequestId, venueId, reportId);
            } else {
                Intent intent;
                // A stored login response selects DashboardActivity; otherwise a tap leads to
                // LoginActivity.
                LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(this, "LOGIN_RESPONSE", LoginResponse.class);
                if (loginResponse != null) {
                    intent = new Intent(this, DashboardActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                // Clears any activities above an existing instance of the target, so a tap does
                // not stack a second copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra keys must match what the opened activity reads; "ParentId" is
                // capitalised, unlike the other keys.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("message", message);
                bundle.putString("messageContent", messageContent);
                bundle.putString("ParentId", parentId);
                bundle.putString("priority", priority);
                bundle.putString("notificationType", notificationType);
                bundle.putString("assessmentTypeId", assessmentTypeId);
                bundle.putString("assessmentRequestId", assessmentRequestId);
                bundle.putString("venueId", venueId);
                bundle.putString("reportId", reportId);
                intent.putExtras(bundle);

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates directly for one second, in addition to the notification's own sound.
                vibrator.vibrate(1000);


                // Casting the millisecond time keeps its low 32 bits, so the id may be negative,
                // but it differs between pushes and each notification stays separate.
                notificationId = (int) time;
                // Using the same value as the request code, together with FLAG_CANCEL_CURRENT,
                // gives each notification its own PendingIntent and extras.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                // The single-argument Builder sets no channel, which works only because this
                // branch runs below API 26.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setColor(getResources().getColor(R.color.grey))
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(notificationId, notificationBuilder.build());
            }


            // Send the message over the bus
            Events.ServiceToMessages serviceToMessages = new Events.ServiceToMessages("");
            // Screens subscribed to GlobalBus get a ServiceToMessages event with an empty payload,
            // telling them a push arrived while the app is open.
            GlobalBus.getBus().post(serviceToMessages);

            try {
                // The receiver is registered before the broadcast below, so it is in place to
                // receive it.
                // From API 33 a receiver registered at run time must say whether other apps may reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(new MyReceiver(Delegate.theMainActivity), intentFilter = new IntentFilter("com.welraro.groundsman.service"), RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(new MyReceiver(Delegate.theMainActivity), intentFilter = new IntentFilter("com.welraro.groundsman.service"));
                }
                // The broadcast carries no extras; it only signals the receiver registered just
                // above, and a failure here is logged without affecting the notification.
                sendBroadcast(new Intent("com.welraro.groundsman.service"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same notification as the foreground path, but with no bus event or broadcast; errors
            // while building it are caught and logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannels(title, message, parentId, priority, notificationType, assessmentTypeId, assessmentRequestId, venueId, reportId);
            } else {
                try {
                    Intent intent;
                    LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(this, "LOGIN_RESPONSE", LoginResponse.class);
                    if (loginResponse != null) {
                        intent = new Intent(this, DashboardActivity.class);
                    } else {
                        intent = new Intent(this, LoginActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("message", message);
                    bundle.putString("messageContent", messageContent);
                    bundle.putString("ParentId", parentId);
                    bundle.putString("priority", priority);
                    bundle.putString("notificationType", notificationType);
                    bundle.putString("assessmentTypeId", assessmentTypeId);
                    bundle.putString("assessmentRequestId", assessmentRequestId);
                    bundle.putString("venueId", venueId);
                    bundle.putString("reportId", reportId);
                    intent.putExtras(bundle);

                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(1000);


                    notificationId = (int) time;
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setColor(getResources().getColor(R.color.grey))
                            .setContentIntent(pendingIntent);

                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notificationId, notificationBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Method checks if the app is in background or not
     *
     * @param main : Represent the context used to query running processes
     * @return : True if app in background else false
     */
    public boolean isAppIsInBackground(Context main) {
        // Starts as background and changes only when a foreground match is found, so an empty
        // process list counts as background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) main.getSystemService(ACTIVITY_SERVICE);
        // Above API 20 the running processes are scanned; older versions check the top activity of
        // the most recent task instead.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // Only processes at IMPORTANCE_FOREGROUND count, and this package appearing in any
                // of their package lists marks the app as foreground.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(main.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(main.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }


    /**
     * Used on API 26+. messageContent is always "", the request code is 0 with FLAG_ONE_SHOT (its
     * extras updated to the latest push), and the notification id is fixed.
     */
    public void createChannels(String title, String message, String parentId, String priority, String notificationType, String assessmentTypeId, String assessmentRequestId, String venueId, String reportId) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.v("FG", "FG");
            Intent intent;
            LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(this, "LOGIN_RESPONSE", LoginResponse.class);
            if (loginResponse != null) {
                intent = new Intent(this, DashboardActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("message", message);
            bundle.putString("messageContent", "");
            bundle.putString("ParentId", parentId);
            bundle.putString("priority", priority);
            bundle.putString("notificationType", notificationType);
            bundle.putString("assessmentTypeId", assessmentTypeId);
            bundle.putString("assessmentRequestId", assessmentRequestId);
            bundle.putString("venueId", venueId);
            bundle.putString("reportId", reportId);
            intent.putExtras(bundle);

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);


            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // IMPORTANCE_HIGH lets notifications on this channel appear as heads-up; the call
            // repeats for each push, and recreating an existing channel keeps the importance the
            // user has chosen.
            NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    "GROUNDSMAN CHANNEL",
                    NotificationManager.IMPORTANCE_HIGH);


            // No sound is set here, so sound comes from the channel's settings.
            Notification notification = new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(getResources().getColor(R.color.grey))
                    .setChannelId(ANDROID_CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            // With a fixed id of 1, each new push replaces the notification still on screen.
            int notificationId = 1;

            notificationManager.notify(notificationId, notification);

        }
    }

    private int getNotificationIcon() {
        // From API 21 the small icon is the status-bar drawable; earlier versions use the launcher
        // icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_notification : R.mipmap.ic_launcher;

    }


    public NotificationManager getManager() {
        // The service is fetched on the first call and cached in mManager for later calls.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @Override
    public void callApi() {
    }
}
