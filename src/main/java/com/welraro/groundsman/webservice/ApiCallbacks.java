/*
 * Receives a call's JSON result or error body, tagged with its API name.
 */
package com.welraro.groundsman.webservice;

import com.google.gson.JsonObject;

public interface ApiCallbacks {
    void onSuccess(JsonObject body, String apiName);

    void onError(JsonObject body, String apiName);
}
