/*
 * Butter Knife binder for AssessmentReqCreateFragment: its constructor finds request_layout in the
 * fragment's root view and assigns it as a RelativeLayout, throwing if that view is missing or of
 * another type. unbind clears the field, and a second call throws.
 */
package com.welraro.groundsman.extra_work.assessment__request_create;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class AssessmentReqCreateFragment_ViewBinding implements Unbinder {
  private AssessmentReqCreateFragment target;

  /**
   * A fragment has no window of its own, so this binder only takes an explicit source view, the
   * root inflated in onCreateView.
   */
  public AssessmentReqCreateFragment_ViewBinding(AssessmentReqCreateFragment target, View source) {
    this.target = target;

    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request_layout, "field 'requestLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AssessmentReqCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestLayout = null;
  }
}
