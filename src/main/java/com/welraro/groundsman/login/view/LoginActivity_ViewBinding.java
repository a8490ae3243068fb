/*
 * Connects LoginActivity to its layout: the constructor finds six views by id, writes them into
 * the activity's fields, and gives the login button, forgot-password link, register link and root
 * layout each a debouncing click listener that forwards the clicked view to onClick. Each of those
 * four views is also kept in its own field so unbind can remove its listener. unbind nulls the
 * activity's fields and the listeners and works once; a second call throws.
 */
package com.welraro.groundsman.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The login button, kept to detach its listener in unbind; the next three fields do the same for
   * the register link, the forgot-password link and the root layout.
   */
  private View view7f090217;

  private View view7f0902d5;

  private View view7f090180;

  private View view7f090218;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so it has to run after setContentView, as
    // LoginActivity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The email and password fields are only stored; they get no listener.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwarding p0, the clicked view, is what lets onClick tell the four views apart by
        // identity.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onClick'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'registerButton' and method 'onClick'");
    target.registerButton = Utils.castView(view, R.id.register, "field 'registerButton'", TextView.class);
    view7f0902d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout' and method 'onClick'");
    target.loginLayout = Utils.castView(view, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.login = null;
    target.forgotPassword = null;
    target.registerButton = null;
    target.loginLayout = null;

    // Each anonymous listener holds the activity, so removing it drops that reference along with
    // the view's.
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
  }
}
