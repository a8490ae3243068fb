/*
 * Lists the support entries fetched from the server. onCreateView binds the views, sets up a
 * one-column list and requests the list using the stored token. onSuccess reverses the returned
 * items into an adapter or shows a no-data text, and failures show the server's message in a
 * Snackbar. The back button and the hardware Back key return to SupportFragment. The add button
 * opens SupportCreateFragment. Both work by replacing the contents of fragment_container.
 */
package com.welraro.groundsman.support.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.adapter.SupportListAdapter;
import com.welraro.groundsman.support.model.SupportListResponse;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collections;

public class SupportListFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.support_list_recycler_view)
    RecyclerView supportListRecyclerView;
    @BindView(R.id.support_list_layout)
    RelativeLayout supportListLayout;
    @BindView(R.id.notes_create)
    ImageView addNotesButton;

    /**
     * Handle from ButterKnife.bind. It is released in onDestroyView.
     */
    Unbinder unbinder;
    private View rootView;
    /**
     * Host activity from onCreateView. The casts below require it to be a HelperActivity and a
     * DashboardActivity.
     */
    private Activity context;
    private SupportListAdapter supportListAdapter;
    /**
     * Items from the latest successful response, reversed in place before display.
     */
    private ArrayList<SupportListResponse.Datum> suDatumArrayList;
    @BindView(R.id.no_data)
    TextView noData;

    public static SupportListFragment newInstance() {
        SupportListFragment fragment = new SupportListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_support_list, container, false);
        context = getActivity();
        // The bound views are used right after this line, so binding must come first.
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);

        supportListRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        supportListRecyclerView.setLayoutManager(layoutManager);

        // The result comes back through onSuccess or onError below.
        callSupportListApi();
        return rootView;
    }

    private void callSupportListApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(
                context,
                "TOKEN_RESPONSE",
                TokenResponse.class
        );
        // With no stored token, no request is sent, and neither the list nor the no-data text
        // appears.
        if (tokenResponse != null) {
            // The authorization value is the token type, a space and the access token, for example
            // "Bearer abc123".
            WebServiceCaller.callWebApiCallFormHeader(
                    "Api/GroundManager/Support/List",
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    (HelperActivity) context,
                    this);
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String URF) {
        // A null layout field means the bindings are released. The handler stops before parsing
        // anything.
        if (supportListLayout == null) {
            return;
        }
        // No try block surrounds this body, so any exception raised here passes out of onSuccess.
        SupportListResponse supportListResponse = new Gson().fromJson(jsonObject, SupportListResponse.class);
        if (supportListResponse.getIsSuccess()){
            suDatumArrayList = supportListResponse.getData();

            if (suDatumArrayList != null && suDatumArrayList.size() > 0) {
                // Reverses the response's own list in place. For example, items A, B, C from the
                // server are shown as C, B, A.
                Collections.reverse(suDatumArrayList);
                // The cast gives the adapter the dashboard activity's fragment manager.
                supportListAdapter = new SupportListAdapter(context, suDatumArrayList,
                        ((DashboardActivity) context).getSupportFragmentManager());
                supportListRecyclerView.setAdapter(supportListAdapter);
            } else {
                // Null or empty data shows the no-data text instead of setting an adapter.
                noData.setVisibility(View.VISIBLE);
            }
        }else{
            // A failed response shows only the server's Message and leaves the list as it was.
            Snackbar.make(supportListLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String URF) {
        try {
            // A missing Message field makes this call throw. The exception is printed, and nothing
            // is shown.
            Snackbar.make(supportListLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.backBtn, R.id.notes_create})
    public void onViewClicked(View view) {
        // The clicked view's id selects the screen that replaces this one.
        switch (view.getId()) {
            case R.id.backBtn:
                // Goes back to the support menu, which requests its FAQ categories again when its
                // view is created.
                SupportFragment supportFragment = SupportFragment.newInstance();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, supportFragment);
                transaction.commit();
                break;
            case R.id.notes_create:
                // Opens the create screen, which replaces this list in the same container.
                SupportCreateFragment supportCreateFragment = SupportCreateFragment.newInstance();
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                transaction1.replace(R.id.fragment_container, supportCreateFragment);
                transaction1.commit();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, so a late onSuccess returns without touching them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is needed so the root view's key listener receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on key-up gives one replacement per press. Returning true stops the
                // activity's default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // The hardware Back path adds the support menu under the tag HomeFragment,
                    // while the on-screen back button adds it untagged.
                    SupportFragment supportFragment = new SupportFragment();
                    transaction.replace(R.id.fragment_container, supportFragment,
                            "HomeFragment");
                    transaction.commit();
                    return true;
                }

                return false;
            }
        });

    }
}
