/*
 * Wraps the ApiInterface calls in static helpers that show the activity's progress indicator,
 * check connectivity, enqueue the call asynchronously and pass the result to an ApiCallbacks
 * together with the API name. Every helper except the form-url-encoded one also uses apiName as
 * the request URL. Helpers judge replies differently: some treat any non-null body as success,
 * while others read the IsSuccess, Data and Message fields through isSuccess and isUnauthorised.
 * An unauthorised reply opens showSessionExpiredAlert, which clears stored preferences and
 * restarts at LoginActivity.
 */
package com.welraro.groundsman.webservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state; each helper calls ApiClient.getClient().create(ApiInterface.class) for its own
 * request.
 */
public class WebServiceCaller {


    /*************************************************************
     Form-url-encoded "token" request without any access token.
     The result is passed back through ApiCallbacks.
     *************************************************************/
    public static void CallWebApiFormUrlEncoded(final String apiName, String username, String password, String grant_type, final BaseActivity mActivity, final ApiCallbacks apiCallbacks) {


        // The call is built before the connectivity check, so when offline it is never enqueued,
        // no progress has been shown yet, and apiCallbacks hears nothing.
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient().create(ApiInterface.class).apiCallFormUrlEncoded(username, password, grant_type);

        if (!Utility.isInternetPresent(mActivity)) {
            return;
        }

            /*****************************Getting Response values  *********************************/
        mActivity.showProgress();
        // Progress is shown only after connectivity is confirmed and is hidden in both callbacks
        // below.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mActivity.hideProgress();

                // Retrofit leaves body null for non-2xx replies, so such replies reach onError
                // with null; any non-null body counts as success without reading its fields.
                if (response.body() != null) {
                    apiCallbacks.onSuccess(response.body(), apiName);
                } else {
                    apiCallbacks.onError(response.body(), apiName);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mActivity.hideProgress();
                // A transport failure here is only shown as a toast of the throwable's message and
                // never reaches apiCallbacks, unlike in CallWebApi.
                Utility.showToastMessage(mActivity, t.getMessage());
            }
        });
        /*****************************End Getting Response values  *********************************/
    }


    /*************************************************************
     POST request without an access token.
     The result is passed back through ApiCallbacks.
     *************************************************************/
    public static void CallWebApi(final JsonObject jsonObject, final String apiName, final BaseActivity mActivity, final ApiCallbacks apiCallbacks) {
        // Progress is shown before the call is built, so the offline branch below must hide it
        // again before returning, and it does so without notifying apiCallbacks.
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCall(apiName, jsonObject);
        /*****************************End init values  *****************************************/
        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            return;
        }

             /*****************************Getting Response values  *********************************/
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Both branches hide progress before the callback, so the caller can show its own
                // UI afterwards; a null body is forwarded to onError as null.
                if (response.body() != null) {
                    mActivity.hideProgress();
                    apiCallbacks.onSuccess(response.body(), apiName);

                } else {
                    mActivity.hideProgress();
                    apiCallbacks.onError(response.body(), apiName);
                }


            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure is logged and passed to the caller through onError with a null body.
                Log.e("Error", t.toString());
                mActivity.hideProgress();
                apiCallbacks.onError(null, apiName);
            }
        });
        /*****************************End Getting Response values  *********************************/
    }


    /*************************************************************
     POST request with an Authorization header.
     The result is passed back through ApiCallbacks.
     *************************************************************/
    public static void callWebApiWithAuthHeader(String authHeader, final JsonObject jsonObject, final String apiName, final BaseActivity mActivity, final ApiCallbacks apiCallbacks) {
        // Same flow as CallWebApi, except that authHeader is sent unchanged as the Authorization
        // header, so any scheme prefix must already be part of the string.
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallWithHeader(authHeader, apiName, jsonObject);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            return;
        }
        /*****************************Getting Response values  *********************************/
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mActivity.hideProgress();
                // Exceptions thrown from the caller's onSuccess or onError are caught and printed
                // here, so they do not escape the Retrofit callback.
                try {
                    if (response.body() != null) {
                        apiCallbacks.onSuccess(response.body(), apiName);

                    } else {
                        apiCallbacks.onError(response.body(), apiName);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure hides progress and reaches the caller through onError with a null body.
                mActivity.hideProgress();
                apiCallbacks.onError(null, apiName);
            }
        });
        /*****************************End Getting Response values  *********************************/
    }

    /**
     * Authorised POST for a HelperActivity: a non-null body is first tested with isUnauthorised,
     * and an unauthorised reply opens the session-expired dialog instead of calling apiCallbacks
     * at all.
     */
    public static void callWebApiWithAuthHeaderL(String authHeader, final JsonObject jsonObject, final String apiName, final HelperActivity mActivity, final ApiCallbacks apiCallbacks) {
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallWithHeader(authHeader, apiName, jsonObject);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            return;

        } else {
            /*****************************Getting Response values  *********************************/
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mActivity.hideProgress();
                    try {
                        if (response.body() != null) {

                            // isUnauthorised needs an IsSuccess field in the body; if it is
                            // missing, get returns null, the resulting exception lands in the
                            // catch below and no callback runs.
                            if (isUnauthorised(response.body())) {
                                showSessionExpiredAlert(mActivity);

                            } else {
                                apiCallbacks.onSuccess(response.body(), apiName);

                            }

                        } else {
                            // A null body skips the unauthorised check entirely and reaches
                            // onError as null.
                            apiCallbacks.onError(response.body(), apiName);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mActivity.hideProgress();
                    apiCallbacks.onError(null, apiName);
                }
            });
            /*****************************End Getting Response values  *********************************/
        }
    }

    /**
     * Handles the request and the response in exactly the same way as callWebApiWithAuthHeaderL;
     * only the method name differs.
     */
    public static void callWebLogOutApiWithAuthHeaderL(String authHeader, final JsonObject jsonObject, final String apiName, final HelperActivity mActivity, final ApiCallbacks apiCallbacks) {
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallWithHeader(authHeader, apiName, jsonObject);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            return;

        } else {
            /*****************************Getting Response values  *********************************/
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mActivity.hideProgress();
                    try {
                        if (response.body() != null) {

                            if (isUnauthorised(response.body())) {
                                showSessionExpiredAlert(mActivity);

                            } else {
                                apiCallbacks.onSuccess(response.body(), apiName);

                            }

                        } else {
                            apiCallbacks.onError(response.body(), apiName);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mActivity.hideProgress();
                    apiCallbacks.onError(null, apiName);
                }
            });
            /*****************************End Getting Response values  *********************************/
        }
    }


    /*************************************************************
     GET request with an Authorization header.
     The result is passed back through ApiCallbacks.
     *************************************************************/
    public static void callWebApiCallFormHeader(final String apiName, String authHeader, final HelperActivity mActivity, final ApiCallbacks apiCallbacks) {
        // The whole body sits in a try block, so an exception while building or enqueuing the call
        // is printed instead of being thrown to the caller. It does not cover the asynchronous
        // callback.
        try {

            mActivity.showProgress();
            /*****************************init values  **********************************************/
            retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                    .create(ApiInterface.class)
                    .apiCallFormHeader(apiName, authHeader);

            /*****************************End init values  *****************************************/


            //Check Network connection
            if (!Utility.isInternetPresent(mActivity)) {
                mActivity.hideProgress();
                return;
            } else {
                /*****************************Getting Response values  *********************************/
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        mActivity.hideProgress();
                        if (response.body() != null) {
                            // For apiName token, any non-null body goes to onSuccess. Otherwise
                            // the body goes to onSuccess when isSuccess holds, to the session
                            // dialog when isUnauthorised holds, and to onError in all other cases.
                            // Example: IsSuccess false, no Data and Message Unauthorized Access !
                            // gives the dialog; IsSuccess false with Data present gives onError.
                            if (apiName.equals("token")) {
                                apiCallbacks.onSuccess(response.body(), apiName);
                            } else if (isSuccess(response.body())) {
                                apiCallbacks.onSuccess(response.body(), apiName);

                            } else if (isUnauthorised(response.body())) {
                                showSessionExpiredAlert(mActivity);
                            } else {
                                apiCallbacks.onError(response.body(), apiName);
                            }


                        } else {
                            apiCallbacks.onError(response.body(), apiName);
                        }
                    }


                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mActivity.hideProgress();
                        apiCallbacks.onError(null, apiName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*****************************End Getting Response values  *********************************/
    }

    /**
     * Builds a modal dialog whose only button clears the membership flags in WebUrlConstants and
     * the stored preferences, finishes this activity and those below it in the task with the same
     * affinity, then opens LoginActivity.
     */
    private static void showSessionExpiredAlert(HelperActivity mActivity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        alertDialogBuilder.setMessage(R.string.utility_session_expired);
        alertDialogBuilder.setPositiveButton(R.string.utility_ok,
                (arg0, arg1) -> {

                    arg0.dismiss();
                    WebUrlConstants.HAS_MEMBERSHIP = false;
                    WebUrlConstants.HAS_MEMBERSHIP_MESSAGE = "";

                    PreferenceHelper.removePrefrences(mActivity);
                    mActivity.finishAffinity();
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));


                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Both flags are set so that neither back press nor an outside tap closes the dialog; the
        // button is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


    }

    /*************************************************************
     Weather GET request without any access token.
     The result is passed back through ApiCallbacks.
     *************************************************************/

    public static void callWebApiCallForWeather(final String apiName, final HelperActivity mActivity, final ApiCallbacks apiCallbacks) {

        // Weather GET: apiName is the full request URL, and the reply is judged by
        // isSuccessWeather (cod and weather) rather than by IsSuccess.
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallForWeather(apiName);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            // When offline, a no-internet snackbar is shown and apiCallbacks is not called.
            mActivity.showSnackBar(mActivity.getString(R.string.utility_no_internet));
            return;
        }
        /*****************************Getting Response values  *********************************/
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mActivity.hideProgress();
                if (response.body() != null) {
                    // This check matches only when the URL itself is the string token; in that
                    // case any non-null body counts as success.
                    if (apiName.equals("token")) {
                        apiCallbacks.onSuccess(response.body(), apiName);
                    } else if (isSuccessWeather(response.body())) {
                        apiCallbacks.onSuccess(response.body(), apiName);

                    } else {
                        apiCallbacks.onError(response.body(), apiName);
                    }


                } else {
                    apiCallbacks.onError(response.body(), apiName);
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure is only logged and is not reported to apiCallbacks.
                mActivity.hideProgress();
                // t.getMessage() may be null, so it is logged through String.valueOf.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
        /*****************************End Getting Response values  *********************************/
    }

    /*************************************************************
     POST request with an Authorization header and no body.
     The result is passed back through ApiCallbacks.
     *************************************************************/

    public static void callWebApiCallFormHeaderPost(final String apiName, String authHeader, final BaseActivity mActivity, final ApiCallbacks apiCallbacks) {
        // POST that sends only the Authorization header and no body. Replies are judged as in
        // callWebApiCallFormHeader, but isUnauthorised is never consulted, so an unauthorised
        // reply goes to onError rather than to the session dialog.
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JsonObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallFormHeaderPost(apiName, authHeader);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            // When offline, a snackbar replaces any callback.
            mActivity.showSnackBar(mActivity.getString(R.string.utility_no_internet));
            return;
        }
        /*****************************Getting Response values  *********************************/
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mActivity.hideProgress();
                if (response.body() != null) {
                    if (apiName.equals("token")) {
                        apiCallbacks.onSuccess(response.body(), apiName);
                    } else if (isSuccess(response.body())) {
                        apiCallbacks.onSuccess(response.body(), apiName);

                    } else {
                        apiCallbacks.onError(response.body(), apiName);
                    }


                } else {
                    apiCallbacks.onError(response.body(), apiName);
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mActivity.hideProgress();
                // As in the weather helper, a failure is logged and apiCallbacks is not called.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
        /*****************************End Getting Response values  *********************************/
    }

    /**
     * Sends an org.json JSONObject body through the JSONObject overload. The outcome only hides
     * progress and logs success or failure; apiCallbacks is never called on any path.
     */
    public static void callWebApiWithAuthHeaderCaps(String authHeader, final JSONObject jsonObject, final String apiName, final BaseActivity mActivity, final ApiCallbacks apiCallbacks) {
        mActivity.showProgress();
        /*****************************init values  **********************************************/
        retrofit2.Call<JSONObject> jsonObjectCall = ApiClient.getClient()
                .create(ApiInterface.class)
                .apiCallWithHeaderCaps(authHeader, apiName, jsonObject);
        /*****************************End init values  *****************************************/


        //Check Network connection
        if (!Utility.isInternetPresent(mActivity)) {
            mActivity.hideProgress();
            mActivity.showSnackBar(mActivity.getString(R.string.utility_no_internet));
            return;

        } else {
            /*****************************Getting Response values  *********************************/
            jsonObjectCall.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    mActivity.hideProgress();
                    try {
                        if (response.body() != null) {
                            Log.e("success", "success");

                        } else {
                            Log.e("failure", "failure");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    mActivity.hideProgress();
                }
            });
            /*****************************End Getting Response values  *********************************/
        }
    }

    /**
     * True only when IsSuccess reads as false, Data is absent and Message is exactly Unauthorized
     * Access !. The && chain short-circuits, so Message is read only after the first two
     * conditions hold. Example: {IsSuccess:false, Message:"Unauthorized Access !"} gives true;
     * adding any Data member, even JSON null, gives false because has checks presence only.
     */
    public static boolean isUnauthorised(JsonObject response) {

        return response.get("IsSuccess").getAsString().equals("false") &&
                !response.has("Data") &&
                response.get("Message").getAsString().equals("Unauthorized Access !");


    }

    /**
     * getAsString turns both boolean true and the string "true" into true. A Data member holding
     * JSON null still passes, because Gson stores it as JsonNull rather than Java null.
     */
    public static boolean isSuccess(JsonObject response) {
        return response.get("IsSuccess").getAsString().equals("true") &&
                response.get("Data") != null;
    }

    /**
     * getAsString makes a numeric 200 and the string "200" both match. A body without cod makes
     * get return null, and getAsString then throws NullPointerException.
     */
    public static boolean isSuccessWeather(JsonObject response) {
        return response.get("cod").getAsString().equals("200") &&
                response.get("weather") != null;
    }

    /**
     * Assumes Message is present; get returns null when it is absent, and getAsString then throws.
     */
    public static String getResponseMessage(JsonObject response) {
        return response.get("Message").getAsString();
    }

    private static void showSnakBar(View mainLayout, String message) {
        // Snackbar.make walks up from mainLayout to find a suitable parent, so any view on the
        // screen can serve as the anchor.
        Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * getAsJsonObject casts the Data member, so an absent Data returns null, while an array,
     * string or JSON null value throws ClassCastException.
     */
    public static JsonObject getResponsePacket(JsonObject response) {
        return response.getAsJsonObject("Data");
    }

    public static boolean isPacketNotNull(JsonObject response) {

        // Compares the JSON text of ResponsePacket with null. It is true for any present non-null
        // value, including an empty object or array, and false for a JSON null. An absent member
        // throws, because get returns null before toString is called.
        return !TextUtils.equals(response.get("ResponsePacket").toString(), "null");
    }

    /**
     * Reads ResponsePacket rather than Data, which getResponsePacket reads. An absent member
     * returns null, and a value that is not an array throws ClassCastException.
     */
    public static JsonArray getResponsePacketArray(JsonObject response) {
        return response.getAsJsonArray("ResponsePacket");
    }

}
