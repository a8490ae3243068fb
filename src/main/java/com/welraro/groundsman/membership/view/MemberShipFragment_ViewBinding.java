/*
 * Binds a MemberShipFragment's views by resource id into its fields, and sends taps on the back
 * button, the unsubscribe text and the pay button to the fragment's onViewClicked. The constructor
 * must run after the layout holding these ids is inflated. unbind then nulls every bound field and
 * removes the three click listeners. unbind may run only once, because a second call throws.
 */
package com.welraro.groundsman.membership.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

/**
 * Class to bind view with there ids
 */
public class MemberShipFragment_ViewBinding implements Unbinder {
  private MemberShipFragment target;

  /**
   * Holds the back button, so unbind can detach the listener set on it.
   */
  private View view7f090081;

  /**
   * Holds the unsubscribe text, so unbind can detach its listener.
   */
  private View view7f0903e7;

  /**
   * Holds the pay button, so unbind can detach its listener.
   */
  private View view7f090284;

  public MemberShipFragment_ViewBinding(final MemberShipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f090081 = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in a single call, with the same
    // required-view check.
    target.parentHeader = Utils.findRequiredViewAsType(source, R.id.parent_header, "field 'parentHeader'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lableStatus = Utils.findRequiredViewAsType(source, R.id.lableStatus, "field 'lableStatus'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.lableExpires = Utils.findRequiredViewAsType(source, R.id.lableExpires, "field 'lableExpires'", TextView.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tvExpiry, "field 'tvExpiry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUnsub, "field 'tvUnsub' and method 'onViewClicked'");
    target.tvUnsub = Utils.castView(view, R.id.tvUnsub, "field 'tvUnsub'", TextView.class);
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.membershipLayout = Utils.findRequiredViewAsType(source, R.id.membership_layout, "field 'membershipLayout'", LinearLayout.class);
    target.recurring = Utils.findRequiredViewAsType(source, R.id.recurring, "field 'recurring'", AppCompatCheckBox.class);
    target.currentPlans = Utils.findRequiredViewAsType(source, R.id.current_plans, "field 'currentPlans'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberShipFragment target = this.target;
    // target is cleared before anything else, so a repeated call stops here instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a destroyed layout.
    target.backBtn = null;
    target.parentHeader = null;
    target.tvName = null;
    target.lableStatus = null;
    target.tvstatus = null;
    target.lableExpires = null;
    target.tvExpiry = null;
    target.tvUnsub = null;
    target.recyclerView = null;
    target.pay = null;
    target.membershipLayout = null;
    target.recurring = null;
    target.currentPlans = null;

    // Removing each listener drops the anonymous class's reference to the fragment. The view is
    // then released.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
  }
}
