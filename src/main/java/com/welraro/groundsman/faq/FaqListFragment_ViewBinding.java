/*
 * Binds FaqListFragment's back button, FAQ recycler view and layout from a given root view, and
 * removes those bindings in unbind. The back button gets a debounced listener that calls the
 * fragment's no-argument onViewClicked, and the button view is kept so unbind can detach it.
 */
package com.welraro.groundsman.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

/**
 * Constructor initialize all views used by FaqListFragment fragment.
 */
public class FaqListFragment_ViewBinding implements Unbinder {
    private FaqListFragment target;

    private View viewBackBtn;

    public FaqListFragment_ViewBinding(final FaqListFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time with an IllegalStateException carrying this description if the
        // inflated layout lacks the id.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.faqListRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_list_recyclerView, "field 'faqListRecyclerView'", RecyclerView.class);
        target.faqListLayout = Utils.findRequiredViewAsType(source, R.id.faq_list_layout, "field 'faqListLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaqListFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the already-nulled
        // viewBackBtn.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.faqListRecyclerView = null;
        target.faqListLayout = null;

        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
