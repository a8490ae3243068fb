/*
 * Renders a submitted ground assessment report for viewing, with its inputs disabled. Creating the
 * view builds a venue-information block and fetches the report by id. The response fills that
 * block and sets assessmentRequestId, venueId and testData, the assessment's Firestore document,
 * then requests the shared-user list, whose answer arrives in onSuccess. The host then calls
 * refreshView per category, which reads that document once, keeps a snapshot listener on it,
 * merges the report's scores, ranges, graphs and readings into questions matched by id, and
 * rebuilds mainLayout block by block. refreshView with a category therefore needs the report
 * response and testData first.
 */
package com.welraro.groundsman.viewonly.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.groundreport.view.FilterGraphActivity;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.multiple_image_list.view.ImageListAdapter;
import com.welraro.groundsman.multiple_image_list.view.interfaces.OnCloseBtnClickListener;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.self_assessment.Questions;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.GetSharedUserResponse;
import com.welraro.groundsman.self_assessment.model.submitAssessment.SubmitAssesmentResponse;
import com.welraro.groundsman.self_assessment.view.MultiSelectionSpinner;
import com.welraro.groundsman.self_assessment.view.Ranges;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.viewonly.model.LocationGraph;
import com.welraro.groundsman.viewonly.model.Users;
import com.welraro.groundsman.viewonly.model.ViewDetailByIDResponse;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen content is built by inflating layout pieces and appending them to mainLayout, so the
 * order on screen is the order of the add calls. As MultiSelectionSpinner listener it echoes
 * picked names in a snackbar. As ApiCallbacks target it receives the results of calls made through
 * WebServiceCaller, which pass the called path back as apiType.
 */
public class ViewDynamicFragment extends Fragment implements MultiSelectionSpinner.OnMultipleItemsSelectedListener, ApiCallbacks {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "venueName";
    final boolean[] isDataLoadedFromDb = {false};
    ArrayList<String> selectedUserList = new ArrayList<>();
    /**
     * Number of question headers added since the last refreshView. addHeader raises it before
     * storing the question in tempMap under its decimal text, so the valid keys run from "1" to
     * collas.
     */
    int collas = 0;
    private String mParam1;
    private String fragmentName;
    private String mParam2;
    private Activity mAct;
    private View parentView;
    private LinearLayout mainLayout;
    private Data localData;
    /**
     * Request id from the report response, truncated through intValue. It names the Firestore
     * document in testData and is copied into localData before every render from stored data and
     * before every write. It stays 0 until the response sets it.
     */
    private long assessmentRequestId = 0;
    private String assessmentType = "";
    /**
     * reportId holds the reportNumber argument; submittedBy is set from the stored login response
     * once the report arrives.
     */
    private String submittedBy, reportNo = "", reportDate = "", reportId = "";
    /**
     * Firestore document for the assessment, in the collection named by the stored Firestore id.
     * It is null until the report response arrives and that id exists. refreshView with a category
     * reads and listens to it, and updateRealTime overwrites it.
     */
    private DocumentReference testData;
    /**
     * Live listener on testData for the category on screen. refreshView removes the old one before
     * adding a new one, and onDestroyView removes it, so these paths keep at most one registered.
     */
    private ListenerRegistration snapshotRegistration;
    private MultiSelectionSpinner multiSelectionSpinner;
    /**
     * Starts as the parsed venueId argument and is replaced by the venue id from the report
     * response, truncated through intValue.
     */
    private long venueId;
    private TextView tvShareUser;
    private RecyclerView recyclerView;
    private ViewGenreListAdapter mAdapter;
    private Dialog dialog;
    /**
     * Parsed report detail. refreshView reads it again for every question merge, and onSuccess
     * reads it for preselected users, so it must be loaded before either runs with data.
     */
    private ViewDetailByIDResponse viewDetailByIDResponse;
    private ImageView img1, img2, img3, img4, img5, img6, btn_close1, btn_close2, btn_close3,
            btn_close4, btn_close5, btn_close6, filterGraphIcon;
    private FrameLayout root1, root2, root3, root4, root5, root6;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so a later showLoading
     * builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    private RecyclerView imageRecyclerView;
    private int lastpick;
    private OnCloseBtnClickListener onCloseBtnClickListener;
    private ImageListAdapter imageListAdapter;
    /**
     * Users returned by the shared-user call, each marked selected when its email matches a user
     * already shared on the report. Both the onSuccess binding and CustomFilterDialog hand this
     * list to ViewGenreListAdapter.
     */
    private ArrayList<com.welraro.groundsman.self_assessment.model.sharedUsersList.Data> userlist;
    private TextView noImageTv, title;
    private String venueName;
    private FirebaseFirestore db;
    /**
     * Question per header number, filled by addHeader. refreshView resets collas but does not
     * clear this map, so stale keys above collas remain; they are never read because the collapse
     * loop stops at collas.
     */
    HashMap<String, Questions> tempMap = new HashMap<>();
    private long id;

    /**
     * Packs the arguments that onCreate reads back. venueId travels as text and is parsed with
     * Long.valueOf, so it has to be a decimal number; a null or non-numeric value throws
     * NumberFormatException when the fragment is created. id is the report id sent to the detail
     * endpoint.
     */
    public static ViewDynamicFragment newInstance(String param1, String venueName, String venueId, String reportNumber, long id) {
        ViewDynamicFragment fragment = new ViewDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString("venueName", venueName);
        args.putString("venueId", venueId);
        args.putString("reportNumber", reportNumber);
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before any view exists; onCreateView later depends on
     * fragmentName and id having been read here. Without arguments every field keeps its default,
     * and the detail request goes out with id 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString("venueName");
            venueId = Long.valueOf(getArguments().getString("venueId"));
            reportId = getArguments().getString("reportNumber");
            id = getArguments().getLong("id");
        }
    }

    /**
     * mAct and db are assigned before setUI because building the venue block uses mAct for
     * inflation, preferences and the request callbacks, and the callback uses db to create
     * testData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        mAct = getActivity();
        db = FirebaseFirestore.getInstance();
        setUI();
        return parentView;
    }

    /**
     * @function Method is used to initialize the UI components of the fragment
     */
    private void setUI() {
        mainLayout = parentView.findViewById(R.id.mainLayout);

        addCustomVenueView(fragmentName);
    }

    /**
     * Sends the shared-user request with an Authorization value built as token type, a space and
     * access token, for example Bearer abc. The answer comes back through onSuccess with this path
     * as apiType. Nothing is sent when no token is stored, and mAct must be a HelperActivity or
     * the cast throws ClassCastException.
     */
    private void callSharedUserListAPI() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct,
                "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            String authHeader = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/Assessment/GetSharedUsersList", authHeader, (HelperActivity) mAct, this);
        }
    }

    /**
     * Builds the venue-information block, appends it, disables its controls, then fetches the
     * report detail and fills the block when the response arrives. Because the fields are filled
     * asynchronously, the block is on screen empty first. Each call sends a fresh request, and on
     * success it sets the request id, venue id and testData again.
     */
    private void addCustomVenueView(String fragmentName) {
        LayoutInflater customVenue = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root layout attributes of layout_venue_info are not
        // applied until mainLayout adds the view.
        View inflatedLayout = customVenue.inflate(R.layout.layout_venue_info, null);
        ImageView viewUsages = inflatedLayout.findViewById(R.id.viewUsages);
        LinearLayout llUsages = inflatedLayout.findViewById(R.id.llUsages);
        LinearLayout llLighting = inflatedLayout.findViewById(R.id.llLighting);


        TextView tvVenueName = inflatedLayout.findViewById(R.id.tvVenueName);
        TextView tvDate = inflatedLayout.findViewById(R.id.tvDate);
        TextView tvReportNumber = inflatedLayout.findViewById(R.id.tvReportNumber);
        multiSelectionSpinner = inflatedLayout.findViewById(R.id.spShareTest);
        tvShareUser = inflatedLayout.findViewById(R.id.tvShareUser);
        LinearLayout shareLayout = inflatedLayout.findViewById(R.id.shareLayout);
        // The share row is hidden, while the share-user dialog stays wired to tvShareUser.
        shareLayout.setVisibility(View.GONE);

        tvShareUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomFilterDialog();
            }
        });

        EditText etRugby = inflatedLayout.findViewById(R.id.etRugby);
        EditText etFootball = inflatedLayout.findViewById(R.id.etFootball);
        EditText etTraningHours = inflatedLayout.findViewById(R.id.etTraningHours);
        EditText etAccumulativeHours = inflatedLayout.findViewById(R.id.etAccumulativeHours);
        // The accumulative field is hidden but still receives the same total as etTotalHours.
        etAccumulativeHours.setVisibility(View.GONE);
        EditText etUsageNumber = inflatedLayout.findViewById(R.id.etUsageNumber);
        EditText etTotalHours = inflatedLayout.findViewById(R.id.etTotalHours);
        EditText etRigsNumber = inflatedLayout.findViewById(R.id.etRigsNumber);
        EditText etModelNumber = inflatedLayout.findViewById(R.id.etModelNumber);
        EditText etLightingHr = inflatedLayout.findViewById(R.id.etLightingHr);
        Button btn = inflatedLayout.findViewById(R.id.btnNext);
        Spinner spBulbType = inflatedLayout.findViewById(R.id.spBulbType);
        // The next button stays in the layout but invisible, so it keeps its space without being
        // usable.
        btn.setVisibility(View.INVISIBLE);

        // Order matters: the response handler selects positions 0 to 3 for N/A, HPS, LED and any
        // other text. Inserting or reordering entries changes which label a report shows.
        String[] bulbType = {"N/A",
                getString(R.string.vd_bulb_typehps),
                getString(R.string.vd_bulbtype_led),
                getString(R.string.vd_bulbtype_both)
        };
        ArrayAdapter<String> bulbTypeaAdapter = new ArrayAdapter<String>(mAct, R.layout.spinner_layout_view, bulbType);
        bulbTypeaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spBulbType.setAdapter(bulbTypeaAdapter);
        // The bulb-type listener has no effect; the shown selection comes only from the response.
        spBulbType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, final long rowID) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        EditText etBulbWattageNumber = inflatedLayout.findViewById(R.id.etBulbWattageNumber);
        Switch switchUnderSoil = inflatedLayout.findViewById(R.id.switchUnderSoil);
        Switch switchLighting = inflatedLayout.findViewById(R.id.switchLighting);
        LinearLayout switchLayoutLighting = inflatedLayout.findViewById(R.id.switchLayoutLighting);
        LinearLayout switchLayout = inflatedLayout.findViewById(R.id.switchLayout);
        EditText etGroundTemp = inflatedLayout.findViewById(R.id.etGroundTemp);
        Spinner spSubAir = inflatedLayout.findViewById(R.id.spSubAir);
        LinearLayout llSubAir = inflatedLayout.findViewById(R.id.llSubAir);
        EditText etAirSystemName = inflatedLayout.findViewById(R.id.etAirSystemName);
        EditText etNoOfDaySystemRuning = inflatedLayout.findViewById(R.id.etNoOfDaySystemRuning);
        // Position 0 is no and position 1 is yes. The response selects 1 when isAirSystem is true
        // and 0 when it is false, and the selection listener reacts to the label text.
        String[] airType = {getString(R.string.vd_airtype_no),
                getString(R.string.vd_aitrype_yes)
        };
        ArrayAdapter<String> airTypeAdapter = new ArrayAdapter<String>(mAct, R.layout.spinner_layout_view, airType);
        airTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spSubAir.setAdapter(airTypeAdapter);

        // The usage and lighting sections start expanded, with the minus icon shown for usages.
        llUsages.setVisibility(View.VISIBLE);
        viewUsages.setImageResource(R.drawable.ic_remove_black_24dp);
        llLighting.setVisibility(View.VISIBLE);
        // The toggle is driven by current visibility, not by a stored flag, so it stays in step
        // with switchUsage, which changes the same section.
        viewUsages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llUsages.getVisibility() == View.VISIBLE) {
                    llUsages.setVisibility(View.GONE);
                    viewUsages.setImageResource(R.drawable.ic_add);
                } else {
                    llUsages.setVisibility(View.VISIBLE);
                    viewUsages.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        spSubAir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, final long rowID) {
                // The shown label is compared with the literal Yes, ignoring case. The air-system
                // section opens only when the text of the chosen entry reads Yes; any other text
                // leaves it hidden.
                String selectedValue = adapterView.getItemAtPosition(position).toString();

                if (selectedValue.equalsIgnoreCase("Yes")) {
                    // Showing is queued through post on the view's message queue, while hiding in
                    // the else branch runs at once.
                    etAirSystemName.post(new Runnable() {
                        @Override
                        public void run() {
                            llSubAir.setVisibility(View.VISIBLE);
                            etAirSystemName.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    llSubAir.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // disableEnableControls keeps this switch and the lighting and usage switches clickable
        // and does not disable them, so their sections can still be opened and closed while the
        // rest of the block is disabled.
        switchUnderSoil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchLayout.setVisibility(View.VISIBLE);
                } else {
                    switchLayout.setVisibility(View.GONE);
                }
            }
        });

        switchLighting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchLayoutLighting.setVisibility(View.VISIBLE);
                } else {
                    switchLayoutLighting.setVisibility(View.GONE);
                }
            }
        });


        // Registers this fragment for spinner selections; selectedStrings shows them in a
        // snackbar.
        multiSelectionSpinner.setListener(ViewDynamicFragment.this);

        // The block is added before the request completes. The disable pass right after it covers
        // every view then inside mainLayout, recursively, so later setText calls still fill fields
        // that cannot be edited.
        mainLayout.addView(inflatedLayout);
        disableEnableControls(false, mainLayout);
        // switchUsage is wired after the disable pass; its listener can still fire because
        // disableEnableControls leaves that id clickable.
        Switch switchUsage = inflatedLayout.findViewById(R.id.switchUsage);
        switchUsage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llUsages.setVisibility(View.VISIBLE);
                } else {
                    llUsages.setVisibility(View.GONE);
                }
            }
        });

        CheckBox cbFootball = inflatedLayout.findViewById(R.id.cbFootball);
        CheckBox cbRugby = inflatedLayout.findViewById(R.id.cbRugby);

        // The report id from the arguments goes in the query string; for example, id 57 gives
        // GetDetailById?id=57.
        String USERDETAILS = "Api/GroundManager/Report/GetDetailById?id=" + id;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct,
                "TOKEN_RESPONSE", TokenResponse.class);
        // The loader is shown before the token check, and either callback of the request below
        // dismisses it.
        showLoading(getString(R.string.vd_loader_fetching_result));

        if (tokenResponse != null) {
            String authHeader = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();

            // Retrofit on Android delivers both callbacks on the main thread, which the handlers
            // rely on when they touch views.
            ApiClient.getClient().create(ApiInterface.class)
                    .apiCallFormHeader(USERDETAILS, authHeader)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            dismissLoading();
                            Gson gson = new Gson();
                            // Gson returns null for a null body, which Retrofit gives for
                            // non-success statuses, so that case falls through to the no-data
                            // snackbar at the end.
                            viewDetailByIDResponse = gson.fromJson(response.body(), ViewDetailByIDResponse.class);
                            // The login response is read now because submittedBy is taken from it
                            // below. If it is missing, the NullPointerException is caught inside
                            // the id block and assessmentType is not set.
                            LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "LOGIN_RESPONSE", LoginResponse.class);

                            if (viewDetailByIDResponse != null) {
                                if (viewDetailByIDResponse.getIsSuccess()) {
                                    if (viewDetailByIDResponse.getData() != null) {
                                        try {
                                            // The request id comes from the data object, or from
                                            // venueInfo.condition when it is absent there. If both
                                            // are absent it keeps its previous value, 0 on first
                                            // load. intValue truncates before the value widens
                                            // back to long.
                                            if (viewDetailByIDResponse.getData().getAssessmentRequestId() != null) {
                                                assessmentRequestId = viewDetailByIDResponse.getData().getAssessmentRequestId().intValue();
                                            } else if (viewDetailByIDResponse.getData().getVenueInfo().getCondition().getAssessmentRequestId() != null) {
                                                assessmentRequestId = viewDetailByIDResponse.getData().getVenueInfo().getCondition().getAssessmentRequestId().intValue();
                                            }
                                            // testData is created as soon as the request id is
                                            // known and before the remaining assignments, so a
                                            // later failure in this try still leaves the document
                                            // reference usable by refreshView. Without a stored
                                            // Firestore id, testData stays null.
                                            String fireStoreId = PreferenceHelper.getFirestoreId(mAct);
                                            if (fireStoreId != null) {
                                                try {
                                                    testData = db.collection(fireStoreId).document(String.valueOf(assessmentRequestId));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            venueId = viewDetailByIDResponse.getData().getVenueId().intValue();
                                            submittedBy = loginResponse.getData().getUserId();
                                            assessmentType = String.valueOf(viewDetailByIDResponse.getData().getAssessmentTypeId());

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Field filling sits outside the id try, so a failure
                                        // there still fills the screen. Each group below has its
                                        // own try, so one missing section does not stop the next.
                                        if (viewDetailByIDResponse.getData() != null) {
                                            if (viewDetailByIDResponse.getData().getVenueInfo() != null) {
                                                if (viewDetailByIDResponse.getData().getVenueInfo().getReportNo() != null) {
                                                    tvReportNumber.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getReportNo());
                                                }

                                                if (viewDetailByIDResponse.getData().getVenueInfo().getVenueName() != null) {
                                                    tvVenueName.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getVenueName());
                                                }

                                                if (viewDetailByIDResponse.getData().getVenueInfo().getReportDate() != null) {
                                                    // Dates are shown through
                                                    // Utility.newFormattedDateAssessment rather than as
                                                    // received.
                                                    tvDate.setText(Utility.newFormattedDateAssessment(viewDetailByIDResponse.getData().getVenueInfo().getReportDate()));
                                                }

                                                // Usage numbers go through string concatenation and
                                                // so show in their default toString form; null
                                                // values clear the field.
                                                try {
                                                    if (viewDetailByIDResponse.getData().getVenueInfo().getUsage().getNumberOfLastTests() != null) {
                                                        etUsageNumber.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getUsage().getNumberOfLastTests());
                                                    } else {
                                                        etUsageNumber.setText("");
                                                    }

                                                    if (viewDetailByIDResponse.getData().getVenueInfo().getUsage().getHoursLastTestSince() != null) {
                                                        etTraningHours.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getUsage().getHoursLastTestSince());
                                                    } else {
                                                        etTraningHours.setText("");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            // A checkbox is ticked when the count's text is
                                            // non-empty, and the fields stay disabled either way.
                                            // A null football count throws before the rugby check,
                                            // and the shared catch then skips the rugby block as
                                            // well.
                                            try {
                                                if (TextUtils.isEmpty(viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberFootball().toString().trim())) {
                                                    cbFootball.setChecked(false);
                                                    etFootball.setEnabled(false);
                                                } else {
                                                    cbFootball.setChecked(true);
                                                    etFootball.setEnabled(false);
                                                    try {
                                                        // This uses the default DecimalFormat pattern with
                                                        // grouping off and the default locale's decimal
                                                        // mark: 1200.0 shows as 1200, 12.5 as 12.5, and
                                                        // 3.14159 as 3.142, since at most three fraction
                                                        // digits are kept.
                                                        DecimalFormat decimalFormat = new DecimalFormat();
                                                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                                                        decimalFormat.setGroupingUsed(false);
                                                        etFootball.setText("" + decimalFormat.format(viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberFootball()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    etRugby.setEnabled(false);
                                                }

                                                if (TextUtils.isEmpty(viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberRugby().toString().trim())) {
                                                    cbRugby.setChecked(false);
                                                    etRugby.setEnabled(false);
                                                } else {
                                                    cbRugby.setChecked(true);
                                                    etRugby.setEnabled(false);
                                                    try {
                                                        DecimalFormat decimalFormat = new DecimalFormat();
                                                        decimalFormat.setDecimalSeparatorAlwaysShown(false);
                                                        decimalFormat.setGroupingUsed(false);
                                                        etRugby.setText("" + decimalFormat.format(viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberRugby()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    etFootball.setEnabled(false);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Total hours add rugby, football and hours since the
                                            // last test, each truncated by intValue: 10.7, 5.2 and
                                            // 3.9 give 18. If any of them is null, the exception
                                            // fires before the assignment, so total stays 0 and 0
                                            // is shown.
                                            double total = 0;
                                            try {
                                                total = viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberRugby().intValue() +
                                                        viewDetailByIDResponse.getData().getVenueInfo().getUsage().getAccumulativeNumberFootball().intValue() +
                                                        viewDetailByIDResponse.getData().getVenueInfo().getUsage().getHoursLastTestSince().intValue();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // This is a fresh formatter with the same settings as
                                            // the per-field ones, so a total of 18.0 shows as 18.
                                            DecimalFormat decimalFormat = new DecimalFormat();
                                            decimalFormat.setDecimalSeparatorAlwaysShown(false);
                                            decimalFormat.setGroupingUsed(false);
                                            etTotalHours.setText("" + decimalFormat.format(total));
                                            etAccumulativeHours.setText("" + decimalFormat.format(total));

                                            // Lighting values are copied as text when present. A
                                            // missing lighting section throws on the first read
                                            // and leaves all three fields empty.
                                            try {
                                                if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getNumberOfRings() != null) {
                                                    etRigsNumber.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getLighting().getNumberOfRings());
                                                }

                                                if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbModelNumber() != null) {
                                                    etModelNumber.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbModelNumber());
                                                }

                                                if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getLightingHours() != null) {
                                                    etLightingHr.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getLighting().getLightingHours());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            try {
                                                // Bulb type text maps to spinner positions: N/A to
                                                // 0, HPS to 1, LED to 2, and any other text to 3. A
                                                // null type throws, and the shared catch then skips
                                                // the wattage field as well.
                                                if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbType().equalsIgnoreCase("N/A")) {
                                                    spBulbType.setSelection(0);
                                                } else if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbType().equalsIgnoreCase("HPS")) {
                                                    spBulbType.setSelection(1);
                                                } else if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbType().equalsIgnoreCase("LED")) {
                                                    spBulbType.setSelection(2);
                                                } else {
                                                    spBulbType.setSelection(3);
                                                }

                                                if (viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbWattage() != null) {
                                                    etBulbWattageNumber.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getLighting().getBulbWattage());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                if (viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getGroundTemprature() != null) {
                                                    etGroundTemp.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getGroundTemprature());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The air spinner follows isAirSystem only when both
                                            // the heating section and the flag exist; otherwise it
                                            // keeps position 0. Selecting position 1 also leads
                                            // the selection listener to show llSubAir through
                                            // post.
                                            try {
                                                if (viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating() != null
                                                        && viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getIsAirSystem() != null) {
                                                    if (viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getIsAirSystem()) {
                                                        spSubAir.setSelection(1);
                                                        etAirSystemName.setVisibility(View.VISIBLE);
                                                        try {
                                                            etAirSystemName.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getAirSystemName());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        spSubAir.setSelection(0);
                                                        etAirSystemName.setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Concatenation turns a null day count into the text
                                            // null, while a missing heating section throws and
                                            // leaves the field empty.
                                            try {
                                                etNoOfDaySystemRuning.setText("" + viewDetailByIDResponse.getData().getVenueInfo().getUnderSoilHeating().getNumberOfDaysLastTests());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // The shared-user request follows only a successful
                                        // response with data, so onSuccess can compare the
                                        // returned users against the report's share list.
                                        callSharedUserListAPI();

                                    } else {
                                        showToast(getString(R.string.vd_no_data));
                                    }
                                } else {
                                    showToast(viewDetailByIDResponse.getMessage());
                                }
                            } else {
                                showToast(getString(R.string.vd_no_data));
                            }

                        }

                        // On network failure only the loader closes; the block stays empty and no
                        // message is shown.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            dismissLoading();
                        }
                    });
        }

    }

    /**
     * @param toastMessage
     * @function Method is used to show a message to the user in a snackbar.
     */
    private void showToast(String toastMessage) {
        Snackbar.make(parentView, toastMessage, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Appends a title row. Each category rebuild calls it first after clearing, so the title heads
     * mainLayout.
     */
    private void addTitle(String title) {
        LayoutInflater venueTitle = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = venueTitle.inflate(R.layout.layout_title_text, null);

        TextView fragment_title = inflatedLayout.findViewById(R.id.fragment_title);
        fragment_title.setText(title);
        mainLayout.addView(inflatedLayout);
    }

    /**
     * Appends an invisible button whose only state is its text and a tag holding the category
     * name; it carries no click listener.
     */
    private void addButton(String title, QuestionCategories category, ArrayList<QuestionCategories> questionCategories) {
        LayoutInflater venueTitle = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = venueTitle.inflate(R.layout.layout_button, null);

        Button button = inflatedLayout.findViewById(R.id.btnNext);
        button.setText(title);
        button.setTag(category.getQuestionCategoryName());
        button.setVisibility(View.INVISIBLE);
        mainLayout.addView(inflatedLayout);
    }


    /**
     * Shows a modal alert; setCancelable(false) leaves Ok as the way to close it, and Ok leads to
     * the dashboard.
     */
    private void showSubmitAlert(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mAct);
        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, and the dashboard is then started from this fragment.
                        mAct.finishAffinity();
                        Intent intent = new Intent();
                        intent.setClass(mAct, DashboardActivity.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Entry point from the host for switching categories. A null category rebuilds the venue block
     * and fetches the report again; otherwise the category's index selects which category of the
     * stored document to show. The host passes the tab's radio button so a tap on it collapses all
     * sections, and its assessmentData is used when the document is missing or empty.
     */
    public void refreshView(String title, QuestionCategories category, ArrayList<QuestionCategories> questionCategories, Data assessmentData, RadioButton button) {
        // The header count restarts so CloseHeaderCollapseView only walks the headers added in
        // this rebuild.
        collas = 0;
        mainLayout.removeAllViews();
        // The previous category's listener is removed first; if it stayed, its next event would
        // rebuild the old category into the shared mainLayout.
        if (snapshotRegistration != null) {
            snapshotRegistration.remove();
            snapshotRegistration = null;
        }
        // The host's data becomes localData now; the branches below replace it when the stored
        // document has data.
        this.localData = assessmentData;
        try {
            // The click handler replaces any earlier one on the same button, and the try guards
            // against a null button.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CloseHeaderCollapseView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning to venue info is a fresh build: the block is inflated and disabled again, and
        // the report is fetched again under a new loader.
        if (category == null) {
            addCustomVenueView("Venue Info");
        } else {
            // index comes from the host's category. It is used both to pick from the document's
            // categories and to test for the last category.
            final int index = category.getIndex();
            // One loader covers the one-time read. The read's success or failure closes it, and so
            // do failures while the listener is set up.
            showLoading(getString(R.string.vd_loader_please_wait));

            // When testData is null, get throws here: the catch closes the loader and shows the
            // not-exist toast, and the listener setup below fails the same way.
            try {
                testData.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        dismissLoading();
                        try {
                            // There are three cases. A document with data renders from the
                            // document. A document whose map is empty renders from the host's data
                            // and category after clearing. A missing document renders from the
                            // host's data and category without clearing again.
                            if (documentSnapshot.exists()) {
                                if (!documentSnapshot.getData().isEmpty()) {
                                    // The stored object replaces the host's data. The type,
                                    // request id and venue id from the report response then
                                    // overwrite whatever the document held, so renders and later
                                    // writes carry the response's values.
                                    localData = documentSnapshot.toObject(Data.class);
                                    localData.setAssessmentType(assessmentType);
                                    localData.setAssessmentRequestId(assessmentRequestId);
                                    localData.setVenueId(venueId);
                                    mainLayout.removeAllViews();
                                    // The category is taken by position from the document. If
                                    // index is past the end, the exception reaches the outer catch
                                    // and the just-cleared layout stays empty.
                                    QuestionCategories currentCategory = localData.getQuestionCategories().get(index);
                                    addTitle(currentCategory.getQuestionCategoryName());

                                    // Start weather appears only above the first category.
                                    if (index == 0) {
                                        addWeatherBlock(getString(R.string.vd_weather_start));
                                    }

                                    if (currentCategory.getQuestions() != null && currentCategory.getQuestions().size() > 0) {
                                        for (int i = 0; i < currentCategory.getQuestions().size(); i++) {

                                            // For each question, the report outputs are scanned
                                            // for the same question id, compared as trimmed text,
                                            // so a numeric 42 matches an output id of "42 ". On a
                                            // match, the report's average, awarded percentage,
                                            // awarded score, location graph, previous average and
                                            // ranges are written into the document's question.
                                            // With q questions and r outputs this makes q times r
                                            // comparisons.
                                            for (int y = 0; y < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().size(); y++) {
                                                if (viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getQuestionId().toString().trim().equals(currentCategory.getQuestions().get(i).getQuestionId().toString().trim())) {
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAverage());
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setAwardedPercentage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedPercentage());
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setAwardedScore(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedScore());
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setLocationGraph(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocationGraph());
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setPreviousAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getPreviousAverage());

                                                    // Ranges are rebuilt field by field as new Ranges
                                                    // objects, the type that addScore and openInfoDialog
                                                    // read.
                                                    ArrayList<Ranges> rangesArrayList = new ArrayList();
                                                    for (int k = 0; k < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().size(); k++) {
                                                        Ranges ranges = new Ranges();
                                                        ranges.setColorCode(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getColorCode());
                                                        ranges.setLabel(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getLabel());
                                                        ranges.setFrom(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getFrom());
                                                        ranges.setRating(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getRating());
                                                        ranges.setTo(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getTo());
                                                        ranges.setType(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getType());
                                                        rangesArrayList.add(ranges);
                                                    }
                                                    localData.getQuestionCategories().get(index).getQuestions().get(i).setRanges(rangesArrayList);

                                                    // Readings are paired by position: location k takes
                                                    // the k-th reported input value, so both lists must
                                                    // list locations in the same order. If the report
                                                    // has fewer locations, the index error ends the
                                                    // whole rebuild through the outer catch.
                                                    for (int k = 0; k < localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().size(); k++) {
                                                        localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().get(k).setInputValue(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocations().get(k).getInputValue());
                                                    }
                                                }
                                            }

                                            // The header is added after the merge so its score
                                            // table and graph use the report's figures.
                                            addHeader(currentCategory.getQuestions().get(i), i);
                                        }
                                    }

                                    // Only the last category, whose index equals the category
                                    // count minus one, gets photos, the two summaries and end
                                    // weather; with 4 categories that is index 3.
                                    if (index == questionCategories.size() - 1) {
                                        addPhotoSection();
                                        addObservations();
                                        addWeatherBlock(getString(R.string.vd_weather_end));
                                        addButton(getString(R.string.vd_btn_save), currentCategory, questionCategories);
                                    } else {
                                        addButton(getString(R.string.vd_btn_next), currentCategory, questionCategories);
                                    }
                                } else {
                                    mainLayout.removeAllViews();
                                    localData.setAssessmentType(assessmentType);
                                    localData.setAssessmentRequestId(assessmentRequestId);
                                    localData.setVenueId(venueId);
                                    addTitle(category.getQuestionCategoryName());

                                    if (index == 0) {
                                        addWeatherBlock(getString(R.string.vd_weather_block_start));
                                    }

                                    if (category.getQuestions() != null && category.getQuestions().size() > 0) {
                                        for (int i = 0; i < category.getQuestions().size(); i++) {

                                            for (int y = 0; y < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().size(); y++) {
                                                if (viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getQuestionId().toString().trim().equals(category.getQuestions().get(i).getQuestionId().toString().trim())) {
                                                    category.getQuestions().get(i).setAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAverage());
                                                    category.getQuestions().get(i).setAwardedPercentage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedPercentage());
                                                    category.getQuestions().get(i).setAwardedScore(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedScore());
                                                    category.getQuestions().get(i).setLocationGraph(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocationGraph());
                                                    category.getQuestions().get(i).setPreviousAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getPreviousAverage());

                                                    ArrayList<Ranges> rangesArrayList = new ArrayList();
                                                    for (int k = 0; k < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().size(); k++) {
                                                        Ranges ranges = new Ranges();
                                                        ranges.setColorCode(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getColorCode());
                                                        ranges.setLabel(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getLabel());
                                                        ranges.setFrom(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getFrom());
                                                        ranges.setRating(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getRating());
                                                        ranges.setTo(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getTo());
                                                        ranges.setType(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getType());
                                                        rangesArrayList.add(ranges);
                                                    }
                                                    category.getQuestions().get(i).setRanges(rangesArrayList);

                                                    // The loop bound is the location count of
                                                    // localData's copy of this category, while values go
                                                    // into category's questions, so both must hold at
                                                    // least that many locations.
                                                    for (int k = 0; k < localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().size(); k++) {
                                                        category.getQuestions().get(i).getLocations().get(k).setInputValue(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocations().get(k).getInputValue());
                                                    }

                                                }
                                            }

                                            addHeader(category.getQuestions().get(i), i);
                                        }
                                    }

                                    if (index == questionCategories.size() - 1) {
                                        addPhotoSection();
                                        addObservations();
                                        addWeatherBlock(getString(R.string.vd_weather_block_end));
                                        addButton(getString(R.string.vd_btn_saves), category, questionCategories);
                                    } else {
                                        addButton(getString(R.string.vd_btn_nexts), category, questionCategories);
                                    }
                                }
                            } else {
                                localData.setAssessmentType(assessmentType);
                                localData.setAssessmentRequestId(assessmentRequestId);
                                localData.setVenueId(venueId);
                                addTitle(category.getQuestionCategoryName());

                                if (index == 0) {
                                    addWeatherBlock(getString(R.string.vd_weather_start1));
                                }

                                if (category.getQuestions() != null && category.getQuestions().size() > 0) {
                                    for (int i = 0; i < category.getQuestions().size(); i++) {
                                        for (int y = 0; y < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().size(); y++) {
                                            if (viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getQuestionId().toString().trim().equals(category.getQuestions().get(i).getQuestionId().toString().trim())) {
                                                category.getQuestions().get(i).setAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAverage());
                                                category.getQuestions().get(i).setAwardedPercentage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedPercentage());
                                                category.getQuestions().get(i).setAwardedScore(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedScore());
                                                category.getQuestions().get(i).setLocationGraph(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocationGraph());
                                                category.getQuestions().get(i).setPreviousAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getPreviousAverage());

                                                ArrayList<Ranges> rangesArrayList = new ArrayList();
                                                for (int k = 0; k < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().size(); k++) {
                                                    Ranges ranges = new Ranges();
                                                    ranges.setColorCode(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getColorCode());
                                                    ranges.setLabel(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getLabel());
                                                    ranges.setFrom(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getFrom());
                                                    ranges.setRating(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getRating());
                                                    ranges.setTo(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getTo());
                                                    ranges.setType(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getType());
                                                    rangesArrayList.add(ranges);
                                                }
                                                category.getQuestions().get(i).setRanges(rangesArrayList);

                                                for (int k = 0; k < localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().size(); k++) {
                                                    category.getQuestions().get(i).getLocations().get(k).setInputValue(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocations().get(k).getInputValue());
                                                }

                                            }
                                        }

                                        addHeader(category.getQuestions().get(i), i);
                                    }
                                }

                                if (index == questionCategories.size() - 1) {
                                    addPhotoSection();
                                    addObservations();
                                    addWeatherBlock(getString(R.string.vd_weather_end1));
                                    addButton(getString(R.string.vd_btn_save1), category, questionCategories);
                                } else {
                                    addButton(getString(R.string.vd_btn_next1), category, questionCategories);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        dismissLoading();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                dismissLoading();
                Toast.makeText(mAct, R.string.vd_asessment_not_exist, Toast.LENGTH_SHORT).show();

            }

            try {
                // This listener fires once straight away with the current document, and again
                // after every change, including writes made by updateRealTime. Each call rebuilds
                // the layout; both branches clear mainLayout before they rebuild. Only the listener
                // of the category on screen is kept.
                snapshotRegistration = testData.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                        // On a listener error the snapshot argument can be null, and the resulting
                        // NullPointerException lands in the catch, which closes the loader; the
                        // error object itself is not read.
                        try {
                            if (documentSnapshot.exists()) {
                                if (!documentSnapshot.getData().isEmpty()) {
                                    // This renders the same way as the one-time read, but the
                                    // merged values go into currentCategory, which belongs to the
                                    // new localData. A later updateRealTime therefore stores them
                                    // in the document too.
                                    localData = documentSnapshot.toObject(Data.class);
                                    localData.setAssessmentType(assessmentType);
                                    localData.setAssessmentRequestId(assessmentRequestId);
                                    localData.setVenueId(venueId);
                                    mainLayout.removeAllViews();
                                    QuestionCategories currentCategory = localData.getQuestionCategories().get(index);
                                    addTitle(currentCategory.getQuestionCategoryName());

                                    if (index == 0) {
                                        addWeatherBlock(getString(R.string.vd_wathers_start));
                                    }

                                    if (currentCategory.getQuestions() != null && currentCategory.getQuestions().size() > 0) {
                                        for (int i = 0; i < currentCategory.getQuestions().size(); i++) {
                                            for (int y = 0; y < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().size(); y++) {
                                                if (viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getQuestionId().toString().trim().equals(currentCategory.getQuestions().get(i).getQuestionId().toString().trim())) {
                                                    currentCategory.getQuestions().get(i).setAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAverage());
                                                    currentCategory.getQuestions().get(i).setAwardedPercentage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedPercentage());
                                                    currentCategory.getQuestions().get(i).setAwardedScore(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedScore());
                                                    currentCategory.getQuestions().get(i).setLocationGraph(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocationGraph());
                                                    currentCategory.getQuestions().get(i).setPreviousAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getPreviousAverage());

                                                    ArrayList<Ranges> rangesArrayList = new ArrayList();
                                                    for (int k = 0; k < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().size(); k++) {
                                                        Ranges ranges = new Ranges();
                                                        ranges.setColorCode(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getColorCode());
                                                        ranges.setLabel(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getLabel());
                                                        ranges.setFrom(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getFrom());
                                                        ranges.setRating(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getRating());
                                                        ranges.setTo(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getTo());
                                                        ranges.setType(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getType());
                                                        rangesArrayList.add(ranges);
                                                    }
                                                    currentCategory.getQuestions().get(i).setRanges(rangesArrayList);

                                                    for (int k = 0; k < localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().size(); k++) {
                                                        currentCategory.getQuestions().get(i).getLocations().get(k).setInputValue(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocations().get(k).getInputValue());
                                                    }

                                                }
                                            }
                                            addHeader(currentCategory.getQuestions().get(i), i);
                                        }
                                    }

                                    if (index == questionCategories.size() - 1) {
                                        addPhotoSection();
                                        addObservations();
                                        addWeatherBlock(getString(R.string.vd_weathers_end));
                                        addButton(getString(R.string.vd_btns_save), currentCategory, questionCategories);
                                    } else {
                                        addButton(getString(R.string.vd_btns_next), currentCategory, questionCategories);
                                    }

                                    localData.getIsSubmitted();

                                } else {
                                    // The empty-map case mirrors the one-time read; labels in this
                                    // branch are fixed English text rather than string resources.
                                    mainLayout.removeAllViews();
                                    localData.setAssessmentType(assessmentType);
                                    localData.setAssessmentRequestId(assessmentRequestId);
                                    localData.setVenueId(venueId);
                                    addTitle(category.getQuestionCategoryName());

                                    if (index == 0) {
                                        // addWeatherBlock picks start or end weather by searching
                                        // the subtitle for end, so this literal selects start data
                                        // and the one for the last category selects end data.
                                        addWeatherBlock("Weather at start of test");
                                    }

                                    if (category.getQuestions() != null && category.getQuestions().size() > 0) {
                                        for (int i = 0; i < category.getQuestions().size(); i++) {

                                            for (int y = 0; y < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().size(); y++) {
                                                if (viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getQuestionId().toString().trim().equals(category.getQuestions().get(i).getQuestionId().toString().trim())) {
                                                    category.getQuestions().get(i).setAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAverage());
                                                    category.getQuestions().get(i).setAwardedPercentage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedPercentage());
                                                    category.getQuestions().get(i).setAwardedScore(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getAwardedScore());
                                                    category.getQuestions().get(i).setLocationGraph(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocationGraph());
                                                    category.getQuestions().get(i).setPreviousAverage(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getPreviousAverage());

                                                    ArrayList<Ranges> rangesArrayList = new ArrayList();
                                                    for (int k = 0; k < viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().size(); k++) {
                                                        Ranges ranges = new Ranges();
                                                        ranges.setColorCode(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getColorCode());
                                                        ranges.setLabel(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getLabel());
                                                        ranges.setFrom(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getFrom());
                                                        ranges.setRating(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getRating());
                                                        ranges.setTo(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getTo());
                                                        ranges.setType(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getRanges().get(k).getType());
                                                        rangesArrayList.add(ranges);
                                                    }
                                                    category.getQuestions().get(i).setRanges(rangesArrayList);

                                                    for (int k = 0; k < localData.getQuestionCategories().get(index).getQuestions().get(i).getLocations().size(); k++) {
                                                        category.getQuestions().get(i).getLocations().get(k).setInputValue(viewDetailByIDResponse.getData().getAssessmentReportOutputViewModel().get(y).getLocations().get(k).getInputValue());
                                                    }

                                                }
                                            }

                                            addHeader(category.getQuestions().get(i), i);
                                        }
                                    }

                                    if (index == questionCategories.size() - 1) {
                                        addPhotoSection();
                                        addObservations();
                                        addWeatherBlock("Weather at end of test");
                                        addButton("Save", category, questionCategories);
                                    } else {
                                        addButton("Next", category, questionCategories);
                                    }

                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            dismissLoading();
                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                dismissLoading();
            }
        }
    }

    /**
     * Renders one question: a collapsible header whose body holds one row per location, then a
     * score table and, depending on role flags, a trend graph. Number locations contribute the
     * average of their readings, and radio-list locations contribute their stored input value. The
     * header value is the sum over locations divided by the location count.
     */
    private void addHeader(Questions questions, int tag) {
        collas++;

        // Recording the question under the raised count lets CloseHeaderCollapseView find it again
        // with keys 1 to collas.
        tempMap.put("" + collas, questions);

        double total = 0;
        String type = "";

        LayoutInflater header = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = header.inflate(R.layout.layout_header, null);
        TextView headerName = inflatedLayout.findViewById(R.id.headerName);
        ImageView headerCollapseView = inflatedLayout.findViewById(R.id.headerCollapseView);
        RelativeLayout rlHeader = inflatedLayout.findViewById(R.id.rlHeader);
        LinearLayout ll_middle = inflatedLayout.findViewById(R.id.ll_middle);
        headerName.setText(questions.getQuestionName().trim());

        // Locations whose input type is neither number nor radiobuttonlist add no row and nothing
        // to total, but they still count in the divisor below.
        if (questions.getLocations() != null && questions.getLocations().size() > 0) {
            for (int locIndex = 0; locIndex < questions.getLocations().size(); locIndex++) {
                if (questions.getLocations().get(locIndex).getInputType().equalsIgnoreCase("number")) {
                    total = total + addChildEditText(questions.getLocations().get(locIndex), ll_middle, questions.getQuestionName());
                } else if (questions.getLocations().get(locIndex).getInputType().equalsIgnoreCase("radiobuttonlist")) {
                    total = total + addChildRadioButton(questions.getLocations().get(locIndex), ll_middle);
                }
                // type ends up as the input type of the last location, and it decides how addScore
                // compares averages.
                type = questions.getLocations().get(locIndex).getInputType();
            }
        }

        // Bodies start collapsed and the question's expand flag is reset, so the flag and the view
        // agree before any tap.
        ll_middle.setVisibility(View.GONE);
        questions.setExpand(false);
        headerCollapseView.setImageResource(R.drawable.ic_add);

        // The toggle flips the expand flag on the Questions object, the same object
        // CloseHeaderCollapseView reads through tempMap, so both stay in agreement.
        headerCollapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questions.isExpand()) {
                    ll_middle.setVisibility(View.GONE);
                    questions.setExpand(false);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                } else {
                    questions.setExpand(true);
                    ll_middle.setVisibility(View.VISIBLE);
                    headerCollapseView.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        ImageView imgInfo = inflatedLayout.findViewById(R.id.imgInfo);
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(questions);
            }
        });

        // CloseHeaderCollapseView finds this header with findViewWithTag on this question-id tag;
        // two questions with the same id would resolve to the first one.
        inflatedLayout.setTag(questions.getQuestionId());
        mainLayout.addView(inflatedLayout);

        // Locale.US keeps a dot as the decimal mark because addScore parses this text with
        // Double.parseDouble. For example, location values 4.0, 5.5 and 6.0 give 15.5 / 3 =
        // 5.1667, shown as 5.17. With an empty location list, 0 / 0 is NaN, formatted as NaN, and
        // both trend comparisons in addScore are false, giving the equal icon.
        double average = total / questions.getLocations().size();
        String format = String.format(Locale.US, "%.2f", average);
        // The score table goes directly under the header; addRatingPercentage is called here for
        // its returned colour only.
        addScore(questions.getRanges(), format, questions.getAwardedScore(),
                addRatingPercentage(questions.getAwardedScore(), questions.getAwardedPercentage(), questions.getRanges()),
                questions.getPreviousAverage(), questions.getPreviousAwardedColor(), type);


        // An independent grounds manager with IS_INDEPENDENT set gets a graph with membership, or
        // without membership when HAS_MEMBERSHIP_TREND_GRAPH is not the text true. Without
        // membership and with that flag true, no graph is added. For any other role or
        // non-independent user, the question is always passed to addGraph.
        if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager") &&
                WebUrlConstants.IS_INDEPENDENT) {
            if (WebUrlConstants.HAS_MEMBERSHIP) {
                addGraph(questions, questions.getLocationGraph());
            } else if (!WebUrlConstants.HAS_MEMBERSHIP_TREND_GRAPH.equalsIgnoreCase("true")) {
                addGraph(questions, questions.getLocationGraph());
            }
        } else {
            addGraph(questions, questions.getLocationGraph());
        }
    }

    /**
     * Shows a dialog listing each range's label and rating for the question. Ratings of -1 print
     * as NA, and with no ranges a single Not Available row is shown; Done dismisses it.
     */
    private void openInfoDialog(Questions questions) {
        Dialog mfilterDialog = new Dialog(getContext());
        mfilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mfilterDialog.setContentView(R.layout.dialog_questioninfo);
        mfilterDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mfilterDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        mfilterDialog.getWindow().setAttributes(layoutParams);
        Button btn_done = mfilterDialog.findViewById(R.id.done);
        LinearLayout llScore = mfilterDialog.findViewById(R.id.ll_score);

        // The cast needs the ranges list to be an ArrayList at runtime; refreshView's merge stores
        // ArrayList instances.
        ArrayList<Ranges> rangesList = (ArrayList<Ranges>) questions.getRanges();
        if (rangesList != null && rangesList.size() > 0) {
            for (int i = 0; i < rangesList.size(); i++) {
                View inflatedLayout = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
                TextView tvFromTo = inflatedLayout.findViewById(R.id.tvFromTo);
                TextView tvValues = inflatedLayout.findViewById(R.id.tvValues);


                tvFromTo.setText("" + rangesList.get(i).getLabel());
                tvValues.setText("" + rangesList.get(i).getRating());

                // There are two checks because the rating's text depends on its numeric type: an
                // integer -1 prints as -1 and a double as -1.0.
                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1")) {
                    tvValues.setText("NA");
                }
                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1.0")) {
                    tvValues.setText("NA");
                }


                llScore.addView(inflatedLayout);
            }
        } else {
            View inflatedLayout = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
            TextView tvFromTo = inflatedLayout.findViewById(R.id.tvFromTo);
            TextView tvValues = inflatedLayout.findViewById(R.id.tvValues);


            tvFromTo.setText("Not Available");
            tvValues.setText("NA");

            llScore.addView(inflatedLayout);
        }
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mfilterDialog.dismiss();
            }
        });

        mfilterDialog.show();
    }

    /**
     * Appends a table with one row per range. The row whose rating, truncated to int, equals
     * awardedScore is coloured with that range's colour code and shows the current average with an
     * arrow against previousAverage; other rows stay blank and transparent. Number questions
     * compare and show the raw average, while radio-list questions compare the rounded average and
     * show the range label.
     */
    private void addScore(List<Ranges> rangesList, String avg, int awardedScore, String percentage, double previousAverage, String previousAwardedColor, String type) {
        LayoutInflater rating = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedLayout = rating.inflate(R.layout.layout_rating_percentage, null);
        TextView label = inflatedLayout.findViewById(R.id.label);
        TextView labelAvg = inflatedLayout.findViewById(R.id.labelAvg);
        TextView tvText = inflatedLayout.findViewById(R.id.tvText);
        LinearLayout llScore = inflatedLayout.findViewById(R.id.ll_score);

        // The column headings are fixed English text.
        labelAvg.setText("Pitch Average");
        label.setText("Welraro Range");
        tvText.setText("Score");

        if (rangesList != null) {
            for (int i = 0; i < rangesList.size(); i++) {
                View view = rating.inflate(R.layout.layout_score_list, null);
                TextView tvFromTo = view.findViewById(R.id.tvFromTo);
                TextView tvFromToAvg = view.findViewById(R.id.tvFromToAvg);
                TextView tvValues = view.findViewById(R.id.tvValues);

                LinearLayout llScoreList = view.findViewById(R.id.ll_score_list);

                tvFromTo.setText("" + rangesList.get(i).getLabel());
                // Only the exact text -1 is replaced by NA here, so a rating whose text is -1.0
                // shows as written.
                if (rangesList.get(i).getRating().toString().equalsIgnoreCase("-1")) {
                    tvValues.setText("NA");
                } else {
                    tvValues.setText("" + rangesList.get(i).getRating());
                }

                // For example, awardedScore 3 matches a range rated 3 or 3.7, since intValue drops
                // the fraction; if no rating matches, no row is highlighted.
                if (awardedScore == rangesList.get(i).getRating().intValue()) {
                    tvFromToAvg.setCompoundDrawablePadding(10);
                    // For a number question with avg 5.17, a previousAverage of 4.8 gives the up
                    // icon, 6.0 the down icon, and 5.17 the equal icon.
                    if (type.equalsIgnoreCase("number")) {
                        if (previousAverage < Double.parseDouble(avg)) {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_top, 0);
                        } else if (previousAverage > Double.parseDouble(avg)) {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom, 0);
                        } else {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_equal, 0);
                        }
                        tvFromToAvg.setText(avg);
                    } else if (type.equalsIgnoreCase("radiobuttonlist")) {

                        // Math.round works on the parsed average, so 2.60 compares as 3: a
                        // previousAverage of 3.0 shows the equal icon and 2.0 the up icon.
                        if (previousAverage < Math.round(Double.parseDouble(avg))) {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_top, 0);
                        } else if (previousAverage > Math.round(Double.parseDouble(avg))) {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom, 0);
                        } else {
                            tvFromToAvg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_equal, 0);
                        }
                        tvFromToAvg.setText("" + rangesList.get(i).getLabel());
                    }


                    // Colour codes are hex digits without the hash, so A1B2C3 becomes #A1B2C3. An
                    // empty code falls back to the default, and text that is not a valid colour
                    // makes parseColor throw IllegalArgumentException.
                    String color = rangesList.get(i).getColorCode().toString();
                    if (color.equalsIgnoreCase("")) {
                        color = "000000";
                    }
                    llScoreList.setBackgroundColor(Color.parseColor("#" + color));
                } else {
                    // The colour value 0 is fully transparent, so unmatched rows show the table
                    // background.
                    tvFromToAvg.setText("");
                    llScoreList.setBackgroundColor(0);
                }

                llScore.addView(view);
            }
            // The table is added only inside the null check, so a question without ranges gets no
            // score table.
            mainLayout.addView(inflatedLayout);
        }
    }

    /**
     * @function Method is used to pick the colour for the awarded rating and score; the views it inflates are not added to the layout
     */
    private String addRatingPercentage(double rating, double percentage, List<Ranges> rangesList) {
        LayoutInflater rating1 = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This value is the result when there are no ranges or the chosen code is empty.
        String color = "000000";
        if (rangesList == null) rangesList = new ArrayList<>();
        // There are two passes over throwaway layouts: pass 0 handles the rating and pass 1 the
        // percentage, and both pick the colour the same way.
        for (int i = 0; i < 2; i++) {
            View inflatedLayout2 = rating1.inflate(R.layout.layout_rating_percentage, null);

            TextView tvLabel = inflatedLayout2.findViewById(R.id.label);
            TextView tvText = inflatedLayout2.findViewById(R.id.tvText);

            if (i == 0) {
                tvLabel.setText("Awarded Rating");
                if (rating == -1.0) {
                    // The loop keeps overwriting color, so it ends as the last range's code
                    // regardless of the rating: codes A, B and C leave C. A null code makes
                    // toString throw a NullPointerException to the caller.
                    for (int j = 0; j < rangesList.size(); j++) {
                        color = rangesList.get(j).getColorCode().toString();
                    }
                    if (color != null) {
                        if (color.equalsIgnoreCase("")) {
                            color = "000000";
                        }
                        tvText.setTextColor(Color.parseColor("#" + color));
                    } else {
                        color = "000000";
                        tvText.setTextColor(Color.parseColor("#" + color));
                    }
                    tvText.setText("NA");
                } else {
                    for (int j = 0; j < rangesList.size(); j++) {
                        color = rangesList.get(j).getColorCode().toString();
                    }
                    if (color != null) {
                        if (color.equalsIgnoreCase("")) {
                            color = "000000";
                        }
                        tvText.setTextColor(Color.parseColor("#" + color));
                    } else {
                        color = "000000";
                        tvText.setTextColor(Color.parseColor("#" + color));
                    }
                    tvText.setText("" + rating);
                }
            } else {
                if (rating == -1.0) {
                    tvLabel.setText("Awarded Score (%)");
                    tvText.setText("NA");
                } else {
                    tvLabel.setText("Awarded Score (%)");
                    for (int j = 0; j < rangesList.size(); j++) {
                        color = rangesList.get(j).getColorCode().toString();
                    }
                    if (color != null) {
                        if (color.equalsIgnoreCase("")) {
                            color = "000000";
                        }
                        tvText.setTextColor(Color.parseColor("#" + color));
                    } else {
                        color = "000000";
                        tvText.setTextColor(Color.parseColor("#" + color));
                    }
                    tvText.setText(percentage + "%");
                }
            }
        }
        // The returned text is the last range's colour code, or the default set above when there
        // are no ranges.
        return color;
    }


    /**
     * Builds a combined bar-and-line chart for a question. The line plots each graph point's
     * average as an int, with null averages as 0, on the right axis, and the bars plot lighting
     * hours on the left axis. X positions are point indexes labelled with dates. Nothing is added
     * when the graph list is null, and any exception leaves the chart out without a message.
     */
    private void addGraph(final Questions questions, final List<LocationGraph> locationGraph) {
        try {
            LayoutInflater venueTitle = (LayoutInflater) mAct
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = venueTitle.inflate(R.layout.layout_graph, null);
            final CombinedChart mChart = inflatedLayout.findViewById(R.id.chart);

            // filterGraphIcon is reassigned for every graph, but each click listener captures its
            // own question and graph list, so each icon opens its own question's graph.
            filterGraphIcon = inflatedLayout.findViewById(R.id.filterGraphIcon);
            filterGraphIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FilterGraphActivity.class);
                    intent.putExtra("QuestionId", questions.getQuestionId());
                    intent.putExtra("VenueId", localData.getVenueId());
                    intent.putExtra("manageHeader", "ViewDynamic");
                    // The list is cast to Serializable for the intent, so a runtime list type that
                    // is not serializable makes the cast throw ClassCastException on tap.
                    intent.putExtra("internalGraph", (Serializable) locationGraph);
                    startActivity(intent);
                }
            });


            if (locationGraph != null) {
                final ArrayList<String> xVals = new ArrayList<>();
                ArrayList<Entry> yVals = new ArrayList<>();
                ArrayList<Integer> circleColors = new ArrayList<>();

                // xVals and yVals get one entry per point in the same order, so x index i is
                // labelled with point i's date.
                for (int i = 0; i < locationGraph.size(); i++) {
                    xVals.add(Utility.newGraphDate(locationGraph.get(i).getAssessmentDate()));
                    if (locationGraph.get(i).getAVGValues() != null) {
                        // intValue drops fractions, so an average of 3.8 plots at 3.
                        yVals.add(new Entry(i, locationGraph.get(i).getAVGValues().intValue()));
                    } else {
                        yVals.add(new Entry(i, 0));
                    }
                }

                // If the layout has no chart view, nothing is added for this question.
                if (mChart != null) {


                    mChart.getDescription().setEnabled(false);
                    mChart.setDrawGridBackground(false);

                    // enable touch gestures
                    mChart.setDragEnabled(false);
                    mChart.setScaleEnabled(false);
                    // if disabled, scaling can be done on x- and y-axis separately
                    mChart.setPinchZoom(false);
                    // set an alternative background color
                    mChart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mChart.getAxisRight().setDrawTopYLabelEntry(false);
                    mChart.setExtraOffsets(10.f, 0f, 10.f, 0f);

                    mChart.getAxisRight().setDrawGridLines(true);
                    mChart.getAxisLeft().setDrawGridLines(false);

                    // Bars are drawn first and the line on top of them.
                    mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
                    });
                    // Software rendering is set before the shadow layer because
                    // hardware-accelerated canvases on older Android versions do not draw paint
                    // shadows for non-text drawing.
                    mChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    mChart.getRenderer().getPaintRender().setShadowLayer(3, 5, 3, Color.GRAY);

                    final Legend l = mChart.getLegend();
                    l.setWordWrapEnabled(true);
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    l.setDrawInside(false);

                    final XAxis xAxis = mChart.getXAxis();
                    xAxis.setAvoidFirstLastClipping(true);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setAxisMinValue(0f);
                    // Labels map an x value to a date by truncating it to an index and clamping it
                    // to the list: -0.5 gives the first date, 2.9 the third, and anything at or
                    // past the size gives the last.
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            if (value < 0) {
                                value = 0;
                            }
                            if (value >= xVals.size()) {
                                return xVals.get(xVals.size() - 1);
                            }
                            return xVals.get((int) value);
                        }
                    });
                    xAxis.setLabelRotationAngle(90f);
                    // Forcing the label count to the number of points spreads the labels evenly
                    // across the axis range, one per point.
                    xAxis.setLabelCount(xVals.size(), true);

                    YAxis rightAxis = mChart.getAxisRight();
                    rightAxis.setEnabled(true);
                    rightAxis.setAxisMinimum(0f);

                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setAxisMinimum(0f);

                    // Bars are always set. Line data is attached only when there are points, and
                    // yVals has one entry per graph point, so it is empty only for an empty list.
                    CombinedData data = new CombinedData();
                    LineData lineData = generateLineData(yVals, circleColors);
                    data.setData(generateBarData(locationGraph));

                    if (yVals.size() > 0) {
                        data.setData(lineData);
                    }

                    mChart.setData(data);

                    // With line data present, the x range is widened by half a unit on each side:
                    // for 5 points at x 0 to 4 it runs from -0.5 to 4.5, keeping the outer points
                    // inside the edges.
                    if (mChart.getLineData() != null) {
                        mChart.getXAxis().setAxisMaximum(mChart.getLineData().getXMax() + 0.5f);
                        mChart.getXAxis().setAxisMinimum(mChart.getLineData().getXMin() - 0.5f);
                    }

                    mChart.getAxisRight().setGranularity(1f);
                    mChart.getAxisRight().setAxisMinimum(0f);
                    mChart.getAxisRight().setGranularityEnabled(true);

                    mChart.getAxisLeft().setSpaceMin(40f);

                    // The maximum and minimum span all datasets of the combined data, bars and
                    // line together.
                    float max = mChart.getData().getYMax();
                    float min = mChart.getData().getYMin();

                    float spread = max - min;

                    // When the value spread is smaller than the number of points, the left axis
                    // top is raised so the spread equals the count, and the axis bottom becomes
                    // the data minimum. For example, 4 points with values from 3 to 5 have spread
                    // 2, giving padding 2 and a left axis from 3 to 7; values from 2 to 6 have
                    // spread 4, which is not smaller, so the axis keeps its settings.
                    if (spread < locationGraph.size()) {

                        float padding = (locationGraph.size() - spread);

                        max += padding;

                        mChart.getAxisLeft().setAxisMaximum(max);
                        mChart.getAxisLeft().setAxisMinimum(min);

                    }


                    mChart.invalidate();
                    mainLayout.addView(inflatedLayout);
                }
            } else {
                // A null graph list shows a toast for each such question, so a category with
                // several ungraphed questions shows several toasts.
                Toast.makeText(mAct, R.string.vd_no_data_fro_graph, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Makes one bar per point that has lighting hours. Points without them are skipped but keep
     * their x index, so bars stay aligned with the line. Values pass through their text form into
     * Float.valueOf, so 12 becomes 12.0.
     */
    private BarData generateBarData(List<LocationGraph> locationGraph) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();

        for (int i = 0; i < locationGraph.size(); i++) {
            if (locationGraph.get(i).getLightingHours() != null) {
                entries1.add(new BarEntry(i, Float.valueOf("" + locationGraph.get(i).getLightingHours())));
            }
        }

        BarDataSet set1 = new BarDataSet(entries1, "Uses Hours");
        set1.setColor(Color.parseColor("#69A147"));

        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d = new BarData(set1);
        // Bar width is in x units, so each bar takes 0.15 of the one-unit gap between points.
        d.setBarWidth(.15f);
        return d;
    }

    /**
     * Builds the rating line, drawn against the right axis while bars use the left, so the two
     * scales are independent. Circle colours apply only when some are given; addGraph passes an
     * empty list, leaving the library's default circle colour.
     */
    private LineData generateLineData(ArrayList<Entry> values, ArrayList<Integer> circleColors) {

        LineData d = new LineData();

        LineDataSet lineDataSet = new LineDataSet(values, "Rating Value");
        lineDataSet.setColor(Color.parseColor("#Aebba6"));
        if (circleColors != null && circleColors.size() > 0)
            lineDataSet.setCircleColors(circleColors);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(10f);

        lineDataSet.setLineWidth(5f);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // This later width call is the one in effect; it replaces the 5f set above.
        lineDataSet.setLineWidth(2.5f);

        d.addDataSet(lineDataSet);

        return d;
    }


    /**
     * Appends an average row for a question, formatted with two decimals in the default locale, so
     * the decimal mark can be a comma in some locales. A ratingValue of exactly -1 replaces the
     * number with NA.
     */
    private void addTotalAvg(double total, LinearLayout llMiddle, String questionName, String ratingValue) {
        LayoutInflater avg = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedLayout1 = avg.inflate(R.layout.layout_total_avg, null);

        TextView tvLabel = inflatedLayout1.findViewById(R.id.label);
        TextView tvText = inflatedLayout1.findViewById(R.id.tvText);

        tvLabel.setText("Average ( " + questionName + " )");
        double average = total;
        String format = String.format("%.2f", average);
        tvText.setText("" + format);

        if (ratingValue.equalsIgnoreCase("-1")) {
            tvText.setText("NA");
        }


        llMiddle.addView(inflatedLayout1);
    }

    /**
     * Shows a radio-list location as a column of white radio buttons, one per allowed value, that
     * cannot be tapped, followed by an average row. The returned number is the location's stored
     * input value, which addHeader adds to the question total.
     */
    private double addChildRadioButton(com.welraro.groundsman.self_assessment.Locations locations, LinearLayout llMiddle) {
        LayoutInflater header = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedLayout2 = header.inflate(R.layout.layout_radiobutton_with_dropdown, null);

        RadioGroup radiogroup = inflatedLayout2.findViewById(R.id.radiogroup);
        TextView labelLocation = inflatedLayout2.findViewById(R.id.label_location);
        LinearLayout innerlayout = inflatedLayout2.findViewById(R.id.innerlayout);

        labelLocation.setText(locations.getLocationName());

        if (locations.getInputValues() != null && locations.getInputValues().size() > 0) {
            for (int i = 0; i < locations.getInputValues().size(); i++) {
                // Ids start at 1000 for each location; each location has its own group, so the
                // same ids repeat only across groups.
                final int id = i + 1000;
                RadioButton rdbtnSub = new RadioButton(mAct);
                rdbtnSub.setId(id);
                rdbtnSub.setText(locations.getInputValues().get(i).trim());
                rdbtnSub.setTextColor(Color.WHITE);
                rdbtnSub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{

                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[]{

                                Color.WHITE //disabled
                                , Color.WHITE //enabled

                        }
                );

                rdbtnSub.setButtonTintList(colorStateList);
                // The buttons are not clickable, so the checked state only reflects stored input.
                rdbtnSub.setClickable(false);

                // Every entry of userEditInput is compared in turn and each comparison sets the
                // state, so the last entry decides: with entries Good then Poor, Good ends
                // unchecked and Poor checked.
                if (locations.getUserEditInput() != null && locations.getUserEditInput().size() > 0) {
                    for (int j = 0; j < locations.getUserEditInput().size(); j++) {
                        if (locations.getUserEditInput().get(j).trim().equalsIgnoreCase(locations.getInputValues().get(i).trim())) {
                            rdbtnSub.setChecked(true);
                        } else {
                            rdbtnSub.setChecked(false);
                        }
                    }
                }

                radiogroup.addView(rdbtnSub);
            }
        }


        View inflatedLayout5 = header.inflate(R.layout.layout_inner_avg, null);

        TextView label = inflatedLayout5.findViewById(R.id.label);
        TextView tvText = inflatedLayout5.findViewById(R.id.tvText);

        label.setText("Average of " + locations.getLocationName());
        // getInputValue must be numeric for the %.2f format; 3 shows as 3.00 in the default
        // locale.
        String format = String.format("%.2f", locations.getInputValue());
        tvText.setText(format);

        innerlayout.addView(inflatedLayout5);

        llMiddle.addView(inflatedLayout2);
        return locations.getInputValue();
    }

    // The usage, under-soil and lighting switches stay clickable while everything else follows the flag.
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        // Walks the whole subtree: each child is handled, then recursed into if it is a ViewGroup,
        // so nested controls are reached at any depth.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child.getId() == R.id.switchUsage || child.getId() == R.id.switchUnderSoil || child.getId() == R.id.switchLighting) {
                child.setClickable(true);
            } else {
                child.setClickable(enable);
                child.setEnabled(enable);
            }
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Adds two collapsed sections, observation and executive summary, each holding a rich editor
     * that only displays. Stored HTML is shown when present; otherwise a placeholder line is
     * written in white on a transparent background. The tags Observation and Executive let
     * CloseHeaderCollapseView find them.
     */
    private void addObservations() {
        LayoutInflater header = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = header.inflate(R.layout.observation_layout, null);
        LinearLayout llObservation = inflatedLayout.findViewById(R.id.llObservation);
        final RichEditor editor = inflatedLayout.findViewById(R.id.observationValue);
        final ImageView headerCollapseView = inflatedLayout.findViewById(R.id.headerCollapseView);

        // Focus, click, touch, long click and input are all switched off, so the HTML can only be
        // read.
        editor.setFocusable(false);
        editor.setFocusableInTouchMode(false);
        editor.setEnabled(false);
        editor.setClickable(false);
        editor.setInputEnabled(false);
        editor.setOnTouchListener(null);
        editor.setLongClickable(false);

        // Null and empty text both fall to the placeholder.
        if (localData.getObservation() != null && !localData.getObservation().equalsIgnoreCase("")) {
            editor.setHtml(localData.getObservation());
        } else {
            editor.setEditorBackgroundColor(Color.TRANSPARENT);
            editor.setTextColor(Color.WHITE);
            editor.setEditorFontColor(Color.WHITE);
            editor.setHtml("&nbsp; No observation Summary found");
        }


        llObservation.setVisibility(View.GONE);
        headerCollapseView.setImageResource(R.drawable.ic_add);

        headerCollapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llObservation.getVisibility() == View.VISIBLE) {
                    llObservation.setVisibility(View.GONE);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                } else {
                    llObservation.setVisibility(View.VISIBLE);
                    headerCollapseView.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        inflatedLayout.setTag("Observation");
        mainLayout.addView(inflatedLayout);


        LayoutInflater header1 = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedLayout1 = header1.inflate(R.layout.excutive_layout, null);
        RichEditor richEditor = inflatedLayout1.findViewById(R.id.richEditor);
        LinearLayout llExecutive = inflatedLayout1.findViewById(R.id.llExecutive);
        final ImageView headerCollapseView1 = inflatedLayout1.findViewById(R.id.headerCollapseView);

        richEditor.setFocusable(false);
        richEditor.setFocusableInTouchMode(false);
        richEditor.setEnabled(false);
        richEditor.setClickable(false);
        richEditor.setInputEnabled(false);
        richEditor.setOnTouchListener(null);
        richEditor.setLongClickable(false);

        if (localData.getExecutiveSummary() != null && !localData.getExecutiveSummary().equalsIgnoreCase("")) {
            richEditor.setHtml(localData.getExecutiveSummary());
        } else {
            richEditor.setEditorBackgroundColor(Color.TRANSPARENT);
            richEditor.setTextColor(Color.WHITE);
            richEditor.setEditorFontColor(Color.WHITE);

            richEditor.setHtml("&nbsp; No Executive Summary found");
        }


        llExecutive.setVisibility(View.GONE);
        headerCollapseView1.setImageResource(R.drawable.ic_add);

        headerCollapseView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llExecutive.getVisibility() == View.VISIBLE) {
                    llExecutive.setVisibility(View.GONE);
                    headerCollapseView1.setImageResource(R.drawable.ic_add);
                } else {
                    llExecutive.setVisibility(View.VISIBLE);
                    headerCollapseView1.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        inflatedLayout1.setTag("Executive");
        mainLayout.addView(inflatedLayout1);

    }

    /**
     * Appends a weather card and fills it from localData's end or start weather. The card is added
     * before it is filled, so a missing weather object leaves it with its layout defaults, the
     * exception being caught.
     */
    private void addWeatherBlock(String subTitle) {
        LayoutInflater weatherBlock = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = weatherBlock.inflate(R.layout.layout_weather, null);

        TextView weather_sub_title = inflatedLayout.findViewById(R.id.weather_sub_title);
        TextView text_temp = inflatedLayout.findViewById(R.id.text_temp);
        TextView text_humidity = inflatedLayout.findViewById(R.id.text_humidity);
        TextView text_wind = inflatedLayout.findViewById(R.id.text_wind);
        TextView text_perception = inflatedLayout.findViewById(R.id.text_perception);

        weather_sub_title.setText(subTitle);
        mainLayout.addView(inflatedLayout);
        // The choice rests on the subtitle text: a case-sensitive end anywhere selects end
        // weather, so subtitles from string resources must contain that word for the last category
        // and lack it for the first.
        if (subTitle.contains("end")) {
            try {
                text_temp.setText(localData.getEndWeather().getTemperature());
                text_humidity.setText(localData.getEndWeather().getHumidity());
                text_wind.setText(localData.getEndWeather().getWind());
                text_perception.setText(localData.getEndWeather().getPerception());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                text_temp.setText(localData.getStartWeather().getTemperature());
                text_humidity.setText(localData.getStartWeather().getHumidity());
                text_wind.setText(localData.getStartWeather().getWind());
                text_perception.setText(localData.getStartWeather().getPerception());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a number location as one disabled numeric field per expected reading, filled from
     * userEditInput by position, followed by an average row. The average divides the sum of
     * non-empty readings by the expected count: readings 4, blank and 5 with 3 expected give 9 / 3
     * = 3.00, and with 0 expected the result is NaN. The average is returned for addHeader's
     * question total.
     */
    private double addChildEditText(com.welraro.groundsman.self_assessment.Locations locations, LinearLayout llMiddle, String QuestionName) {
        double total = 0;
        LayoutInflater editText = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedLayout = editText.inflate(R.layout.layout_location_reading, null);
        TextView label_location = inflatedLayout.findViewById(R.id.label_location);
        LinearLayout llReading = inflatedLayout.findViewById(R.id.ll_reading);
        final LinearLayout innerlayout = inflatedLayout.findViewById(R.id.innerlayout);

        label_location.setText(locations.getLocationName());
        // The reading container takes the location id as its view id.
        llReading.setId(locations.getLocationId());

        for (int j = 0; j < locations.getTotalNumberOfReading(); j++) {

            View inflatedLayout1 = editText.inflate(R.layout.layout_inner_edittext, null);
            final EditText et_location = inflatedLayout1.findViewById(R.id.et_location);
            et_location.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_location.setEnabled(false);

            try {
                if (locations.getUserEditInput() != null && locations.getUserEditInput().size() > 0) {
                    // A reading list shorter than the expected count throws on get(j); the catch
                    // leaves that field empty and skips its error mark.
                    et_location.setText(locations.getUserEditInput().get(j));
                    if (!locations.getUserEditInput().get(j).equalsIgnoreCase("")) {
                        total = total + Double.parseDouble(locations.getUserEditInput().get(j));
                    }
                }

                // A userEditError of 0 puts an error hint on each field of the location; a focus
                // loss sets it to 1.
                if (locations.getUserEditError() == 0) {
                    et_location.setError("Enter value here");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            innerlayout.addView(inflatedLayout1);

            // On focus loss, the location's readings are rebuilt from the fields in the container,
            // in order, and the whole document is written. That write fires the snapshot listener,
            // which rebuilds the category.
            et_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        locations.setUserEditError(1);

                        ArrayList<String> userList1 = new ArrayList<>();
                        for (int i = 0; i < innerlayout.getChildCount(); i++) {
                            View innerView = innerlayout.getChildAt(i);
                            EditText et_location = innerView.findViewById(R.id.et_location);
                            userList1.add(i, et_location.getText() + "");
                        }
                        locations.setUserEditInput(userList1);
                        updateRealTime(0);
                    }
                }
            });

        }


        View inflatedLayout2 = editText.inflate(R.layout.layout_inner_avg, null);

        TextView label = inflatedLayout2.findViewById(R.id.label);
        TextView tvText = inflatedLayout2.findViewById(R.id.tvText);

        label.setText("Average of " + locations.getLocationName());
        double avg = total / locations.getTotalNumberOfReading();

        tvText.setText("" + String.format("%.2f", avg));
        innerlayout.addView(inflatedLayout2);
        llMiddle.addView(inflatedLayout);
        return avg;
    }

    /**
     * Stamps the submitted flag and the response ids onto localData and overwrites the whole
     * Firestore document with it through set, including any report values merged into its
     * questions. The listener on the same document then fires and rebuilds the screen. Success
     * shows a snackbar; no failure listener is attached, so a failed write gives no message.
     */
    private void updateRealTime(int isSubmitted) {
        localData.setIsSubmitted(isSubmitted);
        localData.setAssessmentType(assessmentType);
        localData.setAssessmentRequestId(assessmentRequestId);
        localData.setVenueId(venueId);

        testData.set(localData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Snackbar.make(parentView, "Recorded Successfully", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The listener is removed before the view goes away; otherwise its events would keep
     * rebuilding mainLayout and using parentView after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (snapshotRegistration != null) {
            snapshotRegistration.remove();
            snapshotRegistration = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the selected names in list form, for example [A, B].
     */
    @Override
    public void selectedStrings(List<String> strings) {
        Snackbar.make(parentView, strings.toString(), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Index selections are ignored.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    /**
     * @function Method is used to show loading dialog
     */
    private void showLoading(String msg) {
        // If a dialog already exists, only its message changes, and show is skipped while it is
        // showing, so back-to-back calls keep one dialog. Back or an outside tap can cancel it,
        // which does not stop the request it covers.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);

        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * @function Method is used to dismiss loading dialog
     */
    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Handles the results of WebServiceCaller calls, dispatched by the path passed as apiType. The
     * shared-users case marks already-shared users and lists their names. The submit case shows
     * the report number, finishes this task's activities and opens the dashboard. Other paths are
     * ignored.
     */
    @Override
    public void onSuccess(JsonObject response, String apiType) {
        Gson gson = new Gson();

        switch (apiType) {
            case "Api/GroundManager/Assessment/GetSharedUsersList":
                GetSharedUserResponse responses = gson.fromJson(response, GetSharedUserResponse.class);
                // An unsuccessful response leaves userlist and the share label unchanged.
                if (responses.getIsSuccess()) {
                    userlist = new ArrayList<>();
                    userlist = responses.getData();
                    StringBuilder sb = new StringBuilder();

                    if (viewDetailByIDResponse != null) {
                        if (viewDetailByIDResponse.getData() != null) {
                            if (viewDetailByIDResponse.getData().getVenueInfo().getShareTest() != null) {

                                ArrayList<Users> alreadySelectedUserlist = (ArrayList<Users>) viewDetailByIDResponse.getData().getVenueInfo().getShareTest().getUsers();
                                if (alreadySelectedUserlist != null) {

                                    try {

                                        if (userlist != null) {
                                            int count = userlist.size();
                                            String append = "";
                                            for (int i = 0; i < count; i++) {
                                                int size = alreadySelectedUserlist.size();
                                                for (int j = 0; j < size; j++) {
                                                    // Matching is by email, ignoring case, and names are
                                                    // joined with a comma and space: users A, B and C
                                                    // with B and C already shared give B, C. An email
                                                    // listed twice in the share list appends the same
                                                    // name twice.
                                                    if (alreadySelectedUserlist.get(j).getEmail().equalsIgnoreCase(userlist.get(i).getEmail())) {
                                                        userlist.get(i).setIsSelected(true);
                                                        sb.append(append);
                                                        sb.append(userlist.get(i).getName());
                                                        append = ", ";
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                    // No match, or no share data on the report, shows No shared user.
                    if (sb.toString().trim().equalsIgnoreCase("")) {
                        tvShareUser.setText("No shared user");
                    } else {
                        tvShareUser.setText("" + sb.toString());
                    }

                    // A new adapter is created on every response.
                    mAdapter = new ViewGenreListAdapter(userlist, mAct);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAct);
                    // The list is bound only if CustomFilterDialog has already created
                    // recyclerView; otherwise the dialog binds userlist itself when opened.
                    if (recyclerView != null && mAdapter != null) {
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                }
                break;
            case "Api/GroundManager/Assessment/Submit":
                try {
                    SubmitAssesmentResponse submitAssesmentResponse = gson.fromJson(response, SubmitAssesmentResponse.class);
                    if (submitAssesmentResponse.getIsSuccess()) {
                        Toast.makeText(mAct, submitAssesmentResponse.getData().getReportNumber(), Toast.LENGTH_SHORT).show();

                        // After a successful submit, the activities of this task affinity are
                        // finished before the dashboard is started.
                        mAct.finishAffinity();
                        Intent intent = new Intent();
                        intent.setClass(mAct, DashboardActivity.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(mAct, submitAssesmentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mAct, R.string.vd_please_try_again, Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Errors from WebServiceCaller calls are dropped without any feedback.
     */
    @Override
    public void onError(JsonObject response, String apiType) {

    }

    /**
     * Opens the shared-user dialog over userlist, so its content depends on the shared-user call
     * having returned. The submit button is hidden, leaving cancel, and each text change filters
     * the list through the adapter's filter.
     */
    private void CustomFilterDialog() {
        dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_filter);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);


        // recyclerView is kept in a field so a later shared-user response can bind it again.
        recyclerView = dialog.findViewById(R.id.filter_item_recycler_view);
        Button cancel = dialog.findViewById(R.id.btnCancel);
        Button submit = dialog.findViewById(R.id.btnSubmit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        // A new adapter replaces any earlier one each time the dialog opens, and the search filter
        // uses this one.
        mAdapter = new ViewGenreListAdapter(userlist, mAct);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAct);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        submit.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });

        EditText etSearch = dialog.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(String.valueOf(charSequence));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();
    }

    /**
     * Shows the assessment images from localData in a grid. Adding is hidden, but the adapter's
     * close callback removes an image by position and writes the document, and onUpdate replaces
     * the whole list and writes it when the list is non-empty.
     */
    private void openAllImageDialog() {
        Dialog mfilterDialog = new Dialog(mAct);
        mfilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mfilterDialog.setCancelable(true);
        mfilterDialog.setContentView(R.layout.dialog_all_image);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mfilterDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        mfilterDialog.getWindow().setAttributes(layoutParams);
        imageRecyclerView = mfilterDialog.findViewById(R.id.imageRecyclerView);
        Button addImage = mfilterDialog.findViewById(R.id.addImage);
        ImageButton btn_close = mfilterDialog.findViewById(R.id.btn_close);
        noImageTv = mfilterDialog.findViewById(R.id.noImageTv);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mfilterDialog.dismiss();
            }
        });

        addImage.setVisibility(View.GONE);


        onCloseBtnClickListener = new OnCloseBtnClickListener() {
            @Override
            public void onClose(int position) {
                if (localData.getAssessmentImages() != null && localData.getAssessmentImages().size() > 0) {
                    try {
                        // After removal the adapter is rebuilt rather than notified. The document
                        // write that follows also rebuilds the main screen through the snapshot
                        // listener.
                        localData.getAssessmentImages().remove(position);
                        imageListAdapter = new ImageListAdapter(localData.getAssessmentImages(), mAct, onCloseBtnClickListener, true, venueName);
                        imageRecyclerView.setAdapter(imageListAdapter);


                        // Removing the last image swaps the grid for the no-image text.
                        if (localData.getAssessmentImages().size() == 0) {
                            noImageTv.setVisibility(View.VISIBLE);
                            imageRecyclerView.setVisibility(View.GONE);
                        }
                        updateRealTime(0);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onUpdate(ArrayList<AssessmentImages> imagePathList) {

                try {
                    // A null or empty list is ignored, so onUpdate cannot clear all images; that
                    // happens only through removals in onClose.
                    if (imagePathList != null && imagePathList.size() > 0) {

                        localData.setAssessmentImages(imagePathList);
                        updateRealTime(0);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

        // Null and empty lists both show the no-image text.
        if (localData.getAssessmentImages() != null) {
            ArrayList<AssessmentImages> cameraImageModList = localData.getAssessmentImages();


            if (cameraImageModList != null && cameraImageModList.size() > 0) {
                noImageTv.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                // The grid shows three images per row.
                imageRecyclerView.setLayoutManager(new GridLayoutManager(mAct, 3));
                imageListAdapter = new ImageListAdapter(cameraImageModList, mAct, onCloseBtnClickListener, true, venueName);
                imageRecyclerView.setAdapter(imageListAdapter);
            } else {
                noImageTv.setVisibility(View.VISIBLE);
                imageRecyclerView.setVisibility(View.GONE);
            }
        } else {
            noImageTv.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }
        mfilterDialog.show();
    }

    /**
     * Adds the photo row; tapping its header opens the image dialog for localData's images.
     */
    private void addPhotoSection() {
        LayoutInflater photoLayout = (LayoutInflater) mAct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = photoLayout.inflate(R.layout.layout_photo_upload, null);

        RelativeLayout rlHeader = inflatedLayout.findViewById(R.id.rlHeader);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAllImageDialog();
            }
        });

        mainLayout.addView(inflatedLayout);
    }

    // Collapses every expanded question section plus the observation and executive summary sections.
    private void CloseHeaderCollapseView() {
        // Header views are found through tempMap and their question-id tags. A question whose view
        // is missing throws, and the click handler set in refreshView catches it.
        if (mainLayout != null) {
            // The loop starts at 1 because addHeader raises collas before storing, so no key 0
            // exists.
            for (int i = 1; i <= collas; i++) {
                Questions questions = tempMap.get("" + i);
                View innerview = mainLayout.findViewWithTag(questions.getQuestionId());

                LinearLayout ll_middle = innerview.findViewById(R.id.ll_middle);
                ImageView headerCollapseView = innerview.findViewById(R.id.headerCollapseView);

                if (questions.isExpand()) {
                    ll_middle.setVisibility(View.GONE);
                    questions.setExpand(false);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                }
            }

            // Summary sections exist only on the last category, so these lookups can return null
            // and are checked.
            View observationView = mainLayout.findViewWithTag("Observation");
            if (observationView != null) {
                LinearLayout ll_middle = observationView.findViewById(R.id.llObservation);
                ImageView headerCollapseView = observationView.findViewById(R.id.headerCollapseView);

                if (ll_middle.getVisibility() == View.VISIBLE) {
                    ll_middle.setVisibility(View.GONE);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                }
            }

            View excutiveView = mainLayout.findViewWithTag("Executive");
            if (excutiveView != null) {
                LinearLayout ll_middle = excutiveView.findViewById(R.id.llExecutive);
                ImageView headerCollapseView = excutiveView.findViewById(R.id.headerCollapseView);

                if (ll_middle.getVisibility() == View.VISIBLE) {
                    ll_middle.setVisibility(View.GONE);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                }
            }
        }
    }

}
