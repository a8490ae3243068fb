/*
 * Connects ViewNotesFragment's bound fields to views in its inflated layout and sends clicks on
 * the back and create buttons to onViewClicked. ButterKnife.bind creates it and unbind undoes it.
 * The constructor fails with an exception if a required view is missing or has the wrong type;
 * unbind clears every assigned field and removes both click listeners.
 */
package com.welraro.groundsman.extra_work.view_notes.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class ViewNotesFragment_ViewBinding implements Unbinder {
    private ViewNotesFragment target;
    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View view7f090081;
    private View view7f090267;

    @UiThread
    public ViewNotesFragment_ViewBinding(final ViewNotesFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        view7f090081 = view;
        // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not navigate
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.addNotes = Utils.findRequiredViewAsType(source, R.id.add_notes, "field 'addNotes'", ImageView.class);
        target.viewNotesRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_notes_recycler_view, "field 'viewNotesRecyclerView'", RecyclerView.class);
        target.viewNotLayout = Utils.findRequiredViewAsType(source, R.id.view_not_layout, "field 'viewNotLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.notes_create, "field 'notesCreate' and method 'onViewClicked'");
        target.notesCreate = Utils.castView(view, R.id.notes_create, "field 'notesCreate'", ImageView.class);
        view7f090267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewNotesFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backBtn = null;
        target.addNotes = null;
        target.viewNotesRecyclerView = null;
        target.viewNotLayout = null;
        target.notesCreate = null;
        target.noData = null;

        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f090267.setOnClickListener(null);
        view7f090267 = null;
    }
}
