/*
 * Checks a report's summary screen and its per-question detail, reading MPAndroidChart
 * CombinedChart series back as lists of y values compared as strings. openLatestPitchPerformance
 * logs in, opens the venue's first self-assessment report and waits until both the total and the
 * chart data have loaded. Most tests start from it; the independent-manager test starts instead
 * from a notification intent built on an id looked up through the API. Date filters are driven by
 * pickDay, which finds by reflection the listener the screen set on its CalendarView and calls it
 * directly. Filters that open FilterGraphActivity are followed with follow, and their chart is
 * read the same way.
 */
package com.welraro.groundsman.results;

import static com.welraro.groundsman.results.ResultsTest.api;
import static com.welraro.groundsman.results.ResultsTest.find;
import static com.welraro.groundsman.results.ResultsTest.openResults;
import static com.welraro.groundsman.results.ResultsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.groundreport.view.FilterGraphActivity;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.viewonly.view.ViewSelfAssessmentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** J17 and J18: the summary of a report with its charts and filters, and its per-question detail. */
public class ReportTest extends AppTestCase {

    /** Riverside Stadium's latest Pitch Performance report (seeded 5 days ago, after ones 50 and 95 days ago). */
    static DashboardActivity openLatestPitchPerformance() {
        // The grounds manager's login reaches the venue through the shared openResults helper,
        // which lays the list out so its first child exists.
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        openResults(dashboard, R.id.view_results, "Riverside Stadium", R.id.self_assessment_reports)
                .getChildAt(0).findViewById(R.id.view).performClick();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) instanceof GroundMangerReportFragment);
        // Both are awaited because bars and line dereference getData(), which is null until the
        // chart is filled.
        waitFor(() -> text(dashboard).contains("Total") && ((CombinedChart) dashboard.findViewById(R.id.chart)).getData() != null);
        return dashboard;
    }

    /**
     * Keeps only each entry's y value, in the data set's order; x values are dropped.
     */
    static List<Float> values(DataSet<? extends Entry> set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : set.getEntries()) out.add(e.getY());
        return out;
    }

    static String bars(CombinedChart chart) {
        // Only the first bar data set is read, so "[90.0, 140.0, 160.0]" is that set's values in
        // List.toString form.
        return values(chart.getData().getBarData().getDataSets().get(0)).toString();
    }

    static String line(CombinedChart chart) {
        return values(chart.getData().getLineData().getDataSets().get(0)).toString();
    }

    /** The user picks a day in the calendar dialog (the listener the screen set on its CalendarView). */
    static void pickDay(Dialog dialog, LocalDate day) throws Exception {
        CalendarView calendar = dialog.findViewById(R.id.calenderView);
        // mDelegate is CalendarView's private field. Its class chain is searched upward for the
        // first field typed OnDateChangeListener, which holds the screen's listener.
        Field f = CalendarView.class.getDeclaredField("mDelegate");
        f.setAccessible(true);
        Object delegate = f.get(calendar);
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            for (Field l : c.getDeclaredFields()) {
                if (l.getType() == CalendarView.OnDateChangeListener.class) {
                    l.setAccessible(true);
                    ((CalendarView.OnDateChangeListener) l.get(delegate))
                            .onSelectedDayChange(calendar, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                    // Only the first matching field is called. If none is found the loop ends and
                    // the method returns without picking a day.
                    return;
                }
            }
        }
    }

    /**
     * The click opens the date dialog, so the latest dialog is the one that holds the calendar.
     */
    static void pick(View field, LocalDate day) throws Exception {
        field.performClick();
        pickDay(ShadowDialog.getLatestDialog(), day);
        waitFor(() -> true);
    }

    @Test
    public void summaryShowsScoreCardsAgainstThePreviousReportAndTheRatingChartWithItsFilters() {
        DashboardActivity dashboard = openLatestPitchPerformance();
        String summary = text(dashboard);
        assertTrue(summary, summary.contains("Playing Quality\n100%") && summary.contains("Surface Cover\n100%\n20%"));
        // 35 of 35 now against 33 of 35 before: 5.7 points, shown as 5%.
        assertTrue(summary, summary.contains("Total\n100%\n5%"));
        assertTrue(summary, summary.contains(dashboard.getString(R.string.rating_5)) && summary.contains("15.0 °C") && summary.contains("64%"));
        CombinedChart chart = dashboard.findViewById(R.id.chart);
        // One bar per report, oldest first, for the three seeded reports: 95, 50 and 5 days old.
        assertEquals("[90.0, 140.0, 160.0]", bars(chart));
        assertEquals("[3.0, 5.0, 5.0]", line(chart));

        // The Latest filter leaves only the newest report's bar, 160; the Year filter restores all
        // three.
        dashboard.findViewById(R.id.tvLatest).performClick();
        waitFor(() -> bars(chart).equals("[160.0]"));
        dashboard.findViewById(R.id.tvYear).performClick();
        waitFor(() -> bars(chart).equals("[90.0, 140.0, 160.0]"));
    }

    @Test
    public void lifetimeDatesPickedInAnyZoneAndLocaleFilterTheGraph() throws Exception {
        DashboardActivity dashboard = openLatestPitchPerformance();
        // The default zone and locale are saved and set to Berlin and German, then restored in
        // finally so later tests run with the usual defaults.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            Locale.setDefault(Locale.GERMANY);
            // today is taken after the zone switch, so the day offsets count in the Berlin
            // calendar.
            LocalDate today = LocalDate.now();
            dashboard.findViewById(R.id.tvLifeTime).performClick();
            Dialog range = ShadowDialog.getLatestDialog();
            // The range from 60 days ago to yesterday holds the reports 50 and 5 days old, but not
            // the one 95 days old, hence two bars [140.0, 160.0].
            pick(range.findViewById(R.id.fromDate), today.minusDays(60));
            pick(range.findViewById(R.id.toDate), today.minusDays(1));
            range.findViewById(R.id.save_notes).performClick();
            FilterGraphActivity filter = follow(dashboard, FilterGraphActivity.class);
            CombinedChart chart = filter.findViewById(R.id.chart);
            waitFor(() -> chart.getData() != null);
            assertEquals("[140.0, 160.0]", bars(chart));
            assertEquals("[5.0, 5.0]", line(chart));

            // Moving the start back to 100 days ago brings in the 95-day report, giving three bars
            // again.
            pick(filter.findViewById(R.id.fromDates), today.minusDays(100));
            filter.findViewById(R.id.filterGraph).performClick();
            waitFor(() -> bars(chart).equals("[90.0, 140.0, 160.0]"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    /**
     * Opens the detail, waits until the category tabs exist (more than one) and the report header
     * has loaded, then clicks every tab whose text equals category.
     */
    static void openCategory(DashboardActivity dashboard, String category) {
        dashboard.findViewById(R.id.tvViewResult).performClick();
        waitFor(() -> topFragment(dashboard, R.id.fragment_container) instanceof ViewSelfAssessmentFragment);
        ViewSelfAssessmentFragment detail = (ViewSelfAssessmentFragment) topFragment(dashboard, R.id.fragment_container);
        waitFor(() -> detail.segmented.getChildCount() > 1 && text(dashboard).contains("Report No."));
        for (int i = 0; i < detail.segmented.getChildCount(); i++) {
            RadioButton tab = (RadioButton) detail.segmented.getChildAt(i);
            if (tab.getText().toString().equals(category)) tab.performClick();
        }
        // The wait is fixed on "Ball Roll" whatever category is passed, so the helper suits only
        // categories whose detail shows that text.
        waitFor(() -> text(dashboard).contains("Ball Roll"));
    }

    @Test
    public void detailShowsEachQuestionsAverageScoreAndTrendAgainstThePreviousReport() {
        DashboardActivity dashboard = openLatestPitchPerformance();
        openCategory(dashboard, "Playing Quality");
        // Surface hardness: nine readings averaging 77.78, in "70 - 90 : ideal" (5); 73.67 before, so trending up.
        LinearLayout main = dashboard.findViewById(R.id.mainLayout);
        String detail = screenText(main);
        // Each question shows its range label, its average and its score on consecutive lines.
        assertTrue(detail, detail.contains("70 - 90 : ideal\n77.78\n5"));
        ArrayList<View> average = new ArrayList<>();
        main.findViewsWithText(average, "77.78", View.FIND_VIEWS_WITH_TEXT);
        // Index 2 of getCompoundDrawables is the right-hand drawable; the trend arrow must come
        // from ic_top.
        assertEquals(R.drawable.ic_top, shadowOf(((TextView) average.get(0)).getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(detail, detail.contains("6 - 10 m : ideal\n6.35\n5") && detail.contains("40 - 70 Nm : good\n47.00\n5"));
        CombinedChart trend = find(main, CombinedChart.class);
        // The trend chart's line holds this question's values per report, while its bars repeat
        // the summary's totals per report.
        assertEquals("[94.0, 84.0, 82.0]", line(trend));
        assertEquals("[90.0, 140.0, 160.0]", bars(trend));

        main.findViewById(R.id.filterGraphIcon).performClick();
        FilterGraphActivity filter = follow(dashboard, FilterGraphActivity.class);
        CombinedChart chart = filter.findViewById(R.id.chart);
        assertEquals("[94.0, 84.0, 82.0]", line(chart));
        // The Month filter keeps only the report from 5 days ago, so the line shrinks to [82.0]
        // and the bars to [160.0].
        filter.findViewById(R.id.tvMonth).performClick();
        waitFor(() -> line(chart).equals("[82.0]"));
        assertEquals("[160.0]", bars(chart));
    }

    @Test
    public void anIndependentManagerWithoutMembershipSeesTheDetailWithoutTrendGraphs() throws Exception {
        loginAs(INDEPENDENT, PASSWORD);
        // The report id is looked up by its number through the API. It stays 0 if no report on
        // venue 3 has that number.
        long reportId = 0;
        for (JsonElement r : api(INDEPENDENT, "Api/GroundManager/Report/GetByVenueId?venueId=3", new JsonObject()).getAsJsonArray("Data")) {
            if (r.getAsJsonObject().get("ReportNumber").getAsString().equals("RPT-3-9005")) reportId = r.getAsJsonObject().get("Id").getAsLong();
        }
        // The report's push opens its summary.
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("notificationType", "AssessmentReport").putExtra("reportId", String.valueOf(reportId));
        // The activity is built from the intent, so its extras, with reportId as a string, decide
        // the opening screen in place of Home.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, push).setup().get();
        waitFor(() -> text(dashboard).contains("RPT-3-9005") && text(dashboard).contains("Total"));
        openCategory(dashboard, "Playing Quality");
        String detail = screenText(dashboard.findViewById(R.id.mainLayout));
        assertTrue(detail, detail.contains("Surface Hardness"));
        // Without membership the detail lists the questions but no trend graph.
        assertFalse(detail, detail.contains("Trend graph"));
    }
}
