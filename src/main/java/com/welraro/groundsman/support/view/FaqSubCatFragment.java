/*
 * Lists the FAQ sub-categories passed in under "arrayList", or shows a no-data message when the
 * list is missing or empty. The rows come from SupportFaqSubCatAdapter, which gets the activity's
 * fragment manager. The back button and the hardware back key both replace this screen with a new
 * SupportFragment.
 */
package com.welraro.groundsman.support.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.support.adapter.SupportFaqSubCatAdapter;
import com.welraro.groundsman.support.model.SupportFaqCatListResp;

import java.util.ArrayList;

public class FaqSubCatFragment extends Fragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.faq_sub_cat_list)
    RecyclerView faqSubCatList;
    @BindView(R.id.no_data)
    TextView noData;
    Unbinder unbinder;
    /**
     * Set only from the arguments; it stays null when none were passed.
     */
    ArrayList<SupportFaqCatListResp.SubCategoryList> mlist;
    private SupportFaqSubCatAdapter supportFaqSubCatAdapter;
    private View rootView;
    private Activity context;

    public FaqSubCatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one the opening screen uses; a different key leaves mlist
            // null and shows the no-data text.
            mlist = (ArrayList<SupportFaqCatListResp.SubCategoryList>) getArguments().getSerializable("arrayList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_faq_sub_cat, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        faqSubCatList.setHasFixedSize(true);
        // A grid with a span of 1 lays the rows out as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        faqSubCatList.setLayoutManager(mLayoutManager);
        if (mlist != null && mlist.size() > 0) {
            // The host must be a DashboardActivity, or this cast throws; the adapter gets that
            // activity's fragment manager.
            supportFaqSubCatAdapter = new SupportFaqSubCatAdapter(context, mlist, ((DashboardActivity) context).getSupportFragmentManager());
            faqSubCatList.setAdapter(supportFaqSubCatAdapter);
        } else {
            // No adapter is set in this case, so only the no-data text shows.
            noData.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        SupportFragment fragment = new SupportFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Committed without a back-stack entry, so SupportFragment is built fresh.
        transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and hold focus to receive the back key,
        // and this is redone on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up of back is handled and consumed; everything else returns false to
                // the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SupportFragment fragment = new SupportFragment();
                        FragmentTransaction transaction = FaqSubCatFragment.this.getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                        transaction.commit();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
