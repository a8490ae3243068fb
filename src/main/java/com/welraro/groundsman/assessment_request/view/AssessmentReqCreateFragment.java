/*
 * Lets a ground manager pick a venue and a date and time, then sends a create request for an
 * assessment. When the view is created it asks the server for the manager's venues and fills a
 * spinner with a placeholder followed by those venues. Tapping the date field opens a date picker
 * that leads into a time picker, and both write into one shared Calendar, which getUtcTime then
 * turns into a UTC string. The payment button validates the choices and posts the request; every
 * server reply returns through onSuccess or onError, keyed by the endpoint path. The back arrow,
 * the device back key and a successful create each replace this screen with the request list.
 */
package com.welraro.groundsman.assessment_request.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.assessment__request_create.AssessmentReqCreateResponse;
import com.welraro.groundsman.extra_work.get_venue_by_groundmanager.GetVenueGroundManagerRes;
import com.welraro.groundsman.extra_work.getvenue.VenueListModel;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AssessmentReqCreateFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.date_create)
    EditTextRobotoRegular dateCreate;
    @BindView(R.id.venue_list)
    AppCompatSpinner venueListSpinner;
    @BindView(R.id.make_payment)
    ButtonRegular makePayment;
    @BindView(R.id.assessment_req_create_layout)
    RelativeLayout assessmentReqCreateLayout;
    /**
     * Holds the ButterKnife binding created in onCreateView so onDestroyView can release the
     * views.
     */
    Unbinder unbinder;
    /**
     * Shared by the date and time pickers: the date listener sets year, month and day, the time
     * listener sets hour and minute, and getUtcTime reads the combined result.
     */
    private Calendar calendarInstance;
    private Activity context;
    private View rootView;
    private ArrayList<GetVenueGroundManagerRes.Datum> venueListData = new ArrayList<>();
    private ArrayList<VenueListModel> venueListModels = new ArrayList<>();
    private ArrayList<VenueListModel> venueListDemo = new ArrayList<>();

    /**
     * Last spinner position handled; starting at 0 makes the spinner's first callback for the
     * placeholder return early.
     */
    private int currentItem = 0;
    /**
     * venueId and venueName come from the spinner selection, and utcTime from getUtcTime; all
     * three feed the create request and isValid.
     */
    private String venueId = "";
    private String venueName = "";
    private String utcTime = "";
    private String time = "";
    /**
     * Date text in dd/MM/yyyy form, set by the date picker and joined with the time text once a
     * time is picked.
     */
    private String date = "";

    /**
     * param1 is ignored and no arguments bundle is set.
     */
    public static AssessmentReqCreateFragment newInstance(String param1) {

        return new AssessmentReqCreateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.assessment_list_req_create, container, false);
        context = getActivity();
        // Binding must come before backBtn is used below, because the fields are null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, rootView);
        backBtn.setVisibility(View.VISIBLE);
        // The calendar starts at the current moment, so both pickers open on today and the current
        // time.
        calendarInstance = Calendar.getInstance();
        dateCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear = calendarInstance.get(Calendar.YEAR);
                int mMonth = calendarInstance.get(Calendar.MONTH);
                int mday = calendarInstance.get(Calendar.DAY_OF_MONTH);
                Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.CalenderTheme_Base);

                DatePickerDialog datePickerDialog = new DatePickerDialog(contextThemeWrapper, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Stored in the shared calendar so the time picker and getUtcTime see the
                        // chosen day.
                        calendarInstance.set(Calendar.YEAR, year);
                        calendarInstance.set(Calendar.MONTH, month);
                        calendarInstance.set(Calendar.DAY_OF_MONTH, day);
                        // month is zero-based; pad the displayed (1-based) day and month to two digits
                        if (day < 10) {
                            if (month + 1 < 10) {
                                // For example, day 5 with month index 11 gives "05/12/" followed
                                // by the year.
                                date = "0" + day + "/" + "0" + (month + 1) + "/" + year;
                                // Each branch chains straight into the time picker, so the field
                                // is only filled once a time is chosen as well.
                                getTime();
                            } else {
                                date = "0" + day + "/" + (month + 1) + "/" + year;
                                getTime();
                            }
                        } else {
                            if (month + 1 < 10) {
                                date = day + "/" + "0" + (month + 1) + "/" + year;
                                getTime();
                            } else {
                                date = day + "/" + (month + 1) + "/" + year;
                                getTime();
                            }
                        }
                    }
                }, mYear, mMonth, mday);

                datePickerDialog.show();
            }
        });
        callVenueList();
        return rootView;
    }

    /**
     * Opens a 12-hour time picker (the false argument) starting at the calendar's hour and minute.
     */
    private void getTime() {
        int mHour = calendarInstance.get(Calendar.HOUR_OF_DAY);
        int mMin = calendarInstance.get(Calendar.MINUTE);
        Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.CalenderTheme_Base);
        TimePickerDialog timePickerDialog = new TimePickerDialog(contextThemeWrapper, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                calendarInstance.set(Calendar.HOUR_OF_DAY, i);
                calendarInstance.set(Calendar.MINUTE, i1);
                // Turns the 24-hour value into 12-hour display: hour 0 shows 12:mm AM, hour 12
                // shows 12:mm PM, and hour 13 shows 01:mm PM.
                int hour = i % 12;
                dateCreate.setText(date + " " + String.format("%02d:%02d %s",
                        hour == 0 ? 12 : hour,
                        i1, i < 12 ? "AM" : "PM"));
                getUtcTime();

            }
        }, mHour, mMin, false);
        timePickerDialog.setTitle(context.getResources().getString(R.string.assment_create_select_time));
        timePickerDialog.show();
    }

    /**
     * Formats the shared calendar in UTC, then keeps only the text before the first space,
     * dropping the zone name. For example, 18:09 local time in a zone five and a half hours ahead
     * of UTC becomes "…T12:39:ss.SSS". Seconds and milliseconds are never set by the pickers, so
     * they carry over from when the calendar was created.
     */
    private void getUtcTime() {
        Date c = calendarInstance.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS zzz");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.out.println(df.format(c));
        utcTime = df.format(c);
        Log.e("Date", df.format(c));
        Log.e("UTC", utcTime);
        utcTime = utcTime.split(" ")[0];
    }

    /**
     * Reads the stored login to get the manager's user ID and the stored token for the auth
     * header; the reply arrives in onSuccess under the same path string.
     */
    private void callVenueList() {
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context,
                "LOGIN_RESPONSE", LoginResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GroundManagerId", loginResponse.getData().getUserId());
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context,
                "TOKEN_RESPONSE", TokenResponse.class);
        // With no stored token nothing is sent, so the spinner stays empty.
        if (tokenResponse != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    jsonObject, "Api/GroundManager/GetVenueByGroundManager", (HelperActivity) context,
                    AssessmentReqCreateFragment.this);
    }

    private void callAssessmentReqCreateApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context,
                "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        // VenueId is sent as the string taken from the spinner, and AssessmentDate as the UTC text
        // without a zone suffix.
        jsonObject.addProperty("VenueId", venueId);
        jsonObject.addProperty("AssessmentDate", utcTime);
        if (tokenResponse != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    jsonObject, "Api/GroundManager/AssessmentRequest/Create", (HelperActivity) context,
                    AssessmentReqCreateFragment.this);
    }

    @Override
    public void onSuccess(JsonObject object, String url) {
        Gson gson = new Gson();
        switch (url) {
            case "Api/GroundManager/GetVenueByGroundManager":
                GetVenueGroundManagerRes getVenueRes = gson.fromJson(object, GetVenueGroundManagerRes.class);
                if (getVenueRes.getIsSuccess()) {
                    setDataOnView(getVenueRes);
                }
                break;
            case "Api/GroundManager/AssessmentRequest/Create":
                AssessmentReqCreateResponse assessmentReqCreateResponse = gson.fromJson(object, AssessmentReqCreateResponse.class);
                if (assessmentReqCreateResponse.getIsSuccess()) {
                    // The message is read from the raw JSON rather than from the parsed model, so
                    // it shows exactly what the server sent.
                    Snackbar.make(assessmentReqCreateLayout, object.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                    // After a successful create, the list screen replaces this one in
                    // fragment_container.
                    Fragment myFragment = AssessmentReqListFragment.newInstance("");
                    FragmentTransaction transation = getFragmentManager()
                            .beginTransaction();
                    transation.replace(R.id.fragment_container, myFragment);
                    transation.commit();
                } else {
                    Snackbar.make(assessmentReqCreateLayout, object.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onError(JsonObject jObject, String url) {
        // Any failure while showing the message, such as a missing Message key, is caught and only
        // printed.
        try {
            Snackbar.make(assessmentReqCreateLayout, jObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners; a second unbind throws.
        unbinder.unbind();
    }

    @OnClick({R.id.backBtn, R.id.make_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                Fragment myFragment = AssessmentReqListFragment.newInstance("");
                FragmentTransaction transation = getFragmentManager().beginTransaction();
                transation.replace(R.id.fragment_container, myFragment);
                transation.commit();
                break;
            case R.id.make_payment:
                String dateString = "08-09-2018 18:09";
                @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm");
                try {
                    format.parse(dateString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The request goes out only when a real venue and a date text are present.
                if (isValid()) {
                    callAssessmentReqCreateApi();
                }
                break;
        }
    }

    /**
     * Rejects the placeholder or an empty venue name, then an empty date field. The date field is
     * only filled after a time is picked, so choosing a date and cancelling the time picker still
     * fails this check.
     */
    private boolean isValid() {
        if (venueName.equalsIgnoreCase("Select venue") || venueName.equalsIgnoreCase("")) {
            Snackbar.make(assessmentReqCreateLayout, context.getResources().getString(R.string.assment_create_select_venue), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(dateCreate.getText().toString())) {
            Snackbar.make(assessmentReqCreateLayout, context.getResources().getString(R.string.assment_create_select_date), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void setDataOnView(final GetVenueGroundManagerRes venueListRes) {
        // When the server sends no Data, the adapter below is still built from whatever
        // venueListModels already holds.
        venueListData = venueListRes.getData();
        if (null != venueListData) {
            venueListDemo = new ArrayList<>();
            VenueListModel venueTeam = new VenueListModel();
            venueTeam.setVenueName("Select venue");
            // The placeholder has no id, so selecting it gives venueId null and venueName "Select
            // venue", which isValid rejects.
            venueListModels.add(0, venueTeam);
            for (int i = 0; i < venueListData.size(); i++) {
                VenueListModel venueTeams = new VenueListModel();
                // Server ids are Long and are stored as strings, which is how VenueId is later
                // sent.
                venueTeams.setId(venueListData.get(i).getId().toString());
                venueTeams.setVenueName(venueListData.get(i).getVenueName());
                venueListModels.add(venueTeams);
            }
        }
        final ArrayAdapter<VenueListModel> typeArrayAdapter = new ArrayAdapter<VenueListModel>(context, R.layout.spinner_layout, venueListModels);
        typeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The reply can arrive after onDestroyView has nulled the bound views, so the spinner is
        // checked first.
        if (venueListSpinner != null) {
            venueListSpinner.setAdapter(typeArrayAdapter);

            venueListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skips a repeat of the handled position; since currentItem starts at 0, the
                    // spinner's opening callback for the placeholder leaves venueName empty.
                    if (currentItem == position) {
                        return;
                    }
                    VenueListModel venue = (VenueListModel) parent.getAdapter().getItem(position);
                    venueId = venue.getId();
                    venueName = venue.getVenueName();
                    currentItem = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to take focus so its key listener receives the device back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event acts, so a single press replaces the fragment once;
                // returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment myFragment = AssessmentReqListFragment.newInstance("");
                    FragmentTransaction transation = getFragmentManager().beginTransaction();
                    transation.replace(R.id.fragment_container, myFragment);
                    transation.commit();
                    // handle back button's click listener
                    return true;
                }
                return false;
            }
        });
    }
}
