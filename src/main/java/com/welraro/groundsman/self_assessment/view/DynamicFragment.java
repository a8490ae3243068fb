/*
 * Builds the screens of one venue assessment: a venue form for usage, lighting, under-soil heating
 * and sharing, and one page per question category with readings, radio choices, weather, photos
 * and notes. refreshView picks the screen. Category pages load from a Firestore document named by
 * the assessment request id, and a snapshot listener then rewrites widgets in place. Edits land in
 * the shared localData object and updateRealTime writes it back. Saving the last page with all
 * inputs filled flags it submitted and calls the submit endpoint. Widgets are found again by
 * string tags, so the add and update methods must build identical tags.
 */
package com.welraro.groundsman.self_assessment.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nex3z.flowlayout.FlowLayout;
import com.welraro.groundsman.R;
import com.welraro.groundsman.are.AREditText;
import com.welraro.groundsman.are.styles.toolbar.IARE_Toolbar;
import com.welraro.groundsman.are.styles.toolitems.ARE_ToolItem_Bold;
import com.welraro.groundsman.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.welraro.groundsman.are.styles.toolitems.ARE_ToolItem_Underline;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.getvenue.GetRecentAssessmentInfoResponse;
import com.welraro.groundsman.extra_work.venue_detailed.AddConditionResponse;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.multiple_image_list.view.ImageListAdapter;
import com.welraro.groundsman.multiple_image_list.view.interfaces.OnCloseBtnClickListener;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.Locations;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.self_assessment.Questions;
import com.welraro.groundsman.self_assessment.WeatherData;
import com.welraro.groundsman.self_assessment.model.ImageResponse;
import com.welraro.groundsman.self_assessment.model.saveVenue.Lighting;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;
import com.welraro.groundsman.self_assessment.model.saveVenue.ShareTest;
import com.welraro.groundsman.self_assessment.model.saveVenue.UnderSoilHeating;
import com.welraro.groundsman.self_assessment.model.saveVenue.Usage;
import com.welraro.groundsman.self_assessment.model.saveVenue.Users;
import com.welraro.groundsman.self_assessment.model.savedRes.SavedVenue;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.GetSharedUserResponse;
import com.welraro.groundsman.self_assessment.model.submitAssessment.SubmitAssesmentResponse;
import com.welraro.groundsman.self_assessment.model.weather.WeatherResponse;
import com.welraro.groundsman.shared_pref.PreferenceConnector;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;
import com.squareup.picasso.Picasso;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiCallbacks so WebServiceCaller replies for the share list and the submit call come
 * back to onSuccess. Implements the spinner listener so multiSelectionSpinner picks reach
 * selectedStrings. Many fields below are shared between network replies, Firestore listeners and
 * widget listeners. They are set in whatever order those replies arrive, so a value one callback
 * sets may not yet be there when another reads it.
 */
public class DynamicFragment extends Fragment implements MultiSelectionSpinner.OnMultipleItemsSelectedListener, ApiCallbacks {
    // argument keys for the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Key under which newInstance stores the venue name. The venue id travels under the literal
     * key "venueId" instead of a constant, so onCreate must use the same literal.
     */
    private static final String ARG_PARAM2 = "venueName";
    private Activity mAct;
    private View parentView;
    private LinearLayout mainLayout;
    private ScrollView scrollView;
    private MultiSelectionSpinner multiSelectionSpinner;
    private String assessmentType = "";
    private String reportNo = "";
    private String reportDate = "";
    private String cityName = "";
    /**
     * Assessment request id. It stays 0 until addCustomVenueView or refreshView copies it from the
     * stored condition or the recent-assessment reply. It names the Firestore document (an id of
     * 152 becomes document "152") and is sent in the save, submit and info requests.
     */
    private long assessmentRequestId = 0;
    private String submittedBy;
    /**
     * Parsed from the "venueId" argument in onCreate. It is replaced by the condition reply's
     * venue id when a new condition is stored. It is stamped on localData before each Firestore
     * write and sent in the submit body.
     */
    private long venueId;
    private FirebaseFirestore db;
    /**
     * Firestore document for this assessment, assigned in addCustomVenueView and only when a
     * Firestore id is stored. Category pages and updateRealTime read and write it, so the venue
     * form must have been built once before a category page opens.
     */
    private DocumentReference testData;
    /**
     * Assessment being edited. Widget listeners write answers into its Locations objects, and
     * updateRealTime writes the whole object to testData. refreshView first takes the caller's
     * copy and may replace it with the stored document.
     */
    private Data localData;
    private View lastFoucsEdittext;
    private int lastpick;
    private String mParam1;
    private String mParam2;
    RadioButton btn;

    /**
     * Tag of the reading field that last gained focus, made of question name, location name and
     * reading index, e.g. "Grass heightNorth0". updateChildEditText uses it to give focus back
     * after a snapshot refresh. Choosing a radio answer clears it.
     */
    String focusID = "";
    private TextView tvShareUser;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private GenreListAdapter mAdapter;
    ArrayList<String> selectedUserList = new ArrayList<>();
    /**
     * Users returned by GetSharedUsersListByVenue. The venue save pairs each position of
     * mAdapter.getSelectedList() with the same position here, so both lists must hold users in the
     * same order.
     */
    private ArrayList<com.welraro.groundsman.self_assessment.model.sharedUsersList.Data> userlist;
    private TextView title;
    /**
     * collas counts the headers drawn on the current page, and tempMap maps the keys "1" to collas
     * onto their questions. CloseHeaderCollapseView walks that range to collapse them. refreshView
     * resets both before drawing a page.
     */
    int collas = 0;
    HashMap<String, Questions> tempMap = new HashMap<>();
    /**
     * True while the snapshot listener runs. Setting text or checked state from a snapshot fires
     * the same widget listeners a user edit does. Those listeners check this flag and skip
     * updateRealTime, so a remote change is not written straight back and echoed again.
     */
    boolean fromSnapShot = false;
    /**
     * Coordinates for the weather queries, copied from the recent-assessment reply. The condition
     * branch of addCustomVenueView does not set them.
     */
    private String WeatherLatitude = "";
    private String WeatherLongitude = "";
    /**
     * Single loading dialog. showLoading creates it on demand and dismissLoading discards it, so
     * overlapping calls share one dialog and the first caller to finish hides it.
     */
    private ProgressDialog progressDialog;
    private String fragmentName;
    private String venueName;
    private GetRecentAssessmentInfoResponse getRecentAssessmentInfoResponse;
    private AddConditionResponse addConditionResponse;
    /**
     * Last venue-info request. refreshView's category branch cancels it once it has started, so
     * its reply cannot redraw the venue form over a category page. It is null until
     * callApiForGetAssessmentInfoById has run.
     */
    private Call<JsonObject> apicall;
    /**
     * Registration of the current snapshot listener. It is kept so refreshView can detach the
     * previous page's listener and onDestroyView can detach the last one.
     */
    private ListenerRegistration snapshotRegistration;
    StorageReference storageRef;

    /**
     * Views of the image dialog, replaced each time openAllImageDialog runs. uploadImageToServer
     * and the close listener update them, so they refer to the most recently opened dialog.
     */
    private RecyclerView imageRecyclerView;
    private ImageListAdapter imageListAdapter;
    /**
     * Six fixed photo slots of the last page, each a frame (root) holding an image and a close
     * button. updatePhotoSection finds them again on every call.
     */
    private ImageView img1, img2, img3, img4, img5, img6, btn_close1, btn_close2, btn_close3, btn_close4, btn_close5, btn_close6;
    private FrameLayout root1, root2, root3, root4, root5, root6;
    private TextView noImageTv;
    private OnCloseBtnClickListener onCloseBtnClickListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     * Arguments are passed through newInstance instead.
     */
    public DynamicFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fragmentName Name of the Fragment
     * @return A new instance of fragment DynamicFragment.
     */
    public static DynamicFragment newInstance(String fragmentName, String venueName, String venueId) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, fragmentName);
        args.putString(ARG_PARAM2, venueName);
        // The id is stored as text and parsed to long in onCreate, so it must be a decimal number
        // such as "42". Other text throws NumberFormatException there.
        args.putString("venueId", venueId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unboxes a list into a new int array of the same length; [3, 7] gives {3, 7}. An empty list
     * gives an empty array, and a null element throws NullPointerException.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int size = integers.size();
        int[] ret = new int[size];
        for (int i = 0; i < size; i++) {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    /**
     * Reads the factory arguments. Without a "venueId" entry Long.parseLong receives null and
     * throws NumberFormatException, so the fragment must be created through newInstance with all
     * three values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString(ARG_PARAM1);
            venueName = getArguments().getString(ARG_PARAM2);
            venueId = Long.parseLong(getArguments().getString("venueId"));
        }
    }

    /**
     * Inflation, the host lookup and the Firebase handles come before setUI, because setUI reads
     * parentView and later methods read mAct and db. No content is drawn here: the venue form or a
     * category page appears only when refreshView is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        mAct = getActivity();
        db = FirebaseFirestore.getInstance();
        storageRef = FirebaseStorage.getInstance().getReference();
        setUI();
        return parentView;
    }

    /**
     * Keeps references to the container and scroll view. Hides the host's bottom navigation while
     * the soft keyboard is open.
     */
    private void setUI() {
        mainLayout = parentView.findViewById(R.id.mainLayout);
        scrollView = parentView.findViewById(R.id.scrollView);
        // Runs after every layout pass. The keyboard counts as open when the hidden part of the
        // window exceeds 15% of the root height. With a 2000 px root and a visible frame ending at
        // 1200 px, 800 > 300, so the bar is hidden. The cast needs a HelperActivity host with a
        // view whose id is navigation.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                BottomNavigationView navView = ((HelperActivity) mAct).findViewById(R.id.navigation);
                if(keypadHeight > (screenHeight * 0.15)){
                    // keyboard is opened
                    navView.setVisibility(View.GONE);
                }
                else {
                    // keyboard is closed
                    navView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for the users this venue's assessment can be shared with. The reply comes back to
     * onSuccess with this URL as apiTag. Nothing is sent when no token is stored, and tvShareUser
     * keeps its layout text.
     */
    private void callSharedUserListAPI() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        String url = "Api/GroundManager/Assessment/GetSharedUsersListByVenue?id=" + venueId;
        if (tokenResponse != null){
            WebServiceCaller.callWebApiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) mAct, DynamicFragment.this);
        }

    }

    /**
     * Replaces the container's content with the venue form and wires its switches, checkboxes and
     * hour calculators. It fills the form from either a freshly stored condition or the cached
     * recent-assessment reply, then requests the share list. btnNext posts the form to
     * SaveVenueInfo; on success it refreshes the cached reply, which also moves the segmented tabs
     * on.
     */
    private void addCustomVenueView(String VenueName) {
        mainLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_venue_info, null);

        ImageView viewUsages = view.findViewById(R.id.viewUsages);
        LinearLayout llUsages = view.findViewById(R.id.llUsages);
        LinearLayout llLighting = view.findViewById(R.id.llLighting);

        TextView tvVenueName = view.findViewById(R.id.tvVenueName);
        TextView tvDate = view.findViewById(R.id.tvDate);
        TextView tvReportNumber = view.findViewById(R.id.tvReportNumber);

        multiSelectionSpinner = view.findViewById(R.id.spShareTest);
        tvShareUser = view.findViewById(R.id.tvShareUser);
        // The share list opens in a dialog. The label shows the chosen names after Submit in that
        // dialog, or after the share-list reply marks users already shared.
        tvShareUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomFilterDialog();
            }
        });

        EditText etRugby = view.findViewById(R.id.etRugby);
        EditText etFootball = view.findViewById(R.id.etFootball);
        EditText etTraningHours = view.findViewById(R.id.etTraningHours);

        // Hidden field that still has its own total watcher. It receives the computed sum when the
        // form is filled from the cached reply.
        EditText etAccumulativeHours = view.findViewById(R.id.etAccumulativeHours);
        etAccumulativeHours.setVisibility(View.GONE);

        EditText etUsageNumber = view.findViewById(R.id.etUsageNumber);
        EditText etTotalHours = view.findViewById(R.id.etTotalHours);
        EditText etRigsNumber = view.findViewById(R.id.etRigsNumber);
        EditText etModelNumber = view.findViewById(R.id.etModelNumber);
        EditText etLightingHr = view.findViewById(R.id.etLightingHr);

        Button btnNext = view.findViewById(R.id.btnNext);
        Spinner spBulbType = view.findViewById(R.id.spBulbType);
        // Position 0 is "N/A" and positions 1 to 3 are the three bulb types from resources. A
        // stored type is restored with getPosition, which returns -1 for text not in this list.
        // Math.max turns that into 0, so an unknown stored type shows as "N/A".
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mAct, R.layout.spinner_layout_view, new String[]{"N/A", getString(R.string.df_hps), getString(R.string.df_led), getString(R.string.df_both)});
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spBulbType.setAdapter(dataAdapter);
        spBulbType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        EditText etBulbWattageNumber = view.findViewById(R.id.etBulbWattageNumber);

        Switch switchUnderSoil = view.findViewById(R.id.switchUnderSoil);
        Switch switchLighting = view.findViewById(R.id.switchLighting);

        LinearLayout switchLayout = view.findViewById(R.id.switchLayout);
        LinearLayout switchLayoutLighting = view.findViewById(R.id.switchLayoutLighting);

        EditText etGroundTemp = view.findViewById(R.id.etGroundTemp);

        Spinner spSubAir = view.findViewById(R.id.spSubAir);
        LinearLayout llSubAir = view.findViewById(R.id.llSubAir);

        EditText etAirSystemName = view.findViewById(R.id.etAirSystemName);
        EditText etNoOfDaySystemRuning = view.findViewById(R.id.etNoOfDaySystemRuning);

        // Position 0 is the "no" entry and position 1 the "yes" entry. The listener below and
        // btnNext compare the shown text with "Yes". The yes resource must therefore read "Yes"
        // (case ignored) for the air-system row to appear and be required.
        ArrayAdapter<String> subSoilAirAdapter = new ArrayAdapter<>(mAct, R.layout.spinner_layout_view, new String[]{getString(R.string.df_airtype_no), getString(R.string.df_airtype_yes)});
        subSoilAirAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        spSubAir.setAdapter(subSoilAirAdapter);

        // The usage section starts expanded. This icon toggles it, and switchUsage also shows or
        // hides the same section, so both controls drive one visibility.
        llUsages.setVisibility(View.VISIBLE);
        viewUsages.setImageResource(R.drawable.ic_remove_black_24dp);
        viewUsages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llUsages.getVisibility() == View.VISIBLE) {
                    llUsages.setVisibility(View.GONE);
                    viewUsages.setImageResource(R.drawable.ic_add);
                } else {
                    llUsages.setVisibility(View.VISIBLE);
                    viewUsages.setImageResource(R.drawable.ic_remove_black_24dp);
                }
            }
        });

        spSubAir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing Yes posts the visibility change to the field's message queue, so it
                // runs after the current selection callback. Any other choice hides the air-system
                // row at once.
                String strType = parent.getItemAtPosition(position).toString();
                if (strType.equalsIgnoreCase("Yes")) {

                    etAirSystemName.post(new Runnable() {
                        public void run() {
                            llSubAir.setVisibility(View.VISIBLE);
                            etAirSystemName.setVisibility(View.VISIBLE);
                        }
                    });

                    etAirSystemName.post(new Runnable() {
                        public void run() {
                            llSubAir.setVisibility(View.VISIBLE);
                            etAirSystemName.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    llSubAir.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each switch only shows or hides its section. btnNext reads the same checked states to
        // decide which fields must be filled, so a hidden section is neither validated nor
        // cleared.
        switchUnderSoil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    switchLayout.setVisibility(View.VISIBLE);
                } else {
                    switchLayout.setVisibility(View.GONE);
                }
            }
        });

        switchLighting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    switchLayoutLighting.setVisibility(View.VISIBLE);
                } else {
                    switchLayoutLighting.setVisibility(View.GONE);
                }
            }
        });

        // Registers this fragment for the spinner's picks; selectedStrings shows them in a
        // Snackbar.
        multiSelectionSpinner.setListener(this);
        mainLayout.addView(view);

        Switch switchUsage = view.findViewById(R.id.switchUsage);
        switchUsage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llUsages.setVisibility(View.VISIBLE);
                } else {
                    llUsages.setVisibility(View.GONE);
                }
            }
        });

        // Ticking a sport enables its field and fills it from the test count: football is count ×
        // 2 and rugby is count × 2.5. A count of 4 gives 8 and 10, and an empty count gives 0.
        // Unticking disables and empties the field. Either setText fires that field's watcher,
        // which recomputes the total.
        CheckBox cbFootball = view.findViewById(R.id.cbFootball);
        CheckBox cbRugby = view.findViewById(R.id.cbRugby);

        cbFootball.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    etFootball.setEnabled(true);
                    String number = etUsageNumber.getText().toString().trim().isEmpty() ? 0 + "" : etUsageNumber.getText().toString().trim();

                    double d = Double.parseDouble(number + "") * 2;
                    // Grouping is off, and the decimal point shows only for fractional values. 3 ×
                    // 2.5 = 7.5 prints "7.5", while 4 × 2.5 = 10.0 prints "10". DecimalFormat
                    // keeps at most three fraction digits by default, so longer fractions are
                    // rounded to three.
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etFootball.setText("" + formatter.format(d));

                } else {
                    etFootball.setEnabled(false);
                    etFootball.setText("");
                }
            }
        });

        cbRugby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etRugby.setEnabled(true);

                    String number = etUsageNumber.getText().toString().trim().isEmpty() ? 0 + "" : etUsageNumber.getText().toString().trim();

                    double d = Double.parseDouble(number + "") * 2.5;
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etRugby.setText("" + formatter.format(d));

                } else {

                    etRugby.setEnabled(false);
                    etRugby.setText("");
                }
            }
        });


        // Recalculates whenever the test count changes. Ticked sports get count × 2 and count ×
        // 2.5, then the total becomes football + rugby + training hours. With count 4, both sports
        // ticked and 6 training hours, that is 8 + 10 + 6 = 24. Text that fails to parse leaves
        // the total at 0.
        TextWatcher usageNumberwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (cbFootball.isChecked()) {
                    double d = Double.parseDouble((etUsageNumber.getText().toString().trim().isEmpty() ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2;
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etFootball.setText("" + formatter.format(d) + "");
                }
                if (cbRugby.isChecked()) {
                    double d = Double.parseDouble((etUsageNumber.getText().toString().trim().isEmpty() ? 0 : etUsageNumber.getText().toString().trim()) + "") * 2.5;
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etRugby.setText("" + formatter.format(d) + "");
                }

                // det keeps 0.0 when any of the three fields fails to parse, because the sum is
                // assigned only after all three parses succeed.
                double det = 0.0;
                try {
                    double d = 0.0;
                    double d1 = 0.0;
                    double d2 = 0.0;
                    if (!etRugby.getText().toString().equalsIgnoreCase("")) {
                        d2 = Double.parseDouble(etRugby.getText().toString());
                    }
                    if (!etFootball.getText().toString().equalsIgnoreCase("")) {
                        d1 = Double.parseDouble(etFootball.getText().toString());
                    }
                    if (!etTraningHours.getText().toString().equalsIgnoreCase("")) {
                        d = Double.parseDouble(etTraningHours.getText().toString());
                    }

                    det = (d1 + d2 + d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (det != 0.0) {
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etTotalHours.setText("" + formatter.format(det));
                } else if (det == 0.0) {
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setDecimalSeparatorAlwaysShown(false);
                    formatter.setGroupingUsed(false);
                    etTotalHours.setText("" + formatter.format(det));
                }
            }
        };
        // Only the test count drives the multiplied sport values. Typing straight into the
        // football or rugby field changes the total through that field's own watcher but leaves
        // the count alone.
        etUsageNumber.addTextChangedListener(usageNumberwatcher);

        // Checks run in this order and stop at the first gap, showing one Snackbar. A field is
        // required only while its section's switch is on. The air-system name is required only
        // when "Yes" is also chosen. With everything present, the form is posted to SaveVenueInfo.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (switchUsage.isChecked() && etUsageNumber.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_last_test));
                } else if (switchUsage.isChecked() && cbFootball.isChecked() && etFootball.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_accumlative_football));
                } else if (switchUsage.isChecked() && cbRugby.isChecked() && etRugby.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_accumulative_ruby));
                } else if (switchUsage.isChecked() && etTraningHours.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_hrs_lasttest));
                } else if (switchLighting.isChecked() && etRigsNumber.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_no_rings));
                } else if (switchLighting.isChecked() && etModelNumber.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_model_bubls));
                } else if (switchLighting.isChecked() && etLightingHr.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_lighting_hrs));
                } else if (switchLighting.isChecked() && etBulbWattageNumber.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_bulb_wattage));
                } else if (switchUnderSoil.isChecked() && etGroundTemp.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_ground_temp));
                } else if (switchUnderSoil.isChecked() && spSubAir.getSelectedItem().toString().equalsIgnoreCase("yes") && etAirSystemName.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_subair_name));
                } else if (switchUnderSoil.isChecked() && etNoOfDaySystemRuning.getText().toString().equalsIgnoreCase("")) {
                    showToast(getString(R.string.df_day_system));
                } else {
                    // Values are read for every section whether or not its switch is on. Empty
                    // number fields become 0.0, and an empty bulb model number becomes the text
                    // "0".
                    Usage usage;
                    Lighting lighting;
                    UnderSoilHeating underSoilHeating;
                    ShareTest shareTest;

                    showLoading(getString(R.string.df_loader));

                    double accumulativeFootball = etFootball.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etFootball.getText().toString());
                    double lastTest = etUsageNumber.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etUsageNumber.getText().toString());
                    double lastTestSince = etTraningHours.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etTraningHours.getText().toString());
                    double accumulativeRuby = etRugby.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etRugby.getText().toString());
                    String bulbModelNumber = etModelNumber.getText().toString().isEmpty() ? "0" : etModelNumber.getText().toString();
                    double lightingHours = etLightingHr.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etLightingHr.getText().toString());
                    double numberOfRings = etRigsNumber.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etRigsNumber.getText().toString());
                    double bulbWattage = etBulbWattageNumber.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etBulbWattageNumber.getText().toString());
                    String buldType = spBulbType.getSelectedItem().toString();
                    double groundTemp = etGroundTemp.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etGroundTemp.getText().toString());
                    // isAir is true only when the sub-air spinner shows "Yes", case ignored.
                    boolean isAir = spSubAir.getSelectedItem().toString().equalsIgnoreCase("Yes") ? true : false;
                    double noOfDaysSystem = etNoOfDaySystemRuning.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(etNoOfDaySystemRuning.getText().toString());
                    String airSystemName = etAirSystemName.getText().toString();

                    // When the share dialog's adapter exists, shared users come from it. Each
                    // selected entry takes email, id and name from userlist at the same position.
                    // Any exception, such as userlist being shorter, is printed and keeps the
                    // users collected so far.
                    ArrayList<Users> sharedUsersList = new ArrayList<>();
                    ArrayList<com.welraro.groundsman.self_assessment.model.sharedUsersList.Data> list = mAdapter != null ? mAdapter.getSelectedList() : null;
                    try {
                        if (list != null) {
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getIsSelected()) {
                                        sharedUsersList.add(new Users(userlist.get(i).getEmail(), userlist.get(i).getUserId(), userlist.get(i).getName()));
                                    }
                                }
                            }
                        } else if (getRecentAssessmentInfoResponse != null) {
                            // The share list has not loaded, so the users the assessment is
                            // already shared with are sent again.
                            sharedUsersList.addAll(getRecentAssessmentInfoResponse.getData().getShareTest().getmUsers());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With a cached reply, the lighting, usage and under-soil-heating parts carry
                    // the ids of the existing entries from that reply. Without one, the
                    // constructors without ids are used.
                    if (getRecentAssessmentInfoResponse != null) {
                        lighting = new Lighting(bulbModelNumber, lightingHours, bulbWattage, assessmentRequestId, numberOfRings, buldType, getRecentAssessmentInfoResponse.getData().getLighting().getId().longValue());
                        usage = new Usage(accumulativeFootball, lastTestSince, assessmentRequestId, accumulativeRuby, lastTest, getRecentAssessmentInfoResponse.getData().getUsage().getId());
                        underSoilHeating = new UnderSoilHeating(groundTemp, Boolean.valueOf(isAir), assessmentRequestId, noOfDaysSystem, airSystemName, getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getId().longValue());
                    } else {
                        lighting = new Lighting(bulbModelNumber, lightingHours, bulbWattage, assessmentRequestId, numberOfRings, buldType);
                        underSoilHeating = new UnderSoilHeating(groundTemp, Boolean.valueOf(isAir), assessmentRequestId, noOfDaysSystem, airSystemName);
                        usage = new Usage(accumulativeFootball, lastTestSince, assessmentRequestId, accumulativeRuby, lastTest);
                    }
                    // The share part lists the users collected above for this request id. An empty
                    // list is sent when nobody is selected.
                    shareTest = new ShareTest(assessmentRequestId, sharedUsersList);

                    SaveVenue saveVenueBody = new SaveVenue(usage, lighting, underSoilHeating, shareTest);


                    // Only fields annotated @Expose and not transient are written, so a model
                    // field without @Expose is left out of the request body.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
                    String json = gson.toJson(saveVenueBody);

                    RequestBody body = null;
                    try {
                        // The Gson text is parsed again through JSONObject and sent as a UTF-8
                        // JSON body.
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(json)).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(DynamicFragment.this.getActivity(), "TOKEN_RESPONSE", TokenResponse.class);
                    // The authorization header is the token type and the access token joined by
                    // one space.
                    String header = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();


                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                    Call<JsonObject> call = service.apiCallWithHeaderCaps(header, "Api/GroundManager/Assessment/SaveVenueInfo", body);
                    // A null body makes fromJson return null, which shows the retry message.
                    // Success reloads the cached recent info, which also advances the tabs;
                    // otherwise the server's message is shown. A transport failure only hides the
                    // loader.
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            dismissLoading();
                            Gson gson = new Gson();
                            SavedVenue saveVenue = gson.fromJson(response.body(), SavedVenue.class);
                            if (saveVenue == null) {
                                showToast(getString(R.string.df_please_try_again));
                                return;
                            }

                            if (saveVenue.getIsSuccess()) {
                                callApiForGetRecentAssessmentInfo();
                            } else {
                                showToast(saveVenue.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            dismissLoading();
                        }
                    });
                }
            }
        });

        // Recomputes the total as football + rugby + training hours after any football change,
        // including setText calls from the checkbox and the count watcher; 8 + 10 + 6 gives "24".
        // Empty fields count as 0, and a field that fails to parse leaves the total at "0".
        TextWatcher etFootballWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                double det = 0.0;
                try {
                    double d = 0.0;
                    double d1 = 0.0;
                    double d2 = 0.0;
                    if (!etRugby.getText().toString().equalsIgnoreCase("")) {
                        d2 = Double.parseDouble(etRugby.getText().toString());
                    }
                    if (!etFootball.getText().toString().equalsIgnoreCase("")) {
                        d1 = Double.parseDouble(etFootball.getText().toString());
                    }
                    if (!etTraningHours.getText().toString().equalsIgnoreCase("")) {
                        d = Double.parseDouble(etTraningHours.getText().toString());
                    }

                    det = (d1 + d2 + d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                DecimalFormat formatter = new DecimalFormat();
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setGroupingUsed(false);
                etTotalHours.setText("" + formatter.format(det));
            }
        };
        etFootball.addTextChangedListener(etFootballWatcher);

        // Same total as the football watcher, recomputed when the rugby value changes.
        TextWatcher etRugbyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double det = 0.0;
                try {
                    double d = 0.0;
                    double d1 = 0.0;
                    double d2 = 0.0;
                    if (!etRugby.getText().toString().equalsIgnoreCase("")) {
                        d2 = Double.parseDouble(etRugby.getText().toString());
                    }
                    if (!etFootball.getText().toString().equalsIgnoreCase("")) {
                        d1 = Double.parseDouble(etFootball.getText().toString());
                    }
                    if (!etTraningHours.getText().toString().equalsIgnoreCase("")) {
                        d = Double.parseDouble(etTraningHours.getText().toString());
                    }

                    det = (d1 + d2 + d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                DecimalFormat formatter = new DecimalFormat();
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setGroupingUsed(false);
                etTotalHours.setText("" + formatter.format(det));
            }
        };
        etRugby.addTextChangedListener(etRugbyWatcher);

        // Same total again, driven by training hours. With football 8, rugby empty and 6 hours,
        // the total reads "14".
        TextWatcher etTraningHoursWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double det = 0.0;
                try {
                    double d = 0.0;
                    double d1 = 0.0;
                    double d2 = 0.0;
                    if (!etRugby.getText().toString().equalsIgnoreCase("")) {
                        d2 = Double.parseDouble(etRugby.getText().toString());
                    }
                    if (!etFootball.getText().toString().equalsIgnoreCase("")) {
                        d1 = Double.parseDouble(etFootball.getText().toString());
                    }
                    if (!etTraningHours.getText().toString().equalsIgnoreCase("")) {
                        d = Double.parseDouble(etTraningHours.getText().toString());
                    }

                    det = (d1 + d2 + d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                DecimalFormat formatter = new DecimalFormat();
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setGroupingUsed(false);
                etTotalHours.setText("" + formatter.format(det));
            }
        };
        etTraningHours.addTextChangedListener(etTraningHoursWatcher);


        // The hidden accumulative field recomputes the same total whenever its text is set. Its
        // own value is not part of the sum.
        TextWatcher etAccumulativeHoursWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double det = 0.0;
                try {
                    double d = 0.0;
                    double d1 = 0.0;
                    double d2 = 0.0;
                    if (!etRugby.getText().toString().equalsIgnoreCase("")) {
                        d2 = Double.parseDouble(etRugby.getText().toString());
                    }
                    if (!etFootball.getText().toString().equalsIgnoreCase("")) {
                        d1 = Double.parseDouble(etFootball.getText().toString());
                    }
                    if (!etTraningHours.getText().toString().equalsIgnoreCase("")) {
                        d = Double.parseDouble(etTraningHours.getText().toString());
                    }

                    det = (d1 + d2 + d);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                DecimalFormat formatter = new DecimalFormat();
                formatter.setDecimalSeparatorAlwaysShown(false);
                formatter.setGroupingUsed(false);
                etTotalHours.setText("" + formatter.format(det));
            }
        };
        etAccumulativeHours.addTextChangedListener(etAccumulativeHoursWatcher);


        // A stored ASSESSMENT_CONDITION_DETAILED entry marks a new condition and selects the
        // branch that fills only venue, date, report number and ids. Otherwise the cached
        // GET_RECENT_ASSESSMENT_INFO reply fills every section. callApiForGetAssessmentInfoById
        // removes the condition entry and saves a fresh reply just before calling this method.
        addConditionResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "ASSESSMENT_CONDITION_DETAILED", AddConditionResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "LOGIN_RESPONSE", LoginResponse.class);


        if (addConditionResponse == null) {
            // Without a cached reply, showSubmitAlert tells the user the assessment cannot be used
            // and sends them back to the dashboard.
            getRecentAssessmentInfoResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "GET_RECENT_ASSESSMENT_INFO", GetRecentAssessmentInfoResponse.class);
            if (getRecentAssessmentInfoResponse != null) {
                WeatherLatitude = getRecentAssessmentInfoResponse.getData().getLatitude();
                WeatherLongitude = getRecentAssessmentInfoResponse.getData().getLongitude();
                // without any coordinates only the shared users are loaded
                if (!(WeatherLatitude == null || WeatherLatitude.equalsIgnoreCase("")) || !(WeatherLongitude == null || WeatherLongitude.equalsIgnoreCase(""))) {
                    try {
                        // A null request id keeps the current value. Any exception while reading
                        // it is printed and also keeps the current value.
                        if (getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentRequestId() != null) {
                            assessmentRequestId = getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentRequestId();
                        }
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }

                    if (PreferenceHelper.getFirestoreId(mAct) != null) {
                        try {
                            // The collection is named by the stored Firestore id and the document
                            // by the request id, so a request id still at 0 points at document
                            // "0".
                            testData = db.collection(PreferenceHelper.getFirestoreId(mAct)).document(String.valueOf(assessmentRequestId));
                        } catch (Exception ec) {
                            ec.printStackTrace();
                        }
                    }
                    venueId = venueId;
                    try {
                        submittedBy = loginResponse.getData().getUserId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The type id is kept as text for the Firestore copy and the submit body. Zero
                    // leaves the previous value, which starts as an empty string.
                    if (getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId().longValue() != 0L) {
                        assessmentType = String.valueOf(getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentTypeId());
                    }
                    if (getRecentAssessmentInfoResponse.getData() != null) {
                        if (getRecentAssessmentInfoResponse.getData().getReportNo() != null) {
                            tvReportNumber.setText("" + getRecentAssessmentInfoResponse.getData().getReportNo());
                        }
                        if (getRecentAssessmentInfoResponse.getData().getReportDate() != null) {
                            // Shows only the text before the first "T", which for a value shaped
                            // like yyyy-MM-ddTHH:mm is the date part.
                            tvDate.setText(getRecentAssessmentInfoResponse.getData().getReportDate().split("T")[0]);
                        }
                        // venueName comes from the fragment arguments, not from the reply.
                        tvVenueName.setText("" + venueName);

                        try {
                            // Setting these fields fires the count and training watchers, so the
                            // total is rewritten several times while the form fills.
                            if (getRecentAssessmentInfoResponse.getData().getUsage().getNumberOfLastTests() != null) {
                                DecimalFormat formatter = new DecimalFormat();
                                formatter.setDecimalSeparatorAlwaysShown(false);
                                formatter.setGroupingUsed(false);
                                etUsageNumber.setText(String.valueOf(formatter.format(getRecentAssessmentInfoResponse.getData().getUsage().getNumberOfLastTests())));
                            }
                            if (getRecentAssessmentInfoResponse.getData().getUsage().getHoursLastTestSince() != null) {
                                DecimalFormat formatter = new DecimalFormat();
                                formatter.setDecimalSeparatorAlwaysShown(false);
                                formatter.setGroupingUsed(false);
                                etTraningHours.setText(String.valueOf(formatter.format(getRecentAssessmentInfoResponse.getData().getUsage().getHoursLastTestSince())));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // No stored hours (0) leaves the sport unticked. A null value throws
                            // here, and the shared catch then skips the rugby block as well.
                            if (getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberFootball() == 0) {
                                cbFootball.setChecked(false);
                                etFootball.setEnabled(false);

                            } else {
                                // When the box was unticked, ticking fires the checkbox listener,
                                // which first fills the field with count × 2. The stored football
                                // figure then replaces that value.
                                cbFootball.setChecked(true);
                                etFootball.setEnabled(true);
                                try {
                                    DecimalFormat formatter = new DecimalFormat();
                                    formatter.setDecimalSeparatorAlwaysShown(false);
                                    formatter.setGroupingUsed(false);
                                    etFootball.setText("" + formatter.format(getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberFootball()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberRugby() == 0) {
                                cbRugby.setChecked(false);
                                etRugby.setEnabled(false);

                            } else {
                                cbRugby.setChecked(true);
                                etRugby.setEnabled(true);
                                try {
                                    DecimalFormat formatter = new DecimalFormat();
                                    formatter.setDecimalSeparatorAlwaysShown(false);
                                    formatter.setGroupingUsed(false);
                                    etRugby.setText("" + formatter.format(getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberRugby()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Adds test count, rugby, football and hours since the last test; the
                        // first and last are cut to whole numbers by longValue. With 4 tests,
                        // rugby 10, football 8 and 6.5 hours, the sum is 4 + 10 + 8 + 6 = 28. A
                        // missing value throws, and the sum stays 0.
                        double sum = 0.0;
                        try {
                            sum = (getRecentAssessmentInfoResponse.getData().getUsage().getNumberOfLastTests().longValue()
                                    + getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberRugby()
                                    + getRecentAssessmentInfoResponse.getData().getUsage().getAccumulativeNumberFootball()
                                    + getRecentAssessmentInfoResponse.getData().getUsage().getHoursLastTestSince().longValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DecimalFormat formatter = new DecimalFormat();
                        formatter.setDecimalSeparatorAlwaysShown(false);
                        formatter.setGroupingUsed(false);
                        // Setting the hidden field fires its watcher, which overwrites the visible
                        // total with football + rugby + training hours. With the numbers above,
                        // the hidden field shows "28" and the visible total ends as 10 + 8 + 6.5 =
                        // "24.5".
                        etTotalHours.setText("" + formatter.format(sum));
                        etAccumulativeHours.setText("" + formatter.format(sum));


                        // Zero or missing lighting values are shown as "0" instead of being left
                        // empty. An exception ends this block early and leaves the remaining
                        // lighting fields unfilled.
                        try {
                            if (getRecentAssessmentInfoResponse.getData().getLighting().getNumberOfRings() != 0) {
                                etRigsNumber.setText("" + getRecentAssessmentInfoResponse.getData().getLighting().getNumberOfRings());
                            } else {
                                etRigsNumber.setText("0");
                            }

                            if (getRecentAssessmentInfoResponse.getData().getLighting().getBulbModelNumber() != null) {
                                etModelNumber.setText("" + getRecentAssessmentInfoResponse.getData().getLighting().getBulbModelNumber());
                            } else {
                                etModelNumber.setText("0");
                            }

                            if (getRecentAssessmentInfoResponse.getData().getLighting().getLightingHours() != 0) {
                                etLightingHr.setText("" + getRecentAssessmentInfoResponse.getData().getLighting().getLightingHours());
                            } else {
                                etLightingHr.setText("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Restores the stored bulb type; text not found in the adapter maps to
                            // position 0, "N/A". The wattage reuses the formatter from above, so
                            // 400.0 shows as "400".
                            spBulbType.setSelection(Math.max(0, dataAdapter.getPosition(getRecentAssessmentInfoResponse.getData().getLighting().getBulbType())));
                            etBulbWattageNumber.setText("" + formatter.format(getRecentAssessmentInfoResponse.getData().getLighting().getBulbWattage()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            etGroundTemp.setText("" + getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getGroundTemprature());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Position 1 selects the "yes" entry, and the sub-air listener then shows
                        // the air-system row as well.
                        if (getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getIsAirSystem()) {
                            spSubAir.setSelection(1);
                            etAirSystemName.setVisibility(View.VISIBLE);
                            try {
                                etAirSystemName.setText("" + getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getAirSystemName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            spSubAir.setSelection(0);
                            etAirSystemName.setVisibility(View.GONE);
                        }

                        try {
                            // Zero days is shown as "0".
                            if (getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getNumberOfDaysLastTests().longValue() != 0L) {
                                etNoOfDaySystemRuning.setText("" + getRecentAssessmentInfoResponse.getData().getUnderSoilHeating().getNumberOfDaysLastTests());
                            } else {
                                etNoOfDaySystemRuning.setText("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            } else {
                showSubmitAlert(getString(R.string.df_assessment_not_valid_loc));
            }
        } else {
            // A new condition supplies the request id, venue id, date and report number directly.
            // The usage, lighting and heating fields keep their layout defaults.
            assessmentRequestId = addConditionResponse.getData().getAssessmentRequestId();
            if (PreferenceHelper.getFirestoreId(mAct) != null) {
                try {
                    testData = db.collection(PreferenceHelper.getFirestoreId(mAct)).document(String.valueOf(assessmentRequestId));
                } catch (Exception ec) {
                    ec.printStackTrace();
                }

            }
            venueId = addConditionResponse.getData().getVenueId();
            try {
                submittedBy = loginResponse.getData().getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (addConditionResponse.getData().getDate() != null) {
                reportDate = addConditionResponse.getData().getDate();
                // The raw date is kept in reportDate and shown through
                // Utility.newFormattedDateAssessment.
                tvDate.setText(Utility.newFormattedDateAssessment(reportDate));
            }
            reportNo = addConditionResponse.getData().getReportNumber();

            assessmentType = String.valueOf(addConditionResponse.getData().getAssessmentTypeId());

            tvReportNumber.setText(reportNo);
            tvVenueName.setText(venueName);
        }

        // Requested on every path, including the one that shows the invalid-assessment alert, so
        // the share label and list fill once the reply arrives.
        callSharedUserListAPI();

    }

    /**
     * Shows a long Snackbar on this fragment's root, not a Toast.
     */
    private void showToast(String message) {
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Adds a page heading; its view is tagged with the same text.
     */
    private void addTitle(String title) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_title_text, null);
        TextView fragment_title = view.findViewById(R.id.fragment_title);
        fragment_title.setText(title);
        view.setTag(title);
        mainLayout.addView(view);
    }

    /**
     * Adds the page's bottom button. A label equal to "Save" (case ignored) runs the completeness
     * check. Any other label moves the segmented tabs one step, so the save string resource must
     * read "Save" for the check to run.
     */
    private void addButton(final String lebalText) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View buttonView = inflater.inflate(R.layout.layout_button, null);
        Button buttonNext = buttonView.findViewById(R.id.btnNext);
        buttonNext.setText(lebalText);
        mainLayout.addView(buttonView);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab group lives in the host activity's layout and is looked up on every
                // click.
                SegmentedGroup segmentGroup = mAct.findViewById(R.id.segmented5);

                if (lebalText.equalsIgnoreCase("Save")) {

                    // Collects the names of categories that hold a location with no answer list,
                    // an empty list or an empty entry, each name once. Each such location gets
                    // error flag 0. The add methods turn that flag into a header error when the
                    // page is next drawn.
                    ArrayList<String> emptyCategories = new ArrayList<>();


                    for (int i = 0; i < localData.getQuestionCategories().size(); i++) {
                        for (int j = 0; j < localData.getQuestionCategories().get(i).getQuestions().size(); j++) {
                            for (int k = 0; k < localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().size(); k++) {
                                if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput() == null) {
                                    localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);

                                    if (!emptyCategories.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                        emptyCategories.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                    }
                                } else if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().size() == 0) {
                                    localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);

                                    if (!emptyCategories.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                        emptyCategories.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                    }
                                } else {
                                    for (int m = 0; m < localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().size(); m++) {
                                        if (localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).getUserEditInput().get(m).isEmpty()) {
                                            localData.getQuestionCategories().get(i).getQuestions().get(j).getLocations().get(k).setUserEditError(0);

                                            if (!emptyCategories.contains(localData.getQuestionCategories().get(i).getQuestionCategoryName())) {
                                                emptyCategories.add(localData.getQuestionCategories().get(i).getQuestionCategoryName());
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }


                    // If "Soil" and "Grass" have gaps, the alert reads the enter-value text
                    // followed by "Soil  Grass  ". With no gaps, updateRealTime(1) writes the
                    // document as submitted, and its success listener calls the submit endpoint.
                    if (emptyCategories.size() > 0) {
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < emptyCategories.size(); i++) {
                            builder.append(emptyCategories.get(i).trim() + "  ");
                        }

                        showAlert(getString(R.string.df_enter_value) + " " + builder.toString());
                    } else {
                        updateRealTime(1);
                    }

                } else {
                    // Relies on the tab buttons having consecutive ids, with the last id equal to
                    // the child count. With five tabs numbered 1 to 5, tab 3 moves to 4 and tab 5
                    // stays.
                    if (segmentGroup.getCheckedRadioButtonId() != segmentGroup.getChildCount()) {
                        segmentGroup.check(segmentGroup.getCheckedRadioButtonId() + 1);
                    }
                }

                segmentGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mAct, "TEST0", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }

    /**
     * Posts request id, type and venue id; the reply reaches onSuccess under the Submit tag. With
     * no stored token nothing is sent and nothing is shown.
     */
    private void callSubmitApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AssessmentRequestId", assessmentRequestId);
        jsonObject.addProperty("AssessmentTypeId", assessmentType);
        jsonObject.addProperty("VenueId", venueId);
        if (tokenResponse != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/Assessment/Submit", (HelperActivity) mAct, DynamicFragment.this);
    }

    /**
     * Cancelable message dialog with one Ok button that just closes it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Blocking message that cannot be cancelled. Ok finishes every activity in the task through
     * finishAffinity and starts the dashboard. Exceptions, such as a detached fragment, are
     * printed and nothing is shown.
     */
    private void showSubmitAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    mAct.finishAffinity();
                    Intent intent = new Intent();
                    intent.setClass(mAct, DashboardActivity.class);
                    startActivity(intent);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the screen for a tab. It shows the venue form when questionCategories is null and the
     * title is "Venue Info", otherwise the category at questionCategories.getIndex(). Header
     * bookkeeping and the container are reset first. rb gets a click listener that collapses the
     * open sections.
     */
    public void refreshView(final String title, final QuestionCategories questionCategories, final ArrayList<QuestionCategories> questionCatArrayList, final Data local, RadioButton rb) {

        collas = 0;
        tempMap = new HashMap<>();

        mainLayout.removeAllViews();
        mainLayout.invalidate();
        localData = local;

        try {
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CloseHeaderCollapseView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The venue branch refreshes the request id from the stored condition or, without one,
        // from the cached recent reply. It then fetches fresh venue info, and addCustomVenueView
        // builds the form when the reply arrives.
        if (questionCategories == null && title.equalsIgnoreCase("Venue Info")) {
            addConditionResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "ASSESSMENT_CONDITION_DETAILED", AddConditionResponse.class);
            if (addConditionResponse != null) {
                try {
                    assessmentRequestId = addConditionResponse.getData().getAssessmentRequestId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getRecentAssessmentInfoResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "GET_RECENT_ASSESSMENT_INFO", GetRecentAssessmentInfoResponse.class);
                if (getRecentAssessmentInfoResponse != null) {
                    try {
                        if (getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentRequestId() != null) {
                            assessmentRequestId = getRecentAssessmentInfoResponse.getData().getCondition().getAssessmentRequestId();
                        }
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }

            }

            callApiForGetAssessmentInfoById("Venue Info");


        } else {
            // index selects the category within localData's list and decides which extras are
            // drawn. Index 0 gets the start weather; the last index gets photos, notes, end
            // weather and a save button.
            final int index = questionCategories.getIndex();
            showLoading(getString(R.string.df_loader_please_wait));

            // isExecuted is true once a call is enqueued, so a pending venue-info request is
            // cancelled. Retrofit then reports it through onFailure, which only hides the loader,
            // instead of drawing the venue form over this page.
            if (apicall.isExecuted()) {
                apicall.cancel();
            }
            // One read builds the page. A document with fields replaces localData with the stored
            // copy. An empty or missing document keeps localData and gives it
            // questionCatArrayList. Identity fields are stamped in each case so later writes carry
            // them.
            testData.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    dismissLoading();
                    dismissLoading();
                    if (documentSnapshot.exists()) {
                        if (!documentSnapshot.getData().isEmpty()) {
                            try {
                                localData = documentSnapshot.toObject(Data.class);
                                localData.setAssessmentType(assessmentType);
                                localData.setAssessmentRequestId(assessmentRequestId);
                                localData.setSubmittedBy(submittedBy);
                                localData.setVenueId(venueId);
                                mainLayout.removeAllViews();
                                mainLayout.invalidate();
                                // The category is taken from the stored copy, so answers saved
                                // earlier fill the page.
                                QuestionCategories questionCategories1 = localData.getQuestionCategories().get(index);
                                addTitle(questionCategories1.getQuestionCategoryName());
                                if (index == 0) {
                                    // The weather view is tagged with its title, and the snapshot
                                    // listener looks it up by the literal "Weather at start of
                                    // test". This resource must hold that text for the update to
                                    // find the view. The title must also contain "start" for the
                                    // weather code to take the start branch.
                                    addWeatherBlock(getString(R.string.df_weather_start_test));
                                }
                                for (int i = 0; i < questionCategories1.getQuestions().size(); i++) {
                                    addHeader(questionCategories1.getQuestions().get(i));
                                }
                                // Only the last category gets photos, notes, end weather and the
                                // Save button; other categories end with Next.
                                if (index == (localData.getQuestionCategories().size() - 1)) {
                                    addPhotoSection(questionCategories1);
                                    addExecutiveSummary();
                                    addWeatherBlock(getString(R.string.df_weather_end_test));
                                    addButton(getString(R.string.df_btn_save));
                                } else {
                                    addButton(getString(R.string.df_btn_next));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mainLayout.removeAllViews();
                            mainLayout.invalidate();
                            localData.setAssessmentType(assessmentType);
                            localData.setAssessmentRequestId(assessmentRequestId);
                            localData.setSubmittedBy(submittedBy);
                            localData.setVenueId(venueId);
                            // A document without fields yet is drawn from the categories the
                            // caller passed.
                            localData.setQuestionCategories(questionCatArrayList);
                            QuestionCategories questionCategories1 = localData.getQuestionCategories().get(index);
                            addTitle(questionCategories1.getQuestionCategoryName());
                            if (index == 0) {
                                addWeatherBlock(getString(R.string.df_weather_start1));
                            }
                            for (int i = 0; i < questionCategories1.getQuestions().size(); i++) {
                                addHeader(questionCategories1.getQuestions().get(i));
                            }
                            if (index == (localData.getQuestionCategories().size() - 1)) {
                                addPhotoSection(questionCategories1);
                                addExecutiveSummary();
                                addWeatherBlock(getString(R.string.df_weather_end_test1));
                                addButton(getString(R.string.df_btn_saveagain));
                            } else {
                                addButton(getString(R.string.df_btn_nextagain));
                            }
                        }
                    } else {
                        // With no document at all, the page is drawn from the caller's categories
                        // with literal weather titles that match the snapshot lookups.
                        mainLayout.removeAllViews();
                        mainLayout.invalidate();
                        localData.setAssessmentType(assessmentType);
                        localData.setAssessmentRequestId(assessmentRequestId);
                        localData.setSubmittedBy(submittedBy);
                        localData.setVenueId(venueId);
                        localData.setQuestionCategories(questionCatArrayList);
                        QuestionCategories questionCategories1 = localData.getQuestionCategories().get(index);
                        addTitle(questionCategories1.getQuestionCategoryName());
                        if (index == 0) {
                            addWeatherBlock("Weather at start of test");
                        }
                        for (int i = 0; i < questionCategories1.getQuestions().size(); i++) {
                            addHeader(questionCategories1.getQuestions().get(i));
                        }
                        if (index == (localData.getQuestionCategories().size() - 1)) {
                            addPhotoSection(questionCategories1);
                            addExecutiveSummary();
                            addWeatherBlock("Weather at end of test");
                            addButton(getString(R.string.df_btn_saveagain));
                        } else {
                            addButton(getString(R.string.df_btn_nextagain));
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    dismissLoading();
                }
            });

            // Detaching the previous page's listener keeps one listener per fragment. Otherwise
            // each tab change would add another, each updating the page by its own index.
            if (snapshotRegistration != null) {
                snapshotRegistration.remove();
            }
            // The listener fires once with the current document and again after every change,
            // local writes included. It updates the widgets already drawn, found by tag, instead
            // of rebuilding them. fromSnapShot is set while it runs so widget listeners do not
            // write back.
            snapshotRegistration = testData.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                    fromSnapShot = true;
                    if (documentSnapshot.exists()) {
                        if (!documentSnapshot.getData().isEmpty()) {
                            try {
                                Data data = documentSnapshot.toObject(Data.class);
                                data.setAssessmentType(assessmentType);
                                data.setAssessmentRequestId(assessmentRequestId);
                                data.setSubmittedBy(submittedBy);
                                data.setVenueId(venueId);
                                mainLayout.invalidate();

                                // Remote and local questions, and their locations, are paired by
                                // position, so both copies must list them in the same order and
                                // length.
                                QuestionCategories questionCategories1 = data.getQuestionCategories().get(index);
                                QuestionCategories localSnapSotqQuestionCat = localData.getQuestionCategories().get(index);

                                if (index == 0) {
                                    updateWeatherBlock("Weather at start of test");
                                }

                                if (questionCategories1.getQuestions() != null && questionCategories1.getQuestions().size() > 0) {
                                    for (int i = 0; i < questionCategories1.getQuestions().size(); i++) {
                                        updateHeader(questionCategories1.getQuestions().get(i), localSnapSotqQuestionCat.getQuestions().get(i));
                                    }
                                }
                                if (index == (localData.getQuestionCategories().size() - 1)) {
                                    updatePhotoSection(questionCategories1, data.getAssessmentImages());
                                    updateWeatherBlock("Weather at end of test");
                                    updateExecutiveSummary();
                                }

                                // An isSubmitted value of 1 in the stored copy, whichever device
                                // wrote it, shows the blocking alert that returns to the
                                // dashboard.
                                if (data.getIsSubmitted() == 1) {
                                    showSubmitAlert(getString(R.string.df_assessment_submited));
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // An empty document keeps localData, gives it the passed categories
                            // and refreshes the page from them.
                            localData.setAssessmentType(assessmentType);
                            localData.setAssessmentRequestId(assessmentRequestId);
                            localData.setSubmittedBy(submittedBy);
                            localData.setVenueId(venueId);

                            localData.setQuestionCategories(questionCatArrayList);
                            QuestionCategories questionCategories1 = localData.getQuestionCategories().get(index);
                            addTitle(questionCategories1.getQuestionCategoryName());
                            if (index == 0) {
                                updateWeatherBlock("Weather at start of test");
                            }
                            for (int i = 0; i < questionCategories1.getQuestions().size(); i++) {
                                updateHeader(questionCategories1.getQuestions().get(i), questionCategories1.getQuestions().get(i));
                            }
                            if (index == (localData.getQuestionCategories().size() - 1)) {
                                updatePhotoSection(questionCategories1, localData.getAssessmentImages());
                                updateWeatherBlock("Weather at end of test");
                                updateExecutiveSummary();
                            }
                        }
                    } else {
                        // A missing document is created by writing localData. That write fires
                        // this listener again, now with a document.
                        updateRealTime(0);
                    }

                    fromSnapShot = false;
                }

            });
        }
    }

    /**
     * Rewrites one drawn question in place from a snapshot. Each remote location is paired with
     * the local location at the same position. The question must have been drawn on this page by
     * addHeader, which tagged its view with the question id.
     */
    private void updateHeader(Questions questions, Questions localQuestions) {
        View childview = mainLayout.findViewWithTag(questions.getQuestionId());
        TextView headerName = childview.findViewById(R.id.headerName);
        ImageView headerCollapseView = childview.findViewById(R.id.headerCollapseView);
        RelativeLayout rlHeader = childview.findViewById(R.id.rlHeader);
        LinearLayout ll_middle = childview.findViewById(R.id.ll_middle);

        headerName.setText(questions.getQuestionName().trim());

        if (questions.getLocations() != null && questions.getLocations().size() > 0) {
            for (int m = 0; m < questions.getLocations().size(); m++) {
                if (questions.getLocations().get(m).getInputType().equalsIgnoreCase("number")) {
                    updateChildEditText(questions.getLocations().get(m), ll_middle, questions.getQuestionName(), headerName, localQuestions.getLocations().get(m));
                } else if (questions.getLocations().get(m).getInputType().equalsIgnoreCase("radiobuttonlist")) {
                    updateChildRadioButton(questions.getLocations().get(m), ll_middle, headerName, localQuestions.getLocations().get(m));
                }
            }
        }
    }

    /**
     * Draws one collapsed question with an info button and one input row per location. "number"
     * locations get reading fields and "radiobuttonlist" locations get radio groups; other input
     * types draw nothing. The counter is raised before use, so tempMap keys start at "1".
     */
    private void addHeader(final Questions questions) {
        collas++;
        tempMap.put(String.valueOf(collas), questions);

        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childview = inflater.inflate(R.layout.layout_header, null);

        TextView headerName = childview.findViewById(R.id.headerName);
        ImageView headerCollapseView = childview.findViewById(R.id.headerCollapseView);
        RelativeLayout rlHeader = childview.findViewById(R.id.rlHeader);
        LinearLayout ll_middle = childview.findViewById(R.id.ll_middle);

        headerName.setText(questions.getQuestionName().trim());

        ImageView imgInfo = childview.findViewById(R.id.imgInfo);
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(questions);
            }
        });

        if (questions.getLocations() != null && questions.getLocations().size() > 0) {
            for (int m = 0; m < questions.getLocations().size(); m++) {
                if (questions.getLocations().get(m).getInputType().equalsIgnoreCase("number")) {
                    Integer decimalPosition;
                    try {
                        // The question's decimal position limits the digits after the point in
                        // each reading field. An exception while reading it falls back to 0, which
                        // allows no digits after the point.
                        decimalPosition = questions.getDecimalPosition();
                    } catch (Exception e) {
                        decimalPosition = 0;
                    }
                    addChildEditText(questions.getLocations().get(m), ll_middle, questions.getQuestionName(), headerName, decimalPosition);
                } else if (questions.getLocations().get(m).getInputType().equalsIgnoreCase("radiobuttonlist")) {
                    addChildRadioButton(questions.getLocations().get(m), ll_middle, headerName);
                }
            }
        }

        // Sections start collapsed, and the question's expand flag records that so
        // CloseHeaderCollapseView can tell which ones to close.
        ll_middle.setVisibility(View.GONE);
        questions.setExpand(false);
        headerCollapseView.setImageResource(R.drawable.ic_add);

        headerCollapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ll_middle.getVisibility() == View.VISIBLE) {
                    ll_middle.setVisibility(View.GONE);
                    questions.setExpand(false);
                    headerCollapseView.setImageResource(R.drawable.ic_add);
                } else {
                    ll_middle.setVisibility(View.VISIBLE);
                    questions.setExpand(true);
                    headerCollapseView.setImageResource(R.drawable.ic_remove_black_24dp);
                }

            }
        });
        // Tagged by question id so updateHeader and CloseHeaderCollapseView can find it.
        // findViewWithTag returns the first match, so ids must be unique on a page.
        childview.setTag(questions.getQuestionId());
        mainLayout.addView(childview);

    }

    /**
     * Shows the question's rating ranges, one row of label and rating each. Ratings of -1 or -1.0
     * show as N/A. A question without ranges shows one not-available row.
     */
    private void openInfoDialog(final Questions questions) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_questioninfo);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        Button btndone = dialog.findViewById(R.id.done);
        LinearLayout ll_score = dialog.findViewById(R.id.ll_score);

        if (questions.getRangesInformation() != null) {
            ArrayList<Ranges> rangesArrayList = (ArrayList<Ranges>) questions.getRangesInformation();


            for (int i = 0; i < rangesArrayList.size(); i++) {


                View rangeReading = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
                TextView tvFromTo = rangeReading.findViewById(R.id.tvFromTo);
                TextView tvValues = rangeReading.findViewById(R.id.tvValues);

                tvFromTo.setText(rangesArrayList.get(i).getLabel() + "");
                tvValues.setText(rangesArrayList.get(i).getRating() + "");

                // The rating is compared as text, so both the whole-number and the decimal
                // printing of -1 are covered.
                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1")) {
                    tvValues.setText(R.string.df_na);
                }

                if (tvValues.getText().toString().trim().equalsIgnoreCase("-1.0")) {
                    tvValues.setText(R.string.df_na);
                }
                ll_score.addView(rangeReading);
            }
        } else {
            View rangeReading = getActivity().getLayoutInflater().inflate(R.layout.layout_score_list, null);
            TextView tvFromTo = rangeReading.findViewById(R.id.tvFromTo);
            TextView tvValues = rangeReading.findViewById(R.id.tvValues);

            tvFromTo.setText(R.string.df_not_available);
            tvValues.setText(R.string.df_na);
            ll_score.addView(rangeReading);
        }

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Refreshes one drawn radio group from remote data. The group is found by location name plus
     * header text, and each button by location name plus index, the tags set in
     * addChildRadioButton. Checking a button here fires its listener, which stores the choice but
     * skips the write because fromSnapShot is set.
     */
    private void updateChildRadioButton(Locations childInput, LinearLayout ll_middle, final TextView headerName, Locations ll) {
        RadioGroup radiogroup = ll_middle.findViewWithTag(childInput.getLocationName() + headerName.getText()).findViewById(R.id.radiogroup);

        if (childInput.getInputValues() != null && childInput.getInputValues().size() > 0) {

            for (int i = 0; i < childInput.getInputValues().size(); i++) {
                final RadioButton rb = radiogroup.findViewWithTag(childInput.getLocationName() + i);
                rb.setText(childInput.getInputValues().get(i).trim());

                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[]{Color.WHITE //disabled
                                , Color.WHITE //enabled
                        }
                );

                rb.setButtonTintList(colorStateList);
                rb.setTextColor(Color.WHITE);
                rb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                if (childInput.getUserEditInput() != null) {
                    if (childInput.getUserEditInput().size() > 0) {
                        // A radio choice stores a one-entry list, so this loop compares the button
                        // with that single stored answer.
                        for (int j = 0; j < childInput.getUserEditInput().size(); j++) {

                            if (childInput.getUserEditInput().get(j).trim().equalsIgnoreCase(childInput.getInputValues().get(i).trim())) {
                                rb.setChecked(true);
                            } else {
                                rb.setChecked(false);
                            }
                        }
                    } else {
                        rb.setChecked(false);
                    }
                } else {
                    rb.setChecked(false);
                }

            }
        }

        // Error flag 0, set by the Save check, puts the select-one error on the question header.
        if (childInput.getUserEditError() == 0) {
            headerName.setError(getString(R.string.df_select_one_options));
        }
    }

    /**
     * Builds one radio group for a location, one button per allowed value, and pre-checks the
     * stored answer. Tags let updateChildRadioButton find the buttons later.
     */
    private void addChildRadioButton(final Locations childInput, LinearLayout llmain, final TextView headerName) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childview = inflater.inflate(R.layout.layout_radiobutton_with_dropdown, null);
        TextView label_location = childview.findViewById(R.id.label_location);
        label_location.setText(childInput.getLocationName());
        RadioGroup radiogroup = childview.findViewById(R.id.radiogroup);

        if (childInput.getInputValues() != null && childInput.getInputValues().size() > 0) {

            for (int i = 0; i < childInput.getInputValues().size(); i++) {
                final RadioButton rb = new RadioButton(mAct);
                rb.setText(childInput.getInputValues().get(i).trim());
                rb.setTextColor(Color.WHITE);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tv_16dp));
                rb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                if (childInput.getUserEditInput() != null && childInput.getUserEditInput().size() > 0) {
                    for (int j = 0; j < childInput.getUserEditInput().size(); j++) {
                        if (childInput.getUserEditInput().get(j).trim().equalsIgnoreCase(childInput.getInputValues().get(i).trim())) {
                            rb.setChecked(true);
                        }
                    }
                }

                // Only the newly checked button acts. It clears focus from the last focused
                // reading field, whose focus listener then stores and writes its readings. It
                // stores this answer as a one-entry list, clears the header error and writes
                // localData unless a snapshot is being applied.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            if (!focusID.isEmpty()) {
                                try {
                                    mainLayout.findViewWithTag(focusID).clearFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            focusID = "";
                            ArrayList<String> selected = new ArrayList<>();
                            selected.add(rb.getText().toString().trim());
                            childInput.setUserEditInput(selected);
                            try {
                                headerName.setError(null);
                            } catch (Exception e) {

                            }
                            childInput.setUserEditError(1);
                            if (!fromSnapShot) {
                                updateRealTime(0);
                            }
                        }
                    }
                });
                // The button tag is the location name plus the value's index, e.g. "North0" for
                // the first value.
                rb.setTag(childInput.getLocationName() + i);
                radiogroup.addView(rb);
            }
        }

        if (childInput.getUserEditError() == 0) {
            headerName.setError(getString(R.string.df_select_one_options));
        }


        // The group tag is the location name plus the header text, e.g. "NorthGrass height".
        childview.setTag(childInput.getLocationName() + headerName.getText());
        llmain.addView(childview);

    }

    /**
     * Adds the observation block and the executive-summary block to the last page. Their editors
     * are read-only views; tapping a block opens a dialog editor seeded with the current HTML.
     * Each block is built in its own try, so a failure in one still adds the other.
     */
    private void addExecutiveSummary() {

        try {
            LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view_observation = inflater.inflate(R.layout.obersation_layout, null);
            LinearLayout summaryLayout = view_observation.findViewById(R.id.summaryLayout);
            final RichEditor ObjrichEditorOuter = view_observation.findViewById(R.id.richEditor);

            final LinearLayout ObjllExecutive = view_observation.findViewById(R.id.llExecutive);
            final ImageView ObjheaderCollapseViewExecutive = view_observation.findViewById(R.id.headerCollapseView);

            ObjrichEditorOuter.setFocusable(false);
            ObjrichEditorOuter.setEnabled(false);
            ObjrichEditorOuter.setClickable(false);

            ObjllExecutive.setVisibility(View.GONE);
            ObjheaderCollapseViewExecutive.setImageResource(R.drawable.ic_add);

            ObjheaderCollapseViewExecutive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ObjllExecutive.getVisibility() == View.VISIBLE) {
                        ObjllExecutive.setVisibility(View.GONE);
                        ObjheaderCollapseViewExecutive.setImageResource(R.drawable.ic_add);
                    } else {
                        ObjllExecutive.setVisibility(View.VISIBLE);
                        ObjheaderCollapseViewExecutive.setImageResource(R.drawable.ic_remove_black_24dp);
                    }
                }
            });


            summaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (TextUtils.isEmpty(ObjrichEditorOuter.getHtml())) {
                        openObservationDialog("", ObjrichEditorOuter);
                    } else {
                        openObservationDialog(ObjrichEditorOuter.getHtml(), ObjrichEditorOuter);
                    }
                }
            });

            // The observation block is tagged with a resource string. updateExecutiveSummary and
            // CloseHeaderCollapseView look for "Observation", so that string must read exactly
            // "Observation" for them to find it.
            view_observation.setTag(getString(R.string.df_observations));
            mainLayout.addView(view_observation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewsummary = inflater.inflate(R.layout.excutive_layout, null);
            LinearLayout summaryLayout = viewsummary.findViewById(R.id.summaryLayout);
            final RichEditor richEditorOuter = viewsummary.findViewById(R.id.richEditor);

            final LinearLayout llExecutive = viewsummary.findViewById(R.id.llExecutive);
            final ImageView headerCollapseViewExecutive = viewsummary.findViewById(R.id.headerCollapseView);

            richEditorOuter.setFocusable(false);
            richEditorOuter.setEnabled(false);
            richEditorOuter.setClickable(false);

            llExecutive.setVisibility(View.GONE);
            headerCollapseViewExecutive.setImageResource(R.drawable.ic_add);


            headerCollapseViewExecutive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (llExecutive.getVisibility() == View.VISIBLE) {
                        llExecutive.setVisibility(View.GONE);
                        headerCollapseViewExecutive.setImageResource(R.drawable.ic_add);
                    } else {
                        llExecutive.setVisibility(View.VISIBLE);
                        headerCollapseViewExecutive.setImageResource(R.drawable.ic_remove_black_24dp);
                    }
                }
            });

            summaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (TextUtils.isEmpty(richEditorOuter.getHtml())) {
                        openSummaryDialog("", richEditorOuter);
                    } else {
                        openSummaryDialog(richEditorOuter.getHtml(), richEditorOuter);
                    }
                }
            });

            // The summary block uses the literal tag that updateExecutiveSummary and
            // CloseHeaderCollapseView look up.
            viewsummary.setTag("executiveSummary");
            mainLayout.addView(viewsummary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a rich-text editor with bold, underline and bullet tools, seeded with the summary HTML
     * when it is not empty. Ok stores the HTML as localData's executive summary, copies it into
     * the read-only view and writes localData unless a snapshot is being applied.
     */
    private void openSummaryDialog(String summaryText, final RichEditor richEditorOuter) {
        try {
            final Dialog dialog = new Dialog(mAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_editor);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            IARE_Toolbar areToolbar = dialog.findViewById(R.id.areToolbar);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            final AREditText mEditText = dialog.findViewById(R.id.arEditor);

            ARE_ToolItem_Bold toolItem_bold = new ARE_ToolItem_Bold();
            ARE_ToolItem_Underline toolItem_underline = new ARE_ToolItem_Underline();
            ARE_ToolItem_ListBullet toolItem_list = new ARE_ToolItem_ListBullet();

            areToolbar.addToolbarItem(toolItem_bold);
            areToolbar.addToolbarItem(toolItem_underline);
            areToolbar.addToolbarItem(toolItem_list);
            mEditText.setToolbar(areToolbar);

            if (summaryText != null && !summaryText.equalsIgnoreCase("")) {
                mEditText.fromHtml(summaryText);
            }

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    localData.setExecutiveSummary(mEditText.getHtml());
                    richEditorOuter.setHtml(mEditText.getHtml());
                    if (!fromSnapShot) {
                        updateRealTime(0);
                    }
                    dialog.dismiss();
                }
            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.HelpPopUpTheme;
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same editor as openSummaryDialog, with an observation heading; Ok stores the HTML as
     * localData's observation instead.
     */
    private void openObservationDialog(String summaryText, final RichEditor richEditor) {
        try {
            final Dialog dialog = new Dialog(mAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_editor);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            IARE_Toolbar areToolbar = dialog.findViewById(R.id.areToolbar);
            TextView tvEditor = dialog.findViewById(R.id.dialogHead);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            final AREditText mEditText = dialog.findViewById(R.id.arEditor);

            ARE_ToolItem_Bold toolItem_bold = new ARE_ToolItem_Bold();
            ARE_ToolItem_Underline toolItem_underline = new ARE_ToolItem_Underline();
            ARE_ToolItem_ListBullet toolItem_list = new ARE_ToolItem_ListBullet();

            tvEditor.setText("Observation comment");
            areToolbar.addToolbarItem(toolItem_bold);
            areToolbar.addToolbarItem(toolItem_underline);
            areToolbar.addToolbarItem(toolItem_list);
            mEditText.setToolbar(areToolbar);

            if (summaryText != null && !summaryText.equalsIgnoreCase("")) {
                mEditText.fromHtml(summaryText);
            }

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    localData.setObservation(mEditText.getHtml());
                    richEditor.setHtml(mEditText.getHtml());
                    if (!fromSnapShot) {
                        updateRealTime(0);
                    }
                    dialog.dismiss();
                }
            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.HelpPopUpTheme;
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies both notes from localData into the read-only views on the last page; both tagged
     * views must exist there.
     */
    private void updateExecutiveSummary() {
        View summary = mainLayout.findViewWithTag("Observation");
        RichEditor richEditorOuter = summary.findViewById(R.id.richEditor);
        richEditorOuter.setHtml(localData.getObservation());

        View summary11 = mainLayout.findViewWithTag("executiveSummary");
        RichEditor richEditorOuter11 = summary11.findViewById(R.id.richEditor);
        richEditorOuter11.setHtml(localData.getExecutiveSummary());
    }

    /**
     * Refreshes a weather view drawn by addWeatherBlock, found by its title tag. A start title
     * shows the stored start weather when present and fetches it otherwise; an end title fetches
     * every time. Titles must contain "start" or "end" in lower case; any other title changes only
     * the subtitle.
     */
    private void updateWeatherBlock(String title) {
        try {
            View childview = mainLayout.findViewWithTag(title);
            TextView weather_sub_title = childview.findViewById(R.id.weather_sub_title);
            final TextView text_temp = childview.findViewById(R.id.text_temp);
            final TextView text_humidity = childview.findViewById(R.id.text_humidity);
            final TextView text_wind = childview.findViewById(R.id.text_wind);
            final TextView text_perception = childview.findViewById(R.id.text_perception);

            weather_sub_title.setText(title);

            if (title.contains("start")) {
                if (localData.getStartWeather() != null) {

                    try {
                        text_temp.setText(localData.getStartWeather().getTemperature());
                        text_humidity.setText(localData.getStartWeather().getHumidity());
                        text_wind.setText(localData.getStartWeather().getWind());
                        text_perception.setText(localData.getStartWeather().getPerception());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {


                    // The query appends lat, lon and appid parameters to the weather_url resource.
                    // With empty coordinates, those parameters are sent empty.
                    String UrlWeather = mAct.getString(R.string.weather_url) + "?" + "lat=" + WeatherLatitude + "&" + "lon=" + WeatherLongitude + "&" + "appid=" + "YOUR_OPENWEATHERMAP_APP_ID";
                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                    Call<JsonObject> call = service.apiCallWeather(UrlWeather);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Gson gson = new Gson();
                            try {
                                WeatherResponse weatherResponse = gson.fromJson(response.body(), WeatherResponse.class);

                                // Kelvin to Celsius
                                double d = weatherResponse.getMain().getTemp() - 273.15;

                                // Worked example: 288.9 K - 273.15 gives 15.75, kept at scale 2
                                // with HALF_UP, shown as "15.75 °C".
                                BigDecimal bd = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
                                double startDegree = bd.doubleValue();

                                text_temp.setText(startDegree + " \u00b0C");
                                // Humidity gets a percent sign, and the pressure value goes into
                                // the text_perception view. All four texts are then stored exactly
                                // as shown.
                                text_humidity.setText(weatherResponse.getMain().getHumidity() + "%");
                                // Speed in m/s times 3.6, to one decimal: 5.8 m/s becomes 20.9 km/hr.
                                text_wind.setText((Math.round(weatherResponse.getWind().getSpeed() * 36) / 10.0) + " km/hr");
                                text_perception.setText("" + weatherResponse.getMain().getPressure());

                                // A fresh start reading is also stored as the end weather, so the
                                // end slot has a value before its own fetch completes. Nothing is
                                // written here; the readings reach Firestore with the next
                                // updateRealTime.
                                localData.setStartWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                                localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });
                }
            } else if (title.contains("end")) {
                String UrlWeather = mAct.getString(R.string.weather_url) + "?" + "lat=" + WeatherLatitude + "&" + "lon=" + WeatherLongitude + "&" + "appid=" + "YOUR_OPENWEATHERMAP_APP_ID";
                ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> call = service.apiCallWeather(UrlWeather);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Gson gson = new Gson();
                        try {
                            WeatherResponse weatherResponse = gson.fromJson(response.body(), WeatherResponse.class);

                            double d = weatherResponse.getMain().getTemp() - 273.15;

                            // Same conversion as the start block, for example 290.4 K gives
                            // 17.25 °C.
                            BigDecimal bd = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
                            double endDegree = bd.doubleValue();

                            text_temp.setText(endDegree + " \u00b0C");
                            text_humidity.setText(weatherResponse.getMain().getHumidity() + "%");
                            text_wind.setText((Math.round(weatherResponse.getWind().getSpeed() * 36) / 10.0) + " km/hr");
                            text_perception.setText("" + weatherResponse.getMain().getPressure());

                            // An end fetch replaces only the end weather and leaves the start
                            // weather untouched.
                            localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a weather view tagged with its title and fills it with the stored start weather when
     * present. Otherwise it starts a fetch whose callback writes into the views and localData. The
     * view is added before the fetch, so the callback fills views already on screen.
     */
    private void addWeatherBlock(String title) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_weather, null);
        TextView weather_sub_title = view.findViewById(R.id.weather_sub_title);
        final TextView text_temp = view.findViewById(R.id.text_temp);
        final TextView text_humidity = view.findViewById(R.id.text_humidity);
        final TextView text_wind = view.findViewById(R.id.text_wind);
        final TextView text_perception = view.findViewById(R.id.text_perception);


        weather_sub_title.setText(title);
        view.setTag(title);
        mainLayout.addView(view);

        if (title.contains("start")) {
            if (localData.getStartWeather() != null) {
                try {
                    text_temp.setText(localData.getStartWeather().getTemperature());
                    text_humidity.setText(localData.getStartWeather().getHumidity());
                    text_wind.setText(localData.getStartWeather().getWind());
                    text_perception.setText(localData.getStartWeather().getPerception());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A failed fetch leaves the view with its layout text and stores no reading.
                String UrlWeather = mAct.getString(R.string.weather_url) + "?" + "lat=" + WeatherLatitude + "&" + "lon=" + WeatherLongitude + "&" + "appid=" + "YOUR_OPENWEATHERMAP_APP_ID";
                ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonObject> call = service.apiCallWeather(UrlWeather);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Gson gson = new Gson();
                        try {
                            WeatherResponse weatherResponse = gson.fromJson(response.body(), WeatherResponse.class);


                            double d = weatherResponse.getMain().getTemp() - 273.15;

                            BigDecimal bd = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
                            double startDegree = bd.doubleValue();

                            text_temp.setText(startDegree + " \u00b0C");
                            text_humidity.setText(weatherResponse.getMain().getHumidity() + "%");
                            text_wind.setText((Math.round(weatherResponse.getWind().getSpeed() * 36) / 10.0) + " km/hr");
                            text_perception.setText("" + weatherResponse.getMain().getPressure());


                            localData.setStartWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                            localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
            }
        } else if (title.contains("end")) {
            String UrlWeather = mAct.getString(R.string.weather_url) + "?" + "lat=" + WeatherLatitude + "&" + "lon=" + WeatherLongitude + "&" + "appid=" + "YOUR_OPENWEATHERMAP_APP_ID";
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = service.apiCallWeather(UrlWeather);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    try {
                        WeatherResponse weatherResponse = gson.fromJson(response.body(), WeatherResponse.class);

                        double d = weatherResponse.getMain().getTemp() - 273.15;

                        BigDecimal bd = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
                        double endDegree = bd.doubleValue();

                        text_temp.setText(endDegree + " \u00b0C");
                        text_humidity.setText(weatherResponse.getMain().getHumidity() + "%");
                        text_wind.setText((Math.round(weatherResponse.getWind().getSpeed() * 36) / 10.0) + " km/hr");
                        text_perception.setText("" + weatherResponse.getMain().getPressure());

                        localData.setEndWeather(new WeatherData(text_temp.getText().toString(), text_humidity.getText().toString(), text_wind.getText().toString(), text_perception.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Refreshes the reading fields of one location from remote data and copies each remote value
     * into the local Locations ll at the same index. The row tag is question name + location +
     * header text, and each holder adds the index, e.g. "Grass heightNorthGrass height0". setText
     * also fires the watcher from addChildEditText, which rebuilds that row's stored list.
     */
    private void updateChildEditText(Locations childInput, LinearLayout ll_middle, String questionName, TextView headerName, Locations ll) {
        View childView = ll_middle.findViewWithTag(questionName + childInput.getLocationName() + headerName.getText());
        TextView label_location = childView.findViewById(R.id.label_location);

        LinearLayout ll_reading = childView.findViewById(R.id.ll_reading);
        LinearLayout inner = childView.findViewById(R.id.innerlayout);
        label_location.setText(childInput.getLocationName());

        // Runs once per expected reading. An index outside the remote or local list throws, and
        // the catch skips just that reading.
        for (int i = 0; i < childInput.getTotalNumberOfReading(); i++) {

            View innerView = inner.findViewWithTag(questionName + childInput.getLocationName() + headerName.getText() + i);
            EditText et = innerView.findViewById(R.id.et_location);

            try {
                if (childInput.getUserEditInput() != null) {
                    if (childInput.getUserEditInput().size() > 0) {
                        if (!TextUtils.isEmpty((childInput.getUserEditInput().get(i)) + "")) {
                            et.setText(childInput.getUserEditInput().get(i) + "");
                        }
                        ll.getUserEditInput().set(i, childInput.getUserEditInput().get(i) + "");
                    } else {
                        et.setText("");
                        ll.getUserEditInput().set(i, "");
                    }
                } else {
                    et.setText("");
                    ll.getUserEditInput().set(i, "");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The field whose tag matches focusID gets focus back with the cursor at the end,
                // so typing continues where it stopped before the remote refresh.
                if (!focusID.isEmpty()) {
                    if (focusID.equalsIgnoreCase(et.getTag().toString())) {
                        et.requestFocus();
                        et.setSelection(et.getText().length());
                    }
                }

                if (childInput.getUserEditError() == 0) {
                    headerName.setError("Fill these fields");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a location row with one field per expected reading. Each field is limited by
     * DecimalDigitsInputFilter and pre-filled from the stored answers. A text watcher keeps the
     * location's answer list in step with the fields on every keystroke. The focus listener writes
     * localData when a field loses focus.
     */
    private void addChildEditText(final Locations childInput, final LinearLayout ll_middle, final String questionName, final TextView headerName, Integer decimalPosition) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childview = inflater.inflate(R.layout.layout_location_reading, null);
        TextView label_location = childview.findViewById(R.id.label_location);

        LinearLayout ll_reading = childview.findViewById(R.id.ll_reading);
        final LinearLayout inner = childview.findViewById(R.id.innerlayout);
        label_location.setText(childInput.getLocationName());

        // The reading container takes the location id as its view id.
        ll_reading.setId(childInput.getLocationId());
        for (int i = 0; i < childInput.getTotalNumberOfReading(); i++) {

            final View innerView = inflater.inflate(R.layout.layout_inner_edittext, null);
            EditText et = innerView.findViewById(R.id.et_location);

            if (decimalPosition != null) {
                try {
                    // setFilters replaces any filters the layout gave the field. With a decimal
                    // position of 2, the field accepts up to ten digits before the point and two
                    // after it, e.g. "1234.56". DecimalDigitsInputFilter explains why one more
                    // character than its pattern allows gets through.
                    et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, decimalPosition)});
                } catch (Exception e) {
                    try {
                        e.printStackTrace();

                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }
            }

            try {
                if (childInput.getUserEditInput() != null) {
                    if (childInput.getUserEditInput().size() > 0) {
                        // Stored answers fill the fields by reading index; a null or empty answer
                        // list leaves them blank.
                        et.setText(childInput.getUserEditInput().get(i));
                    } else {
                        et.setText("");
                    }
                } else {
                    et.setText("");
                }


                // The field tag (question name + location + index) differs from its holder's tag,
                // which also includes the header text. focusID stores this field tag.
                et.setTag(questionName + childInput.getLocationName() + i);


                if (!focusID.isEmpty()) {
                    if (focusID.equalsIgnoreCase(et.getTag().toString())) {
                        et.requestFocus();
                    }
                }

                // Error flag 0, set by the Save check, shows the fill-fields error on the header.
                if (childInput.getUserEditError() == 0) {
                    headerName.setError("Fill these fields");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Rebuilds the whole list from every field in this row on each change, in child order;
            // fields "3", "" and "5" give ["3", "", "5"]. Nothing is written to Firestore here;
            // the focus listener does that.
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ArrayList<String> edittextList = new ArrayList<>();

                    for (int j = 0; j < inner.getChildCount(); j++) {
                        edittextList.add(j, ((EditText) inner.getChildAt(j).findViewById(R.id.et_location)).getText() + "");
                    }

                    childInput.setUserEditInput(edittextList);
                }
            });

            innerView.setTag(questionName + childInput.getLocationName() + headerName.getText() + i);
            inner.addView(innerView);

            EditText finalEt = et;
            // Any focus change clears the header error, sets error flag 1 and refreshes the
            // location's list. Losing focus writes localData unless a snapshot is being applied.
            // Gaining focus records the field's tag in focusID so a snapshot refresh can restore
            // it.
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    lastFoucsEdittext = view;
                    try {
                        headerName.setError(null);
                    } catch (Exception e) {

                    }
                    childInput.setUserEditError(1);
                    ArrayList<String> edittextList = new ArrayList<>();

                    for (int j = 0; j < inner.getChildCount(); j++) {
                        edittextList.add(j, ((EditText) inner.getChildAt(j).findViewById(R.id.et_location)).getText() + "");
                    }

                    childInput.setUserEditInput(edittextList);

                    if (!b) {
                        if (!fromSnapShot) {
                            updateRealTime(0);
                        }
                    } else {
                        focusID = finalEt.getTag().toString();
                    }
                }

            });

        }

        childview.setTag(questionName + childInput.getLocationName() + headerName.getText());
        ll_middle.addView(childview);
    }

    /**
     * Stamps the submitted flag, type, request id, submitter and venue id onto localData before
     * writing it to testData. Flag 1 comes from the Save check: once the write succeeds the submit
     * endpoint is called, and a failed write shows the retry message. Flag 0 is the ordinary
     * autosave and gives no feedback.
     */
    private void updateRealTime(int isSubmitted) {

        localData.setIsSubmitted(isSubmitted);
        localData.setAssessmentType(assessmentType);
        localData.setAssessmentRequestId(assessmentRequestId);
        localData.setSubmittedBy(submittedBy);
        localData.setVenueId(venueId);

        // set() without merge options replaces the whole document with localData. Every field
        // missing from localData is therefore dropped from the stored copy. Only a failed Save
        // write is reported.
        testData.set(localData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (isSubmitted == 1) {
                    callSubmitApi();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (isSubmitted == 1) {
                    showToast(getString(R.string.df_please_try_again));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener stops snapshot updates from reaching views of a destroyed layout.
        // Setting the field to null keeps refreshView from removing it a second time.
        super.onDestroyView();
        if (snapshotRegistration != null) {
            snapshotRegistration.remove();
            snapshotRegistration = null;
        }

    }

    /**
     * Index picks from the spinner are ignored; only selectedStrings reacts.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {
    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Shows the picked labels in List.toString form, e.g. "[Alpha, Beta]".
        Snackbar snackbar = Snackbar.make(parentView, strings.toString(), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Reuses the open dialog and only swaps its message, so nested calls show the latest text.
     * Back or a tap outside closes it.
     */
    private void showLoading(final String message) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);

        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismisses the dialog and drops it so the next showLoading builds a fresh one. Calling it
     * with no dialog does nothing.
     */
    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Receives WebServiceCaller replies and dispatches on whether the tag contains the
     * shared-users path or the submit path. For shared users, entries whose email matches (case
     * ignored) a user the cached assessment is already shared with are marked selected. Their
     * names form the label, e.g. "A, B"; with no matches the label shows the select-user text.
     */
    @Override
    public void onSuccess(JsonObject responseJson, String apiTag) {
        Gson gson = new Gson();
        if (apiTag.contains("Api/GroundManager/Assessment/GetSharedUsersListByVenue")) {
            GetSharedUserResponse resp = gson.fromJson(responseJson, GetSharedUserResponse.class);
            if (resp.getIsSuccess()) {
                userlist = new ArrayList<>();
                userlist = resp.getData();
                StringBuilder builder = new StringBuilder();
                String d = "";
                if (getRecentAssessmentInfoResponse != null) {
                    if (getRecentAssessmentInfoResponse.getData() != null) {
                        if (getRecentAssessmentInfoResponse.getData().getShareTest() != null) {
                            ArrayList<Users> mUsers = getRecentAssessmentInfoResponse.getData().getShareTest().getmUsers();
                            if (mUsers != null) {
                                try {
                                    if (userlist != null) {
                                        for (int j = 0; j < userlist.size(); j++) {
                                            for (int k = 0; k < mUsers.size(); k++) {
                                                if (mUsers.get(k).getEmail().equalsIgnoreCase(userlist.get(j).getEmail())) {
                                                    userlist.get(j).setIsSelected(true);
                                                    builder.append(d).append(userlist.get(j).getName());
                                                    d = ", ";
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (builder.toString().trim().equalsIgnoreCase("")) {
                    tvShareUser.setText(R.string.df_select_user);
                } else {
                    tvShareUser.setText(builder.toString());
                }

                // An adapter is built here as well as in CustomFilterDialog, so the venue save can
                // read selections without the dialog being opened. The list view is updated only
                // if the dialog has been opened before.
                mAdapter = new GenreListAdapter(userlist, mAct);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mAct);

                if (recyclerView != null) {
                    if (mAdapter != null) {
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                }
            }
        } else if (apiTag.contains("Api/GroundManager/Assessment/Submit")) {
            try {
                SubmitAssesmentResponse submitAssesmentResponse = gson.fromJson(responseJson, SubmitAssesmentResponse.class);
                if (submitAssesmentResponse.getIsSuccess()) {
                    mAct.finishAffinity();
                    Intent intent = new Intent();
                    intent.setClass(mAct, DashboardActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mAct, submitAssesmentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (JsonSyntaxException ec) {
                ec.printStackTrace();
            } catch (Exception ec) {
                ec.printStackTrace();
                Toast.makeText(mAct, R.string.df_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called after a successful venue save. It reloads this request's info, caches the reply under
     * GET_RECENT_ASSESSMENT_INFO and moves the segmented tabs to the next id. If that step throws,
     * for example because the tabs are not found, the submit endpoint is called instead. A null
     * body shows the retry message.
     */
    private void callApiForGetRecentAssessmentInfo() {
        final String url = "Api/GroundManager/Assessment/GetAssessmentInfoById?requestId=" + assessmentRequestId;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        showLoading(getString(R.string.df_api_loader));
        if (tokenResponse != null) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = service.apiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    if (response.body() == null) {
                        showToast(getString(R.string.df_please_try_again));
                        return;
                    }
                    PreferenceHelper.setPreferenceObject(mAct, response.body().toString(), "GET_RECENT_ASSESSMENT_INFO");
                    try {
                        SegmentedGroup segmentGroup = mAct.findViewById(R.id.segmented5);
                        segmentGroup.check(segmentGroup.getCheckedRadioButtonId() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callSubmitApi();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Fetches venue info for a request id, preferring a one-time id from WebUrlConstants over
     * assessmentRequestId. The call is kept in apicall so a category page can cancel it. A reply
     * drops the stored condition, caches the info and builds the venue form from it.
     */
    private void callApiForGetAssessmentInfoById(final String strName) {
        String url = "";
        if (WebUrlConstants.ASSESSMENT_REQ_ID_NOTIFICATION != null) {
            url = "Api/GroundManager/Assessment/GetAssessmentInfoById?requestId=" + WebUrlConstants.ASSESSMENT_REQ_ID_NOTIFICATION;
            // used once: an assessment opened later loads its own request
            WebUrlConstants.ASSESSMENT_REQ_ID_NOTIFICATION = null;
        } else {
            url = "Api/GroundManager/Assessment/GetAssessmentInfoById?requestId=" + assessmentRequestId;
        }
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        showLoading(getString(R.string.df_loading_venue_info));
        if (tokenResponse != null) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            apicall = service.apiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken());
            apicall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    if (response.body() == null) {
                        showToast(getString(R.string.df_please_try_again));
                        return;
                    }
                    PreferenceConnector.getEditor(mAct).remove("ASSESSMENT_CONDITION_DETAILED").commit();
                    PreferenceHelper.setPreferenceObject(mAct, response.body().toString(), "GET_RECENT_ASSESSMENT_INFO");
                    addCustomVenueView(strName);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Error replies from WebServiceCaller are ignored; neither call routed here shows anything on
     * error.
     */
    @Override
    public void onError(JsonObject errorJson, String apiTag) {

    }

    /**
     * Shows the share-user picker: a searchable list over userlist with Cancel and Submit. A new
     * adapter is built each time it opens. Submit closes the dialog and writes the selected names,
     * comma separated, into the share label, or the share-user text when nobody is selected.
     */
    private void CustomFilterDialog() {
        dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_filter);

        recyclerView = dialog.findViewById(R.id.filter_item_recycler_view);

        Button cancelBtn = dialog.findViewById(R.id.btnCancel);
        Button submitBtn = dialog.findViewById(R.id.btnSubmit);

        Window window = dialog.getWindow();
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Replacing mAdapter means the venue save reads its selections from this dialog's adapter
        // from now on.
        mAdapter = new GenreListAdapter(userlist, mAct);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mAct);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String d = "";
                StringBuilder builder = new StringBuilder();
                // Names are taken from the adapter's list in its order and joined with ", ". Each
                // entry's selected state and name are also logged.
                for (int i = 0; i < mAdapter.getSelectedList().size(); i++) {
                    if (mAdapter.getSelectedList().get(i).getIsSelected()) {
                        builder.append(d).append(mAdapter.getSelectedList().get(i).getName());
                        d = ", ";
                    }
                    String s = mAdapter.getSelectedList().get(i).getIsSelected() + mAdapter.getSelectedList().get(i).getName();
                    Log.e("ArrayData", s);
                }
                if (builder.toString().trim().equalsIgnoreCase("")) {
                    tvShareUser.setText(R.string.df_share_user);
                } else {
                    tvShareUser.setText(builder.toString());
                }
            }
        });

        EditText etSearch = dialog.findViewById(R.id.et_search);
        // Each keystroke filters the list through the adapter's filter with the current text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }

    /**
     * Hands picker results to EasyImage. A picked file leads to the note dialog, and picker errors
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, mAct, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                openAddNoteDialog(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }
        });
    }

    /**
     * Asks for a note before uploading. The dialog cannot be dismissed by back or outside taps.
     * Save needs non-empty text, then closes, hides the keyboard and uploads with the note; Cancel
     * drops the image.
     */
    private void openAddNoteDialog(File imageFile) {
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_note);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        EditText dialogText = dialog.findViewById(R.id.add_note_comment);
        Button btnSaveAddPhoto = dialog.findViewById(R.id.save_notes);
        Button btnCancelAddPhoto = dialog.findViewById(R.id.save_cancels);
        btnSaveAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dialogText.getText().toString())) {

                    dialog.dismiss();
                    Utility.hideKeyboard(mAct);
                    uploadImageToServer(imageFile, dialogText.getText().toString());
                } else {
                    Toast.makeText(mAct, R.string.df_plz_add_note, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancelAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uploads a picked photo by compressing it and sending name, extension and bytes. On success
     * it appends an image entry with the note as comment and the server's file name as URL. It
     * then refreshes the dialog's grid and writes localData.
     */
    private void uploadImageToServer(File imageFile, final String newImageDec) {
        showLoading(getString(R.string.df_uploading_images));

        // The extension comes from the file URI; "photo.jpg" gives "jpg", which is sent as ".jpg".
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFile).toString());
        String filename = imageFile.getName();

        Uri selectedImage = Uri.fromFile(imageFile);
        Bitmap resized = Utility.autocompressImage(selectedImage.toString(), mAct);


        byte[] imageAsBytes = Utility.toBytes(resized);

        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject paramToken = new JsonObject();
        paramToken.addProperty("FileName", filename);
        paramToken.addProperty("FileExt", "." + ext);
        Gson gson = new Gson();
        // Gson writes the byte array as a JSON array of numbers, one per byte. Description stays
        // empty; the note is kept only as the image entry's comment in localData.
        paramToken.add("FileData", gson.toJsonTree(imageAsBytes));
        paramToken.addProperty("Description", "");

        // Without a token or image bytes, no request is sent; the loader is dismissed and an error
        // is shown.
        if (tokenResponse != null && imageAsBytes != null) {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = service.apiCallWithHeader(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), "Api/GroundManager/Assessment/UploadImage", paramToken);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    try {
                        ImageResponse imageResponse = gson.fromJson(response.body(), ImageResponse.class);

                        if (imageResponse.getIsSuccess()) {
                            ArrayList<AssessmentImages> arrayList;
                            // A missing image list is started here, so the first upload creates
                            // it.
                            if (localData.getAssessmentImages() != null) {
                                arrayList = localData.getAssessmentImages();
                            } else {
                                arrayList = new ArrayList<>();
                            }

                            AssessmentImages assessmentImages = new AssessmentImages();
                            assessmentImages.setComment(newImageDec);
                            assessmentImages.setFileUrl(imageResponse.getData().getFileName());
                            arrayList.add(assessmentImages);

                            localData.setAssessmentImages(arrayList);
                            noImageTv.setVisibility(View.GONE);
                            imageRecyclerView.setVisibility(View.VISIBLE);
                            imageListAdapter = new ImageListAdapter(arrayList, mAct, onCloseBtnClickListener, false, venueName);
                            imageRecyclerView.setAdapter(imageListAdapter);
                            updateRealTime(0);
                        } else {
                            Toast.makeText(mAct, imageResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mAct, R.string.df_img_upload_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                    Toast.makeText(mAct, R.string.df_img_upload_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dismissLoading();
            Toast.makeText(mAct, R.string.df_img_upload_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the media-store content URI for a file by its path. An existing row gives a URI ending
     * in the row id. For an existing file with no row, a row is inserted and its new URI returned.
     * A missing file gives null. The cursor is closed on both paths.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Stores the snapshot's image list in localData and lays out the six fixed slots. Filled slots
     * show the image with a close button, and one extra slot shows the add icon. Two images show
     * slots 1 to 3, close buttons 1 and 2, and slot 3 as add. Five images fill slots 1 to 5 with
     * slot 6 as add; six fill every slot.
     */
    private void updatePhotoSection(QuestionCategories list, ArrayList<AssessmentImages> assessmentImagesArrayList) {
        localData.setAssessmentImages(assessmentImagesArrayList);
        View view = mainLayout.findViewWithTag(list.getQuestionCategoryName() + "images");
        FlowLayout flowLayout = view.findViewById(R.id.flowlayout);

        final ImageView headerCollapseview = view.findViewById(R.id.headerCollapseView);

        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);
        img5 = view.findViewById(R.id.img5);
        img6 = view.findViewById(R.id.img6);
        root1 = view.findViewById(R.id.root1);
        root2 = view.findViewById(R.id.root2);
        root3 = view.findViewById(R.id.root3);
        root4 = view.findViewById(R.id.root4);
        root5 = view.findViewById(R.id.root5);
        root6 = view.findViewById(R.id.root6);
        btn_close1 = view.findViewById(R.id.btn_close1);
        btn_close2 = view.findViewById(R.id.btn_close2);
        btn_close3 = view.findViewById(R.id.btn_close3);
        btn_close4 = view.findViewById(R.id.btn_close4);
        btn_close5 = view.findViewById(R.id.btn_close5);
        btn_close6 = view.findViewById(R.id.btn_close6);


        // An empty list shows slot 1 as add without a close button. A null list shows slot 1,
        // hides its close button and leaves the other slots as they were.
        if (localData.getAssessmentImages() != null) {
            if (localData.getAssessmentImages().size() > 0) {
                if (localData.getAssessmentImages().size() == 1) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.GONE);
                    root4.setVisibility(View.GONE);
                    root5.setVisibility(View.GONE);
                    root6.setVisibility(View.GONE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.GONE);
                    btn_close3.setVisibility(View.GONE);
                    btn_close4.setVisibility(View.GONE);
                    btn_close5.setVisibility(View.GONE);
                    btn_close6.setVisibility(View.GONE);

                    try {
                        // Picasso loads each file URL asynchronously into its slot.
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        img2.setImageResource(R.drawable.ic_add);
                        img2.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img3.setImageResource(R.drawable.ic_add);
                        img3.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img4.setImageResource(R.drawable.ic_add);
                        img4.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img5.setImageResource(R.drawable.ic_add);
                        img5.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img6.setImageResource(R.drawable.ic_add);
                        img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (localData.getAssessmentImages().size() == 2) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.VISIBLE);
                    root4.setVisibility(View.GONE);
                    root5.setVisibility(View.GONE);
                    root6.setVisibility(View.GONE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.VISIBLE);
                    btn_close3.setVisibility(View.GONE);
                    btn_close4.setVisibility(View.GONE);
                    btn_close5.setVisibility(View.GONE);
                    btn_close6.setVisibility(View.GONE);

                    try {
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        Picasso.get().load(localData.getAssessmentImages().get(1).getFileUrl()).into(img2);
                        img3.setImageResource(R.drawable.ic_add);
                        img3.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img4.setImageResource(R.drawable.ic_add);
                        img4.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img5.setImageResource(R.drawable.ic_add);
                        img5.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img6.setImageResource(R.drawable.ic_add);
                        img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (localData.getAssessmentImages().size() == 3) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.VISIBLE);
                    root4.setVisibility(View.VISIBLE);
                    root5.setVisibility(View.GONE);
                    root6.setVisibility(View.GONE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.VISIBLE);
                    btn_close3.setVisibility(View.VISIBLE);
                    btn_close4.setVisibility(View.GONE);
                    btn_close5.setVisibility(View.GONE);
                    btn_close6.setVisibility(View.GONE);

                    try {
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        Picasso.get().load(localData.getAssessmentImages().get(1).getFileUrl()).into(img2);
                        Picasso.get().load(localData.getAssessmentImages().get(2).getFileUrl()).into(img3);
                        img4.setImageResource(R.drawable.ic_add);
                        img4.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img5.setImageResource(R.drawable.ic_add);
                        img5.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img6.setImageResource(R.drawable.ic_add);
                        img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (localData.getAssessmentImages().size() == 4) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.VISIBLE);
                    root4.setVisibility(View.VISIBLE);
                    root5.setVisibility(View.VISIBLE);
                    root6.setVisibility(View.GONE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.VISIBLE);
                    btn_close3.setVisibility(View.VISIBLE);
                    btn_close4.setVisibility(View.VISIBLE);
                    btn_close5.setVisibility(View.GONE);
                    btn_close6.setVisibility(View.GONE);

                    try {
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        Picasso.get().load(localData.getAssessmentImages().get(1).getFileUrl()).into(img2);
                        Picasso.get().load(localData.getAssessmentImages().get(2).getFileUrl()).into(img3);
                        Picasso.get().load(localData.getAssessmentImages().get(3).getFileUrl()).into(img4);
                        img5.setImageResource(R.drawable.ic_add);
                        img5.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                        img6.setImageResource(R.drawable.ic_add);
                        img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (localData.getAssessmentImages().size() == 5) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.VISIBLE);
                    root4.setVisibility(View.VISIBLE);
                    root5.setVisibility(View.VISIBLE);
                    root6.setVisibility(View.VISIBLE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.VISIBLE);
                    btn_close3.setVisibility(View.VISIBLE);
                    btn_close4.setVisibility(View.VISIBLE);
                    btn_close5.setVisibility(View.VISIBLE);
                    btn_close6.setVisibility(View.GONE);

                    try {
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        Picasso.get().load(localData.getAssessmentImages().get(1).getFileUrl()).into(img2);
                        Picasso.get().load(localData.getAssessmentImages().get(2).getFileUrl()).into(img3);
                        Picasso.get().load(localData.getAssessmentImages().get(3).getFileUrl()).into(img4);
                        Picasso.get().load(localData.getAssessmentImages().get(4).getFileUrl()).into(img5);
                        img6.setImageResource(R.drawable.ic_add);
                        img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (localData.getAssessmentImages().size() == 6) {
                    root1.setVisibility(View.VISIBLE);
                    root2.setVisibility(View.VISIBLE);
                    root3.setVisibility(View.VISIBLE);
                    root4.setVisibility(View.VISIBLE);
                    root5.setVisibility(View.VISIBLE);
                    root6.setVisibility(View.VISIBLE);

                    btn_close1.setVisibility(View.VISIBLE);
                    btn_close2.setVisibility(View.VISIBLE);
                    btn_close3.setVisibility(View.VISIBLE);
                    btn_close4.setVisibility(View.VISIBLE);
                    btn_close5.setVisibility(View.VISIBLE);
                    btn_close6.setVisibility(View.VISIBLE);

                    try {
                        Picasso.get().load(localData.getAssessmentImages().get(0).getFileUrl()).into(img1);
                        Picasso.get().load(localData.getAssessmentImages().get(1).getFileUrl()).into(img2);
                        Picasso.get().load(localData.getAssessmentImages().get(2).getFileUrl()).into(img3);
                        Picasso.get().load(localData.getAssessmentImages().get(3).getFileUrl()).into(img4);
                        Picasso.get().load(localData.getAssessmentImages().get(4).getFileUrl()).into(img5);
                        Picasso.get().load(localData.getAssessmentImages().get(5).getFileUrl()).into(img6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                root1.setVisibility(View.VISIBLE);
                root2.setVisibility(View.GONE);
                root3.setVisibility(View.GONE);
                root4.setVisibility(View.GONE);
                root5.setVisibility(View.GONE);
                root6.setVisibility(View.GONE);

                btn_close1.setVisibility(View.GONE);
                btn_close2.setVisibility(View.GONE);
                btn_close3.setVisibility(View.GONE);
                btn_close4.setVisibility(View.GONE);
                btn_close5.setVisibility(View.GONE);
                btn_close6.setVisibility(View.GONE);

                img1.setImageResource(R.drawable.ic_add);
                img1.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                img2.setImageResource(R.drawable.ic_add);
                img2.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                img3.setImageResource(R.drawable.ic_add);
                img3.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                img4.setImageResource(R.drawable.ic_add);
                img4.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                img5.setImageResource(R.drawable.ic_add);
                img5.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                img6.setImageResource(R.drawable.ic_add);
                img6.setBackground(mAct.getResources().getDrawable(R.drawable.border_bg));
                btn_close1.setVisibility(View.INVISIBLE);
            }
        } else {
            root1.setVisibility(View.VISIBLE);
            btn_close1.setVisibility(View.INVISIBLE);
        }

        // Each close button removes the image at its fixed position and writes localData. The
        // snapshot from that write redraws the slots, so later images shift down one position.
        btn_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(0);
                updateRealTime(0);
            }
        });

        btn_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(1);
                updateRealTime(0);
            }
        });

        btn_close3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(2);
                updateRealTime(0);
            }
        });

        btn_close4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(3);
                updateRealTime(0);
            }
        });

        btn_close5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(4);
                updateRealTime(0);
            }
        });

        btn_close6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localData.getAssessmentImages().remove(5);
                updateRealTime(0);
            }
        });

    }


    /**
     * Adds the photo block, tagged with the category name plus "images" for updatePhotoSection.
     * Tapping its header opens the image dialog.
     */
    private void addPhotoSection(QuestionCategories value) {
        LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childview = inflater.inflate(R.layout.layout_photo_upload, null);

        RelativeLayout rlHeader = childview.findViewById(R.id.rlHeader);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAllImageDialog();
            }
        });

        childview.setTag(value.getQuestionCategoryName() + "images");
        mainLayout.addView(childview);
    }

    /**
     * Shows all images in a three-column grid with an add button. The listener handed to
     * ImageListAdapter removes or replaces images in localData and writes it. An empty or missing
     * list shows the no-image text instead of the grid.
     */
    private void openAllImageDialog() {
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_all_image);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        imageRecyclerView = dialog.findViewById(R.id.imageRecyclerView);
        Button addImage = dialog.findViewById(R.id.addImage);
        noImageTv = dialog.findViewById(R.id.noImageTv);
        ImageButton btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imageRecyclerView.setLayoutManager(new GridLayoutManager(mAct, 3));
        // onClose removes the image at the adapter's position and rebuilds the adapter over the
        // same list. It switches to the no-image text when the list becomes empty, then writes
        // localData. onUpdate replaces the list only when the new one is non-empty.
        onCloseBtnClickListener = new OnCloseBtnClickListener() {

            @Override
            public void onClose(int position) {
                if (localData.getAssessmentImages() != null) {
                    if (localData.getAssessmentImages().size() > 0) {
                        try {
                            localData.getAssessmentImages().remove(position);
                            imageListAdapter = new ImageListAdapter(localData.getAssessmentImages(), mAct, onCloseBtnClickListener, false, venueName);
                            imageRecyclerView.setAdapter(imageListAdapter);
                            if (localData.getAssessmentImages().size() == 0) {
                                noImageTv.setVisibility(View.VISIBLE);
                                imageRecyclerView.setVisibility(View.GONE);
                            }
                            updateRealTime(0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onUpdate(ArrayList<AssessmentImages> assessmentImagesArrayList) {
                try {
                    if (assessmentImagesArrayList != null) {
                        if (assessmentImagesArrayList.size() > 0) {
                            localData.setAssessmentImages(assessmentImagesArrayList);
                            updateRealTime(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (localData.getAssessmentImages() != null) {
            ArrayList<AssessmentImages> arrayList = localData.getAssessmentImages();
            if (arrayList != null && arrayList.size() > 0) {
                noImageTv.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                imageListAdapter = new ImageListAdapter(arrayList, mAct, onCloseBtnClickListener, false, venueName);
                imageRecyclerView.setAdapter(imageListAdapter);
            } else {
                noImageTv.setVisibility(View.VISIBLE);
                imageRecyclerView.setVisibility(View.GONE);
            }
        } else {
            noImageTv.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
            }
        });
        dialog.show();
    }

    SharedPreferences permissionStatus;

    /**
     * Opens the camera-or-gallery chooser with type 0 only when
     * RTPermissionHelper.getPermissionAllowedForCameraAndLibrary returns false. When it returns
     * true, nothing happens here.
     */
    private void takePhotoFromCamera() {
        permissionStatus = mAct.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        RTPermissionHelper helper = new RTPermissionHelper();
        if (!helper.getPermissionAllowedForCameraAndLibrary(mAct)) {
            EasyImage.openChooserWithGallery(mAct, "Select photo", 0);
        }
    }

    /**
     * Handles request code 100. At least one result must be given and all must be granted, so
     * [granted, denied] counts as refused. When refused and a rationale should be shown, a dialog
     * offers to ask again with the same code; otherwise takePhotoFromCamera runs once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                boolean allowed = grantResults.length > 0;
                for (int res : grantResults) {
                    allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
                }
                if (allowed) {
                    takePhotoFromCamera();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mAct, RTPermissionHelper.permissionsRequired[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                        builder.setTitle(R.string.df_need_multiple_permission);
                        builder.setMessage(R.string.df_permission_for_camera);
                        builder.setPositiveButton(R.string.df_camera_grant, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(mAct, RTPermissionHelper.permissionsRequired, 100);
                            }
                        });
                        builder.setNegativeButton(R.string.df_camera_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        takePhotoFromCamera();
                    }
                }
                break;
            }
        }
    }

    /**
     * Collapses every question drawn on the current page, found through tempMap keys "1" to
     * collas. It also collapses the observation and summary blocks when they are present.
     */
    private void CloseHeaderCollapseView() {
        if (mainLayout != null) {
            for (int i = 1; i <= collas; i++) {
                Questions questions = tempMap.get(String.valueOf(i));
                View view = mainLayout.findViewWithTag(questions.getQuestionId());
                LinearLayout ll = view.findViewById(R.id.ll_middle);
                ImageView collap = view.findViewById(R.id.headerCollapseView);

                if (questions.isExpand()) {
                    ll.setVisibility(View.GONE);
                    questions.setExpand(false);
                    collap.setImageResource(R.drawable.ic_add);
                }
            }

            View view = mainLayout.findViewWithTag("Observation");
            if (view != null) {
                LinearLayout ll = view.findViewById(R.id.llExecutive);
                ImageView collap = view.findViewById(R.id.headerCollapseView);

                if (ll.getVisibility() == View.VISIBLE) {
                    ll.setVisibility(View.GONE);
                    collap.setImageResource(R.drawable.ic_add);
                }
            }

            View view1 = mainLayout.findViewWithTag("executiveSummary");
            if (view1 != null) {
                LinearLayout ll = view1.findViewById(R.id.llExecutive);
                ImageView collap = view1.findViewById(R.id.headerCollapseView);

                if (ll.getVisibility() == View.VISIBLE) {
                    ll.setVisibility(View.GONE);
                    collap.setImageResource(R.drawable.ic_add);
                }
            }
        }
    }

    /**
     * Input filter that accepts a keystroke or paste only while the text before the edit matches
     * the pattern built in the constructor.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            try {
                // Example: digitsBeforeZero 10 and digitsAfterZero 2 give
                // "[0-9]{0,9}+((\.[0-9]{0,1})?)||(\.)?". That accepts up to nine digits with an
                // optional point and at most one digit after it, or a lone point. The empty
                // alternative between "||" lets empty text match. digitsAfterZero 0 gives
                // "[0-9]{0,9}+", digits only, so nothing can follow a point.
                mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+" + (digitsAfterZero > 0 ? "((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?" : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Checks dest, the text before this edit, not the result, so one character beyond the
         * pattern gets through. With (10, 2) the pattern allows one fraction digit: "3.1" matches,
         * so "3.14" is accepted. Then "3.14" fails, and further typing returns "", which drops it.
         * Deletions still work because their source is already empty. A pasted block is judged
         * only by the text before it.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            try {
                // If the pattern failed to compile, mPattern is null. The exception from using it
                // is swallowed and the edit is accepted.
                Matcher matcher = mPattern.matcher(dest);
                if (!matcher.matches())
                    return "";
                return null;
            } catch (Exception e) {

            }
            return null;
        }
    }
}
