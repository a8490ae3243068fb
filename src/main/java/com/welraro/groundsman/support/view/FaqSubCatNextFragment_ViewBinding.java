/*
 * Generated ButterKnife binding that copies the four views of the fragment layout into the
 * fragment's fields and routes back button clicks to onViewClicked. The constructor runs from
 * ButterKnife.bind and fails if a required view id is absent from the layout. unbind reverses this
 * once, nulling the fields and removing the click listener.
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

public class FaqSubCatNextFragment_ViewBinding implements Unbinder {
  private FaqSubCatNextFragment target;

  private View backBtnView;

  public FaqSubCatNextFragment_ViewBinding(final FaqSubCatNextFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.faqSubCatNextList = Utils.findRequiredViewAsType(source, R.id.faq_sub_cat_next_list, "field 'faqSubCatNextList'", RecyclerView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.nameOfCat = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameOfCat'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqSubCatNextFragment target = this.target;
    // The first call nulls the target, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.faqSubCatNextList = null;
    target.arrow = null;
    target.nameOfCat = null;

    // Removing the listener stops the view from holding a reference to the fragment through it.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
