package com.welraro.groundsman.self_assessment.view;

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
import com.welraro.groundsman.self_assessment.model.sharedUsersList.Data;

import java.util.ArrayList;

/**
 * User list of the "share assessment" dialog: one checkbox per user, filterable by name. Ticking a
 * box marks the user itself (Data.setIsSelected), so the ticks survive filtering and
 * getSelectedList returns every user with its current mark. Editable twin of
 * viewonly.view.ViewGenreListAdapter.
 */
public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.MyViewHolder> implements Filterable {
    private ListFilter listFilter;
    /**
     * dataList is what the list shows and what the filter replaces; arraylist is the unfiltered
     * source the filter searches and what getSelectedList returns. Both hold the caller's Data
     * objects.
     */
    private final ArrayList<Data> dataList = new ArrayList<Data>();
    private final ArrayList<Data> arraylist = new ArrayList<Data>();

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
     * A null list (the share dialog opened before the user list arrived) gives an empty list.
     */
    public GenreListAdapter(ArrayList<Data> DataList, Activity activity) {
        if (DataList != null) {
            this.dataList.addAll(DataList);
            this.arraylist.addAll(DataList);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Data data = dataList.get(position);
        holder.tvName.setText(data.getName());
        holder.tvRole.setText(roleLabel(data.getRole()));
        // The listener is cleared before setChecked so a recycled holder does not write its old
        // user's mark.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(data.getIsSelected());
        holder.cb.setEnabled(true);
        holder.cb.setOnCheckedChangeListener((buttonView, isChecked) -> data.setIsSelected(isChecked));
        holder.itemView.setOnClickListener(v -> holder.cb.setChecked(!holder.cb.isChecked()));
    }

    /**
     * Short role tag after the name, matched ignoring case and surrounding spaces.
     */
    private static String roleLabel(String role) {
        if (role == null) {
            return " ";
        }
        String trimmed = role.trim();
        if (trimmed.equalsIgnoreCase("Ground Manager") || trimmed.equalsIgnoreCase("Grounds Manager")) {
            return " (GM)";
        } else if (trimmed.equalsIgnoreCase("Independent Ground Manager") || trimmed.equalsIgnoreCase("Independent Grounds Manager")) {
            return " (IGM)";
        }
        return " ";
    }

    @Override
    public Filter getFilter() {
        if (listFilter == null)
            listFilter = new ListFilter();
        return listFilter;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Every user, ticked or not, whatever filter is active.
     */
    public ArrayList<Data> getSelectedList() {
        return arraylist;
    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Data> filterList = new ArrayList<>();
            String filterPattern = constraint == null ? "" : constraint.toString().toLowerCase();

            for (int i = 0; i < arraylist.size(); i++) {
                String name = arraylist.get(i).getName();
                if (name != null && name.toLowerCase().contains(filterPattern)) {
                    filterList.add(arraylist.get(i));
                }
            }

            results.count = filterList.size();
            results.values = filterList;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            dataList.clear();
            dataList.addAll((ArrayList<Data>) results.values);
            notifyDataSetChanged();
        }
    }
}
