/*
 * Finds the back button, the sub-category list and the no-data text of a FaqSubCatFragment layout,
 * stores them in its fields and sends button clicks to onViewClicked. unbind clears the fields and
 * the listener, and may be called only once.
 */
package com.welraro.groundsman.support.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class FaqSubCatFragment_ViewBinding implements Unbinder {
  private FaqSubCatFragment target;

  private View backBtnView;

  public FaqSubCatFragment_ViewBinding(final FaqSubCatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.faqSubCatList = Utils.findRequiredViewAsType(source, R.id.faq_sub_cat_list, "field 'faqSubCatList'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqSubCatFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.faqSubCatList = null;
    target.noData = null;

    // Removes the listener through the saved view reference, since the target's field is already
    // cleared.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
