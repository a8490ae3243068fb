/*
 * Home dashboard fragment. It loads the user's profile from the WhoAmI service when online, or
 * from the copy cached in preferences when offline, and keeps the role, membership and
 * paid-feature results both in this fragment and in static fields of WebUrlConstants. It then
 * shows one of two tile layouts depending on the role. After an online profile load it also caches
 * the assessment types, and the venue list when none is stored yet. Each tile tap replaces the
 * content of the activity's fragment_container with the matching screen. A connectivity receiver
 * lives from onCreateView to onDestroy, and on connecting it can offer to start BasicService.
 */
package com.welraro.groundsman.dashboard.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.assessment_request.view.AssessmentReqListFragment;
import com.welraro.groundsman.asssessmenttype.model.GetMyAssessmentTypeResposne;
import com.welraro.groundsman.dashboard.model.WhoAMIResp;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.membership.view.MemberShipFragment;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.notification.NotificationArchiveActivity;
import com.welraro.groundsman.offlinedata.BasicService;
import com.welraro.groundsman.offlinedata.venue.OfflineVenueListFragment;
import com.welraro.groundsman.self_assessment.model.newVenueList.NewVenueListResponse;
import com.welraro.groundsman.shared_assessment.view.SharedAssessmentFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiCallbacks so WebServiceCaller can report results through onSuccess and onError,
 * with the endpoint path as apiName to tell the requests apart.
 */
public class HomeFragment extends Fragment implements ApiCallbacks {


    /**
     * Returns a fresh fragment with no arguments bundle; the screen builds its state from the
     * profile load in onCreateView instead.
     */
    public static HomeFragment newInstance(String text) {

        HomeFragment f = new HomeFragment();

        return f;
    }


    /**
     * Host activity captured in onCreateView and used for preferences, dialogs and web calls. The
     * profile call casts it to HelperActivity and the venue call casts it to DashboardActivity, so
     * the host must fit both casts.
     */
    private Activity context;
    private View rooView;
    /**
     * Holds the ButterKnife bindings; onDestroyView releases them, after which the bound view
     * fields are cleared.
     */
    Unbinder unbinder;
    @BindView(R.id.start_self_assessment)
    RelativeLayout startSelfAssessment;
    @BindView(R.id.pitch_matter)
    RelativeLayout pitchMatter;
    @BindView(R.id.view_results)
    RelativeLayout viewResults;
    @BindView(R.id.view_notes)
    RelativeLayout viewNotes;
    @BindView(R.id.shared_assessment)
    RelativeLayout sharedAssessment;
    @BindView(R.id.message_consultant)
    RelativeLayout messageConsultant;
    @BindView(R.id.assessment_req1)
    RelativeLayout assessmentReq1;
    @BindView(R.id.membership1)
    RelativeLayout membership1;
    @BindView(R.id.message_consultant1)
    RelativeLayout messageConsultant1;
    @BindView(R.id.shared_assessment1)
    RelativeLayout sharedAssessment1;
    @BindView(R.id.start_self_assessment1)
    RelativeLayout startSelfAssessment1;
    @BindView(R.id.view_results1)
    RelativeLayout viewResults1;
    @BindView(R.id.view_notes1)
    RelativeLayout viewNotes1;
    @BindView(R.id.notification)
    ImageView notification;
    @BindView(R.id.header_text)
    TextView headerText;
    /**
     * Shown only when the role is "Grounds Manager"; it and the independent layout below are
     * toggled together, so exactly one is visible after a profile load.
     */
    @BindView(R.id.ground_manager_layout)
    LinearLayout groundManagerLayout;
    @BindView(R.id.ground_independent_manager_layout)
    LinearLayout groundIndependentManagerLayout;
    /**
     * Membership flag from the latest profile; the view_results tiles check it for roles other
     * than grounds manager.
     */
    private boolean hasMembership;
    /**
     * Paid feature names from the profile, null until a profile is loaded. They are matched as
     * substrings of the list's toString(), so "Reports" also matches any feature whose name
     * contains that word.
     */
    private ArrayList<String> wDataArrayList;
    /**
     * The most recent loading dialog; showLoading overwrites it, so dismissLoading can only close
     * the latest one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created once per fragment instance and registered on the activity until onDestroy.
     */
    private BroadcastReceiver mNetworkReceiver;
    /**
     * Starts true so the first connected broadcast checks for local test conditions. It is set
     * back to true whenever no network is active, so each reconnect checks again.
     */
    private boolean firstConnect = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound right after inflation, because every branch below touches bound
        // fields.
        this.rooView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rooView);
        // When online, the layout toggling happens later in onSuccess once WhoAmI answers, not
        // here.
        if (Utility.isInternet(context)){
            callGetProfileApi();
        }else {
            // Offline, fall back to the raw WhoAmI JSON that onSuccess saved earlier.
            String profileDetails = PreferenceHelper.getWhoAMI(context);
            if (TextUtils.isEmpty(profileDetails)) {
                // No cached profile exists yet, so the user is told to connect; both layouts stay
                // as inflated and the flags keep their defaults.
                Utility.firstTimeInternet(context);
            } else {
                WhoAMIResp whoAMIResp = new Gson().fromJson(profileDetails, WhoAMIResp.class);
                if (whoAMIResp.getIsSuccess()) {
                    hasMembership = whoAMIResp.getData().getHasMembership();
                    wDataArrayList = whoAMIResp.getData().getPaidFeatures();
                    // These static fields are read by other screens, so the offline path must set
                    // them the same way onSuccess does.
                    WebUrlConstants.HAS_MEMBERSHIP = whoAMIResp.getData().getHasMembership();
                    WebUrlConstants.ROLE_NAME = whoAMIResp.getData().getRoleName();
                    WebUrlConstants.IS_INDEPENDENT = whoAMIResp.getData().getIsIndependent();
                    // The list's toString() looks like "[Messaging, Reports]", which contains
                    // "Messaging", so the stored string is "true". An empty list gives "[]" and
                    // both flags become "false".
                    WebUrlConstants.HAS_MEMBERSHIP_MESSAGE = String.valueOf(wDataArrayList.toString().contains("Messaging"));
                    WebUrlConstants.HAS_MEMBERSHIP_TREND_GRAPH = String.valueOf(wDataArrayList.toString().contains("Trend Graph"));

                    // The role must equal "Grounds Manager" ignoring case; any other role name,
                    // including a blank one, gets the independent layout.
                    if (whoAMIResp.getData().getRoleName().equalsIgnoreCase("Grounds Manager")){
                        groundIndependentManagerLayout.setVisibility(View.GONE);
                        groundManagerLayout.setVisibility(View.VISIBLE);
                    }else {
                        groundManagerLayout.setVisibility(View.GONE);
                        groundIndependentManagerLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
        // Registered after the profile path has run; the null check inside keeps a recreated view
        // from registering a second receiver.
        broadcastInternetConnection();
        // The notification icon is made visible in every path, whatever the profile outcome.
        notification.setVisibility(View.VISIBLE);
        return rooView;
    }


    //Internet checker
    private void broadcastInternetConnection() {
        // onCreateView runs again when the fragment comes back from the back stack, while the
        // instance and its receiver survive; this guard avoids a duplicate registration.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A null active network counts as offline; any non-null network counts as
                    // connected here.
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        /*
                        *  Internet connection Available........
                        * */
                        if (firstConnect) {
                            // The query runs asynchronously. firstConnect is cleared right after
                            // it starts, before any result, so further broadcasts while connected
                            // don't start another query.
                            new TestConditionQueryImplementation().readAllCompletedTestCondition(new QueryResponse<List<TestCondition>>() {
                                @Override
                                public void onSuccess(List<TestCondition> testConditions) {
                                    // Only a non-empty result prompts the user; an empty list, a
                                    // null list or a query failure leaves things silent.
                                    if (testConditions != null && testConditions.size() > 0) {
                                        showSyncAlert();
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                }
                            });
                            firstConnect = false;
                        }
                    } else {
                        // Re-arms the check so the next connection asks again.
                        firstConnect = true;
                    }
                }
            };
            // Registration happens only when the receiver is first created.
            registerNetworkBroadcastForNougat();
        }
    }


    /**
     * Asks whether to sync earlier assessments. Yes hands over to syncDataWithServer, and No only
     * closes the dialog, so the question returns on the next reconnect.
     */
    private void showSyncAlert() {
        AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(context.getResources().getString(R.string.home_are_you_want_to_sync_pervoius_assessment));
        builder.setPositiveButton(context.getResources().getString(R.string.home_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                syncDataWithServer();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.home_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Reports whether a service of the given class is running, by comparing class names against
     * the system's list of running services; it stops at the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts BasicService only when it isn't already running, so a second Yes during a sync
     * doesn't send it another start command.
     */
    private void syncDataWithServer() {
        if (!isMyServiceRunning(BasicService.class)) {
            Intent syncIntent = new Intent(getActivity(), BasicService.class);
            getActivity().startService(syncIntent);
        }
    }


    /**
     * Requests the caller's profile from WhoAmI with an auth header made of the saved token type
     * and access token joined by one space. The answer arrives in onSuccess under the same path
     * string. Without a saved token nothing is sent, and the screen keeps its inflated layouts.
     */
    private void callGetProfileApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);

        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty("UserId", loginResponse.getData().getUserId());

        if (tokenResponse!=null){
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/WhoAmI",
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    (HelperActivity)context, this);
        }
    }


    /**
     * Handles replies by endpoint path. Any exception during parsing or field access is caught and
     * printed, so a malformed reply leaves the earlier state and caches untouched.
     */
    @Override
    public void onSuccess(JsonObject jsonObject, String apiName) {
        try {
            Gson gson = new Gson();
            switch (apiName) {
                case "Api/GroundManager/WhoAmI":
                    WhoAMIResp whoAMIResp = gson.fromJson(jsonObject, WhoAMIResp.class);
                    if (whoAMIResp.getIsSuccess()) {
                        // The raw JSON is cached ("" + jsonObject gives its JSON text) so that
                        // onCreateView can rebuild the same state offline.
                        PreferenceHelper.setPreferenceObject(context, "" + jsonObject, "WHO_AM_I");
                        // Stores the Firestore collection path from the profile under FIRESTORE_ID
                        // for use elsewhere.
                        PreferenceHelper.setPreferenceObject(context, whoAMIResp.getData().getmFirestoreCollectionPath(), "FIRESTORE_ID");


                        hasMembership = whoAMIResp.getData().getHasMembership();
                        wDataArrayList = whoAMIResp.getData().getPaidFeatures();
                        WebUrlConstants.HAS_MEMBERSHIP = whoAMIResp.getData().getHasMembership();
                        WebUrlConstants.ROLE_NAME = whoAMIResp.getData().getRoleName();
                        WebUrlConstants.IS_INDEPENDENT = whoAMIResp.getData().getIsIndependent();

                        // Same substring rule as the offline path, so both routes give identical
                        // flags for the same profile.
                        WebUrlConstants.HAS_MEMBERSHIP_MESSAGE = String.valueOf(wDataArrayList.toString().contains("Messaging"));
                        WebUrlConstants.HAS_MEMBERSHIP_TREND_GRAPH = String.valueOf(wDataArrayList.toString().contains("Trend Graph"));

                        // The reply can arrive after onDestroyView has cleared the bound views.
                        // Both layouts are cleared together, so checking one is enough.
                        if (groundManagerLayout != null) {
                            if (whoAMIResp.getData().getRoleName().equalsIgnoreCase("Grounds Manager")){
                                groundIndependentManagerLayout.setVisibility(View.GONE);
                                groundManagerLayout.setVisibility(View.VISIBLE);
                            }else {
                                groundManagerLayout.setVisibility(View.GONE);
                                groundIndependentManagerLayout.setVisibility(View.VISIBLE);

                            }
                        }

                        // Assessment types are fetched after every successful profile load, but
                        // the venue list only while no venue list is cached; an existing cache is
                        // not refreshed here.
                        callOfflineMyAssessmentTypeAPI();

                        if (TextUtils.isEmpty(PreferenceHelper.getVenueList(context))) {
                            callOfflineVenueList();
                        }
                    }

                    break;

                // The venue request shows no loading dialog of its own. This dismisses the one
                // opened by the assessment-type call if it is still up, so whichever reply arrives
                // first closes it.
                case "Api/GroundManager/GetVenueByGroundManager":
                    dismissLoading();
                    NewVenueListResponse venueListResponse = gson.fromJson(jsonObject, NewVenueListResponse.class);
                    if (venueListResponse.getIsSuccess()) {
                        // Once stored, this non-empty cache makes later profile loads skip the
                        // venue request.
                        PreferenceHelper.setPreferenceObject(context, "" + jsonObject, "GET_VENUE_LIST");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the venues for this grounds manager, sending the logged-in user id as
     * GroundManagerId; the reply comes back through onSuccess.
     */
    private void callOfflineVenueList(){
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
        JsonObject jsonElements = new JsonObject();
        jsonElements.addProperty("GroundManagerId", loginResponse.getData().getUserId());

        if (tokenResponse!=null){
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonElements, "Api/GroundManager/GetVenueByGroundManager", (DashboardActivity) context, this);
        }
    }

    /**
     * Calls Retrofit directly instead of going through WebServiceCaller, so its reply is handled
     * by the inline callback below and never reaches onSuccess. The loading dialog is shown before
     * the request and closed in both callbacks.
     */
    private void callOfflineMyAssessmentTypeAPI() {
        showLoading("Loading...");
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        String authHeader = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        apiService.apiCallFormHeader("Api/GroundManager/Assessment/Offline/GetMyAssessmentType", authHeader).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                try {
                    // A non-success HTTP status leaves body() null, so Gson yields null and the
                    // resulting exception is caught. In that case nothing is stored and no toast
                    // appears.
                    GetMyAssessmentTypeResposne getMyAssessmentTypeResposne = new Gson().fromJson(response.body(), GetMyAssessmentTypeResposne.class);
                    if (getMyAssessmentTypeResposne.getIsSuccess()) {
                        PreferenceHelper.setPreferenceObject(context, "" + response.body(), "GET_MY_ASSESSMENT_TYPE");
                    } else {
                        // A success=false reply shows the server's message and keeps any
                        // previously cached assessment types.
                        Utility.showToastMessage(context, getMyAssessmentTypeResposne.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure only the dialog closes; there is no message, and the
                    // cache is unchanged.
                    dismissLoading();
            }
        });
    }

    /**
     * A failed WebServiceCaller request only closes the loading dialog. Cached profile and venue
     * data stay as they were.
     */
    @Override
    public void onError(JsonObject jsonObject, String apiName) {
        try {
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every tile swaps the content of fragment_container. Only the offline venue list is added to
     * the back stack, so back from the other screens does not return here through the stack.
     */
    @OnClick({R.id.assessment_req1, R.id.membership1,R.id.shared_assessment,  R.id.start_self_assessment, R.id.pitch_matter,  R.id.view_results, R.id.view_notes, R.id.message_consultant, R.id.message_consultant1, R.id.notification, R.id.pitch_matter1, R.id.shared_assessment1, R.id.start_self_assessment1, R.id.view_results1, R.id.view_notes1})
    public void onViewClicked(View view) {
        // Reset on every tap so that only the self-assessment tiles leave this flag true for the
        // next screen.
        WebUrlConstants.IS_SELF_START_ASSESSMENT = false;
        switch (view.getId()) {
            case R.id.assessment_req1:
                AssessmentReqListFragment rListFragment = AssessmentReqListFragment.newInstance("str1");
                FragmentTransaction rFragmentTransaction = getFragmentManager().beginTransaction();
                rFragmentTransaction.replace(R.id.fragment_container, rListFragment);
                rFragmentTransaction.commit();
                break;
            case R.id.membership1:
                MemberShipFragment sharedAssessmentFragment1 = MemberShipFragment.newInstance("message_consultant");
                FragmentTransaction sharedFragmentTransaction1 = getFragmentManager().beginTransaction();
                sharedFragmentTransaction1.replace(R.id.fragment_container, sharedAssessmentFragment1);
                sharedFragmentTransaction1.commit();
                break;

            case R.id.shared_assessment:
            case R.id.shared_assessment1:
                SharedAssessmentFragment sharedAssessmentFragment = SharedAssessmentFragment.newInstance("str1");
                FragmentTransaction sharedFragmentTransaction = getFragmentManager().beginTransaction();
                sharedFragmentTransaction.replace(R.id.fragment_container, sharedAssessmentFragment);
                sharedFragmentTransaction.commit();
                break;
            case R.id.start_self_assessment:
            case R.id.start_self_assessment1:
                // Online opens the server-backed venue list; offline opens the locally stored
                // venue list.
                if (Utility.isInternet(context)) {
                    WebUrlConstants.IS_SELF_START_ASSESSMENT = true;
                    VenueListFragment fragment = VenueListFragment.newInstance("str1");
                    FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.fragment_container, fragment);
                    fragmentTransaction2.commit();
                }else {
                    // Set in both branches, because either venue list then continues into a self
                    // assessment.
                    WebUrlConstants.IS_SELF_START_ASSESSMENT = true;
                    OfflineVenueListFragment fragment = OfflineVenueListFragment.newInstance("str1");
                    FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.fragment_container, fragment).addToBackStack(null);
                    fragmentTransaction2.commit();
                }

                break;
            case R.id.pitch_matter:
                VenueListFragment fragment1 = VenueListFragment.newInstance("pitch_matter");
                FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_container, fragment1);
                fragmentTransaction1.commit();
                break;

            // Same destination as the pitch_matter tile; both layouts carry their own copy of this
            // tile.
            case R.id.pitch_matter1:
                VenueListFragment fragment2 = VenueListFragment.newInstance("pitch_matter");
                FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                fragmentTransaction2.replace(R.id.fragment_container, fragment2);
                fragmentTransaction2.commit();

                break;
            case R.id.view_results:
                // Grounds managers always reach results. Other roles reach them with a membership,
                // or when "Reports" is not among their paid features. Without a membership and
                // with "Reports" listed, they get the membership dialog instead. Before the profile
                // has loaded the paid features are unknown (null), and the tap does nothing.
                if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Grounds Manager")) {
                    VenueListFragment fragment6 = VenueListFragment.newInstance("view_results");
                    FragmentTransaction fragmentTransaction6 = getFragmentManager().beginTransaction();
                    fragmentTransaction6.replace(R.id.fragment_container, fragment6);
                    fragmentTransaction6.commit();
                }else {
                    if (hasMembership) {
                        VenueListFragment fragment5 = VenueListFragment.newInstance("view_results");
                        FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                        fragmentTransaction5.replace(R.id.fragment_container, fragment5);
                        fragmentTransaction5.commit();

                    } else if (wDataArrayList != null) {
                        if (wDataArrayList.toString().contains("Reports")) {
                            openMemberShipDialog();
                        }else {
                            VenueListFragment fragment5 = VenueListFragment.newInstance("view_results");
                            FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                            fragmentTransaction5.replace(R.id.fragment_container, fragment5);
                            fragmentTransaction5.commit();
                        }
                    }
                }

                break;

            // Same role, membership and paid-feature rules as the view_results tile above, for the
            // copy of the tile in the other layout.
            case R.id.view_results1:

                if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Grounds Manager")) {
                    VenueListFragment fragment6 = VenueListFragment.newInstance("view_results");
                    FragmentTransaction fragmentTransaction6 = getFragmentManager().beginTransaction();
                    fragmentTransaction6.replace(R.id.fragment_container, fragment6);
                    fragmentTransaction6.commit();
                }else {
                    if (hasMembership) {
                        VenueListFragment fragment5 = VenueListFragment.newInstance("view_results");
                        FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                        fragmentTransaction5.replace(R.id.fragment_container, fragment5);
                        fragmentTransaction5.commit();

                    } else if (wDataArrayList != null) {
                        if (wDataArrayList.toString().contains("Reports")) {
                            openMemberShipDialog();
                        }else {
                            VenueListFragment fragment5 = VenueListFragment.newInstance("view_results");
                            FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                            fragmentTransaction5.replace(R.id.fragment_container, fragment5);
                            fragmentTransaction5.commit();
                        }
                    }
                }

                break;

            // Both notes tiles open the venue list in "view_notes" mode.
            case R.id.view_notes:
                VenueListFragment noteListFragment1 = VenueListFragment.newInstance("view_notes");
                FragmentTransaction noteListFragmentTransaction1 = getFragmentManager().beginTransaction();
                noteListFragmentTransaction1.replace(R.id.fragment_container, noteListFragment1);
                noteListFragmentTransaction1.commit();
                break;
            case R.id.view_notes1:
                VenueListFragment noteListFragment = VenueListFragment.newInstance("view_notes");
                FragmentTransaction noteListFragmentTransaction = getFragmentManager().beginTransaction();
                noteListFragmentTransaction.replace(R.id.fragment_container, noteListFragment);
                noteListFragmentTransaction.commit();
                break;

            // Passes different second and third arguments than the message_consultant1 tile; what
            // they change is up to MessageCreateFragment.
            case R.id.message_consultant:

                MessageCreateFragment createFragment = MessageCreateFragment.newInstance("str", "HomeFragment", "Home");
                FragmentTransaction createFragmentTransaction = getFragmentManager().beginTransaction();
                createFragmentTransaction.replace(R.id.fragment_container, createFragment);
                createFragmentTransaction.commit();
                break;
            case R.id.message_consultant1:
                MessageCreateFragment fragment3 = MessageCreateFragment.newInstance("str", "backManageValue", "fromMessage");
                FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                fragmentTransaction3.replace(R.id.fragment_container, fragment3);
                fragmentTransaction3.commit();
                break;
            // Opens an activity rather than swapping fragments, so this screen stays in place
            // underneath.
            case R.id.notification:
//                Notification archive activity
                DashboardActivity.goOtherActivity(context, NotificationArchiveActivity.class);
                break;
        }
    }

    /**
     * Custom dialog shown when a member-only feature is tapped without a membership. Its decor
     * background is made transparent so the layout's own background shows. copyFrom keeps the
     * window's other attributes while width becomes full-screen, height wraps the content and the
     * dialog is centred. OK only closes it.
     */
    private void openMemberShipDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.membership_dialog);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        Button ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Views are released here, but the network receiver stays registered until onDestroy, which is
     * why onSuccess null-checks the bound layouts.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each call creates a new dialog. Back or a touch outside cancels it, so the user is never
     * blocked while a request is pending.
     */
    private void showLoading(String message) {
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    /**
     * The null check covers calls before any dialog has been shown, such as a venue reply or an
     * error with no prior showLoading.
     */
    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registers in code on the host activity. Context-registered receivers still get
     * CONNECTIVITY_ACTION from Android 7 on, whereas manifest receivers do not. It must be
     * unregistered from the same activity.
     */
    private void registerNetworkBroadcastForNougat() {
        getActivity().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that exception is caught and printed, so teardown continues.
     */
    protected void unregisterNetworkChanges() {
        try {
            getActivity().unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering here rather than in onDestroyView matches the receiver's lifetime, one per
     * fragment instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

}
