/*
 * Lists the user's messages. onCreate reads the navigation arguments. onCreateView binds the
 * views, sets up the list and starts a request, and the reply comes back through onSuccess or
 * onError. The reply either fills the adapter, shows the no-data label or shows a snackbar. The
 * back arrow, the create button and the hardware back key each swap fragment_container to another
 * screen, and backManageKey chooses the target.
 */
package com.welraro.groundsman.message.view;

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
import com.welraro.groundsman.assessment_request.view.AssessmentReqListFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.adapter.MessageListAdapter;
import com.welraro.groundsman.message.model.MessageListResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;

public class MessageListFragment extends Fragment implements ApiCallbacks {

    private View rootView;
    private Activity context;
    private MessageListAdapter messageAdapter;
    /**
     * onCreate can overwrite these defaults with null when an argument is absent, so the later
     * code checks for null.
     */
    private String backManageKey = "";
    private String fromMessage = "";
    /**
     * Holds the list from the last successful reply, which is handed straight to the adapter.
     */
    private ArrayList<MessageListResponse.Datum> datumArrayList;

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.message_recycler_view)
    RecyclerView messageRecyclerView;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.message_create)
    ImageView messageCreate;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Stores the value only under "key". A fragment made here therefore reads backManageKey as
     * null: the back arrow stays hidden and the back key opens HomeFragment.
     */
    public static MessageListFragment newInstance(String key) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            backManageKey = getArguments().getString("backManageKey");
            fromMessage = getArguments().getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        context = getActivity();
        // Binding has to happen before any @BindView field is touched below.
        unbinder = ButterKnife.bind(this, rootView);
        // The comparison ignores case, so "BACKMANAGEVALUE" also shows the arrow; any other value
        // leaves the arrow as the layout sets it.
        if (backManageKey != null && backManageKey.length() > 0) {
            if (backManageKey.equalsIgnoreCase("backManageValue")) {
                backBtn.setVisibility(View.VISIBLE);
            }
        }
        messageRecyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out as a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
        messageRecyclerView.setLayoutManager(layoutManager);
        // The list is fetched again each time the view is recreated, for example when the user
        // returns to this screen.
        callMessageListApi();
        return rootView;
    }

    private void callMessageListApi() {
        // The token is stored as JSON under "TOKEN_RESPONSE". When it is absent, no request is
        // sent, so neither the list nor the no-data label appears.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            // The auth value is the token type, a space, then the access token, e.g. "Bearer abc".
            // The host activity must be a HelperActivity or the cast throws.
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/Message/List", tokenResponse.getTokenType()
                    + " " + tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject response, String Tag) {
        MessageListResponse messageListResponse = new Gson().fromJson(response, MessageListResponse.class);
        if (messageListResponse.getIsSuccess()) {
            try {
                datumArrayList = messageListResponse.getData();
                // A null or empty list shows noData instead of setting an adapter.
                if (datumArrayList != null && datumArrayList.size() > 0) {
                    try {
                        // The host activity must be a DashboardActivity. A failed cast is caught
                        // and printed, and the list stays empty.
                        messageAdapter = new MessageListAdapter(context, datumArrayList, ((DashboardActivity) context).getSupportFragmentManager(), backManageKey, fromMessage);
                        messageRecyclerView.setAdapter(messageAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageLayout != null && response.get("Message") != null) {
            Snackbar snackbar = Snackbar.make(messageLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onError(JsonObject error, String Tag) {
        try {
            // A missing Message key or an unbound layout throws here; the exception is caught and
            // printed.
            Snackbar snackbar = Snackbar.make(messageLayout, error.get("Message").getAsString(), Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids reach this method through the listeners the binding class attaches, and it branches
     * on the clicked view's id.
     */
    @OnClick({R.id.message_create, R.id.backBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_create: {
                // Passes "str" plus both navigation keys on, so the create screen keeps the same
                // back behaviour.
                MessageCreateFragment messageCreateFragment = MessageCreateFragment.newInstance("str", backManageKey, fromMessage);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The replace is not added to the back stack, so back navigation relies on the key
                // listener in onResume.
                fragmentTransaction.replace(R.id.fragment_container, messageCreateFragment);
                fragmentTransaction.commit();
            }
            break;
            case R.id.backBtn: {
                // The back arrow always opens the assessment request list, whatever backManageKey
                // holds.
                AssessmentReqListFragment asrFragment = AssessmentReqListFragment.newInstance("");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, asrFragment);
                fragmentTransaction.commit();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focused to receive key events, so this runs each time the fragment
        // resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up is handled, so one press switches screens once; key-down returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // When backManageKey is non-empty but does not match, nothing is replaced, yet
                    // true is still returned, so the press is consumed.
                    if (backManageKey != null && backManageKey.length() > 0) {
                        if (backManageKey.equalsIgnoreCase("backManageValue")) {
                            AssessmentReqListFragment asrFragment = new AssessmentReqListFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, asrFragment, "HomeFragment");
                            transaction.commit();
                        }
                    } else {
                        HomeFragment homeFragment = new HomeFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, homeFragment, "HomeFragment");
                        transaction.commit();
                    }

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
        // Clears the bound fields; calling unbind a second time would throw.
        unbinder.unbind();
    }
}
