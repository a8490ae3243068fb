/*
 * Shows one row for each message conversation in a RecyclerView, drawing from a list that the
 * caller owns. On each bind the code reads the logged-in user from preferences. It then shows the
 * sender's or the receiver's name and picture, depending on which side of the message that user is
 * on. The read state sets the text style, a positive unread count shows a badge, and the priority
 * string colours a side strip. Tapping a row stores the conversation's id, priority and subject in
 * static WebUrlConstants fields and also in fragment arguments. It then swaps
 * MessageThreadListFragment into fragment_container.
 */
package com.welraro.groundsman.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.message.model.MessageListResponse;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.WebUrlConstants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Class to show list of messages in adapter form
 */

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.GridRecyclerItemViewHolder> {

    /**
     * The constructor stores the caller's list without copying it, so later changes to the list
     * need a RecyclerView notify call before the rows show them.
     */
    private final ArrayList<MessageListResponse.Datum> messageList;
    private final Activity activity;
    /**
     * Used on a row tap to replace the fragment in fragment_container.
     */
    FragmentManager manager;
    /**
     * Passed unchanged to the thread screen, both as an argument and in a static field.
     */
    private String backManageKey = "";
    String fromMessage = "";

    public MessageListAdapter(Activity activity, ArrayList<MessageListResponse.Datum> messageList, FragmentManager manager, String backManageKey, String fromMessage) {
        this.messageList = messageList;
        this.activity = activity;
        this.manager = manager;
        this.backManageKey = backManageKey;
        this.fromMessage = fromMessage;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_raw, viewGroup, false);

        return new GridRecyclerItemViewHolder(view);
    }




    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder gridRecyclerItemViewHolder, int position) {
        // Read on every bind. The stored login must exist before the list is shown, because this
        // result is used outside any try block.
        LoginResponse loginResponse = (LoginResponse) PreferenceHelper.getPreferenceObjectJson(activity, "LOGIN_RESPONSE", LoginResponse.class);

        // The user received this message, so the row names the sender and shows the sender's
        // picture. In all three branches, the user type, email and id lines come from the receiver
        // fields.
        if (loginResponse.getData().getUserId().equals(messageList.get(position).getReceiverId())) {
            // If any setter throws, the error is logged and the rest of this block stays unset,
            // but the badge, style and priority steps below still run.
            try {
                gridRecyclerItemViewHolder.messageSender.setText(messageList.get(position).getSenderName() + " (" + messageList.get(position).getReceiverUserType() + ")");
                gridRecyclerItemViewHolder.viewNotesMessage.setText(messageList.get(position).getMessage());
                gridRecyclerItemViewHolder.reciepientEmail.setText("Email: "+messageList.get(position).getReceiverEmail());
                gridRecyclerItemViewHolder.reciepientUserId.setText("User id: "+messageList.get(position).getReceiverCustomId());

                gridRecyclerItemViewHolder.messageTime.setText(Utility.newFormattedDate(messageList.get(position).getCreatedDate()));
                if (messageList.get(position).getSenderProfileImage() != null) {
                    if (messageList.get(position).getSenderProfileImage().length() > 0) {
                        // Skipped for a null or empty URL, because Picasso rejects an empty path.
                        // Otherwise the picture loads asynchronously, scaled to 80 by 80 pixels.
                        Picasso.get().load(messageList.get(position).getSenderProfileImage()).resize(80, 80).into(gridRecyclerItemViewHolder.userProfilePicture);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (loginResponse.getData().getUserId().equals(messageList.get(position).getSenderId())) {
            try {

                gridRecyclerItemViewHolder.messageSender.setText(messageList.get(position).getReceiverName() + " (" + messageList.get(position).getReceiverUserType() + ")");
                gridRecyclerItemViewHolder.viewNotesMessage.setText(messageList.get(position).getMessage());
                gridRecyclerItemViewHolder.reciepientEmail.setText("Email: "+messageList.get(position).getReceiverEmail());
                gridRecyclerItemViewHolder.reciepientUserId.setText("User id: "+messageList.get(position).getReceiverCustomId());

                gridRecyclerItemViewHolder.messageTime.setText(Utility.newFormattedDate(messageList.get(position).getCreatedDate()));
                if (messageList.get(position).getReceiverProfileImage() != null) {
                    if (messageList.get(position).getReceiverProfileImage().length() > 0) {
                        Picasso.get().load(messageList.get(position).getReceiverProfileImage()).resize(80, 80).into(gridRecyclerItemViewHolder.userProfilePicture);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                gridRecyclerItemViewHolder.messageSender.setText(messageList.get(position).getSenderName() + " (" + messageList.get(position).getReceiverUserType() + ")");
                gridRecyclerItemViewHolder.viewNotesMessage.setText(messageList.get(position).getMessage());
                gridRecyclerItemViewHolder.reciepientEmail.setText("Email: "+messageList.get(position).getReceiverEmail());
                gridRecyclerItemViewHolder.reciepientUserId.setText("User id: "+messageList.get(position).getReceiverCustomId());

                gridRecyclerItemViewHolder.messageTime.setText(Utility.newFormattedDate(messageList.get(position).getCreatedDate()));
                if (messageList.get(position).getSenderProfileImage() != null) {
                    if (messageList.get(position).getSenderProfileImage().length() > 0) {
                        Picasso.get().load(messageList.get(position).getSenderProfileImage()).resize(80, 80).into(gridRecyclerItemViewHolder.userProfilePicture);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            // The badge shows only for a positive count. The count is formatted with US digit
            // grouping, so 1234 shows as 1,234.
            if (messageList.get(position).getUnReadCount() > 0) {
                gridRecyclerItemViewHolder.batchLayout.setVisibility(View.VISIBLE);
                gridRecyclerItemViewHolder.batchCount.setText(NumberFormat.getNumberInstance(Locale.US).format(messageList.get(position).getUnReadCount()));
            } else {
                gridRecyclerItemViewHolder.batchLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read rows get plain grey text and unread rows get bold black text. Both branches set all
        // three views, so no style from an earlier bind stays behind.
        if (messageList.get(position).getIsRead()) {
            gridRecyclerItemViewHolder.messageSender.setTypeface(Typeface.DEFAULT);
            gridRecyclerItemViewHolder.viewNotesMessage.setTypeface(Typeface.DEFAULT);
            gridRecyclerItemViewHolder.messageTime.setTypeface(Typeface.DEFAULT);
            gridRecyclerItemViewHolder.messageSender.setTextColor(Color.parseColor("#787979"));
            gridRecyclerItemViewHolder.viewNotesMessage.setTextColor(Color.parseColor("#787979"));
            gridRecyclerItemViewHolder.messageTime.setTextColor(Color.parseColor("#787979"));
        } else {
            gridRecyclerItemViewHolder.messageSender.setTypeface(Typeface.DEFAULT_BOLD);
            gridRecyclerItemViewHolder.viewNotesMessage.setTypeface(Typeface.DEFAULT_BOLD);
            gridRecyclerItemViewHolder.messageTime.setTypeface(Typeface.DEFAULT_BOLD);
            gridRecyclerItemViewHolder.messageSender.setTextColor(Color.BLACK);
            gridRecyclerItemViewHolder.viewNotesMessage.setTextColor(Color.BLACK);
            gridRecyclerItemViewHolder.messageTime.setTextColor(Color.BLACK);
        }
        // Priority matches High, Medium or Low in any letter case. A null, empty or other value
        // leaves the strip's background as it was.
        if (messageList.get(position).getPriority() != null) {

            if (messageList.get(position).getPriority().length() > 0) {

                if (messageList.get(position).getPriority().equalsIgnoreCase("High")) {
                    gridRecyclerItemViewHolder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.high_red_priority));
                } else if (messageList.get(position).getPriority().equalsIgnoreCase("Medium")) {
                    gridRecyclerItemViewHolder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.medium_amber_priority));
                } else if (messageList.get(position).getPriority().equalsIgnoreCase("Low")) {
                    gridRecyclerItemViewHolder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.low_green_priority));
                }
            }
        }

        // The listener reads messageList at the position captured when the row was bound. If the
        // list is reordered, the rows must be rebound, or a tap opens the wrong conversation.
        gridRecyclerItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new MessageThreadListFragment();
                Bundle bundle = new Bundle();
                // The static fields get the same values as the bundle below, so other code can
                // read the open conversation without the fragment's arguments.
                WebUrlConstants.MESSAGE_NOTES_ID=messageList.get(position).getId().toString();
                WebUrlConstants.MESSAGE_NOTES_PRIORITY=messageList.get(position).getPriority();
                WebUrlConstants.MESSAGE_NOTES_SUBJECT=messageList.get(position).getSubject();
                WebUrlConstants.MESSAGE_NOTES_KEY=backManageKey;
                // Both here and in the bundle, the literal string "fromMessage" is passed, not the
                // fromMessage field.
                WebUrlConstants.MESSAGE_NOTES_FROM_MESSAGE="fromMessage";
                bundle.putString("id", messageList.get(position).getId().toString());
                bundle.putString("priority", messageList.get(position).getPriority());
                bundle.putString("subject", messageList.get(position).getSubject());
                bundle.putString("backManageKey", backManageKey);
                bundle.putString("fromMessage", "fromMessage");

                fragment.setArguments(bundle);
                // The transaction replaces the fragment without addToBackStack, so this list is
                // not kept on the fragment back stack.
                FragmentTransaction transaction4 = manager.beginTransaction();

                transaction4.replace(R.id.fragment_container, fragment);
                transaction4.commit();
            }
        });

    }



    @Override
    public int getItemCount()
    {
        // Counts the caller's list at the moment RecyclerView asks.
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position)
    {

        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and never moves a row's leftover state to another message.
        return position;
    }

    /**
     * Caches the row's views, looked up once for each inflated row.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder
    {

        CircleImageView userProfilePicture;
        TextView messageSender, messageTime, viewNotesMessage, messageDate;
        RelativeLayout messageLayout;
        LinearLayout layoutColor;
        FrameLayout batchLayout;
        TextView batchCount,reciepientEmail,reciepientUserId;
        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            userProfilePicture =(CircleImageView) itemView.findViewById(R.id.user_profile_picture);
            messageSender =(TextView)itemView.findViewById(R.id.message_sender);
            messageTime =(TextView)itemView.findViewById(R.id.message_time);
            viewNotesMessage =(TextView)itemView.findViewById(R.id.view_notes_message);
            messageDate =(TextView)itemView.findViewById(R.id.message_date);
            messageLayout =(RelativeLayout) itemView.findViewById(R.id.message_layout);
            layoutColor =(LinearLayout) itemView.findViewById(R.id.layout_color);
            batchLayout =(FrameLayout) itemView.findViewById(R.id.batch_layout);
            batchCount =(TextView)itemView.findViewById(R.id.batchCount);
            reciepientEmail =(TextView)itemView.findViewById(R.id.reciepientEmail);
            reciepientUserId =(TextView)itemView.findViewById(R.id.reciepientUserId);
        }
    }

}
