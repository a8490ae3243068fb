/*
 * Shows the messages of one conversation as chat bubbles in a RecyclerView. The logged-in user is
 * read from preferences once, when the adapter is built. That user decides, for each message,
 * whether the sent bubble or the received bubble is used, and the other bubble is hidden. Each
 * bubble shows the message text and a reformatted timestamp. An attachment icon opens image paths
 * in ImagePreviewActivity and sends other paths to any app that can view the URL.
 */
package com.welraro.groundsman.message.adapter;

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
import com.welraro.groundsman.message.model.MessageThreadListResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class to display list of messages in recyclerview
 */
public class MessageThreadListAdapter extends RecyclerView.Adapter<MessageThreadListAdapter.GridRecyclerItemViewHolder>
{

    /**
     * The caller's list, kept by reference, so changes to it show up after a notify call.
     */
    private final ArrayList<MessageThreadListResponse.Datum> supportMessageList;
    private final Activity activity;
    LoginResponse loginResponse;


    public MessageThreadListAdapter(Activity activity, ArrayList<MessageThreadListResponse.Datum> supportMessageList) {
        this.supportMessageList = supportMessageList;
        this.activity = activity;
        // Read only here, so a user change after construction is not seen. The stored login must
        // exist, because every bind compares against its user id.
        loginResponse = (LoginResponse) PreferenceHelper.getPreferenceObjectJson(activity, "LOGIN_RESPONSE", LoginResponse.class);
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.msg_thread_raw, viewGroup, false);

        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder gridRecyclerItemViewHolder,final int position) {
        // Stays 0 if parsing fails, and the bubble then shows the epoch instant in the device's
        // time zone.
        long dateInMilli=0;
        try {

            // The pattern reads the date, a literal T, the time to the second and a fraction
            // field. No time zone is set, so the value is taken as device-local time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
            Date date = simpleDateFormat.parse(supportMessageList.get(position).getCreatedDate());
            dateInMilli = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The ids are compared ignoring case. A match means the user sent this message, so the
        // sent bubble is used.
        if (loginResponse.getData().getUserId().equalsIgnoreCase(supportMessageList.get(position).getSenderId()))
        {
            // Each branch hides one bubble and never sets the other back to visible. This relies
            // on getItemViewType giving every position its own holder.
            gridRecyclerItemViewHolder.receiverLayout.setVisibility(View.GONE);
            if (supportMessageList.get(position).getMessage() != null) {
                if (supportMessageList.get(position).getMessage().length() > 0) {
                    // Null or empty text leaves the bubble's text as it was.
                    gridRecyclerItemViewHolder.senderChat.setText(supportMessageList.get(position).getMessage());
                }
            }

            // Formats as a three-letter month, the day, a comma with no space, the four-digit
            // year, then 12-hour time with an AM or PM marker.
            gridRecyclerItemViewHolder.senderTime.setText(new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new java.util.Date(dateInMilli)));

            // An empty or null attachment path hides the icon and clears its listener.
            if (supportMessageList.get(position).getAttachedDocPath() == null || supportMessageList.get(position).getAttachedDocPath().equalsIgnoreCase("")) {
                gridRecyclerItemViewHolder.senderImage.setOnClickListener(null);
                gridRecyclerItemViewHolder.senderImage.setVisibility(View.GONE);
            } else {
                gridRecyclerItemViewHolder.senderImage.setVisibility(View.VISIBLE);
                gridRecyclerItemViewHolder.senderImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The test is case-sensitive and matches anywhere in the path. A path
                        // containing photo.jpg goes to the preview, but one ending in .JPG matches
                        // none of the four checks and opens externally.
                        try {
                            // Images open in the in-app preview, other attachments in an external viewer
                            if (supportMessageList.get(position).getAttachedDocPath().contains("jpg") || supportMessageList.get(position).getAttachedDocPath().contains("JPEG") || supportMessageList.get(position).getAttachedDocPath().contains("png") || supportMessageList.get(position).getAttachedDocPath().contains("jpeg")) {
                                activity.startActivity(new Intent(activity, ImagePreviewActivity.class).putExtra("imageurl", supportMessageList.get(position).getAttachedDocPath()));
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(supportMessageList.get(position).getAttachedDocPath()));
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // A failed launch, such as no app being able to handle the URL, is
                            // only logged.
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
        else
        {
            // The user did not send this message, so the received bubble is used, along with the
            // sender's name and picture.
            gridRecyclerItemViewHolder.senderLayout.setVisibility(View.GONE);

            if (supportMessageList.get(position).getMessage() != null) {
                if (supportMessageList.get(position).getMessage().length() > 0) {
                    gridRecyclerItemViewHolder.receiverChat.setText(supportMessageList.get(position).getMessage());

                }
            }

            if (supportMessageList.get(position).getSenderName() != null) {
                if (supportMessageList.get(position).getSenderName().length() > 0) {

                    gridRecyclerItemViewHolder.receiverName.setText(supportMessageList.get(position).getSenderName());


                }
            }
            // Uses the same output format as the sent bubble, and the same epoch fallback when
            // parsing fails.
            gridRecyclerItemViewHolder.receiverTime.setText(new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new java.util.Date(dateInMilli)));

            if (supportMessageList.get(position).getSenderProfileImage() != null) {
                if (supportMessageList.get(position).getSenderProfileImage().length() > 0) {
                    // Skipped for a null or empty URL. Otherwise the picture is scaled to 35 by 35
                    // pixels and loads asynchronously.
                    Picasso.get().load(supportMessageList.get(position).getSenderProfileImage()).resize(35, 35).into(gridRecyclerItemViewHolder.anotherImage);
                }

            }

            // Same rule as the sender side: an empty or null path hides the icon.
            if (supportMessageList.get(position).getAttachedDocPath() == null || supportMessageList.get(position).getAttachedDocPath().equalsIgnoreCase("")) {
                gridRecyclerItemViewHolder.receiverImage.setOnClickListener(null);
                gridRecyclerItemViewHolder.receiverImage.setVisibility(View.GONE);

            } else {
                gridRecyclerItemViewHolder.receiverImage.setVisibility(View.VISIBLE);
                gridRecyclerItemViewHolder.receiverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies the same case-sensitive substring test as the sent bubble.
                        try {
                            // Images open in the in-app preview, other attachments in an external viewer
                            if (supportMessageList.get(position).getAttachedDocPath().contains("jpg") || supportMessageList.get(position).getAttachedDocPath().contains("JPEG") || supportMessageList.get(position).getAttachedDocPath().contains("png") || supportMessageList.get(position).getAttachedDocPath().contains("jpeg")) {
                                activity.startActivity(new Intent(activity, ImagePreviewActivity.class).putExtra("imageurl", supportMessageList.get(position).getAttachedDocPath()));
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(supportMessageList.get(position).getAttachedDocPath()));
                                activity.startActivity(intent);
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
    public int getItemCount()
    {
        return supportMessageList.size();
    }

    @Override
    public int getItemViewType(int position)
    {

        // A distinct view type per position keeps each holder tied to a single message, which the
        // visibility handling above depends on.
        return position;
    }

    /**
     * Caches both bubbles' views for one row. Only one set is shown for each message.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout senderLayout;
        TextView senderChat, senderTime;
        ImageView senderImage;
        RelativeLayout receiverLayout;
        TextView receiverChat, receiverName, receiverTime;
        ImageView receiverImage;
        CircleImageView anotherImage;
        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            senderLayout =(RelativeLayout)  itemView.findViewById(R.id.sender_layout);
            senderChat =(TextView) itemView.findViewById(R.id.sender_chat);
            senderTime =(TextView) itemView.findViewById(R.id.sender_time);
            senderImage =(ImageView) itemView.findViewById(R.id.sender_image);

            receiverLayout =(RelativeLayout)  itemView.findViewById(R.id.receiver_layout);
            receiverChat =(TextView) itemView.findViewById(R.id.receiver_chat);
            receiverName =(TextView) itemView.findViewById(R.id.receiver_name);
            receiverTime =(TextView) itemView.findViewById(R.id.receiver_time);
            receiverImage =(ImageView) itemView.findViewById(R.id.receiver_image);
            anotherImage =(CircleImageView) itemView.findViewById(R.id.another_picture);
        }
    }

}
