package com.welraro.groundsman.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of every screen of the app: one shared progress dialog for web calls, snackbars on the
 * content view and small navigation helpers.
 * <p>
 * Several requests can be in flight at once and each one calls showProgress and hideProgress, so
 * both are idempotent: there is never more than one dialog, hiding without a dialog does nothing,
 * and neither touches a window once the activity is finishing or destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    private Dialog progressDialog;

    public void showProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::showProgress);
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (RuntimeException e) {
                // The window token can already be gone while the activity is being torn down.
                Log.w(TAG, "progress not shown: " + e.getMessage());
            }
        }
    }

    public void hideProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::hideProgress);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                // Dismissing after the window was detached throws IllegalArgumentException.
                Log.w(TAG, "progress not dismissed: " + e.getMessage());
            }
        }
    }

    /**
     * A borderless, non-cancellable dialog holding a spinner; built in code so it needs no layout.
     */
    private Dialog createProgressDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(this);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        frame.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Long snackbar on the activity's content view. A null message shows as empty text.
     */
    public void showSnackBar(String message) {
        View root = findViewById(android.R.id.content);
        if (root == null || isFinishing()) {
            return;
        }
        Snackbar.make(root, message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens the other screen and closes the current one.
     */
    public void goOtherActivityFinish(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
        from.finish();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        progressDialog = null;
        super.onDestroy();
    }
}
