/*
 * Membership screen for the signed-in user. On creation it clears the chosen plan, shows
 * placeholders and the user's name from the stored WhoAMI reply, then sends the detail and
 * plan-list requests, whose replies come back through onSuccess or onError keyed by URL. Each
 * request is sent only when a stored token yields an Authorization header; without one the screen
 * stays on its placeholders. Pay sends the plan id held in WebUrlConstants.MEM_ID, Unsubscribe
 * asks for confirmation first, and both re-request the detail after their reply. The Unbinder
 * doubles as a flag: it is null once the view is destroyed, and onSuccess then drops late replies.
 */
package com.welraro.groundsman.membership.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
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
import com.welraro.groundsman.dashboard.model.WhoAMIResp;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.membership.adapter.MemPlanAdapter;
import com.welraro.groundsman.membership.mem_buy_resp.MemBuyRespp;
import com.welraro.groundsman.membership.mem_detail_resp.Data;
import com.welraro.groundsman.membership.mem_detail_resp.MemDetailedResp;
import com.welraro.groundsman.membership.meme_plan_resp.MemPlan;
import com.welraro.groundsman.membership.unsubscripe_resp.UnSubscripeResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

/**
 * Membership of an independent grounds manager: status, expiry and current plan (detail route),
 * the plans on offer (MemPlanAdapter, the chosen plan lands in WebUrlConstants.MEM_*), Pay for the
 * chosen plan (optionally recurring) and Unsubscribe. The server's answer to Pay is shown as it
 * comes; the status shown is always the one the detail route reports, re-read after each action.
 */
public class MemberShipFragment extends Fragment implements ApiCallbacks {

    /**
     * Each route is both the request path and the url value onSuccess switches on, so the two must
     * stay identical strings.
     */
    public static final String MEMBERSHIP_DETAIL_URL = "Api/GroundManager/Membership/Detail";
    public static final String MEMBERSHIP_PLANS_URL = "Api/GroundManager/Membership/Plans";
    public static final String MEMBERSHIP_BUY_URL = "Api/GroundManager/Membership/Buy";
    public static final String MEMBERSHIP_UNSUBSCRIBE_URL = "Api/GroundManager/Membership/Unsubscribe";

    /**
     * Bound by ButterKnife in onCreateView and reset to null by unbind in onDestroyView, so code
     * running after that must not touch them.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.parent_header)
    RelativeLayout parentHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lableStatus)
    TextView lableStatus;
    @BindView(R.id.tvstatus)
    TextView tvstatus;
    @BindView(R.id.lableExpires)
    TextView lableExpires;
    @BindView(R.id.tvExpiry)
    TextView tvExpiry;
    @BindView(R.id.tvUnsub)
    TextView tvUnsub;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.membership_layout)
    LinearLayout membershipLayout;
    @BindView(R.id.recurring)
    AppCompatCheckBox recurring;
    @BindView(R.id.current_plans)
    TextView currentPlans;

    /**
     * Non-null exactly while the view exists; onSuccess uses it to ignore replies that arrive
     * later.
     */
    Unbinder unbinder;
    private View rootView;
    private Activity context;

    public MemberShipFragment() {
        // Required empty public constructor
    }

    /**
     * param1 names the screen that opened this one and is not kept: back always returns home.
     */
    public static MemberShipFragment newInstance(String param1) {
        MemberShipFragment fragment = new MemberShipFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_membership, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // No plan is chosen until the user ticks one in this list.
        WebUrlConstants.MEM_ID = "";
        WebUrlConstants.MEM_AMOUNT = "";
        WebUrlConstants.MEM_CURRENCY = "";
        // showDetail(null) runs first so the card shows placeholders until the detail reply
        // arrives.
        showUserName();
        showDetail(null);
        // Nothing here orders the two replies; each is handled by its own case in onSuccess.
        callMembershipDetailApi();
        callPlanListApi();
        return rootView;
    }

    private void showUserName() {
        try {
            // The stored WhoAMI JSON may be missing or malformed; any failure is caught and the
            // name view keeps its layout text.
            WhoAMIResp whoAMIResp = new Gson().fromJson(PreferenceHelper.getWhoAMI(context), WhoAMIResp.class);
            if (whoAMIResp != null && whoAMIResp.getData() != null) {
                String first = whoAMIResp.getData().getFirstName() != null ? whoAMIResp.getData().getFirstName() : "";
                String last = whoAMIResp.getData().getLastName() != null ? whoAMIResp.getData().getLastName() : "";
                // Missing parts become "" and the result is trimmed, so a first name "Sam" with no
                // last name shows "Sam" with no trailing space.
                tvName.setText((first + " " + last).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "<token_type> <access_token>", for example "bearer abc123", from the stored token
     * reply. It returns null when none is stored, and callers then skip their request without any
     * message.
     */
    private String authHeader() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse == null) {
            return null;
        }
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    private void callMembershipDetailApi() {
        String token = authHeader();
        if (token != null) {
            // The host activity must be a HelperActivity, or this cast throws.
            WebServiceCaller.callWebApiCallFormHeader(MEMBERSHIP_DETAIL_URL, token, (HelperActivity) context, this);
        }
    }

    private void callPlanListApi() {
        String token = authHeader();
        if (token != null) {
            WebServiceCaller.callWebApiCallFormHeader(MEMBERSHIP_PLANS_URL, token, (HelperActivity) context, this);
        }
    }

    private void callBuyApi() {
        String token = authHeader();
        if (token == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        try {
            // A numeric id such as "12" is sent as the number 12; any other text is sent as a
            // string. Pay only calls this with a non-empty MEM_ID.
            jsonObject.addProperty("MembershipPlanId", Long.parseLong(WebUrlConstants.MEM_ID));
        } catch (NumberFormatException e) {
            jsonObject.addProperty("MembershipPlanId", WebUrlConstants.MEM_ID);
        }
        // Read when Pay is pressed, so the box's state at that moment decides recurrence.
        jsonObject.addProperty("IsRecurring", recurring.isChecked());
        jsonObject.addProperty("PaymentMode", "Card");
        // No card SDK hands out a payment nonce in this build.
        jsonObject.addProperty("Nonce", "");
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, MEMBERSHIP_BUY_URL, (HelperActivity) context, this);
    }

    private void callUnsubscribeApi() {
        String token = authHeader();
        if (token != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(token, new JsonObject(), MEMBERSHIP_UNSUBSCRIBE_URL, (HelperActivity) context, this);
        }
    }

    /**
     * Fills the status card. With no detail (not loaded yet) the card shows placeholders and no
     * Unsubscribe.
     */
    private void showDetail(Data data) {
        // The same not-available text fills every missing value below.
        String none = getString(R.string.scr_not_available);
        // The early return leaves WebUrlConstants.HAS_MEMBERSHIP unchanged, so the placeholder
        // state never clears the flag.
        if (data == null) {
            tvstatus.setText(none);
            lableExpires.setVisibility(View.GONE);
            tvExpiry.setVisibility(View.GONE);
            tvUnsub.setVisibility(View.GONE);
            currentPlans.setText(getString(R.string.scr_current_plan, none));
            return;
        }
        tvstatus.setText(!TextUtils.isEmpty(data.getMembershipStatus()) ? data.getMembershipStatus() : none);
        // Both the label and the value are hidden when there is no expiry date, so no empty
        // Expires row is left.
        if (!TextUtils.isEmpty(data.getExpiryDate())) {
            lableExpires.setVisibility(View.VISIBLE);
            tvExpiry.setVisibility(View.VISIBLE);
            // Server dates look like "2024-05-01T13:45:00"; the day is enough here.
            tvExpiry.setText(data.getExpiryDate().split("T")[0]);
        } else {
            lableExpires.setVisibility(View.GONE);
            tvExpiry.setVisibility(View.GONE);
        }
        // Unsubscribe is offered only while the detail reports a subscription.
        tvUnsub.setVisibility(data.isSubscribed() ? View.VISIBLE : View.GONE);
        String plan = !TextUtils.isEmpty(data.getCurrentPlan()) ? data.getCurrentPlan() : none;
        String text = getString(R.string.scr_current_plan, plan);
        if (!TextUtils.isEmpty(data.getBenefits())) {
            // Benefits, when present, go on a new line under the plan name.
            text = text + "\n" + data.getBenefits();
        }
        currentPlans.setText(text);
        // The rest of the app gates paid features on this flag.
        WebUrlConstants.HAS_MEMBERSHIP = data.isSubscribed();
    }

    private void showMessage(JsonObject jsonObject) {
        try {
            // membershipLayout is null after unbind, so a reply that arrives after the view is
            // gone shows nothing instead of throwing.
            if (membershipLayout != null && jsonObject != null && jsonObject.has("Message") && !jsonObject.get("Message").isJsonNull()) {
                Snackbar.make(membershipLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String url) {
        // The view may be gone by the time a reply arrives.
        if (unbinder == null) {
            return;
        }
        Gson gson = new Gson();
        // A url that matches no case is ignored.
        switch (url) {
            case MEMBERSHIP_DETAIL_URL:
                MemDetailedResp detailedResp = gson.fromJson(jsonObject, MemDetailedResp.class);
                // Checking for null before unboxing keeps a reply without IsSuccess from throwing;
                // such a reply is treated as a failure.
                if (detailedResp.getIsSuccess() != null && detailedResp.getIsSuccess()) {
                    showDetail(detailedResp.getData());
                } else {
                    showMessage(jsonObject);
                }
                break;
            case MEMBERSHIP_PLANS_URL:
                MemPlan memPlan = gson.fromJson(jsonObject, MemPlan.class);
                if (memPlan.getIsSuccess() != null && memPlan.getIsSuccess() && memPlan.getData() != null) {
                    // Each successful reply installs a new adapter, replacing any earlier list.
                    recyclerView.setAdapter(new MemPlanAdapter(context, memPlan.getData()));
                } else {
                    showMessage(jsonObject);
                }
                break;
            case MEMBERSHIP_BUY_URL:
                // A reply without Message shows nothing, but the detail is still re-read.
                MemBuyRespp buyResp = gson.fromJson(jsonObject, MemBuyRespp.class);
                // Paid or not, the server's message says what happened; the status is re-read.
                if (buyResp.getMessage() != null) {
                    showMessage(jsonObject);
                }
                // Re-reading the detail refreshes the card and HAS_MEMBERSHIP after the purchase
                // attempt.
                callMembershipDetailApi();
                break;
            case MEMBERSHIP_UNSUBSCRIBE_URL:
                UnSubscripeResponse unSubscripeResponse = gson.fromJson(jsonObject, UnSubscripeResponse.class);
                if (unSubscripeResponse.getMessage() != null) {
                    showMessage(jsonObject);
                }
                callMembershipDetailApi();
                break;
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String url) {
        // Errors skip the unbinder check; the null check on membershipLayout in showMessage covers
        // a destroyed view.
        showMessage(jsonObject);
    }

    @OnClick({R.id.backBtn, R.id.tvUnsub, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                goBack();
                break;
            case R.id.tvUnsub:
                // Unsubscribe runs only after the user confirms; No just closes the dialog.
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.scr_unsubscribe_confirm))
                        .setPositiveButton(getString(R.string.scr_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callUnsubscribeApi();
                            }
                        })
                        .setNegativeButton(getString(R.string.scr_no), null)
                        .show();
                break;
            case R.id.pay:
                // MEM_ID is cleared in onCreateView, so Pay asks for a plan until one is ticked in
                // the list.
                if (TextUtils.isEmpty(WebUrlConstants.MEM_ID)) {
                    Snackbar.make(membershipLayout, getString(R.string.scr_select_plan), Snackbar.LENGTH_LONG).show();
                } else {
                    callBuyApi();
                }
                break;
        }
    }

    private void goBack() {
        // A new home fragment replaces this one; the back stack is not used.
        Fragment fragment = HomeFragment.newInstance("str");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * No card screen is started from here; results are only passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to see the back key; only ACTION_UP
        // is handled, so one press calls goBack once.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the bound views, and the null that follows tells onSuccess the view is
        // gone.
        unbinder.unbind();
        unbinder = null;
    }
}
