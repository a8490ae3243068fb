package com.welraro.groundsman.offlinedata.venue;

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

/**
 * Binds the offline venue picker and routes clicks on submit, backBtn and add_venue to
 * OfflineVenueListFragment.onViewClicked. Each lookup is required: a missing id or another view
 * type throws IllegalStateException naming the field.
 */
public class OfflineVenueListFragment_ViewBinding implements Unbinder {
  private OfflineVenueListFragment target;

  /**
   * Clickable views are kept so unbind() can detach their listeners, which hold a reference to the
   * target.
   */
  private View addVenueView;
  private View backBtnView;
  private View submitView;

  public OfflineVenueListFragment_ViewBinding(final OfflineVenueListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_venue, "field 'addVenue' and method 'onViewClicked'");
    target.addVenue = Utils.castView(view, R.id.add_venue, "field 'addVenue'", TextView.class);
    addVenueView = view;
    // Every clickable view calls the same onViewClicked, which tells them apart by the clicked
    // view's id. DebouncingOnClickListener drops repeat taps until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.venueLayout = Utils.findRequiredViewAsType(source, R.id.venue_layoutMain, "field 'venueLayout'", RelativeLayout.class);
    target.venueListText = Utils.findRequiredViewAsType(source, R.id.venu_list, "field 'venueListText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextViewRobotoMedium.class);
  }

  @Override
  public void unbind() {
    OfflineVenueListFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addVenue = null;
    target.backBtn = null;
    target.venueLayout = null;
    target.venueListText = null;
    target.submit = null;
    target.headerText = null;

    // Removing the listeners drops their captured target reference, so the views no longer keep
    // it reachable.
    addVenueView.setOnClickListener(null);
    addVenueView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
