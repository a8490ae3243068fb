/*
 * Gson model that holds only the client_token string from the token response JSON.
 */
package com.welraro.groundsman.payment_gateway.demo.models;

import com.google.gson.annotations.SerializedName;

public class ClientToken {
    @SerializedName("client_token")
    private String mClientToken;

    public String getClientToken() {
        return mClientToken;
    }
}
