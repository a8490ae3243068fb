/*
 * Shows pitch matter entries in a RecyclerView. Each row gets a title, text, formatted date,
 * status, image and priority colour. Tapping a row swaps a detail fragment into
 * fragment_container, carrying the venue values passed to the constructor plus that row's fields.
 * The delete button sends a delete request for the row's id with the stored token, and a
 * successful response removes the row from the shared list and redraws everything. The adapter is
 * also the ApiCallbacks that removes the row; the per-request callback only decides which index it
 * removes.
 */
package com.welraro.groundsman.pitch_matter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.pitch_matter.model.PitchMatterListResponse;
import com.welraro.groundsman.pitch_matter.view.PitchMatterDetailedFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Deletes are tracked through pos. Each response looks up its own row in the list and sets pos
 * to it before removing.
 */
public class PitchMatterListAdapter extends RecyclerView.Adapter<PitchMatterListAdapter.GridRecyclerItemViewHolder> implements ApiCallbacks {
    /**
     * Held by reference, not copied, so the adapter and the code that built the list see the same
     * rows. Deletes remove entries from it directly.
     */
    private final ArrayList<PitchMatterListResponse.Datum> messageList;
    private final Activity activity;
    FragmentManager manager;
    /**
     * Shared by all rows and written by both the delete click and the response callback, so it
     * only names the right row while a response is being handled.
     */
    private int pos;
    private String backManageKey = "";
    private String venueId = "";
    private String venueName = "";

    /**
     * The manager swaps in the detail fragment. venueId, venueName and backManageKey are only
     * passed on to that fragment.
     */
    public PitchMatterListAdapter(Activity activity, ArrayList<PitchMatterListResponse.Datum> messageList, FragmentManager manager, String backManageKey, String venueId, String venueName) {
        this.messageList = messageList;
        this.activity = activity;
        this.manager = manager;
        this.backManageKey = backManageKey;
        this.venueId = venueId;
        this.venueName = venueName;
    }

    @NonNull
    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.pitch_matter_list_raw, parent, false);
        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GridRecyclerItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Failures while binding text or loading the image are printed and swallowed, so the
        // priority colour below is still applied.
        try {
            // A null or empty title leaves whatever text the title view already had.
            if (messageList.get(position).getTitle() != null && !messageList.get(position).getTitle().equalsIgnoreCase("")) {
                holder.pmMessageTitle.setText(messageList.get(position).getTitle());
            }
            holder.messageSender.setText(messageList.get(position).getText());
            holder.messageTime.setText(Utility.newFormattedDate(messageList.get(position).getCreateDate()));
            holder.viewNotesMessage.setText(messageList.get(position).getStatus());
            // The image is loaded only for a non-empty path, resized to 80 by 80.
            if(messageList.get(position).getImagePath()!= null && messageList.get(position).getImagePath().length() > 0)
            Picasso.get().load(messageList.get(position).getImagePath())
                    .resize(80, 80)
                    .into(holder.userProfilePicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Priority is matched case-insensitively. Any value other than High, Medium or Low leaves
        // the background unchanged.
        if (messageList.get(position).getPriority() != null && messageList.get(position).getPriority().length() > 0) {
            if (messageList.get(position).getPriority().equalsIgnoreCase("High")) {
                holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.high_red_priority));
            } else if (messageList.get(position).getPriority().equalsIgnoreCase("Medium")) {
                holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.medium_amber_priority));
            } else if (messageList.get(position).getPriority().equalsIgnoreCase("Low")) {
                holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.low_green_priority));
            }
        }


        // Replaces the fragment_container content with the detail fragment and commits without
        // adding the transaction to the back stack.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment pitchMatterDetailedFragment = new PitchMatterDetailedFragment();
                Bundle bundle = new Bundle();
                // key1 to key3 carry the venue id, venue name and back key. key4 to key8 carry the
                // tapped row's image path, date, text, title and solution.
                bundle.putString("key1", venueId);
                bundle.putString("key2", venueName);
                bundle.putString("key3", backManageKey);
                bundle.putString("key4", messageList.get(position).getImagePath());
                bundle.putString("key5", messageList.get(position).getCreateDate());
                bundle.putString("key6", messageList.get(position).getText());
                bundle.putString("key7", messageList.get(position).getTitle());
                bundle.putString("key8", messageList.get(position).getSolution());

                pitchMatterDetailedFragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, pitchMatterDetailedFragment);
                transaction.commit();

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set here but overwritten with the item's current index when the response
                // arrives. The position is the one captured at bind time, and it is refreshed
                // because every removal rebinds all rows.
                pos = position;
                callPitchMatterDeleteApi(position, messageList.get(position).getId());
            }
        });
    }

    private void callPitchMatterDeleteApi(int position, Long id) {
        // The row's id travels only as a query parameter.
        String url = "Api/GroundManager/PitchMatter/Delete?id="+id;
        // The row is captured before the request, so it can be found again even if other rows are
        // removed while the request is pending.
        final PitchMatterListResponse.Datum item = messageList.get(position);
        // Without a stored token, no request is sent and the row stays.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(activity, "TOKEN_RESPONSE", TokenResponse.class);
        if(tokenResponse!=null){
            // The header value is the token type and access token joined by a space. The activity
            // given to the constructor must be a HelperActivity, or this cast throws.
            WebServiceCaller.callWebApiCallFormHeader(url,tokenResponse.getTokenType()+" "+tokenResponse.getAccessToken(), (HelperActivity) activity, new ApiCallbacks() {
                @Override
                public void onSuccess(JsonObject jsonObject, String apiName) {
                    // indexOf finds the item through Datum's equals. For example, if rows 2 and 5
                    // are deleted quickly and row 2's response arrives first, row 5's item now
                    // sits at index 4, so index 4 is removed. A result of -1 means the item is
                    // already gone, and nothing is removed.
                    pos = messageList.indexOf(item);
                    if (pos >= 0) {
                        PitchMatterListAdapter.this.onSuccess(jsonObject, apiName);
                    }
                }

                @Override
                public void onError(JsonObject jsonObject, String apiName) {
                    PitchMatterListAdapter.this.onError(jsonObject, apiName);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String apiName) {
        // Logs the whole response, then removes the row at pos only when the IsSuccess field is
        // true.
        Log.e("res",jsonObject.toString());
        if(jsonObject.get("IsSuccess").getAsBoolean()){
            messageList.remove(pos);
            // Redraws every row, which rebinds the click listeners with the shifted positions.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for a row at the same
        // index.
        return position;
    }

    @Override
    public void onError(JsonObject jsonObject, String apiName) {

    }

    /**
     * Finds each row view once, when the holder is created, so binding only sets values.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userProfilePicture;
        TextView messageSender;
        TextView messageTime;
        TextView viewNotesMessage;
        TextView messageDate;
        RelativeLayout pitch_matter_layout;
        LinearLayout layoutColor;
        ImageView deleteButton;
        TextView pmMessageTitle;

        public GridRecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            userProfilePicture = itemView.findViewById(R.id.pm_user_profile_picture);
            messageSender = itemView.findViewById(R.id.pm_message_sender);
            messageTime = itemView.findViewById(R.id.pm_message_time);
            viewNotesMessage = itemView.findViewById(R.id.view_notes_message);
            messageDate = itemView.findViewById(R.id.message_date);
            pitch_matter_layout = itemView.findViewById(R.id.pitch_matter_layout);
            layoutColor = itemView.findViewById(R.id.pm_layout_color);
            deleteButton = itemView.findViewById(R.id.delete);
            pmMessageTitle = itemView.findViewById(R.id.pm_message_title);

        }
    }
}
