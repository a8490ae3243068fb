package com.welraro.groundsman.asssessmenttype.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.Data;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.venue_detailed.TestConditionFragment;
import com.welraro.groundsman.offlinedata.assessmenttype.OfflineAssessmentTypeAdapter;

import java.util.ArrayList;

/**
 * Online assessment-type picker, shown when the user has more than one type. It shows the list
 * with the offline picker's adapter and layouts (OfflineAssessmentTypeAdapter, row_assessmenttype,
 * fragment_my_assessment_type); only the tap differs: online the metadata is fetched later by
 * SelfAssessmentFragment, so a tap stores the type in AssessmentId and opens TestConditionFragment.
 */
public class MyAssessmentTypeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The chosen assessment type. TestConditionFragment sends it with AddCondition. Set here on a
     * tap, or by the venue list directly when there is only one type.
     */
    public static long AssessmentId;

    private View parentView;
    private Activity mAct;
    private RecyclerView recycler_view;
    private ImageView backBtn;
    private String venueId = "";
    private String venueName = "";
    private ArrayList<Data> arrayList = new ArrayList<>();

    public MyAssessmentTypeFragment() {
    }

    public static MyAssessmentTypeFragment newInstance(String venueId, String venueName, ArrayList<Data> arrayList) {
        MyAssessmentTypeFragment fragment = new MyAssessmentTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, venueId);
        args.putString(ARG_PARAM2, venueName);
        args.putSerializable("arrayList", arrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueId = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString(ARG_PARAM2);
            ArrayList<Data> list = (ArrayList<Data>) getArguments().getSerializable("arrayList");
            if (list != null) {
                arrayList = list;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_my_assessment_type, container, false);
        mAct = getActivity();
        setBodyUI();
        return parentView;
    }

    private void setBodyUI() {
        backBtn = (ImageView) parentView.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        recycler_view = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAct));
        // The offline adapter draws the rows; its own tap listener (offline test conditions) is
        // replaced on each row as the row is attached, which always follows its binding.
        recycler_view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        int position = recycler_view.getChildAdapterPosition(row);
                        if (position != RecyclerView.NO_POSITION && position < arrayList.size()) {
                            openTestCondition(arrayList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        recycler_view.setAdapter(new OfflineAssessmentTypeAdapter(arrayList, mAct, venueId, venueName,
                getFragmentManager(), null));
    }

    private void openTestCondition(Data type) {
        AssessmentId = type.getId();
        TestConditionFragment fragment = TestConditionFragment.newInstance(venueId, venueName);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Back returns to the venue picker of the "start assessment" flow that opened this list.
     */
    private void goBack() {
        VenueListFragment fragment = VenueListFragment.newInstance("str1");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }
}
