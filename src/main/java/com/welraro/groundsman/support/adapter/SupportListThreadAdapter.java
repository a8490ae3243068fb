/*
 * Binds a support ticket's message thread into a RecyclerView, one row per message. The
 * constructor reads the logged-in user's saved login response once. onBindViewHolder compares that
 * user id with each message's sender id to pick the sender-side or receiver-side half of the
 * shared row layout. Each half shows the message text, a formatted time and an optional attachment
 * icon. Clicking the icon opens either the in-app image preview or a system viewer. Giving every
 * position its own view type keeps one row's visibility changes from reaching another.
 */
package com.welraro.groundsman.support.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.ImagePreviewActivity;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.SupportedListThreadResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SupportListThreadAdapter extends RecyclerView.Adapter<SupportListThreadAdapter.GridRecyclerItemViewHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes to this list show up here once
     * the adapter is notified.
     */
    private final ArrayList<SupportedListThreadResponse.Datum> supportMessageList;
    private final Activity activity;
    /**
     * Read from preferences only once, at construction. Every bind dereferences its data and user
     * id, so a login response must be stored under "LOGIN_RESPONSE" before this adapter is built.
     */
    LoginResponse loginResponse;

    public SupportListThreadAdapter(Activity activity,ArrayList<SupportedListThreadResponse.Datum> supportMessageList) {
        this.supportMessageList = supportMessageList;
        this.activity = activity;
        loginResponse= PreferenceHelper.getPreferenceObjectJson(activity,"LOGIN_RESPONSE",LoginResponse.class);
    }

        @Override
        public SupportListThreadAdapter.GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout holds both the sender half and the receiver half; binding hides whichever
            // half does not apply to the message.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_threat_list_raw, parent, false);
            return new GridRecyclerItemViewHolder(view);
        }




    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder holder, int position) {
        // Stays 0 if parsing fails, in which case the row shows the time for epoch millisecond 0
        // in the device time zone.
        long time=0;
        try {
             // Expects a timestamp with a literal T between date and time and fractional seconds
             // after the dot; the parser uses the default time zone and locale.
             time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS").parse(supportMessageList.get(position).getCreatedDate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A case-insensitive match means the current user wrote this message, so only the sender
        // half is kept.
        if(loginResponse.getData().getUserId().equalsIgnoreCase(supportMessageList.get(position).getSenderId())){
            holder.receiverLayout.setVisibility(View.GONE);
            try {
                holder.senderChat.setText(supportMessageList.get(position).getMessage());
            holder.senderTime.setText(new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date(time)));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Exceptions raised here, including one from a null path, are caught and logged
                // below, so binding still finishes.
                if (supportMessageList.get(position).getAttachedDocPath().equalsIgnoreCase("")){
                    // Clearing the listener keeps an earlier attachment's click from firing on a
                    // row that has none.
                    holder.senderImage.setOnClickListener(null);
                    holder.senderImage.setVisibility(View.GONE);
                }else {
                    holder.senderImage.setVisibility(View.VISIBLE);
                    // The listener captures the bind-time position and re-reads that list item
                    // when clicked.
                    holder.senderImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A case-sensitive substring test. A path containing "jpg",
                                // "JPEG", "png" or "jpeg" anywhere goes to the image preview.
                                // Anything else, such as a path ending in ".pdf", is handed to
                                // whatever app handles ACTION_VIEW for that URI.
                                if (!supportMessageList.get(position).getAttachedDocPath().contains("jpg") && !supportMessageList.get(position).getAttachedDocPath().contains("JPEG") && !supportMessageList.get(position).getAttachedDocPath().contains("png") && !supportMessageList.get(position).getAttachedDocPath().contains("jpeg")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(supportMessageList.get(position).getAttachedDocPath()));
                                    // Any failure to start an activity, such as no app handling
                                    // the URI, is caught and only logged.
                                    activity.startActivity(intent);
                                } else {
                                    // The preview screen receives the raw path under the
                                    // "imageurl" extra.
                                    activity.startActivity(new Intent(activity, ImagePreviewActivity.class).putExtra("imageurl", supportMessageList.get(position).getAttachedDocPath()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            }else {
            // Someone else wrote this message, so only the receiver half is kept and the sender's
            // name and picture are shown.
            holder.senderLayout.setVisibility(View.GONE);
            holder.receiverChat.setText(supportMessageList.get(position).getMessage());
            // The sender name is trimmed of surrounding whitespace before display.
            holder.receiverName.setText(""+supportMessageList.get(position).getSenderName().trim());
            holder.receiverTime.setText(new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date(time)));

            // Only a non-empty URL is loaded; otherwise the view keeps whatever image it already
            // holds.
            if(supportMessageList.get(position).getmSenderProfileImage() != null && supportMessageList.get(position).getmSenderProfileImage().length() >0){
                // Picasso loads the picture asynchronously and scales it to 35 by 35 pixels before
                // setting it.
                Picasso.get().load(supportMessageList.get(position).getmSenderProfileImage()).resize(35,35).into(holder.anotherImage);
            }

                // Unlike the sender branch, this one checks for a null path explicitly and treats
                // it like an empty one.
                if (supportMessageList.get(position).getAttachedDocPath() == null || supportMessageList.get(position).getAttachedDocPath().equalsIgnoreCase("")){
                holder.receiverImage.setOnClickListener(null);
                holder.receiverImage.setVisibility(View.GONE);
            }else {
                holder.receiverImage.setVisibility(View.VISIBLE);
                holder.receiverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same routing as the sender side: image-like paths go to the in-app
                            // preview, all others to an ACTION_VIEW intent.
                            if (!supportMessageList.get(position).getAttachedDocPath().contains("jpg") && !supportMessageList.get(position).getAttachedDocPath().contains("JPEG") && !supportMessageList.get(position).getAttachedDocPath().contains("png") && !supportMessageList.get(position).getAttachedDocPath().contains("jpeg")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(supportMessageList.get(position).getAttachedDocPath()));
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(new Intent(activity, ImagePreviewActivity.class).putExtra("imageurl", supportMessageList.get(position).getAttachedDocPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }




    @Override
        public int getItemCount() {
            // One row per message in the list.
            return supportMessageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is only recycled for that same
            // position. The GONE visibilities set during binding therefore cannot carry over to
            // another position.
            return position;
        }


        /**
         * Looks up every view of both halves once per row; onBindViewHolder then chooses which
         * half to use.
         */
        class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout senderLayout;
            TextView senderChat,senderTime;
            ImageView senderImage;
            RelativeLayout receiverLayout;
            TextView receiverChat, receiverName, receiverTime;
            ImageView receiverImage;
            CircleImageView anotherImage;

            public GridRecyclerItemViewHolder(View view) {
                super(view);

                senderLayout = view.findViewById(R.id.sender_layout);
                senderChat = view.findViewById(R.id.sender_chat);
                senderTime = view.findViewById(R.id.sender_time);
                senderImage = view.findViewById(R.id.sender_image);

                receiverLayout = view.findViewById(R.id.receiver_layout);
                receiverChat = view.findViewById(R.id.receiver_chat);
                receiverName = view.findViewById(R.id.receiver_name);
                receiverTime = view.findViewById(R.id.receiver_time);
                receiverImage = view.findViewById(R.id.receiver_image);
                // The circular image for the other party's profile picture, filled by Picasso in
                // the receiver branch.
                anotherImage = view.findViewById(R.id.another_picture);


            }
        }

}
