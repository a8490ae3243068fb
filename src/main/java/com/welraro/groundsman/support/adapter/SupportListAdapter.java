/*
 * Binds support tickets into rows and opens a ticket's thread when a row is tapped. Each row shows
 * the subject, the message, and the date part of the created timestamp. A badge with the unread
 * count appears when the count is above zero. Read tickets are styled grey and plain, unread
 * tickets bold and black. A colour strip reflects the ticket's priority. A tap replaces the
 * fragment container with SupportListThreadFragment, passing the ticket id, priority and subject
 * as strings.
 */
package com.welraro.groundsman.support.adapter;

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
import com.welraro.groundsman.support.model.SupportListResponse;
import com.welraro.groundsman.support.view.SupportListThreadFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SupportListAdapter extends RecyclerView.Adapter<SupportListAdapter.GridRecyclerItemViewHolder> {

    private final ArrayList<SupportListResponse.Datum> supportMessageList;
    private final Activity activity;
    FragmentManager manager;


    public SupportListAdapter(Activity activity, ArrayList<SupportListResponse.Datum> item, FragmentManager manager) {
        this.supportMessageList = item;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_list_raw, parent, false);
        return new GridRecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder holder, int position) {
        holder.supportListSubject.setText(supportMessageList.get(position).getSubject());
        holder.supportListMsg.setText(supportMessageList.get(position).getMessage());

        String createdDate = supportMessageList.get(position).getCreatedDate();
        // Only the text before the first "T" is shown, so a timestamp shaped as date, then "T",
        // then time displays just the date. A string with no "T" is shown whole, and a null date
        // throws.
        String[] dateSplit = createdDate.split("T");
        holder.supportListDate.setText(dateSplit[0]);

        // Any exception while setting the badge is printed and binding carries on. The badge then
        // keeps whatever visibility it already had.
        try {
            if (supportMessageList.get(position).getUnReadCount() > 0) {
                holder.batchLayout.setVisibility(View.VISIBLE);
                // Uses US number grouping, so a count of 1200 shows as "1,200".
                holder.batchCount.setText(NumberFormat.getNumberInstance(Locale.US).format(supportMessageList.get(position).getUnReadCount()));
            } else {
                holder.batchLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches set all three views' typeface and colour, so the styling of one read state
        // never carries over to the other.
        if (supportMessageList.get(position).getIsRead()) {
            holder.supportListSubject.setTypeface(Typeface.DEFAULT);
            holder.supportListMsg.setTypeface(Typeface.DEFAULT);
            holder.supportListDate.setTypeface(Typeface.DEFAULT);
            holder.supportListSubject.setTextColor(Color.parseColor("#787979"));
            holder.supportListMsg.setTextColor(Color.parseColor("#787979"));
            holder.supportListDate.setTextColor(Color.parseColor("#787979"));
        } else {
            holder.supportListSubject.setTypeface(Typeface.DEFAULT_BOLD);
            holder.supportListMsg.setTypeface(Typeface.DEFAULT_BOLD);
            holder.supportListDate.setTypeface(Typeface.DEFAULT_BOLD);
            holder.supportListSubject.setTextColor(Color.BLACK);
            holder.supportListMsg.setTextColor(Color.BLACK);
            holder.supportListDate.setTextColor(Color.BLACK);
        }

        // Priority is matched case-insensitively against High, Medium and Low. Any other value
        // leaves the strip's background as it was, and a null priority throws.
        if (supportMessageList.get(position).getPriority().equalsIgnoreCase("High")) {
            holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.high_red_priority));
        } else if (supportMessageList.get(position).getPriority().equalsIgnoreCase("Medium")) {
            holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.medium_amber_priority));
        } else if (supportMessageList.get(position).getPriority().equalsIgnoreCase("Low")) {
            holder.layoutColor.setBackgroundColor(activity.getResources().getColor(R.color.low_green_priority));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create new fragment and transaction
                Fragment newFragment = new SupportListThreadFragment();
                Bundle bundle = new Bundle();
                // The id is converted to a string here because the thread screen receives every
                // value as a string.
                bundle.putString("id", supportMessageList.get(position).getId().toString());
                bundle.putString("priority", supportMessageList.get(position).getPriority());
                bundle.putString("subject", supportMessageList.get(position).getSubject());
                newFragment.setArguments(bundle);

                FragmentTransaction transaction = manager.beginTransaction();
                // Replace whatever is in the fragment_container view with this fragment
                transaction.replace(R.id.fragment_container, newFragment);
                // Commit the transaction
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return supportMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is returned as the view type, so each row gets a holder of its own.
        return position;
    }

    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches every row view that bind needs, found once by id when the holder is created.
         */
        TextView supportListSubject;
        TextView supportListMsg;
        RelativeLayout supportRawLayout;
        TextView supportListDate;
        LinearLayout layoutColor;
        FrameLayout batchLayout;
        TextView batchCount;

        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            supportListSubject = itemView.findViewById(R.id.support_list_subject);
            supportListMsg = itemView.findViewById(R.id.support_list_msg);
            supportRawLayout = itemView.findViewById(R.id.support_raw_layout);
            supportListDate = itemView.findViewById(R.id.support_list_date);
            layoutColor = itemView.findViewById(R.id.layout_color);
            batchLayout = itemView.findViewById(R.id.batch_layout);
            batchCount = itemView.findViewById(R.id.batchCount);
        }
    }
}
