/*
 * Wires a MyAccount instance to its inflated layout. The constructor looks up each view by id,
 * stores it in the target's fields, and attaches a debouncing click listener to the seven
 * clickable views. unbind() undoes both steps. The layout must already hold every view when the
 * constructor runs, and MyAccount must not use the bound fields after unbind(), because they are
 * null by then.
 */
package com.welraro.groundsman.my_account.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the account screen's views and routes clicks on about_us, add_account_support,
 * change_password, edit, profile_image, sign_out and tc to MyAccount.onViewClicked. Each lookup is
 * required: a missing id or another view type throws IllegalStateException naming the field.
 */
public class MyAccount_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(), which uses null to mean the bindings are
   * already gone.
   */
  private MyAccount target;

  /**
   * Clickable views are kept so unbind() can detach their listeners, which hold a reference to the
   * target.
   */
  private View editAccountView;
  private View supportView;
  private View profileImageView;
  private View aboutUsView;
  private View tcView;
  private View changePasswordView;
  private View signOutView;

  /**
   * source is the root that every id is looked up under, so the layout passed in must already
   * contain all eighteen bound views.
   */
  public MyAccount_ViewBinding(final MyAccount target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast to the field's type, kept in its
    // own field for unbind(), and then given a listener.
    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'editAccount' and method 'onViewClicked'");
    target.editAccount = Utils.castView(view, R.id.edit, "field 'editAccount'", TextView.class);
    editAccountView = view;
    // Every clickable view calls the same onViewClicked, which tells them apart by the clicked
    // view's id. DebouncingOnClickListener drops repeat taps until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the same instance stored in the target's field, so onViewClicked
        // can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up the view and checks
    // its type in one call.
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_account_support, "field 'support' and method 'onViewClicked'");
    target.support = Utils.castView(view, R.id.add_account_support, "field 'support'", Button.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onViewClicked'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", TextView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tc, "field 'tc' and method 'onViewClicked'");
    target.tc = Utils.castView(view, R.id.tc, "field 'tc'", TextView.class);
    tcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onViewClicked'");
    target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", Button.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out, "field 'signOut' and method 'onViewClicked'");
    target.signOut = Utils.castView(view, R.id.sign_out, "field 'signOut'", Button.class);
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view must be the custom TextViewRobotoRegular, so a plain TextView with this id fails
    // the type check.
    target.groundManId = Utils.findRequiredViewAsType(source, R.id.groundManId, "field 'groundManId'", TextViewRobotoRegular.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    // The view must be an AppCompatSpinner or a subclass of it.
    target.venueListSpinner = Utils.findRequiredViewAsType(source, R.id.venue_list_spinner, "field 'venueListSpinner'", AppCompatSpinner.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contactNumber'", EditText.class);
    target.addNotesImage = Utils.findRequiredViewAsType(source, R.id.add_notes, "field 'addNotesImage'", ImageView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccount target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a repeat call hits the guard above.
    this.target = null;

    // Nulling the target's fields lets the views be collected even if MyAccount outlives its
    // layout.
    target.backBtn = null;
    target.headerText = null;
    target.editAccount = null;
    target.accountLayout = null;
    target.support = null;
    target.profileImage = null;
    target.aboutUs = null;
    target.tc = null;
    target.changePassword = null;
    target.signOut = null;
    target.groundManId = null;
    target.firstName = null;
    target.venueListSpinner = null;
    target.lastName = null;
    target.email = null;
    target.contactNumber = null;
    target.addNotesImage = null;
    target.appVersion = null;

    // Removing the listeners drops their captured target reference, so the views no longer keep
    // it reachable.
    editAccountView.setOnClickListener(null);
    // Nulling the kept view after detaching its listener also drops this binding's own reference
    // to it.
    editAccountView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    tcView.setOnClickListener(null);
    tcView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
