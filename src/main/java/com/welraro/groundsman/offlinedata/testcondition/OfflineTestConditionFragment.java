/*
 * Fills a test-condition form for a venue while offline and saves it locally. The venue comes from
 * the arguments, or failing that from the cached venue list searched by id. showVenue fills the
 * side panel and parses the coordinates that the saved row later carries. A single onClick handles
 * collapsing sections, back, signing and Done. Done validates the form and builds the row, and on
 * a successful insert it pushes the offline self-assessment screen with the new id.
 */
package com.welraro.groundsman.offlinedata.testcondition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.welraro.groundsman.R;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.extra_work.venue_detailed.SignaturePadView;
import com.welraro.groundsman.extra_work.venue_detailed.TestConditionFragment;
import com.welraro.groundsman.offlinedata.offline_assessment.OfflineSelfAssessmentFragment;
import com.welraro.groundsman.self_assessment.model.newVenueList.Data;
import com.welraro.groundsman.self_assessment.model.newVenueList.NewVenueListResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;

/**
 * Offline twin of TestConditionFragment, on the same layout. The venue details come from the
 * passed venue or, when none is passed, from the venue list cached under GET_VENUE_LIST. Done stores
 * the condition in SQLite (TestConditionQueryImplementation.createTestCondition); BasicService
 * posts it to AddCondition once the device is online again. The new row id opens
 * OfflineSelfAssessmentFragment.
 */
public class OfflineTestConditionFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Activity context;
    /**
     * Compared as a string against each cached venue's id in findCachedVenue, and stored on the
     * saved row.
     */
    private String venueId = "";
    private String venueName = "";
    /**
     * May be null when the caller passes no venue; the cached lookup then takes its place.
     */
    private Data venueDetail;
    /**
     * getInt gives 0 when the argument is missing.
     */
    private int assessmentTypeId;
    /**
     * Stays null until the signature dialog returns a bitmap, so an unsigned form saves a null
     * signature.
     */
    private byte[] signatureBytes;
    /**
     * Stays 0 when no venue is found or its coordinates don't parse.
     */
    private double venueLat;
    private double venueLng;

    private LinearLayout testConditionLayout;
    private LinearLayout sideLayout;
    private LinearLayout testLayout;
    private ImageView expandView;
    private ImageView collapseView;
    private ImageView signature;
    private AppCompatSpinner surfaceConditionSpinner;
    private EditText surfaceTempEditable;
    private EditText clientName;
    private TextView date;

    public OfflineTestConditionFragment() {
    }

    /**
     * The venue goes in as a Serializable so it survives fragment re-creation along with the other
     * arguments.
     */
    public static OfflineTestConditionFragment newInstance(String venueId, String venueName, Data venueDetail, int assessmentTypeId) {
        OfflineTestConditionFragment fragment = new OfflineTestConditionFragment();
        Bundle args = new Bundle();
        args.putString("venueId", venueId);
        args.putString("venueName", venueName);
        args.putSerializable("venueDetail", venueDetail);
        args.putInt("assessmentTypeId", assessmentTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueId = getArguments().getString("venueId", "");
            venueName = getArguments().getString("venueName", "");
            // The cast yields null when no venue was passed.
            venueDetail = (Data) getArguments().getSerializable("venueDetail");
            assessmentTypeId = getArguments().getInt("assessmentTypeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_condition, container, false);
        // The activity is kept for toasts, dialogs and back handling in the listeners below.
        context = getActivity();

        testConditionLayout = rootView.findViewById(R.id.test_condition_layout);
        sideLayout = rootView.findViewById(R.id.side_layout);
        testLayout = rootView.findViewById(R.id.test_layout);
        expandView = rootView.findViewById(R.id.expand_view);
        collapseView = rootView.findViewById(R.id.collapse_view);
        signature = rootView.findViewById(R.id.signature);
        surfaceConditionSpinner = rootView.findViewById(R.id.venue_list_spinner);
        surfaceTempEditable = rootView.findViewById(R.id.surface_temp_editable);
        clientName = rootView.findViewById(R.id.clientNameEditTextView);
        date = rootView.findViewById(R.id.date);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(this);
        rootView.findViewById(R.id.side_details).setOnClickListener(this);
        rootView.findViewById(R.id.test_conditions).setOnClickListener(this);
        signature.setOnClickListener(this);
        rootView.findViewById(R.id.done).setOnClickListener(this);

        // The helper from TestConditionFragment prepares the spinner, date and client name fields;
        // saveTestCondition later reads the spinner's selection and the date view's tag.
        TestConditionFragment.setUpForm(context, surfaceConditionSpinner, date, clientName);
        // No weather service offline.
        String notAvailable = getString(R.string.scr_not_available);
        ((TextView) rootView.findViewById(R.id.surface_temp)).setText(notAvailable);
        ((TextView) rootView.findViewById(R.id.humidity)).setText(notAvailable);
        ((TextView) rootView.findViewById(R.id.wind_speed)).setText(notAvailable);

        // The form opens with side details collapsed and the test section expanded.
        showSideDetails(false);
        testLayout.setVisibility(View.VISIBLE);
        // A passed venue always wins; the cache is searched only when none was passed.
        showVenue(venueDetail != null ? venueDetail : findCachedVenue());
        return rootView;
    }

    /**
     * The venue with this venueId in the cached venue list, or null.
     */
    private Data findCachedVenue() {
        // The whole cached response is parsed on each call.
        String json = PreferenceHelper.getVenueList(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            NewVenueListResponse response = new Gson().fromJson(json, NewVenueListResponse.class);
            if (response != null && response.getData() != null) {
                for (Data data : response.getData()) {
                    // String.valueOf lets an id such as 42 match a venueId of "42"; entries with a
                    // null id are skipped.
                    if (data.getId() != null && String.valueOf(data.getId()).equals(venueId)) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            // Malformed cached JSON is only logged, and the result is null, as for no match.
            e.printStackTrace();
        }
        return null;
    }

    private void showVenue(Data venue) {
        ((TextView) rootView.findViewById(R.id.statidum_name)).setText(venueName);
        // The header is first set from venueName, so it shows even without a venue; a non-empty
        // venue name then replaces it.
        if (venue == null) {
            return;
        }
        if (!TextUtils.isEmpty(venue.getVenueName())) {
            ((TextView) rootView.findViewById(R.id.statidum_name)).setText(venue.getVenueName());
        }
        ((TextView) rootView.findViewById(R.id.address)).setText(venue.getCompleteAddress());
        ((TextView) rootView.findViewById(R.id.city)).setText(venue.getCity());
        ((TextView) rootView.findViewById(R.id.hemisphere)).setText(venue.getHemisphere());
        ((TextView) rootView.findViewById(R.id.description)).setText(venue.getDescription());
        ((TextView) rootView.findViewById(R.id.type_of_Construction_name)).setText(venue.getTypeofConstruction());
        ((TextView) rootView.findViewById(R.id.field_size)).setText(venue.getFieldSize());
        ((TextView) rootView.findViewById(R.id.country)).setText(venue.getCountry());
        ((TextView) rootView.findViewById(R.id.capacity)).setText(String.valueOf((long) venue.getCapacity()));
        ((TextView) rootView.findViewById(R.id.contractor)).setText(venue.getContractorUsedForRenovations());
        ((TextView) rootView.findViewById(R.id.sport_type)).setText(venue.getTypeofSport());
        // For example, " 51.5 " parses to 51.5, while null or "abc" gives 0.
        venueLat = parseCoordinate(venue.getLatitude());
        venueLng = parseCoordinate(venue.getLongitude());
    }

    private static double parseCoordinate(String value) {
        try {
            // The value is trimmed before parsing so padded strings still parse.
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The expand icon shows while the panel is collapsed and the collapse icon while it is open.
     */
    private void showSideDetails(boolean show) {
        sideLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        expandView.setVisibility(show ? View.GONE : View.VISIBLE);
        collapseView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                context.onBackPressed();
                break;
            case R.id.side_details:
                // Toggles the side panel from its current visibility.
                showSideDetails(sideLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.test_conditions:
                testLayout.setVisibility(testLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.signature:
                Utility.hideKeyboard(context);
                // The keyboard is hidden first so it does not cover the signing dialog.
                SignaturePadView.showDialog(context, new SignaturePadView.OnSignatureListener() {
                    @Override
                    public void onSigned(Bitmap bitmap) {
                        // The dialog can return after onDestroyView has cleared rootView; the
                        // preview is then skipped, but the bytes are still kept.
                        if (rootView != null) {
                            signature.setImageBitmap(bitmap);
                        }
                        signatureBytes = Utility.toBytes(bitmap);
                    }
                });
                break;
            case R.id.done:
                Utility.hideKeyboard(context);
                // The helper returns a message for the first failed check, or null when the form
                // can be saved.
                String error = TestConditionFragment.validate(context, surfaceConditionSpinner, surfaceTempEditable);
                if (error != null) {
                    Snackbar.make(testConditionLayout, error, Snackbar.LENGTH_LONG).show();
                } else {
                    saveTestCondition();
                }
                break;
        }
    }

    private void saveTestCondition() {
        // Missing coordinates are saved as 0 and an unsigned form as a null signature; the date is
        // whatever string the date view holds as its tag.
        TestCondition testCondition = new TestCondition(venueId,
                surfaceConditionSpinner.getSelectedItem().toString(),
                surfaceTempEditable.getText().toString().trim(),
                signatureBytes,
                (String) date.getTag(),
                assessmentTypeId,
                venueLat,
                venueLng);
        // Completion arrives through the callback, which receives the id of the inserted row.
        new TestConditionQueryImplementation().createTestCondition(testCondition, new QueryResponse<Long>() {
            @Override
            public void onSuccess(Long testConditionId) {
                OfflineSelfAssessmentFragment fragment = OfflineSelfAssessmentFragment.newInstance(venueId, venueName,
                        assessmentTypeId, testConditionId, null);
                // The transaction is added to the back stack, so Back from the assessment returns
                // to this form.
                FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(null);
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }

            @Override
            public void onFailure(String message) {
                // The failure message from the query layer is shown as is.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView tells a late signature callback that the view is gone.
        rootView = null;
    }
}
