/*
 * Connects the fragment's fields to views in its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type, stores it on the target, and routes backBtn
 * clicks to onViewClicked through a debouncing listener. unbind reverses this: it nulls the
 * target's view fields, removes the click listener, and can run only once per binding.
 */
package com.welraro.groundsman.shared_assessment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class SharedAssessmentFragment_ViewBinding implements Unbinder {
  private SharedAssessmentFragment target;

  /**
   * Kept apart from target.backBtn so unbind can still remove the listener after that field is
   * nulled.
   */
  private View backBtnView;

  public SharedAssessmentFragment_ViewBinding(final SharedAssessmentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string is
    // used in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sharedAssessmentRecycler = Utils.findRequiredViewAsType(source, R.id.shared_assessment_recycler, "field 'sharedAssessmentRecycler'", RecyclerView.class);
    target.sharesAssessmentLayout = Utils.findRequiredViewAsType(source, R.id.shares_assessment_layout, "field 'sharesAssessmentLayout'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedAssessmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.sharedAssessmentRecycler = null;
    target.sharesAssessmentLayout = null;
    target.noData = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
