/*
 * Runs a two-step sign-in. onCreate creates notification channels and stores the Firebase device
 * token in a shared static, then a tap on the login button, once the fields pass validation, posts
 * the email and password to the "token" endpoint. On success the token reply is saved and its
 * token type and access token form the Authorization header of a second call,
 * Api/GroundManager/Login, which also sends the device token; a successful reply is saved and
 * passed to goOtherActivityFinish with DashboardActivity. Both replies come back through
 * onSuccess, told apart by the api name given to WebServiceCaller.
 */
package com.welraro.groundsman.login.view;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.forgot_password.view.ForgotPasswordActivity;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.register.Register;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

public class LoginActivity extends BaseActivity implements ApiCallbacks {
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    private Activity context;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.register)
    TextView registerButton;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    /**
     * Firebase token read once in onCreate; it can be null if Firebase has not produced one yet,
     * and it is sent as DeviceToken in the login call.
     */
    private String refreshedToken;
    /**
     * Static, so the value is shared across the app; onDestroy sets it to false.
     */
    public static boolean isAppRunning = false;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        context = this;

        callNotifications();

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        WebUrlConstants.DEVICE_TOKEN = refreshedToken;

    }

    private void callNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only on Android O and later; re-creating an existing id on a later
            // launch updates its name and description but keeps the importance already set.
            NotificationChannel notificationChannel = new NotificationChannel("1",
                    "Channel 1", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is BNT");
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel notificationChannel1 = new NotificationChannel("2",
                    "Channel 2", NotificationManager.IMPORTANCE_MIN);
            notificationChannel1.setDescription("This is bTV");
            notificationChannel1.setLightColor(Color.RED);
            notificationChannel1.enableVibration(true);
            notificationChannel1.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel1);
        }
    }

    @OnClick({R.id.login, R.id.forgot_password, R.id.register , R.id.login_layout})
    public void onClick(View view) {
        // All four clicks land here and are told apart by comparing the clicked view with the
        // bound fields; the views are distinct, so at most one branch runs.
        if (view == login) {
            if (isValid()) {
                callTokenApi();
            }
        }
        if (view == forgotPassword) {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        }
        if(view == registerButton){
            startActivity(new Intent(LoginActivity.this, Register.class));
        }
        if(view == loginLayout){
            Utility.hideKeyboard(context);
        }
    }

    private void callTokenApi() {
       // The literal "token" is both the endpoint and the api name onSuccess switches on;
       // "password" is sent as the grant type alongside the credentials.
       WebServiceCaller.CallWebApiFormUrlEncoded("token", email.getText().toString(),
                password.getText().toString(), "password", (BaseActivity) context, this);
    }

    /**
     * Checks in order empty email, email format, empty password, and shows only the first failure:
     * with both fields empty the user sees just the email message.
     */
    private boolean isValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(email.getText().toString())) {
            Snackbar.make(loginLayout, context.getResources().getString(R.string.email_valid), Snackbar.LENGTH_LONG).show();
            return isValid;
        } else if (!Utility.isValidEmail(email.getText().toString())) {
            Snackbar.make(loginLayout, context.getResources().getString(R.string.email_format), Snackbar.LENGTH_LONG).show();
            return isValid;
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            Snackbar.make(loginLayout, context.getResources().getString(R.string.password_valid), Snackbar.LENGTH_LONG).show();
            return isValid;
        } else {
            isValid = true;
            return isValid;
        }
    }

    @Override
    public void onSuccess(JsonObject response, String apiName) {
        try {
            switch (apiName) {

                case "token":
                    Gson gson = new Gson();
                    TokenResponse tokenResponse = gson.fromJson(response, TokenResponse.class);
                    // A token reply without an access token ends the flow here with no message.
                    if (tokenResponse.getAccessToken() != null) {
                        saveTokenResponseObject(response);
                    }

                    break;

                case "Api/GroundManager/Login":
                    Gson logingson = new Gson();
                    LoginResponse loginResponse = logingson.fromJson(response, LoginResponse.class);
                    // If the reply lacks IsSuccess the Boolean is null, unboxing it in the if
                    // throws, and the catch below swallows it, so no message is shown.
                    Boolean success = loginResponse.getIsSuccess();
                    if (success) {
                        PreferenceHelper.setPreferenceObject(context, response.toString(), "LOGIN_RESPONSE");
                        // Finishing the login screen keeps back navigation from the next screen
                        // from returning to it.
                        context.finish();
                        goOtherActivityFinish(context, DashboardActivity.class);
                    } else {
                        Snackbar.make(loginLayout, R.string.login_incorrect, Snackbar.LENGTH_LONG).show();
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(JsonObject rootObject, String apiName) {
        try {
            // Shows the same wrong-password message for a failure of either the token call or the
            // login call.
            Snackbar.make(loginLayout, context.getResources().getString(R.string.la_password_incorrect), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveTokenResponseObject(JsonObject response) {
        Gson gson = new Gson();
        TokenResponse tokenResponse = gson.fromJson(response, TokenResponse.class);
        String token = tokenResponse.getAccessToken();
        String tokenType = tokenResponse.getTokenType();
        // Saves the raw token JSON before the login call, which needs the token and its type read
        // from the same reply.
        PreferenceHelper.setPreferenceObject(context, response.toString(), "TOKEN_RESPONSE");
        callLoginApi(token, tokenType);
    }

    private void callLoginApi(String token, String tokenType) {
        JsonObject loginDeviceRequest = new JsonObject();
        loginDeviceRequest.addProperty("DeviceToken", refreshedToken);
        loginDeviceRequest.addProperty("DeviceType", "Android");
        // The guard covers only the call: with a null token no request is made. The header is the
        // type, a space and the token, so "bearer" and "abc" give "bearer abc".
        if (token != null)
        WebServiceCaller.callWebApiWithAuthHeader(tokenType + " " + token, loginDeviceRequest,
                "Api/GroundManager/Login", (BaseActivity) context, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAppRunning = false;
    }

}
