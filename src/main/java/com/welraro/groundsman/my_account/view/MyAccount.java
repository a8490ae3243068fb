/*
 * Shows the signed-in ground manager's profile in a fragment. The user can edit the name, email,
 * phone and photo, and can pick the current venue from a spinner. onCreateView sends a profile
 * (WhoAmI) request and a venue-list request. Every reply comes back through onSuccess or onError,
 * where the endpoint string decides which view to fill. A photo picked through EasyImage is
 * compressed, then kept as bytes in byteArrayOfImage until the next save sends it. Sign-out and
 * the back key both leave through fragment or activity changes rather than the back stack.
 */
package com.welraro.groundsman.my_account.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.change_password.view.ChangePasswordFragment;
import com.welraro.groundsman.dashboard.model.LogOutResponse;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.extra_work.get_venue_by_groundmanager.GetVenueGroundManagerRes;
import com.welraro.groundsman.extra_work.getvenue.VenueListModel;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.my_account.model.GetUserResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.view.SupportFragment;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;
import com.squareup.picasso.Picasso;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class MyAccount extends Fragment implements ApiCallbacks {

    Unbinder unbinder;
    /**
     * The host activity, stored in onCreateView. Every request casts it to HelperActivity, so the
     * fragment only works inside one. The logout path finishes it.
     */
    private Activity context;
    private View rootVIew;
    private int GALLERY = 1, CAMERA = 2;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.edit)
    TextView editAccount;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.add_account_support)
    Button support;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.tc)
    TextView tc;
    @BindView(R.id.change_password)
    Button changePassword;
    @BindView(R.id.sign_out)
    Button signOut;
    @BindView(R.id.groundManId)
    TextViewRobotoRegular groundManId;
    @BindView(R.id.first_name)
    EditText firstName;
    @BindView(R.id.venue_list_spinner)
    AppCompatSpinner venueListSpinner;
    @BindView(R.id.last_name)
    EditText lastName;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.contact)
    EditText contactNumber;
    private SharedPreferences permissionStatus;
    /**
     * Compressed bytes of the last photo picked in onActivityResult. They stay null until a photo
     * is compressed, and they are sent with every later profile update.
     */
    private byte[] byteArrayOfImage;
    @BindView(R.id.add_notes)
    ImageView addNotesImage;
    /**
     * The entries the venue spinner shows, with the header entry at index 0. This is a field, so a
     * later venue response adds to what is already here before setDataOnView removes duplicates.
     */
    private ArrayList<VenueListModel> venueListModels = new ArrayList<VenueListModel>();
    private ArrayList<VenueListModel> venueListDemo = new ArrayList<VenueListModel>();
    ArrayList<GetVenueGroundManagerRes.Datum> venueListData = new ArrayList<>();
    /**
     * Spinner position last acted on. It starts at 0, so the spinner's first automatic selection
     * of the header entry is ignored.
     */
    private int currentItem = 0;
    private String venueId = "", venueName = "";
    /**
     * False while the form is read-only (the button reads Edit). True while editing (the button
     * reads Save). Each tap on the edit button flips it.
     */
    private boolean isSave = false;

    // App version
    @BindView(R.id.app_version)
    TextView appVersion;
    private PackageInfo pInfo;
    /**
     * Venue id and name saved by an earlier selection. When present, setDataOnView puts them at
     * the top of the spinner instead of the first server venue.
     */
    private String rememberVenueId = "";
    private String rememberVenueName = "";

    public static MyAccount newInstance() {
        return new MyAccount();
    }

    /**
     * Binds the views and starts the profile and venue requests. Replies arrive through onSuccess,
     * which fills the bound views. The photo stays unclickable until edit mode turns it on.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootVIew = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootVIew);
        editAccount.setVisibility(View.VISIBLE);
        profileImage.setClickable(false);
        callGetProfileApi();
        callVenueList();
        rememberVenueId = PreferenceHelper.getVenueId(context);
        rememberVenueName = PreferenceHelper.getVenueName(context);
        // Formats the phone number as it is typed and when the profile reply sets the text.
        contactNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // for getting app version
        appVersion.setPaintFlags(appVersion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // For example, versionName "1.4" shows "v1.4". If the package lookup fails, the label
        // reads just "v".
        appVersion.setText("v" + getApplicationVersionName(context));

        return rootVIew;
    }

    // method for get app versionName
    public String getApplicationVersionName(Context context) {
        // Returns an empty string when the package manager cannot find this app's own package,
        // after printing the stack trace. It also keeps the PackageInfo in the pInfo field.
        String versionName = "";
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * One handler for all seven clickable views, chosen by view id. Every navigation case replaces
     * the shared fragment_container without adding to the back stack. Because of that, the back
     * key handler in onResume, not the stack, decides where back goes.
     */
    @OnClick({R.id.about_us, R.id.add_account_support, R.id.change_password, R.id.edit, R.id.profile_image,
            R.id.sign_out, R.id.tc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us:
                // The about and terms cases differ only in the page id passed to
                // WebViewUtilityFragment.
                WebViewUtilityFragment webViewUtilityFragment = WebViewUtilityFragment.newInstance(" https://portal.example/home/cms?pid=4");
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.replace(R.id.fragment_container, webViewUtilityFragment);
                transaction1.commit();
                break;
            case R.id.add_account_support:
                SupportFragment supportFragment = SupportFragment.newInstance();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, supportFragment);
                transaction.commit();
                break;
            case R.id.sign_out:
                openLogOutDialog();
                break;
            case R.id.tc:
                WebViewUtilityFragment webViewUtilityFragment1 = WebViewUtilityFragment.newInstance(" https://portal.example/home/cms?pid=2");
                FragmentManager fragmentManager2 = getFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragment_container, webViewUtilityFragment1);
                transaction2.commit();
                break;
            case R.id.change_password:
                ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
                FragmentManager fragmentManager4 = getFragmentManager();
                FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                transaction4.replace(R.id.fragment_container, changePasswordFragment);
                transaction4.commit();
                break;
            // A two-tap flow. The first tap unlocks the four text fields and the photo and
            // relabels the button Save. The second tap locks everything again and, only if isValid
            // passes, sends the update.
            case R.id.edit:
                if (!isSave) {
                    editAccount.setText(context.getResources().getString(R.string.mycc_Save));
                    contactNumber.setClickable(true);
                    contactNumber.setCursorVisible(true);
                    contactNumber.setFocusable(true);
                    contactNumber.setFocusableInTouchMode(true);
                    firstName.setClickable(true);
                    firstName.setCursorVisible(true);
                    firstName.setFocusable(true);
                    firstName.setFocusableInTouchMode(true);
                    lastName.setClickable(true);
                    lastName.setCursorVisible(true);
                    lastName.setFocusable(true);
                    lastName.setFocusableInTouchMode(true);
                    email.setClickable(true);
                    email.setCursorVisible(true);
                    email.setFocusable(true);
                    email.setFocusableInTouchMode(true);
                    profileImage.setClickable(true);
                    isSave = true;
                } else {
                    // The fields are locked again before validation runs, so a failed check leaves
                    // them read-only until Edit is tapped again.
                    isSave = false;
                    editAccount.setText(context.getResources().getString(R.string.myacc_Edit));
                    contactNumber.setClickable(false);
                    contactNumber.setCursorVisible(false);
                    contactNumber.setFocusable(false);
                    contactNumber.setFocusableInTouchMode(false);
                    profileImage.setClickable(false);
                    firstName.setClickable(false);
                    firstName.setCursorVisible(false);
                    firstName.setFocusable(false);
                    firstName.setFocusableInTouchMode(false);
                    lastName.setClickable(false);
                    lastName.setCursorVisible(false);
                    lastName.setFocusable(false);
                    lastName.setFocusableInTouchMode(false);
                    email.setClickable(false);
                    email.setCursorVisible(false);
                    email.setFocusable(false);
                    email.setFocusableInTouchMode(false);
                    // Nothing is sent when a check fails, and isValid has already shown its
                    // message.
                    if (isValid()) {
                        callProfileUpdateApi();
                    }
                }
                break;
            case R.id.profile_image:
                getImageForProfile();
                break;
        }
    }

    // for sending device id in api
    private void callSignOutApi() {
        // The device token is sent so the server can tell which device is signing out. With no
        // stored token nothing is sent, and the user stays signed in because local data is cleared
        // only in the Logout reply. The try also absorbs a failed cast of context.
        try {
            TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DeviceToken", WebUrlConstants.DEVICE_TOKEN);
            if (tokenResponse != null) {
                // The auth header is the token type, a space, then the access token. For example,
                // type "Bearer" and token "abc" give "Bearer abc".
                WebServiceCaller.callWebLogOutApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/Logout", (HelperActivity) context, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the venues assigned to this ground manager; the reply is handled by setDataOnView.
     * Expects a LOGIN_RESPONSE saved in preferences, because its data is read without a null
     * check.
     */
    private void callVenueList() {
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GroundManagerId", loginResponse.getData().getUserId());
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/GetVenueByGroundManager", (HelperActivity) context, this);
        }
    }

    /**
     * Sends the current text of all four fields, plus the photo bytes, to UpdateUser. The reply is
     * handled in the UpdateUser case of onSuccess.
     */
    private void callProfileUpdateApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Email", email.getText().toString());
        // Gson turns the byte array into a JSON array of numbers, for example bytes {-1, 0} become
        // [-1,0]. While no photo has been picked, the value is null, which Gson turns into
        // JsonNull.
        jsonObject.add("ImageData", new Gson().toJsonTree(byteArrayOfImage));
        jsonObject.addProperty("FirstName", firstName.getText().toString());
        jsonObject.addProperty("LastName", lastName.getText().toString());
        jsonObject.addProperty("PhoneNumber", contactNumber.getText().toString());
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/UpdateUser", (HelperActivity) context, this);
        }
    }


    //  ################### code for image uploading and showing option dialog from here  #######
    private void getImageForProfile() {
        // Runs only when the photo is clickable, that is, in edit mode.
        permissionStatus = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // The chooser opens here only when the helper returns false. The other path to it is
        // onRequestPermissionsResult for request code 100.
        boolean b = new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(context);
        if (!b) {
            showPictureDialog();
        }
    }

    private void showPictureDialog() {
        // The result comes back through onActivityResult, where EasyImage hands over the picked
        // file.
        EasyImage.openChooserWithGallery(getActivity(), "Select photo", 0);
    }

    // ############### code for image uploading and showing option dialog end  #######

    private boolean isValid() {
        // Checks run in order and stop at the first failure, so only one message shows. For
        // example, an empty first name reports that and never checks the email.
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.profile_first_name_valid), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(lastName.getText().toString())) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.profile_last_name_valid), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.profile_email_valid), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (!Utility.isValidEmail(email.getText().toString())) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.email_format), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(contactNumber.getText().toString())) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.profile_mobile_valid), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        // A missing photo only shows a notice. The method still returns true and the update is
        // still sent.
        if (profileImage.getDrawable() == null) {
            Snackbar.make(accountLayout, context.getResources().getString(R.string.upload_image_valid), Snackbar.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Loads the profile shown in the form. Only the auth header goes to WhoAmI, and the reply
     * fills the fields in onSuccess. Like callVenueList, it expects a stored LOGIN_RESPONSE.
     */
    private void callGetProfileApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserId", loginResponse.getData().getUserId());
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/WhoAmI", tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. ButterKnife sets the bound view fields to
        // null, so nothing may touch them after this.
        unbinder.unbind();
    }

    /**
     * Routes each successful reply by its endpoint string. The cases use the same strings as the
     * request methods above. An exception in any case is caught by the outer try and only printed,
     * so the screen simply stays as it was.
     */
    @Override
    public void onSuccess(JsonObject jsonObject, String urlType) {
        try {
            Gson gson = new Gson();
            switch (urlType) {
                case "Api/GroundManager/WhoAmI":
                    GetUserResponse getUserResponse = gson.fromJson(jsonObject, GetUserResponse.class);
                    if (getUserResponse != null) {
                        // Each field is set only when its value is non-null, so a null keeps
                        // whatever the view already shows. getData() itself is read without a
                        // check.
                        if (getUserResponse.getData().getGroundManagerId() != null) {
                            groundManId.setText(getUserResponse.getData().getGroundManagerId());
                        }
                        if (getUserResponse.getData().getFirstName() != null) {
                            firstName.setText(getUserResponse.getData().getFirstName());
                        }
                        if (getUserResponse.getData().getLastName() != null) {
                            lastName.setText(getUserResponse.getData().getLastName());
                        }
                        if (getUserResponse.getData().getEmail() != null) {
                            email.setText(getUserResponse.getData().getEmail());
                        }
                        if (getUserResponse.getData().getPhoneNumber() != null) {
                            contactNumber.setText(getUserResponse.getData().getPhoneNumber());
                        }

                        if (getUserResponse.getData().getAvatar() != null && !getUserResponse.getData().getAvatar().equalsIgnoreCase("")) {
                            // Picasso loads the avatar URL and scales it to 80 by 80 pixels before
                            // showing it. An empty or null avatar leaves the current image.
                            Picasso.get().load(getUserResponse.getData().getAvatar()).resize(80, 80).into(profileImage);
                        }
                    }
                    break;
                case "Api/GroundManager/UpdateUser":
                    // A reply missing IsSuccess, or a refused one missing Message, throws into
                    // this inner catch, and no notice is shown.
                    try {
                        // A refused update shows the server's reason instead.
                        String message = jsonObject.get("IsSuccess").getAsBoolean() ? context.getResources().getString(R.string.myacc_Profile_update_successfully) : jsonObject.get("Message").getAsString();
                        Snackbar.make(accountLayout, message, Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "Api/GroundManager/GetVenueByGroundManager":
                    GetVenueGroundManagerRes getVenueGroundManagerRes = gson.fromJson(jsonObject, GetVenueGroundManagerRes.class);
                    // On success the venue list goes to the spinner; otherwise only the server's
                    // message is shown.
                    if (getVenueGroundManagerRes.getIsSuccess()) {
                        setDataOnView(getVenueGroundManagerRes);
                    } else {
                        // A missing "Message" key throws, and the catch below swallows it.
                        Snackbar.make(accountLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case "Api/GroundManager/Logout":
                    LogOutResponse logOutResponse = new Gson().fromJson(jsonObject, LogOutResponse.class);
                    // Local sign-out happens only when the server confirms. On a false result the
                    // user stays on this screen with nothing shown.
                    if (logOutResponse.getIsSuccess()){   //Signing out when it is true
                        WebUrlConstants.DEVICE_TOKEN = "";
                        WebUrlConstants.HAS_MEMBERSHIP = false;
                        WebUrlConstants.HAS_MEMBERSHIP_MESSAGE = "";
                        // The static token and membership values and all saved preferences are
                        // cleared before LoginActivity starts. This way the next screen finds no
                        // session, and finishing the host activity removes it from the task.
                        PreferenceHelper.removePrefrences(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        context.finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String urlType) {
        try {
            // Failures in showing the message are swallowed.
            Snackbar.make(accountLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the spinner list: a header entry for the current venue, then every venue from the
     * server, then duplicates removed. It also installs the listener that saves a new selection.
     */
    private void setDataOnView(GetVenueGroundManagerRes getVenueGroundManagerRes) {
        venueListData = getVenueGroundManagerRes.getData();
        if (venueListData != null) {
            // Replaced on each call but never read afterwards. The list actually shown is
            // venueListModels.
            venueListDemo = new ArrayList<VenueListModel>();
            VenueListModel venueListModel = new VenueListModel();
            // The header takes the remembered venue when one was saved; otherwise it takes the
            // first server venue. In that second case the first venue is also saved as the
            // selected venue, so other screens read the same choice.
            if (rememberVenueName != null && !rememberVenueName.isEmpty()) {
                venueListModel.setVenueName(rememberVenueName);
                venueListModel.setId(rememberVenueId);
            } else if (!venueListData.isEmpty()) {
                // Needs at least one venue in this branch; an empty list skips it.
                venueListModel.setVenueName(venueListData.get(0).getVenueName());
                venueListModel.setId(venueListData.get(0).getId() + "");
                PreferenceHelper.setPreferenceObject(context, venueListData.get(0).getId() + "", "SELECTED_VENUE_ID");
                PreferenceHelper.setPreferenceObject(context, venueListData.get(0).getVenueName(), "SELECTED_VENUE_NAME");
            }
            // The header entry goes to index 0 and carries the name and id of its venue.
            if (venueListModel.getVenueName() != null) {
                venueListModels.add(0, venueListModel);
            }
            // Every server venue is appended after the header, including the one the header
            // already names.
            for (int i = 0; i < venueListData.size(); i++) {
                VenueListModel venueListModel1 = new VenueListModel();
                venueListModel1.setId(venueListData.get(i).getId().toString());
                venueListModel1.setVenueName(venueListData.get(i).getVenueName());
                venueListModels.add(venueListModel1);
            }

        }

        // A LinkedHashSet keeps the first occurrence and the original order. Which entries count
        // as equal is decided by VenueListModel's equals and hashCode.
        Set<VenueListModel> uniquelistModels = new LinkedHashSet<VenueListModel>(venueListModels);
        venueListModels.clear();
        venueListModels.addAll(uniquelistModels);
        // Drops the venue that the header entry already names (the first venue when nothing was
        // remembered), so no other venue is lost from the list.
        for (int i = 1; i < venueListModels.size(); i++) {
            // Example: the remembered venue is "North Field" and the server sends [South Park,
            // North Field]. The list [North Field, South Park, North Field] becomes [North Field,
            // South Park]. Only the first name match after index 0 is removed.
            if (venueListModels.get(i).getVenueName().equals(venueListModels.get(0).getVenueName())) {
                venueListModels.remove(i);//Added additional string remove that from the arraylist
                break;
            }
        }
        // ArrayAdapter shows each entry's toString(), so that method sets the text in the spinner.
        ArrayAdapter<VenueListModel> venueListModeladapter = new ArrayAdapter<VenueListModel>(context, R.layout.spinner_layout, venueListModels);
        venueListModeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (venueListSpinner != null) {
            venueListSpinner.setAdapter(venueListModeladapter);

            venueListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a real change is saved. For example, picking position 2 stores that
                    // entry's id and name and sets currentItem to 2; picking 2 again does nothing.
                    if (!(currentItem == position)) {
                        VenueListModel model = (VenueListModel) parent.getAdapter().getItem(position);
                        venueId = model.getId();
                        venueName = model.getVenueName();
                        PreferenceHelper.setPreferenceObject(context, venueId, "SELECTED_VENUE_ID");
                        PreferenceHelper.setPreferenceObject(context, venueName, "SELECTED_VENUE_NAME");
                        currentItem = position;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


    }

    // ################################# code for get user permission start here ##########

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage reads the chooser's result from the intent. A picker error is ignored and the
        // current photo stays.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The picked file is first scaled by Utility.autocompressImage. Tiny then
                // compresses it again to a file, and its callback returns the bitmap that is used.
                Bitmap bitmap = Utility.autocompressImage((Uri.fromFile(imageFile)).toString(), context);
                Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(bitmap).asFile().withOptions(fileCompressOptions).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                        // A failed compression keeps the earlier photo and tells the user.
                        if (!isSuccess) {
                            if (t != null) {
                                t.printStackTrace();
                            }
                            Snackbar.make(accountLayout, R.string.ail_Image_upload_failed, Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // The bytes and the shown image come from the same bitmap, so the next
                        // save uploads exactly what the user sees.
                        byteArrayOfImage = Utility.toBytes(bitmap);
                        profileImage.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is the request code that the rationale dialog below uses when it asks again.
        if (requestCode == 100) {
            // Every result must be granted. An empty array (request cancelled) stays false, and
            // [GRANTED, DENIED] ends false at the second entry.
            boolean allGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }

            // All granted opens the chooser. A denial that may still be explained shows the
            // dialog. A denial that may not still opens the chooser after a notice.
            if (allGranted) {
                showPictureDialog();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.need_multiple_permissions));
                builder.setMessage(context.getResources().getString(R.string.permissions_for_camera_and_gallery));
                builder.setPositiveButton(context.getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Asks again with code 100, so the answer comes back to this same method.
                        ActivityCompat.requestPermissions(context, RTPermissionHelper.permissionsRequired, 100);

                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                Snackbar.make(accountLayout, context.getResources().getString(R.string.unable_to_get_permission), Snackbar.LENGTH_SHORT).show();
                showPictureDialog();
            }
        }
    }

    /**
     * Confirms sign-out in a custom dialog. Only OK starts the Logout request, and the local
     * sign-out waits for its reply.
     */
    private void openLogOutDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.support_dialog);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The attributes are copied first, then only width, height and gravity are changed. The
        // result is a full-width, content-height dialog in the center of the screen.
        dialog.getWindow().setAttributes(params);

        Button ok = dialog.findViewById(R.id.ok);
        Button cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request, so it is gone whatever the reply is.
                callSignOutApi();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // The root view is made focusable and given focus so its key listener receives the back
        // key. Without focus the listener would not fire, and the default back behaviour would
        // apply.
        super.onResume();
        //for set focus on fragment
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //for when back button is pressed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Reacts only on key-up, so one press triggers once. It returns true to
                    // consume the event, and a new HomeFragment replaces this one instead of
                    // popping the back stack.
                    HomeFragment nextFragment = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction =
                            fragmentManager.beginTransaction();
                    // The "HomeFragment" tag lets the fragment manager find this instance later by
                    // tag.
                    fragmentTransaction.replace(R.id.fragment_container, nextFragment, "HomeFragment");
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });
    }
}
