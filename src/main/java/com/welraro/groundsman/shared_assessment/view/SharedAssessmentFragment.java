/*
 * Requests the assessments shared with the user and shows them in a list. On view creation it
 * reads the stored token and calls the shared-assessment endpoint. The result arrives through the
 * ApiCallbacks methods onSuccess or onError. A successful response is parsed with Gson and either
 * feeds a single-column adapter or, when the list is empty, reveals the no-data text; a failed one
 * shows the server's Message in a Snackbar. The back button and the hardware back key both replace
 * this fragment in fragment_container with a HomeFragment. ButterKnife binds the view fields in
 * onCreateView and clears them again in onDestroyView.
 */
package com.welraro.groundsman.shared_assessment.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_assessment.adapter.GetSharedAssessmentAdapter;
import com.welraro.groundsman.shared_assessment.model.Datum;
import com.welraro.groundsman.shared_assessment.model.GetSharedAssessmentResponse;
import com.welraro.groundsman.shared_pref.PreferenceConnector;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;

public class SharedAssessmentFragment extends Fragment implements ApiCallbacks {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.shared_assessment_recycler)
    RecyclerView sharedAssessmentRecycler;
    @BindView(R.id.shares_assessment_layout)
    RelativeLayout sharesAssessmentLayout;
    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroyView sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Host activity captured in onCreateView; it is cast to HelperActivity for the web call and to
     * DashboardActivity for the adapter, so the host must be both.
     */
    private Activity context;
    private ArrayList<Datum> datumArrayList;
    private GetSharedAssessmentAdapter assessmentAdapter;
    private View rootView;

    public SharedAssessmentFragment() {
        // Required empty public constructor
    }

    public static SharedAssessmentFragment newInstance(String param1) {
        SharedAssessmentFragment fragment = new SharedAssessmentFragment();
        Bundle args = new Bundle();
        args.putString("key", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_shared_assessment, container, false);
        // context must be set before the API call below, which uses it to read preferences and as
        // the callback host.
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        sharedAssessmentRecycler.setHasFixedSize(true);
        // A span count of 1 lays the items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        sharedAssessmentRecycler.setLayoutManager(gridLayoutManager);
        backBtn.setVisibility(View.VISIBLE);

        // The request runs on every view creation, so each return to this fragment fetches the
        // list again.
        callGetSharedAssessmentApi();
        return rootView;
    }

    private void callGetSharedAssessmentApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, PreferenceConnector.TOKEN_RESPONSE, TokenResponse.class);
        // getPreferenceObjectJson returns null when no token JSON is saved; then nothing is
        // requested and neither the list nor the no-data text appears.
        if (tokenResponse != null) {
            // The header value is the token type, a space, then the access token, e.g. type Bearer
            // and token abc give "Bearer abc".
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/Assessment/GetSharedAssessment", tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), ((HelperActivity) context), SharedAssessmentFragment.this);
        }
    }

    @Override
    public void onSuccess(JsonObject outPut, String message) {
        Log.v("JsonRes", "" + outPut.toString());
        GetSharedAssessmentResponse getSharedAssessmentResponse = new Gson().fromJson(outPut, GetSharedAssessmentResponse.class);

        // The response can arrive after onDestroyView has unbound the views, leaving this field
        // null; returning here keeps the code from touching a destroyed view hierarchy.
        if (sharedAssessmentRecycler == null) {
            return;
        }
        if (getSharedAssessmentResponse.getIsSuccess()) {
            datumArrayList = getSharedAssessmentResponse.getData();
            // A null or empty list shows the no-data text instead; a non-empty one gets a new
            // adapter, replacing any earlier one.
            if (datumArrayList != null && datumArrayList.size() > 0) {
                assessmentAdapter = new GetSharedAssessmentAdapter(context, datumArrayList, ((DashboardActivity) context).getSupportFragmentManager());
                sharedAssessmentRecycler.setAdapter(assessmentAdapter);
            } else
                noData.setVisibility(View.VISIBLE);
        } else {
            // The message is read from the raw JSON's Message field, not from the parsed response
            // object.
            Snackbar.make(sharesAssessmentLayout, outPut.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(JsonObject outPut, String message) {
        // Any exception while reading Message or building the Snackbar, such as a missing field,
        // is printed instead of crashing the app.
        try {
            Snackbar.make(sharesAssessmentLayout, outPut.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces this fragment in fragment_container with a new HomeFragment without adding the
     * transaction to the back stack.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        Fragment fragment = HomeFragment.newInstance("str");
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its key listener does
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // A back press sends a down and an up event; acting only on ACTION_UP handles each
                // press once, and returning true marks it as handled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Unlike the back button path, this one uses the no-argument constructor and
                    // tags the fragment "HomeFragment".
                    fragmentTransaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    fragmentTransaction.commit();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binder throws IllegalStateException, since the binding
        // clears its target on the first call.
        unbinder.unbind();
    }
}
