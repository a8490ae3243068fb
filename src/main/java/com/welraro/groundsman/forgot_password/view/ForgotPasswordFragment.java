/*
 * Inflates the forgot-password layout as a fragment, binds its email field and submit button, and
 * checks the email when submit is tapped. Validation failures are reported through the hosting
 * BaseActivity's snackbar, so the fragment must be hosted by a BaseActivity. The binding made in
 * onCreateView is released in onDestroyView.
 */
package com.welraro.groundsman.forgot_password.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welraro.groundsman.R;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.Utility;

/**
 * Fragment for forgot password
 */
public class ForgotPasswordFragment extends Fragment {

  Unbinder unbinder;
  private View rootView;
  private Activity context;

  @BindView(R.id.forgot_email)
  EditText forgotEmail;

  @BindView(R.id.forgot_submit)
  Button forgotSubmit;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_forgot_passsword, container, false);
    context = getActivity();
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.forgot_submit)
  public void onClick(View view) {
    // Compares by identity with the bound button, which is the only view wired to this handler.
    if (view == forgotSubmit) {
      if (!isValid()) {
        return;
      }
      callProfileUpdateApi();
    }
  }

  private void callProfileUpdateApi() {
  }

  //validate all screen field
  private boolean isValid() {

    // Empty input is caught first, so it gets the missing-email message instead of the format
    // message.
    if (TextUtils.isEmpty(forgotEmail.getText().toString())) {
      ((BaseActivity) context).showSnackBar(context.getResources().getString(R.string.profile_email_valid));
      return false;
    }

    if (!Utility.isValidEmail(forgotEmail.getText().toString())) {
      ((BaseActivity) context).showSnackBar(context.getResources().getString(R.string.email_format));
      return false;
    }
    return true;
  }
}
