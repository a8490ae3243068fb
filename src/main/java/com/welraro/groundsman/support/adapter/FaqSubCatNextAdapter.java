/*
 * Lists one deeper level of FAQ subcategories and drills down when a row is tapped. A row with no
 * children of its own opens FaqListQAFragment with its name, id, an "identify" tag and two lists
 * that describe where the user came from. A row with children opens another FaqSubCatNextFragment,
 * passing the children as the new list and this level's list as the way back. Rows slide in the
 * first time their position is bound, tracked through lastPosition.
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
import com.welraro.groundsman.support.view.FaqListQAFragment;
import com.welraro.groundsman.support.view.FaqSubCatNextFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class FaqSubCatNextAdapter extends RecyclerView.Adapter<FaqSubCatNextAdapter.GridRecyclerItemViewHolder> {

    /**
     * Highest position animated so far. It starts at -1 so that position 0 also animates.
     */
    private int lastPosition = -1;
    private final ArrayList<SupportFaqCatListResp.SubCategoryList> supportMessageList;
    private final Activity activity;
    FragmentManager manager;
    /**
     * The previous level's list. It is forwarded only in the leaf branch, under "backAarrayList",
     * next to this level's list, so the Q&A screen receives two levels back.
     */
    ArrayList<SupportFaqCatListResp.SubCategoryList> mlistBackList;

    public FaqSubCatNextAdapter(Activity activity, ArrayList<SupportFaqCatListResp.SubCategoryList> item, FragmentManager manager, ArrayList<SupportFaqCatListResp.SubCategoryList> mlistBackList) {
        this.supportMessageList = item;
        this.activity = activity;
        this.manager = manager;
        this.mlistBackList = mlistBackList;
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create new fragment and transaction
                if (supportMessageList.get(position).getSubCategoryList().isEmpty()) {
                    Fragment newFragment = new FaqListQAFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", supportMessageList.get(position).getName());
                    // The tag "FaqSubCatNext" sets this path apart from SupportFaqSubCatAdapter,
                    // which sends "FaqSubCat" under the same key.
                    bundle.putString("identify", "FaqSubCatNext");
                    bundle.putLong("id", supportMessageList.get(position).getId());
                    bundle.putSerializable("backArrayList", supportMessageList);
                    bundle.putSerializable("backAarrayList", mlistBackList);
                    newFragment.setArguments(bundle);
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Replace whatever is in the fragment_container view with this fragment
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.commit();
                } else {
                    // Create new fragment and transaction
                    Fragment newFragment = new FaqSubCatNextFragment();
                    Bundle bundle = new Bundle();
                    // putSerializable needs a Serializable, hence the cast. The runtime list must
                    // implement Serializable, or the cast throws ClassCastException.
                    bundle.putSerializable("arrayList", (Serializable) supportMessageList.get(position).getSubCategoryList());
                    // The current level becomes the back list of the next screen. This is the same
                    // key that the leaf branch uses for the previous level.
                    bundle.putSerializable("backAarrayList", supportMessageList);
                    bundle.putString("name", supportMessageList.get(position).getName());
                    newFragment.setArguments(bundle);
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Replace whatever is in the fragment_container view with this fragment
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.commit();
                }

            }
        });

    }


    /**
     * Scrolling down binds positions 0 to 5 and animates each of them. Scrolling back to position
     * 2 shows no animation, because 2 is not greater than 5.
     */
    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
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
        // Returning the position gives each row its own view type, so RecyclerView never reuses a
        // holder for a different position.
        return position;
    }

    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches the faq_cat_list TextView so bind does not search for it again.
         */
        TextView faqCatList;

        public GridRecyclerItemViewHolder(View itemView) {
            super(itemView);
            faqCatList = itemView.findViewById(R.id.faq_cat_list);
        }
    }
}
