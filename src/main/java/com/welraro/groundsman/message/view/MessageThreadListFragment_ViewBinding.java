/*
 * Connects MessageThreadListFragment's annotated fields to views found by id in the inflated
 * layout, and routes clicks on backBtn and chat_upload to its onViewClicked. The constructor
 * performs every lookup at once and fails if any required view is absent or of the wrong type.
 * unbind reverses the work, clearing the fragment's fields and detaching both click listeners, and
 * may run only once per binding.
 */
package com.welraro.groundsman.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class MessageThreadListFragment_ViewBinding implements Unbinder {
    private MessageThreadListFragment target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View view7f090081;
    private View view7f0900e6;

    public MessageThreadListFragment_ViewBinding(final MessageThreadListFragment target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is not found under source; the description string
        // names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        view7f090081 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
        // onViewClicked, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The AsType lookup also checks the view's class and throws if it does not match.
        target.msgChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_chat_recycler_view, "field 'msgChatRecyclerView'", RecyclerView.class);
        target.chatMessage = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chatMessage'", EditTextRobotoRegular.class);
        view = Utils.findRequiredView(source, R.id.chat_upload, "field 'chatUpload' and method 'onViewClicked'");
        target.chatUpload = Utils.castView(view, R.id.chat_upload, "field 'chatUpload'", ImageView.class);
        view7f0900e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.messageListThread = Utils.findRequiredViewAsType(source, R.id.message_list_thread, "field 'messageListThread'", LinearLayout.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        target.chatImage = Utils.findRequiredViewAsType(source, R.id.chat_image, "field 'chatImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageThreadListFragment target = this.target;
        if (target == null) {
            // A second unbind on the same binding ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the binding cannot be reused even if a later
        // step throws.
        this.target = null;

        target.backBtn = null;
        target.msgChatRecyclerView = null;
        target.chatMessage = null;
        target.chatUpload = null;
        target.messageListThread = null;
        target.noData = null;
        target.chatImage = null;

        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
    }
}
