/*
 * Connects AddNoteListFragment to its layout: the constructor finds the header, add button and
 * list by id in the given root, stores them in the fragment's fields and routes the add button's
 * clicks to onViewClicked. unbind reverses this once, nulling the fields and removing the click
 * listener; calling it again throws.
 */
package com.welraro.groundsman.list_add_notes.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class AddNoteListFragment_ViewBinding implements Unbinder {
  private AddNoteListFragment target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View view7f090057;

  @UiThread
  public AddNoteListFragment_ViewBinding(final AddNoteListFragment target, View source) {
    this.target = target;

    View view;
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_notes, "field 'addNotes' and method 'onViewClicked'");
    target.addNotes = Utils.castView(view, R.id.add_notes, "field 'addNotes'", ImageView.class);
    view7f090057 = view;
    // The debouncing listener drops clicks that follow too closely on a handled one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listNoteRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_note_recycler_view, "field 'listNoteRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.addNotes = null;
    target.listNoteRecyclerView = null;

    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
