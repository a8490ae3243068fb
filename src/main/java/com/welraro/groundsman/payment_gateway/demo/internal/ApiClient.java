/*
 * Declares the HTTP calls the payment demo makes through Retrofit's callback style. It fetches a
 * client token for a customer and merchant account, then posts a payment nonce to create a
 * transaction. Each method returns nothing and delivers the parsed response or the failure to the
 * Callback it is given.
 */
package com.welraro.groundsman.payment_gateway.demo.internal;

import com.welraro.groundsman.payment_gateway.demo.models.ClientToken;
import com.welraro.groundsman.payment_gateway.demo.models.Transaction;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiClient {
    @FormUrlEncoded
    @POST("/nonce/transaction")
    void createTransaction(@Field("nonce") String nonce, Callback<Transaction> callback);

    @FormUrlEncoded
    @POST("/nonce/transaction")
    void createTransaction(@Field("nonce") String nonce, @Field("merchant_account_id") String merchantAccountId, Callback<Transaction> callback);

    /**
     * Sends the 3-D Secure flag as a form field alongside the nonce and merchant account, to the
     * same endpoint the shorter overloads use.
     */
    @FormUrlEncoded
    @POST("/nonce/transaction")
    void createTransaction(
        @Field("nonce") String nonce,
        @Field("merchant_account_id") String merchantAccountId,
        @Field("three_d_secure_required") boolean threeDSecureRequired,
        Callback<Transaction> callback
    );

    @GET("/client_token")
    void getClientToken(
        @Query("customer_id") String customerId,
        @Query("merchant_account_id") String merchantAccountId,
        Callback<ClientToken> callback
    );
}
