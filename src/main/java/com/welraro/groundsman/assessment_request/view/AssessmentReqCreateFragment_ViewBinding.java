/*
 * Connects AssessmentReqCreateFragment to its layout: the constructor finds each required view in
 * the source view, casts it and stores it in the fragment's fields. The back button and payment
 * button each get a click listener that forwards to the fragment's onViewClicked. unbind reverses
 * this by nulling the fields, removing both listeners and dropping the target, and it throws if
 * called a second time.
 */
package com.welraro.groundsman.assessment_request.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class AssessmentReqCreateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AssessmentReqCreateFragment target;

  /**
   * Keeps the clickable back view so unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296385;

  private View view2131296797;

  public AssessmentReqCreateFragment_ViewBinding(final AssessmentReqCreateFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no backBtn; the description text is used in that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131296385 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds and casts in one step, failing if the view is missing or of another type.
    target.dateCreate = Utils.findRequiredViewAsType(source, R.id.date_create, "field 'dateCreate'", EditTextRobotoRegular.class);
    target.venueListSpinner = Utils.findRequiredViewAsType(source, R.id.venue_list, "field 'venueListSpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.make_payment, "field 'makePayment' and method 'onViewClicked'");
    target.makePayment = Utils.castView(view, R.id.make_payment, "field 'makePayment'", ButtonRegular.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.assessmentReqCreateLayout = Utils.findRequiredViewAsType(source, R.id.assessment_req_create_layout, "field 'assessmentReqCreateLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AssessmentReqCreateFragment target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.dateCreate = null;
    target.venueListSpinner = null;
    target.makePayment = null;
    target.assessmentReqCreateLayout = null;

    // Listeners are removed so the detached views no longer call back into the fragment.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
  }
}
