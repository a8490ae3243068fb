/*
 * Binds a list of shared assessment records to RecyclerView rows and opens one when it is tapped.
 * Each row shows the venue, the formatted report date and the report number. Tapping the row or
 * its button rebuilds the record as a Datum and turns it into JSON wrapped under a "Data" key. It
 * saves that string through PreferenceHelper under "GET_RECENT_ASSESSMENT_INFO", then swaps
 * SelfAssessmentFragment into R.id.fragment_container with the venue and assessment type as
 * arguments. The position is captured when the row is bound, so a tap reads whatever element sits
 * at that index of the shared list when it fires.
 */
package com.welraro.groundsman.shared_assessment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.shared_assessment.model.Datum;
import com.welraro.groundsman.shared_assessment.model.GetSharedAssessmentResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;

import java.util.ArrayList;

public class GetSharedAssessmentAdapter extends RecyclerView.Adapter<GetSharedAssessmentAdapter.GridRecyclerItemViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so the caller's
     * edits to this list are what the adapter sees.
     */
    private final ArrayList<Datum> messageList;
    private final Activity activity;

    /**
     * Used on each tap to begin the transaction that replaces the container's content, so the host
     * layout is expected to contain R.id.fragment_container.
     */
    FragmentManager manager;

    public GetSharedAssessmentAdapter(Activity context, ArrayList<Datum> message, FragmentManager manager) {
        this.messageList = message;
        this.activity = context;
        this.manager = manager;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
        // passing parent still lets the row's layout params resolve against it.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shared_assessment_raw, parent, false);
        return new GridRecyclerItemViewHolder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final GridRecyclerItemViewHolder holder, final int position) {
        // String concatenation makes a null venue name render as "Venue: null".
        holder.sharedVenue.setText("Venue: " + messageList.get(position).getVenueName());
        holder.sharedDate.setText(Utility.newFormattedDateAssessment(messageList.get(position).getReportDate()));
        holder.reportNumber.setText("Report No.: " + messageList.get(position).getReportNo());

        // The button and the whole row run the same sequence, and each element is fetched again
        // from messageList when the tap happens.
        holder.btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GetSharedAssessmentResponse response = new GetSharedAssessmentResponse();

                // Builds a fresh Datum from the row's fields in constructor order; nested objects
                // such as Condition are passed by reference, not copied.
                Datum datum = new Datum(messageList.get(position).getCondition(),
                        messageList.get(position).getLatitude(),
                        messageList.get(position).getLighting(),
                        messageList.get(position).getLongitude(),
                        messageList.get(position).getReportDate(),
                        messageList.get(position).getReportNo(),
                        messageList.get(position).getShareTest(),
                        messageList.get(position).getUnderSoilHeating(),
                        messageList.get(position).getUsage(),
                        messageList.get(position).getVenueId(),
                        messageList.get(position).getVenueName()
                );

                Gson gson = new GsonBuilder().create();
                // Converts the Datum to a JSON tree using its @SerializedName keys, e.g.
                // mVenueName becomes "VenueName"; with a default Gson, null fields are left out of
                // the tree.
                JsonObject myCustomArray = gson.toJsonTree(datum).getAsJsonObject();

                // Re-adding these four keys replaces the same-named values already in the tree; a
                // null value is stored as an explicit JSON null, so the key is present either way.
                myCustomArray.addProperty("VenueId", messageList.get(position).getVenueId());
                myCustomArray.addProperty("VenueName", messageList.get(position).getVenueName());
                myCustomArray.addProperty("ReportNo", messageList.get(position).getReportNo());
                myCustomArray.addProperty("ReportDate", messageList.get(position).getReportDate());

                JsonObject data = new JsonObject();
                // Wraps the record as a single object under "Data", giving {"Data":{...}} rather
                // than the array GetSharedAssessmentResponse expects for that key.
                data.add("Data", myCustomArray);

                JsonObject signinResponse = data.getAsJsonObject();

                // Stores the JSON text under one fixed key, so each tap replaces what the previous
                // tap stored, and this happens before the transaction is committed.
                PreferenceHelper.setPreferenceObject(activity, signinResponse.toString(), "GET_RECENT_ASSESSMENT_INFO");

                Fragment fragment = new SelfAssessmentFragment();
                Bundle bundle = new Bundle();
                // Concatenating with "" turns the Long into text, e.g. 42 becomes "42" and null
                // becomes "null".
                bundle.putString("venueId", "" + messageList.get(position).getVenueId());
                bundle.putString("venueName", messageList.get(position).getVenueName());
                // Unboxing here throws NullPointerException if the record has no Condition or its
                // AssessmentTypeId is null.
                bundle.putLong("AssessmentTypeId", messageList.get(position).getCondition().getAssessmentTypeId());
                bundle.putString("from", "fromSharedList");
                fragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                // replace removes any fragment currently in the container, and with no back-stack
                // entry, Back does not undo this transaction.
                transaction.replace(R.id.fragment_container, fragment);
                // commit schedules the transaction to run later rather than running it at once.
                transaction.commit();


            }
        });
        // Repeats the button's steps, so tapping anywhere on the row opens the assessment as well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GetSharedAssessmentResponse response = new GetSharedAssessmentResponse();

                Datum datum = new Datum(messageList.get(position).getCondition(),
                        messageList.get(position).getLatitude(),
                        messageList.get(position).getLighting(),
                        messageList.get(position).getLongitude(),
                        messageList.get(position).getReportDate(),
                        messageList.get(position).getReportNo(),
                        messageList.get(position).getShareTest(),
                        messageList.get(position).getUnderSoilHeating(),
                        messageList.get(position).getUsage(),
                        messageList.get(position).getVenueId(),
                        messageList.get(position).getVenueName()
                );
                Gson gson = new GsonBuilder().create();
                JsonObject myCustomArray = gson.toJsonTree(datum).getAsJsonObject();

                myCustomArray.addProperty("VenueId", messageList.get(position).getVenueId());
                myCustomArray.addProperty("VenueName", messageList.get(position).getVenueName());
                myCustomArray.addProperty("ReportNo", messageList.get(position).getReportNo());
                myCustomArray.addProperty("ReportDate", messageList.get(position).getReportDate());

                JsonObject data = new JsonObject();
                data.add("Data", myCustomArray);

                JsonObject signinResponse = data.getAsJsonObject();

                PreferenceHelper.setPreferenceObject(activity, signinResponse.toString(), "GET_RECENT_ASSESSMENT_INFO");


                Fragment fragment = new SelfAssessmentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("venueId", "" + messageList.get(position).getVenueId());
                bundle.putString("venueName", messageList.get(position).getVenueName());
                bundle.putLong("AssessmentTypeId", messageList.get(position).getCondition().getAssessmentTypeId());
                bundle.putString("from", "fromSharedList");
                fragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();


            }
        });
    }


    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no binds.
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder made for one
        // position is never reused for another, though every type inflates the same layout.
        return position;
    }

    /**
     * Looks up the four row views once per inflation so binds need no findViewById calls.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView sharedVenue;
        TextView sharedDate;
        TextView reportNumber;
        Button btnview;

        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            sharedVenue = itemView.findViewById(R.id.shared_venue);
            sharedDate = itemView.findViewById(R.id.shared_date);
            reportNumber = itemView.findViewById(R.id.report_number);
            btnview = itemView.findViewById(R.id.btnview);
        }
    }
}
