/*
 * Connects a Register activity to its layout. The constructor finds each view by id, casts it and
 * stores it in the activity's package-visible fields. It also routes clicks on four of those views
 * to Register.onViewClicked through DebouncingOnClickListener, which suppresses rapid repeated
 * clicks. unbind reverses all of this and may run only once per binding.
 */
package com.welraro.groundsman.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class Register_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards marks the binding as cleared.
   */
  private Register target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View backBtnView;
  private View registerImageView;
  private View registerView;
  private View registerLayoutView;

  @UiThread
  public Register_ViewBinding(Register target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. This means it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    // castView throws when the found view is not the expected class; the view is then remembered
    // for unbind.
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each click passes on the clicked view, whose id the switch in onViewClicked uses to
        // choose the action.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_image, "field 'registerImage' and method 'onViewClicked'");
    target.registerImage = Utils.castView(view, R.id.register_image, "field 'registerImage'", ImageView.class);
    registerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.mobileNum = Utils.findRequiredViewAsType(source, R.id.mobile_num, "field 'mobileNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'registers' and method 'onViewClicked'");
    target.registers = Utils.castView(view, R.id.register, "field 'registers'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_layout, "field 'registerLayout' and method 'onViewClicked'");
    target.registerLayout = Utils.castView(view, R.id.register_layout, "field 'registerLayout'", LinearLayout.class);
    registerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding the views after unbinding.
    target.backBtn = null;
    target.headerText = null;
    target.registerImage = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.mobileNum = null;
    target.registers = null;
    target.registerLayout = null;

    // Listeners are detached so that the views no longer reference this binding or the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    registerImageView.setOnClickListener(null);
    registerImageView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    registerLayoutView.setOnClickListener(null);
    registerLayoutView = null;
  }
}
