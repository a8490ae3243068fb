/*
 * Shows the assessment types for one venue, taken wholly from the fragment's arguments rather than
 * fetched. newInstance stores the venue id and name, the type list and the venue detail in a
 * Bundle. onCreate reads them back, and onCreateView inflates the layout and calls setBodyUI.
 * setBodyUI wires the back button and attaches an OfflineAssessmentTypeAdapter built from those
 * values. The host activity must be a DashboardActivity, because its support fragment manager is
 * what the adapter uses to swap in the next screen.
 */
package com.welraro.groundsman.offlinedata.assessmenttype;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.Data;
import com.welraro.groundsman.dashboard.view.DashboardActivity;

import java.util.ArrayList;

public class OfflineMyAssessmentTypeFragment extends Fragment {

    /**
     * param1 carries the venue id and param2 the venue name, as newInstance and onCreate pair
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ProgressDialog progressDialog;
    private View parentView;
    private Activity mAct;
    private String mParam1;
    private String mParam2;
    private OfflineAssessmentTypeAdapter mAdapter;
    private RecyclerView recycler_view;
    private String venueId;
    private String venueName;
    private ImageView backBtn;
    private ArrayList<Data> arrayList;
    public static int AssessmentId;
    private com.welraro.groundsman.self_assessment.model.newVenueList.Data venueDetail;

    public OfflineMyAssessmentTypeFragment() {
    }

    public static OfflineMyAssessmentTypeFragment newInstance(String param1, String param2, ArrayList<Data> arrayList, com.welraro.groundsman.self_assessment.model.newVenueList.Data my_assessments) {
        OfflineMyAssessmentTypeFragment fragment = new OfflineMyAssessmentTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The list and venue detail travel as Serializable, so their element and model classes
        // must be serializable whenever the Bundle is written out.
        args.putSerializable("arrayList", arrayList);
        args.putSerializable("venueDetail", my_assessments);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments. Without them every field stays null and is handed to
        // the adapter as is.
        if (getArguments() != null) {
            venueId = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString(ARG_PARAM2);
            // Unchecked cast: the stored value is the ArrayList given to newInstance, so the cast
            // holds for Bundles built there.
            arrayList = (ArrayList<Data>) getArguments().getSerializable("arrayList");
            venueDetail = (com.welraro.groundsman.self_assessment.model.newVenueList.Data) getArguments().getSerializable("venueDetail");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_my_assessment_type, container, false);
        // mAct must be set before setBodyUI, since both the back button and the adapter use it.
        mAct = getActivity();


        setBodyUI();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setBodyUI() {
        backBtn = (ImageView) parentView.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mAct.onBackPressed();

            }
        });

        recycler_view = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        final LinearLayoutManager llm = new LinearLayoutManager(mAct);
        recycler_view.setLayoutManager(llm);
        // The cast throws a ClassCastException if the fragment is hosted by any activity other
        // than DashboardActivity.
        mAdapter = new OfflineAssessmentTypeAdapter(arrayList, mAct, venueId, venueName, ((DashboardActivity) mAct).getSupportFragmentManager(),venueDetail);
        recycler_view.setAdapter(mAdapter);

    }

}
