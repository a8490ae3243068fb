/*
 * Records the conditions for one venue before an online self assessment, then starts that
 * assessment. onCreateView binds the views, prepares the form through the static setUpForm and
 * requests the venue's details. That reply fills the folded detail panel and, with its
 * coordinates, triggers a separate weather request for temperature, humidity and wind. Done checks
 * the form with the static validate and posts the conditions along with any signature drawn
 * through SignaturePadView. Both server replies come back to the single onSuccess, which tells
 * them apart by url; onDestroyView clears rootView and unbinder so that late replies are dropped.
 */
package com.welraro.groundsman.extra_work.venue_detailed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.view.MyAssessmentTypeFragment;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Test conditions recorded before an online self assessment: the venue's details (VenueDetailById),
 * the weather at the venue, the surface condition and temperature, the date and a signature.
 * Done posts Assessment/AddCondition; its reply is kept under ASSESSMENT_CONDITION_DETAILED, where
 * DynamicFragment reads the new assessment request id, and SelfAssessmentFragment opens.
 * The assessment type comes from MyAssessmentTypeFragment.AssessmentId, set by whoever opened this
 * screen.
 */
public class TestConditionFragment extends Fragment implements ApiCallbacks {

    /**
     * The venue id is appended directly, so the url handed back to onSuccess only starts with this
     * prefix; id 42 gives "...VenueDetailById?id=42".
     */
    public static final String VENUE_DETAIL_URL = "Api/GroundManager/Assessment/VenueDetailById?id=";
    /**
     * Recognised in onSuccess by exact equality, unlike the venue url.
     */
    public static final String ADD_CONDITION_URL = "Api/GroundManager/Assessment/AddCondition";

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.side_details)
    RelativeLayout sideDetails;
    @BindView(R.id.statidum_name)
    TextView statidumName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.hemisphere)
    TextView hemisphere;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.type_of_Construction_name)
    TextView typeOfConstructionName;
    @BindView(R.id.field_size)
    TextView fieldSize;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.capacity)
    TextView capacity;
    @BindView(R.id.contractor)
    TextView contractor;
    @BindView(R.id.sport_type)
    TextView sportType;
    @BindView(R.id.side_layout)
    LinearLayout sideLayout;
    @BindView(R.id.test_conditions)
    RelativeLayout testConditions;
    /**
     * Holds the surface conditions set up in setUpForm; the text of the selected entry is sent as
     * SurfaceConditionName.
     */
    @BindView(R.id.venue_list_spinner)
    AppCompatSpinner venueListSpinner;
    /**
     * Filled from the weather reply for display only; SurfaceTemperature is taken from
     * surfaceTempEditable instead.
     */
    @BindView(R.id.surface_temp)
    TextView surfaceTemp;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.wind_speed)
    TextView windSpeed;
    @BindView(R.id.signature)
    ImageView signature;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.test_layout)
    LinearLayout testLayout;
    @BindView(R.id.done)
    ButtonRegular done;
    @BindView(R.id.test_condition_layout)
    LinearLayout testConditionLayout;
    @BindView(R.id.expand_view)
    ImageView expandView;
    @BindView(R.id.collapse_view)
    ImageView collapseView;
    @BindView(R.id.surface_temp_editable)
    EditText surfaceTempEditable;
    @BindView(R.id.clientNameEditTextView)
    EditText clientNameEditTextView;
    @BindView(R.id.clientContactNo)
    TextViewRobotoRegular clientContactNo;
    @BindView(R.id.clientEmail)
    TextViewRobotoRegular clientEmail;

    /**
     * Set by ButterKnife.bind and nulled in onDestroyView; onSuccess treats null as a destroyed
     * view.
     */
    Unbinder unbinder;
    private View rootView;
    private Activity context;
    /**
     * Both stay empty when no arguments were given. An empty venueId makes callVenueDetailApi skip
     * its request.
     */
    private String venueId = "";
    private String venueName = "";
    /**
     * Sent as Date, local time without zone: "2024-05-01T13:45:00".
     */
    private String conditionDate = "";
    /**
     * Null until a signature is saved in the dialog, and sent as JSON null in that case.
     */
    private byte[] signatureBytes;

    public TestConditionFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel as fragment arguments so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static TestConditionFragment newInstance(String venueId, String venueName) {
        TestConditionFragment fragment = new TestConditionFragment();
        Bundle args = new Bundle();
        args.putString("venueId", venueId);
        args.putString("venueName", venueName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueId = getArguments().getString("venueId", "");
            venueName = getArguments().getString("venueName", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_condition, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        setUpForm(context, venueListSpinner, date, clientNameEditTextView);
        // The machine form of the date is read from the tag that setUpForm sets, so this line must
        // run after setUpForm.
        conditionDate = (String) date.getTag();
        // Shows the passed-in name at once; a non-empty name in the detail reply replaces it
        // later.
        statidumName.setText(venueName);
        // Venue details start folded; the test conditions are open.
        showSideDetails(false);
        testLayout.setVisibility(View.VISIBLE);
        // Runs every time the view is created, so returning to this screen requests the details
        // again.
        callVenueDetailApi();
        return rootView;
    }

    /**
     * Shared with the offline twin: fills the surface-condition spinner, shows the current date
     * (the value to send is kept as the date view's tag) and makes the client name read-only.
     */
    public static void setUpForm(Activity context, AppCompatSpinner spinner, TextView dateView, EditText clientName) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout,
                context.getResources().getStringArray(R.array.scr_surface_conditions));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        Date now = new Date();
        // The visible text follows the device locale, while the tag uses Locale.US so the digits
        // stay fixed for the server.
        dateView.setText(new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(now));
        dateView.setTag(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now));
        // The client name is filled from the venue reply and cannot be edited here.
        clientName.setFocusable(false);
        clientName.setCursorVisible(false);
    }

    /**
     * Shared with the offline twin: the form check before Done. Returns the message to show, or
     * null when the form can be sent.
     */
    public static String validate(Activity context, AppCompatSpinner spinner, EditText temperature) {
        // Position 0 is the first entry of the array and counts as no choice, as does -1 when
        // nothing is selected; any later entry passes.
        if (spinner.getSelectedItemPosition() <= 0) {
            return context.getString(R.string.scr_select_surface_condition);
        } else if (TextUtils.isEmpty(temperature.getText().toString().trim())) {
            return context.getString(R.string.scr_enter_surface_temperature);
        }
        return null;
    }

    private void showSideDetails(boolean show) {
        // The expand and collapse arrows are set opposite to each other, so exactly one of them
        // matches the panel's state.
        sideLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        expandView.setVisibility(show ? View.GONE : View.VISIBLE);
        collapseView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private String authHeader() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // Null when no token is stored, which makes both request methods return without sending
        // anything.
        if (tokenResponse == null) {
            return null;
        }
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    private void callVenueDetailApi() {
        String token = authHeader();
        // Nothing is requested unless there is both a token and a venue id; the detail fields then
        // keep their layout text.
        if (token != null && !TextUtils.isEmpty(venueId)) {
            WebServiceCaller.callWebApiCallFormHeader(VENUE_DETAIL_URL + venueId, token, (HelperActivity) context, this);
        }
    }

    /**
     * The weather service is reached through the weather_url setting (OpenWeatherMap shape:
     * main.temp in Kelvin, main.humidity in %, wind.speed in m/s). Failures leave "NA".
     */
    private void callWeatherApi(String latitude, String longitude) {
        // Without both coordinates no request is made, and the weather fields keep their current
        // text.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        String url = context.getString(R.string.weather_url) + "?lat=" + latitude.trim() + "&lon=" + longitude.trim()
                + "&appid=" + "YOUR_OPENWEATHERMAP_APP_ID";
        // This call goes through ApiClient directly rather than WebServiceCaller, so its reply
        // reaches this inline Callback and never onSuccess.
        ApiClient.getClient().create(ApiInterface.class).apiCallWeather(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply may come after the view is gone.
                if (surfaceTemp == null || response.body() == null) {
                    return;
                }
                // A missing main or wind object, or a missing field, throws inside the try and is
                // only logged. Text already set stays: the temperature can show while humidity
                // does not.
                try {
                    JsonObject main = response.body().getAsJsonObject("main");
                    // Kelvin to Celsius with one decimal: 293.15 gives "20.0 °C".
                    double celsius = main.get("temp").getAsDouble() - 273.15;
                    surfaceTemp.setText(String.format(Locale.US, "%.1f °C", celsius));
                    humidity.setText(main.get("humidity").getAsString() + "%");
                    // m/s to km/hr: 5 m/s times 3.6 gives "18.0 km/hr".
                    double speed = response.body().getAsJsonObject("wind").get("speed").getAsDouble() * 3.6;
                    windSpeed.setText(String.format(Locale.US, "%.1f km/hr", speed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, and the weather fields stay as they are.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void callAddConditionApi() {
        String token = authHeader();
        if (token == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("VenueId", venueId);
        // Sends the displayed text of the chosen entry, not its position.
        jsonObject.addProperty("SurfaceConditionName", venueListSpinner.getSelectedItem().toString());
        jsonObject.addProperty("SurfaceTemperature", surfaceTempEditable.getText().toString().trim());
        // Same encoding as the offline sync (BasicService): the bytes as a JSON number array.
        if (signatureBytes != null) {
            jsonObject.add("SignatureData", new Gson().toJsonTree(signatureBytes));
        } else {
            jsonObject.add("SignatureData", JsonNull.INSTANCE);
        }
        jsonObject.addProperty("Date", conditionDate);
        // Read from a static field of MyAssessmentTypeFragment, so it holds whatever value was set
        // there last.
        jsonObject.addProperty("AssessmentTypeId", MyAssessmentTypeFragment.AssessmentId);
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, ADD_CONDITION_URL, (HelperActivity) context, this);
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String url) {
        // Any of these being null means onDestroyView ran; the reply is dropped rather than
        // touching unbound views.
        if (rootView == null || unbinder == null || testConditionLayout == null) {
            return;
        }
        // The venue-detail reply; startsWith is needed because the id is part of the url.
        if (url.startsWith(VENUE_DETAIL_URL)) {
            VenueDetailedIdResponse response = new Gson().fromJson(jsonObject, VenueDetailedIdResponse.class);
            // IsSuccess is boxed and may be absent, so it is null-checked before unboxing.
            if (response.getIsSuccess() != null && response.getIsSuccess() && response.getData() != null) {
                VenueDetailedIdResponse.Data data = response.getData();
                if (!TextUtils.isEmpty(data.getVenueName())) {
                    statidumName.setText(data.getVenueName());
                }
                address.setText(data.getCompleteAddress());
                city.setText(data.getCity());
                hemisphere.setText(data.getHemisphere());
                description.setText(data.getDescription());
                typeOfConstructionName.setText(data.getTypeofConstructionName());
                fieldSize.setText(data.getFieldSize());
                country.setText(data.getCountryName());
                // Capacity is an object that may be null; it is shown as its text or left blank.
                capacity.setText(data.getCapacity() != null ? data.getCapacity().toString() : "");
                contractor.setText(data.getContractorUsedForRenovations());
                sportType.setText(data.getTypeofSport());
                clientNameEditTextView.setText(data.getClientName());
                clientContactNo.setText(data.getClientContactNo());
                clientEmail.setText(data.getClientEmail());
                // Weather is requested only after a successful detail reply, because the
                // coordinates come from it.
                callWeatherApi(data.getLatitude(), data.getLongitude());
            }
        } else if (url.equals(ADD_CONDITION_URL)) {
            AddConditionResponse response = new Gson().fromJson(jsonObject, AddConditionResponse.class);
            if (response.getIsSuccess() != null && response.getIsSuccess() && response.getData() != null) {
                // DynamicFragment takes the assessment request id from this stored reply.
                PreferenceHelper.setPreferenceObject(context, jsonObject.toString(), "ASSESSMENT_CONDITION_DETAILED");
                // A request id left over from a notification would win over the new one.
                WebUrlConstants.ASSESSMENT_REQ_ID_NOTIFICATION = null;
                // The type id from the reply wins; the static value is used only when the reply
                // leaves it out.
                long typeId = response.getData().getAssessmentTypeId() != null
                        ? response.getData().getAssessmentTypeId() : MyAssessmentTypeFragment.AssessmentId;
                SelfAssessmentFragment fragment = SelfAssessmentFragment.newInstance(venueId, venueName, typeId);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            } else {
                // String.valueOf prints "null" when the reply carries no Message.
                Snackbar.make(testConditionLayout, String.valueOf(response.getMessage()), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String url) {
        try {
            // A missing or null Message, or a null reply, throws here and is only logged, so no
            // message appears.
            Snackbar.make(testConditionLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.backBtn, R.id.side_details, R.id.test_conditions, R.id.signature, R.id.done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                goBack();
                break;
            case R.id.side_details:
                // Toggles the panel according to its current visibility.
                showSideDetails(sideLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.test_conditions:
                testLayout.setVisibility(testLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.signature:
                Utility.hideKeyboard(context);
                SignaturePadView.showDialog(context, new SignaturePadView.OnSignatureListener() {
                    @Override
                    public void onSigned(Bitmap bitmap) {
                        // The dialog may be confirmed after unbind has nulled this view; the bytes
                        // are kept either way.
                        if (signature != null) {
                            signature.setImageBitmap(bitmap);
                        }
                        signatureBytes = Utility.toBytes(bitmap);
                    }
                });
                break;
            case R.id.done:
                Utility.hideKeyboard(context);
                // The same static check is shared with the offline screen.
                String error = validate(context, venueListSpinner, surfaceTempEditable);
                if (error != null) {
                    Snackbar.make(testConditionLayout, error, Snackbar.LENGTH_LONG).show();
                } else {
                    callAddConditionApi();
                }
                break;
        }
    }

    /**
     * Back returns to the venue picker of the "start assessment" flow, like SelfAssessmentFragment.
     */
    private void goBack() {
        VenueListFragment fragment = VenueListFragment.newInstance("str1");
        // Replaces this screen with a new venue picker; nothing is added to the back stack here.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is required for the root view to receive key events; only the release of the back
        // key navigates, and returning true consumes it.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind also nulls the bound view fields, which the weather callback and onSigned check
        // for.
        unbinder.unbind();
        unbinder = null;
        rootView = null;
    }
}
