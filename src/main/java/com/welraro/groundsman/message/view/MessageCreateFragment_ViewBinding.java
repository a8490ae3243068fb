/*
 * Connects MessageCreateFragment's view fields and click handler to an inflated layout. The
 * constructor looks up each required view by id, casts it and stores it in the fragment. Four of
 * the views also get a debouncing click listener that forwards to target.onViewClicked. unbind()
 * must be called once, after the view is no longer needed: it clears the fragment's fields and
 * detaches the listeners, and a second call throws.
 */
package com.welraro.groundsman.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class MessageCreateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind() sets it to null to mark them cleared.
   */
  private MessageCreateFragment target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners later.
   */
  private View view7f090081;

  private View view7f090321;

  private View view7f0903fa;

  private View view7f090328;

  /**
   * findRequiredView and castView throw when the id is missing or the view has the wrong type, and
   * the quoted string names the field in that error.
   */
  public MessageCreateFragment_ViewBinding(final MessageCreateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f090081 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_user, "field 'searchUser' and method 'onViewClicked'");
    target.searchUser = Utils.castView(view, R.id.search_user, "field 'searchUser'", TextView.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields; they get no listener, so no view reference is kept for them.
    target.msgSubject = Utils.findRequiredViewAsType(source, R.id.msg_subject, "field 'msgSubject'", EditTextRobotoRegular.class);
    target.choosePrioritySpinner = Utils.findRequiredViewAsType(source, R.id.choose_priority_spinner, "field 'choosePrioritySpinner'", AppCompatSpinner.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", EditTextRobotoRegular.class);
    view = Utils.findRequiredView(source, R.id.upload_doc, "field 'uploadDoc' and method 'onViewClicked'");
    target.uploadDoc = Utils.castView(view, R.id.upload_doc, "field 'uploadDoc'", ButtonRegular.class);
    view7f0903fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ButtonRegular.class);
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageCreateLayout = Utils.findRequiredViewAsType(source, R.id.message_create_layout, "field 'messageCreateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageCreateFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view hierarchy after it is
    // destroyed.
    target.backBtn = null;
    target.searchUser = null;
    target.msgSubject = null;
    target.choosePrioritySpinner = null;
    target.msgContent = null;
    target.uploadDoc = null;
    target.send = null;
    target.messageCreateLayout = null;

    // Removing the listeners drops the views' references back to the fragment.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
  }
}
