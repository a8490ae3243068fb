/*
 * Declares the Retrofit endpoints used by WebServiceCaller; every method except the
 * form-url-encoded one takes its address as a @Url argument, so one interface serves many
 * endpoints. Results are typed as Gson JsonObject, except one overload that uses org.json
 * JSONObject for both body and result. Authorization is a header string given by the caller.
 */
package com.welraro.groundsman.webservice;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    @POST
    Call<JsonObject> apiCall(@Url String url, @Body JsonObject requestObject);

    @POST
    Call<JsonObject> apiCallWithHeader(@Header("Authorization") String authHeader, @Url String url, @Body JsonObject requestObject);

    @GET
    Call<JsonObject> apiCallWeather(@Url String url);

    @GET
    Call<JsonObject> apiCallFormHeader(@Url String url, @Header("Authorization") String authHeader);

    @POST
    Call<JsonObject> apiCallFormHeaderPost(@Url String url, @Header("Authorization") String authHeader);

    /**
     * Posts the three fields as a form body to the fixed relative path token, resolved against the
     * client's base URL.
     */
    @FormUrlEncoded
    @POST("token")
    Call<JsonObject> apiCallFormUrlEncoded(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grant_type);


    // Weather API
    @GET
    Call<JsonObject> apiCallForWeather(@Url String url);

    @POST
    Call<JSONObject> apiCallWithHeaderCaps(@Header("Authorization") String authHeader,
                                           @Url String url, @Body JSONObject requestObject);

    /**
     * Differs from the previous overload only in its types: it takes a raw OkHttp RequestBody and
     * returns a Gson JsonObject.
     */
    @POST
    Call<JsonObject> apiCallWithHeaderCaps(@Header("Authorization") String authHeader,
                                           @Url String url, @Body RequestBody requestObject);
}
