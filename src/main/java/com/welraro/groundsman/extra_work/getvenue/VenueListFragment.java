/*
 * Lets the user pick a venue from a server-supplied list and then opens another screen chosen by
 * the "key" string argument that newInstance stores. callVenueList posts the signed-in ground
 * manager id, and onSuccess routes the reply to setDataOnView. That method fills the shared
 * latLngList and, when isLocation is set, sorts it by distance from the device before building the
 * search dialog. A pick in that dialog sets venueId and venueName, which the submit button, the
 * recent-assessment call and later fragments all read. Location prompts in onCreateView and
 * onResume decide whether the list is fetched with or without distance sorting.
 */
package com.welraro.groundsman.extra_work.getvenue;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.welraro.groundsman.add_venue.AddVenueActivity;
import com.welraro.groundsman.asssessmenttype.model.GetMyAssessmentTypeResposne;
import com.welraro.groundsman.asssessmenttype.view.MyAssessmentTypeFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.extra_work.venue_detailed.TestConditionFragment;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterListFragment;
import com.welraro.groundsman.self_assessment.model.newVenueList.Data;
import com.welraro.groundsman.self_assessment.model.newVenueList.NewVenueListResponse;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.shared_pref.PreferenceConnector;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.spinner.dialog.OnSpinerItemClick;
import com.welraro.groundsman.spinner.dialog.SpinnerDialog;
import com.welraro.groundsman.support.view.SupportCreateFragment;
import com.welraro.groundsman.support.view.SupportListThreadFragment;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.LatLong;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VenueListFragment extends Fragment implements ApiCallbacks {

    /**
     * Label that opens the venue search dialog once a list has loaded; the submit branches treat
     * its text as the record of whether a venue was picked.
     */
    @BindView(R.id.venu_list)
    TextView venueListText;
    Unbinder unbinder;
    @BindView(R.id.header_text)
    TextViewRobotoMedium headerText;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.venue_layoutMain)
    RelativeLayout venueLayout;
    @BindView(R.id.add_venue)
    TextView addVenue;
    /**
     * Allocated again on each list response but never filled in the code shown here.
     */
    private ArrayList<VenueListModel> venueListModels;
    /**
     * Raw venue records from the last GetVenueByGroundManager response, replaced wholesale by
     * setDataOnView.
     */
    private ArrayList<Data> venueListData = new ArrayList<>();
    /**
     * Rebuilt by setDataOnSpinner on every list load; the label's click listener reads this field
     * at click time, so it always shows the newest dialog.
     */
    SpinnerDialog spinnerDialog;
    private int currentItem = 0;
    /**
     * Set only by a pick in the spinner dialog; stays empty until then and is sent as the venueId
     * query value and passed to the next fragment.
     */
    private String venueId = "";
    private String venueName = "";
    private View rootView;
    private final String TAG = VenueListFragment.class.getSimpleName();
    /**
     * Screen mode from the "key" argument; it stays empty without arguments, and an empty value
     * matches no branch in onViewClicked, so submit then does nothing.
     */
    private String mParam1 = "";
    private Activity context;
    private ProgressDialog progressDialog;
    /**
     * Location prompt shared by onCreateView and onResume; onResume cancels any earlier one before
     * it may build a new one, so prompts do not pile up.
     */
    AlertDialog alertDialog;
    /**
     * Separate field for the blocking prompt from showPopUp, so cancelling alertDialog in onResume
     * leaves this one open.
     */
    AlertDialog alertDialog2;
    private SharedPreferences permissionStatus;
    private double result;
    /**
     * Device position used as the origin of every distance; it stays 0.0, 0.0 when the activity
     * reports no location.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;
    private double targetLatitude = 0.0;
    private double targetLongtude = 0.0;
    /**
     * Passed to distance; the literal "K" selects kilometres there.
     */
    private String unit = "K";
    /**
     * Static, so every instance shares one list; each venue-list response replaces it with a new
     * list.
     */
    public static ArrayList<LatLong> latLngList;
    /**
     * Set to true only in onResume after the permission and GPS checks pass, and read when a list
     * response arrives rather than when it was requested.
     */
    private boolean isLocation = false;
    private String isStartSelfAssessment, url = "";

    public VenueListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 under "key"; onCreate copies it into mParam1, which decides back-button
     * visibility, the submit target and back-key routing.
     */
    public static VenueListFragment newInstance(String param1) {
        VenueListFragment fragment = new VenueListFragment();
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

    /**
     * Inflates and binds the views, then checks location before loading. When
     * RTPermissionHelper.getPermissionAllowedForLocation returns false and GPS is off, the list
     * loads only after the user answers the prompt. Choosing Enable opens system settings without
     * loading, and onResume covers the return. When that helper returns true, nothing is fetched
     * here; onResume does it once the permission is granted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_venu_list, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            // The add-venue link appears only when arguments exist and both global values match;
            // the role check ignores case.
            if (WebUrlConstants.IS_SELF_START_ASSESSMENT && WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager"))
                addVenue.setVisibility(View.VISIBLE);
        }

        // Opened here and kept in a field, but not read anywhere else in this class.
        permissionStatus = context.getSharedPreferences(context.getResources().getString(R.string.venue_list_permissionStatus), Context.MODE_PRIVATE);
        if (!new RTPermissionHelper().getPermissionAllowedForLocation(context)) {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;

            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage(context.getResources().getString(R.string.venue_list_location_disabled_settings));

                dialog.setPositiveButton(context.getResources().getString(R.string.venue_list_enable), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        // Cancelling through the field works because alertDialog is assigned below
                        // before show(), so it is set before any click can fire.
                        alertDialog.cancel();
                        turnGPSOn();

                    }
                });
                dialog.setNegativeButton(context.getResources().getString(R.string.venue_list_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        alertDialog.cancel();
                        // Declining GPS still loads the list; isLocation stays false at this
                        // point, so no distances are computed unless onResume sets it before the
                        // reply comes back.
                        callVenueList();
                    }
                });
                alertDialog = dialog.create();
                alertDialog.show();

            } else {
                callVenueList();
            }
        }

        // Only these three modes show the back button; "view_notes_home" and every other value
        // hide it, so the last two branches have the same effect.
        if (mParam1.equalsIgnoreCase("str1") || mParam1.equalsIgnoreCase("view_notes") || mParam1.equalsIgnoreCase("view_results")) {
            backBtn.setVisibility(View.VISIBLE);
        } else if (mParam1.equalsIgnoreCase("view_notes_home")) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Reads the stored token and login replies and posts the ground manager id. Nothing is sent
     * when no token is stored, and the reply arrives through onSuccess or onError. The login reply
     * must be stored, because its data is read before the token check. The host activity must be a
     * DashboardActivity because of the cast.
     */
    private void callVenueList() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);

        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("GroundManagerId", loginResponse.getData().getUserId());
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), mJsonObject, "Api/GroundManager/GetVenueByGroundManager", (DashboardActivity) context, this);
        }
    }

    /**
     * Stores the request in the url field and sends it with the saved auth header; venueId is
     * added to the query string as it is. The host must be a HelperActivity for the cast to
     * succeed, and the reply is handled by the second branch of onSuccess.
     */
    private void callApiForGetRecentAssessmentInfo() {
        url = "Api/GroundManager/Assessment/GetRecentAssessmentInfo?venueId=" + venueId;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        if (tokenResponse != null)
            WebServiceCaller.callWebApiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) context, this);
    }

    /**
     * Handles both requests in this class and tells them apart by a substring of the request path.
     * A success with isSuccess false shows the server's Message field in a snackbar.
     */
    @Override
    public void onSuccess(JsonObject mJsonObject, String url) {
        if (url.contains("Api/GroundManager/GetVenueByGroundManager")) {
            Gson gson = new Gson();
            NewVenueListResponse newVenueListResponse = gson.fromJson(mJsonObject, NewVenueListResponse.class);
            if (newVenueListResponse.getIsSuccess()) {
                // Keeps the raw JSON under GET_VENUE_LIST before the list is shown, so other
                // screens can read the last list without a new request.
                PreferenceHelper.setPreferenceObject(context, mJsonObject + "", "GET_VENUE_LIST");
                setDataOnView(newVenueListResponse);
            } else
                Snackbar.make(venueLayout, "" + mJsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } else if (url.contains("Api/GroundManager/Assessment/GetRecentAssessmentInfo")) {
            GetRecentAssessmentInfoResponse recentAssessmentInfoResponse = new Gson().fromJson(mJsonObject, GetRecentAssessmentInfoResponse.class);
            if (recentAssessmentInfoResponse.getIsSuccess()) {

                // Keeps the raw reply under GET_RECENT_ASSESSMENT_INFO for later screens, saved
                // before the route is chosen.
                PreferenceHelper.setPreferenceObject(context, mJsonObject.toString(), "GET_RECENT_ASSESSMENT_INFO");

                // An assessment type id on the latest condition means there is an assessment that
                // can be continued, so the user is asked first. With no data or no id, the flow
                // goes straight to fetching the assessment types.
                if (recentAssessmentInfoResponse.getData() != null &&
                        recentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId() != null) {
                    openAddNoteDialog(recentAssessmentInfoResponse.getData().getCondition().getUpdateDate(),
                            recentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId());
                } else callApiGetMyAssessmentType();
            } else
                Snackbar.make(venueLayout, "" + mJsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Errors only produce a snackbar. The try block catches a reply that is null or has no Message
     * field, because get("Message") then yields null and getAsString throws.
     */
    @Override
    public void onError(JsonObject mJsonObject, String from) {
        try {
            Snackbar.make(venueLayout, "" + mJsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the venue list into LatLong rows for the search dialog. In location mode each row
     * carries the distance from the device, and rows are sorted nearest first. Otherwise rows keep
     * server order and have no distance set. A null data list leaves latLngList empty, and no
     * dialog is built.
     */
    private void setDataOnView(NewVenueListResponse newVenueListResponse) {
        venueListData = (ArrayList<Data>) newVenueListResponse.getData();
        venueListModels = new ArrayList<>();
        latLngList = new ArrayList<>();
        if (venueListData != null) {
            // Distance mode: the device origin is read once, and each venue's latitude and
            // longitude strings are parsed into doubles.
            if (isLocation) {
                Location location = ((DashboardActivity) context).getMyLocation();
                if (location != null) {
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                }
                for (int i = 0; i < venueListData.size(); i++) {
                    LatLong latLong = new LatLong();
                    // A venue without coordinates gets no distance (NaN), not the previous venue's.
                    targetLatitude = targetLongtude = Double.NaN;
                    if (venueListData.get(i).getLatitude() != null &&
                            venueListData.get(i).getLongitude() != null) {
                        // new Double(String) parses the text; a value that is not numeric throws
                        // NumberFormatException and stops the whole list from loading.
                        targetLatitude = new Double(venueListData.get(i).getLatitude());
                        targetLongtude = new Double(venueListData.get(i).getLongitude());
                    }
                    latLong.setId(venueListData.get(i).getId().toString());
                    latLong.setVenueName(venueListData.get(i).getVenueName());
                    latLong.setDistance(distance(currentLatitude, currentLongitude, targetLatitude, targetLongtude, unit));
                    latLngList.add(latLong);
                }
                // Sorted before the dialog is built, so the dialog's first entries are the nearest
                // venues. Venues whose distance is NaN go last, as DateComparator explains.
                Collections.sort(latLngList, new DateComparator());
                if (!latLngList.isEmpty())
                    setDataOnSpinner(latLngList);
            } else {
                for (int i = 0; i < venueListData.size(); i++) {
                    LatLong latLong = new LatLong();
                    latLong.setId(venueListData.get(i).getId().toString());
                    latLong.setVenueName(venueListData.get(i).getVenueName());
                    latLngList.add(latLong);
                    // The dialog is rebuilt on every pass of this loop; after the last pass it
                    // holds the full list.
                    setDataOnSpinner(latLngList);
                }
            }
        }
    }

    /**
     * Builds the searchable venue dialog over the given list and wires the label to open it.
     * Nothing is wired if the activity is finishing or destroyed, which can happen when a network
     * reply arrives after the user has left the screen.
     */
    private void setDataOnSpinner(ArrayList<LatLong> venueNames) {
        if (!context.isFinishing() && !context.isDestroyed()) {
            venueListText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spinnerDialog.showSpinerDialog();
                }
            });

            spinnerDialog = new SpinnerDialog(context, venueNames, "Search Venue");
            spinnerDialog.setCancellable(true);
            spinnerDialog.setShowKeyboard(false);
            spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(LatLong item, int position) {
                    // The pick is recorded in three places: venueId and venueName drive the API
                    // calls and fragment arguments, and the label text is what most submit
                    // branches test.
                    venueId = item.getId();
                    venueName = item.getVenueName();
                    venueListText.setText(venueName);
                }
            });
        }
    }

    /**
     * Back always replaces the container with HomeFragment. Submit opens the screen that mParam1
     * names, and only after a venue is chosen. "str1" tests venueName, while the other modes treat
     * the label as unchosen while it still reads "Select Venue", case ignored. Any mParam1 value
     * not listed here does nothing on submit.
     */
    @OnClick({R.id.backBtn, R.id.submit, R.id.add_venue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_venue:
                Intent intent = new Intent(context, AddVenueActivity.class);
                startActivity(intent);
                break;
            case R.id.backBtn:
                Fragment fragment = HomeFragment.newInstance("str");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
                break;
            case R.id.submit:
                if (mParam1.equalsIgnoreCase("str1")) {
                    if (!TextUtils.isEmpty(venueName)) {
                        // Submit does not navigate directly in "str1" mode; the recent-assessment
                        // reply decides between the continue dialog and the assessment-type
                        // lookup.
                        callApiForGetRecentAssessmentInfo();
                    } else {
                        Snackbar.make(venueLayout, context.getResources().getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    }

                } else if (mParam1.equalsIgnoreCase("view_results")) {
                    if (venueListText.getText().toString().equalsIgnoreCase("Select Venue")) {
                        Snackbar.make(venueLayout, context.getResources().getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    } else {
                        Fragment viewResultFragment = ViewResultFragment.newInstance(venueId, venueName, mParam1);
                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.fragment_container, viewResultFragment);
                        fragmentTransaction1.commit();
                    }
                } else if (mParam1.equalsIgnoreCase("view_notes") || mParam1.equalsIgnoreCase("view_notes_home")) {
                    if (venueListText.getText().toString().equalsIgnoreCase("Select Venue")) {
                        Snackbar.make(venueLayout, context.getResources().getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    } else {
                        Fragment viewNotesFragment = ViewNotesFragment.newInstance(venueId, venueName, mParam1);
                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.fragment_container, viewNotesFragment);
                        fragmentTransaction1.commit();
                    }
                } else if (mParam1.equalsIgnoreCase("message_notes") ||
                        mParam1.equalsIgnoreCase("support_notes")
                        || mParam1.equalsIgnoreCase("message_create_notes") ||
                        mParam1.equalsIgnoreCase("support_create_notes")) {
                    if (venueListText.getText().toString().equalsIgnoreCase("Select Venue")) {
                        Snackbar.make(venueLayout, context.getResources().getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    } else {
                        Fragment viewNotesFragment = ViewNotesFragment.newInstance(venueId, venueName, mParam1);
                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.fragment_container, viewNotesFragment);
                        fragmentTransaction1.commit();
                    }
                } else if (mParam1.equalsIgnoreCase("pitch_matter")) {
                    if (venueListText.getText().toString().equalsIgnoreCase("Select Venue")) {
                        Snackbar.make(venueLayout, context.getResources().getString(R.string.venue_list_select_venue), Snackbar.LENGTH_LONG).show();
                    } else {
                        Fragment pitchMatterListFragment = PitchMatterListFragment.newInstance(venueId, venueName, mParam1);
                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.fragment_container, pitchMatterListFragment);
                        fragmentTransaction1.commit();
                    }
                }
                break;
        }
    }

    /**
     * Asks whether to continue the previous assessment. Yes clears the
     * ASSESSMENT_CONDITION_DETAILED preference and opens SelfAssessmentFragment with the given
     * type id. No falls back to the assessment-type lookup. The window gets a transparent
     * background and full width so the custom layout sets the look.
     */
    private void openAddNoteDialog(String updateDate, long assessmentTypeId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.venue_alert_dialog);
        Window window = dialog.getWindow();
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.copyFrom(dialog.getWindow().getAttributes());
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(windowParams);

        TextView statusText = (TextView) dialog.findViewById(R.id.venue_status);

        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button not = (Button) dialog.findViewById(R.id.not);

        // Only the part before "T" is shown, so a timestamp of the form YYYY-MM-DDThh:mm:ss is
        // displayed as YYYY-MM-DD. A null date uses the fixed string resource instead.
        if (updateDate != null)
            statusText.setText("Continue  previous assessments from " + updateDate.split("T")[0]);
        else
            statusText.setText(context.getResources().getString(R.string.venue_list_continue_previous_assessments_from));

        not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callApiGetMyAssessmentType();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove Pref
                PreferenceConnector.getEditor(context).remove("ASSESSMENT_CONDITION_DETAILED").commit();

                dialog.dismiss();
                Fragment selfAssessmentFragment = SelfAssessmentFragment.newInstance(venueId, venueName, assessmentTypeId);
                FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_container, selfAssessmentFragment);
                fragmentTransaction1.commit();
            }
        });
        dialog.show();
    }

    /**
     * Opens the system location settings; nothing reloads when they close, so onResume runs the
     * checks again when the user returns.
     */
    public void turnGPSOn() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Handles request code 100. Permission counts as granted only when every entry is granted; an
     * empty result array, as after a cancelled request, leaves isGranted false. On denial, a
     * rationale dialog offers to ask again with the same code when the system allows it, and
     * otherwise a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                boolean isGranted = false;

                for (int grantResult : grantResults) {
                    // The loop stops at the first denial, so isGranted ends true only if all
                    // entries were checked and granted.
                    isGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                    if (!isGranted) {
                        break;
                    }
                }
                if (isGranted) {
                    callVenueList();
                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                            RTPermissionHelper.LOCATION_PERMS[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(context,
                            RTPermissionHelper.LOCATION_PERMS[1])) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.venue_list_need_location_permissions));
                        builder.setMessage("This app needs Location permissions.");
                        builder.setPositiveButton(context.getResources().getString(R.string.venue_list_grant), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(context,
                                        RTPermissionHelper.LOCATION_PERMS,
                                        100);

                            }
                        });
                        builder.setNegativeButton(context.getResources().getString(R.string.venue_list_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        Utility.showToastMessage(context, context.getResources().getString(R.string.venue_list_unable_to_get_permission));
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to the screen, including coming back from location settings. It
     * installs back-key routing, drops any older location prompt and, if fine location is granted,
     * either prompts for GPS or sets isLocation and reloads. When both this and onCreateView reach
     * callVenueList on first display, two list requests go out, and the later reply replaces the
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, so the back listener
        // below depends on these two calls.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled, so one press acts once. Each mode
                // rebuilds its earlier screen from values kept in WebUrlConstants and returns true
                // so the activity does not also handle back; every other key returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mParam1.equalsIgnoreCase("message_notes")) {
                        Fragment threadListFragment = new MessageThreadListFragment();
                        Bundle data = new Bundle();
                        data.putString("id", WebUrlConstants.MESSAGE_NOTES_ID);
                        data.putString("priority", WebUrlConstants.MESSAGE_NOTES_PRIORITY);
                        data.putString("subject", WebUrlConstants.MESSAGE_NOTES_SUBJECT);
                        data.putString("backManageKey", WebUrlConstants.MESSAGE_NOTES_KEY);
                        data.putString("fromMessage", WebUrlConstants.MESSAGE_NOTES_FROM_MESSAGE);
                        threadListFragment.setArguments(data);
                        FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                        ft2.replace(R.id.fragment_container, threadListFragment);
                        ft2.commit();
                        return true;
                    } else if (mParam1.equalsIgnoreCase("message_create_notes")) {
                        Fragment createMessageFragment = new MessageCreateFragment();
                        Bundle data = new Bundle();
                        data.putString("from", WebUrlConstants.MESSAGE_CREATE_NOTES_FROM);
                        data.putString("noteid", WebUrlConstants.MESSAGE_CREATE_NOTES_NOTEID);
                        data.putString("Subject", WebUrlConstants.MESSAGE_CREATE_NOTES_SUBJECT);
                        data.putString("Message", WebUrlConstants.MESSAGE_CREATE_NOTES_MESSAGE);
                        data.putString("AttachedDocPath", WebUrlConstants.MESSAGE_CREATE_NOTES_ATTACHEDDOCPATH);
                        data.putString("key", WebUrlConstants.MESSAGE_CREATE_NOTES_BACKMANAGEKEY);
                        data.putString("key1", WebUrlConstants.MESSAGE_CREATE_NOTES_FROMMESSAGE);
                        createMessageFragment.setArguments(data);
                        FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                        ft2.replace(R.id.fragment_container, createMessageFragment);
                        ft2.commit();
                        return true;
                    } else if (mParam1.equalsIgnoreCase("support_notes")) {
                        Fragment threadListFragment = new SupportListThreadFragment();
                        Bundle data = new Bundle();
                        data.putString("id", WebUrlConstants.SUPPORT_NOTES_ID);
                        data.putString("priority", WebUrlConstants.SUPPORT_NOTES_PRIORITY);
                        data.putString("subject", WebUrlConstants.SUPPORT_NOTES_SUBJECT);
                        data.putString("from", WebUrlConstants.SUPPORT_NOTES_FROM);
                        data.putString("noteid", WebUrlConstants.SUPPORT_NOTES_NOTEID);
                        threadListFragment.setArguments(data);
                        FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                        ft2.replace(R.id.fragment_container, threadListFragment);
                        ft2.commit();
                        return true;
                    } else if (mParam1.equalsIgnoreCase("support_create_notes")) {
                        Fragment createSupportNotes = new SupportCreateFragment();
                        Bundle data = new Bundle();
                        data.putString("from", WebUrlConstants.SUPPORT_CREATE_NOTES_FROM);
                        data.putString("noteid", WebUrlConstants.SUPPORT_CREATE_NOTES_NOTEID);
                        data.putString("Subject", WebUrlConstants.SUPPORT_CREATE_NOTES_SUBJECT);
                        data.putString("Message", WebUrlConstants.SUPPORT_CREATE_NOTES_MESSAGE);
                        data.putString("AttachedDocPath", WebUrlConstants.SUPPORT_CREATE_NOTES_ATTACHEDDOCPATH);
                        createSupportNotes.setArguments(data);
                        FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                        ft2.replace(R.id.fragment_container, createSupportNotes);
                        ft2.commit();
                        return true;
                    } else {
                        // Every mode without its own route, including an empty mParam1, goes back
                        // to HomeFragment under the tag "HomeFragment".
                        HomeFragment orderFragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.fragment_container, orderFragment, "HomeFragment");
                        fragmentTransaction1.commit();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        if (alertDialog != null) {
            alertDialog.cancel();
        }

        // Only the first entry of LOCATION_PERMS is checked. Without it nothing loads here, and
        // the list depends on the onCreateView path or on onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(context, RTPermissionHelper.LOCATION_PERMS[0]) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;

            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage(context.getResources().getString(R.string.venue_list_loc_service_disable));

                dialog.setPositiveButton(context.getResources().getString(R.string.venue_list_enable), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        alertDialog.cancel();
                        turnGPSOn();
                    }
                });
                dialog.setNegativeButton(context.getResources().getString(R.string.venue_list_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        alertDialog.cancel();
                        callVenueList();
                    }
                });
                alertDialog = dialog.create();
                alertDialog.show();
            } else {
                // This is the only place isLocation becomes true, so distance sorting needs both
                // the permission and GPS to be on at this moment.
                isLocation = true;
                callVenueList();
            }
        }
    }

    /**
     * Acts only when resultCode is 0 and requestCode is 0: GPS on reloads the list, and GPS off
     * shows the blocking popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            switch (requestCode) {
                case 0:
                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = false;
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (gps_enabled) {
                        callVenueList();
                    } else {
                        showPopUp();
                    }
                    break;
            }
        }
    }

    /**
     * Unlike the other location prompts, this one cannot be dismissed by back or an outside tap,
     * so the user must choose. Enable opens settings, and No finishes the host activity.
     */
    private void showPopUp() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(context.getResources().getString(R.string.venue_list_loc_service_disable));
        dialog.setCancelable(false);

        dialog.setPositiveButton(context.getResources().getString(R.string.venue_list_enable), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                alertDialog2.cancel();
                turnGPSOn();
            }
        });
        dialog.setNegativeButton(context.getResources().getString(R.string.venue_list_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                alertDialog2.cancel();
                getActivity().finish();
            }
        });
        alertDialog2 = dialog.create();
        alertDialog2.show();
    }


    /**
     * Great-circle distance by the spherical law of cosines. The angle between the points is
     * turned into degrees, then into statute miles at 60 × 1.1515 miles per degree, then scaled by
     * the unit. Example: (0, 0) to (1, 0) gives cos(1°), then acos gives 1°, then 69.09 miles,
     * then ×1.609344 gives about 111.19 km. Any NaN input gives NaN.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        // == compares references. The caller passes the unit field, which holds the literal "K",
        // and equal string literals share one instance, so the kilometre branch is taken. Units
        // other than "K" and "N" return miles.
        if (unit == "K") {
            dist = dist * 1.609344;
        } else if (unit == "N") {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Releases the ButterKnife bindings so the bound view fields stop referring to the destroyed
     * layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fetches the assessment types available to the user, with a loading dialog. Two or more open
     * MyAssessmentTypeFragment to choose one. Exactly one is stored in the static
     * MyAssessmentTypeFragment.AssessmentId before TestConditionFragment opens. An empty list only
     * dismisses the loader. The token is read without a null check, unlike callVenueList.
     */
    private void callApiGetMyAssessmentType() {

        showLoading(context.getResources().getString(R.string.venue_list_loading_report));

        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        String authHeader = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();

        Retrofit client = ApiClient.getClient();
        ApiInterface service = client.create(ApiInterface.class);
        Call<JsonObject> response = service.apiCallFormHeader("Api/GroundManager/Assessment/GetMyAssessmentType", authHeader);
        response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                // Retrofit gives a null body for non-2xx replies, and Gson returns null for a null
                // element, so such replies end here after the loader is closed.
                GetMyAssessmentTypeResposne myAssessmentTypeResposne = new Gson().fromJson(response.body(), GetMyAssessmentTypeResposne.class);
                if (myAssessmentTypeResposne == null) {
                    return;
                }
                if (myAssessmentTypeResposne.getIsSuccess()) {
                    if (myAssessmentTypeResposne.getData().size() > 1) {
                        Fragment myAssessmentTypeFragment = MyAssessmentTypeFragment.newInstance(venueId, venueName, (ArrayList<com.welraro.groundsman.asssessmenttype.model.Data>) myAssessmentTypeResposne.getData());
                        FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                        fragmentTransaction2.replace(R.id.fragment_container, myAssessmentTypeFragment);
                        fragmentTransaction2.commit();
                    } else if (!myAssessmentTypeResposne.getData().isEmpty()) {
                        MyAssessmentTypeFragment.AssessmentId = myAssessmentTypeResposne.getData().get(0).getId();
                        Fragment fragment = TestConditionFragment.newInstance(venueId, venueName);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }
                } else {
                    // isSuccess false shows the server message as a toast rather than the snackbar
                    // used elsewhere.
                    Utility.showToastMessage(context, myAssessmentTypeResposne.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only closes the loader; the user stays on this screen with no
                // message.
                dismissLoading();
            }
        });
    }

    /**
     * Creates a new dialog on every call and overwrites the field, so dismissLoading can only
     * close the most recent one. The user can cancel it by back or by tapping outside.
     */
    private void showLoading(String title) {
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    private void dismissLoading() {
        // The isShowing check skips a dialog the user already cancelled, and the null check covers
        // a reply that arrives before any loader was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Orders rows by distance, smallest first, through Double.compareTo, which ranks NaN above
     * every number and equal to itself. Venues without coordinates therefore end up last. Rows
     * must have a distance set, because unboxing a null throws, so this is used only in location
     * mode.
     */
    public class DateComparator implements Comparator<LatLong> {
        @Override
        public int compare(LatLong left, LatLong right) {
            Double leftDate = left.getDistance();
            Double rightDate = right.getDistance();
            if (leftDate.compareTo(rightDate) < 0) {
                return -1;
            }
            if (leftDate.compareTo(rightDate) > 0) {
                return 1;
            }
            return 0;
        }
    }
}
