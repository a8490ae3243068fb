/*
 * Binds ForgotPasswordFragment's email field and submit button from the fragment's root view, and
 * removes the binding in unbind. The submit button gets a debounced listener that passes the
 * clicked view to the fragment's onClick, which compares it with the bound forgotSubmit field.
 */
package com.welraro.groundsman.forgot_password.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

/**
 * Constructor initialize all views used by ForgotPasswordFragment fragment.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    private View viewForgotSubmit;

    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.forgotEmail = Utils.findRequiredViewAsType(source, R.id.forgot_email, "field 'forgotEmail'", EditText.class);
        // Throws an IllegalStateException with this description when the layout has no such id, so
        // the fragment fails while creating its view.
        view = Utils.findRequiredView(source, R.id.forgot_submit, "field 'forgotSubmit' and method 'onClick'");
        target.forgotSubmit = Utils.castView(view, R.id.forgot_submit, "field 'forgotSubmit'", Button.class);
        viewForgotSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // Unbinding twice throws here instead of failing on the already-nulled viewForgotSubmit.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgotEmail = null;
        target.forgotSubmit = null;

        viewForgotSubmit.setOnClickListener(null);
        viewForgotSubmit = null;
    }
}
