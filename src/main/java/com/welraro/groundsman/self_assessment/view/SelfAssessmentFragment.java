/*
 * Shows a self-assessment screen as a segmented tab bar above a single child DynamicFragment.
 * onCreateView adds a fixed "Venue Info" tab, attaches the child fragment and starts the metadata
 * request. When the response arrives, one tab per question category is appended and tab 1 is
 * checked, which passes through onCheckedChanged into the child's refreshView along with the
 * loaded Data. The back button and the hardware back key both replace the whole screen with
 * VenueListFragment, and activity results are forwarded to the child.
 */
package com.welraro.groundsman.self_assessment.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.MetaDataResponse;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives tab changes from the SegmentedGroup; onCreateView registers this fragment as that
 * group's listener.
 */
public class SelfAssessmentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    public SegmentedGroup segmented;
    /**
     * Category list from the last successful metadata response, null until then; the same list
     * object is handed to the child on every category tab change.
     */
    private ArrayList<QuestionCategories> quesArrayList;
    private Activity context;
    private ImageView backBtn;
    private ProgressDialog progressDialog;
    private String venueId = "";
    private String venueName = "";
    /**
     * Whole Data payload of the metadata response, null until it loads; it goes along with every
     * tab change, so a Venue Info selection made before the response gives the child null.
     */
    private Data apiData;
    private long AssessmentTypeId;


    /**
     * Arguments go through a Bundle so the system can recreate the fragment with the same values;
     * onCreate reads them back under the same three keys.
     */
    public static SelfAssessmentFragment newInstance(String venueId, String venueName, long AssessmentTypeId) {

        SelfAssessmentFragment fragment = new SelfAssessmentFragment();
        Bundle args = new Bundle();
        args.putString("venueId", venueId);
        args.putString("venueName", venueName);
        args.putLong("AssessmentTypeId", AssessmentTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: "" for both strings and 0 for the
        // assessment type.
        if (getArguments() != null) {
            venueId = getArguments().getString("venueId");
            venueName = getArguments().getString("venueName");
            AssessmentTypeId = getArguments().getLong("AssessmentTypeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_self_assessment, container, false);
        context = getActivity();
        backBtn = rootView.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the hardware back key in onResume: the content of
                // fragment_container is replaced, not popped, so the user gets a fresh venue list.
                VenueListFragment fragmentB = VenueListFragment.newInstance("str1");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragmentB);
                fragmentTransaction.commit();
            }
        });

        segmented = (SegmentedGroup) rootView.findViewById(R.id.segmented5);
        segmented.setOnCheckedChangeListener(this);
        segmented.setTintColor(Color.parseColor("#96b27f"), Color.parseColor("#ffffff"));
        // Added before the request so "Venue Info" sits first with id 1; category buttons then
        // take ids 2 upward.
        addButton(segmented, "Venue Info", null, 0);
        // The child must exist in R.id.container before any tab change, because updateFragmentView
        // looks it up there and casts it.
        loadFragment("Venue Info");
        // Exceptions raised while preparing the request, such as while reading the stored token,
        // stop here and do not abort view creation.
        try {
            callAPI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void showLoading() {
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait....");

        progressDialog.show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void callAPI() {
        showLoading();
        // The assessment type goes in as a query parameter; for example, type 3 requests
        // GetMetadata?assessmentTypeId=3.
        String methodName = "Api/GroundManager/Assessment/GetMetadata?assessmentTypeId=" + AssessmentTypeId;
        TokenResponse response = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        // The header value is the token type and the access token joined by a space, e.g. "Bearer
        // abc".
        String TokenValue = response.getTokenType() + " " + response.getAccessToken();
        ApiInterface call = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> apiRequest = call.apiCallFormHeader(methodName, TokenValue);
        apiRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                Gson gson = new Gson();
                // A non-success HTTP reply has a null body, and Gson turns a null element into a
                // null result, so that case ends up in the branch below.
                MetaDataResponse metaDataResponse = gson.fromJson(response.body(), MetaDataResponse.class);
                if (metaDataResponse == null) {
                    // isAdded keeps the toast from being shown after the user has left this screen
                    // while the request was running.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (metaDataResponse.getIsSuccess()) {
                    if (metaDataResponse.getData() != null) {
                        apiData = metaDataResponse.getData();
                        quesArrayList = (ArrayList<QuestionCategories>) metaDataResponse.getData().getQuestionCategories();
                        // Each category records its list position and is attached to its tab as
                        // the tag; with three categories the tabs get ids 2, 3 and 4 and indexes
                        // 0, 1 and 2.
                        for (int i = 0; i < quesArrayList.size(); i++) {
                            quesArrayList.get(i).setIndex(i);
                            addButton(segmented, quesArrayList.get(i).getQuestionCategoryName().trim(), quesArrayList.get(i), i);
                        }
                        // Checking id 1 selects Venue Info; as long as 1 is not the last handled
                        // id, onCheckedChanged refreshes the child, now with apiData filled in.
                        segmented.check(1);
                    }

                } else if (isAdded()) {
                    Toast.makeText(getActivity(), metaDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissLoading();
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Id of the last tab handled by onCheckedChanged; it starts at 0, which no button uses because
     * ids start at 1, so the first selection is always handled.
     */
    int temp = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            RadioButton radioButton = (RadioButton) context.findViewById(checkedId);
            // A repeat of the last handled id is ignored, so the child is refreshed only when the
            // selection actually moves.
            if (temp == checkedId)
                return;
            temp = checkedId;
            if (radioButton != null) {
                // Any button whose text matches "Venue Info" ignoring case takes this path with no
                // category and no list; other tabs pass the category stored as their tag.
                if (radioButton.getText().toString().equalsIgnoreCase("Venue Info")) {
                    updateFragmentView("Venue Info", null, null, apiData, radioButton);
                } else {
                    updateFragmentView(radioButton.getText().toString(), (QuestionCategories) radioButton.getTag(), quesArrayList, apiData, radioButton);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method helps to change fragment contents
     *
     * @param valueofMainTab : Represent header title
     * @param quesObj        : Represent the selected question category
     * @param listValues     : Represent all question categories
     */
    private void updateFragmentView(String valueofMainTab, QuestionCategories quesObj, ArrayList<QuestionCategories> listValues, Data apiData, RadioButton radioButton) {
        // Relies on loadFragment having put a DynamicFragment in R.id.container; an exception from
        // the cast or the refresh is caught in onCheckedChanged.
        DynamicFragment dynamicFragment = (DynamicFragment) getChildFragmentManager().findFragmentById(R.id.container);
        dynamicFragment.refreshView(valueofMainTab, quesObj, listValues, apiData, radioButton);

    }

    private void loadFragment(String headerTitle) {
        Fragment someFragment = DynamicFragment.newInstance(headerTitle, venueName, venueId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child is added once per view creation under the tag "DynamicFragment"; tab changes
        // refresh it rather than replacing it.
        transaction.add(R.id.container, someFragment, "DynamicFragment");
        transaction.commit();


    }


    private void addButton(SegmentedGroup group, String valueOfString, QuestionCategories quesObj, int position) {

        // addButton also runs from the network callback, and the inflater and resources need an
        // attached fragment, so a detached fragment adds nothing.
        if (isAdded()) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item, null);
            radioButton.setText(valueOfString);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources()
                    .getDimension(R.dimen.tv_14dp));
            // Ids follow the child count: the first button gets 1 and each later one gets the
            // count plus one; this is the id onCheckedChanged later receives.
            radioButton.setId(group.getChildCount() + 1);
            radioButton.setTag(quesObj);
            group.addView(radioButton);
            group.updateBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, otherwise its key listener
        // would not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release acts, so one press navigates once instead of on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    VenueListFragment fragmentB = VenueListFragment.newInstance("str1");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentB);
                    fragmentTransaction.commit();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });
    }

    public void openHome() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, homeFragment, "HomeFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive at this parent fragment; only children that are DynamicFragment instances
        // get them passed on.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DynamicFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


}
