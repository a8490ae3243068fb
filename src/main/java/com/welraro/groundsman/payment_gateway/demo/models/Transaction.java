/*
 * Gson model that holds only the message string of a transaction response.
 */
package com.welraro.groundsman.payment_gateway.demo.models;

import com.google.gson.annotations.SerializedName;

public class Transaction {
  @SerializedName("message")
  private String mMessage;

  public String getMessage() {
    return mMessage;
  }
}
