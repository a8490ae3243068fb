/*
 * On creation, fetches all ground managers from the GetAllGroundManager endpoint using the stored
 * token and parses the reply into AllGroundManagerResponse. It then shows the server's Message in
 * a snackbar whether IsSuccess is true or false, and onError shows the same Message when the call
 * fails.
 */
package com.welraro.groundsman.extra_work.get_all_ground_managerr;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

public class GetAllGroundManager extends HelperActivity implements ApiCallbacks {
    /**
     * Set to this activity in onCreate before the request is made; the HelperActivity casts rely
     * on it.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        context = GetAllGroundManager.this;
        callAllGroundManagerApi();
    }

    private void callAllGroundManagerApi() {
        TokenResponse tokenResponse =
                PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // Without a saved token, the request is skipped silently.
        if (tokenResponse != null) {
            // The Authorization value is the token type, one space, then the access token, e.g.
            // "T" and "x9" become "T x9".
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/GetAllGroundManager", tokenResponse.getTokenType() + " "
                    + tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }

    }


    @Override
    public void onSuccess(JsonObject object, String apiName) {
        AllGroundManagerResponse allGroundManagerResponse = new Gson().fromJson(object,AllGroundManagerResponse.class);
        if (allGroundManagerResponse.getIsSuccess()) {


            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        } else {
            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        }
    }

    @Override
    public void onError(JsonObject object, String apiName) {
        // Catches a reply that has no Message or a non-string one, printing the stack trace
        // instead of crashing.
        try {


            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
