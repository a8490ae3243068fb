/*
 * Lists the top-level FAQ categories by name. A tap replaces the fragment container with
 * FaqSubCatFragment and hands over only that category's subcategory list under "arrayList". Rows
 * slide in the first time their position is bound.
 */
package com.welraro.groundsman.support.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.support.model.SupportFaqCatListResp;
import com.welraro.groundsman.support.view.FaqSubCatFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportFaqCatListAdapter extends RecyclerView.Adapter<SupportFaqCatListAdapter.GridRecyclerItemViewHolder> {

    /**
     * Highest position animated so far. It starts at -1 so that the first row also animates.
     */
    private int lastPosition = -1;
    private final ArrayList<SupportFaqCatListResp.Datum> supportMessageList;
    private final Activity activity;
    FragmentManager manager;

    public SupportFaqCatListAdapter(Activity activity, ArrayList<SupportFaqCatListResp.Datum> item, FragmentManager manager) {
        this.supportMessageList = item;
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_cat_list_raw, parent, false);
        return new GridRecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder holder, int position) {
        holder.faqCatList.setText(supportMessageList.get(position).getName());
        setAnimation(holder.itemView, position);

        // Unlike the deeper adapters, this always opens FaqSubCatFragment, even when the category
        // has no subcategories, and passes no back list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create new fragment and transaction
                Fragment newFragment = new FaqSubCatFragment();
                Bundle bundle = new Bundle();
                // The cast is needed for putSerializable. It throws ClassCastException if the
                // runtime list is not Serializable.
                bundle.putSerializable("arrayList", (Serializable) supportMessageList.get(position).getSubCategoryList());
                newFragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                // Replace whatever is in the fragment_container view with this fragment
                transaction.replace(R.id.fragment_container, newFragment);
                // Commit the transaction
                transaction.commit();
            }
        });

    }


    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // For example, binding positions 0 to 4 animates each row once. Rebinding position 3
            // after scrolling does nothing, because 3 is not greater than 4.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return supportMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position used as the view type, so holders are not shared between positions.
        return position;
    }

    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView faqCatList;

        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            faqCatList = itemView.findViewById(R.id.faq_cat_list);
        }
    }
}
