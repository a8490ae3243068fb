/*
 * Shows ratings and lighting hours for a ground as one combined chart: lighting hours as bars on
 * the left axis and rating values as a curved line on the right axis. The "manageHeader" intent
 * extra picks the mode. In "ManagerReport" mode the screen parses the passed date range, fills the
 * date fields and requests report-based data at once. In any other mode it first draws the
 * LocationGraph list from the intent, and later requests venue/question data when a time button or
 * the filter button is tapped. Requests carry an auth header built from the stored token, and
 * onSuccess picks a drawing method by endpoint name; the date fields, selected millis, calendar
 * and daysWiseFilter hold the filter state that each new request reads.
 */
package com.welraro.groundsman.groundreport.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.database.PreferenceHelper;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.groundreport.model.FilterCustomerRatingGraphResp;
import com.welraro.groundsman.groundreport.model.FilterQuestionRatingGraphResp;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.viewonly.model.LocationGraph;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements ApiCallbacks so WebServiceCaller can hand replies back to onSuccess and onError; it
 * is passed both as the callback and, through context, as the HelperActivity.
 */
public class FilterGraphActivity extends HelperActivity implements ApiCallbacks {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.backBtnDynamic)
    ImageView backBtnDynamic;
    @BindView(R.id.chart)
    CombinedChart chart;
    @BindView(R.id.tvLatest)
    TextView tvLatest;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvLifeTime)
    TextView tvLifeTime;
    @BindView(R.id.fromDates)
    EditTextRobotoRegular fromDate;
    @BindView(R.id.toDates)
    EditTextRobotoRegular toDate;
    @BindView(R.id.filterGraph)
    Button filterGraph;
    @BindView(R.id.buttonHeaderLayout)
    LinearLayout buttonHeaderLayout;
    @BindView(R.id.resultLayoutHeader)
    LinearLayout resultLayoutHeader;
    /**
     * Mode string taken from the intent. It is compared case-insensitively with "ManagerReport" in
     * onCreate and the date dialogs, and with "ViewDynamic" in the filter click, so it must be
     * non-null before any of those run.
     */
    private String manageHeader;
    /**
     * Holds this activity. It is used for toasts, resources and preference reads, and is cast to
     * HelperActivity when handed to WebServiceCaller.
     */
    private Activity context;
    /**
     * Epoch millis of the chosen from/to days. They are set from the parsed extras in
     * ManagerReport mode and again on each picker selection, and are read only to preset the
     * calendar in ManagerReport mode.
     */
    private long selectedDateFrom, selectedDateTo;
    /**
     * Replaced by a new instance on each date pick. Because it starts from Calendar.getInstance()
     * and only year, month and day are set, it keeps the current time of day.
     */
    private Calendar calendar;

    /**
     * Report id from the extras; Bundle.getLong yields 0 when the key is absent. It is sent as
     * "ReportId" by both report-based requests.
     */
    private Long reportId;
    /**
     * Raw range strings from the intent, expected in "dd-MMM-yyyy". Only the first report request
     * sends these; later requests read the text fields instead.
     */
    private String fromDates, toDates;

    /**
     * Day window sent as "Days": "7", "30" or "180" from the time buttons, and empty for none. It
     * is cleared after a non-empty question-rating reply, so a window applies only until data
     * arrives.
     */
    private String daysWiseFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_graph_activity);
        ButterKnife.bind(this);
        context = this;

        backBtn.setVisibility(View.VISIBLE);

        // One try covers all intent reading and parsing. A missing extras bundle, a null
        // manageHeader or an unparseable date stops setup at that point, leaving both header
        // layouts at their XML defaults and the chart empty.
        try {
            fromDates = getIntent().getExtras().getString("fromDate");
            toDates = getIntent().getExtras().getString("toDate");
            reportId = getIntent().getExtras().getLong("reportId");

            manageHeader = getIntent().getExtras().getString("manageHeader");
            // Bundle.getInt and getLong return 0 for absent keys, so a missing question or venue
            // id is sent as 0 rather than failing.
            questionId = getIntent().getExtras().getInt("QuestionId");
            venueId = getIntent().getExtras().getLong("VenueId");
            // Absent extra gives null, which addGraphViewDynamic ignores. The list is only used in
            // the non-ManagerReport branch.
            ArrayList<LocationGraph> internalGraphList =
                    (ArrayList<LocationGraph>) getIntent().getSerializableExtra("internalGraph");
            if (manageHeader.equalsIgnoreCase("ManagerReport")) {
                resultLayoutHeader.setVisibility(View.VISIBLE);
                buttonHeaderLayout.setVisibility(View.GONE);
                // Parsed with the device's default locale, so the month abbreviation must match
                // that locale. The same pattern is used by the pickers to write the fields back,
                // so values round-trip.
                Date getFromDate = new SimpleDateFormat("dd-MMM-yyyy").parse(fromDates);
                Date getToDate = new SimpleDateFormat("dd-MMM-yyyy").parse(toDates);
                selectedDateTo = getToDate.getTime();
                selectedDateFrom = getFromDate.getTime();
                fromDate.setText(fromDates);
                toDate.setText(toDates);

                // The initial request sends the intent strings themselves, not the parsed Date
                // values.
                callFilterCustomRatingGraph(reportId);
            } else {
                resultLayoutHeader.setVisibility(View.GONE);
                buttonHeaderLayout.setVisibility(View.VISIBLE);

                // Draws the passed list directly with no network call; later taps replace it
                // through the question-rating reply.
                addGraphViewDynamic(internalGraphList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids come from the intent in onCreate and are sent only by the question-rating request.
     */
    private long venueId;
    private int questionId;

    /**
     * Builds a request with VenueId, QuestionId, FromDate, ToDate and Days. Every key is always
     * present, and unset values go out as empty strings. If no token is stored, nothing is sent
     * and the screen stays as it is.
     */
    private void callFilterQuestionRatingGraphApi() {
        try {
            TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                    TokenResponse.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("VenueId", venueId);
            jsonObject.addProperty("QuestionId", questionId);
            // Both branches send the field text, so an empty field is sent as "". The from and to
            // fields are filled only by the pickers or in ManagerReport setup.
            if (!TextUtils.isEmpty(fromDate.getText().toString()))
                jsonObject.addProperty("FromDate", fromDate.getText().toString());
            else
                jsonObject.addProperty("FromDate", "");

            if (!TextUtils.isEmpty(toDate.getText().toString()))
                jsonObject.addProperty("ToDate", toDate.getText().toString());
            else
                jsonObject.addProperty("ToDate", "");

            // A null or empty window is sent as an empty "Days" value.
            if (daysWiseFilter != null && !daysWiseFilter.equalsIgnoreCase(""))
                jsonObject.addProperty("Days", daysWiseFilter);
            else
                jsonObject.addProperty("Days", "");

            // The header is "<tokenType> <accessToken>". The endpoint string here is the one
            // onSuccess switches on, so the two must be changed together.
            if (tokenResponse != null)
                WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                        jsonObject, "Api/GroundManager/Report/FilterQuestionRatingGraph", (HelperActivity) context,
                        FilterGraphActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report id with the range strings taken from the intent. The parameter shadows the
     * reportId field but carries the same value from onCreate.
     */
    private void callFilterCustomRatingGraph(Long reportId) {
        try {
            TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                    TokenResponse.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ReportId", reportId);
            jsonObject.addProperty("FromDate", fromDates);
            jsonObject.addProperty("ToDate", toDates);
            if (tokenResponse != null)
                WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                        jsonObject, "Api/GroundManager/Report/FilterCustomRatingGraph", (HelperActivity) context,
                        FilterGraphActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for all clickable views; ButterKnife routes each listed id here, and the switch
     * dispatches on the view id.
     */
    @OnClick({R.id.backBtn, R.id.filterGraph, R.id.backBtnDynamic, R.id.fromDates, R.id.toDates, R.id.tvLifeTime, R.id.tvMonth, R.id.tvLatest, R.id.tvCurrent, R.id.tvYear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.backBtnDynamic:
                finish();
                break;
            case R.id.filterGraph:
                //Call Filter graph:
                if (manageHeader.equalsIgnoreCase("ViewDynamic")) {
                    // Only the ViewDynamic path checks that both dates are set before requesting.
                    // It also hides the date header and shows the time buttons again.
                    if (isValid()) {
                        resultLayoutHeader.setVisibility(View.GONE);
                        buttonHeaderLayout.setVisibility(View.VISIBLE);
                        callFilterQuestionRatingGraphApi();
                    }
                } else {
                    // Every header other than "ViewDynamic", including ManagerReport, refilters by
                    // report id using whatever is in the date fields, without validation.
                    callFilterGraph();
                }
                break;
            case R.id.fromDates:
                callFromDateDialog();
                break;
            case R.id.toDates:
                callToDateDialog();
                break;

            // Lifetime only switches the header to the date fields and highlights itself; no
            // request is made until the filter button is pressed.
            case R.id.tvLifeTime:
                changeThemeTimeTv(4);
                resultLayoutHeader.setVisibility(View.VISIBLE);
                buttonHeaderLayout.setVisibility(View.GONE);
                break;
            case R.id.tvMonth:
                changeThemeTimeTv(2);
                // Each time button stores its day window before requesting, so the new value is in
                // the JSON built by the call that follows.
                daysWiseFilter = "30";
                callFilterQuestionRatingGraphApi();
                break;
            case R.id.tvLatest:
                changeThemeTimeTv(1);
                daysWiseFilter = "7";
                callFilterQuestionRatingGraphApi();
                break;
            case R.id.tvCurrent:
                changeThemeTimeTv(5);
                // Current sets no window of its own. It sends whatever daysWiseFilter holds: empty
                // at start and after a non-empty reply, otherwise the value from the last time
                // button.
                callFilterQuestionRatingGraphApi();
                break;
            case R.id.tvYear:
                changeThemeTimeTv(3);
                daysWiseFilter = "180";
                callFilterQuestionRatingGraphApi();
                break;

        }
    }

    /**
     * Checks from first, then to, and shows only the first missing one. It does not compare the
     * two dates' order.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(fromDate.getText().toString())) {
            Toast.makeText(context, context.getResources().getString(R.string.fg_please_select_from_date),
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(toDate.getText().toString())) {
            Toast.makeText(context, context.getResources().getString(R.string.fg__to_date),
                    Toast.LENGTH_LONG).show();
            return false;
        } else
            return true;
    }

    /**
     * Same endpoint as the initial report request, but reads the date fields, so dates picked in
     * the dialogs are used.
     */
    private void callFilterGraph() {
        try {
            TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ReportId", reportId);
            jsonObject.addProperty("FromDate", fromDate.getText().toString());
            jsonObject.addProperty("ToDate", toDate.getText().toString());
            if (tokenResponse != null)
                WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                        jsonObject, "Api/GroundManager/Report/FilterCustomRatingGraph", (HelperActivity) context,
                        FilterGraphActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a calendar dialog for the to date. A pick writes the field and selectedDateTo and
     * closes the dialog.
     */
    private void callToDateDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(1);
            // Back and outside taps do not close it; only the cross image or a day selection does.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_calender_date);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(wmlp);
            // Both views are looked up in the dialog's own layout, so they exist only after
            // setContentView above.
            final ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgCross);
            final CalendarView calenderView = (CalendarView) dialog.findViewById(R.id.calenderView);

            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            try {
                // Caps the calendar at now, so future days cannot be chosen.
                calenderView.setMaxDate(System.currentTimeMillis());
                if (manageHeader.equalsIgnoreCase("ManagerReport")) {
                    // In ManagerReport mode the calendar opens on the parsed or last picked to
                    // date.
                    calenderView.setDate(selectedDateTo);
                } else {
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(year, month, day);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            calenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, final int dayOfMonth) {
                    calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    selectedDateTo = calendar.getTimeInMillis();
                    // Uses the same "dd-MMM-yyyy" pattern that onCreate parses and the requests
                    // send, keeping field text and request format consistent.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String strDate = simpleDateFormat.format(calendar.getTime());
                    toDate.setText(strDate);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as the to-date picker, but a pick writes fromDate and selectedDateFrom.
     */
    private void callFromDateDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_calender_date);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(wmlp);
            final ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgCross);
            final CalendarView calenderView = (CalendarView) dialog.findViewById(R.id.calenderView);

            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            try {
                calenderView.setMaxDate(System.currentTimeMillis());
                if (manageHeader.equalsIgnoreCase("ManagerReport")) {
                    // In ManagerReport mode the calendar opens on the parsed or last picked from
                    // date.
                    calenderView.setDate(selectedDateFrom);
                } else {
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(year, month, day);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            calenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, final int dayOfMonth) {
                    calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    selectedDateFrom = calendar.getTimeInMillis();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String strDate = simpleDateFormat.format(calendar.getTime());
                    fromDate.setText(strDate);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(JsonObject response, String requestName) {
        try {
            Gson gson = new Gson();
            switch (requestName) {
                case "Api/GroundManager/Report/FilterCustomRatingGraph":
                    FilterCustomerRatingGraphResp resp = gson.fromJson(response, FilterCustomerRatingGraphResp.class);
                    // A reply flagged unsuccessful changes nothing on screen. A successful empty
                    // or null list clears the chart and shows a no-data toast.
                    if (resp.getIsSuccess()) {
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            addGraphPhase2(resp.getData());
                        } else {
                            chart.clear();
                            Toast.makeText(context, context.getResources().getString(R.string.fg_No_data),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // The question-rating reply is drawn like the graph passed in; an empty one clears
                // the chart. A non-empty reply also resets the day window.
                case "Api/GroundManager/Report/FilterQuestionRatingGraph":
                    FilterQuestionRatingGraphResp filter = gson.fromJson(response, FilterQuestionRatingGraphResp.class);
                    if (filter.getIsSuccess()) {
                        if (filter.getData() != null && filter.getData().size() > 0) {
                            try {
                                daysWiseFilter = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Copies each reply item into a LocationGraph so both the initial
                            // intent list and the fetched list share one drawing path. A null
                            // lighting-hours value stays null, so generateBarDataViewDynamic skips
                            // that bar.
                            ArrayList<LocationGraph> graph = new ArrayList<>();
                            for (FilterQuestionRatingGraphResp.Datum d : filter.getData()) {
                                LocationGraph point = new LocationGraph();
                                point.setAssessmentDate(d.getAssessmentDate());
                                point.setAVGValues(d.getAVGValues());
                                point.setLightingHours(d.getLightingHours() == null ? null : String.valueOf(d.getLightingHours()));
                                graph.add(point);
                            }
                            addGraphViewDynamic(graph);
                        } else {
                            chart.clear();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(JsonObject response, String requestName) {

    }

    /**
     * Draws a LocationGraph list. Item index i is the x value, the date label comes from
     * Utility.newGraphDate, and the average rating is truncated to an int for the line, so 3.8
     * plots as 3. A null list draws nothing. Any exception, such as an item with a null average,
     * is caught, leaving the chart as it was. The colors list stays empty, so line circles keep
     * the data set's default color.
     */
    private void addGraphViewDynamic(final List<LocationGraph> graphList) {
        if (graphList != null) {
            try {
                final ArrayList<String> xVals = new ArrayList<String>();
                ArrayList<Entry> yVals1 = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();

                for (int i = 0; i < graphList.size(); i++) {
                    xVals.add(Utility.newGraphDate(graphList.get(i).getAssessmentDate()));
                    yVals1.add(new Entry(i, graphList.get(i).getAVGValues().intValue()));
                }

                if (chart != null) {
                    chart.getDescription().setEnabled(false);
                    chart.setDrawGridBackground(false);
                    chart.setDragEnabled(false);
                    chart.setScaleEnabled(false);
                    chart.setPinchZoom(false);
                    chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    chart.getAxisRight().setDrawTopYLabelEntry(false);
                    chart.setExtraOffsets(10, 0f, 10, 0f);
                    chart.getAxisRight().setDrawGridLines(true);
                    chart.getAxisLeft().setDrawGridLines(false);
                    // draw bars behind lines
                    chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
                    });
                    // Switches the chart to software rendering so the paint shadow set on the next
                    // line is drawn; hardware-accelerated canvases on many Android versions draw
                    // shadow layers only for text.
                    chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    chart.getRenderer().getPaintRender().setShadowLayer(3, 5, 3, Color.GRAY);
                    Legend l = chart.getLegend();
                    l.setWordWrapEnabled(true);
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    l.setDrawInside(false);


                    XAxis xAxis = chart.getXAxis();
                    xAxis.setAvoidFirstLastClipping(true);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setAxisMinValue(0f);
                    // Maps an x value to its date label, clamping out-of-range values. With 3
                    // labels, -0.5 becomes index 0, 2.5 truncates to index 2, and 3.0 returns the
                    // last label, so the half-unit padding at the axis ends never indexes past the
                    // list.
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            if (value < 0)
                                value = 0;
                            if (value >= xVals.size()) {
                                return xVals.get(xVals.size() - 1);
                            } else {
                                return xVals.get((int) value);
                            }
                        }
                    });
                    // Labels are turned upright at 90 degrees here; the report chart uses 360,
                    // which leaves them horizontal.
                    xAxis.setLabelRotationAngle(90f);
                    // Forces exactly one label per item, so each index gets its date.
                    xAxis.setLabelCount(xVals.size(), true);

                    YAxis rightAxis = chart.getAxisRight();
                    rightAxis.setEnabled(true);
                    rightAxis.setAxisMinimum(0f);
                    chart.getAxisLeft().setAxisMinimum(0f);

                    CombinedData data = new CombinedData();
                    LineData lineDatas = generateLineDataViewDynamic(yVals1, colors);
                    BarData barDatas = generateBarDataViewDynamic(graphList);
                    // Bars and the line share one CombinedData. The bars follow the left axis and
                    // the line follows the right axis, as set in the data-set builders.
                    data.setData(barDatas);
                    data.setData(lineDatas);
                    chart.setData(data);
                    // Pads half an x unit on both sides so the first and last points and bars are
                    // not cut at the chart edges.
                    chart.getXAxis().setAxisMaximum(chart.getLineData().getXMax() + 0.5f);
                    chart.getXAxis().setAxisMinimum(chart.getLineData().getXMin() - 0.5f);

                    chart.getAxisRight().setAxisMinimum(0f);
                    chart.getAxisRight().setGranularityEnabled(true);
                    chart.getAxisLeft().setSpaceMin(40f);

                    // Ymax and Ymin span both data sets. If their range is smaller than the item
                    // count, the left axis is stretched so the range equals the count: with 5
                    // items and values 2 to 4, the range is 2, so the max becomes 4 + (5 - 2) = 7
                    // and the min becomes 2. This replaces the 0 minimum set earlier.
                    float Ymax = ((CombinedData) chart.getData()).getYMax();
                    float Ymin = ((CombinedData) chart.getData()).getYMin();
                    float newYmax = Ymax - Ymin;
                    if (newYmax < graphList.size()) {
                        newYmax = Ymax + ((float) graphList.size() - newYmax);
                        chart.getAxisLeft().setAxisMaximum(newYmax);
                        chart.getAxisLeft().setAxisMinimum(Ymin);
                    }
                    // Redraws with the new data and axis settings.
                    chart.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the single "Rating Value" line on the right axis. Per-point circle colors apply only
     * when a non-empty list is given; otherwise the data set's default circle color is used.
     */
    private LineData generateLineDataViewDynamic(ArrayList<Entry> entryList, ArrayList<Integer> colorValues) {
        LineData lineData = new LineData();
        LineDataSet set = new LineDataSet(entryList, "Rating Value");
        set.setColor(Color.parseColor("#Aebba6"));

        if (colorValues != null && colorValues.size() > 0)
            set.setCircleColors(colorValues);

        set.setDrawCircleHole(false);
        set.setCircleRadius(10f);
        set.setLineWidth(5f);

        set.setValueTextSize(9f);
        set.setDrawFilled(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawHighlightIndicators(false);
        // Draws the line as a cubic Bézier curve through the points rather than straight segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setLineWidth(2.5f);

        lineData.addDataSet(set);

        return lineData;
    }

    /**
     * Adds one bar per item that has lighting hours, at that item's index, so bars line up with
     * the line points. The hours are stored as a string and parsed back with Float.valueOf; a
     * non-numeric string throws, and the caller's catch swallows it.
     */
    private BarData generateBarDataViewDynamic(List<LocationGraph> detailsVOList) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < detailsVOList.size(); index++) {
            if (detailsVOList.get(index).getLightingHours() != null) {
                entries.add(new BarEntry(index, Float.valueOf("" + detailsVOList.get(index).getLightingHours())));
            }
        }
        BarDataSet set1 = new BarDataSet(entries, "Uses Hours");
        set1.setColor(Color.parseColor("#69A147"));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData barData = new BarData(set1);
        // Bar width is in x units, where points are 1 apart, so 0.15 gives thin bars; the report
        // chart uses 0.5.
        barData.setBarWidth(.15f);
        return barData;
    }

    /**
     * Draws a server-supplied list. Each item becomes a line point, plus a bar at the same x index
     * when it has lighting hours, and the line circles take the item's own color.
     */
    private void addGraphPhase2(ArrayList<FilterCustomerRatingGraphResp.Datum> graphList) {
        if (chart != null) {
            chart.notifyDataSetChanged(); // let the chart know it's data has changed
            chart.invalidate(); // refresh
        }
        if (graphList != null) {
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < graphList.size(); i++) {
                xVals.add(Utility.newGraphDate(graphList.get(i).getDate()));
                // A missing rating is plotted as 0, and a present one is truncated through
                // longValue, so 4.9 plots as 4.
                if (graphList.get(i).getRating() != null) {
                    yVals1.add(new Entry(i, graphList.get(i).getRating().longValue()));
                } else {
                    yVals1.add(new Entry(i, 0));
                }

                // One circle color per item, in the same order as the entries. A missing or
                // unparseable color code makes Color.parseColor throw out of this method into
                // onSuccess's catch before the chart is rebuilt.
                colors.add(Color.parseColor(graphList.get(i).getColorCode()));
            }

            if (chart != null) {
                chart.getDescription().setEnabled(false);
                chart.setDrawGridBackground(false);
                chart.setDragEnabled(false);
                chart.setScaleEnabled(false);
                chart.setPinchZoom(false);
                chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                chart.getAxisRight().setDrawTopYLabelEntry(false);
                chart.setExtraOffsets(10, 0f, 10, 0f);
                chart.getAxisRight().setDrawGridLines(true);
                chart.getAxisLeft().setDrawGridLines(false);

                // draw bars behind lines
                chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                        CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
                });
                chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                chart.getRenderer().getPaintRender().setShadowLayer(3, 5, 3, Color.GRAY);
                Legend l = chart.getLegend();
                l.setWordWrapEnabled(true);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);

                XAxis xAxis = chart.getXAxis();
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setAxisMinValue(0f);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        if (value < 0)
                            value = 0;
                        if (value >= xVals.size()) {
                            return xVals.get(xVals.size() - 1);
                        } else {
                            return xVals.get((int) value);
                        }
                    }
                });
                // A 360-degree rotation leaves the labels horizontal, unlike the 90 degrees used
                // for the dynamic chart.
                xAxis.setLabelRotationAngle(360f);
                xAxis.setLabelCount(xVals.size(), true);

                YAxis rightAxis = chart.getAxisRight();
                rightAxis.setEnabled(true);
                rightAxis.setAxisMinimum(0f);
                chart.getAxisLeft().setAxisMinimum(0f);

                CombinedData data = new CombinedData();
                LineData lineDatas = null;
                // The line is built only when there are entries; every item adds one, so this is
                // empty only for an empty list.
                if (yVals1.size() > 0) {
                    lineDatas = generateLineData(yVals1, colors);
                }
                BarData barDatas = generateBarData(graphList);
                data.setData(barDatas);
                if (yVals1.size() > 0) {
                    data.setData(lineDatas);
                }

                chart.setData(data);
                // With no line set there is no x range to pad, so the axis keeps its earlier
                // settings.
                if (chart.getLineData() != null) {
                    chart.getXAxis().setAxisMaximum(chart.getLineData().getXMax() + 0.5f);
                    chart.getXAxis().setAxisMinimum(chart.getLineData().getXMin() - 0.5f);
                }

                // The right (rating) axis is fixed to 0–6 in whole steps, independent of the data.
                chart.getAxisRight().setGranularity(1f);
                chart.getAxisRight().setAxisMaximum(6);
                chart.getAxisRight().setAxisMinimum(0f);
                chart.getAxisRight().setGranularityEnabled(true);

                float Ymax = ((CombinedData) chart.getData()).getYMax();
                float Ymin = ((CombinedData) chart.getData()).getYMin();
                float newYmax = Ymax - Ymin;
                // When the data range is smaller than the item count, the left axis max is lifted
                // by a headroom that grows with size: 1 up to 10, then 10, 100, 1000 or 10000
                // beyond each threshold. For example, Ymax 12, Ymin 0 and 20 items give 12 + 8 =
                // 20, which is over 10, so the max becomes 30. A non-positive result uses 10, and
                // the minimum becomes Ymin.
                if (newYmax < graphList.size()) {
                    newYmax = Ymax + ((float) graphList.size() - newYmax);
                    if (newYmax > 0) {
                        chart.getAxisLeft().setAxisMaximum(1 + newYmax);
                        if (newYmax > 10) {
                            chart.getAxisLeft().setAxisMaximum(10 + newYmax);
                            if (newYmax > 100) {
                                chart.getAxisLeft().setAxisMaximum(100 + newYmax);
                                if (newYmax > 1000) {
                                    chart.getAxisLeft().setAxisMaximum(1000 + newYmax);
                                    if (newYmax > 10000) {
                                        chart.getAxisLeft().setAxisMaximum(10000 + newYmax);
                                    }
                                }
                            }
                        }
                    } else {
                        chart.getAxisLeft().setAxisMaximum(10);
                    }
                    chart.getAxisLeft().setAxisMinimum(Ymin);
                }
                chart.invalidate();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.fg_No_data),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one bar for every server item that has lighting hours.
     */
    private BarData generateBarData(ArrayList<FilterCustomerRatingGraphResp.Datum> graphList) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < graphList.size(); index++) {
            // The value goes through its string form. Items without lighting hours get no bar and
            // keep their index, so the bars stay aligned with the line points.
            if (graphList.get(index).getLightingHours() != null) {
                entries.add(new BarEntry(index, Float.valueOf("" + graphList.get(index).getLightingHours())));
            }
        }
        BarDataSet set1 = new BarDataSet(entries, "Uses Hours");
        set1.setColor(Color.parseColor("#69A147"));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData dataSets = new BarData(set1);
        dataSets.setBarWidth(0.5f);
        return dataSets;
    }

    /**
     * Builds the "Rating Value" line for the report chart. It always applies the circle colors, so
     * colorValues must hold one color per entry, in entry order.
     */
    private LineData generateLineData(ArrayList<Entry> entryList, ArrayList<Integer> colorValues) {

        LineData lineData = new LineData();

        LineDataSet set = new LineDataSet(entryList, "Rating Value");
        set.setColor(Color.parseColor("#Aebba6"));
        set.setCircleColors(colorValues);

        set.setDrawCircleHole(false);
        set.setCircleRadius(10f);
        set.setLineWidth(5f);

        set.setValueTextSize(9f);
        set.setDrawFilled(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawHighlightIndicators(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setLineWidth(2.5f);

        lineData.addDataSet(set);
        return lineData;
    }

    /**
     * Highlights one time button and resets the other four to white with black_overlay text: 1
     * Latest, 2 Month, 3 Year, 4 Lifetime, 5 Current. Any other index changes nothing.
     */
    private void changeThemeTimeTv(int index) {
        switch (index) {
            case 1:
                tvLatest.setTextColor(getResources().getColor(R.color.white));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));

                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));

                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));

                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));

                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));

                tvMonth.setTextColor(getResources().getColor(R.color.white));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));

                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));

                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));

                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));

                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));

                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));

                tvYear.setTextColor(getResources().getColor(R.color.white));
                tvYear.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));

                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 4:
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));

                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));

                tvLifeTime.setTextColor(getResources().getColor(R.color.white));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));

                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));

                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 5:
                tvCurrent.setTextColor(getResources().getColor(R.color.white));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));

                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));

                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));

                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));

                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
