/*
 * Connects a PitchMatterDetailedFragment's annotated fields to views inside a given root view, and
 * later disconnects them. The constructor looks up each view by id and fails at once if a required
 * view is missing or has the wrong type. It also attaches a debounced click listener to the back
 * button that calls the fragment's onViewClicked. unbind nulls every field and removes that
 * listener, and it can run only once for each binding instance.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;

public class PitchMatterDetailedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private PitchMatterDetailedFragment target;

  /**
   * Holds the back button view so unbind can still remove its listener after the fragment's
   * backBtn field has been nulled.
   */
  private View view2131296385;

  public PitchMatterDetailedFragment_ViewBinding(final PitchMatterDetailedFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws if it is not.
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131296385 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled. The debounce is shared by all such listeners, so a fast double tap does not
    // start two fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are only looked up and checked against their type, and none of them gets
    // a listener.
    target.venueText = Utils.findRequiredViewAsType(source, R.id.venue_text, "field 'venueText'", TextViewRobotoMedium.class);
    target.detailedDate = Utils.findRequiredViewAsType(source, R.id.detailed_date, "field 'detailedDate'", TextViewRobotoRegular.class);
    target.titleDate = Utils.findRequiredViewAsType(source, R.id.title_date, "field 'titleDate'", RelativeLayout.class);
    target.detailedImage = Utils.findRequiredViewAsType(source, R.id.detailed_image, "field 'detailedImage'", ImageView.class);
    target.detailedText = Utils.findRequiredViewAsType(source, R.id.detailed_text, "field 'detailedText'", TextViewRobotoRegular.class);
    target.pmDetailedLayout = Utils.findRequiredViewAsType(source, R.id.pm_detailed_layout, "field 'pmDetailedLayout'", LinearLayout.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", ImageView.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'drawerMenu'", RelativeLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextViewRobotoMedium.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.addNotes = Utils.findRequiredViewAsType(source, R.id.add_notes, "field 'addNotes'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextViewRobotoRegular.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", ImageView.class);
    target.parentHeader = Utils.findRequiredViewAsType(source, R.id.parent_header, "field 'parentHeader'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewRobotoRegular.class);
    target.solutionsHeader = Utils.findRequiredViewAsType(source, R.id.pmSolutionsHeader, "field 'solutionsHeader'", TextView.class);
    target.solutionsValue = Utils.findRequiredViewAsType(source, R.id.pmSolutions, "field 'solutionsValue'", TextView.class);
  }

  @Override
  public void unbind() {
    PitchMatterDetailedFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the fragment reachable, even
    // if a later step throws.
    this.target = null;

    target.backBtn = null;
    target.venueText = null;
    target.detailedDate = null;
    target.titleDate = null;
    target.detailedImage = null;
    target.detailedText = null;
    target.pmDetailedLayout = null;
    target.leftBtn = null;
    target.drawerMenu = null;
    target.headerText = null;
    target.headerIcon = null;
    target.addNotes = null;
    target.edit = null;
    target.notification = null;
    target.parentHeader = null;
    target.tvTitle = null;
    target.solutionsHeader = null;
    target.solutionsValue = null;

    // The anonymous listener refers to target, so it is detached so that the view no longer holds
    // the fragment.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
