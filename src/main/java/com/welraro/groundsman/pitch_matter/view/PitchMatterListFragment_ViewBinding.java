/*
 * Binds PitchMatterListFragment's five view fields from a root view. Clicks on the back and create
 * buttons both go to the fragment's single onViewClicked(View), which receives the clicked view so
 * it can switch on its id. unbind clears the fields and both listeners, and it throws if called a
 * second time.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoRegular;

public class PitchMatterListFragment_ViewBinding implements Unbinder {
  private PitchMatterListFragment target;

  /**
   * Holds the back button view so unbind can detach its listener after the fragment field is
   * cleared.
   */
  private View view2131296385;

  /**
   * Holds the create button view for the same reason.
   */
  private View view2131296916;

  public PitchMatterListFragment_ViewBinding(final PitchMatterListFragment target, View source) {
    this.target = target;

    // Reused for both clickable lookups. Each one is cast and stored before the variable is
    // overwritten.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.pitchMatterRecyclerView = Utils.findRequiredViewAsType(source, R.id.pitch_matter_recycler_view, "field 'pitchMatterRecyclerView'", RecyclerView.class);
    target.pitchMatterLayout = Utils.findRequiredViewAsType(source, R.id.pitch_matter_layout, "field 'pitchMatterLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can tell which button was pressed.
        target.onViewClicked(p0);
      }
    });
    // A missing create button makes this lookup throw before any listener is attached to it.
    view = Utils.findRequiredView(source, R.id.pitch_matter_create, "field 'pitchMatterCreate' and method 'onViewClicked'");
    target.pitchMatterCreate = Utils.castView(view, R.id.pitch_matter_create, "field 'pitchMatterCreate'", ImageView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // noData only needs a lookup and a type check, and gets no listener.
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextViewRobotoRegular.class);
  }

  @Override
  public void unbind() {
    PitchMatterListFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first makes any later unbind call fail at the check above.
    this.target = null;

    target.pitchMatterRecyclerView = null;
    target.pitchMatterLayout = null;
    target.backBtn = null;
    target.pitchMatterCreate = null;
    target.noData = null;

    // Both anonymous listeners refer to target, so each is detached to stop the views from holding
    // the fragment.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
  }
}
