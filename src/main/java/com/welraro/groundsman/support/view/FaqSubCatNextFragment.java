/*
 * Shows the next level of FAQ subcategories as a single-column list, and returns the user to the
 * parent subcategory screen. The category name and two lists arrive as arguments in onCreate. The
 * list to display goes to FaqSubCatNextAdapter together with the back list. The back list is also
 * handed to a new FaqSubCatFragment whenever the user leaves. The back arrow and the hardware back
 * key both make that same replacement of the fragment container without a back stack entry, so
 * onResume catches the system back key itself.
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
import com.welraro.groundsman.support.adapter.FaqSubCatNextAdapter;
import com.welraro.groundsman.support.model.SupportFaqCatListResp;

import java.util.ArrayList;

public class FaqSubCatNextFragment extends Fragment {

    private View rootView;
    Unbinder unbinder;
    private Activity context;
    private FaqSubCatNextAdapter faqSubCatNextAdapter;

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.faq_sub_cat_next_list)
    RecyclerView faqSubCatNextList;
    private String name = "";
    /**
     * Subcategories shown on this screen; null when the arguments have no "arrayList" entry.
     */
    ArrayList<SupportFaqCatListResp.SubCategoryList> mlist;
    /**
     * Parent-level list, read from the "backAarrayList" key and passed back to FaqSubCatFragment
     * under "arrayList" so that screen can be built again.
     */
    ArrayList<SupportFaqCatListResp.SubCategoryList> mlistBackList;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.name)
    TextView nameOfCat;

    public FaqSubCatNextFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: name stays empty and both lists stay
        // null.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            mlist = (ArrayList<SupportFaqCatListResp.SubCategoryList>) getArguments().getSerializable("arrayList");
            mlistBackList = (ArrayList<SupportFaqCatListResp.SubCategoryList>) getArguments().getSerializable("backAarrayList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_faq_sub_cat_next, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        faqSubCatNextList.setHasFixedSize(true);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        faqSubCatNextList.setLayoutManager(gridLayoutManager);

        // A null or empty list attaches no adapter, so the list stays blank. The cast requires the
        // host activity to be DashboardActivity, whose fragment manager the adapter receives.
        if (mlist != null && mlist.size() > 0) {
            faqSubCatNextAdapter = new FaqSubCatNextAdapter(context, mlist, ((DashboardActivity) context).getSupportFragmentManager(), mlistBackList);
            faqSubCatNextList.setAdapter(faqSubCatNextAdapter);
        }
        backBtn.setVisibility(View.VISIBLE);
        // Setting this listener after ButterKnife.bind replaces the debounced listener the binding
        // attached, because a view keeps one click listener; both paths run the same navigation.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaqSubCatFragment fragment = new FaqSubCatFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("arrayList", mlistBackList);
                FragmentManager fragmentManager = getFragmentManager();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The replace is committed without addToBackStack, so a later back press does not
                // restore this screen.
                transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                transaction.commit();
            }
        });
        // A full turn leaves the arrow in its unrotated orientation.
        arrow.setRotation(360);
        nameOfCat.setText(name);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbind runs twice for one view.
        unbinder.unbind();
    }

    /**
     * Handler wired by the generated binding for the back arrow; it builds the parent screen the
     * same way as the listener in onCreateView.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        FaqSubCatFragment fragment = new FaqSubCatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arrayList", mlistBackList);
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus before its OnKeyListener receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles one press once rather than on both down and up.
                // Returning true consumes the key, so the activity does not handle back as well.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    FaqSubCatFragment fragment = new FaqSubCatFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrayList", mlistBackList);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
    }
}
