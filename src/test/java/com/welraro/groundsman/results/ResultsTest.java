/*
 * Exercises the results screens for a venue, and calls the backend directly over HTTP to seed or
 * look up data. openResults is the shared entry point: it grants location, opens a Home tile,
 * picks a venue in the searchable dialog, submits, and lays out the chosen report list so its
 * children can be clicked. ReportTest reuses it along with find, text and api. api fetches a
 * bearer token with the password grant before every call, and post sends a form body when there is
 * no auth, JSON otherwise. submitMaintenanceCheck builds and submits a full assessment through
 * those calls, so the results list has a fresh report to show.
 */
package com.welraro.groundsman.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.utility.RTPermissionHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J16: a venue's results, the latest, download, mail and message to the submitter. */
public class ResultsTest extends AppTestCase {

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root itself, then children in index order. It returns
        // the first match, or null if none is found.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** Home's results tile, the venue picked in the searchable list, submit; returns the list of the given id. */
    static RecyclerView openResults(DashboardActivity dashboard, int tile, String venue, int listId) {
        // Location is granted before the tile is opened, so a permission check on the way to the
        // venue list does not block the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dashboard.findViewById(tile).performClick();
        // The picker is awaited until it both exists and has a click listener, since a click
        // before the listener is set would do nothing.
        waitFor(() -> dashboard.findViewById(R.id.venu_list) != null && dashboard.findViewById(R.id.venu_list).hasOnClickListeners());
        dashboard.findViewById(R.id.venu_list).performClick();
        // The searchable list lives in the latest dialog's own window, not the activity's, so it
        // is searched from that window's decor view.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // Every item whose toString equals venue is clicked; a null view is passed because
            // performItemClick needs only the position and id.
            if (list.getItemAtPosition(i).toString().equals(venue)) list.performItemClick(null, i, i);
        }
        dashboard.findViewById(R.id.submit).performClick();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) instanceof ViewResultFragment);
        RecyclerView reports = dashboard.findViewById(listId);
        // The list needs an adapter before it can be laid out.
        waitFor(() -> reports.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView attaches no child views, and callers'
        // getChildAt(0) would return null; the 1000 by 4000 box leaves room for several rows.
        reports.measure(0, 0);
        reports.layout(0, 0, 1000, 4000);
        return reports;
    }

    /** A call to the stand-in's routes as the given user (token first), as the app makes it. */
    /** Forwards the first report to an address typed into the forward dialog, and waits until it is told as sent. */
    static void forwardToTypedAddress(RecyclerView reports, String address) {
        // The forward icon opens a dialog. Its "add new" button opens a second dialog, where the
        // typed address is added before submit.
        reports.getChildAt(0).findViewById(R.id.view_result_forward).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddNew).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.et_add)).setText(address);
        typed.findViewById(R.id.addData).performClick();
        typed.findViewById(R.id.btnSubmit).performClick();
        // Success is judged only by the "Report Sent!" toast, not by anything returned from the
        // server.
        waitFor(() -> "Report Sent!".equals(ShadowToast.getTextOfLatestToast()));
    }

    static JsonObject api(String email, String path, JsonObject body) throws Exception {
        String form = "grant_type=password&username=" + email + "&password=" + PASSWORD;
        // Each call logs in again, so a fresh token is read from access_token every time.
        String token = JsonParser.parseString(post("token", form, null)).getAsJsonObject().get("access_token").getAsString();
        return JsonParser.parseString(post(path, body.toString(), "bearer " + token)).getAsJsonObject();
    }

    static String post(String path, String body, String auth) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST with the body written below.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // A null auth means the token request, sent as a form. Any other value, even the empty
        // string used for firestore/set, sends JSON.
        c.setRequestProperty("Content-Type", auth == null ? "application/x-www-form-urlencoded" : "application/json");
        if (auth != null) c.setRequestProperty("Authorization", auth);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a refused call fails the
        // test here.
        return read(c.getInputStream());
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        // ISO-8859-1 maps each byte to exactly one char, so binary content such as a PDF reads
        // back unchanged and the "%PDF" prefix check works.
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * Builds an object from alternating key and value arguments. obj("VenueId", 2) gives
     * {"VenueId":2}: numbers stay numeric and other non-JSON values become strings. An odd count
     * of arguments throws ArrayIndexOutOfBoundsException.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1]
                    : kv[i + 1] instanceof Number ? new com.google.gson.JsonPrimitive((Number) kv[i + 1])
                    : new com.google.gson.JsonPrimitive(String.valueOf(kv[i + 1])));
        }
        return o;
    }

    /**
     * Gary's Maintenance Check of Riverside Training Ground, answered in its live document and submitted:
     * sward height 35 mm (long, 3 of 5), cut clean (5), standing water in large areas (1), soil moisture 20 % (ideal, 5).
     */
    static String submitMaintenanceCheck() throws Exception {
        JsonObject condition = api(GROUNDS_MANAGER, "Api/GroundManager/Assessment/AddCondition",
                obj("VenueId", 2, "AssessmentTypeId", 2, "SurfaceConditionName", "Dry", "SurfaceTemperature", "12"));
        // AddCondition opens an assessment request; its id ties together the document written and
        // the submit below.
        long request = condition.getAsJsonObject("Data").get("AssessmentRequestId").getAsLong();
        JsonObject doc = api(GROUNDS_MANAGER, "Api/GroundManager/Assessment/GetMetadata?assessmentTypeId=2", new JsonObject())
                .getAsJsonObject("Data");
        // Answers are taken in category, then question, order. A document with more than four
        // questions would throw ArrayIndexOutOfBoundsException.
        String[] answers = {"35", "Clean", "Large areas", "20"};
        int q = 0;
        for (JsonElement category : doc.getAsJsonArray("questionCategories")) {
            for (JsonElement question : category.getAsJsonObject().getAsJsonArray("questions")) {
                JsonArray given = new JsonArray();
                given.add(answers[q++]);
                for (JsonElement location : question.getAsJsonObject().getAsJsonArray("locations")) {
                    // The same one-element answer array is set on every location of the question.
                    location.getAsJsonObject().add("userEditInput", given);
                }
            }
        }
        doc.add("startWeather", obj("temperature", "18.5 °C", "humidity", "55%", "wind", "9.0 km/hr", "perception", "1020"));
        // The answered document is written at Assessments/<request id> before Submit, so the
        // submitted report carries these answers and the start weather.
        post("firestore/set", obj("Path", "Assessments/" + request, "Data", doc).toString(), "");
        return api(GROUNDS_MANAGER, "Api/GroundManager/Assessment/Submit", obj("AssessmentRequestId", request))
                .getAsJsonObject("Data").get("ReportNumber").getAsString();
    }

    @Test
    public void aSubmittedAssessmentShowsInResultsOpensAsLatestAndIsSentByMail() throws Exception {
        String number = submitMaintenanceCheck();
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        RecyclerView reports = openResults(dashboard, R.id.view_results, "Riverside Training Ground", R.id.self_assessment_reports);
        // The new report is the only one listed for this venue.
        assertEquals(1, reports.getAdapter().getItemCount());
        assertTrue(text(dashboard).contains("Report No: " + number));
        assertTrue(text(dashboard).contains("Type:Maintenance Check"));
        waitFor(() -> text(dashboard).contains("\nResults\n")); // the server's message, as sent

        forwardToTypedAddress(reports, "club.secretary@riverside.test");

        dashboard.findViewById(R.id.latest_result_button).performClick();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) instanceof GroundMangerReportFragment);
        waitFor(() -> text(dashboard).contains("Drainage"));
        String summary = text(dashboard);
        assertTrue(summary, summary.contains(number));
        assertTrue(summary, summary.contains("Mowing\n80%") && summary.contains("Drainage\n60%") && summary.contains("Total\n70%"));
        assertTrue(summary, summary.contains(dashboard.getString(R.string.rating_4)));
        assertTrue(summary, summary.contains("18.5 °C"));
    }

    @Test
    public void anIndependentManagerGetsTheMembershipDialogUntilPaidThenOthersReportsDownloadAndMessage() throws Exception {
        DashboardActivity unpaid = loginAs(INDEPENDENT, PASSWORD);
        // While unpaid, this tile opens the membership dialog instead of the venue list.
        unpaid.findViewById(R.id.view_results1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.core_membership_dialog_title) != null);
        assertTrue(!(topFragment(unpaid, R.id.fragment_container) instanceof VenueListFragment));

        // Billing is marked paid before the membership purchase, and a fresh login follows so the
        // dashboard reflects the new membership.
        backend.setBillingPaid(true);
        api(INDEPENDENT, "Api/GroundManager/Membership/Buy", obj("MembershipPlanId", 1, "IsRecurring", false));
        DashboardActivity dashboard = loginAs(INDEPENDENT, PASSWORD);
        RecyclerView others = openResults(dashboard, R.id.view_results1, "Meadow Park", R.id.welraro_assessment_reports);
        assertTrue(text(dashboard).contains("Report No: RPT-3-9005"));
        assertTrue(text(dashboard).contains("Report No: RPT-3-9006"));
        // This list holds one report; the two report numbers are checked across the whole screen
        // text.
        assertEquals(1, others.getAdapter().getItemCount());

        // Download asks for the permission first; the answer downloads the tapped report of the other list.
        others.getChildAt(0).findViewById(R.id.download).performClick();
        // The permission is granted, then the result is delivered by hand with every entry
        // granted, which lets the pending download go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RTPermissionHelper.permissionsRequired);
        int[] granted = new int[RTPermissionHelper.permissionsRequired.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dashboard.onRequestPermissionsResult(RTPermissionHelper.REQUEST_CODE, RTPermissionHelper.permissionsRequired, granted);
        DownloadManager downloads = (DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The URI of the one download request is fetched directly to check the file the app asked
        // for.
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        String pdf = read(new URL(url).openStream());
        assertTrue(pdf.startsWith("%PDF"));
        // The PDF must name the report number and its submitter.
        assertTrue(pdf, pdf.contains("Pitch assessment report RPT-3-9006") && pdf.contains("Submitted by: Colin Turf"));

        others.getChildAt(0).findViewById(R.id.writeMessage).performClick();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) instanceof MessageCreateFragment);
        // The message screen opens already addressed to the report's submitter.
        waitFor(() -> text(dashboard).contains("Colin Turf"));
    }

    @Test
    public void aTypedAddressWhoseDomainHasCapitalsDigitsAndHyphensIsSent() {
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        RecyclerView reports = openResults(dashboard, R.id.view_results, "Riverside Stadium", R.id.self_assessment_reports);
        // The address's domain mixes capitals, digits and a hyphen, and the forward must still be
        // told as sent.
        forwardToTypedAddress(reports, "groundstaff@Riverside-FC2.co.uk");
    }

    @Test
    public void forwardingToNoSelectedUserIsRefusedByTheServerAndNotToldAsSent() {
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        RecyclerView reports = openResults(dashboard, R.id.view_results, "Riverside Stadium", R.id.self_assessment_reports);
        reports.getChildAt(0).findViewById(R.id.view_result_forward).performClick();
        // "Existing users" opens the search dialog. Submit is then tapped with nobody selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExisting).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_search) != null);
        // The toast count is taken first, so the wait below needs a new toast and not the latest
        // one left from earlier.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }
}
