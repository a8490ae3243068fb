/*
 * Shows one ground manager report. When the view is created it fetches the report summary through
 * Retrofit, using the stored token, and fills the header texts, one circular score gauge per
 * category, a combined bar-and-line chart, the star rating, the venue block and the start and end
 * weather. The fields venueId, venueName, reportNumber and assessmentTypeId start from the
 * fragment arguments, and reportId starts out null. Each successful summary response overwrites
 * all of them, so the links to the self-assessment view, the back navigation and the date-range
 * filter use the server's values once it has answered. The time tabs restyle themselves and then
 * either query the chart for a day window, rebuild the chart from the summary, or open a from/to
 * dialog that starts FilterGraphActivity. Every request shows one modal ProgressDialog, held in a
 * field and dismissed in the request's callback.
 */
package com.welraro.groundsman.groundreport.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.venue_detailed.VenueDetailedIdResponse;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.font.TextViewRobotoBold;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.groundreport.model.filterapiresponse.FilterGraphResponse;
import com.welraro.groundsman.groundreport.model.newapiresponse.Data;
import com.welraro.groundsman.groundreport.model.newapiresponse.RatingGraph;
import com.welraro.groundsman.groundreport.model.newapiresponse.UpdatedReportSummartPageResponse;
import com.welraro.groundsman.groundreport.model.newapiresponse.WeatherConditionModel;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.viewonly.view.ViewSelfAssessmentFragment;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.squareup.picasso.Picasso;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Created through newInstance, which writes the bundle keys that onCreate reads back. With no
 * arguments the ids stay at 0 and the names stay null.
 */
public class GroundMangerReportFragment extends Fragment {
    /**
     * Bundle keys for the venue id, venue name and report number. The two long values use the
     * literal keys "id" and "assessmentTypeId" instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    Unbinder unbinder;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.leftBtn)
    ImageView leftBtn;
    @BindView(R.id.header_icon)
    ImageView headerIcon;
    @BindView(R.id.header_text)
    TextViewRobotoMedium headerText;
    @BindView(R.id.notification)
    ImageView notification;
    @BindView(R.id.parent_header)
    RelativeLayout parentHeader;
    @BindView(R.id.drawer_menu)
    RelativeLayout drawerMenu;
    @BindView(R.id.assessment_date)
    TextViewRobotoRegular assessmentDate;
    @BindView(R.id.assessment_type)
    TextViewRobotoRegular assessmentType;
    @BindView(R.id.edit)
    TextViewRobotoRegular edit;
    @BindView(R.id.add_notes)
    ImageView addNotes;

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.label_temp)
    TextViewRobotoRegular labelTemp;
    @BindView(R.id.label_humidity)
    TextViewRobotoRegular labelHumidity;
    @BindView(R.id.label_perception)
    TextViewRobotoRegular labelPerception;
    @BindView(R.id.label_wind)
    TextViewRobotoRegular labelWind;
    /**
     * Start and end weather values, written in order by setTestConditionWeather.
     */
    @BindView(R.id.text_temp_start)
    TextViewRobotoRegular textTempStart;
    @BindView(R.id.text_humidity_start)
    TextViewRobotoRegular textHumidityStart;
    @BindView(R.id.text_perception_start)
    TextViewRobotoRegular textPerceptionStart;
    @BindView(R.id.text_wind_start)
    TextViewRobotoRegular textWindStart;
    @BindView(R.id.text_temp_end)
    TextViewRobotoRegular textTempEnd;
    @BindView(R.id.text_humidity_end)
    TextViewRobotoRegular textHumidityEnd;
    @BindView(R.id.text_perception_end)
    TextViewRobotoRegular textPerceptionEnd;
    @BindView(R.id.text_wind_end)
    TextViewRobotoRegular textWindEnd;
    @BindView(R.id.chart)
    CombinedChart chart;
    @BindView(R.id.venueImage)
    ImageView venueImage;
    @BindView(R.id.venueID)
    TextViewRobotoBold venueID;
    @BindView(R.id.venueName)
    TextViewRobotoBold venueNameTV;
    @BindView(R.id.btnMoreDetail)
    TextViewRobotoBold btnMoreDetail;
    @BindView(R.id.tvRating)
    TextViewRobotoBold tvRating;
    @BindView(R.id.tvViewResult)
    TextViewRobotoBold tvViewResult;
    @BindView(R.id.tvViewResultImage)
    ImageView tvViewResultImage;
    @BindView(R.id.imgRating)
    ImageView imgRating;

    /**
     * The five time tabs. changeThemeTimeTv highlights the tapped one and resets the other four.
     */
    @BindView(R.id.tvLatest)
    TextView tvLatest;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.tvLifeTime)
    TextView tvLifeTime;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;


    @BindView(R.id.ll_middle)
    FlowLayout llMiddle;
    @BindView(R.id.text_surface_cond_start)
    TextViewRobotoRegular textSurfaceCondStart;
    @BindView(R.id.text_surface_temp_start)
    TextViewRobotoRegular textSurfaceTempStart;
    @BindView(R.id.text_surface_cond_end)
    TextViewRobotoRegular textSurfaceCondEnd;
    @BindView(R.id.text_surface_temp_end)
    TextViewRobotoRegular textSurfaceTempEnd;

    /**
     * Set from the summary response's report number when the full page is filled.
     */
    @BindView(R.id.tvReportNumber)
    TextViewRobotoRegular tvReportNumber;


    private String mParam1, reportNumber;
    private String mParam2;
    private View parentView;
    private Activity mAct;
    private DocumentReference testData;
    private FirebaseFirestore db;
    /**
     * The same view as llMiddle, looked up again by id in setBodyUI. addChildLayout appends the
     * gauges through this reference.
     */
    private FlowLayout ll_middle;
    /**
     * The single loading dialog. showLoading replaces it with a new instance on each call, so
     * dismissLoading acts on whichever instance was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Report id sent to both the summary and the filter endpoints. It comes from the "id"
     * argument, or from "reportId" when the fragment is opened from view results with no positive
     * id.
     */
    private long id;
    private String venueName, venueId;
    private TextView viewDetail;
    /**
     * Boxed report id taken from the summary response. It is null until a response succeeds, and
     * it is the value placed into the FilterGraphActivity intent.
     */
    private Long reportId;
    private TextView rating1;
    private TextView rating2;
    private TextView rating3;
    private TextView rating4;
    private TextView rating5;
    /**
     * Date fields of the range dialog, reassigned each time openGraphFilterDialog runs. The
     * pickers write to them and isValid reads them.
     */
    private EditText fromDate, toDate;
    /**
     * Shared by the two date pickers. The from picker creates a fresh instance, the to picker
     * reads it during setup, and each selection sets the picked day on it.
     */
    private Calendar calendar;
    /**
     * Milliseconds of the picked day, keeping the time of day the calendar had when it was
     * created.
     */
    private long selectedDateFrom, selectedDateTo;
    /**
     * Forwarded to ViewSelfAssessmentFragment. It is replaced by the first category summary's type
     * id whenever a response has any summaries.
     */
    private long assessmentTypeId;


    public GroundMangerReportFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the five values into the argument bundle. The id passed here is the report id used by
     * every request the fragment makes.
     */
    public static GroundMangerReportFragment newInstance(String venueId, String venueName, String reportNumber, long id,
                                                         long assessmentTypeId) {
        GroundMangerReportFragment fragment = new GroundMangerReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, venueId);
        args.putString(ARG_PARAM2, venueName);
        args.putString(ARG_PARAM3, reportNumber);
        args.putLong("id", id);
        args.putLong("assessmentTypeId", assessmentTypeId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id keeps its default of 0 and the strings stay null.
        if (getArguments() != null) {
            venueId = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString(ARG_PARAM2);
            reportNumber = getArguments().getString(ARG_PARAM3);
            id = getArguments().getLong("id");
            assessmentTypeId = getArguments().getLong("assessmentTypeId");
            String key = getArguments().getString("key2");
            // Only for a view_results entry that has no positive id, the report id is taken from
            // the "reportId" argument. For example, id 0 and reportId 42 give id 42, and a summary
            // request is started from here as well.
            if (key != null && key.equalsIgnoreCase("view_results") && id <= 0L) {
                id = getArguments().getLong("reportId");
                // Load the report summary
                callApiGetSummary(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_ground_manger_report_new, container, false);
        // Binding has to happen before setBodyUI, which reads the bound views and attaches click
        // listeners to them.
        unbinder = ButterKnife.bind(this, parentView);
        // mAct is assigned before setBodyUI because callApiGetSummary reads resources and
        // preferences through it.
        mAct = getActivity();
        setBodyUI();
        backBtn.setVisibility(View.VISIBLE);
        return parentView;
    }

    private void setBodyUI() {
        // The cast is needed because findViewById is called on a plain View reference.
        ll_middle = (FlowLayout) parentView.findViewById(R.id.ll_middle);
        setPhase2Data();
    }

    /**
     * Starts the summary request with value false, so its response fills the whole page, and then
     * wires the navigation listeners. The listeners read the shared fields at click time, so once
     * the response has arrived they use its ids and names.
     */
    private void setPhase2Data() {
        callApiGetSummary(false);

        // Both result controls open ViewSelfAssessmentFragment with the same five values. It
        // replaces this fragment in fragment_container, and no back-stack entry is added.
        tvViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ViewSelfAssessmentFragment.newInstance(venueId, venueName, reportNumber,
                        id, assessmentTypeId);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        });
        tvViewResultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ViewSelfAssessmentFragment.newInstance(venueId, venueName, reportNumber, id, assessmentTypeId);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        });
        // The button and the venue image both open the same venue detail dialog.
        btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVenueDetail();
            }
        });
        venueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVenueDetail();
            }
        });
    }

    /**
     * Copies the start weather and then the end weather strings into the eight labels in order. An
     * exception, such as a null model or a null start or end block, is printed and stops the
     * copying. Labels after the failing one keep their previous text.
     */
    private void setTestConditionWeather(WeatherConditionModel weatherConditionModel) {
        try {
            textTempStart.setText(weatherConditionModel.getStartWeather().getTemperature());
            textHumidityStart.setText(weatherConditionModel.getStartWeather().getHumidity());
            textPerceptionStart.setText(weatherConditionModel.getStartWeather().getPerception());
            textWindStart.setText(weatherConditionModel.getStartWeather().getWind());
            textTempEnd.setText(weatherConditionModel.getEndWeather().getTemperature());
            textHumidityEnd.setText(weatherConditionModel.getEndWeather().getHumidity());
            textPerceptionEnd.setText(weatherConditionModel.getEndWeather().getPerception());
            textWindEnd.setText(weatherConditionModel.getEndWeather().getWind());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the venue dialog immediately with empty fields, then fetches the venue by venueId and
     * fills the fields in the callback. The views are captured as locals, so the callback writes
     * into this particular dialog instance even if another one is opened later.
     */
    private void openVenueDetail() {
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_venue_detail);
        // Copies the window's current attributes and changes only width, height and gravity: full
        // width, content height, centred.
        WindowManager.LayoutParams popup = new WindowManager.LayoutParams();
        popup.copyFrom(dialog.getWindow().getAttributes());
        popup.width = WindowManager.LayoutParams.MATCH_PARENT;
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popup.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(popup);
        TextView statidum_name = dialog.findViewById(R.id.statidum_name);
        final TextView address = dialog.findViewById(R.id.address);
        TextView sport_type = dialog.findViewById(R.id.sport_type);
        TextView type_of_Construction_name = dialog.findViewById(R.id.type_of_Construction_name);
        TextView city = dialog.findViewById(R.id.city);
        TextView contractor = dialog.findViewById(R.id.contractor);
        TextView hemisphere = dialog.findViewById(R.id.hemisphere);
        TextView description = dialog.findViewById(R.id.description);
        TextView capacity = dialog.findViewById(R.id.capacity);
        TextView field_size = dialog.findViewById(R.id.field_size);
        TextView country = dialog.findViewById(R.id.country);
        final TextView clientNameTextView = dialog.findViewById(R.id.clientNameTextView);
        final TextView clientNameEditTextView = dialog.findViewById(R.id.clientNameEditTextView);
        ImageView venueDialogClose = dialog.findViewById(R.id.venueDialogClose);
        final TextView clientContactNo = dialog.findViewById(R.id.clientContactNo);
        final TextView clientEmail = dialog.findViewById(R.id.clientEmail);

        final TextView tvPreforedFor = dialog.findViewById(R.id.tvPreforedFor);
        // The heading above the client name always uses the client name string resource.
        tvPreforedFor.setText(mAct.getResources().getString(R.string.gmr_client_name));
        dialog.show();
        venueDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Shown after the dialog, so the loading spinner sits on top of it until the response
        // arrives.
        showLoading(mAct.getResources().getString(R.string.gmr_Getting_Venue_Detail));

        // venueId comes either from the arguments or from the latest summary response, and is
        // appended to the query string unchanged.
        String url = "Api/GroundManager/Assessment/VenueDetailById?id=" + this.venueId;
        // The token object is stored as JSON under TOKEN_RESPONSE. Without it no request is sent.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE",
                TokenResponse.class);
        if (tokenResponse != null) {
            // The header value is the token type and the access token joined by one space, for
            // example "Bearer abc".
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader(url, token);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Loading is dismissed before parsing, so a parse failure cannot leave the
                    // spinner up.
                    dismissLoading();
                    try {
                        VenueDetailedIdResponse venueDetailedIdResponse;
                        Gson gson = new Gson();
                        // For a non-2xx reply, response.body() is null and Gson returns null. The
                        // next line then throws, and the outer catch prints the exception.
                        venueDetailedIdResponse = gson.fromJson(response.body(), VenueDetailedIdResponse.class);
                        boolean status = venueDetailedIdResponse.getIsSuccess();
                        if (status) {
                            // The stadium name comes from the fragment's venueName field, not from
                            // this response.
                            statidum_name.setText(venueName);
                            address.setText(venueDetailedIdResponse.getData().getCompleteAddress());
                            sport_type.setText(venueDetailedIdResponse.getData().getTypeofSport());
                            type_of_Construction_name.setText(venueDetailedIdResponse.getData().getTypeofConstructionName());
                            city.setText(venueDetailedIdResponse.getData().getCity());
                            contractor.setText(venueDetailedIdResponse.getData().getContractorUsedForRenovations());
                            hemisphere.setText(venueDetailedIdResponse.getData().getHemisphere());
                            description.setText(venueDetailedIdResponse.getData().getDescription());
                            // A missing capacity is shown as empty text.
                            capacity.setText(venueDetailedIdResponse.getData().getCapacity() != null
                                    ? venueDetailedIdResponse.getData().getCapacity().toString() : "");
                            field_size.setText(venueDetailedIdResponse.getData().getFieldSize());
                            country.setText(venueDetailedIdResponse.getData().getCountryName());
                            // Contact number and email sit in their own try, so a failure there
                            // does not skip the client name handling below.
                            try {
                                clientContactNo.setText(venueDetailedIdResponse.getData().getClientContactNo());
                                clientEmail.setText(venueDetailedIdResponse.getData().getClientEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The client name row appears only for a non-null, non-empty name. The
                            // edit view is hidden in both branches.
                            if (venueDetailedIdResponse.getData().getClientName() != null && !venueDetailedIdResponse.getData().getClientName().equalsIgnoreCase("")) {
                                clientNameTextView.setVisibility(View.VISIBLE);
                                clientNameEditTextView.setVisibility(View.GONE);
                                clientNameTextView.setText(venueDetailedIdResponse.getData().getClientName());
                            } else {
                                clientNameEditTextView.setVisibility(View.GONE);
                                clientNameTextView.setVisibility(View.GONE);
                            }
                        } else {
                            // The server reported failure: a generic error toast is shown and the
                            // dialog fields stay empty.
                            Toast.makeText(mAct, mAct.getResources().getString(R.string.gmr_Server_Error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.gmr_Server_Error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fetches the summary for id. In both modes the shared ids, names and report number are first
     * replaced by the response's values. With value true, used by the Current tab, only the chart
     * is rebuilt. With value false the header texts, gauges, chart, rating, venue block and
     * weather are all filled.
     */
    private void callApiGetSummary(boolean value) {
        try {
            showLoading(mAct.getResources().getString(R.string.gmr_Loading_report));
            // The report id is appended as its decimal value, so an id of 0 is sent as 0.
            String url = "Api/GroundManager/ReportSummaryPageDetail?reportId=" + this.id;
            TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE",
                    TokenResponse.class);
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader(url, token);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    try {
                        UpdatedReportSummartPageResponse updatedReportSummartPageResponse;
                        Gson gson = new Gson();
                        updatedReportSummartPageResponse = gson.fromJson(response.body(),
                                UpdatedReportSummartPageResponse.class);

                        boolean status = updatedReportSummartPageResponse.getIsSuccess();
                        if (status) {
                            // Stored boxed. This is the only place reportId gets a value, which
                            // the lifetime filter then forwards.
                            reportId = updatedReportSummartPageResponse.getData().getReportId();
                            reportNumber = updatedReportSummartPageResponse.getData().getReportNumber();
                            // Taken from the first summary; an empty summary list keeps the
                            // current value.
                            if (updatedReportSummartPageResponse.getData().getVenueAssessmentSummaries() != null
                                    && updatedReportSummartPageResponse.getData().getVenueAssessmentSummaries().size() > 0) {
                                assessmentTypeId = updatedReportSummartPageResponse.getData().getVenueAssessmentSummaries().get(0)
                                        .getAssessmentTypeId();
                            }
                            // venueId becomes the string form of the response's venue id, for
                            // example 17 becomes "17", which openVenueDetail later appends to its
                            // URL.
                            venueId = String.valueOf(updatedReportSummartPageResponse.getData().getVenueId());
                            venueName = updatedReportSummartPageResponse.getData().getVenueName();
                            if (value) {
                                addGraphPhase2(updatedReportSummartPageResponse.getData().getRatingGraphs());
                            } else {
                                try {
                                    // Concatenating with "" turns a null value into the text
                                    // "null" instead of throwing. The try covers only these three
                                    // header texts, so a failure here still lets the gauges and
                                    // chart below be built.
                                    assessmentType.setText("" + updatedReportSummartPageResponse.getData().getAssessmentType());
                                    assessmentDate.setText("" + Utility.newFormattedDate(updatedReportSummartPageResponse.getData()
                                            .getAssessmentDate()));
                                    tvReportNumber.setText("" + updatedReportSummartPageResponse.getData().getReportNumber());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The gauges are appended to ll_middle, and its existing children
                                // are not removed first.
                                addChildLayout(updatedReportSummartPageResponse.getData());
                                addGraphPhase2(updatedReportSummartPageResponse.getData().getRatingGraphs());
                                // Passes the rating unboxed or as given; setRatingImage maps
                                // values outside 1 to 5 to the unrated state.
                                ratingView(updatedReportSummartPageResponse.getData().getRating());
                                venueView(updatedReportSummartPageResponse.getData().getVenueImage(),
                                        updatedReportSummartPageResponse.getData().getVenueCustomId());
                                setTestConditionWeather(updatedReportSummartPageResponse.getData().getWeatherConditionModel());
                            }
                        } else {
                            // The server's own message is shown when it reports failure.
                            Utility.showToastMessage(mAct, updatedReportSummartPageResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each label is a resource prefix followed by the value. venueName here is the field just set
     * from the response.
     */
    private void venueView(final String venueImage, String venueCustomId) {
        this.venueID.setText(mAct.getResources().getString(R.string.gmr_Venue_ID) + venueCustomId);
        this.venueNameTV.setText(mAct.getResources().getString(R.string.gmr_Venue_Name) + this.venueName);
        // A null or empty URL loads the placeholder drawable directly. Otherwise the placeholder
        // is shown until the remote image loads.
        if (venueImage != null && !venueImage.equalsIgnoreCase("")) {
            Picasso.get().load(venueImage).placeholder(R.drawable.venueplaceholder).into(this.venueImage);
        } else {
            Picasso.get().load(R.drawable.venueplaceholder).into(this.venueImage);
        }
    }

    private void ratingView(int rating) {
        setRatingImage(rating);
    }

    /**
     * Ratings 1 to 5 select the matching star drawable and text. Any other value, including 0 or a
     * negative number, shows the empty star and the not-rated message.
     */
    private void setRatingImage(int rating) {
        switch (rating) {
            case 1:
                imgRating.setImageResource(R.drawable.logostar_1);
                tvRating.setText(R.string.rating_1);
                break;
            case 2:
                imgRating.setImageResource(R.drawable.logostar_2);
                tvRating.setText(R.string.rating_2);
                break;
            case 3:
                imgRating.setImageResource(R.drawable.logostar_3);
                tvRating.setText(R.string.rating_3);
                break;
            case 4:
                imgRating.setImageResource(R.drawable.logostar_4);
                tvRating.setText(R.string.rating_4);
                break;
            case 5:
                imgRating.setImageResource(R.drawable.logostar_5);
                tvRating.setText(R.string.rating_5);
                break;
            default:
                imgRating.setImageResource(R.drawable.logostar_0);
                tvRating.setText(R.string.pitch_has_not_been_rated);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or by an outside touch, so only
     * dismissLoading closes it.
     */
    private void showLoading(String message) {
        progressDialog = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Checks for a null or already closed dialog, for example when a callback arrives after the
     * dialog has already been closed.
     */
    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view has to be focusable and focused to receive key events; otherwise the back
        // key would not reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release, so one press triggers one replacement. It rebuilds
                // ViewResultFragment with the venue keys instead of popping the back stack.
                // Returning true consumes the back event, and any other key returns false and
                // passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new ViewResultFragment();
                    Bundle b = new Bundle();
                    b.putString("key2", "view_results");
                    b.putString("key", venueId);
                    b.putString("key1", venueName);
                    fragment.setArguments(b);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.backBtn, R.id.tvCurrent, R.id.tvLifeTime, R.id.tvYear, R.id.tvLatest, R.id.tvMonth})
    public void onViewClicked(View view) {
        // Each time tab first restyles the tabs and then loads data. Latest, month and year ask
        // the filter endpoint for 7, 30 and 180 days. Lifetime opens the date range dialog.
        // Current reloads the summary and redraws only the chart.
        switch (view.getId()) {
            case R.id.backBtn:
                // Same navigation as the hardware back key handled in onResume: ViewResultFragment
                // is rebuilt with key2 "view_results" and the current venue id and name.
                Fragment fragment = new ViewResultFragment();
                Bundle b = new Bundle();
                b.putString("key2", "view_results");
                b.putString("key", venueId);
                b.putString("key1", venueName);
                fragment.setArguments(b);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                transaction.commit();
                break;
            case R.id.tvLatest:
                changeThemeTimeTv(1);
                callFilterAPI(7);
                break;
            case R.id.tvMonth:
                changeThemeTimeTv(2);
                callFilterAPI(30);
                break;
            case R.id.tvYear:
                changeThemeTimeTv(3);
                callFilterAPI(180);
                break;
            case R.id.tvLifeTime:
                changeThemeTimeTv(4);
                openGraphFilterDialog();
                break;
            case R.id.tvCurrent:
                changeThemeTimeTv(5);
                callApiGetSummary(true);
                break;

        }
    }

    // Highlights the selected time filter: 1 latest, 2 month, 3 year, 4 lifetime, 5 current
    private void changeThemeTimeTv(int pos) {
        // Each case paints the chosen tab white on tv_grounds_time and resets the other four to
        // black_overlay on white. Values outside 1 to 5 change nothing.
        switch (pos) {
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
                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));
                tvMonth.setTextColor(getResources().getColor(R.color.white));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));
                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));
                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));
                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));
                tvYear.setTextColor(getResources().getColor(R.color.white));
                tvYear.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));
                break;
            case 4:
                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                tvCurrent.setTextColor(getResources().getColor(R.color.black_overlay));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.white));
                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
                tvLifeTime.setTextColor(getResources().getColor(R.color.white));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));
                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 5:
                tvLatest.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLatest.setBackgroundColor(getResources().getColor(R.color.white));
                tvCurrent.setTextColor(getResources().getColor(R.color.white));
                tvCurrent.setBackgroundColor(getResources().getColor(R.color.tv_grounds_time));
                tvMonth.setTextColor(getResources().getColor(R.color.black_overlay));
                tvMonth.setBackgroundColor(getResources().getColor(R.color.white));
                tvLifeTime.setTextColor(getResources().getColor(R.color.black_overlay));
                tvLifeTime.setBackgroundColor(getResources().getColor(R.color.white));
                tvYear.setTextColor(getResources().getColor(R.color.black_overlay));
                tvYear.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Posts the report id and a day count as JSON, for example {"ReportId": 42, "Days": 30} for
     * the month tab, and redraws the chart from the returned rating points.
     */
    private void callFilterAPI(int days) {
        // The message is a literal string here rather than a resource like the other loading
        // messages.
        showLoading("Updating Graph..");
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE",
                TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ReportId", this.id);
        jsonObject.addProperty("Days", days);

        // Without a stored token no request is sent.
        if (tokenResponse != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class)
                    .apiCallWithHeader(token, "Api/GroundManager/Report/FilterRatingGraph", jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    try {
                        FilterGraphResponse filterGraphResponse;
                        Gson gson = new Gson();
                        filterGraphResponse = gson.fromJson(response.body(), FilterGraphResponse.class);
                        boolean status = filterGraphResponse.getIsSuccess();
                        if (status) {
                            // An empty successful result clears the chart instead of calling
                            // addGraphPhase2, which would only show a no-data toast and leave the
                            // old chart in place.
                            if (filterGraphResponse.getData().size() > 0) {
                                addGraphPhase2(filterGraphResponse.getData());
                            } else {
                                chart.clear();
                            }
                        } else {
                            // The server's message is shown and the chart is left unchanged.
                            Utility.showToastMessage(mAct, filterGraphResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.gmr_Server_Error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds a combined chart from the rating points. Each item becomes one x index, with a line
     * point for its rating coloured by its colour code and a bar for its lighting hours. A null
     * list does nothing, and an empty list shows a no-data toast and leaves the chart as it was.
     */
    private void addGraphPhase2(List<RatingGraph> ratingGraphs) {
        // Refresh the chart first
        if (chart != null) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
        if (ratingGraphs != null) {
            if (ratingGraphs.size() > 0) {
                final ArrayList<String> xVals;

                xVals = new ArrayList<String>();
                ArrayList<Entry> entries = new ArrayList<>();
                ArrayList<Integer> entryColors = new ArrayList<>();
                for (int i = 0; i < ratingGraphs.size(); i++) {
                    // Labels are kept in a list with the same indexes as the entries, so the axis
                    // formatter can look them up by x value.
                    xVals.add(Utility.newGraphDate(ratingGraphs.get(i).getDate()));
                    // A missing rating is drawn as 0, so every index still has a line point.
                    if (ratingGraphs.get(i).getRating() != null) {
                        entries.add(new Entry(i, ratingGraphs.get(i).getRating()));
                    } else {
                        entries.add(new Entry(i, 0));
                    }
                    // Color.parseColor throws for a null or unparseable code. The exception leaves
                    // this method before the chart is configured, and the callers' try blocks
                    // catch it.
                    entryColors.add(Color.parseColor(ratingGraphs.get(i).getmColorCode()));

                }
                //graph
                if (this.chart != null) {
                    this.chart.getDescription().setEnabled(false);
                    this.chart.setDrawGridBackground(false);
                    this.chart.setDragEnabled(false);
                    this.chart.setScaleEnabled(false);
                    this.chart.setPinchZoom(false);
                    this.chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    this.chart.getAxisRight().setDrawTopYLabelEntry(false);
                    this.chart.setExtraOffsets(10f, 0f, 10f, 0f);
                    this.chart.getAxisRight().setDrawGridLines(true);
                    this.chart.getAxisLeft().setDrawGridLines(false);
                    // Bars are drawn before the line, so the line stays on top of them.
                    chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
                    });

                    // To show Barchart Shadow
                    chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    chart.getRenderer().getPaintRender().setShadowLayer(3, 5, 3, Color.GRAY);
                    // get the legend
                    Legend l = chart.getLegend();
                    // modify the legend ...
                    l.setWordWrapEnabled(true);

                    // The legend sits centred below the chart in one wrapped row, outside the
                    // drawing area.
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    l.setDrawInside(false);

                    XAxis xAxis = this.chart.getXAxis();
                    xAxis.setAvoidFirstLastClipping(true);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    // This minimum is replaced below by the line data's range once the data is
                    // set.
                    xAxis.setAxisMinValue(0);

                    try {
                        if (xVals.size() > 0) {
                            // Clamps the axis value into the label list before indexing. For
                            // example, with 3 labels a value of -1 uses index 0, 2.5 truncates to
                            // index 2, and 5 clamps to index 2.
                            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    if (value < 0) {
                                        value = 0;
                                    }
                                    if (value >= xVals.size()) {
                                        value = xVals.size() - 1;
                                    }
                                    return xVals.get((int) value);
                                }
                            };
                            xAxis.setValueFormatter(formatter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Labels are vertical, with the label count equal to the point count and
                    // forced, so one label lands on each index.
                    xAxis.setLabelRotationAngle(90f);
                    xAxis.setLabelCount(xVals.size(), true);
                    YAxis rightAxis = this.chart.getAxisRight();
                    rightAxis.setEnabled(true);
                    rightAxis.setAxisMinimum(0);

                    YAxis leftAxis = this.chart.getAxisLeft();
                    leftAxis.setAxisMinimum(0);

                    CombinedData data = new CombinedData();

                    LineData dataEvenPercentageableLineDataChangeSizeInside = generateLineData(entries, entryColors);


                    // The bars follow the left axis and the line the right axis, as set in
                    // generateBarData and generateLineData.
                    data.setData(generateBarData(ratingGraphs));


                    if (entries.size() > 0) {
                        data.setData(dataEvenPercentageableLineDataChangeSizeInside);
                    }
                    this.chart.setData(data);
                    // Half a unit of padding on each side keeps the first and last points off the
                    // edges. For example, points 0 to 4 give an x range of -0.5 to 4.5.
                    if (this.chart.getLineData() != null) {
                        this.chart.getXAxis().setAxisMaximum(this.chart.getLineData().getXMax() + 0.5f);
                        this.chart.getXAxis().setAxisMinimum(this.chart.getLineData().getXMin() - 0.5f);
                    }
                    // The rating axis is fixed at 0 to 6 in steps of 1, which leaves headroom
                    // above a 5 rating.
                    this.chart.getAxisRight().setGranularity(1);
                    this.chart.getAxisRight().setAxisMaximum(6f);
                    this.chart.getAxisRight().setAxisMinimum(0);
                    this.chart.getAxisRight().setGranularityEnabled(true);
                    // The left axis, which carries the bars, is sized from the combined data's y
                    // range. If that range is smaller than the number of points, the top is raised
                    // by the shortfall and then padded by a step that depends on its size. For
                    // example, max 5, min 0 and 8 points give diff 5, shortfall 3 and top 8, so
                    // the left max becomes 9.
                    float rightAxisMax = ((CombinedData) this.chart.getData()).getYMax();
                    float rightAxisMin = ((CombinedData) this.chart.getData()).getYMin();
                    float diff = rightAxisMax - rightAxisMin;
                    if (diff < ratingGraphs.size()) {
                        float diffValue = ratingGraphs.size() - diff;
                        rightAxisMax = rightAxisMax + diffValue;
                        // The nested checks overwrite each other, so the largest matching step
                        // wins. For example, a top of 150 is set to 151, then 160, then 250. A top
                        // of 0 or less uses 10 instead.
                        if (rightAxisMax > 0) {
                            this.chart.getAxisLeft().setAxisMaximum(rightAxisMax + 1f);

                            if (rightAxisMax > 10) {
                                this.chart.getAxisLeft().setAxisMaximum(rightAxisMax + 10f);

                                if (rightAxisMax > 100) {
                                    this.chart.getAxisLeft().setAxisMaximum(rightAxisMax + 100f);

                                    if (rightAxisMax > 1000) {
                                        this.chart.getAxisLeft().setAxisMaximum(rightAxisMax + 1000f);

                                        if (rightAxisMax > 10000) {
                                            this.chart.getAxisLeft().setAxisMaximum(rightAxisMax + 10000f);
                                        }
                                    }
                                }
                            }
                        } else {
                            this.chart.getAxisLeft().setAxisMaximum(10f);
                        }
                        // In this branch the left minimum becomes the lowest y value across bars
                        // and line, replacing the 0 set earlier. If the range is already at least
                        // the point count, the left axis keeps its automatic maximum and the
                        // minimum of 0.
                        this.chart.getAxisLeft().setAxisMinimum(rightAxisMin);
                    }
                    this.chart.invalidate();
                }
            } else {
                // Reached only for an empty, non-null list.
                Toast.makeText(mAct, mAct.getResources().getString(R.string.gmr_No_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns one green bar data set on the left axis. A bar width of 0.15 of an x unit keeps the
     * bars thin beneath the line points.
     */
    private BarData generateBarData(List<RatingGraph> ratingGraphs) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();

        for (int index = 0; index < ratingGraphs.size(); index++) {
            // Lighting hours pass through string conversion. Items without lighting hours get no
            // bar and keep their index, so the bars stay aligned with the line points.
            if (ratingGraphs.get(index).getLightingHours() != null) {
                entries1.add(new BarEntry(index, Float.valueOf("" + ratingGraphs.get(index).getLightingHours())));
            }
        }

        BarDataSet set1;

        set1 = new BarDataSet(entries1, "Uses Hours");
        set1.setColor(Color.parseColor("#69A147"));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData d = new BarData(set1);
        float barWidth = 0.15f;
        d.setBarWidth(barWidth);

        return d;
    }

    /**
     * Builds a single cubic-curve line on the right axis. Each circle takes the colour at the same
     * position in lineColors, so that list has to line up with the entries. The line width is set
     * twice, and the later value of 2.5 is the one that applies.
     */
    private LineData generateLineData(ArrayList<Entry> dataValue, ArrayList<Integer> lineColors) {

        LineData d = new LineData();

        LineDataSet lineDataSetCoverageEarth = new LineDataSet(dataValue, "Rating Value");
        lineDataSetCoverageEarth.setColor(Color.parseColor("#Aebba6"));
        lineDataSetCoverageEarth.setCircleColors(lineColors);
        lineDataSetCoverageEarth.setDrawCircleHole(false);
        lineDataSetCoverageEarth.setCircleRadius(6f);
        lineDataSetCoverageEarth.setLineWidth(5f);

        lineDataSetCoverageEarth.setValueTextSize(9f);
        lineDataSetCoverageEarth.setDrawFilled(false);
        lineDataSetCoverageEarth.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSetCoverageEarth.setDrawHighlightIndicators(false);

        lineDataSetCoverageEarth.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSetCoverageEarth.setLineWidth(2.5f);
        d.addDataSet(lineDataSetCoverageEarth);

        return d;
    }

    /**
     * Applies one colour to the progress drawable for every state. setProgressTintList needs API
     * 21 or later.
     */
    public static void colorProgressBar(ProgressBar progressBar, int roundBarColor) {
        ColorStateList progressTintList = ColorStateList.valueOf(roundBarColor);
        progressBar.setProgressTintList(progressTintList);
    }

    /**
     * Adds one circular gauge to ll_middle for each category summary. Each gauge shows the score
     * as a percentage of the total, a colour, a tooltip with the raw numbers, and an arrow with
     * the change against the previous score.
     */
    private void addChildLayout(final Data data) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // Colours cycle by index, so the seventh category reuses the first colour because 6 % 6 =
        // 0. A category named Total, in any letter case, gets a fixed green instead.
        String [] colorCode = new String [] {"#4F6228", "#76923B", "#96c532", "#4F6228", "#76923B", "#96c532"};
        if (data.getVenueAssessmentSummaries() != null) {
            for (int i = 0; i < data.getVenueAssessmentSummaries().size(); i++) {
                // A final copy of i, needed because the click listener below cannot capture the
                // loop variable.
                final int pos = i;
                //Inflate Circular graph
                View circularGraphView = inflater.inflate(R.layout.circular_graph, null);

                ProgressBar circularProgressBar = circularGraphView.findViewById(R.id.circularProgressbar);
                TextView ctName = circularGraphView.findViewById(R.id.ctName);
                final TextView textPercentageVibe = circularGraphView.findViewById(R.id.texPercentageVibe);
                final TextView textScorePercentage = circularGraphView.findViewById(R.id.textScorePercentage);

                ImageView progressArrow = circularGraphView.findViewById(R.id.progressArrow);
                try {
                    ctName.setText("" + data.getVenueAssessmentSummaries().get(i).getCategoryName());
                    // The percentage is score * 100 / total. For example, 18 of 24 gives 75.0 and
                    // is shown as 75%, with Math.round rounding half up. If any step here throws,
                    // the catch skips the rest of this block and the gauge keeps its layout
                    // defaults.
                    double value = (data.getVenueAssessmentSummaries().get(i).getSumOfScoreRating() * 100d)
                            / data.getVenueAssessmentSummaries().get(i).getSumOfTotalRating();
                    Log.e("percentage", "" + value);
                    textScorePercentage.setText(Math.round(value) + "%");
                    if (data.getVenueAssessmentSummaries().get(i).getCategoryName() != null &&
                            data.getVenueAssessmentSummaries().get(i).getCategoryName().equalsIgnoreCase("Total")) {
                        textScorePercentage.setTextColor(Color.parseColor("#00B050"));
                    } else {
                        textScorePercentage.setTextColor(Color.parseColor(colorCode[i % colorCode.length]));
                    }

                    // The tooltip shows the raw numbers, for example "Surface: 18/24". A null
                    // score is shown as 0, and the values are read again at tap time through pos.
                    textScorePercentage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String toolTip = data.getVenueAssessmentSummaries().get(pos).getCategoryName() + ": "
                                    + ((data.getVenueAssessmentSummaries().get(pos).getSumOfScoreRating() == null) ? "0"
                                    : data.getVenueAssessmentSummaries().get(pos).getSumOfScoreRating())
                                    + "/"
                                    + data.getVenueAssessmentSummaries().get(pos).getSumOfTotalRating();
                            new SimpleTooltip.Builder(mAct)
                                    .anchorView(textScorePercentage)
                                    .text(toolTip)
                                    .gravity(Gravity.BOTTOM)
                                    .animated(true)
                                    .transparentOverlay(true)
                                    .build()
                                    .show();

                        }
                    });

                    // The progress bar gets the truncated percentage, so 74.9 becomes 74 while the
                    // label above rounds it to 75.
                    circularProgressBar.setProgress((int) value);
                    if (data.getVenueAssessmentSummaries().get(i).getCategoryName() != null &&
                            data.getVenueAssessmentSummaries().get(i).getCategoryName().equalsIgnoreCase("Total")) {
                        colorProgressBar(circularProgressBar, Color.parseColor("#00B050"));
                    } else {
                        colorProgressBar(circularProgressBar, Color.parseColor(colorCode[i % colorCode.length]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // With no previous score, the arrow is shown in yellow and the change text is
                    // cleared.
                    if (data.getVenueAssessmentSummaries().get(i).getPreviousScoredRating() == null) {
                        progressArrow.setVisibility(View.VISIBLE);
                        progressArrow.setImageResource(R.drawable.arrow_yellow);
                        textPercentageVibe.setText("");

                    } else {
                        try {
                            // The change is the absolute difference between the previous and
                            // current percentages. For example, a previous score of 15 and a
                            // current score of 18 out of 24 give |62.5 - 75| = 12.5, shown as 12%.
                            // A change of zero leaves the text as the layout set it.
                            double valueNew = Math.abs(data.getVenueAssessmentSummaries().get(i).getPreviousScoredRating() * 100d
                                    / data.getVenueAssessmentSummaries().get(i).getSumOfTotalRating()
                                    - (data.getVenueAssessmentSummaries().get(i).getSumOfScoreRating() * 100d)
                                    / data.getVenueAssessmentSummaries().get(i).getSumOfTotalRating());
                            if (valueNew != 0) {
                                textPercentageVibe.setText(((int) valueNew) + "%");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The arrow direction comes from the progress string, not from the
                        // computed change: "-1" shows red down, "1" grey up and "0" yellow. Any
                        // other value keeps the layout's arrow. A null progress throws, and the
                        // catch then hides the arrow and shows NA.
                        if (data.getVenueAssessmentSummaries().get(i).getProgress().equalsIgnoreCase("-1")) {
                            progressArrow.setImageResource(R.drawable.arrow_down_red);
                        } else if (data.getVenueAssessmentSummaries().get(i).getProgress().equalsIgnoreCase("1")) {
                            progressArrow.setImageResource(R.drawable.arrow_up_grey);
                        } else if (data.getVenueAssessmentSummaries().get(i).getProgress().equalsIgnoreCase("0")) {
                            progressArrow.setImageResource(R.drawable.arrow_yellow);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressArrow.setVisibility(View.GONE);
                    textPercentageVibe.setText("NA");
                }
                // The gauge is added even if the blocks above failed, so every summary still gets
                // a tile.
                ll_middle.addView(circularGraphView);
            }
        }
    }

    /**
     * Shows a range dialog with from and to fields, each opening its own calendar dialog. The
     * confirm button validates the range, closes the dialog and starts FilterGraphActivity with
     * the two date strings and reportId.
     */
    private void openGraphFilterDialog() {
        final Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setCancelable(true);
        builder.setContentView(R.layout.graph_filter_dillog);
        WindowManager.LayoutParams popup = new WindowManager.LayoutParams();
        popup.copyFrom(builder.getWindow().getAttributes());
        popup.width = WindowManager.LayoutParams.MATCH_PARENT;
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popup.gravity = Gravity.CENTER;
        builder.getWindow().setAttributes(popup);

        // Stored in fields so that the picker callbacks and isValid read this dialog's inputs.
        fromDate = (EditText) builder.findViewById(R.id.fromDate);
        toDate = (EditText) builder.findViewById(R.id.toDate);
        Button next = (Button) builder.findViewById(R.id.save_notes);

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The from picker always starts from a fresh calendar at the current date and
                    // time.
                    calendar = Calendar.getInstance();
                    final Dialog builder = new Dialog(mAct);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The calendar dialog cannot be cancelled with back. It closes only by picking
                    // a day or tapping the cross.
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.dialog_calender_date);
                    builder.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    final WindowManager.LayoutParams popup = new WindowManager.LayoutParams();
                    popup.copyFrom(builder.getWindow().getAttributes());
                    popup.width = WindowManager.LayoutParams.MATCH_PARENT;
                    popup.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    popup.gravity = Gravity.CENTER;

                    builder.getWindow().setAttributes(popup);

                    ImageView imgCross = builder.findViewById(R.id.imgCross);
                    CalendarView calendarView = builder.findViewById(R.id.calenderView);
                    imgCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    try {
                        // Set max date
                        long maxDate = System.currentTimeMillis() - 1000;
                        // A maximum of one second before now keeps every future day out of the
                        // calendar.
                        calendarView.setMaxDate(maxDate);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        calendar.set(year, month, day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                        @Override
                        public void onSelectedDayChange(CalendarView view, int year,
                                                        int month, int dayOfMonth) {

                            // Only the date changes. The time of day from getInstance is kept, so
                            // selectedDateFrom is not midnight.
                            calendar.set(year, month, dayOfMonth);

                            selectedDateFrom = calendar.getTimeInMillis();
                            // Written in the dd-MMM-yyyy pattern with the default locale, the same
                            // pattern that isValid parses back.
                            String monthName = new SimpleDateFormat("dd-MMM-yyyy").
                                    format(calendar.getTime());
                            fromDate.setText(monthName);
                            builder.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Dialog builder = new Dialog(mAct);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.dialog_calender_date);
                    builder.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    final WindowManager.LayoutParams popup = new WindowManager.LayoutParams();
                    popup.copyFrom(builder.getWindow().getAttributes());
                    popup.width = WindowManager.LayoutParams.MATCH_PARENT;
                    popup.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    popup.gravity = Gravity.CENTER;

                    builder.getWindow().setAttributes(popup);

                    ImageView imgCross = builder.findViewById(R.id.imgCross);
                    CalendarView calendarView = builder.findViewById(R.id.calenderView);
                    imgCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    try {
                        // Set max date
                        long maxDate = System.currentTimeMillis() - 1000;
                        calendarView.setMaxDate(maxDate);
                        // Read before this picker creates its own calendar, so it uses the one
                        // left by the from picker.
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        calendar.set(year, month, day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                        @Override
                        public void onSelectedDayChange(CalendarView view, int year,
                                                        int month, int dayOfMonth) {

                            // A fresh instance here means picking the to date does not change the
                            // from picker's calendar value.
                            calendar = Calendar.getInstance();
                            calendar.set(year, month, dayOfMonth);

                            selectedDateTo = calendar.getTimeInMillis();
                            String monthName = new SimpleDateFormat("dd-MMM-yyyy").
                                    format(calendar.getTime());
                            toDate.setText(monthName);
                            builder.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on invalid input apart from the toast that isValid shows; the
                // dialog stays open for correction.
                if (isValid()) {
                    builder.dismiss();
                    Utility.hideKeyboard(getActivity());
                    // The dates are passed as the displayed strings, and reportId as the boxed
                    // value from the summary response.
                    Intent intent = new Intent(getActivity(), FilterGraphActivity.class);
                    intent.putExtra("fromDate", fromDate.getText().toString());
                    intent.putExtra("toDate", toDate.getText().toString());
                    intent.putExtra("reportId", reportId);
                    intent.putExtra("manageHeader", "ManagerReport");
                    startActivity(intent);
                }
            }
        });

        builder.show();
    }

    /**
     * Requires both fields to be filled and the from day to be strictly before the to day. Equal
     * days are rejected, so the same day in both fields shows the from-to message.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(fromDate.getText().toString())) {
            Toast.makeText(getActivity(), R.string.valid_from_dates, Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(toDate.getText().toString())) {
            Toast.makeText(getActivity(), R.string.valid_to_dates, Toast.LENGTH_LONG).show();
            return false;
        } else {
            // Uses the same pattern and default locale as the pickers, so each field's text parses
            // back to midnight of the chosen day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                Date firstDate = sdf.parse(fromDate.getText().toString());
                Date secondDate = sdf.parse(toDate.getText().toString());
                if (firstDate.compareTo(secondDate) < 0) {
                    return true;
                } else {
                    Toast.makeText(getActivity(), mAct.getResources().getString(R.string.gmr_From_To_Date), Toast.LENGTH_LONG).show();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
