/*
 * Binds HomeFragment's views to its fields and sends their clicks to the fragment's single
 * onViewClicked handler; unbind undoes this. The constructor looks up each view in the source
 * layout by id and stores it in the matching fragment field. It also keeps a private reference to
 * every clickable view so that unbind can later remove the listeners. The constructor must run
 * once per inflated layout, and unbind may run only once after it.
 */
package com.welraro.groundsman.dashboard.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets this to null, which also marks the
   * bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Each view7f… field holds one clickable view found in the constructor, kept only so unbind can
   * detach its listener. Fifteen of them match the fifteen setOnClickListener calls.
   */
  private View view7f090358;

  private View view7f09032f;

  private View view7f090421;

  private View view7f090416;

  private View view7f090229;

  private View view7f090077;

  private View view7f090359;

  private View view7f090330;

  private View view7f090422;

  private View view7f090417;

  private View view7f09022a;

  private View view7f090226;

  private View view7f090292;

  private View view7f09026a;

  private View view7f090293;

  /**
   * Binds views in order; the first id missing from source stops the constructor with an
   * exception, leaving the fragment partly bound.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView, using the quoted field name in the message.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View can be stored in a
    // field, kept for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.start_self_assessment, "field 'startSelfAssessment' and method 'onViewClicked'");
    target.startSelfAssessment = Utils.castView(view, R.id.start_self_assessment, "field 'startSelfAssessment'", RelativeLayout.class);
    view7f090358 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards the clicked view itself, so onViewClicked must tell its callers
        // apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_assessment, "field 'sharedAssessment' and method 'onViewClicked'");
    target.sharedAssessment = Utils.castView(view, R.id.shared_assessment, "field 'sharedAssessment'", RelativeLayout.class);
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_results, "field 'viewResults' and method 'onViewClicked'");
    target.viewResults = Utils.castView(view, R.id.view_results, "field 'viewResults'", RelativeLayout.class);
    view7f090421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_notes, "field 'viewNotes' and method 'onViewClicked'");
    target.viewNotes = Utils.castView(view, R.id.view_notes, "field 'viewNotes'", RelativeLayout.class);
    view7f090416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_consultant, "field 'messageConsultant' and method 'onViewClicked'");
    target.messageConsultant = Utils.castView(view, R.id.message_consultant, "field 'messageConsultant'", RelativeLayout.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two layouts are only bound to fields and get no click listener, so unbind clears their
    // fields but keeps no extra view reference.
    target.groundManagerLayout = Utils.findRequiredViewAsType(source, R.id.ground_manager_layout, "field 'groundManagerLayout'", LinearLayout.class);
    target.groundIndependentManagerLayout = Utils.findRequiredViewAsType(source, R.id.ground_independent_manager_layout, "field 'groundIndependentManagerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.assessment_req1, "field 'assessmentReq1' and method 'onViewClicked'");
    target.assessmentReq1 = Utils.castView(view, R.id.assessment_req1, "field 'assessmentReq1'", RelativeLayout.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_self_assessment1, "field 'startSelfAssessment1' and method 'onViewClicked'");
    target.startSelfAssessment1 = Utils.castView(view, R.id.start_self_assessment1, "field 'startSelfAssessment1'", RelativeLayout.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_assessment1, "field 'sharedAssessment1' and method 'onViewClicked'");
    target.sharedAssessment1 = Utils.castView(view, R.id.shared_assessment1, "field 'sharedAssessment1'", RelativeLayout.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_results1, "field 'viewResults1' and method 'onViewClicked'");
    target.viewResults1 = Utils.castView(view, R.id.view_results1, "field 'viewResults1'", RelativeLayout.class);
    view7f090422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_notes1, "field 'viewNotes1' and method 'onViewClicked'");
    target.viewNotes1 = Utils.castView(view, R.id.view_notes1, "field 'viewNotes1'", RelativeLayout.class);
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_consultant1, "field 'messageConsultant1' and method 'onViewClicked'");
    target.messageConsultant1 = Utils.castView(view, R.id.message_consultant1, "field 'messageConsultant1'", RelativeLayout.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.membership1, "field 'membership1' and method 'onViewClicked'");
    target.membership1 = Utils.castView(view, R.id.membership1, "field 'membership1'", RelativeLayout.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pitch_matter, "field 'pitchMatter' and method 'onViewClicked'");
    target.pitchMatter = Utils.castView(view, R.id.pitch_matter, "field 'pitchMatter'", RelativeLayout.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification, "field 'notification' and method 'onViewClicked'");
    target.notification = Utils.castView(view, R.id.notification, "field 'notification'", ImageView.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // pitch_matter1 is looked up only to attach the click handler; no fragment field receives it,
    // so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.pitch_matter1, "method 'onViewClicked'");
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every bound fragment field and detaches all fifteen click listeners, so the fragment
   * stops holding the views after its layout is destroyed.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment fields, so a call that arrives later hits the check
    // above even if this call has not finished.
    this.target = null;

    target.headerText = null;
    target.startSelfAssessment = null;
    target.sharedAssessment = null;
    target.viewResults = null;
    target.viewNotes = null;
    target.messageConsultant = null;
    target.groundManagerLayout = null;
    target.groundIndependentManagerLayout = null;
    target.assessmentReq1 = null;
    target.startSelfAssessment1 = null;
    target.sharedAssessment1 = null;
    target.viewResults1 = null;
    target.viewNotes1 = null;
    target.messageConsultant1 = null;
    target.membership1 = null;
    target.pitchMatter = null;
    target.notification = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which holds target.
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
    view7f090421.setOnClickListener(null);
    view7f090421 = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f090422.setOnClickListener(null);
    view7f090422 = null;
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
  }
}
