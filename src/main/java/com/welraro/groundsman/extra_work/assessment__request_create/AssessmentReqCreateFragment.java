/*
 * Fragment that, as soon as its view is created, sends an assessment request create call with the
 * stored token as authorization and reports the server's Message in a Snackbar on requestLayout.
 * The request goes out before ButterKnife.bind runs, so requestLayout is filled in before any
 * later callback uses it, and onDestroyView's unbind sets it back to null. onSuccess checks for
 * that null and returns quietly. onError instead relies on catching the exception.
 */
package com.welraro.groundsman.extra_work.assessment__request_create;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

public class AssessmentReqCreateFragment extends Fragment implements ApiCallbacks {

    @BindView(R.id.request_layout)
    RelativeLayout requestLayout;
    Unbinder unbinder;
    private View rootView;
    /**
     * Set from getActivity in onCreateView; the API call casts it to HelperActivity, so the host
     * activity must be one or the cast throws ClassCastException.
     */
    private Activity context;

    public static AssessmentReqCreateFragment newInstance() {
        return new AssessmentReqCreateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_assessment_req_create, container, false);
        this.context = getActivity();

        callAssessmentReqCreateApi();

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void callAssessmentReqCreateApi() {

        // Without a stored "TOKEN_RESPONSE" object no request is sent and the user sees no
        // message.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        JsonObject object = new JsonObject();
        // The body always carries these literal values, both as JSON strings: VenueId "10" and the
        // given AssessmentDate text.
        object.addProperty("VenueId", "10");
        object.addProperty("AssessmentDate", "2018-08-21T04:59:33.144Z");

        if (tokenResponse != null) {
            // The header value is token type, a space, then the access token, e.g. type "Bearer"
            // and token "abc" give "Bearer abc"; the fragment itself receives the result through
            // onSuccess or onError.
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), object, "Api/GroundManager/AssessmentRequest/Create", (HelperActivity) context, this);
        }

    }

    @Override
    public void onSuccess(JsonObject response, String apiName) {
        // The response is parsed before the layout check, so it is parsed even when the view is
        // gone; only IsSuccess from it is used.
        AssessmentReqCreateResponse assessmentReqCreateResponse = new Gson().fromJson(response, AssessmentReqCreateResponse.class);
        if (requestLayout == null) {
            return;
        }

        // Success and failure show the same Message text; only the branch taken differs.
        if (assessmentReqCreateResponse.getIsSuccess()) {
            // A string message is shown as plain text, without JSON quotes.
            Snackbar.make(requestLayout, messageText(response), Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(requestLayout, messageText(response), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Turns Message into display text: JSON null gives "", a primitive gives its raw value such as
     * Saved instead of "Saved", and an object or array gives its JSON text.
     */
    private String messageText(JsonObject response) {
        JsonElement message = response.get("Message");
        if (message.isJsonNull()) {
            return "";
        }
        return message.isJsonPrimitive() ? message.getAsString() : message.toString();
    }

    @Override
    public void onError(JsonObject errorResponse, String apiName) {

        try {
            // Unlike onSuccess this uses toString, so a string message is shown with its JSON
            // quotes; a missing Message or a null layout throws here and is only printed.
            Snackbar.make(requestLayout, errorResponse.get("Message").toString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls requestLayout, which is what lets onSuccess detect a callback that
        // arrives after the view is gone.
        unbinder.unbind();
    }
}
