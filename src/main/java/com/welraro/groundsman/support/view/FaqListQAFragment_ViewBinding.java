/*
 * Finds each bound view of a FaqListQAFragment layout by id, stores it in the fragment's fields
 * and sends back-button clicks to onViewClicked. unbind reverses this and may be called only once.
 */
package com.welraro.groundsman.support.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoRegular;

public class FaqListQAFragment_ViewBinding implements Unbinder {
  private FaqListQAFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View backBtnView;

  public FaqListQAFragment_ViewBinding(final FaqListQAFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nameTest = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTest'", TextViewRobotoRegular.class);
    target.faqCatList = Utils.findRequiredViewAsType(source, R.id.faq_cat_list, "field 'faqCatList'", RecyclerView.class);
    target.faqListLayout = Utils.findRequiredViewAsType(source, R.id.faq_list_layout, "field 'faqListLayout'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaqListQAFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.nameTest = null;
    target.faqCatList = null;
    target.faqListLayout = null;
    target.arrow = null;

    // Removes whatever click listener the button holds at this point.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
