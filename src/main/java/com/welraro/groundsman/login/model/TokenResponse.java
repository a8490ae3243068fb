package com.welraro.groundsman.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OAuth2 password grant (POST token). Not the usual envelope: the keys are the
 * standard lower-case OAuth ones. The whole reply is stored under TOKEN_RESPONSE and every
 * authorised call sends "<token_type> <access_token>" as its Authorization header.
 */
public class TokenResponse {

    @SerializedName("access_token")
    @Expose
    private String mAccessToken;
    /**
     * "bearer".
     */
    @SerializedName("token_type")
    @Expose
    private String mTokenType;
    /**
     * Lifetime of the token in seconds.
     */
    @SerializedName("expires_in")
    @Expose
    private Long mExpiresIn;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    public Long getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        mExpiresIn = expiresIn;
    }
}
