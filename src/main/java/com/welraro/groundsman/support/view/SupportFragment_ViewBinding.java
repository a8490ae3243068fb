/*
 * Binds SupportFragment's views. The constructor looks up the back button, the support, FAQ and
 * turf rows, the FAQ list and the outer layout, and stores each in the fragment. Clicks on the
 * back button and the three rows are routed to the fragment's onViewClicked. The four clickable
 * views are held here so that unbind can remove their listeners. unbind nulls the fragment's
 * fields and may run only once.
 */
package com.welraro.groundsman.support.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class SupportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is cleared on unbind, and that null marks the bindings as
   * already released.
   */
  private SupportFragment target;

  /**
   * This and the next three fields hold the clickable views only so that unbind can detach their
   * listeners. They are not read anywhere else.
   */
  private View view7f0a0059;

  private View view7f0a0280;

  private View view7f0a05cb;

  private View view7f0a05cc;

  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws during construction, and the message names
    // the field involved.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f0a0059 = view;
    // Every listener forwards to the same handler through ButterKnife's debouncing base class,
    // which drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_raw_layout, "field 'supportRawLayout' and method 'onViewClicked'");
    target.supportRawLayout = Utils.castView(view, R.id.support_raw_layout, "field 'supportRawLayout'", RelativeLayout.class);
    view7f0a05cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_raw_layout, "field 'faqRawLayout' and method 'onViewClicked'");
    target.faqRawLayout = Utils.castView(view, R.id.faq_raw_layout, "field 'faqRawLayout'", RelativeLayout.class);
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turf_raw_layout, "field 'turfRawLayout' and method 'onViewClicked'");
    target.turfRawLayout = Utils.castView(view, R.id.turf_raw_layout, "field 'turfRawLayout'", RelativeLayout.class);
    view7f0a05cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The FAQ list and the outer layout take no clicks, so they are only fetched and type-checked.
    target.faqRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_recycler_view, "field 'faqRecyclerView'", RecyclerView.class);
    target.supportLayout = Utils.findRequiredViewAsType(source, R.id.support_layout, "field 'supportLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.supportRawLayout = null;
    target.faqRawLayout = null;
    target.turfRawLayout = null;
    target.faqRecyclerView = null;
    target.supportLayout = null;

    // Listener removal runs after the fragment's fields are cleared. Each held view is then
    // released.
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;
    view7f0a05cb.setOnClickListener(null);
    view7f0a05cb = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
    view7f0a05cc.setOnClickListener(null);
    view7f0a05cc = null;
  }
}
