/*
 * Shows the assessment-request list and sends card payments for its rows. onCreateView wires the
 * buttons and asks the server for the list; replies come back through the ApiCallbacks methods,
 * which tell the two requests apart by url. A list reply fills the RecyclerView or shows the
 * no-data text, and a payment reply opens a result dialog and then reloads the list. The adapter
 * hands the chosen request id and amount to launchDropIn through static WebUrlConstants fields,
 * and rootView, cleared in onDestroyView, keeps late replies away from views that are gone.
 */
package com.welraro.groundsman.assessment_request.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.assessment_request.adapter.AssessmentReqListAdapter;
import com.welraro.groundsman.assessment_request.model.AssessmentReqListResp;
import com.welraro.groundsman.assessment_request.model.AssessmentReqPaymentResp;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;

/**
 * The user's assessment requests (AssessmentReqListAdapter rows with message and card-payment
 * buttons) and "+" for a new request (AssessmentReqCreateFragment). A row's card payment ends in
 * launchDropIn. No card-entry SDK is part of this build: the amount is posted straight to the
 * server's payment route, and the server's billing answer (AssessmentReqPaymentResp) is shown;
 * a payment the server does not confirm leaves the request unpaid.
 */
public class AssessmentReqListFragment extends Fragment implements ApiCallbacks {

    /**
     * onSuccess and onError tell replies apart only by comparing their url argument with these two
     * strings, so a changed route must still match here.
     */
    public static final String REQUEST_LIST_URL = "Api/GroundManager/AssessmentRequest/List";
    public static final String REQUEST_PAYMENT_URL = "Api/GroundManager/AssessmentRequest/Payment";

    private View rootView;
    /**
     * Cast to HelperActivity for every web call, so the hosting activity must be one or the call
     * throws ClassCastException.
     */
    private Activity context;
    private RelativeLayout listLayout;
    private RecyclerView recyclerView;
    private TextView noData;

    public AssessmentReqListFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is ignored; the fragment gets no arguments.
     */
    public static AssessmentReqListFragment newInstance(String param1) {
        AssessmentReqListFragment fragment = new AssessmentReqListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_assessment_req_list, container, false);
        context = getActivity();
        listLayout = rootView.findViewById(R.id.assessment_req_list_layout);
        recyclerView = rootView.findViewById(R.id.assessment_req_recycler);
        noData = rootView.findViewById(R.id.no_data);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        ImageView addRequest = rootView.findViewById(R.id.add_request);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        addRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace without addToBackStack, so system back is handled by the key listener
                // set in onResume, not by the back stack.
                Fragment fragment = AssessmentReqCreateFragment.newInstance("");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // DashboardActivity opens this list first while the flag says "open"; it is used up here.
        if ("open".equalsIgnoreCase(WebUrlConstants.ASSESSMENT_REQ_LIST_OPEN)) {
            WebUrlConstants.ASSESSMENT_REQ_LIST_OPEN = "";
        }
        callRequestListApi();
        return rootView;
    }

    /**
     * Builds a header such as "Bearer abc123" from the stored token; null when no token is saved,
     * and then the callers send no request.
     */
    private String authHeader() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse == null) {
            return null;
        }
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    private void callRequestListApi() {
        String token = authHeader();
        if (token != null) {
            WebServiceCaller.callWebApiCallFormHeader(REQUEST_LIST_URL, token, (HelperActivity) context, this);
        }
    }

    /**
     * Called by AssessmentReqListAdapter after the amount dialog, with the request id in
     * WebUrlConstants.ASSESSMENT_REQ_ID and the typed amount in ASSESSMENT_REQ_LIST_AMOUNT.
     */
    public void launchDropIn() {
        // The adapter can call this after the view is destroyed; rootView is null then and nothing
        // is sent.
        String token = authHeader();
        if (token == null || rootView == null) {
            return;
        }
        double amount;
        long requestId;
        try {
            // Whitespace is trimmed, so " 25.50 " gives 25.5. A null or non-numeric amount or id
            // throws, and both cases show the same invalid-amount message.
            amount = Double.parseDouble(WebUrlConstants.ASSESSMENT_REQ_LIST_AMOUNT.trim());
            requestId = Long.parseLong(WebUrlConstants.ASSESSMENT_REQ_ID.trim());
        } catch (Exception e) {
            Snackbar.make(listLayout, getString(R.string.scr_enter_valid_amount), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Rejects zero and negative amounts after a successful parse.
        if (amount <= 0) {
            Snackbar.make(listLayout, getString(R.string.scr_enter_valid_amount), Snackbar.LENGTH_LONG).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AssessmentRequestsId", requestId);
        jsonObject.addProperty("Amount", amount);
        jsonObject.addProperty("IsRecurring", false);
        // No card SDK hands out a payment nonce in this build.
        jsonObject.addProperty("Nonce", "");
        jsonObject.addProperty("Description", getString(R.string.scr_payment_description));
        // The reply arrives in onSuccess or onError with url REQUEST_PAYMENT_URL.
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, REQUEST_PAYMENT_URL, (HelperActivity) context, this);
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String url) {
        // Network replies can land after onDestroyView; without this check the views below would
        // belong to a discarded layout.
        if (rootView == null) {
            return;
        }
        Gson gson = new Gson();
        switch (url) {
            case REQUEST_LIST_URL:
                AssessmentReqListResp listResp = gson.fromJson(jsonObject, AssessmentReqListResp.class);
                // IsSuccess is a Boolean that may be null, so it is null-checked before being
                // unboxed.
                if (listResp.getIsSuccess() != null && listResp.getIsSuccess()) {
                    ArrayList<AssessmentReqListResp.Datum> data = listResp.getData();
                    if (data != null && data.size() > 0) {
                        // A new adapter per load, given this fragment so a row can call back into
                        // launchDropIn.
                        recyclerView.setAdapter(new AssessmentReqListAdapter(context, data, getFragmentManager(), this));
                        noData.setVisibility(View.GONE);
                    } else {
                        // Clears rows left from an earlier load when a reload comes back empty.
                        recyclerView.setAdapter(null);
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    showMessage(jsonObject);
                }
                break;
            case REQUEST_PAYMENT_URL:
                // Cleared for both success and error payment replies, before the result is shown.
                WebUrlConstants.ASSESSMENT_REQ_LIST_TYPE = "";
                AssessmentReqPaymentResp paymentResp = gson.fromJson(jsonObject, AssessmentReqPaymentResp.class);
                showPaymentResult(paymentResp);
                // The list shows each request's status as the server now has it.
                callRequestListApi();
                break;
        }
    }

    /**
     * Paid only when the server says so (IsSuccess and a "Paid"/"Success" payment status);
     * anything else is reported as unpaid with the server's message.
     */
    private void showPaymentResult(AssessmentReqPaymentResp paymentResp) {
        // Status is null when the reply has no Data, which counts as unpaid below.
        String status = paymentResp.getData() != null ? paymentResp.getData().getPaymentStatus() : null;
        // Case is ignored: IsSuccess true with status "completed" is paid; IsSuccess true with
        // "Pending", or IsSuccess null or false with "Paid", is unpaid.
        boolean paid = paymentResp.getIsSuccess() != null && paymentResp.getIsSuccess() && status != null
                && (status.equalsIgnoreCase("Paid") || status.equalsIgnoreCase("Success") || status.equalsIgnoreCase("Completed"));
        String message = !TextUtils.isEmpty(paymentResp.getMessage()) ? paymentResp.getMessage() : "";
        if (!paid) {
            // An unpaid reply with message "Card declined" shows the unpaid text, a blank line,
            // then "Card declined"; with no server message only the unpaid text remains.
            message = getString(R.string.scr_payment_unpaid) + (message.length() > 0 ? "\n\n" + message : "");
        }
        // A null button listener just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(getString(paid ? R.string.scr_payment_done : R.string.scr_payment_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.scr_ok), null)
                .show();
    }

    private void showMessage(JsonObject jsonObject) {
        try {
            // A null body, a missing "Message" key or a non-string value throws here; the
            // exception is only logged and no snackbar appears.
            Snackbar.make(listLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String url) {
        if (rootView == null) {
            return;
        }
        // An error reply to a payment that still has a body is parsed and shown as a payment
        // result, normally as unpaid; a null body goes to showMessage instead.
        if (REQUEST_PAYMENT_URL.equals(url) && jsonObject != null) {
            WebUrlConstants.ASSESSMENT_REQ_LIST_TYPE = "";
            showPaymentResult(new Gson().fromJson(jsonObject, AssessmentReqPaymentResp.class));
        } else {
            showMessage(jsonObject);
        }
    }

    /**
     * No card screen is started from here, so there is nothing to collect; the list is simply
     * read again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result reloads the list, and only while the view exists.
        if (rootView != null && resultCode == Activity.RESULT_OK) {
            callRequestListApi();
        }
    }

    private void goBack() {
        // Back always lands on HomeFragment, whatever screen opened this list.
        Fragment fragment = HomeFragment.newInstance("str");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus to receive key events; acting on ACTION_UP only runs
        // goBack once per press.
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
        // Marks the view as gone so launchDropIn, the web callbacks and onActivityResult stop
        // using it.
        rootView = null;
    }
}
