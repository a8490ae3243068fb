/*
 * Binds a list of assessment types to rows that each show the type's name. Tapping a row does one
 * of two things. If the type has metadata, it replaces the content of R.id.fragment_container with
 * an OfflineTestConditionFragment for that type's id. If it has none, it shows a dialog whose Ok
 * button also triggers the activity's back navigation. The venue id, name and detail are given
 * once at construction and passed unchanged to every fragment it opens. The list is the caller's
 * own object, so getItemCount follows whatever it holds.
 */
package com.welraro.groundsman.offlinedata.assessmenttype;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.Data;
import com.welraro.groundsman.offlinedata.testcondition.OfflineTestConditionFragment;

import java.util.ArrayList;

public class OfflineAssessmentTypeAdapter extends RecyclerView.Adapter<OfflineAssessmentTypeAdapter.RecyclerItemViewHolder> {
    private final ArrayList<Data> list;
    private final Activity activity;
    private final String venueId;
    private final String venueName;
    private final com.welraro.groundsman.self_assessment.model.newVenueList.Data venueDetail;
    /**
     * Supplies the transaction used when a row is tapped, so it must be non-null by then.
     */
    FragmentManager manager;


    public OfflineAssessmentTypeAdapter(ArrayList<Data> list, Activity activity,
                                        String venueId, String venueName, FragmentManager manager,com.welraro.groundsman.self_assessment.model.newVenueList.Data venueDetail) {
        super();
        this.list = list;
        this.activity = activity;
        this.venueId = venueId;
        this.venueName = venueName;
        this.manager = manager;
        this.venueDetail=venueDetail;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assessmenttype, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type. A holder is therefore recycled
     * only for the same position, and onCreateViewHolder inflates one row per distinct position
     * shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        holder.btn.setText(list.get(position).getName());
        // position is the value given to this bind. The click handler reads list.get(position)
        // again when tapped, so it relies on the list still holding the same item at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(position).getMetaData() != null) {
                    // Only the id of the tapped type is added to the venue values the adapter was
                    // built with.
                    OfflineTestConditionFragment testConditionFragment = OfflineTestConditionFragment.newInstance(venueId, venueName, venueDetail,list.get(position).getId());

                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, testConditionFragment);
                    // No back stack entry is added here, so the replaced fragment is removed, not
                    // kept for back navigation.
                    transaction.commit();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("No Metadata available for this assessment");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Cancels the dialog first, then leaves the screen, so Ok both
                                    // dismisses and navigates back.
                                    activity.onBackPressed();
                                }
                            });
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView btn,text1;

        public RecyclerItemViewHolder(View parent) {
            super(parent);
            // Only the name view is looked up; the row click itself is set on itemView in
            // onBindViewHolder.
            btn = (TextView) parent.findViewById(R.id.btn);

        }
    }
}
