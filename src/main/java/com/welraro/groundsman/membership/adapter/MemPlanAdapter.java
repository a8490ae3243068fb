/*
 * Shows membership plans as a single-choice list in a RecyclerView and records the chosen plan.
 * Each row is inflated from mem_plan_raw and filled from one Datum with its name, currency and
 * amount, and validity. Checking a row's radio button writes that plan's id, amount and currency
 * into static fields on WebUrlConstants, where other code can read them. It then redraws every row
 * so only the stored position stays checked. The selection lives only in mCheckedPosition and
 * those static fields.
 */
package com.welraro.groundsman.membership.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.membership.meme_plan_resp.Datum;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;

public class MemPlanAdapter extends RecyclerView.Adapter<MemPlanAdapter.GridRecyclerItemViewHolder> {

    private final ArrayList<Datum> supportMessageList ;
    private final Activity activity ;
    FragmentManager manager;
    /**
     * Adapter position of the chosen plan; -1 matches no row, so nothing is checked until the user
     * picks one.
     */
    private int mCheckedPosition = -1;

    public MemPlanAdapter(Activity activity, ArrayList<Datum> supportMessageList ) {
        this.supportMessageList = supportMessageList;
        this.activity = activity;
        this.manager = manager;

    }

    @NonNull
    @Override
    public  GridRecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        // Passing false inflates the row with the parent's layout params but leaves attaching it
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mem_plan_raw,parent, false);

         return new GridRecyclerItemViewHolder(view) ;
    }
    @Override
    public void onBindViewHolder(@NonNull GridRecyclerItemViewHolder holder, final int position) {

        holder.mem_plan.setText("Name: " + supportMessageList.get(position).getName());
        // getAmount() and getNoOfDays() must be non-null for every item, since toString() is
        // called on them directly.
        holder.mem_price.setText("Amount: " + supportMessageList.get(position).getCurrency() + "  " + supportMessageList.get(position).getAmount().toString());
        holder.mem_validity.setText("Validity :" + supportMessageList.get(position).getNoOfDays().toString() + " days");

        // A recycled holder still carries the listener from the position it showed before, so it
        // is detached first. Otherwise the setChecked below would fire it and overwrite the static
        // selection with this row's plan.
        holder.cb.setOnCheckedChangeListener(null);

        //if true, your checkbox will be selected, else unselected
        holder.cb.setChecked(position == mCheckedPosition);

        // The listener ignores isChecked and treats any change as selecting this row's plan.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // These static fields hold the selection for code outside the adapter, and they
                // keep the last picked plan after the list is gone.
                WebUrlConstants.MEM_ID = String.valueOf(supportMessageList.get(position).getId());
                WebUrlConstants.MEM_AMOUNT = String.valueOf(supportMessageList.get(position).getAmount());
                WebUrlConstants.MEM_CURRENCY = String.valueOf(supportMessageList.get(position).getCurrency());
                mCheckedPosition = position;
                // Rebinding every row re-runs setChecked with the new mCheckedPosition. For
                // example, picking row 2 after row 0 unchecks row 0 and checks row 2.
                notifyDataSetChanged();
            }
        });
    }
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {

        // init the item view's
           TextView mem_plan ;
           TextView mem_price ;
           TextView mem_validity ;
           RadioButton cb ;
           public GridRecyclerItemViewHolder(@NonNull View itemView) {
               super(itemView);
               // get the reference of item view's
               mem_plan = itemView.findViewById(R.id.mem_plan);
               mem_price = itemView.findViewById(R.id.mem_price);
               mem_validity = itemView.findViewById(R.id.mem_validity);
               cb=itemView.findViewById(R.id.cb);

        }
    }

    /**
     * The row count follows the list passed to the constructor, which must be non-null.
     */
    public int getItemCount() {
        return supportMessageList.size();
    }

    /**
     * Each position gets its own view type, and RecyclerView pools holders per type, so a holder
     * is only reused for the same position.
     */
    public int getItemViewType(int position) {
        return position ;
    }
}
