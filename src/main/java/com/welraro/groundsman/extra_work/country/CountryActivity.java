/*
 * Opens a screen that, once created, reads the saved login token and asks the server's GetCountry
 * endpoint for the country list. The reply comes back through onSuccess or onError, and each of
 * them only shows the server's Message in a snackbar.
 */
package com.welraro.groundsman.extra_work.country;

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

public class CountryActivity extends HelperActivity implements ApiCallbacks {
    /**
     * Holds this same activity, set in onCreate; the casts to HelperActivity below hold because
     * the class extends it.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        context = CountryActivity.this;

        // Must run after the context assignment, because the token lookup reads preferences
        // through context.
        callCountryApi();

    }

    private void callCountryApi() {
        TokenResponse tokenResponse =
                PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        // With no stored token, no request is sent and no message is shown.
        if (tokenResponse != null) {
            // The header value joins type and token with one space, e.g. type "T" and token "x9"
            // give "T x9".
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/GetCountry", tokenResponse.getTokenType() + " " +
                    tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }

    }


    @Override
    public void onSuccess(JsonObject object, String apiName) {
        CountryResponse countryResponse = new Gson().fromJson(object, CountryResponse.class);
        if (countryResponse.getIsSuccess()) {


            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        } else {
            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        }
    }

    @Override
    public void onError(JsonObject object, String apiName) {
        try {
            ((HelperActivity) context).showSnackBar(object.get("Message").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
