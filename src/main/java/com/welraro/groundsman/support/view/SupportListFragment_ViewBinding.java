/*
 * Binds SupportListFragment's views. The back and add buttons are looked up, stored in the
 * fragment and routed to its onViewClicked. The list, the outer layout and the no-data text are
 * only looked up and type-checked. unbind nulls all five fields, including supportListLayout,
 * which the fragment's onSuccess tests before touching the views. It also removes both click
 * listeners, and a second call throws.
 */
package com.welraro.groundsman.support.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class SupportListFragment_ViewBinding implements Unbinder {
  private SupportListFragment target;

  /**
   * This and the next field hold the two clickable views only so that unbind can detach their
   * listeners.
   */
  private View view7f0a0059;

  private View view7f0a03a3;

  public SupportListFragment_ViewBinding(final SupportListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws, and the error message names the field.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a0059 = view;
    // Both clickable views forward to the fragment's one handler through ButterKnife's debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supportListRecyclerView = Utils.findRequiredViewAsType(source, R.id.support_list_recycler_view, "field 'supportListRecyclerView'", RecyclerView.class);
    target.supportListLayout = Utils.findRequiredViewAsType(source, R.id.support_list_layout, "field 'supportListLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.notes_create, "field 'addNotesButton' and method 'onViewClicked'");
    target.addNotesButton = Utils.castView(view, R.id.notes_create, "field 'addNotesButton'", ImageView.class);
    view7f0a03a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    SupportListFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.supportListRecyclerView = null;
    target.supportListLayout = null;
    target.addNotesButton = null;
    target.noData = null;

    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
  }
}
