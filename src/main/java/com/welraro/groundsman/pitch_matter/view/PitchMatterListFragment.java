/*
 * Lists the pitch matters for one venue and moves the user to the venue list or the create screen.
 * newInstance packs the venue id, venue name and backManageString under key1 to key3, onCreate
 * reads them back, and onCreateView binds the views, sets up a vertical RecyclerView and starts
 * the list request. The web call reports back through the ApiCallbacks methods: onSuccess fills an
 * adapter or shows the empty-state text, and onError shows the server's message in a Snackbar.
 * Back, by button or by hardware key, replaces this fragment with a VenueListFragment, and the
 * create button opens PitchMatterCreateFragment with the same three values.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.pitch_matter.adapter.PitchMatterListAdapter;
import com.welraro.groundsman.pitch_matter.model.PitchMatterListResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;

public class PitchMatterListFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.pitch_matter_recycler_view)
    RecyclerView pitchMatterRecyclerView;
    @BindView(R.id.pitch_matter_layout)
    RelativeLayout pitchMatterLayout;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.pitch_matter_create)
    ImageView pitchMatterCreate;
    @BindView(R.id.no_data)
    TextViewRobotoRegular noData;
    /**
     * Created again on each successful, non-empty response and set on the RecyclerView.
     */
    private PitchMatterListAdapter pitchMatterListAdapter;
    private View rootView;
    private Activity context;
    Unbinder unbinder;
    private String venueId = "";
    private String venueName = "";
    /**
     * Built in callPitchMatterList. onSuccess recognises the response by its path prefix.
     */
    private String url = "";
    private String backManageString = "";
    /**
     * Replaced by the response data, which may be null.
     */
    private ArrayList<PitchMatterListResponse.Datum> datumArrayList = new ArrayList<>();

    /**
     * The parameter order is fixed: venue id, venue name, then backManageString, stored under
     * key1, key2 and key3 for onCreate to read.
     */
    public static PitchMatterListFragment newInstance(String param1, String param2, String param3) {
        PitchMatterListFragment fragment = new PitchMatterListFragment();
        Bundle args = new Bundle();
        args.putString("key1", param1);
        args.putString("key2", param2);
        args.putString("key3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty-string defaults. A bundle missing a key
        // sets that field to null.
        if (getArguments() != null) {
            venueId = getArguments().getString("key1");
            venueName = getArguments().getString("key2");
            backManageString = getArguments().getString("key3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pitch_matter, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a full relayout on such changes.
        pitchMatterRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        pitchMatterRecyclerView.setLayoutManager(linearLayoutManager);
        // The request runs every time the view is created, so returning to this screen loads the
        // list again from the server.
        callPitchMatterList();
        return rootView;
    }

    private void callPitchMatterList() {
        // venueId is appended as the query value. With the default empty id the query ends in
        // "venueId=".
        url = "Api/GroundManager/PitchMatter/List?venueId=" + venueId;
        // If no token is stored under "TOKEN_RESPONSE", no request is sent and neither callback
        // runs.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context,
                "TOKEN_RESPONSE",
                TokenResponse.class);
        if (tokenResponse != null) {
            // The header value is the token type, a space, then the access token; for example,
            // type "Bearer" and token "abc" give "Bearer abc". The hosting activity is cast to
            // HelperActivity, so it must be one.
            WebServiceCaller.callWebApiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String apiUrl) {
        // Responses are told apart by their URL substring. Only the list request leads here.
        if (apiUrl.contains("Api/GroundManager/PitchMatter/List")) {
            PitchMatterListResponse pitchMatterListResponse = new Gson().
                    fromJson(jsonObject, PitchMatterListResponse.class);

            // A response with isSuccess false leaves the screen unchanged.
            if (pitchMatterListResponse.getIsSuccess()) {
                try {
                    datumArrayList = pitchMatterListResponse.getData();
                    // A null or empty list shows the noData text and sets no new adapter. A
                    // non-empty list hides that text.
                    noData.setVisibility(datumArrayList != null && datumArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                    if (datumArrayList != null && datumArrayList.size() > 0) {
                        // The adapter receives the DashboardActivity's fragment manager and the
                        // three navigation values. A host that is not a DashboardActivity throws
                        // ClassCastException, which the catch below prints.
                        pitchMatterListAdapter = new PitchMatterListAdapter(context, datumArrayList,
                                ((DashboardActivity) context).getSupportFragmentManager(),backManageString,venueId,venueName);
                        pitchMatterRecyclerView.setAdapter(pitchMatterListAdapter);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onError(JsonObject jsonObject, String apiUrl) {
        try {
            // getAsString gives a string message as plain text, without its JSON quotes. A missing
            // "Message" throws, and the exception is caught below.
            Snackbar.make(pitchMatterLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One handler serves both buttons and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.backBtn, R.id.pitch_matter_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                VenueListFragment fragmentHome = VenueListFragment.newInstance("pitch_matter");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragmentHome);
                transaction.commit();
                break;
            case R.id.pitch_matter_create:
                // Passes on the same three values, so the create screen keeps the venue context.
                PitchMatterCreateFragment pitchMatterCreateFragment = PitchMatterCreateFragment.newInstance(venueId,venueName,backManageString);
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.replace(R.id.fragment_container, pitchMatterCreateFragment);
                transaction1.commit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable in touch mode and focused, or the key listener never
        // sees Back. Setting it in onResume applies it again after each return.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release triggers navigation, so one press does one replacement. The
                // press itself and all other keys return false and are handled as usual.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    VenueListFragment fragmentHome = VenueListFragment.newInstance("pitch_matter");
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragmentHome);
                    transaction.commit();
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
        // Releases the bindings made in onCreateView. Calling it twice throws
        // IllegalStateException.
        unbinder.unbind();

    }
}
