/*
 * Connects MessageListFragment's view fields and click handler to an inflated layout. The
 * constructor finds each required view by id and stores it in the fragment. The back arrow and the
 * create button get debouncing listeners that forward to onViewClicked, which branches on the view
 * id. unbind() clears the fields and listeners exactly once.
 */
package com.welraro.groundsman.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  /**
   * These keep the two clickable views so unbind() can detach their listeners.
   */
  private View view7f090081;

  private View view7f09022b;

  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the id or the view has the wrong type; the quoted text names
    // the field in the error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler, the layout and the no-data label only fill fields and get no listener.
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'messageRecyclerView'", RecyclerView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message_create, "field 'messageCreate' and method 'onViewClicked'");
    target.messageCreate = Utils.castView(view, R.id.message_create, "field 'messageCreate'", ImageView.class);
    view7f09022b = view;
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
    MessageListFragment target = this.target;
    // A second unbind throws instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.messageRecyclerView = null;
    target.messageLayout = null;
    target.messageCreate = null;
    target.noData = null;

    // Detaching the listeners stops the views from keeping the fragment reachable.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
  }
}
