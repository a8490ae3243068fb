/*
 * Connects ForgotPasswordActivity's email field, submit button, back button and main layout to
 * their views, and undoes this in unbind. The one-argument constructor searches the activity's
 * window decor view, so it works only once the content view is set. Both buttons get debounced
 * listeners that call the activity's onClick(View), which tells them apart by id. Their views are
 * kept so unbind can detach the listeners.
 */
package com.welraro.groundsman.forgot_password.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

/**
 * Constructor initialize all views used by ForgotPasswordActivity activity.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View viewForgotSubmit;
    private View viewBackBtn;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // The decor view holds the whole window, including the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.forgotEmail = Utils.findRequiredViewAsType(source, R.id.forgot_email, "field 'forgotEmail'", EditText.class);
        // Throws an IllegalStateException with this description if the id is missing, and castView
        // throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.forgot_submit, "field 'forgotSubmit' and method 'onClick'");
        target.forgotSubmit = Utils.castView(view, R.id.forgot_submit, "field 'forgotSubmit'", Button.class);
        viewForgotSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.forgotLayoutMain = Utils.findRequiredViewAsType(source, R.id.forgot_layoutMain, "field 'forgotLayoutMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A repeated unbind fails here, since the listener views below were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgotEmail = null;
        target.forgotSubmit = null;
        target.backBtn = null;
        target.forgotLayoutMain = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // classes.
        viewForgotSubmit.setOnClickListener(null);
        viewForgotSubmit = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
