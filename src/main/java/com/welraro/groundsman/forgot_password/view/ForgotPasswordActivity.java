/*
 * Lets a user request a password reset by email. A tap on submit first checks that the field is
 * non-empty and well formed, showing a snackbar and stopping on failure. It then posts the email
 * to the forgot-password endpoint, and the result comes back through onSuccess or onError. On a
 * reported success an alert is shown whose OK button closes this screen and opens the login
 * screen; on a reported failure or an error, the reply's Message is shown in a snackbar.
 */
package com.welraro.groundsman.forgot_password.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.forgot_password.model.ForgotPasswordResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

/**
 * Forgot password activity. Sends a password reset request for the entered email.
 */
public class ForgotPasswordActivity extends BaseActivity implements ApiCallbacks {

    @BindView(R.id.forgot_email)
    EditText forgotEmail;

    @BindView(R.id.forgot_submit)
    Button forgotSubmit;

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.forgot_layoutMain)
    RelativeLayout forgotLayoutMain;
    /**
     * This activity itself, used for resource lookups, the dialog and the web-service call.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forgot_passsword);
        // Binding must follow setContentView so the ids are found in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        // Makes the back button visible on this screen; the same layout is also inflated by
        // ForgotPasswordFragment.
        backBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.forgot_submit, R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_submit:
                // isValid has already shown why the input was rejected, so nothing is sent.
                if (!isValid()) {
                    return;
                }
                callForgotPasswordApi();
                break;

            case R.id.backBtn:
                // Back to the login screen that opened this one.
                finish();
                break;
        }
    }

    //call forgot password api
    private void callForgotPasswordApi() {
        JsonObject obj = new JsonObject();
        // Sends the text exactly as typed, in a JSON body whose single key is Email.
        obj.addProperty("Email", forgotEmail.getText().toString());

        // context is this activity, so the cast to BaseActivity holds.
        WebServiceCaller.CallWebApi(obj, "Api/User/ForgotPassword", (BaseActivity) context, this);
    }


  //check email is valid or not
    private boolean isValid() {

        // Emptiness is checked first, so an empty field gets the missing-email message rather than
        // the format message.
        if (TextUtils.isEmpty(forgotEmail.getText().toString())) {

            Snackbar.make(forgotLayoutMain, context.getResources().getString(R.string.profile_email_valid), Snackbar.LENGTH_LONG).show();
            return false;
        }

        if (!Utility.isValidEmail(forgotEmail.getText().toString())) {
            Snackbar.make(forgotLayoutMain, context.getResources().getString(R.string.email_format), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    //on success api response
    @Override
    public void onSuccess(JsonObject result, String url) {
        ForgotPasswordResponse forgotPasswordResponse = new Gson().fromJson(result, ForgotPasswordResponse.class);
        // Success is decided by the IsSuccess flag in the body, not by which callback ran.
        if (forgotPasswordResponse.getIsSuccess()) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.fp_Welraro))
                    .setMessage(context.getResources().getString(R.string.fp_reset_password_successfully))
                    .setPositiveButton(context.getResources().getString(R.string.fp_Ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This screen is finished first, then the login screen is opened
                            // through the base activity's helper.
                            finish();
                            ((BaseActivity) context).goOtherActivityFinish(context, LoginActivity.class);
                        }
                    })
                    .show();
        } else {
            // Here the reply parsed but reported failure, and its Message text is shown.
            Snackbar.make(forgotLayoutMain, result.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        }
    }


    //on error api response

    @Override
    public void onError(JsonObject result, String url) {
        // A body without a string Message makes this lookup throw; the exception is only logged,
        // and nothing is shown.
        try {
            Snackbar.make(forgotLayoutMain, result.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
