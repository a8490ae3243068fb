/*
 * Connects AllImageListFragment's fields and its click handler to the inflated layout. The
 * constructor looks up each required view, assigns it to the fragment, and gives backBtn and
 * addImage debouncing click listeners that forward to onViewClicked. It keeps the two clickable
 * views so unbind can remove their listeners and clear the fragment's references.
 */
package com.welraro.groundsman.multiple_image_list.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

public class AllImageListFragment_ViewBinding implements Unbinder {
    private AllImageListFragment target;

    private View view7f090081;

    private View view7f090052;

    public AllImageListFragment_ViewBinding(final AllImageListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addImage, "field 'addImage' and method 'onViewClicked'");
        target.addImage = Utils.castView(view, R.id.addImage, "field 'addImage'", ImageView.class);
        view7f090052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AllImageListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.imageRecyclerView = null;
        target.addImage = null;

        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f090052.setOnClickListener(null);
        view7f090052 = null;
    }
}
