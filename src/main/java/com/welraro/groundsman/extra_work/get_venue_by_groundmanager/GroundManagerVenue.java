/*
 * Requests the venues of one ground manager. onCreate stores the activity as context and sends a
 * JSON body with GroundManagerId to GetVenueByGroundManager under the stored token's auth header
 * value, and the reply is parsed into GetVenueGroundManagerRes. Unlike the other screens, it
 * extends BaseActivity and uses the call that takes a JSON body, with the header first and the
 * endpoint third. Each callback tries to show the server's Message in a snackbar.
 */
package com.welraro.groundsman.extra_work.get_venue_by_groundmanager;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

public class GroundManagerVenue extends BaseActivity implements ApiCallbacks {
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        context = GroundManagerVenue.this;
        callGetVenueByGroundManager();
    }

    private void callGetVenueByGroundManager() {
        JsonObject params = new JsonObject();
        // The id is the fixed text "1", sent as a JSON string rather than a number, so each run
        // asks for the same manager's venues.
        params.addProperty("GroundManagerId", "1");

        TokenResponse tokenResponse =
                PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        // With no saved token, nothing is sent.
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeader(tokenResponse.getTokenType() + " " +
                            tokenResponse.getAccessToken(), params, "Api/GroundManager/GetVenueByGroundManager",
                    (BaseActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject object, String apiName) {
        GetVenueGroundManagerRes getVenueGroundManager = new Gson().fromJson(
                object, GetVenueGroundManagerRes.class);
        if (getVenueGroundManager.getIsSuccess()) {
            ((BaseActivity) context).showSnackBar(object.get("Message").getAsString());
        } else {
            ((BaseActivity) context).showSnackBar(object.get("Message").getAsString());
        }
    }

    @Override
    public void onError(JsonObject object, String apiName) {
        // Catches a reply that is missing a string Message, so the failure is printed rather than
        // thrown.
        try {
            ((BaseActivity) context).showSnackBar(object.get("Message").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
