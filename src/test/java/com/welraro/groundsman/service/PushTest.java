/*
 * Drives the app's Firebase messaging service with hand-built data messages and checks where the
 * resulting notification leads. push builds a RemoteMessage with a title, a message and a JSON
 * dictionary. It reads the newest notification from Robolectric's notification manager and returns
 * the Intent saved inside its content PendingIntent. open launches a DashboardActivity with that
 * Intent and returns the fragment placed in fragment_container. The tests chain the two to map
 * each dictionary Type to a screen, to refresh an already open thread, and to reach the same
 * screen from the bell's archive. A separate test checks that a push carrying this device's token
 * posts nothing.
 */
package com.welraro.groundsman.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.notification.NotificationArchiveActivity;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.support.view.SupportListThreadFragment;
import com.welraro.groundsman.webservice.WebUrlConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** J26 a push becomes a notification that opens its screen; J27 the archive behind the bell. */
public class PushTest extends AppTestCase {

    /** Hands the service a data message as the push service would; returns the posted notification's tap intent. */
    private static Intent push(String type, String dictionary) {
        // Robolectric.setupService creates the service and runs its onCreate, so it is in a
        // started state before the message is handed to it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The title is asserted on below, so each push's title text identifies the notification it
        // produced; the dictionary JSON is what selects the destination screen.
        service.onMessageReceived(new RemoteMessage.Builder("groundsman").addData("title", type + " arrived")
                .addData("message", "Open it").addData("dictionary", dictionary).build());
        // The shadow keeps every notification posted so far, so earlier pushes in the same test
        // remain in the list and the newest is the last element.
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Comparing the newest title with this push's title ties the returned intent to this push;
        // with no notification at all, get(size - 1) is get(-1) and throws before the assert.
        assertEquals(type + " arrived", shadowOf(posted.get(posted.size() - 1)).getContentTitle());
        // contentIntent is a PendingIntent; its shadow holds the Intent it wraps, which is what a
        // tap would deliver.
        return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
    }

    /**
     * Builds and sets up a fresh dashboard around the tap intent, as a tap on the notification
     * would start it. It then waits, because the fragment may not be in the container yet when
     * setup returns.
     */
    private static Fragment open(Intent tap) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) != null);
        return topFragment(dashboard, R.id.fragment_container);
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        loginAs(GROUNDS_MANAGER, PASSWORD);
        // Each line posts a new notification and opens a new dashboard; only the fragment class is
        // checked, not which thread or report it shows.
        assertTrue(open(push("Message", "{\"ParentId\":8001,\"Priority\":\"High\",\"Type\":\"Message\"}"))
                instanceof MessageThreadListFragment);
        assertTrue(open(push("Support", "{\"ParentId\":8501,\"Priority\":\"Low\",\"Type\":\"Support\"}"))
                instanceof SupportListThreadFragment);
        assertTrue(open(push("SharedAssessment", "{\"Type\":\"SharedAssessment\",\"AssessmentTypeId\":1,"
                + "\"AssessmentRequestId\":9011,\"VenueId\":5}")) instanceof SelfAssessmentFragment);
        assertTrue(open(push("AssessmentReport", "{\"Type\":\"AssessmentReport\",\"ReportId\":1,\"VenueId\":1}"))
                instanceof GroundMangerReportFragment);
        // without a parent id there is no thread to open: Home instead of a crash
        assertTrue(open(push("Message", "{\"Priority\":\"High\",\"Type\":\"Message\"}")) instanceof HomeFragment);
    }

    @Test
    public void aPushFromThisDeviceIsNotShown() {
        loginAs(GROUNDS_MANAGER, PASSWORD);
        // DEVICE_TOKEN is static and is set equal to the dictionary's DeviceToken, so this push
        // looks like one sent from this device; the value stays set for any later code in the same
        // process.
        WebUrlConstants.DEVICE_TOKEN = "this-device";
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("groundsman").addData("title", "Echo").addData("message", "x")
                .addData("dictionary", "{\"ParentId\":8001,\"Type\":\"Message\",\"DeviceToken\":\"this-device\"}").build());
        // Zero is a meaningful check here because push is never called in this test, so no earlier
        // notification can be in the list.
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void anOpenThreadShowsTheReplyThatThePushAnnounces() throws Exception {
        loginAs(GROUNDS_MANAGER, PASSWORD);
        // The tap intent points at thread 8001, which is also the thread the reply is later posted
        // to.
        Intent tap = push("Message", "{\"ParentId\":8001,\"Priority\":\"High\",\"Type\":\"Message\"}");
        Fragment thread = open(tap);
        // Waiting for a message already in the thread proves the first load finished, so the later
        // check cannot be satisfied by that initial load.
        waitFor(() -> screenText(thread.getView()).contains("Great, I will book the contractor."));
        // The reply is created on the server under another user's login, outside the app, so only
        // the app's reaction to the next push can bring it on screen.
        replyAsColin("{\"Subject\":\"Renovation plan\",\"Message\":\"Contractor booked for Monday\",\"Priority\":\"High\",\"ParentId\":8001}");
        // This push's returned intent is ignored and no new dashboard is opened; the thread
        // already on screen must refresh itself.
        push("Message", "{\"ParentId\":8001,\"Priority\":\"High\",\"Type\":\"Message\"}");
        waitFor(() -> screenText(thread.getView()).contains("Contractor booked for Monday"));
        // each push's receiver leaves once it has refreshed the thread
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("com.welraro.groundsman.service")).count());
    }

    @Test
    public void theBellListsWhatArrivedAndOpensIt() {
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        // The archive is expected to list this push by its title, "Support arrived".
        push("Support", "{\"ParentId\":8501,\"Priority\":\"Low\",\"Type\":\"Support\"}");
        // R.id.notification is the bell on the dashboard.
        dashboard.findViewById(R.id.notification).performClick();
        Activity archive = follow(dashboard, NotificationArchiveActivity.class);
        waitFor(() -> screenText(archive.getWindow().getDecorView()).contains("Support arrived"));
        RecyclerView rows = archive.findViewById(R.id.notification_recycler);
        // Rows are bound after layout, so the holder for position 0 can be null at first; the test
        // needs row 0 to be this Support push.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row starts an activity, and its intent is fed to open, which builds a dashboard the
        // same way a notification tap does.
        assertTrue(open(shadowOf(archive).getNextStartedActivity()) instanceof SupportListThreadFragment);
    }

    /** Colin, on his own device, answers in the thread. */
    private static void replyAsColin(String body) throws Exception {
        // Logs in through the backend's token route with a password-grant form, outside the app,
        // so the app's own session is left untouched.
        HttpURLConnection token = (HttpURLConnection) new URL("http://127.0.0.1:8081/token").openConnection();
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            // The form body is URL-encoded, which is why the at-sign and the exclamation mark
            // appear as percent escapes.
            out.write("username=colin.turf%40groundsman.test&password=Pitch123%21&grant_type=password".getBytes(StandardCharsets.UTF_8));
        }
        // Using "\\A" (start of input) as the delimiter makes next() return the whole response
        // body as one token.
        String reply = new Scanner(token.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The regex keeps only the access_token value; if the key were absent, replaceAll would
        // return the whole body unchanged and it would be sent as the token.
        String access = reply.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        HttpURLConnection create = (HttpURLConnection) new URL("http://127.0.0.1:8081/Api/GroundManager/Message/Create").openConnection();
        create.setDoOutput(true);
        // The token from the login above authorises the create call as that other user.
        create.setRequestProperty("Authorization", "bearer " + access);
        create.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = create.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // A 4xx or 5xx status makes getInputStream throw an IOException, so the test fails either
        // on an HTTP error or when the body lacks "IsSuccess":true.
        assertTrue(new Scanner(create.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"IsSuccess\":true"));
    }
}
