/*
 * Binds the support-create screen's views into a SupportCreateFragment. The constructor looks up
 * the back button, the subject and message fields, the priority spinner, the submit button, the
 * outer layout and the upload button in the inflated layout, and stores each in the fragment.
 * Clicks on the back, submit and upload views are all sent to the fragment's single onViewClicked
 * handler. Those three views are also held here so that unbind can remove their listeners. The
 * layout must already be inflated when this is constructed, and unbind may run only once.
 */
package com.welraro.groundsman.support.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class SupportCreateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets this to null, and that null is how a repeated unbind
   * is detected.
   */
  private SupportCreateFragment target;

  /**
   * Back button view, kept only so unbind can remove its click listener.
   */
  private View view7f0a0059;

  /**
   * Submit button view, kept only for listener removal in unbind.
   */
  private View view7f0a0280;

  /**
   * Upload button view, kept only for listener removal in unbind.
   */
  private View view7f0a03e5;

  public SupportCreateFragment_ViewBinding(final SupportCreateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, so binding fails at once
    // instead of leaving a null field. The description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a0059 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps. The fragment's handler then
    // tells the three clickable views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and checked against the expected class in one call. A
    // view of the wrong type throws.
    target.subjectCreate = Utils.findRequiredViewAsType(source, R.id.subject_create, "field 'subjectCreate'", EditTextRobotoRegular.class);
    target.messageCreate = Utils.findRequiredViewAsType(source, R.id.message_create, "field 'messageCreate'", EditTextRobotoRegular.class);
    target.colorPrioritySpinner = Utils.findRequiredViewAsType(source, R.id.color_priority, "field 'colorPrioritySpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.support_create_submit, "field 'supportCreateSubmit' and method 'onViewClicked'");
    target.supportCreateSubmit = Utils.castView(view, R.id.support_create_submit, "field 'supportCreateSubmit'", ButtonRegular.class);
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.createSupportLayout = Utils.findRequiredViewAsType(source, R.id.create_support_layout, "field 'createSupportLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_docs, "field 'uploadDocs' and method 'onViewClicked'");
    target.uploadDocs = Utils.castView(view, R.id.upload_docs, "field 'uploadDocs'", Button.class);
    view7f0a03e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupportCreateFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.subjectCreate = null;
    target.messageCreate = null;
    target.colorPrioritySpinner = null;
    target.supportCreateSubmit = null;
    target.createSupportLayout = null;
    target.uploadDocs = null;

    // Detaching the listeners stops the held views from calling back into the fragment after
    // unbinding.
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
    view7f0a03e5.setOnClickListener(null);
    view7f0a03e5 = null;
  }
}
