/*
 * Binds the fragment's views and click handlers by id, and later undoes that binding. The
 * constructor finds each required view, casts it to the field's type and stores it on the
 * fragment. The three clickable views get debounced listeners that all forward to onViewClicked,
 * and the views are kept here so unbind can detach them. unbind clears the fragment's fields and
 * listeners and may be called only once per binding.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;

public class PitchMatterCreateFragment_ViewBinding implements Unbinder {
  private PitchMatterCreateFragment target;

  private View backBtnClickView;
  private View pmUploadDocsClickView;
  private View createPmClickView;

  @UiThread
  public PitchMatterCreateFragment_ViewBinding(final PitchMatterCreateFragment target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks the id, this throws with the description string naming the field and
    // method, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap forwards a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priority = Utils.findRequiredViewAsType(source, R.id.priority, "field 'priority'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.pm_upload_docs, "field 'pmUploadDocs' and method 'onViewClicked'");
    target.pmUploadDocs = Utils.castView(view, R.id.pm_upload_docs, "field 'pmUploadDocs'", ButtonRegular.class);
    pmUploadDocsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_pm, "field 'createPm' and method 'onViewClicked'");
    target.createPm = Utils.castView(view, R.id.create_pm, "field 'createPm'", ButtonRegular.class);
    createPmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.createSupportLayout = Utils.findRequiredViewAsType(source, R.id.create_support_layout, "field 'createSupportLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PitchMatterCreateFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.priority = null;
    target.pmUploadDocs = null;
    target.createPm = null;
    target.createSupportLayout = null;

    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    pmUploadDocsClickView.setOnClickListener(null);
    pmUploadDocsClickView = null;
    createPmClickView.setOnClickListener(null);
    createPmClickView = null;
  }
}
