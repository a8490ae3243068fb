/*
 * Loads the venue list and the current venue's reports as soon as its view is built, and renders
 * whichever reply arrives. The venue list fills the spinner, and a selection there changes venueId
 * and venueName and requests that venue's reports again. Each report reply is split by role and
 * creator, sorted newest first and handed to two ViewResultAdapter instances. The full list is
 * also kept in datumArrayList for the latest-result button. The back button and the hardware back
 * key both swap in VenueListFragment, and a permission result resumes a download through static
 * fields of ViewResultAdapter.
 */
package com.welraro.groundsman.extra_work.view_results.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.model.WhoAMIResp;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.getvenue.VenueListModel;
import com.welraro.groundsman.extra_work.view_results.adapter.ViewResultAdapter;
import com.welraro.groundsman.extra_work.view_results.model.view_result_resp.Datum;
import com.welraro.groundsman.extra_work.view_results.model.view_result_resp.ViewResultResponse;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.model.newVenueList.Data;
import com.welraro.groundsman.self_assessment.model.newVenueList.NewVenueListResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows one venue's reports in two lists, self and WelraRo assessments, with a spinner to switch
 * venue. Both API replies arrive through onSuccess and are told apart by URL path.
 */
public class ViewResultFragment extends Fragment implements ApiCallbacks {

    /**
     * ButterKnife binds these views in onCreateView, and unbinding in onDestroyView sets them back
     * to null, so code running after the view is gone sees nulls.
     */
    @BindView(R.id.self_assessment_reports)
    RecyclerView selfAssessmentReports;
    @BindView(R.id.welraro_assessment_reports)
    RecyclerView welraroAssessmentReports;
    @BindView(R.id.welraRoAssessmentCardView)
    CardView welraRoAssessmentCardView;
    @BindView(R.id.tvNoDataSelf)
    TextView tvNoDataSelf;
    @BindView(R.id.tvNoDataPro)
    TextView tvNoDataPro;
    @BindView(R.id.venue_list_spinner)
    AppCompatSpinner venueListSpinner;
    @BindView(R.id.latest_result_button)
    Button latest_result_button;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.view_result_layout)
    LinearLayout viewResultLayout;
    Unbinder unbinder;
    private View rootView;
    private Activity context;
    /**
     * Start empty and are replaced from the arguments in onCreate, then by each spinner selection;
     * the current values go into every later report request and adapter.
     */
    private String venueId = "";
    private String venueName = "";
    private int currentItem = 0;
    /**
     * viewResultAdapter drives the WelraRo list and viewResultAdapter2 drives the self list; both
     * are rebuilt on each successful report reply that has rows.
     */
    private ViewResultAdapter viewResultAdapter, viewResultAdapter2;
    private List<Data> venueListData = new ArrayList<>();
    private ArrayList<VenueListModel> venueListModels = new ArrayList<>();
    /**
     * All rows of the last successful report reply, before splitting; set to null when handling a
     * report reply throws. The latest-result button reorders it in place.
     */
    private ArrayList<Datum> datumArrayList;
    /**
     * url holds the path of the last report request; onSuccess and onError take a parameter of the
     * same name that hides this field.
     */
    private String url, backManageString = "";

    /**
     * Stores the three strings under "key", "key1" and "key2"; onCreate reads them back in that
     * order as venueId, venueName and backManageString.
     */
    public static ViewResultFragment newInstance(String param1, String param2, String param3) {
        ViewResultFragment fragment = new ViewResultFragment();
        Bundle args = new Bundle();
        args.putString("key", param1);
        args.putString("key1", param2);
        args.putString("key2", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the empty defaults stay.
        if (getArguments() != null) {
            venueId = getArguments().getString("key");
            venueName = getArguments().getString("key1");
            backManageString = getArguments().getString("key2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_result, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The host activity is later cast to DashboardActivity and to HelperActivity for the web
        // calls and the adapters.
        context = getActivity();

        backBtn.setVisibility(View.VISIBLE);

        welraroAssessmentReports.setHasFixedSize(true);
        // A span count of 1 makes each grid a single-column list.
        GridLayoutManager manager1 = new GridLayoutManager(context, 1);
        welraroAssessmentReports.setLayoutManager(manager1);

        selfAssessmentReports.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        selfAssessmentReports.setLayoutManager(manager);

        // The two requests run side by side and their replies can arrive in either order, which is
        // why onSuccess tells them apart by URL.
        callVenueList();
        callGetByVenueIdApi(venueId);


        return rootView;
    }



    private void callVenueList() {

        // Both objects come from JSON saved in preferences; the request is sent only when a saved
        // token exists.
        TokenResponse tokenDetail = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
        String url = "Api/GroundManager/GetVenueByGroundManager";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GroundManagerId", loginResponse.getData().getUserId());
        if (tokenDetail != null) {
            // The auth header is the token type and the access token joined by one space: type T
            // and token X give "T X".
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenDetail.getTokenType() + " " +
                    tokenDetail.getAccessToken(), jsonObject, url, (DashboardActivity) context, this);
        }

    }


    private void callGetByVenueIdApi(String venueId) {
        // Rewrites the url field on each call, so it names the venue requested most recently.
        url = "Api/GroundManager/Report/GetByVenueId?venueId=" + venueId;
        TokenResponse tokenDetail = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenDetail != null) {
            WebServiceCaller.callWebApiCallFormHeader(url,tokenDetail.getTokenType() + " " + tokenDetail.getAccessToken(), (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject result, String url) {
        // Any exception here is printed, and for a venue report reply both lists are then hidden
        // and the self no-data text shown. This includes a null IsSuccess, a failed activity
        // cast, or a null ReportDate during sorting.
        try {
            // Neither path contains the other, so at most one branch runs per reply; replies from
            // other URLs are ignored.
            if (url.contains("Api/GroundManager/GetVenueByGroundManager")) {
                NewVenueListResponse newVenueListResponse = new Gson().fromJson(result, NewVenueListResponse.class);
                if (newVenueListResponse.getIsSuccess()) {
                    // The server Message is shown on success and on failure alike.
                    Snackbar.make(viewResultLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    setDataOnView(newVenueListResponse);
                } else {
                    Snackbar.make(viewResultLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }

            } else if (url.contains("Api/GroundManager/Report/GetByVenueId")) {
                ViewResultResponse viewResultResponse = new Gson().fromJson(result, ViewResultResponse.class);
                if (viewResultResponse.getIsSuccess()) {
                    Snackbar.make(viewResultLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
                    // The unsplit list is kept for the latest-result button.
                    datumArrayList = viewResultResponse.getData();
                    ArrayList<Datum> welraRoAssessmentArrayList = new ArrayList<>();
                    ArrayList<Datum> selfAssessmentArrayList = new ArrayList<>();
                    if (datumArrayList != null && datumArrayList.size() > 0) {

                        // The role comes from the cached who-am-I JSON, not from this reply.
                        String whoAMIResp = PreferenceHelper.getWhoAMI(context);
                        WhoAMIResp whoAMI = new Gson().fromJson(whoAMIResp, WhoAMIResp.class);

                        // A Grounds Manager sees every report in the self list. Other roles see
                        // the reports they created as self and the rest as WelraRo; the creator
                        // is matched to the user id ignoring case.
                        for (int i = 0; i < datumArrayList.size(); i++) {
                            if (whoAMI.getData().getRoleName().equalsIgnoreCase("Grounds Manager")) {
                                selfAssessmentArrayList.add(viewResultResponse.getData().get(i));
                            } else {
                                // Example: user id "u1", a role other than Grounds Manager, and
                                // creators "U1", "u2", "u1". The first and third rows go to the
                                // self list and the second goes to the WelraRo list.
                                if (loginResponse.getData().getUserId().equalsIgnoreCase(viewResultResponse.getData().get(i).getCreatedBy())) {

                                    selfAssessmentArrayList.add(viewResultResponse.getData().get(i));
                                } else {

                                    if (!whoAMI.getData().getRoleName().equalsIgnoreCase("Grounds Manager")) {
                                        welraRoAssessmentArrayList.add(viewResultResponse.getData().get(i));
                                    }

                                }
                            }
                        }
                        if (welraRoAssessmentArrayList.size() > 0) {
                            welraroAssessmentReports.setVisibility(View.VISIBLE);
                            // The WelraRo card is hidden whether or not there are WelraRo rows.
                            welraRoAssessmentCardView.setVisibility(View.GONE);
                            tvNoDataPro.setVisibility(View.GONE);
                            // Sorting ascending by ReportDate text and then reversing gives
                            // descending order. ReportDate texts B and A sort to A, B and reverse
                            // to B, A, so the greatest text is shown first.
                            Collections.sort(welraRoAssessmentArrayList, new Comparator<Datum>() {
                                @Override
                                public int compare(Datum o1, Datum o2) {
                                    return o1.getReportDate().compareTo(o2.getReportDate());
                                }
                            });
                            Collections.reverse(welraRoAssessmentArrayList);
                            // The final flag marks this adapter as the WelraRo list; the self
                            // list passes false.
                            viewResultAdapter = new ViewResultAdapter(context, welraRoAssessmentArrayList, ((DashboardActivity) context).getSupportFragmentManager(), venueId, venueName, true);
                            welraroAssessmentReports.setAdapter(viewResultAdapter);
                        } else {
                            welraroAssessmentReports.setVisibility(View.GONE);
                            welraRoAssessmentCardView.setVisibility(View.GONE);
                        }

                        if (selfAssessmentArrayList.size() > 0) {
                            selfAssessmentReports.setVisibility(View.VISIBLE);
                            tvNoDataSelf.setVisibility(View.GONE);
                            Collections.sort(selfAssessmentArrayList, new Comparator<Datum>() {
                                @Override
                                public int compare(Datum o1, Datum o2) {
                                    return o1.getReportDate().compareTo(o2.getReportDate());
                                }
                            });
                            Collections.reverse(selfAssessmentArrayList);
                            viewResultAdapter2 = new ViewResultAdapter(context, selfAssessmentArrayList, ((DashboardActivity) context).getSupportFragmentManager(), venueId, venueName, false);
                            selfAssessmentReports.setAdapter(viewResultAdapter2);
                        } else {
                            selfAssessmentReports.setVisibility(View.GONE);
                            tvNoDataSelf.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null or empty Data hides both lists and shows only the self no-data
                        // text.
                        welraroAssessmentReports.setVisibility(View.GONE);
                        welraRoAssessmentCardView.setVisibility(View.GONE);
                        selfAssessmentReports.setVisibility(View.GONE);
                        tvNoDataSelf.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When IsSuccess is false only the message is shown, and both lists keep what
                    // they showed before.
                    Snackbar.make(viewResultLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The null check on selfAssessmentReports skips view work once the view has been
            // unbound. Clearing datumArrayList makes the latest-result button do nothing.
            if (url != null && url.contains("Api/GroundManager/Report/GetByVenueId") && selfAssessmentReports != null) {
                datumArrayList = null;
                welraroAssessmentReports.setVisibility(View.GONE);
                welraRoAssessmentCardView.setVisibility(View.GONE);
                selfAssessmentReports.setVisibility(View.GONE);
                tvNoDataSelf.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onError(JsonObject result, String url) {
        try {
            // A missing Message key or an unbound layout throws here, and the exception is only
            // printed.
            Snackbar.make(viewResultLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    get all venue items and set into spinner
    private void setDataOnView(NewVenueListResponse venueListResponse) {
        // Builds the spinner items: the current venue first, then each listed venue whose name
        // differs from it ignoring case. With current venue North and a list of North, South,
        // East, the items are North, South, East. Items are added to the field list without
        // clearing it first.
        venueListData = venueListResponse.getData();
        if (venueListData != null) {
            VenueListModel model = new VenueListModel();
            model.setVenueName(venueName);
            model.setId(venueId);
            venueListModels.add(0, model);

            for (int i = 0; i < venueListData.size(); i++) {
                VenueListModel venueListModel = new VenueListModel();
                if (!venueName.equalsIgnoreCase(venueListData.get(i).getVenueName())) {
                    venueListModel.setId(venueListData.get(i).getId().toString());
                    venueListModel.setVenueName(venueListData.get(i).getVenueName());

                    venueListModels.add(venueListModel);
                }

                // The adapter and the listener are set again on each loop pass over the items
                // added so far, and the ones from the last pass stay. ArrayAdapter shows each
                // VenueListModel by its toString() text.
                ArrayAdapter<VenueListModel> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout, venueListModels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                venueListSpinner.setAdapter(adapter);
                venueListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the current venue, so selecting it requests that venue's
                        // reports again; spinners usually also report their initial selection.
                        VenueListModel model = adapter.getItem(i);
                        // A null id or name keeps the previous value, so the request below can
                        // repeat the last venue.
                        if (model.getId() != null) {
                            venueId = model.getId();
                        }
                        if (model.getVenueName() != null) {
                            venueName = model.getVenueName();
                        }

                        callGetByVenueIdApi(venueId);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {


                    }
                });

            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the catch in onSuccess checks before touching views.
        unbinder.unbind();
    }

    @OnClick({R.id.backBtn, R.id.latest_result_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:

                // Replaces this fragment with the venue list, passing "view_results" under "key"
                // and tagging it "HomeFragment". No back stack entry is added, which matches the
                // hardware back handling in onResume.
                Fragment fragment = new VenueListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key","view_results");
                fragment.setArguments(bundle);
                FragmentManager fragmentManager3 = getFragmentManager();
                FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                fragmentTransaction3.replace(R.id.fragment_container, fragment, "HomeFragment");
                fragmentTransaction3.commit();

                break;
            case R.id.latest_result_button:

                // The list is null before the first successful report reply or after one that
                // threw, and then the click does nothing.
                if (datumArrayList != null) {

                    // Reversing before the stable sort decides ties. Rows a and b with equal
                    // ReportDate arrive as a, b, become b, a, and stay that way after sorting, so
                    // a, the first from the server, ends up last and is opened.
                    Collections.reverse(datumArrayList);
                    Collections.sort(datumArrayList, new Comparator<Datum>() {
                        @Override
                        public int compare(Datum o1, Datum o2) {
                            return o1.getReportDate().compareTo(o2.getReportDate());
                        }
                    });

                    if (datumArrayList.size() > 0) {
                    // The last row has the greatest ReportDate text among all rows, self and
                    // WelraRo alike.
                    String reportNumber = datumArrayList.get(datumArrayList.size() - 1).getReportNumber();
                        long assessmentType = datumArrayList.get(datumArrayList.size() - 1).getAssessmentTypeId();
                      long id = datumArrayList.get(datumArrayList.size() - 1).getId();

                        // Opens the report only when the report number is non-empty and the id is
                        // non-zero; otherwise a toast says that no report was found.
                        if (!reportNumber.equalsIgnoreCase("") && id != 0L) {
                            GroundMangerReportFragment groundMangerReportFragment = GroundMangerReportFragment.newInstance(venueId, venueName, reportNumber, id,assessmentType);
                            FragmentManager manager = getFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.fragment_container, groundMangerReportFragment);
                            transaction.commit();
                        } else {
                            Toast.makeText(context, R.string.vr_no_report_found, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty list gives the no-recent-result toast instead.
                        Toast.makeText(context, R.string.vr_no_recent_result, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, and returning true keeps the
                // activity from also handling it.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    Fragment fragment = new VenueListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("key","view_results");
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager3 = getFragmentManager();
                    FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                    fragmentTransaction3.replace(R.id.fragment_container, fragment, "HomeFragment");
                    fragmentTransaction3.commit();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 100 is the same code the rationale dialog uses when it asks again.
            case 100:

                // an empty result counts as not granted
                boolean allPermissionsGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }

                // Downloads the report at the index stored statically in ViewResultAdapter.pos,
                // through the adapter of the list that was tapped.
                if (allPermissionsGranted) {
                    ViewResultAdapter.downloadAdapter.downloadReportApi(ViewResultAdapter.pos);
                } else {
                    // Only the first required permission is checked for a rationale. When no
                    // rationale is due, the download is started anyway.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                            RTPermissionHelper.permissionsRequired[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.vr_needmultiple_permission);
                        builder.setMessage(R.string.vr_need_permission_storage);
                        builder.setPositiveButton(R.string.vr_grant, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(context,
                                        RTPermissionHelper.permissionsRequired, 100);
                            }
                        });

                        builder.setNegativeButton(R.string.vr_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        ViewResultAdapter.downloadAdapter.downloadReportApi(ViewResultAdapter.pos);
                    }
                }
                break;
        }


    }

}
