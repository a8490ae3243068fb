/*
 * Lets a signed-in user replace their password. The submit button runs validate, and only when it
 * returns null does callChangePasswordApi post the three fields, using the stored login token as
 * the auth header. The reply arrives in onSuccess or onError; both read the optional Message
 * through messageOf and fall back to a string resource. goBack is shared by the back button, the
 * hardware back key and a successful change. rootView is cleared in onDestroyView, and both
 * callbacks check it, so a reply that lands after the view is gone is dropped.
 */
package com.welraro.groundsman.change_password.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.my_account.view.MyAccount;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

/**
 * Change password, opened from My Account: current password, new password and the new password
 * again. After the checks below it posts the change; on success the server's message is shown and
 * the user goes back to My Account.
 */
public class ChangePasswordFragment extends Fragment implements ApiCallbacks {

    /**
     * Relative path handed to WebServiceCaller. The callbacks receive it back as url but never
     * branch on it, because this screen makes only this one call.
     */
    public static final String CHANGE_PASSWORD_URL = "Api/GroundManager/ChangePassword";
    /**
     * Shortest new password accepted here.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Set in onCreateView and cleared in onDestroyView; the callbacks treat null as "views gone".
     */
    private View rootView;
    /**
     * Taken from getActivity in onCreateView. callChangePasswordApi casts it to HelperActivity, so
     * the host activity must be one.
     */
    private Activity context;
    private LinearLayout changePasswordLayout;
    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        context = getActivity();
        changePasswordLayout = rootView.findViewById(R.id.change_password_layout);
        currentPassword = rootView.findViewById(R.id.current_password);
        newPassword = rootView.findViewById(R.id.new_password);
        confirmPassword = rootView.findViewById(R.id.confirm_password);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        Button submit = rootView.findViewById(R.id.change_password_submit);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboard(context);
                // A non-null result is the reason the form was rejected, and nothing is sent.
                String error = validate();
                if (error != null) {
                    Snackbar.make(changePasswordLayout, error, Snackbar.LENGTH_LONG).show();
                } else {
                    callChangePasswordApi();
                }
            }
        });
        return rootView;
    }

    /**
     * The message for the first failed check, or null when the form can be sent.
     */
    private String validate() {
        String current = currentPassword.getText().toString();
        String password = newPassword.getText().toString();
        String again = confirmPassword.getText().toString();
        // The checks run in a fixed order and the first failure wins. For example, a blank new
        // password together with a wrong confirmation reports only the blank field.
        if (TextUtils.isEmpty(current)) {
            return getString(R.string.scr_enter_current_password);
        } else if (TextUtils.isEmpty(password)) {
            return getString(R.string.scr_enter_new_password);
        } else if (password.trim().length() < MIN_PASSWORD_LENGTH) {
            return getString(R.string.scr_password_too_short, MIN_PASSWORD_LENGTH);
        } else if (password.equals(current)) {
            return getString(R.string.scr_password_same_as_current);
        } else if (!password.equals(again)) {
            return getString(R.string.scr_passwords_do_not_match);
        }
        return null;
    }

    private void callChangePasswordApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // Without a stored token the method returns before building the body, so the tap has no
        // visible effect.
        if (tokenResponse == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OldPassword", currentPassword.getText().toString());
        jsonObject.addProperty("NewPassword", newPassword.getText().toString());
        jsonObject.addProperty("ConfirmPassword", confirmPassword.getText().toString());
        // The header joins token type and access token with one space; type "bearer" and token
        // "abc" give "bearer abc".
        WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                jsonObject, CHANGE_PASSWORD_URL, (HelperActivity) context, this);
    }

    private static String messageOf(JsonObject jsonObject) {
        // An absent key, a JSON null or a null reply all give null, which the callers replace with
        // a string resource.
        if (jsonObject != null && jsonObject.has("Message") && !jsonObject.get("Message").isJsonNull()) {
            return jsonObject.get("Message").getAsString();
        }
        return null;
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String url) {
        if (rootView == null) {
            return;
        }
        // getAsString yields "true" for both a JSON boolean true and the string "true", so either
        // form counts as success. A missing key or any other value takes the failure branch.
        boolean success = jsonObject.has("IsSuccess") && jsonObject.get("IsSuccess").getAsString().equals("true");
        String message = messageOf(jsonObject);
        if (success) {
            // A Toast outlives this screen; My Account takes its place at once.
            Utility.showToastMessage(context, message != null ? message : getString(R.string.scr_password_changed));
            goBack();
        } else {
            Snackbar.make(changePasswordLayout, message != null ? message : getString(R.string.scr_password_not_changed),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String url) {
        if (rootView == null) {
            return;
        }
        String message = messageOf(jsonObject);
        Snackbar.make(changePasswordLayout, message != null ? message : getString(R.string.scr_password_not_changed),
                Snackbar.LENGTH_LONG).show();
    }

    private void goBack() {
        MyAccount myAccount = MyAccount.newInstance();
        // Builds a fresh My Account and replaces this fragment with it; nothing is added to the
        // back stack here.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, myAccount);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. Only the release of
        // the back key is acted on, so one press navigates once, and returning true consumes it.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets late API callbacks see that the views no longer exist.
        rootView = null;
    }
}
