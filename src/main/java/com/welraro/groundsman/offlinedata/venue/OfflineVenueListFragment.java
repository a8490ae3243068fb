/*
 * Shows a venue picker filled from the venue list cached in preferences and, once a venue is
 * chosen, starts an offline assessment flow by swapping fragments into R.id.fragment_container.
 * Loading starts in onCreateView, possibly after a GPS prompt, or later from the settings-screen
 * and permission results; those paths call callVenueList, which feeds setDataOnView and then
 * setDataOnSpinner to build the searchable dialog. The picked venue is held in venueId, venueName
 * and venueObj. On submit, these are combined with the cached assessment types and the latest
 * saved test condition to choose between resuming a draft and starting anew. The ApiCallbacks
 * methods and callApiGetMyAssessmentType handle server replies for the online flow and open the
 * online fragments instead.
 */
package com.welraro.groundsman.offlinedata.venue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.GetMyAssessmentTypeResposne;
import com.welraro.groundsman.asssessmenttype.view.MyAssessmentTypeFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.SaveVenueQueryImplementation;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.extra_work.getvenue.GetRecentAssessmentInfoResponse;
import com.welraro.groundsman.extra_work.getvenue.VenueListModel;
import com.welraro.groundsman.extra_work.venue_detailed.TestConditionFragment;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.offlinedata.assessmenttype.OfflineMyAssessmentTypeFragment;
import com.welraro.groundsman.offlinedata.offline_assessment.OfflineSelfAssessmentFragment;
import com.welraro.groundsman.offlinedata.testcondition.OfflineTestConditionFragment;
import com.welraro.groundsman.self_assessment.model.newVenueList.Data;
import com.welraro.groundsman.self_assessment.model.newVenueList.NewVenueListResponse;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.shared_pref.PreferenceConnector;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.spinner.dialog.OnSpinerItemClick;
import com.welraro.groundsman.spinner.dialog.SpinnerDialog;
import com.welraro.groundsman.utility.LatLong;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiCallbacks, whose onSuccess and onError receive a parsed JSON body together with
 * the API path that produced it.
 */
public class OfflineVenueListFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.add_venue)
    TextView addVenue;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    private View rootView;
    private Activity context;
    @BindView(R.id.venue_layoutMain)
    RelativeLayout venueLayout;
    Unbinder unbinder;
    /**
     * Last venue response parsed from the preference cache by callVenueList.
     */
    private NewVenueListResponse venuListResponse;
    private ProgressDialog progressDialog;
    private String isStartSelfAssessment;
    /**
     * Kept in a field because the dialog's own button listeners cancel it through this reference;
     * builder.create assigns it before show, so it is set before any click.
     */
    AlertDialog alertDialog;
    /**
     * Same pattern as alertDialog, used by showPopUp.
     */
    AlertDialog alertDialog2;
    private SharedPreferences permissionStatus;

    @BindView(R.id.venu_list)
    TextView venueListText;
    /**
     * Rebuilt by every setDataOnSpinner call; the venue text's click listener reads this field at
     * tap time, so it shows the most recent dialog.
     */
    SpinnerDialog spinnerDialog;
    /**
     * Static, so it is shared by every instance of this class; setDataOnView replaces it with a
     * new list each time it runs.
     */
    public static ArrayList<LatLong> latLngList;

    private ArrayList<VenueListModel> venueListModels;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.header_text)
    TextViewRobotoMedium headerText;
    private double netLat;
    private double netLong;
    private double result;
    /**
     * Full record of the selected venue, found by id in venueListData. It stays null until a pick
     * matches and is passed on to the offline fragments.
     */
    private Data venueObj;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Venues from the last response; the spinner's item listener searches it to resolve venueObj
     * from the picked id.
     */
    private ArrayList<Data> venueListData = new ArrayList<>();
    private int currentItem = 0;
    /**
     * Empty until a venue is picked, and submit refuses to continue while it is empty.
     */
    private String venueId = "";
    private String venueName = "";
    private final String TAG = OfflineVenueListFragment.class.getSimpleName();
    private String mParam1 = "";
    /**
     * The current position stays 0.0 when no location is available. The target values are fields,
     * so a venue without coordinates reuses the previous venue's values.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;
    private double targetLatitude = 0.0;
    private double targetLongtude = 0.0;
    /**
     * Makes distance return kilometres.
     */
    private String unit = "K";
    /**
     * Selects the distance-sorted branch in setDataOnView; it starts false.
     */
    private boolean isLocation = false;
    private String url = "";

    public OfflineVenueListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the value under "key", which onCreate reads back into mParam1.
     */
    public static OfflineVenueListFragment newInstance(String param1) {
        OfflineVenueListFragment fragment = new OfflineVenueListFragment();
        Bundle args = new Bundle();
        args.putString("key", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_venu_list, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        // The add-venue link appears only when arguments exist and both static flags allow it; the
        // role name is compared case-insensitively.
        if (getArguments() != null && WebUrlConstants.IS_SELF_START_ASSESSMENT && WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager")) {
            addVenue.setVisibility(View.VISIBLE);
        }

        permissionStatus =  context.getSharedPreferences("permissionStatus",Context.MODE_PRIVATE);
        // Venue loading in this method happens only inside this branch, which is taken when the
        // helper reports false. With GPS off, the user is asked first: Enable goes through the
        // settings screen and onActivityResult, while No loads the cached list at once.
        if(!new RTPermissionHelper().getPermissionAllowedForLocation(context)){
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.offline_venue_loc_disable);
                builder.setPositiveButton(R.string.offline_venue_enable, new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        // Cancels through the field, which builder.create set before show.
                        alertDialog.cancel();
                        turnGPSOn();
                    }
                });
                builder.setNegativeButton(R.string.offline_venue_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        alertDialog.cancel();
                callVenueList();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();


            }else{

                   callVenueList();
            }

        }
        backBtn.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Reads the venue response JSON cached by PreferenceHelper instead of calling the server. A
     * cached response whose success flag is false shows nothing. When there is no cache at all,
     * control passes to Utility.firstTimeInternet.
     */
    private void callVenueList() {
        String venueListResponse = PreferenceHelper.getVenueList(context);
        if (!TextUtils.isEmpty(venueListResponse)) {
            venuListResponse = new Gson().fromJson(venueListResponse, NewVenueListResponse.class);
            if (venuListResponse.getIsSuccess()) {
                setDataOnView(venuListResponse);
            }

        } else {
            Utility.firstTimeInternet(context);
        }
    }


    @Override
    public void onSuccess(JsonObject jsonObject, String apiMethodName) {
        // Routes by substring match on the API path; replies for any other path are ignored.
        if (apiMethodName.contains("Api/GroundManager/GetVenueByGroundManager")) {
            Log.v("JsonRes", "" + jsonObject.toString());
            NewVenueListResponse venueDatum = new Gson().fromJson(jsonObject, NewVenueListResponse.class);
            if (venueDatum.getIsSuccess()) {
                setDataOnView(venueDatum);
            } else {
                // getAsString gives the server message as plain text for the snackbar.
                Snackbar.make(venueLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
            }
        } else if (apiMethodName.contains("Api/GroundManager/Assessment/GetRecentAssessmentInfo")) {
            GetRecentAssessmentInfoResponse recentAssessmentInfoResponse = new Gson().fromJson(jsonObject, GetRecentAssessmentInfoResponse.class);
            if (recentAssessmentInfoResponse.getIsSuccess()) {
                // The raw reply is cached under GET_RECENT_ASSESSMENT_INFO before the branch below
                // decides what to open.
                PreferenceHelper.setPreferenceObject(context, jsonObject.toString(), "GET_RECENT_ASSESSMENT_INFO");
                // When the recent condition carries an assessment type id, the user is asked
                // whether to continue; otherwise the assessment types are fetched from the server.
                if (recentAssessmentInfoResponse.getData() != null
                        && recentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId() != null) {
                    openAddNoteDialog(recentAssessmentInfoResponse.getData().getCondition().getUpdateDate(),
                            recentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId());
                } else {
                    callApiGetMyAssessmentType();
                }
            } else {
                Snackbar.make(venueLayout, jsonObject.get("Message").toString(), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onError(JsonObject jsonObject, String apiMethodName) {
        // If the body has no "Message", get returns null and toString throws; the catch swallows
        // that, so no snackbar appears and only a stack trace is printed.
        try {
            Snackbar.make(venueLayout, jsonObject.get("Message").toString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds latLngList from the response's venues and hands it to the spinner. With isLocation
     * set, each entry gets its distance from the activity's last location and the list is sorted
     * nearest first. Otherwise entries keep the response order and carry no distance. A null data
     * list leaves latLngList empty and builds no spinner.
     */
    private void setDataOnView(NewVenueListResponse venueResponse) {
        venueListData = (ArrayList<Data>) venueResponse.getData();
        venueListModels = new ArrayList<>();
        latLngList = new ArrayList<>();

        if (venueListData != null) {

            if (isLocation) {
                // The cast requires the host activity to be a DashboardActivity; any other host
                // throws ClassCastException here.
                Location location = ((DashboardActivity) context).getMyLocation();
                // A null location keeps the previous current coordinates, which are 0.0 before any
                // fix.
                if (location != null) {
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                }
                for (int i = 0; i < venueListData.size(); i++) {
                    LatLong latLong = new LatLong();
                    // Double.valueOf parses the coordinate strings. A venue missing either one
                    // keeps the previous venue's target, or 0.0 for the first venue.
                    if (venueListData.get(i).getLatitude() != null && venueListData.get(i).getLongitude() != null) {
                        targetLatitude = Double.valueOf(venueListData.get(i).getLatitude());
                        targetLongtude = Double.valueOf(venueListData.get(i).getLongitude());
                    }
                    latLong.setId(venueListData.get(i).getId().toString());
                    latLong.setVenueName(venueListData.get(i).getVenueName());
                    latLong.setDistance(distance(currentLatitude, currentLongitude, targetLatitude, targetLongtude, unit));

                    latLngList.add(latLong);
                }
                // Despite the comparator's name, this orders entries by ascending distance.
                Collections.sort(latLngList, new OfflineVenueListFragment.DateComparator());

                // An empty list leaves any earlier spinner and click listener unchanged.
                if (!latLngList.isEmpty()) {
                    setDataOnSpinner(latLngList);
                }
            } else {
                for (int i = 0; i < venueListData.size(); i++) {
                    LatLong latLong = new LatLong();
                    latLong.setId(venueListData.get(i).getId().toString());
                    latLong.setVenueName(venueListData.get(i).getVenueName());
                    latLngList.add(latLong);
                    // Runs inside the loop, so each pass rebuilds the dialog with the entries
                    // added so far and the last pass leaves the full list. Empty data never
                    // reaches this call, so the venue text gets no listener.
                    setDataOnSpinner(latLngList);
                }
            }
        }
    }

    /**
     * Does nothing once the host activity is finishing or destroyed, so no dialog is created for a
     * closing screen.
     */
    private void setDataOnSpinner(ArrayList<LatLong> latLongs) {
        if (!context.isFinishing() && !context.isDestroyed()) {
            venueListText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    spinnerDialog.showSpinerDialog();
                }
            });

            spinnerDialog = new SpinnerDialog(context, latLongs, "Search Venue");// With No Animation
            spinnerDialog.setCancellable(true);
            spinnerDialog.setShowKeyboard(false);

            spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(LatLong item, int position) {
                    venueId = item.getId();
                    venueName = item.getVenueName();
                    // Linear search by id string. If ids repeat, the last match wins; if none
                    // matches, venueObj keeps its earlier value.
                    for (Data venue : venueListData) if (venue.getId().toString().equals(venueId)) venueObj = venue;
                    venueListText.setText(venueName);
                }

            });

        }
    }
    /**
     * add_venue is bound to this handler but has no case below, so its taps do nothing here.
     */
    @OnClick({R.id.submit, R.id.backBtn, R.id.add_venue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                context.onBackPressed();
                break;
            case R.id.submit:
                Log.v(TAG, venueId + " " + venueName);
                if (TextUtils.isEmpty(venueId)) {
                    Snackbar.make(venueLayout, getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    // The break leaves the switch, so nothing else in this case runs without a
                    // venue.
                    break;
                }
                // The cached assessment types are needed by both the resume and the fresh routes;
                // without them the user is sent to Utility.firstTimeInternet.
                String myAssessmentTypeResponse = PreferenceHelper.getMyAssessmentType(context);
                if (!TextUtils.isEmpty(myAssessmentTypeResponse)) {
                    TestConditionQueryImplementation testObj = new TestConditionQueryImplementation();

                    // Looks up the most recent saved test condition. A success may offer to resume
                    // it, and a failure starts a fresh assessment.
                    testObj.checkLatestTestCondition(new QueryResponse<TestCondition>() {
                        @Override
                        public void onSuccess(TestCondition responseObject) {
                            // A draft of another venue is not offered for this one.
                            if (!venueId.equals(responseObject.getVenueId())) {
                                // Calls this listener's own onFailure, so the message is toasted
                                // and the user is routed exactly as if no draft existed.
                                onFailure("No previous assessment for this venue");
                                return;
                            }
                            String testConDate =  responseObject.getDate();
                            final Dialog dialog = new Dialog(context);
                            // The no-title feature must be requested before setContentView;
                            // Android rejects window features once content has been added.
                            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                            dialog.setContentView(com.welraro.groundsman.R.layout.venue_alert_dialog);
                            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
                            mParams.copyFrom(dialog.getWindow().getAttributes());
                            // Copies the default attributes first so only width, height and
                            // gravity change: full width, height fitted to content, centred.
                            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            mParams.gravity = Gravity.CENTER;
                            dialog.getWindow().setAttributes(mParams);
                            TextView venueStatus = (TextView) dialog.findViewById(R.id.venue_status);
                            Button yes = (Button) dialog.findViewById(R.id.yes);
                            Button not = (Button) dialog.findViewById(R.id.not);
                            if(testConDate != null) {
                                // Keeps only the part before "T", so a timestamp like
                                // yyyy-MM-ddThh:mm:ss shows just its date; a string without "T" is
                                // shown whole.
                                String[] arrOfStr = testConDate.split("T");
                                venueStatus.setText(getString(R.string.offline_continue_from_prev_assessments)+arrOfStr[0]);
                            }else{
                                venueStatus.setText(getString(R.string.offline_con));
                            }

                            not.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    GetMyAssessmentTypeResposne response = new Gson().fromJson(myAssessmentTypeResponse, GetMyAssessmentTypeResposne.class);
                                    if (response.getIsSuccess()) {
                                        // More than one type opens the type picker. Exactly one
                                        // skips it and passes that type's id directly. An empty
                                        // list opens neither.
                                        if (response.getData().size() > 1) {
                                            OfflineMyAssessmentTypeFragment onlineTestFrag = OfflineMyAssessmentTypeFragment.newInstance(venueId, venueName,(ArrayList<com.welraro.groundsman.asssessmenttype.model.Data>) response.getData(), venueObj);
                                            // Added to the back stack so Back returns to this
                                            // venue picker.
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                            transaction.replace(R.id.fragment_container, onlineTestFrag);
                                            transaction.commit();
                                        } else if (!response.getData().isEmpty()) {
                                            OfflineTestConditionFragment s = OfflineTestConditionFragment.newInstance(venueId, venueName, venueObj,response.getData().get(0).getId().intValue());
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                            transaction.replace(R.id.fragment_container, s);
                                            transaction.commit();

                                        }

                                    }
                                }
                            });

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    SaveVenueQueryImplementation obj = new SaveVenueQueryImplementation();
                                    // Loads the venue info saved with the chosen test condition,
                                    // keyed by that condition's id.
                                    obj.readSaveVenueInfo(responseObject.getId(), new QueryResponse<VenueInfoDb>() {
                                        @Override
                                        public void onSuccess(VenueInfoDb responseObject) {

                                            // Long.parseLong throws NumberFormatException if the
                                            // stored test condition id is not a decimal number.
                                            OfflineSelfAssessmentFragment test = OfflineSelfAssessmentFragment.newInstance(venueId, venueName, responseObject.getDbAssessmentTypeId(), Long.parseLong(responseObject.getDbTestConditionId()),responseObject);
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                            transaction.replace(R.id.fragment_container, test);
                                            transaction.commit();
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                            // Here responseObject is the outer TestCondition,
                                            // because the inner onSuccess parameter shadows it
                                            // only inside that method; the draft resumes without
                                            // saved venue info.
                                            OfflineSelfAssessmentFragment test = OfflineSelfAssessmentFragment.newInstance(venueId, venueName, responseObject.getAssessmentTypeId(), responseObject.getId(),null);
                                            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                            transaction.replace(R.id.fragment_container, test);
                                            transaction.commit();
                                        }
                                    });

                                }
                            });
                            dialog.show();

                        }

                        @Override
                        public void onFailure(String message) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            // Same routing as the dialog's No button: several types open the
                            // picker, one type goes straight to its test condition, and an empty
                            // list opens nothing.
                            GetMyAssessmentTypeResposne response = new Gson().fromJson(myAssessmentTypeResponse, GetMyAssessmentTypeResposne.class);
                            if (response.getIsSuccess()) {
                                if (response.getData().size() > 1) {
                                    OfflineMyAssessmentTypeFragment onlineTestFrag = OfflineMyAssessmentTypeFragment.newInstance(venueId, venueName,(ArrayList<com.welraro.groundsman.asssessmenttype.model.Data>) response.getData(), venueObj);
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                    transaction.replace(R.id.fragment_container, onlineTestFrag);
                                    transaction.commit();
                                } else if (!response.getData().isEmpty()) {
                                    OfflineTestConditionFragment s = OfflineTestConditionFragment.newInstance(venueId, venueName, venueObj,response.getData().get(0).getId().intValue());
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                                    transaction.replace(R.id.fragment_container, s);
                                    transaction.commit();

                                }

                            }
                        }
                    });
                } else {
                    Utility.firstTimeInternet(context);
                }
                break;

        }
    }

    /**
     * Online counterpart of the submit dialog, opened from the recent-assessment reply with that
     * reply's date and type id.
     */
    private void openAddNoteDialog(String updateDate, long assessmentTypeId) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(com.welraro.groundsman.R.layout.venue_alert_dialog);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.copyFrom(dialog.getWindow().getAttributes());
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(mParams);
        TextView venueStatus = (TextView) dialog.findViewById(com.welraro.groundsman.R.id.venue_status);
        Button yes = (Button) dialog.findViewById(com.welraro.groundsman.R.id.yes);
        Button not = (Button) dialog.findViewById(com.welraro.groundsman.R.id.not);
        if (updateDate != null) {
            String[] arrOfStr = updateDate.split("T");
            venueStatus.setText(getString(R.string.offline_con1) + arrOfStr[0]);
        } else {
            venueStatus.setText(getString(R.string.offline_con2) + updateDate);
        }
        not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callApiGetMyAssessmentType();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the cached condition details before the self assessment opens. No back
                // stack entry is added, so Back does not return here.
                PreferenceConnector.getEditor(context).remove("ASSESSMENT_CONDITION_DETAILED").commit();
                dialog.dismiss();
                SelfAssessmentFragment test = SelfAssessmentFragment.newInstance(venueId, venueName, assessmentTypeId);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, test);
                transaction.commit();
            }
        });
        dialog.show();
    }


    /**
     * Request code 0 is the one onActivityResult checks when the user comes back from the settings
     * screen.
     */
    public void turnGPSOn() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 matches the re-request made from the rationale dialog below.
            case 100:
                // An empty result means the request was interrupted, so it counts as not granted
                boolean permissionGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }

                if (permissionGranted) {
                    callVenueList();
                } else {
                    // shouldShowRequestPermissionRationale returns false once the user has chosen
                    // not to be asked again, so in that case only a toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.LOCATION_PERMS[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.LOCATION_PERMS[1])) {

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.offline_need_loc_permission);
                        builder.setMessage(R.string.offline_app_need_permission);
                        builder.setPositiveButton(R.string.offline_venuelist_grant, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Re-requests with the same code 100, so the outcome is handled by
                                // this same case.
                                ActivityCompat.requestPermissions(context, RTPermissionHelper.LOCATION_PERMS, 100);
                            }
                        });
                        builder.setNegativeButton(R.string.offline_venuelist_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();

                    } else {
                        Utility.showToastMessage(context, getString(R.string.offline_unable_get_permission));
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 equals Activity.RESULT_CANCELED, and it is the only result acted on
        // for the settings request.
        if (resultCode == 0 && requestCode == 0) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                callVenueList();
            }
            else {
                showPopUp();
            }
        }
    }

    /**
     * Not cancelable, so the user must answer. Enable reopens the settings screen, which can
     * repeat the cycle, and No finishes the host activity.
     */
    private void showPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.offline_venuelist_gps_disable)
                .setCancelable(false)
                .setPositiveButton(R.string.offline_venuelist_enable, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog2.cancel();
                        turnGPSOn();
                    }
                })
                .setNegativeButton(R.string.offline_venuelist_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        alertDialog2.cancel();
                        getActivity().finish();
                    }
                });
        alertDialog2 = builder.create();
        alertDialog2.show();
    }

    /**
     * Spherical law of cosines, giving the angle in degrees; times 60 nautical miles per degree
     * times 1.1515 gives statute miles. Example: from (0,0) to (1,0), theta is 0, acos(cos 1°) is
     * 1°, 1*60*1.1515 = 69.09 miles, and *1.609344 gives about 111.19 km.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2, String unit) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        // Besides K for kilometres and N for nautical miles, any unit leaves the value in statute
        // miles.
        if (unit == "K") {
            dist = dist * 1.609344;
        } else if (unit == "N") {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    /**
     * This function converts decimal degrees to radians
     */

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * This function converts radians to decimal degrees
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Orders LatLong entries by ascending distance; Double.compareTo places NaN after every
     * number.
     */
    public class DateComparator implements Comparator<LatLong> {

        @Override
        public int compare(LatLong m1, LatLong m2) {
            Double dist1 = m1.getDistance();
            Double dist2 = m2.getDistance();

            if (dist1.compareTo(dist2) < 0) {
                return -1;
            } else if (dist1.compareTo(dist2) > 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Online path: it fetches assessment types from the server and opens the online picker or the
     * test-condition screen, with no back stack entry in either case.
     */
    private void callApiGetMyAssessmentType() {
        showLoading(getString(R.string.offline_venuelist_loader));
        String token;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // The authorization header is the token type, a space, then the access token, both read
        // from the cached TOKEN_RESPONSE.
        token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.apiCallFormHeader("Api/GroundManager/Assessment/GetMyAssessmentType", token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                // A missing body makes Gson return null, and the HTTP status message is toasted
                // instead.
                GetMyAssessmentTypeResposne resposne = new Gson().fromJson(response.body(), GetMyAssessmentTypeResposne.class);
                if (resposne == null) {
                    Utility.showToastMessage(context, response.message());
                    return;
                }
                if (resposne.getIsSuccess()) {
                    // More than one type opens the picker; exactly one is chosen automatically; an
                    // empty list opens nothing.
                    if (resposne.getData().size() > 1) {
                        MyAssessmentTypeFragment onlineTestFrag = MyAssessmentTypeFragment.newInstance(venueId, venueName, (ArrayList<com.welraro.groundsman.asssessmenttype.model.Data>) resposne.getData());
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, onlineTestFrag);
                        transaction.commit();
                    } else if (!resposne.getData().isEmpty()) {
                        // The single type's id is stored in the static field before
                        // TestConditionFragment is created.
                        MyAssessmentTypeFragment.AssessmentId = resposne.getData().get(0).getId();
                        TestConditionFragment san = TestConditionFragment.newInstance(venueId, venueName);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, san);
                        transaction.commit();
                    }

                } else {
                    Utility.showToastMessage(context, resposne.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure closes the loader and shows the error.
                dismissLoading();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Creates a new dialog on every call and keeps only the latest in progressDialog. The user can
     * cancel it by Back or by touching outside.
     */
    private void showLoading(String data) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(data);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }
    /**
     * Does nothing when no dialog has been created or the latest one is already closed.
     */
    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
