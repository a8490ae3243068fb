/*
 * Shows the support menu, with a back button, a support row, an FAQ row that shows and hides a
 * list of FAQ categories, and a turf row. onCreateView binds the views, sets up a one-column list
 * and requests the FAQ category list using the stored token. The response comes back through
 * onSuccess or onError, which fill the list or show the server's message in a Snackbar. Taps and
 * the hardware Back key replace the contents of fragment_container with another screen. The views
 * stay bound from onCreateView until onDestroyView.
 */
package com.welraro.groundsman.support.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.welraro.groundsman.my_account.view.MyAccount;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.adapter.SupportFaqCatListAdapter;
import com.welraro.groundsman.support.model.SupportFaqCatListResp;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.util.ArrayList;

public class SupportFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.support_layout)
    LinearLayout supportLayout;
    @BindView(R.id.faq_recycler_view)
    RecyclerView faqRecyclerView;
    @BindView(R.id.support_raw_layout)
    RelativeLayout supportRawLayout;
    @BindView(R.id.faq_raw_layout)
    RelativeLayout faqRawLayout;
    @BindView(R.id.turf_raw_layout)
    RelativeLayout turfRawLayout;
    private View rootView;
    /**
     * Host activity captured in onCreateView. It is cast to HelperActivity for the request and to
     * DashboardActivity for the adapter, so the host must be both.
     */
    private Activity context;
    private SupportFaqCatListAdapter supportFaqCatListAdapter;
    /**
     * Handle from ButterKnife.bind. onDestroyView uses it to null the bound views.
     */
    Unbinder unbinder;
    /**
     * Data from the latest successful response. It may be null or empty.
     */
    private ArrayList<SupportFaqCatListResp.Datum> datumArrayList;
    /**
     * Tracks whether the FAQ list is shown. It starts false, so the first tap on the FAQ row shows
     * the list.
     */
    private boolean isOpen = false;

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_support, container, false);
        context = getActivity();
        // Binding has to come before the lines below, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);

        faqRecyclerView.setHasFixedSize(true);
        // A grid with one span lays the categories out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        faqRecyclerView.setLayoutManager(layoutManager);

        callFaqCategoryListApi();
        return rootView;
    }

    private void callFaqCategoryListApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(
                context,
                "TOKEN_RESPONSE",
                TokenResponse.class
        );
        // With no stored token, no request is sent, and the FAQ list stays empty without any
        // message.
        if (tokenResponse != null) {
            // The header value joins the token type and the access token with a space. For
            // example, type Bearer and token abc123 give "Bearer abc123".
            WebServiceCaller.callWebApiCallFormHeader(
                    "Api/GroundManager/FAQ/CategoryList",
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    (HelperActivity) context,
                    this);
        }
    }


    @Override
    public void onSuccess(JsonObject jsonObject, String URF) {
        try {
            SupportFaqCatListResp supportFaqCatListResp = new Gson().fromJson(jsonObject, SupportFaqCatListResp.class);
            // The server's Message text is shown on success as well as on failure.
            if (supportFaqCatListResp.getIsSuccess()) {
                Snackbar.make(supportLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                datumArrayList = supportFaqCatListResp.getData();

                // An adapter is set only for a non-empty list. Null or empty data leaves the
                // recycler without an adapter.
                if (datumArrayList != null && datumArrayList.size() > 0) {
                    // The adapter receives the dashboard activity's fragment manager, which is
                    // what the cast is needed for.
                    supportFaqCatListAdapter = new SupportFaqCatListAdapter(context, datumArrayList,
                            ((DashboardActivity) context).getSupportFragmentManager());
                    faqRecyclerView.setAdapter(supportFaqCatListAdapter);
                }
            } else {
                Snackbar.make(supportLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception in this handler is only printed, for example a missing Message field
            // or a failed cast. No message is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String URF) {
        try {
            Snackbar.make(supportLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.backBtn, R.id.support_raw_layout, R.id.faq_raw_layout, R.id.turf_raw_layout})
    public void onViewClicked(View view) {
        // One handler serves all four rows. The clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.backBtn:
                MyAccount myAccountFragment = MyAccount.newInstance();
                // Each navigation branch replaces the whole contents of fragment_container, using
                // the manager this fragment was added through.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, myAccountFragment);
                fragmentTransaction.commit();
                break;
            case R.id.support_raw_layout:
                SupportListFragment supportListFragment = SupportListFragment.newInstance();
                FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_container, supportListFragment);
                fragmentTransaction1.commit();
                break;
            case R.id.faq_raw_layout:
                // Each tap on the FAQ row flips the list. The first tap makes it visible and sets
                // isOpen to true. The next tap sets it to GONE, so it takes no space, and resets
                // the flag.
                if (!isOpen) {
                    faqRecyclerView.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    faqRecyclerView.setVisibility(View.GONE);
                    isOpen = false;
                }
                break;
            case R.id.turf_raw_layout:
                // The turf row is bound for clicks but does nothing.
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and focused, or its key listener would
        // receive no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of Back is acted on, so one press causes one replacement.
                // Returning true consumes the event, so the activity's own back handling does not
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // This path adds the MyAccount screen under the tag HomeFragment, while the
                    // on-screen back button adds it with no tag.
                    MyAccount myAccount = new MyAccount();
                    transaction.replace(R.id.fragment_container, myAccount,
                            "HomeFragment");
                    transaction.commit();
                    return true;
                }

                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes the click listeners set when the views were bound.
        unbinder.unbind();
    }
}
