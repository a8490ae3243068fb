/*
 * Binds the views of a VenueListFragment layout to that fragment's fields and wires three click
 * listeners, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * in the given source view and assigns it to the fragment. The fragment's layout must therefore
 * already be inflated and contain every id listed. unbind() reverses this by clearing the
 * fragment's view fields and detaching the listeners, and it may be called only once per binding.
 */
package com.welraro.groundsman.extra_work.getvenue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoMedium;

public class VenueListFragment_ViewBinding implements Unbinder {
  private VenueListFragment target;

  /**
   * Kept so that unbind() can detach the click listeners after the fragment's fields are cleared.
   */
  private View submitView;
  private View backView;
  private View addVenueView;

  public VenueListFragment_ViewBinding(final VenueListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception carrying the quoted field description when the id
    // is missing or the view has another type.
    target.venueListText = Utils.findRequiredViewAsType(source, R.id.venu_list, "field 'venueListText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // All three clickable views share onViewClicked, so the fragment must branch on the id of the
    // clicked view. The debouncing listener ignores repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextViewRobotoMedium.class);
    target.venueLayout = Utils.findRequiredViewAsType(source, R.id.venue_layoutMain, "field 'venueLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_venue, "field 'addVenue' and method 'onViewClicked'");
    target.addVenue = Utils.castView(view, R.id.add_venue, "field 'addVenue'", TextView.class);
    addVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VenueListFragment target = this.target;
    // A second unbind() throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueListText = null;
    target.submit = null;
    target.backBtn = null;
    target.headerText = null;
    target.venueLayout = null;
    target.addVenue = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    addVenueView.setOnClickListener(null);
    addVenueView = null;
  }
}
