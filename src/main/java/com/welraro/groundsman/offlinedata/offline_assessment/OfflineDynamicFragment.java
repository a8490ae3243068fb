/*
 * Renders one page of an offline ground assessment into mainLayout, either a venue information
 * form (usage, lighting, under-soil heating) or one question category built from the shared Data
 * object localData. The host activity chooses the page through refreshView, and the pages move
 * forward by checking radio ids in the activity's SegmentedGroup segmented5. Widget listeners
 * write answers straight into the Locations objects inside localData, and updateRealTime stores
 * the whole object in the local database. A final save with isSubmitted 1 also marks the venue
 * record and test condition as completed, then restarts the dashboard. Photos picked through
 * EasyImage are attached to localData with a note.
 */
package com.welraro.groundsman.offlinedata.offline_assessment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.SaveAssessmentQueryImplementation;
import com.welraro.groundsman.database.SaveVenueQueryImplementation;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.assessment.AssessmentInfoDb;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.extra_work.getvenue.GetRecentAssessmentInfoResponse;
import com.welraro.groundsman.extra_work.venue_detailed.AddConditionResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.multiple_image_list.view.ImageListAdapter;
import com.welraro.groundsman.multiple_image_list.view.interfaces.OnCloseBtnClickListener;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.Locations;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.self_assessment.Questions;
import com.welraro.groundsman.self_assessment.WeatherData;
import com.welraro.groundsman.self_assessment.model.saveVenue.Lighting;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;
import com.welraro.groundsman.self_assessment.model.saveVenue.ShareTest;
import com.welraro.groundsman.self_assessment.model.saveVenue.UnderSoilHeating;
import com.welraro.groundsman.self_assessment.model.saveVenue.Usage;
import com.welraro.groundsman.self_assessment.model.saveVenue.Users;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.GetSharedUserResponse;
import com.welraro.groundsman.self_assessment.model.submitAssessment.SubmitAssesmentResponse;
import com.welraro.groundsman.self_assessment.view.GenreListAdapter;
import com.welraro.groundsman.self_assessment.view.MultiSelectionSpinner;
import com.welraro.groundsman.self_assessment.view.Ranges;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;

/**
 * Implements the multi-selection spinner callbacks and ApiCallbacks, so results of web calls
 * started here come back to onSuccess or onError keyed by the endpoint path string that was
 * requested.
 */
public class OfflineDynamicFragment extends Fragment implements
        MultiSelectionSpinner.OnMultipleItemsSelectedListener, ApiCallbacks {

    /**
     * Argument keys read back in onCreate: ARG_PARAM1 fills fragmentName and ARG_PARAM2 fills
     * venueName, which is shown on the venue page and passed to the image adapters.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "venueName";
    private String mParam1, mParam2;
    private String venueName;
    private View parentView;
    private ProgressDialog progressDialog;
    private LinearLayout mainLayout;
    private Activity mAct;
    private MultiSelectionSpinner multiSelectionSpinner;
    private Call<JsonObject> apicall;
    private AddConditionResponse addConditionResponse;
    private Dialog dialog;
    private GenreListAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tvShareUser;
    /**
     * Tag of the reading EditText that last gained focus. addChildEditText compares it with each
     * new field's tag to give focus back after a page rebuild, and a radio selection clears that
     * view's focus and resets this to empty.
     */
    String focusID = "";
    private long venueId;
    /**
     * Starts at 0 and is stamped onto every Lighting, Usage, UnderSoilHeating and ShareTest built
     * by saveVenueToDb, onto localData in refreshView and updateRealTime, and into the submit
     * request body.
     */
    private long assessmentRequestId = 0;
    /**
     * assessmentType is copied into localData before rendering and before each save; the empty
     * default is what gets stored unless the field is assigned.
     */
    private String assessmentType = "", reportNo = "", reportDate = "";
    ArrayList<String> selectedUserList = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * Assessment type id from the arguments; it is part of the key for the stored venue info and
     * is sent as AssessmentTypeId in the submit request.
     */
    private long AssessmentTypeId;
    private FirebaseFirestore db;
    private DocumentReference testData;
    private String cityName = "";
    private String WeatherLatitude = "", WeatherLongitude = "";
    private FrameLayout root1, root2, root3, root4, root5, root6;
    private ImageView img1, img2, img3, img4, img5, img6, btn_close1, btn_close2, btn_close3, btn_close4, btn_close5, btn_close6;
    /**
     * Local database key of the test condition. refreshView reads both the saved venue info and
     * the saved assessment with it, and saveVenueToDb writes venue info under it.
     */
    private long dbTestConditionId;
    /**
     * Venue info last read from the database. When it is non-null, addCustomVenueView fills the
     * venue form from it instead of leaving the fields empty.
     */
    private SaveVenue saveVenueDb;
    /**
     * Starts as the object passed in the arguments and is replaced by the row read in refreshView.
     * A null value keeps refreshView from rendering question pages, and updateRealTime takes the
     * venue, type and test condition ids for the saved assessment from it.
     */
    private VenueInfoDb venueInfoDb;
    /**
     * When non-null, saveVenueToDb passes its lighting, usage and under-soil heating ids into the
     * new records, and the shared users response pre-selects the users listed in its share test.
     */
    private GetRecentAssessmentInfoResponse getRecentAssessmentInfoResponse;
    private RecyclerView imageRecyclerView;
    private OnCloseBtnClickListener onCloseBtnClickListener;
    private TextView noImageTv;
    private ImageListAdapter imageListAdapter;
    private ArrayList<com.welraro.groundsman.self_assessment.model.sharedUsersList.Data> userlist;
    /**
     * The whole assessment being edited: categories, questions, locations with their entered
     * values, start and end weather, and images. The listeners built in this class change it in
     * place and updateRealTime persists it.
     */
    private Data localData;
    private int lastpick;
    /**
     * While true, answer listeners still update localData but skip the database write in
     * updateRealTime.
     */
    boolean fromSnapShot = false;
    private String fragmentName;
    private View lastFoucsEdittext;
    private String submittedBy;
    private SharedPreferences permissionStatus;
    /**
     * Held so onDestroyView can remove the same listener instance that hideBottomBar registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypadListener;

    /**
     * Packs the arguments read back in onCreate. venueId travels as a string and is parsed with
     * Long.parseLong, so it must hold a decimal long; the VenueInfoDb instance is stored through
     * putSerializable.
     */
    public static OfflineDynamicFragment newInstance(String param1, String param2, String venueId, long assessmentTypeId, long dbTestConditionId, VenueInfoDb venueInfoDb) {
        OfflineDynamicFragment fragment = new OfflineDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString("venueId", venueId);
        args.putLong("AssessmentTypeId", assessmentTypeId);
        args.putLong("dbTestConditionId", dbTestConditionId);
        args.putSerializable("VenueInfoDb", venueInfoDb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so venueId and both ids stay 0 and
        // venueInfoDb stays null.
        if (getArguments() != null) {
            fragmentName = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString(ARG_PARAM2);
            venueId = Long.parseLong(getArguments().getString("venueId"));
            AssessmentTypeId = getArguments().getLong("AssessmentTypeId");
            dbTestConditionId = getArguments().getLong("dbTestConditionId");
            venueInfoDb = (VenueInfoDb) getArguments().getSerializable("VenueInfoDb");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because setUI and hideBottomBar look up children of
        // parentView and register on its tree observer.
        parentView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        mAct = getActivity();
        db = FirebaseFirestore.getInstance();
        // Root reference of the default Firebase Storage bucket; uploadImage adds a child path
        // under it for each upload.
        storageRef = FirebaseStorage.getInstance().getReference();
        setUI();
        return parentView;
    }

    /**
     * Caches the container that every page builder clears and fills, plus the scroll view, then
     * starts the keyboard watcher.
     */
    private void setUI() {
        mainLayout = (LinearLayout) parentView.findViewById(R.id.mainLayout);
        scrollView = (ScrollView) parentView.findViewById(R.id.scrollView);
        hideBottomBar();
    }

    /**
     * Registers a layout listener that treats the keyboard as open when the hidden part of the
     * screen exceeds 15% of the root height. The host must be a DashboardActivity containing a
     * view with id navigation, because the cast and lookup run on each layout pass.
     */
    private void hideBottomBar() {
        //This is to hide Layout as soon as Keypad is open
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(keypadListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentView.getWindowVisibleDisplayFrame(r);

                int screenHeight = parentView.getRootView().getHeight();
                // Example: a root 2000 px high with the visible frame ending at 1200 gives 800,
                // above the 300 px threshold, so the bar is hidden; a frame ending at 1900 gives
                // 100 and the bar is shown.
                int keypadHeight = screenHeight - r.bottom;
                BottomNavigationView naviView = (BottomNavigationView) ((DashboardActivity) mAct).findViewById(R.id.navigation);
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    naviView.setVisibility(View.GONE);
                } else {
                    naviView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the venue information page: clears mainLayout, inflates layout_venue_info, wires the
     * section switches and the derived hour fields, restores stored values from saveVenueDb, and
     * on Next validates the checked sections before saving.
     */
    private void addCustomVenueView(String displayname) {
        mainLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_venue_info, null);
        ImageView viewUsages = (ImageView) view.findViewById(R.id.viewUsages);
        LinearLayout llUsages = (LinearLayout) view.findViewById(R.id.llUsages);
        LinearLayout llLighting = (LinearLayout) view.findViewById(R.id.llLighting);
        TextView tvVenueName = (TextView) view.findViewById(R.id.tvVenueName);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        TextView tvReportNumber = (TextView) view.findViewById(R.id.tvReportNumber);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
        // The share row is hidden, yet the share picker and its click handler below are still
        // wired.
        shareLayout.setVisibility(View.GONE);
        multiSelectionSpinner = (MultiSelectionSpinner) view.findViewById(R.id.spShareTest);
        tvShareUser = (TextView) view.findViewById(R.id.tvShareUser);
        // Opens the user picker dialog, whose list comes from userlist as filled by the shared
        // users response in onSuccess.
        tvShareUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomFilterDialog();
            }
        });
        EditText etRugby = (EditText) view.findViewById(R.id.etRugby);
        EditText etFootball = (EditText) view.findViewById(R.id.etFootball);
        EditText etTraningHours = (EditText) view.findViewById(R.id.etTraningHours);
        EditText etAccumulativeHours = (EditText) view.findViewById(R.id.etAccumulativeHours);
        // Hidden but not inert: the restore code below writes into it and its watcher recomputes
        // the total hours.
        etAccumulativeHours.setVisibility(View.GONE);
        EditText etUsageNumber = (EditText) view.findViewById(R.id.etUsageNumber);
        EditText etTotalHours = (EditText) view.findViewById(R.id.etTotalHours);
        EditText etRigs = (EditText) view.findViewById(R.id.etRigsNumber);
        EditText etModel = (EditText) view.findViewById(R.id.etModelNumber);
        EditText etLighting = (EditText) view.findViewById(R.id.etLightingHr);
        Button nextButton = (Button) view.findViewById(R.id.btnNext);
        Spinner spBulbType = (Spinner) view.findViewById(R.id.spBulbType);

        // The restore code matches the stored bulb type back to this array by exact string through
        // getPosition, so renaming an entry stops older records from restoring their selection.
        String[] bulbTypeArray = {"HPS", "LED", "Both"};

        ArrayAdapter<String> bulbTypeArrayAdapter = new ArrayAdapter<String>(mAct,
                R.layout.spinner_layout_view, bulbTypeArray);

        bulbTypeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spBulbType.setAdapter(bulbTypeArrayAdapter);
        spBulbType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        EditText etBulbWattage = (EditText) view.findViewById(R.id.etBulbWattageNumber);
        Switch switchUnderSoil = (Switch) view.findViewById(R.id.switchUnderSoil);
        Switch switchLighting = (Switch) view.findViewById(R.id.switchLighting);
        LinearLayout switchLayout = (LinearLayout) view.findViewById(R.id.switchLayout);
        LinearLayout switchLayoutLighting = (LinearLayout) view.findViewById(R.id.switchLayoutLighting);
        EditText etGroundTemperature = (EditText) view.findViewById(R.id.etGroundTemp);
        Spinner spSubAir = (Spinner) view.findViewById(R.id.spSubAir);
        LinearLayout llSubAir = (LinearLayout) view.findViewById(R.id.llSubAir);
        EditText etAirSystemName = (EditText) view.findViewById(R.id.etAirSystemName);
        EditText etDaysRunning = (EditText) view.findViewById(R.id.etNoOfDaySystemRuning);

        // Order and text matter: the restore code selects index 1 when an air system is stored and
        // 0 otherwise, and the save reads the flag by comparing the selected text with "Yes".
        String[] subAirArray = {"No", "Yes"};

        ArrayAdapter<String> subAirArrayAdapter = new ArrayAdapter<String>(mAct,
                R.layout.spinner_layout_view, subAirArray);

        subAirArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spSubAir.setAdapter(subAirArrayAdapter);
        // The usage section starts expanded with the minus icon, and this toggle flips section and
        // icon together without touching switchUsage.
        llUsages.setVisibility(View.VISIBLE);
        viewUsages.setImageResource(R.drawable.ic_remove_black_24dp);
        viewUsages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "Yes" shows the sub-air block and its name field on the view's message
                // queue, after the current pass; any other choice hides the block at once.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Yes")) {
                    etAirSystemName.post(new Runnable() {
                        @Override
                        public void run() {
                            llSubAir.setVisibility(View.VISIBLE);
                            etAirSystemName.setVisibility(View.VISIBLE);
                        }
                    });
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

        // Each section switch only shows or hides its detail layout; the Next handler checks a
        // section's fields only while that switch is on.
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

        // Selections in the multi-selection spinner come back to selectedStrings and
        // selectedIndices of this fragment.
        multiSelectionSpinner.setListener(this);

        mainLayout.addView(view);

        // Besides showing or hiding the usage block, this switch decides whether the Next handler
        // requires the usage fields.
        Switch switchUsage = (Switch) view.findViewById(R.id.switchUsage);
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
        CheckBox cbFootball = (CheckBox) view.findViewById(R.id.cbFootball);
        CheckBox cbRugby = (CheckBox) view.findViewById(R.id.cbRugby);
        // Checking football enables its field and fills it with twice the usage number, for
        // example 3 becomes 6.0. An empty usage number counts as 0, which leaves the field's text
        // unchanged; unchecking clears and disables it.
        cbFootball.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etFootball.setEnabled(true);
                    Double temp = 0.0;
                    // The ternary mixes an int and a String, so the operand is boxed and turned to
                    // text before parsing: an empty field yields "0" and "3" yields 3.0.
                    temp = Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2;
                    if (temp != 0) {
                        etFootball.setText(temp + "");
                    }
                } else {
                    etFootball.setEnabled(false);
                    etFootball.setText("");
                }
            }
        });

        // Rugby uses a factor of 2.5 instead of 2: a usage number of 4 fills the rugby field with
        // 10.0.
        cbRugby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etRugby.setEnabled(true);
                    Double temp = 0.0;
                    temp = Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2.5;
                    if (temp != 0) {
                        etRugby.setText(temp + "");
                    }
                } else {
                    etRugby.setEnabled(false);
                    etRugby.setText("");
                }
            }
        });

        // Recomputes the sport fields from the usage number while their boxes are checked, then
        // sets total hours to rugby plus football plus training hours. Example: usage 4 with both
        // boxes checked and training 5 gives football 8.0, rugby 10.0 and a total of 23.0. A total
        // of 0 leaves the earlier total text in place.
        etUsageNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cbFootball.isChecked()) {
                    etFootball.setText(Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2 + "");
                }
                if (cbRugby.isChecked()) {
                    etRugby.setText(Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2.5 + "");
                }
                double temp1 = 0.0;
                try {
                    temp1 = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) +
                            (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) +
                            (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp1 != 0) {
                    etTotalHours.setText(temp1 + "");
                }
            }
        });

        // Registered after the watcher above, so on each edit of the usage number both run in
        // order and write the same derived values.
        etUsageNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cbFootball.isChecked()) {
                    etFootball.setText(Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2 + "");
                }
                if (cbRugby.isChecked()) {
                    etRugby.setText(Double.parseDouble(((etUsageNumber.getText().toString().trim().isEmpty()) ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2.5 + "");
                }
                double temp1 = 0.0;
                try {
                    temp1 = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) + (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) + (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp1 != 0) {
                    etTotalHours.setText(temp1 + "");
                }
            }
        });

        // A football change only refreshes the total, so text typed by hand into the field counts
        // toward total hours just like the derived value.
        etFootball.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double temp = 0.0;
                try {
                    temp = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) + (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) + (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp != 0) {
                    etTotalHours.setText(temp + "");
                }
            }
        });

        // traningTW is attached to etRugby below, so changes to rugby hours refresh the total with
        // the same three-field sum.
        TextWatcher traningTW = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double temp = 0.0;
                try {
                    temp = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) + (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) + (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp != 0) {
                    etTotalHours.setText(temp + "");
                }
            }
        };
        etRugby.addTextChangedListener(traningTW);

        // rugbyTW is attached to the training hours field, so that field also drives the total.
        TextWatcher rugbyTW = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double temp = 0.0;
                try {
                    temp = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) + (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) + (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp != 0) {
                    etTotalHours.setText(temp + "");
                }
            }
        };
        etTraningHours.addTextChangedListener(rugbyTW);

        // The sum here leaves out the accumulative field's own text; writing into this hidden
        // field only refreshes total hours from rugby, football and training.
        etAccumulativeHours.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double temp = 0.0;
                try {
                    temp = (etRugby.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etRugby.getText().toString()))) + (etFootball.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etFootball.getText().toString()))) + (etTraningHours.getText().toString().equalsIgnoreCase("") ? 0 : (Double.parseDouble(etTraningHours.getText().toString())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (temp != 0) {
                    etTotalHours.setText(temp + "");
                }
            }
        });


        tvVenueName.setText(venueName);

        Calendar calendar = Calendar.getInstance();

        // Shows today's date as day, abbreviated month and four-digit year in the device locale;
        // it is display only and not saved.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        tvDate.setText(simpleDateFormat1.format(calendar.getTime()));

        /* Assign Values To the field in it */
        if (saveVenueDb != null) {
            // Set Usages Details

            try {
                if (saveVenueDb.getUsage().getNumberOfLastTests() != 0) {
                    etUsageNumber.setText(saveVenueDb.getUsage().getNumberOfLastTests() + "");
                }
                if (saveVenueDb.getUsage().getHoursLastTestSince() != 0) {
                    etTraningHours.setText(saveVenueDb.getUsage().getHoursLastTestSince() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Order matters: etUsageNumber was filled above, so checking the box first fires
                // its listener, which writes usage times 2, and the stored football value then
                // overwrites it. A box that is already unchecked fires nothing.
                if (saveVenueDb.getUsage().getAccumulativeNumberFootball() == 0) {
                    cbFootball.setChecked(false);
                    etFootball.setEnabled(false);
                } else {
                    cbFootball.setChecked(true);
                    etFootball.setEnabled(true);
                    try {
                        etFootball.setText(saveVenueDb.getUsage().getAccumulativeNumberFootball() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (saveVenueDb.getUsage().getAccumulativeNumberRugby() != 0) {
                    cbRugby.setChecked(true);
                    etRugby.setEnabled(true);
                    try {
                        etRugby.setText(saveVenueDb.getUsage().getAccumulativeNumberRugby() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    cbRugby.setChecked(false);
                    etRugby.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: last tests 4, rugby 10, football 8 and hours 5 give 27.0 here. Writing that
            // into the hidden accumulative field then fires its watcher, which resets total hours
            // to rugby plus football plus training, 23.0. If any getter throws, temp stays 0.0.
            Double temp = 0.0;
            try {
                temp = saveVenueDb.getUsage().getNumberOfLastTests() +
                        saveVenueDb.getUsage().getAccumulativeNumberRugby() + saveVenueDb.getUsage().getAccumulativeNumberFootball() +
                        saveVenueDb.getUsage().getHoursLastTestSince();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (temp != 0) {
                etTotalHours.setText(temp + "");
            }
            etAccumulativeHours.setText(temp + "");

            // Set Lighting Reading values
            try {
                // The rigs field is filled from getNumberOfRings, and the bulb model is copied
                // whenever it is non-null, including an empty string.
                if (saveVenueDb.getLighting().getNumberOfRings() != 0) {
                    etRigs.setText(saveVenueDb.getLighting().getNumberOfRings() + "");
                }
                if (saveVenueDb.getLighting().getBulbModelNumber() != null) {
                    etModel.setText(saveVenueDb.getLighting().getBulbModelNumber() + "");
                }
                if (saveVenueDb.getLighting().getLightingHours() != 0) {
                    etLighting.setText(saveVenueDb.getLighting().getLightingHours() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Restores the bulb type by its array position and writes the wattage as text, so
                // a stored 0 shows as "0.0".
                spBulbType.setSelection(bulbTypeArrayAdapter.getPosition(saveVenueDb.getLighting().getBulbType()));
                etBulbWattage.setText(saveVenueDb.getLighting().getBulbWattage() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                etGroundTemperature.setText(saveVenueDb.getUnderSoilHeating().getGroundTemprature() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Index 1 is the "Yes" entry. The spinner listener then handles llSubAir, while the
            // name field's visibility is set here directly.
            if (saveVenueDb.getUnderSoilHeating().getIsAirSystem()) {
                spSubAir.setSelection(1);
                etAirSystemName.setVisibility(View.VISIBLE);
                try {
                    etAirSystemName.setText(saveVenueDb.getUnderSoilHeating().getAirSystemName() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                spSubAir.setSelection(0);
                etAirSystemName.setVisibility(View.GONE);
            }

            try {
                if (saveVenueDb.getUnderSoilHeating().getNumberOfDaysLastTests() != 0) {
                    etDaysRunning.setText(saveVenueDb.getUnderSoilHeating().getNumberOfDaysLastTests() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Checks run in order and only the first failure is reported, as a snackbar. Fields of a
        // section are required only while its switch is on, and the sub-air name only when
        // under-soil heating is on and "Yes" is selected.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (switchUsage.isChecked() && etUsageNumber.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_last_test));
                } else if (switchUsage.isChecked() && cbFootball.isChecked() && etFootball.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_accumulative_football));
                } else if (switchUsage.isChecked() && cbRugby.isChecked() && etRugby.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_accumulative_ruby));
                } else if (switchUsage.isChecked() && etTraningHours.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_hrs_since_last_test));
                } else if (switchLighting.isChecked() && etRigs.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_no_of_rigs));
                } else if (switchLighting.isChecked() && etModel.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_model_no_of_bulbs));
                } else if (switchLighting.isChecked() && etLighting.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_lighting_hrs));
                } else if (switchLighting.isChecked() && etBulbWattage.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_bulbs_wattage));
                } else if (switchUnderSoil.isChecked() && etGroundTemperature.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_ground_temperature));
                } else if (switchUnderSoil.isChecked() && spSubAir.getSelectedItem().toString().equalsIgnoreCase("yes") && etAirSystemName.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_display_name_of_sub_air));
                } else if (switchUnderSoil.isChecked() && etDaysRunning.getText().toString().equalsIgnoreCase("")) {
                    showToast(mAct.getResources().getString(R.string.offline_Enter_days_system_has_been_running));
                } else {
                    saveVenueToDb();
                }
            }

            // Reads each field, treating empty text as 0.0 or an empty string, and builds the
            // three section records plus an empty share list. A successful write checks radio id 2
            // in the host's segmented group to open the next page. A failure shows the database
            // message as a toast.
            private void saveVenueToDb() {
                double _AccumulativeNumberFootball = etFootball.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etFootball.getText().toString());
                double _NumberOfLastTests = etUsageNumber.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etUsageNumber.getText().toString());
                double _HoursLastTestSince = etTraningHours.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etTraningHours.getText().toString());
                double _AccumulativeNumberRugby = etRugby.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etRugby.getText().toString());
                String _BulbModelNumber = etModel.getText().toString().equalsIgnoreCase("") ? "" : etModel.getText().toString();
                double _LightingHours = etLighting.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etLighting.getText().toString());
                double _NumberOfRiges = etRigs.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etRigs.getText().toString());
                double _BulbWattage = etBulbWattage.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etBulbWattage.getText().toString());
                String _BulbTypeSelection = spBulbType.getSelectedItem().toString();
                double _GroundTemperature = etGroundTemperature.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etGroundTemperature.getText().toString());
                boolean _IsAirSystem = spSubAir.getSelectedItem().toString().equalsIgnoreCase("Yes");
                double _NumberOfDaysLastTests = etDaysRunning.getText().toString().equalsIgnoreCase("") ? 0.0 : Double.parseDouble(etDaysRunning.getText().toString());
                String _AirSystemName = etAirSystemName.getText().toString();
                ArrayList<Users> sharedUsers = new ArrayList<>();

                Lighting lighting;
                Usage usage;
                UnderSoilHeating underSoilHeating;
                // Reuse the server ids when a recent assessment is known
                if (getRecentAssessmentInfoResponse != null) {
                    lighting = new Lighting(_BulbModelNumber, _LightingHours, _BulbWattage, assessmentRequestId, _NumberOfRiges, _BulbTypeSelection,
                            getRecentAssessmentInfoResponse.getData().getLighting().getId().longValue());
                    usage = new Usage(_AccumulativeNumberFootball, _HoursLastTestSince, assessmentRequestId, _AccumulativeNumberRugby, _NumberOfLastTests,
                            getRecentAssessmentInfoResponse.getData().getUsage().getId());
                    underSoilHeating = new UnderSoilHeating(_GroundTemperature, Boolean.valueOf(_IsAirSystem), assessmentRequestId, _NumberOfDaysLastTests, _AirSystemName,
                            getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getId().longValue());
                } else {
                    lighting = new Lighting(_BulbModelNumber, _LightingHours, _BulbWattage, assessmentRequestId, _NumberOfRiges, _BulbTypeSelection);
                    underSoilHeating = new UnderSoilHeating(_GroundTemperature, Boolean.valueOf(_IsAirSystem), assessmentRequestId, _NumberOfDaysLastTests, _AirSystemName);
                    usage = new Usage(_AccumulativeNumberFootball, _HoursLastTestSince, assessmentRequestId, _AccumulativeNumberRugby, _NumberOfLastTests);
                }
                ShareTest shareTest = new ShareTest(assessmentRequestId, sharedUsers);
                SaveVenue newObject = new SaveVenue(usage, lighting, underSoilHeating, shareTest);
                new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().toJson(newObject);
                // The stored row is keyed by the venue id as a string together with the assessment
                // type and test condition ids. As in addButton and refreshView, the radio ids are
                // treated as page numbers starting at 1 for the venue page.
                new SaveVenueQueryImplementation().createOrUpdateSaveVenueInfo(newObject, String.valueOf(venueId), AssessmentTypeId, dbTestConditionId, new QueryResponse<Long>() {
                    @Override
                    public void onSuccess(Long object) {
                        SegmentedGroup segmentedGroup = (SegmentedGroup) mAct.findViewById(R.id.segmented5);
                        segmentedGroup.check(2);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * Shows the text as a long Snackbar on parentView, not as a Toast.
     */
    private void showToast(String resources) {
        Snackbar.make(parentView, resources, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Tags the title view with its own label so it can be found later with findViewWithTag.
     */
    private void addTitle(String labelTxt) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_title_text, null);
        TextView fragmentTitle = ((TextView) view.findViewById(R.id.fragment_title));
        fragmentTitle.setText(labelTxt);
        view.setTag(labelTxt);
        mainLayout.addView(view);
    }

    /**
     * Adds the page's action button. Only a label equal to "Save", ignoring case, runs the
     * completeness check and final save; any other label moves the segmented group to the next
     * page.
     */
    private void addButton(final String lebalText) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View buttonView = inflater.inflate(R.layout.layout_button, null);
        Button button = (Button) buttonView.findViewById(R.id.btnNext);
        button.setText(lebalText);
        mainLayout.addView(buttonView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SegmentedGroup segmentedGroup = (SegmentedGroup) mAct.findViewById(R.id.segmented5);

                if (lebalText.equalsIgnoreCase("Save")) {
                    // Walks every location of every question in every category. A location counts
                    // as missing when its input list is null, empty, or holds an empty entry. Each
                    // such location is flagged with error 0, which makes its header show an error
                    // when the page is rebuilt, and its category name is recorded once.
                    ArrayList<String> categoryMissing = new ArrayList<>();
                    for (int i = 0; i < localData.getQuestionCategories().size(); i++) {
                        for (int j = 0; j < localData.getQuestionCategories().get(i).getQuestions().size(); j++) {
                            for (int k = 0; k < localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().size(); k++) {
                                if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput() == null) {

                                    localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);
                                    if (!categoryMissing.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                        categoryMissing.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                    }
                                } else if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().size() == 0) {
                                    localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);
                                    if (!categoryMissing.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                        categoryMissing.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                    }
                                } else {
                                    for (int l = 0; l < localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().size(); l++) {
                                        if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().get(l).isEmpty()) {
                                            localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);
                                            if (!categoryMissing.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                                categoryMissing.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (categoryMissing.size() > 0) {
                        // Names are trimmed and each followed by two spaces, so "Surface" and
                        // "Drainage" become "Surface  Drainage  " after the resource prefix.
                        String missingCat = "";
                        for (int i = 0; i < categoryMissing.size(); i++) {
                            missingCat += categoryMissing.get(i).trim() + "  ";
                        }
                        showAlert(mAct.getResources().getString(R.string.offline_Please_enter_all_value_of) + missingCat);

                    } else {
                        // Passing 1 makes updateRealTime store the assessment as submitted and
                        // then mark the venue record and test condition completed.
                        updateRealTime(1);
                    }

                } else {
                    // Example: with four pages and radio 2 checked, radio 3 is checked; with radio
                    // 4 checked nothing changes, since ids are taken to run from 1 to the child
                    // count.
                    if (segmentedGroup.getCheckedRadioButtonId() != segmentedGroup.getChildCount()) {
                        segmentedGroup.check(segmentedGroup.getCheckedRadioButtonId() + 1);
                    }
                }
            }
        });
    }


    /**
     * Builds a JSON body with the request, type and venue ids and posts it with the header
     * "<tokenType> <accessToken>" from the stored token. With no stored token nothing is sent. The
     * host must be a HelperActivity, and the reply arrives in onSuccess under the same path
     * string.
     */
    private void callSubmitApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AssessmentRequestId", assessmentRequestId);
        jsonObject.addProperty("AssessmentTypeId", AssessmentTypeId);
        jsonObject.addProperty("VenueId", venueId);
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/Assessment/Submit", (HelperActivity) mAct, this);
        }
    }


    /**
     * A cancellable message box whose only button just closes it.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mAct);

        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Non-cancellable, so the user must press OK, which clears the task's activities with
     * finishAffinity and starts a fresh DashboardActivity. Exceptions while building or showing
     * the dialog are printed and swallowed.
     */
    private void showSubmitAlert(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mAct);

            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            mAct.finishAffinity();
                            Intent intent = new Intent();
                            intent.setClass(mAct, DashboardActivity.class);
                            startActivity(intent);
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the host to show a page. It clears mainLayout, adopts the passed Data as localData
     * and asks the database for the venue info stored under dbTestConditionId; that callback
     * replaces saveVenueDb and venueInfoDb. A null category labelled "Venue Info" builds the venue
     * form. Otherwise, with venue info present, it reads the stored assessment into localData and
     * renders the category at the given index from localData.
     */
    public void refreshView(String labelTxt, QuestionCategories questionCategories, ArrayList<QuestionCategories> questionCategoriesLst, Data assessmentResponse, VenueInfoDb venueinfo) {
        mainLayout.removeAllViews();
        mainLayout.invalidate();
        localData = assessmentResponse;
        new SaveVenueQueryImplementation().readSaveVenueInfo(dbTestConditionId, new QueryResponse<VenueInfoDb>() {
            @Override
            public void onSuccess(VenueInfoDb object) {
                saveVenueDb = object.getDbSaveVenue();
                venueInfoDb = object;
            }

            @Override
            public void onFailure(String msg) {

            }
        });

        // labelTxt is only read when questionCategories is null, and the label must equal "Venue
        // Info" ignoring case.
        if (questionCategories == null && labelTxt.equalsIgnoreCase("Venue Info")) {
            addCustomVenueView(labelTxt);
        } else {
            if (venueInfoDb == null) {
                Toast.makeText(mAct, mAct.getResources().getString(R.string.offline_Please_fill_venue_info), Toast.LENGTH_SHORT).show();
                // Radio 1 is the venue page. If the group cannot be found or checked, the catch
                // sends the submit request instead.
                try {
                    SegmentedGroup segmentedGroup = (SegmentedGroup) mAct.findViewById(R.id.segmented5);
                    segmentedGroup.check(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSubmitApi();
                }
            } else {

                new SaveAssessmentQueryImplementation().readAssessment(dbTestConditionId, new QueryResponse<AssessmentInfoDb>() {
                    @Override
                    public void onSuccess(AssessmentInfoDb object) {
                        localData = object.getDbAssessmentData();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
                // The index from the passed category selects the category inside localData, so
                // both lists must share one order.
                int index = questionCategories.getIndex();
                mainLayout.removeAllViews();
                mainLayout.invalidate();
                // Stamps the request fields onto localData before rendering so the first save from
                // this page carries them.
                localData.setAssessmentType(assessmentType);
                localData.setAssessmentRequestId(assessmentRequestId);
                localData.setSubmittedBy(submittedBy);
                localData.setVenueId(venueId);
                QuestionCategories questionCategory = localData.getQuestionCategories().get(index);
                addTitle(questionCategory.getQuestionCategoryName());
                // The first category gets the start weather block, and the last gets the photo
                // section, end weather and Save. With a single category, index 0 is both, so it
                // gets all of them.
                if (index == 0) {
                    addWeatherBlock(mAct.getResources().getString(R.string.offline_Weather_start));
                }
                for (int i = 0; i < questionCategory.getQuestions().size(); i++) {
                    addHeader(questionCategory.getQuestions().get(i));
                }
                if (index == localData.getQuestionCategories().size() - 1) {
                    addPhotoSection(questionCategory);
                    addWeatherBlock(mAct.getResources().getString(R.string.offline_Weather_end));
                    addButton(mAct.getResources().getString(R.string.offline_Save));
                } else {
                    addButton(mAct.getResources().getString(R.string.offline_Next));
                }
            }
        }
    }


    /**
     * Shows the scoring scale of a question, one row per range with its label and rating. A rating
     * of -1 is shown as NA, both as "-1" and as "-1.0", depending on its numeric type. A null
     * range list shows a single Not Available row. getRanges must return an ArrayList at runtime
     * because of the cast.
     */
    private void openInfoDialog(final Questions questions) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_questioninfo);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        Button done = (Button) dialog.findViewById(R.id.done);
        LinearLayout ll_score = (LinearLayout) dialog.findViewById(R.id.ll_score);

        if (questions.getRanges() != null) {
            ArrayList<Ranges> rangesList = (ArrayList<Ranges>) questions.getRanges();
            for (int i = 0; i < rangesList.size(); i++) {
                View rowView = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
                TextView fromTo = (TextView) rowView.findViewById(R.id.tvFromTo);
                TextView tvValues = (TextView) rowView.findViewById(R.id.tvValues);
                fromTo.setText(rangesList.get(i).getLabel() + "");
                tvValues.setText(rangesList.get(i).getRating() + "");
                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1")) {
                    tvValues.setText(mAct.getResources().getString(R.string.offline_NA));
                }
                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1.0")) {
                    tvValues.setText(mAct.getResources().getString(R.string.offline_NA));
                }
                ll_score.addView(rowView);
            }
        } else {
            View rowView = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
            TextView fromTo = (TextView) rowView.findViewById(R.id.tvFromTo);
            TextView tvValues = (TextView) rowView.findViewById(R.id.tvValues);
            fromTo.setText(mAct.getResources().getString(R.string.offline_Not_Available));
            tvValues.setText(mAct.getResources().getString(R.string.offline_NA));
            ll_score.addView(rowView);
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds one collapsible block per question. The header TextView is passed to each child as
     * the anchor for error messages. Locations of type "number" get reading fields and
     * "radiobuttonlist" gets radio buttons; other types add nothing. The block is tagged with the
     * question id and always starts expanded.
     */
    private void addHeader(final Questions questions) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_header, null);
        final TextView location = (TextView) view.findViewById(R.id.headerName);
        final ImageView headerCollapseView = (ImageView) view.findViewById(R.id.headerCollapseView);
        RelativeLayout rlHeader = (RelativeLayout) view.findViewById(R.id.rlHeader);
        final LinearLayout ll_middle = (LinearLayout) view.findViewById(R.id.ll_middle);

        location.setText(questions.getQuestionName().trim());
        ImageView imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(questions);
            }
        });

        for (int i = 0; i < questions.getLocations().size(); i++) {
            if (questions.getLocations().get(i).getInputType().equalsIgnoreCase("number")) {
                addChildEditText(questions.getLocations().get(i), ll_middle, questions.getQuestionName(), location);
            } else if (questions.getLocations().get(i).getInputType().equalsIgnoreCase("radiobuttonlist")) {
                addChildRadioButton(questions.getLocations().get(i), ll_middle, location);
            }

        }
        headerCollapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_middle.getVisibility() == View.VISIBLE) {
                    ll_middle.setVisibility(View.GONE);
                    // Only a manual toggle records the expand state on the question; building the
                    // block does not read it.
                    questions.setExpand(false);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                } else {
                    ll_middle.setVisibility(View.VISIBLE);
                    questions.setExpand(true);
                    headerCollapseView.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        view.setTag(questions.getQuestionId());
        mainLayout.addView(view);
        ll_middle.setVisibility(View.VISIBLE);
        headerCollapseView.setImageResource(R.drawable.ic_remove_black_24dp);
    }

    /**
     * Adds one radio button per allowed value. A button is pre-checked when a stored answer
     * matches its value, trimmed and ignoring case. The listener is attached after setChecked, so
     * restoring an answer does not trigger a save. A location flagged with error 0 makes the
     * question header show a select-one error.
     */
    private void addChildRadioButton(final Locations locations, LinearLayout ll_middle, final TextView location) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_radiobutton_with_dropdown, null);
        final TextView labelLocation = (TextView) view.findViewById(R.id.label_location);
        labelLocation.setText(locations.getLocationName());
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);

        if (locations.getInputValues() != null) {
            for (int i = 0; i < locations.getInputValues().size(); i++) {
                RadioButton radioButton = new RadioButton(mAct);
                radioButton.setText(locations.getInputValues().get(i).trim());
                radioButton.setTextColor(Color.WHITE);
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));


                if (locations.getUserEditInput() != null) {
                    for (int j = 0; j < locations.getUserEditInput().size(); j++) {
                        if (locations.getUserEditInput().get(j).trim().equalsIgnoreCase(locations.getInputValues().get(i).trim())) {
                            radioButton.setChecked(true);
                        }
                    }
                }
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // On selection it clears focus from the last focused reading, stores the
                        // chosen text as the only answer, clears the header error, marks the
                        // location as filled with 1, and saves unless fromSnapShot is set.
                        if (b) {
                            if (!focusID.isEmpty()) {
                                try {
                                    View lastView = mainLayout.findViewWithTag(focusID);
                                    lastView.clearFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            focusID = "";
                            ArrayList<String> input = new ArrayList<>();
                            input.add(compoundButton.getText().toString().trim());
                            locations.setUserEditInput(input);
                            try {
                                location.setError(null);
                            } catch (Exception e) {

                            }
                            locations.setUserEditError(1);
                            if (!fromSnapShot) {
                                updateRealTime(0);
                            }

                        }
                    }
                });
                radioButton.setTag(locations.getLocationName() + i);
                radioGroup.addView(radioButton);
            }
        }
        if (locations.getUserEditError() == 0) {
            location.setError(mAct.getResources().getString(R.string.offline_Select_one_option));
        }
        view.setTag(locations.getLocationName() + location.getText());
        ll_middle.addView(view);
    }

    /**
     * Adds a weather block and syncs it with localData. The views are read straight after
     * inflation, so they hold only what layout_weather defines. The branch depends on the header
     * text containing lowercase "start" or "end"; a title with neither stores nothing.
     */
    private void addWeatherBlock(final String headerText) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_weather, null);

        TextView weather_sub_title = (TextView) view.findViewById(R.id.weather_sub_title);
        TextView text_temp = (TextView) view.findViewById(R.id.text_temp);
        TextView text_humidity = (TextView) view.findViewById(R.id.text_humidity);
        TextView text_wind = (TextView) view.findViewById(R.id.text_wind);
        TextView text_perception = (TextView) view.findViewById(R.id.text_perception);

        weather_sub_title.setText(headerText);

        view.setTag(headerText);
        mainLayout.addView(view);

        //.. Check 'if' StartWeather and EndWeather Data is null
        //..and fetch this value from localData
        if (headerText.contains("start")) {
            // A stored start weather is shown. Without one, the current view texts become both
            // start and end weather, so a one-page form still has an end value.
            if (localData.getStartWeather() != null) {
                try {
                    text_temp.setText(localData.getStartWeather().getTemperature());
                    text_humidity.setText(localData.getStartWeather().getHumidity());
                    text_wind.setText(localData.getStartWeather().getWind());
                    text_perception.setText(localData.getStartWeather().getPerception());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                localData.setStartWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
            }
        } else if (headerText.contains("end")) {
            // The end block always overwrites the end weather with the texts of its own views.
            localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
        }

    }

    /**
     * Adds getTotalNumberOfReading input fields for one location, restoring stored readings by
     * position. ll_reading takes the location id as its view id. Each field's tag is question
     * name, location name and index, the same key focusID holds, which lets the field that had
     * focus regain it after a rebuild.
     */
    private void addChildEditText(final Locations locations, LinearLayout ll_middle, final String questionName, final TextView location) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_location_reading, null);
        final TextView labelLocation = (TextView) view.findViewById(R.id.label_location);
        LinearLayout ll_reading = (LinearLayout) view.findViewById(R.id.ll_reading);
        LinearLayout innerlayout = (LinearLayout) view.findViewById(R.id.innerlayout);
        labelLocation.setText(locations.getLocationName());
        ll_reading.setId(locations.getLocationId());

        for (int i = 0; i < locations.getTotalNumberOfReading(); i++) {
            View view1 = inflater.inflate(R.layout.layout_inner_edittext, null);
            final EditText et_location = (EditText) view1.findViewById(R.id.et_location);

            // The stored text is set before the TextWatcher is attached below, so restoring a page
            // does not rebuild the input list. A reading not stored yet leaves the field empty.
            try {
                if (locations.getUserEditInput() != null && locations.getUserEditInput().size() > i) {
                    et_location.setText(locations.getUserEditInput().get(i));
                }
                et_location.setTag(questionName + locations.getLocationName() + i);
                if (!focusID.isEmpty() && focusID.equalsIgnoreCase(et_location.getTag().toString())) {
                    et_location.requestFocus();
                }

                // A location flagged by the Save check shows the fill-these-fields error on its
                // question header.
                if (locations.getUserEditError() == 0) {
                    location.setError(mAct.getResources().getString(R.string.offline_Fill_these_fields));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            et_location.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Rebuilds the whole answer list from every field in order, so entry k is
                    // always reading k. Example: typing 5 in the second of three empty fields
                    // stores "", "5", "". Typing only updates localData; the database write
                    // happens on focus loss.
                    ArrayList<String> input = new ArrayList<>();
                    for (int k = 0; k < innerlayout.getChildCount(); k++) {
                        View view2 = innerlayout.getChildAt(k);
                        EditText et_location1 = (EditText) view2.findViewById(R.id.et_location);
                        input.add(k, et_location1.getText() + "");
                    }
                    locations.setUserEditInput(input);

                }
            });
            view1.setTag(questionName + locations.getLocationName() + location.getText() + i);
            innerlayout.addView(view1);

            et_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Any focus change, gained or lost, clears the header error, marks the
                    // location as filled with 1 and rebuilds the answer list. Losing focus saves
                    // unless fromSnapShot is set; gaining focus records this field's tag in
                    // focusID.
                    lastFoucsEdittext = view;
                    try {
                        location.setError(null);
                    } catch (Exception e) {

                    }
                    locations.setUserEditError(1);
                    ArrayList<String> input = new ArrayList<>();
                    for (int k = 0; k < innerlayout.getChildCount(); k++) {
                        View view2 = innerlayout.getChildAt(k);
                        EditText et_location1 = (EditText) view2.findViewById(R.id.et_location);
                        input.add(k, et_location1.getText() + "");
                    }
                    locations.setUserEditInput(input);
                    if (b == false) {
                        if (!fromSnapShot) {
                            updateRealTime(0);
                        }
                    } else {
                        focusID = view.getTag().toString();
                    }
                }
            });
        }
        view.setTag(questionName + locations.getLocationName() + location.getText());
        ll_middle.addView(view);
    }

    /**
     * Stamps the request fields and the submitted flag onto localData and saves it under the ids
     * held by venueInfoDb, parsing the test condition id from text. venueInfoDb must be non-null.
     * With 1 the success path chains three writes: the assessment, then the venue record's
     * completed flag, then the test condition's completed flag, and only then shows the submitted
     * alert. A failure of the first write is toasted; later failures show nothing.
     */
    private void updateRealTime(int isSubmitted) {
        localData.setIsSubmitted(isSubmitted);
        localData.setAssessmentType(assessmentType);
        localData.setAssessmentRequestId(assessmentRequestId);
        localData.setSubmittedBy(submittedBy);
        localData.setVenueId(venueId);

        boolean isSubmitting = false;
        if (isSubmitted == 1) {
            isSubmitting = true;
        }
        AssessmentInfoDb saveAssessmentDb = new AssessmentInfoDb(venueInfoDb.getDbVenueId(), venueInfoDb.getDbAssessmentTypeId(), Long.parseLong(venueInfoDb.getDbTestConditionId()), localData, false, isSubmitting);
        final boolean finalIsSubmitting = isSubmitting;
        new SaveAssessmentQueryImplementation().createOrUpdateAssessment(saveAssessmentDb, new QueryResponse<Long>() {
            @Override
            public void onSuccess(Long object) {
                if (finalIsSubmitting) {
                    new SaveVenueQueryImplementation().updateIsCompleted(true, Long.parseLong(venueInfoDb.getDbTestConditionId()), new QueryResponse<Long>() {
                        @Override
                        public void onSuccess(Long object) {
                            new TestConditionQueryImplementation().updateIsCompletedTestCondition(true, Long.parseLong(venueInfoDb.getDbTestConditionId()), new QueryResponse<Long>() {
                                @Override
                                public void onSuccess(Long object) {
                                    showSubmitAlert(mAct.getResources().getString(R.string.offline_Assessment_submitted));
                                }

                                @Override
                                public void onFailure(String msg) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });

                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the keypad listener and drops the reference, so the bottom bar is no longer
        // toggled after the view is gone and a new view registers its own listener.
        if (keypadListener != null) {
            mAct.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keypadListener);
            keypadListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Failed web calls reach this callback and cause no visible change.
     */
    @Override
    public void onError(JsonObject jsonObject, String method) {
    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Shows the chosen items in list form, for example "[Alpha, Beta]".
        Snackbar.make(parentView, strings.toString(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    /**
     * Reuses one dialog while it exists and updates only its message; dismissLoading drops it, so
     * the next call creates a new one.
     */
    private void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dispatches on the endpoint path passed to the web caller. For the shared users list it marks
     * each user whose email matches, ignoring case, a user in the recent assessment's share test,
     * and joins their names with ", " for tvShareUser. The adapter is attached only when the
     * picker dialog has already created recyclerView. A successful submit clears the task and
     * opens the dashboard; a rejected one toasts the server message.
     */
    @Override
    public void onSuccess(JsonObject jsonObject, String method) {
        Gson gson = new Gson();
        switch (method) {
            case "Api/GroundManager/Assessment/GetSharedUsersList":
                GetSharedUserResponse getSharedUserResponse = gson.fromJson(jsonObject, GetSharedUserResponse.class);
                if (getSharedUserResponse.getIsSuccess()) {
                    userlist = new ArrayList<>();
                    userlist = getSharedUserResponse.getData();
                    StringBuilder textShare = new StringBuilder();
                    String sep = "";
                    if (getRecentAssessmentInfoResponse != null && getRecentAssessmentInfoResponse.getData() != null && getRecentAssessmentInfoResponse.getData().getShareTest() != null) {
                        ArrayList<Users> usersesrooms = getRecentAssessmentInfoResponse.getData().getShareTest().getmUsers();
                        if (usersesrooms != null) {
                            try {
                                if (userlist != null) {
                                    for (int i = 0; i < userlist.size(); i++) {
                                        for (int j = 0; j < usersesrooms.size(); j++) {
                                            if (usersesrooms.get(j).getEmail().equalsIgnoreCase(userlist.get(i).getEmail())) {
                                                userlist.get(i).setIsSelected(true);
                                                textShare.append(sep);
                                                textShare.append(userlist.get(i).getName());
                                                sep = ", ";
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (textShare.toString().trim().equalsIgnoreCase("")) {
                        tvShareUser.setText(mAct.getResources().getString(R.string.offline_Select_User));
                    } else {
                        tvShareUser.setText(textShare.toString());
                    }
                    mAdapter = new GenreListAdapter(userlist, mAct);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAct);
                    if (recyclerView != null && mAdapter != null) {
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }

                }
                break;
            case "Api/GroundManager/Assessment/Submit":
                try {
                    SubmitAssesmentResponse submitAssesmentResponse = gson.fromJson(jsonObject, SubmitAssesmentResponse.class);
                    if (submitAssesmentResponse.getIsSuccess()) {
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
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.offline_Please_try_again), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * Copies a list of boxed integers into a primitive array in the same order, so [3, 1] gives
     * {3, 1}. Every element must be non-null, since each is unboxed with intValue.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    /**
     * Opens the share user picker over userlist. Submit joins the names of the selected entries
     * from the adapter's list with ", ", or shows the select-user text when none is selected. Each
     * keystroke in the search field filters the adapter.
     */
    private void CustomFilterDialog() {
        dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_filter);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.filter_item_recycler_view);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mAdapter = new GenreListAdapter(userlist, mAct);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAct);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StringBuilder text = new StringBuilder();
                String sep = "";
                for (int i = 0; i < mAdapter.getSelectedList().size(); i++) {
                    if (mAdapter.getSelectedList().get(i).getIsSelected()) {
                        text.append(sep);
                        text.append(mAdapter.getSelectedList().get(i).getName());
                        sep = ", ";
                    }
                }
                if (text.toString().trim().equalsIgnoreCase("")) {
                    tvShareUser.setText(mAct.getResources().getString(R.string.offline_Select_User));
                } else {
                    tvShareUser.setText(text.toString());
                }
            }
        });

        EditText searchView = (EditText) dialog.findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(String.valueOf(s));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        dialog.show();
    }

    /**
     * Passes the result to EasyImage. A picked image opens the note dialog; picker errors are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, mAct, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                openAddNoteDialog(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Requires a non-empty note before attaching the image: it appends an entry with the note and
     * the file's absolute path to localData's image list, creating the list when it is null,
     * refreshes the grid and saves. It relies on imageRecyclerView, noImageTv and
     * onCloseBtnClickListener having been set by openAllImageDialog, where the add-photo flow
     * starts.
     */
    private void openAddNoteDialog(final File imageFile) {
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_note);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        final EditText addNotes = (EditText) dialog.findViewById(R.id.add_note_comment);
        Button save_notes = (Button) dialog.findViewById(R.id.save_notes);
        Button save_cancel = (Button) dialog.findViewById(R.id.save_cancels);
        save_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(addNotes.getText().toString())) {
                    dialog.dismiss();
                    Utility.hideKeyboard(mAct);
                    ArrayList<AssessmentImages> imagesList;
                    if (localData.getAssessmentImages() != null) {
                        imagesList = localData.getAssessmentImages();
                    } else {
                        imagesList = new ArrayList<>();
                    }
                    AssessmentImages images = new AssessmentImages();
                    images.setComment(addNotes.getText().toString());
                    images.setFileUrl(imageFile.getAbsolutePath());
                    imagesList.add(images);
                    localData.setAssessmentImages(imagesList);

                    noImageTv.setVisibility(View.GONE);
                    imageRecyclerView.setVisibility(View.VISIBLE);
                    imageListAdapter = new ImageListAdapter(imagesList, mAct, onCloseBtnClickListener, false, venueName);
                    imageRecyclerView.setAdapter(imageListAdapter);
                    updateRealTime(0);

                } else {
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.offline_add_note), Toast.LENGTH_SHORT).show();
                }
            }
        });

        save_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows localData's images in a three-column grid and assigns the fields that
     * openAddNoteDialog later uses. Removing an image deletes it by position, rebuilds the
     * adapter, shows the empty text when none remain and saves. An update replaces the list and
     * saves only when the new list is non-empty.
     */
    private void openAllImageDialog() {
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_all_image);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        imageRecyclerView = (RecyclerView) dialog.findViewById(R.id.imageRecyclerView);
        Button addImage = (Button) dialog.findViewById(R.id.addImage);
        noImageTv = (TextView) dialog.findViewById(R.id.noImageTv);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(mAct, 3));
        onCloseBtnClickListener = new OnCloseBtnClickListener() {
            @Override
            public void onClose(int position) {
                if (localData.getAssessmentImages() != null) {
                    if (localData.getAssessmentImages().size() > 0) {
                        try {
                            localData.getAssessmentImages().remove(position);
                            imageListAdapter = new ImageListAdapter(localData.getAssessmentImages(), mAct, onCloseBtnClickListener, false, venueName);
                            imageRecyclerView.setAdapter(imageListAdapter);
                            if (localData.getAssessmentImages().size() == 0) {
                                noImageTv.setVisibility(View.VISIBLE);
                                imageRecyclerView.setVisibility(View.GONE);
                            }
                            updateRealTime(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onUpdate(ArrayList<AssessmentImages> updatedList) {
                try {
                    if (updatedList != null) {
                        if (updatedList.size() > 0) {
                            localData.setAssessmentImages(updatedList);
                            updateRealTime(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (localData.getAssessmentImages() != null) {
            ArrayList<AssessmentImages> imagesList = localData.getAssessmentImages();
            if (imagesList != null) {
                if (imagesList.size() > 0) {
                    noImageTv.setVisibility(View.GONE);
                    imageRecyclerView.setVisibility(View.VISIBLE);
                    imageListAdapter = new ImageListAdapter(imagesList, mAct, onCloseBtnClickListener, false, venueName);
                    imageRecyclerView.setAdapter(imageListAdapter);
                } else {
                    noImageTv.setVisibility(View.VISIBLE);
                    imageRecyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            noImageTv.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
            }
        });

        dialog.show();
    }

    /**
     * Adds the photo header; tapping it opens the image dialog. The tag is the category name
     * followed by "images".
     */
    private void addPhotoSection(QuestionCategories questionCategory1) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_photo_upload, null);
        RelativeLayout rlHeader = (RelativeLayout) view.findViewById(R.id.rlHeader);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAllImageDialog();
            }
        });
        view.setTag(questionCategory1.getQuestionCategoryName() + "images");
        mainLayout.addView(view);
    }

    /**
     * Opens the EasyImage chooser with gallery, type 0, only when the permission helper returns
     * false; when it returns true nothing opens here.
     */
    private void takePhotoFromCamera() {
        permissionStatus = mAct.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        if (!new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(mAct)) {
            EasyImage.openChooserWithGallery(mAct, mAct.getResources().getString(R.string.offline_Select_photo), 0);
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns a
     * content URI built from its id. With no row, an existing file is inserted and the URI of the
     * new row is returned; a missing file gives null. The cursor is closed on both paths.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {
                return null;
            }
        }
    }


    /**
     * Handles request code 100 only. allgranted ends true only when every result is granted, so an
     * empty result array counts as not granted. When the system allows a rationale, a dialog
     * offers to ask again with code 100; otherwise the photo picker is tried again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                boolean allgranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    takePhotoFromCamera();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mAct,
                        RTPermissionHelper.permissionsRequired[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mAct);
                    builder.setTitle(mAct.getResources().getString(R.string.vn_need_multiple_permissions));
                    builder.setMessage(mAct.getResources().getString(R.string.vn_permissions_camera));
                    builder.setPositiveButton(mAct.getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(mAct, RTPermissionHelper.permissionsRequired, 100);

                        }
                    });
                    builder.setNegativeButton(mAct.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    takePhotoFromCamera();
                }
                break;
        }
    }

    /**
     * Assigned in onCreateView; uploadImage adds its child paths under it.
     */
    StorageReference storageRef;

    /**
     * Uploads the file under "images/" plus a random UUID and does nothing for a null URI. The
     * progress text is the transferred share in whole percent: 250 of 1000 bytes shows 25%.
     * Success and failure both dismiss the dialog and show a toast, with the failure message added
     * to the failure toast.
     */
    private void uploadImage(Uri filePath) {

        if (filePath != null) {
            final ProgressDialog progressDialog1 = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);
            progressDialog1.setTitle("Uploading...");
            progressDialog1.show();

            StorageReference ref = storageRef.child("images/" + UUID.randomUUID().toString());
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog1.dismiss();
                            Toast.makeText(mAct, mAct.getResources().getString(R.string.offline_Uploaded), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            progressDialog1.dismiss();
                            Toast.makeText(mAct, mAct.getResources().getString(R.string.offline_Failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                            progressDialog1.setMessage(mAct.getResources().getString(R.string.offline_Uploaded) + (int) progress + "%");
                        }
                    });
        }
    }
}
