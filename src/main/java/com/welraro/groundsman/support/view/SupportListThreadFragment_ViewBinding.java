/*
 * Connects the fragment's view fields to views in its inflated layout, and routes clicks on the
 * back and send buttons to onViewClicked. Building it fills every field; unbind undoes this, and
 * it can run only once.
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
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class SupportListThreadFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SupportListThreadFragment target;

    /**
     * Clicked views kept so that unbind can remove their listeners.
     */
    private View viewBackBtn;
    private View viewChatUpload;

    public SupportListThreadFragment_ViewBinding(final SupportListThreadFragment target, View source) {
        this.target = target;

        View view;
        // A missing view fails here with this description, naming the field and method that need
        // it.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        viewBackBtn = view;
        // Clicks reach the fragment through ButterKnife's debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each view is looked up by id and cast to its field's type in one step.
        target.supportListThreadLayout = Utils.findRequiredViewAsType(source, R.id.support_list_thread, "field 'supportListThreadLayout'", RelativeLayout.class);
        target.chatMessage = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chatMessage'", EditTextRobotoRegular.class);
        view = Utils.findRequiredView(source, R.id.chat_upload, "field 'chatUpload' and method 'onViewClicked'");
        target.chatUpload = Utils.castView(view, R.id.chat_upload, "field 'chatUpload'", ImageView.class);
        viewChatUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatRecyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        target.chatImage = Utils.findRequiredViewAsType(source, R.id.chat_image, "field 'chatImage'", ImageView.class);
        target.layoutSubject = Utils.findRequiredViewAsType(source, R.id.layout_subject, "field 'layoutSubject'", TextView.class);
    }

    @Override
    public void unbind() {
        SupportListThreadFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so that fragment code running after onDestroyView sees no
        // stale views.
        target.backBtn = null;
        target.supportListThreadLayout = null;
        target.chatMessage = null;
        target.chatUpload = null;
        target.bottomLayout = null;
        target.chatRecyclerView = null;
        target.noData = null;
        target.chatImage = null;
        target.layoutSubject = null;

        // Removing the listeners stops these views from calling back into the fragment.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewChatUpload.setOnClickListener(null);
        viewChatUpload = null;
    }
}
