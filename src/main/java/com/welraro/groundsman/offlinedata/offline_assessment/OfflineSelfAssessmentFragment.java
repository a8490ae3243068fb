/*
 * Builds a tabbed self-assessment screen for one venue and assessment type from cached data only.
 * onCreateView adds a fixed "Venue Info" tab and one child OfflineDynamicFragment under a fixed
 * tag. It then parses the assessment-type JSON saved in preferences, finds the entry whose
 * metadata matches the assessment type id, and adds one tab per question category. Each tab change
 * is forwarded to that same child through refreshView, together with the categories, metadata and
 * venue info. Activity results are also passed to the child. With no cached JSON a first-time
 * internet prompt is shown; with no metadata on the chosen entry, a dialog sends the user back.
 */
package com.welraro.groundsman.offlinedata.offline_assessment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.GetMyAssessmentTypeResposne;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class OfflineSelfAssessmentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;

    private ProgressDialog progressDialog;
    private String venueId = "";
    private String venueName = "";
    private ImageView backBtn;
    public SegmentedGroup segmented;
    /**
     * Matched against each entry's metadata assessment type id by comparing their string forms.
     */
    private long AssessmentTypeId;
    private Activity context;
    private Data apiData;
    /**
     * Index of the chosen response entry. It keeps its default of 0 when nothing matches, so the
     * first entry is used then.
     */
    private int pos;
    private ArrayList<QuestionCategories> quesArrayList;
    /**
     * Passed through unchanged to the child OfflineDynamicFragment.
     */
    private long dbTestConditionId;
    private VenueInfoDb venueInfoDb;

    public static OfflineSelfAssessmentFragment newInstance(String venueId, String venueName, long AssessmentTypeId, long dbTestConditionId, VenueInfoDb venueInfoDb) {
        OfflineSelfAssessmentFragment fragment = new OfflineSelfAssessmentFragment();
        Bundle args = new Bundle();
        args.putString("venueId", venueId);
        args.putString("venueName", venueName);
        args.putLong("AssessmentTypeId", AssessmentTypeId);
        args.putLong("dbTestConditionId", dbTestConditionId);
        args.putSerializable("venueInfoDb", venueInfoDb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueId = getArguments().getString("venueId");
            venueName = getArguments().getString("venueName");
            AssessmentTypeId = getArguments().getLong("AssessmentTypeId");
            dbTestConditionId = getArguments().getLong("dbTestConditionId");
            venueInfoDb = (VenueInfoDb) getArguments().getSerializable("venueInfoDb");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_self_assessment, container, false);
        context = getActivity();
        backBtn = rootView.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        segmented = rootView.findViewById(R.id.segmented5);
        segmented.setOnCheckedChangeListener(this);
        segmented.setTintColor(Color.parseColor("#96b27f"), Color.parseColor("#ffffff"));
        // Added before the metadata is read, so in an empty group it is the first child, with id 1
        // and a null tag.
        addButton(segmented, "Venue Info", null, 0);
        // Starts the child commit before any tab can be checked, because onCheckedChanged looks
        // the child up by tag.
        loadFragment("Venue Info");
        fetchOfflineMetaData();

        return rootView;
    }

    private void fetchOfflineMetaData() {
        String json = PreferenceHelper.getMyAssessmentType(context);
        // Covers both a null and an empty string, meaning nothing has been cached yet.
        if (TextUtils.isEmpty(json)) {
            Utility.firstTimeInternet(context);
        } else {
            GetMyAssessmentTypeResposne myAssessmentTypeResposne = new Gson().fromJson(json, GetMyAssessmentTypeResposne.class);
            // Later matches overwrite pos, so the last matching entry wins. For AssessmentTypeId
            // 7, an entry whose id renders as "7" matches, but one rendering as "7.0" would not.
            for (int i = 0; i < myAssessmentTypeResposne.getData().size(); i++) {
                if (myAssessmentTypeResposne.getData().get(i).getMetaData() != null && myAssessmentTypeResposne.getData().get(i).getMetaData().getAssessmentTypeId().toString().equalsIgnoreCase(String.valueOf(AssessmentTypeId))) {
                    pos = i;
                }
            }
            // Throws if getData() is empty, since get(pos) is then out of range even at 0.
            Data metaData = myAssessmentTypeResposne.getData().get(pos).getMetaData();
            if (metaData != null) {
                apiData = metaData;
                // The cast needs the list to be an ArrayList at runtime, which is what Gson builds
                // for a List field.
                quesArrayList = (ArrayList<QuestionCategories>) metaData.getQuestionCategories();
                for (int i = 0; i < quesArrayList.size(); i++) {
                    // Each category records its own list position; the same object becomes the
                    // tab's tag below.
                    quesArrayList.get(i).setIndex(i);
                    // The trimmed category name is the tab label, and onCheckedChanged later
                    // compares that label against "Venue Info".
                    addButton(segmented, quesArrayList.get(i).getQuestionCategoryName().trim(), quesArrayList.get(i), i);
                }
                // Checking the tab is delayed 500 ms. The asynchronous commit from loadFragment
                // can then run first, so the child exists when onCheckedChanged looks it up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the check if the fragment was detached during the delay.
                        if (isAdded()) {
                            // Checks the button whose id is 1; with the id scheme in addButton
                            // that is the first button added.
                            segmented.check(1);
                        }
                    }
                }, 500);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.offline_message);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.offline_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                getActivity().onBackPressed();
                            }
                        });
                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) segmented.findViewById(checkedId);
        // Any tab labelled "Venue Info", in any letter case, is treated as the venue tab and sends
        // no category or list.
        if (checkedRadioButton.getText().toString().equalsIgnoreCase("Venue Info")) {
            updateFragmentView("Venue Info", null, null, apiData);
        } else
            updateFragmentView(checkedRadioButton.getText().toString(), (QuestionCategories) checkedRadioButton.getTag(), quesArrayList, apiData);
    }

    private void updateFragmentView(String header, QuestionCategories questionCat, ArrayList<QuestionCategories> quesArrayList, Data apiData) {
        // The cast in the next line assumes the child added by loadFragment is present under this
        // tag.
        Fragment injuryFragment = getChildFragmentManager().findFragmentByTag("OfflineDynamicFragment");
        ((OfflineDynamicFragment) injuryFragment).refreshView(header, questionCat, quesArrayList, apiData, venueInfoDb);
    }

    private void loadFragment(String header) {
        // Returns early when the child already exists, for example one restored by the child
        // fragment manager after the view is recreated, so only one child is ever added here.
        if (getChildFragmentManager().findFragmentByTag("OfflineDynamicFragment") != null) {
            return;
        }
        FragmentTransaction ftl = getChildFragmentManager().beginTransaction();
        // The child starts on the "Venue Info" header with the venue and type ids; later changes
        // arrive only through refreshView.
        ftl.add(R.id.container, OfflineDynamicFragment.newInstance(header, venueName, venueId, AssessmentTypeId, dbTestConditionId, venueInfoDb), "OfflineDynamicFragment");
        ftl.commit();
    }

    private void addButton(SegmentedGroup segment, String text, QuestionCategories question, int index) {
        // Does nothing when the fragment is not attached, so no button is added then.
        if (isAdded()) {
            RadioButton radioButton;
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent; the button gets its layout params when addView attaches it
            // to the group.
            radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_item, null);
            radioButton.setText(text);
            // Ids are childCount + 1. In a group that starts empty, Venue Info gets 1 and category
            // i gets i + 2, e.g. the third category gets 4.
            radioButton.setId(segment.getChildCount() + 1);
            radioButton.setTag(question);
            segment.addView(radioButton);
            // Restyles the segmented group after each added button.
            segment.updateBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result reaching this fragment is passed on, with the same codes and intent, to
        // every OfflineDynamicFragment child.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof OfflineDynamicFragment) {
                    Fragment childFragment = fragment;
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }
}
