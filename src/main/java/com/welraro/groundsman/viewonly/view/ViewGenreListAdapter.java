/*
 * Shows a read-only list of users in a RecyclerView, each row giving the name, a role abbreviation
 * and a disabled checkbox that mirrors the user's selected flag. The constructor copies the given
 * list three times: dataList is what gets drawn and is replaced on each filter pass, arraylist is
 * the unfiltered source the filter searches, and allUserlist is the full list that getSelectedList
 * returns. Filtering keeps users whose name contains the typed text, ignoring case, and then
 * redraws every row.
 */
package com.welraro.groundsman.viewonly.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.Data;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import java.util.ArrayList;

public class ViewGenreListAdapter extends RecyclerView.Adapter<ViewGenreListAdapter.MyViewHolder> implements Filterable {
    private ListFilter listFilter;
    private String loginUserEmail = "";
    private ArrayList<Data> dataList = new ArrayList<Data>();
    Activity activity = null;
    int lastSelectedPosition = -1;
    private ArrayList<Data> arraylist = new ArrayList<Data>();

    private ArrayList<Data> allUserlist = new ArrayList<Data>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        private TextView tvName, tvRole;

        public MyViewHolder(View view) {
            super(view);
            cb = (CheckBox) view.findViewById(R.id.cb);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvRole = (TextView) view.findViewById(R.id.tvRole);
        }
    }

    /**
     * The constructor needs a stored LOGIN_RESPONSE preference, because it dereferences the loaded
     * object and its data without a null check.
     */
    public ViewGenreListAdapter(ArrayList<Data> DataList, Activity activity) {
        this.dataList.addAll(DataList);
        this.activity = activity;
        allUserlist.addAll(DataList);
        arraylist.addAll(dataList);
        loginUserEmail = PreferenceHelper.getPreferenceObjectJson(activity, "LOGIN_RESPONSE", LoginResponse.class).getData().getEmail();
    }

    @Override
    public ViewGenreListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new ViewGenreListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewGenreListAdapter.MyViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).getName());
        // Roles are trimmed and compared ignoring case, so " consultant " still matches Consultant
        // and gets a single space.
        if (dataList.get(position).getRole().trim().equalsIgnoreCase("Ground Manager")) {
            holder.tvRole.setText(" (GM)");
        } else if (dataList.get(position).getRole().trim().equalsIgnoreCase("Independent Ground Manager")) {
            holder.tvRole.setText(" (IGM)");
        } else if (dataList.get(position).getRole().trim().equalsIgnoreCase("Consultant")) {
            holder.tvRole.setText(" ");
        }
        // The click listener is cleared and the box disabled, so the tick only mirrors the stored
        // flag and a tap cannot change it.
        holder.cb.setChecked(dataList.get(position).getIsSelected());
        holder.cb.setOnClickListener(null);

        holder.cb.setEnabled(false);
    }

    @Override
    public Filter getFilter() {
        // Creates the filter on first use and reuses the same one on later calls.
        if (listFilter == null)
            listFilter = new ViewGenreListAdapter.ListFilter();
        return listFilter;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the full list captured at construction, not the filtered rows, so a filter never
     * narrows what this gives back.
     */
    public ArrayList<Data> getSelectedList() {
        return allUserlist;

    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Data> filterList = new ArrayList<>();
            // Lower-casing both sides makes the match case-insensitive: typing "SMI" keeps a user
            // named "John Smith". An empty constraint matches every name and brings back the full
            // list.
            String filterPattern = constraint.toString().toLowerCase();

            for (int i = 0; i < arraylist.size(); i++) {
                if (arraylist.get(i).getName().toLowerCase().contains(filterPattern)) {
                    filterList.add(arraylist.get(i));
                }
            }

            results.count = filterList.size();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering; clearing and refilling dataList in place
            // keeps the same list object that binding reads, and notifyDataSetChanged redraws
            // every row.
            dataList.clear();
            dataList.addAll((ArrayList<Data>) results.values);
            notifyDataSetChanged();
        }
    }
}
