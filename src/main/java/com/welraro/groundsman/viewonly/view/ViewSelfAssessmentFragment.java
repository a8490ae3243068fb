/*
 * Shows one self-assessment read-only as a segmented tab bar above a child ViewDynamicFragment.
 * onCreateView adds a fixed Venue Info tab, attaches the child fragment and starts a metadata
 * request for the assessment type given in the arguments. When that request succeeds, one tab is
 * added per question category and the tab with id 1 is checked. Checking a tab passes its name,
 * its category, the category list and the metadata to the child's refreshView. Both the back
 * button and the hardware back key replace this screen with GroundMangerReportFragment, handing
 * back the same venue, report and id values.
 */
package com.welraro.groundsman.viewonly.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.MetaDataResponse;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewSelfAssessmentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private View rootView;
    private String venueId = "", reportNumber = "", venueName = "";
    public SegmentedGroup segmented;
    private ImageView backBtn;
    private Activity context;
    private com.welraro.groundsman.self_assessment.Data apiData;
    private ProgressDialog progressDialog;
    private ArrayList<QuestionCategories> quesArrayList;
    private long id, assessmentTypeId;

    /**
     * Packs the values into the argument Bundle so they survive the system re-creating the
     * fragment; onCreate reads them back under the same keys.
     */
    public static ViewSelfAssessmentFragment newInstance(String venueId, String venueName, String reportNumber, long id, long assessmentTypeId) {
        ViewSelfAssessmentFragment fragment = new ViewSelfAssessmentFragment();
        Bundle args = new Bundle();
        args.putString("venueId", venueId);
        args.putString("venueName", venueName);
        args.putString("reportNumber", reportNumber);
        args.putLong("id", id);
        args.putLong("assessmentTypeId", assessmentTypeId);

        fragment.setArguments(args);
        return fragment;
    }

    public ViewSelfAssessmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the String fields keep their empty defaults and both ids stay 0, so
        // the metadata request would ask for assessmentTypeId=0.
        if (getArguments() != null) {
            venueId = getArguments().getString("venueId");
            venueName = getArguments().getString("venueName");
            reportNumber = getArguments().getString("reportNumber");
            id = getArguments().getLong("id");
            assessmentTypeId = getArguments().getLong("assessmentTypeId");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_self_assessment, container, false);
        context = getActivity();

        backBtn = (ImageView) rootView.findViewById(R.id.backBtn);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the report screen from the values this fragment received and swaps it
                // into fragment_container; the replace is not added to the back stack.
                Fragment fragment = new GroundMangerReportFragment();
                Bundle b = new Bundle();
                b.putString("key2", "view_results");
                b.putString("param1", venueId);
                b.putString("param2", venueName);
                b.putString("param3", reportNumber);
                b.putLong("assessmentTypeId", assessmentTypeId);
                b.putLong("id", id);
                fragment.setArguments(b);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, fragment, "HomeFragment");
                ft.commit();
            }
        });
        // The request starts before segmented is looked up below. This works because Retrofit
        // delivers the callback later on the main thread, by which time onCreateView has assigned
        // segmented.
        callAPI();

        segmented = (SegmentedGroup) rootView.findViewById(R.id.segmented5);
        segmented.setOnCheckedChangeListener(this);
        segmented.setTintColor(Color.parseColor("#96b27f"), Color.parseColor("#ffffff"));

        // Tab ids come from the group's child count, so Venue Info, added first and with no
        // category, takes the lowest id.
        addButton(segmented, "Venue Info", null, 0);

        // commit runs the transaction later, so the child is found in the container only once it
        // has run; updateFragmentView depends on finding it there.
        loadFragment("Venue Info");
        return rootView;
    }

    private void showLoading() {
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.view_self_ass_loader));
        progressDialog.show();
    }

    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void callAPI() {
        showLoading();
        // The assessment type id goes into the query string, so an id of 3 requests
        // ...GetMetadata?assessmentTypeId=3.
        String apiUrl = "Api/GroundManager/Assessment/GetMetadata?assessmentTypeId=" + assessmentTypeId;
        // A stored TOKEN_RESPONSE is required; the header joins its token type and access token
        // with a space, as in "Bearer abc".
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        String authHeader = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();


        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader(apiUrl, authHeader);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                Gson gson = new Gson();
                //now use gson to get an POJO directly
                MetaDataResponse result = gson.fromJson(response.body(), MetaDataResponse.class);
                if (result != null) {
                    if (result.getIsSuccess() && result.getData() != null) {
                        apiData = result.getData();
                        quesArrayList = (ArrayList<QuestionCategories>) result.getData().getQuestionCategories();

                        // Each category records its position and gets a tab tagged with the
                        // category object, so onCheckedChanged can read the category back from the
                        // tab.
                        for (int i = 0; i < quesArrayList.size(); i++) {
                            quesArrayList.get(i).setIndex(i);
                            addButton(segmented, quesArrayList.get(i).getQuestionCategoryName().trim(), quesArrayList.get(i), i);
                        }
                        try {
                            // Checking id 1 fires onCheckedChanged; because temp starts at 0, that
                            // first check is not treated as a repeat.
                            segmented.check(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (isAdded()) {
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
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
     * Id of the last tab handled. It starts at 0, which no added tab uses, because tab ids begin
     * at the child count plus one.
     */
    int temp = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button is looked up in the activity's view tree by the checked id; a repeat of the
        // last id returns early so the same tab is not reloaded.
        RadioButton btn = (RadioButton) context.findViewById(checkedId);
        if (temp == checkedId) {
            return;
        }

        temp = checkedId;

        // Venue Info carries no category, so null is passed for both the category and the category
        // list.
        if (btn.getText().toString().equalsIgnoreCase("Venue Info")) {
            updateFragmentView("Venue Info", null, null, apiData, btn);
            updateFragmentView("Venue Info", null, null, apiData, btn);
        } else {
            updateFragmentView(btn.getText().toString(), (QuestionCategories) btn.getTag(), quesArrayList, apiData, btn);
        }
    }

    private void updateFragmentView(String tagName, QuestionCategories
            quesObj, ArrayList<QuestionCategories> quesArrayList, com.welraro.groundsman.self_assessment.Data
                                            apiData, RadioButton btn) {
        ViewDynamicFragment frag = (ViewDynamicFragment) getChildFragmentManager().findFragmentById(R.id.container);
        frag.refreshView(tagName, quesObj, quesArrayList, apiData, btn);

    }

    private void loadFragment(String tagName) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The child gets the tab name along with the venue, report and id values; later tab
        // changes reach it through refreshView instead of through a new instance.
        ft.add(R.id.container, ViewDynamicFragment.newInstance(tagName, venueName, venueId, reportNumber, id), "DynamicFragment");
        ft.commit();
    }

    private void addButton(SegmentedGroup segmented7, String quesStr, QuestionCategories quesObj, int index) {
        try {
            // Each tab is inflated from radio_button_item with no parent. Its id is the group's
            // child count plus one, so in a group that started empty the nth tab added gets id n.
            // Any exception is printed and that tab is skipped.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item, null);
            radioButton.setText(quesStr);
            radioButton.setId(segmented7.getChildCount() + 1);
            radioButton.setTag(quesObj);
            segmented7.addView(radioButton);
            segmented7.updateBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that its key listener receives the back key. Only the key
        // release is handled, and returning true stops further handling, while other keys fall
        // through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Builds the same report Bundle as the back button, so both ways out land on
                    // the same screen.
                    Fragment fragment = new GroundMangerReportFragment();
                    Bundle b = new Bundle();
                    b.putString("key2", "view_results");
                    b.putString("param1", venueId);
                    b.putString("param2", venueName);
                    b.putString("param3", reportNumber);
                    b.putLong("id", id);
                    b.putLong("assessmentTypeId", assessmentTypeId);
                    fragment.setArguments(b);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, fragment, "HomeFragment");
                    ft.commit();
                    return true;
                }
                return false;
            }
        });
    }
}
