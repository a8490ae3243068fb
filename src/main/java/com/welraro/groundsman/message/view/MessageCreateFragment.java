/*
 * A message-composing screen. The user picks a recipient from a searchable dialog filled from the
 * server, picks a priority in a spinner, types a subject and body, and can attach a compressed
 * photo or go off to pick a note. Every network call goes through WebServiceCaller with this
 * fragment as the ApiCallbacks, and onSuccess branches on the API path to handle each reply.
 * Before the note-picking detour, the draft is copied into static fields here and in
 * WebUrlConstants, and onCreate/onCreateView restore it when the fragment comes back with from set
 * to "message_create_notes". The back button, hardware back and a successful send all go to
 * HomeFragment, ViewResultFragment or MessageListFragment, chosen by backManageKey and
 * nameViewResultAdapter.
 */
package com.welraro.groundsman.message.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.model.WhoAMIResp;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.model.GetSharedUserResponse;
import com.welraro.groundsman.message.model.MessageCreateResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.UploadDocumentsBytesResponse;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements ApiCallbacks so that the upload, user-list and create requests all report back to
 * onSuccess/onError, each tagged with the request's API path.
 */
public class MessageCreateFragment extends Fragment implements ApiCallbacks {

    /**
     * Set from getActivity() in onCreateView. Every web call casts it to HelperActivity, so the
     * host activity must be a HelperActivity or those casts throw.
     */
    private Activity context;
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.message_create_layout)
    LinearLayout messageCreateLayout;
    @BindView(R.id.choose_priority_spinner)
    AppCompatSpinner choosePrioritySpinner;
    @BindView(R.id.send)
    ButtonRegular send;
    @BindView(R.id.search_user)
    TextView searchUser;
    @BindView(R.id.msg_subject)
    EditTextRobotoRegular msgSubject;
    @BindView(R.id.msg_content)
    EditTextRobotoRegular msgContent;
    @BindView(R.id.upload_doc)
    ButtonRegular uploadDoc;

    /**
     * The full user list from the last GetUsersListForMessage reply, before the role filtering in
     * onSuccess.
     */
    private ArrayList<GetSharedUserResponse.Datum> datumArrayList;
    /**
     * The recipient-search dialog from openDialogSearchUser; a click on an adapter row dismisses
     * it.
     */
    private Dialog dialog;
    private UserListAdapter userListAdapter;
    /**
     * Created inside the search dialog. onSuccess attaches the adapter to it, which works because
     * the user list is only requested after this view exists.
     */
    private RecyclerView userRecyclerView;
    /**
     * The spinner's current text, kept up to date by the selection listener. It is sent as
     * Priority, and isValid rejects the "Select priority" placeholder.
     */
    private String selectedItem = "";
    /**
     * Static, so the recipient picked in the dialog outlives this instance. callCreateMessageApi
     * uses the id when no view-result recipient is set.
     */
    public static String searchUserId = "", searchUserName = "";
    private String searchUserEmail = "";

    /**
     * The server file name of the uploaded attachment, or the value passed in under
     * "AttachedDocPath". It is sent with the message only when non-empty.
     */
    public static String attachedDocPath = "";
    private SharedPreferences permissionStatus;
    private int GALLERY = 1, CAMERA = 2;
    private String filename = "", fileExtension = "";
    private String from = "";
    private String noteid = "";
    /**
     * Static copies of the draft. onCreate overwrites them from the arguments, and a missing key
     * sets them to null, because Bundle.getString returns null in that case. onCreateView then
     * checks them for null and empty before filling the fields.
     */
    public static String Subject = "";
    public static String Priority = "";
    public static String Message = "";
    public static String AttachedDocPath = "";
    /**
     * When this equals "HomeFragment" (case ignored), back goes home and the recipient list keeps
     * only other Consultants.
     */
    private String backManageKey = "";
    private String fromMessage = "";
    /**
     * The recipient name, saved before the note detour and shown again on return when no
     * view-result name is set.
     */
    public static String user;
    /**
     * Starts empty per instance. onCreateView adds the placeholder and the three priorities, then
     * may put a restored priority first.
     */
    private ArrayList<String> arrayListPriority = new ArrayList<>();
    private byte[] byteArrayOfImage;

    /**
     * When nameViewResultAdapter is non-empty, the message is for a fixed recipient: ReceiverId
     * comes from idViewResultAdapter, and after a send or back the screen returns to
     * ViewResultFragment with the venue id and name.
     */
    private String nameViewResultAdapter = "";
    private String idViewResultAdapter = "";
    private String venueIdViewResultAdapter = "";
    private String venueNameViewResultAdapter = "";

    /**
     * Puts the arguments in a bundle under string keys that onCreate reads back.
     */
    public static MessageCreateFragment newInstance(String backManageKey, String fromMessage, String user) {
        MessageCreateFragment messageCreateFragment = new MessageCreateFragment();
        Bundle args = new Bundle();
        args.putString("key", backManageKey);
        args.putString("key", fromMessage);
        args.putString("key1", user);
        messageCreateFragment.setArguments(args);
        return messageCreateFragment;
    }

    /**
     * Reads the arguments only when they exist. Otherwise every field keeps its initial value, and
     * the static draft fields keep whatever an earlier instance left there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString("from");
            noteid = getArguments().getString("noteid");
            Subject = getArguments().getString("Subject");
            Priority = getArguments().getString("Priority");
            Message = getArguments().getString("Message");
            attachedDocPath = getArguments().getString("AttachedDocPath");
            backManageKey = getArguments().getString("key");
            fromMessage = getArguments().getString("key1");

            user = getArguments().getString("user");
            nameViewResultAdapter = getArguments().getString("nameViewResultAdapter");
            idViewResultAdapter = getArguments().getString("idViewResultAdapter");
            venueIdViewResultAdapter = getArguments().getString("key");
            venueNameViewResultAdapter = getArguments().getString("key1");

            // Copies the view-result values into the WebUrlConstants statics, so they are still
            // readable after this fragment is replaced.
            WebUrlConstants.NAME_VIEW_RESULT_ADAPTER = nameViewResultAdapter;
            WebUrlConstants.ID_VIEW_RESULT_ADAPTER = idViewResultAdapter;
            WebUrlConstants.VENUE_ID_VIEW_RESULT_ADAPTER = venueIdViewResultAdapter;
            WebUrlConstants.VENUE_NAME_VIEW_RESULT_ADAPTER = venueNameViewResultAdapter;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any @BindView field is used; until then those fields are
        // null.
        rootView = inflater.inflate(R.layout.fragment_message_create, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        backBtn.setVisibility(View.VISIBLE);

        // The placeholder goes first so the spinner opens on it. isValid refuses to send while it
        // is selected.
        arrayListPriority.add("Select priority");
        arrayListPriority.add("High");
        arrayListPriority.add("Medium");
        arrayListPriority.add("Low");

        // A view-result recipient name fills the recipient field straight away, which also
        // satisfies the recipient check in isValid.
        if (nameViewResultAdapter != null && !nameViewResultAdapter.equalsIgnoreCase("")){
            searchUser.setText(nameViewResultAdapter);
        }

        if (Message != null && !Message.equalsIgnoreCase("")){
            msgContent.setText(Message);
        }

        if (Subject != null && !Subject.equalsIgnoreCase("")){
            msgSubject.setText(Subject);
        }

        // The return path from the note picker. Only with from set to "message_create_notes" and a
        // non-null noteid does it show the note-added toast and restore subject, body and
        // recipient, and possibly priority.
        if (from != null) {
            if (from.equalsIgnoreCase("message_create_notes")) {
                if (noteid != null) {
                    Toast.makeText(context, context.getResources().getString(R.string.mc_Noted_Added), Toast.LENGTH_SHORT).show();

                    msgContent.setText(Message);
                    msgSubject.setText(Subject);
                    if (nameViewResultAdapter != null && !nameViewResultAdapter.equalsIgnoreCase("")){
                        searchUser.setText(nameViewResultAdapter);
                    }else {
                        // With no view-result name, the static user saved before the detour is
                        // shown instead.
                        searchUser.setText(user);
                    }

                    // The restored priority goes in front so the spinner opens on it. With
                    // Priority "Medium": ["Medium","Select priority","High","Medium","Low"], then
                    // deduplicated to ["Medium","Select priority","High","Low"], then the
                    // placeholder at index 1 is dropped, giving ["Medium","High","Low"].
                    // With no priority chosen yet the list stays as it is.
                    if (!TextUtils.isEmpty(Priority) && !Priority.equalsIgnoreCase("Select priority")) {
                    arrayListPriority.add(0, Priority);

                    //create a new LinkedHashSet
                    Collection<String> consumers = new LinkedHashSet<>(arrayListPriority);
                    //Clear the list
                    arrayListPriority.clear();
                    //add the elements of set with no duplicates to the list
                    arrayListPriority.addAll(consumers);
                    arrayListPriority.remove(1);
                    }

                }
            }
        }

        // color_layout draws the closed spinner, and the platform's simple dropdown item draws the
        // open list.
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<String>(context,
                R.layout.color_layout, arrayListPriority);
        priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        choosePrioritySpinner.setAdapter(priorityAdapter);

        // The selection listener is the only place selectedItem changes, so validation and the
        // request body both see the last picked item.
        choosePrioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedItem = parentView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        return rootView;
    }

    /**
     * Asks for the users that can receive a message. Without a stored token nothing is sent, and
     * the dialog list stays empty. The header is the token type, a space and the access token, for
     * example "Bearer abc".
     */
    private void callSharedUserList() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/Assessment/GetUsersListForMessage",
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) context, MessageCreateFragment.this);
        }
    }

    /**
     * Builds the upload body. FileExt gets a leading dot ("jpg" becomes ".jpg"), and Gson writes
     * the byte array as a JSON array of numbers. The body is built even without a token, but it is
     * only sent when a token exists.
     */
    private void callApiForUploadDocumentBytes(byte[] profilePicByte, String filename, String fileExtension) {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", filename);
        jsonObject.addProperty("FileExt", "." + fileExtension);
        jsonObject.add("FileData", new Gson().toJsonTree(profilePicByte));
        jsonObject.addProperty("Description", "");
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    jsonObject, "Api/GroundManager/Message/UploadDocBytes",
                    (HelperActivity) context, MessageCreateFragment.this);
        }
    }

    /**
     * Builds the create-message body from the visible fields and the stored recipient and
     * attachment, then posts it when a token exists.
     */
    private void callCreateMessageApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        // A view-result recipient id wins. Otherwise the id chosen in the search dialog is used,
        // which is the empty string if nothing was picked there.
        if (idViewResultAdapter != null && !idViewResultAdapter.equalsIgnoreCase("")){
            jsonObject.addProperty("ReceiverId", idViewResultAdapter);
        }else {
            jsonObject.addProperty("ReceiverId", searchUserId);
        }
        jsonObject.addProperty("Subject", msgSubject.getText().toString());
        jsonObject.addProperty("Priority", selectedItem);
        jsonObject.addProperty("Message", msgContent.getText().toString());
        // NoteId is added whenever noteid is non-null, even when it is empty; the attachment is
        // added only when it has at least one character.
        if (noteid != null) {
            jsonObject.addProperty("NoteId", noteid);
        }

        if (attachedDocPath != null) {
            if (attachedDocPath.length() > 0) {
                jsonObject.addProperty("AttachedDocPath", attachedDocPath);
            }
        }

        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    jsonObject, "Api/GroundManager/Message/Create",
                    (HelperActivity) context, MessageCreateFragment.this);
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String apiName) {
        // Each request passes its own path as apiName, so this switch sends each reply to its own
        // handler. An unknown path does nothing.
        switch (apiName) {
            case "Api/GroundManager/Assessment/GetUsersListForMessage":

                GetSharedUserResponse getSharedUserResponse = new Gson().fromJson(jsonObject, GetSharedUserResponse.class);
                // On both success and failure the server's "Message" text is shown in a Snackbar.
                if (getSharedUserResponse.getIsSuccess()) {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();

                    datumArrayList = getSharedUserResponse.getData();
                    // A null or empty data list leaves the dialog as it was: no adapter is set,
                    // and typing in the search box then hits a null adapter, which onTextChanged
                    // catches.
                    if (datumArrayList != null) {

                        if (datumArrayList.size() > 0) {
                            // The stored WhoAMI JSON is parsed for its client id, which the
                            // non-Home branch uses to match the single client.
                            String whoisamiresp = PreferenceHelper.getWhoAMI(context);
                            WhoAMIResp whoAMIResp = new Gson().fromJson(whoisamiresp, WhoAMIResp.class);

                            // From HomeFragment the list is always limited to Consultants, and the
                            // current user is left out by comparing UserId with the logged-in
                            // user id.
                            if (backManageKey != null && backManageKey.equalsIgnoreCase("HomeFragment")) {
                                ArrayList<GetSharedUserResponse.Datum> userList = new ArrayList<>();
                                LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);

                                for (GetSharedUserResponse.Datum datum : datumArrayList) {
                                    if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager")) {
                                        if (datum.getRole().trim().equalsIgnoreCase("Consultant") && !datum.getUserId().equalsIgnoreCase(loginResponse.getData().getUserId())) {
                                            userList.add(datum);
                                        }
                                    } else {
                                        Log.e("User list", "datum.getUserId() " + datum.getUserId() + " || whoAMIResp.getData().getClientId()" + whoAMIResp.getData().getClientId());
                                        if (datum.getRole().trim().equalsIgnoreCase("Consultant") && !datum.getUserId().equalsIgnoreCase(loginResponse.getData().getUserId())) {
                                            userList.add(datum);
                                        }
                                    }
                                }

                                userListAdapter = new UserListAdapter(context, userList);
                                userRecyclerView.setAdapter(userListAdapter);
                            } else {
                                // Outside the Home entry, an Independent Grounds Manager sees the
                                // other Consultants, while any other role sees only Client rows
                                // whose UserId equals the WhoAMI client id. For example, with
                                // client id 42 only the Client with UserId "42" is kept.
                                ArrayList<GetSharedUserResponse.Datum> userList = new ArrayList<>();
                                LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);

                                for (GetSharedUserResponse.Datum datum : datumArrayList) {
                                    if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager")) {
                                        if (datum.getRole().trim().equalsIgnoreCase("Consultant") && !datum.getUserId().equalsIgnoreCase(loginResponse.getData().getUserId())) {
                                            userList.add(datum);
                                        }
                                    } else {
                                        Log.e("User list", "datum.getUserId() " + datum.getUserId() + " || whoAMIResp.getData().getClientId()" + whoAMIResp.getData().getClientId());
                                        if (datum.getRole().trim().equalsIgnoreCase("Client") && datum.getUserId().equalsIgnoreCase(whoAMIResp.getData().getClientId().toString())) {
                                            userList.add(datum);
                                        }
                                    }
                                }

                                // A fresh adapter replaces any earlier one on each reply, and the
                                // search filter then works on this filtered list.
                                userListAdapter = new UserListAdapter(context, userList);
                                userRecyclerView.setAdapter(userListAdapter);
                            }
                        }
                    }


                } else {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }

                break;
            case "Api/GroundManager/Message/Create":

                // After a successful create, the fragment is replaced by the screen that opened
                // it. On failure it stays, with the server's message shown.
                MessageCreateResponse messageCreateResponse = new Gson().fromJson(jsonObject, MessageCreateResponse.class);
                if (messageCreateResponse.getIsSuccess()) {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();

                    // Return to the view results for the same venue, passing venue id and name
                    // under "key" and "key1".
                    if (nameViewResultAdapter != null && !nameViewResultAdapter.equalsIgnoreCase("")){
                        Fragment fragment = new ViewResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", venueIdViewResultAdapter);
                        bundle.putString("key1", venueNameViewResultAdapter);
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    } else {
                        // Otherwise go to the message list, passing backManageKey on so that its
                        // own back handling can still reach home.
                        Fragment fragment = new MessageListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("backManageKey", backManageKey);
                        bundle.putString("fromMessage", "fromMessage");
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }
                } else {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }

                break;
            case "Api/GroundManager/Message/UploadDocBytes":
                UploadDocumentsBytesResponse uploadDocumentsBytesResponse = new Gson().fromJson(jsonObject, UploadDocumentsBytesResponse.class);
                // The server's returned file name becomes attachedDocPath and is sent with the
                // next create call. The button label changes to show that a document is attached.
                if (uploadDocumentsBytesResponse.getIsSuccess()) {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                    attachedDocPath = uploadDocumentsBytesResponse.getData().getFileName();
                    uploadDoc.setText(context.getResources().getString(R.string.mc_Document_Attached));
                } else {
                    Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A reply with no "Message" field, or a null body, throws inside the try; the exception is
     * printed and nothing is shown.
     */
    @Override
    public void onError(JsonObject jsonObject, String apiName) {
        try {
            Snackbar.make(messageCreateLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife sends clicks on the four bound views here, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.backBtn, R.id.send, R.id.search_user, R.id.upload_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Back navigation uses the same three-way choice as the hardware back handler in
                // onResume and the post-send step in onSuccess: home, view results, or the message
                // list.
                if (backManageKey != null && backManageKey.equalsIgnoreCase("HomeFragment")) {
                    Fragment fragment = new HomeFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.commit();
                } else {
                    if (nameViewResultAdapter != null && !nameViewResultAdapter.equalsIgnoreCase("")){
                        Fragment fragment = new ViewResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", venueIdViewResultAdapter);
                        bundle.putString("key1", venueNameViewResultAdapter);
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    } else {
                        Fragment fragment = new MessageListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("backManageKey", backManageKey);
                        bundle.putString("fromMessage", "fromMessage");
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }

                }

                break;
            case R.id.send:

                // The request is sent only after every check passes, and the keyboard is hidden
                // first.
                if (isValid()) {
                    Utility.hideKeyboard(context);
                    callCreateMessageApi();
                }

                break;

            case R.id.search_user:
                openDialogSearchUser();
                break;

            case R.id.upload_doc:
                getImageForProfile();
                break;
        }
    }

    /**
     * The checks run in order (subject, body, priority, recipient), and only the first failure is
     * shown. An empty selectedItem passes, since only the placeholder text is rejected. The
     * recipient check reads the visible text, not the stored id.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(msgSubject.getText().toString())) {
            Snackbar.make(messageCreateLayout, context.getResources().getString(R.string.subject_validation), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(msgContent.getText().toString())) {
            Snackbar.make(messageCreateLayout, context.getResources().getString(R.string.message_validation), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (selectedItem.equalsIgnoreCase("Select priority")) {
            Snackbar.make(messageCreateLayout, context.getResources().getString(R.string.color_priority_validation), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(searchUser.getText().toString())) {
            Snackbar.make(messageCreateLayout, context.getResources().getString(R.string.mc_Select_user), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the recipient dialog and asks the server for the users each time it opens. The reply
     * arrives later in onSuccess, which fills userRecyclerView.
     */
    private void openDialogSearchUser() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.search_user_dialog);

        // Copying the window's current attributes keeps everything else as it was, so only the
        // width, height and centering change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        // This local EditText hides the fragment's searchUser field within this method. The
        // adapter's click handler still writes to the fragment's recipient TextView.
        EditText searchUser = (EditText) dialog.findViewById(R.id.search_user);
        userRecyclerView = (RecyclerView) dialog.findViewById(R.id.user_recycler_view);
        userRecyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        userRecyclerView.setLayoutManager(manager);
        callSharedUserList();

        searchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters on the trimmed text. Before the user list arrives the
                // adapter is null, and the exception is caught.
                String text = searchUser.getText().toString().trim();
                try {
                    userListAdapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }

    /**
     * Opens the picture dialog only when the helper's check returns false; when it returns true
     * this method does nothing more.
     */
    private void getImageForProfile() {
        permissionStatus = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        RTPermissionHelper rtPermissionHelper = new RTPermissionHelper();
        boolean isAllowPermission = rtPermissionHelper.getPermissionAllowedForCameraAndLibrary(context);
        if (!isAllowPermission) {
            showPictureDialog();
        }
    }

    /**
     * Offers two attachment sources: a photo from EasyImage, whose result comes back through
     * onActivityResult, or a note chosen in the venue and notes flow.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        pictureDialog.setTitle(context.getResources().getString(R.string.mf_Welraro));
        pictureDialog.setMessage(context.getResources().getString(R.string.mc_Please_select_below_option));

        pictureDialog.setPositiveButton(context.getResources().getString(R.string.mc_Pick_Photo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument, 0, is the type value that EasyImage hands back to the
                        // callbacks in onActivityResult.
                        EasyImage.openChooserWithGallery(getActivity(), context.getResources().getString(R.string.mc_Select_photo), 0);
                    }
                });

        // Before leaving for the notes flow, the draft is saved both in WebUrlConstants and in
        // this class's statics, so that onCreate/onCreateView can rebuild it when the flow returns
        // with "message_create_notes".
        pictureDialog.setNegativeButton(context.getResources().getString(R.string.mc_Pick_Notes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        WebUrlConstants.MESSAGE_CREATE_NOTES_FROM = from;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_NOTEID = noteid;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_SUBJECT = msgSubject.getText().toString();
                        WebUrlConstants.MESSAGE_CREATE_NOTES_MESSAGE = msgContent.getText().toString();
                        WebUrlConstants.MESSAGE_CREATE_NOTES_ATTACHEDDOCPATH = attachedDocPath;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_BACKMANAGEKEY = backManageKey;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_FROMMESSAGE = fromMessage;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_PRIORITY = selectedItem;
                        WebUrlConstants.MESSAGE_CREATE_NOTES_USER = searchUserName;

                        searchUserId = searchUserId;
                        Subject = msgSubject.getText().toString();
                        Priority = selectedItem;
                        Message = msgContent.getText().toString();
                        AttachedDocPath = attachedDocPath;
                        user = searchUserName;

                        WebUrlConstants.NAME_VIEW_RESULT_ADAPTER = nameViewResultAdapter;
                        WebUrlConstants.ID_VIEW_RESULT_ADAPTER = idViewResultAdapter;
                        WebUrlConstants.VENUE_ID_VIEW_RESULT_ADAPTER = venueIdViewResultAdapter;
                        WebUrlConstants.VENUE_NAME_VIEW_RESULT_ADAPTER = venueNameViewResultAdapter;

                        // This dialog is the AlertDialog's own DialogInterface parameter, not the
                        // search dialog field, so only the choice dialog closes.
                        dialog.dismiss();

                        // The tag "message_create_notes" passed to VenueListFragment is the same
                        // value that onCreateView checks in from to restore the draft.
                        Fragment fragment = VenueListFragment.newInstance("message_create_notes");
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    }
                });
        pictureDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result is its own. For a picked image, the file's
        // extension and name are saved for the upload. For "IMG_1.jpg" that is fileExtension "jpg"
        // and filename "IMG_1.jpg".
        EasyImage.handleActivityResult(requestCode,resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File imageFiles, EasyImage.ImageSource source, int type) {
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFiles).toString());
                filename = imageFiles.getName();

                // The image is shrunk twice: first to a Bitmap by Utility.autocompressImage, then
                // by Tiny to a file. The callback's bitmap becomes the uploaded bytes.
                Bitmap reducedeImage = Utility.autocompressImage(Uri.fromFile(imageFiles).toString(), context);

                Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();

                Tiny.getInstance().source(reducedeImage).asFile().withOptions(fileCompressOptions).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                        // The upload starts only when the byte conversion gives a non-null array.
                        // filename and fileExtension are read here from the fields set just
                        // before.
                        byteArrayOfImage = Utility.toBytes(bitmap);
                        if (byteArrayOfImage != null)
                            callApiForUploadDocumentBytes(byteArrayOfImage, filename, fileExtension);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request code 100. allgranted ends up true only when every result is granted; an
        // empty result array leaves it false. For example [GRANTED, DENIED] gives false.
        if (requestCode == 100) {
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                showPictureDialog();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    RTPermissionHelper.permissionsRequired[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.vn_need_multiple_permissions));
                builder.setMessage(context.getResources().getString(R.string.permissions_for_camera_and_gallery));
                builder.setPositiveButton(context.getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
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
                // In the last case the denial is shown, and the picture dialog still opens.
                Snackbar.make(messageCreateLayout, context.getResources().getString(R.string.unable_to_get_permission), Snackbar.LENGTH_LONG).show();
                showPictureDialog();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the ButterKnife-bound view fields are cleared and must not be used.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused for its key listener to receive the hardware
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press navigates once. Returning true
                // consumes it; any other key returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (backManageKey != null && backManageKey.equalsIgnoreCase("HomeFragment")) {
                        Fragment fragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                        return true;
                    } else {

                        if (nameViewResultAdapter != null && !nameViewResultAdapter.equalsIgnoreCase("")){
                            Fragment fragment = new ViewResultFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("key", venueIdViewResultAdapter);
                            bundle.putString("key1", venueNameViewResultAdapter);
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, fragment);
                            fragmentTransaction.commit();
                            return true;
                        } else {

                            Fragment fragment = new MessageListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("backManageKey", backManageKey);
                            bundle.putString("fromMessage", "fromMessage");
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, fragment);
                            fragmentTransaction.commit();
                            return true;

                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Lists candidate recipients. messageList is the caller's list, shown as is and changed in
     * place by filter; messageAllList is a private copy of the starting rows, used to rebuild
     * messageList.
     */
    public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Activity activity;
        private static final int ITEM = 1;
        private static final int HEADER_ITEM_GM = 0;
        private final ArrayList<GetSharedUserResponse.Datum> messageList;
        private ArrayList<GetSharedUserResponse.Datum> messageAllList;

        public UserListAdapter(Activity activity, ArrayList<GetSharedUserResponse.Datum> messageList) {
            this.messageList = messageList;
            this.activity = activity;

            // The copy is taken once here, so filtering can always go back to the full set of rows
            // given to the constructor.
            messageAllList = new ArrayList<>();
            messageAllList.addAll(messageList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == HEADER_ITEM_GM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_gm_header, parent, false);
                viewHolder = new UserListAdapter.GroundManager(itemView);
            } else if (viewType == ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_raw1, parent, false);
                viewHolder = new UserListAdapter.Item(itemView);
            }
            return viewHolder;
        }

        /**
         * Fills a row with name and email, plus a role suffix from the trimmed role. For example
         * "Consultant " becomes " (Consultant)", and any role not listed becomes " (Client)".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof UserListAdapter.GroundManager) {
                ((UserListAdapter.GroundManager) viewHolder).groundManager.setText(messageList.get(position).getRole());
            } else if (viewHolder instanceof UserListAdapter.Item) {
                ((UserListAdapter.Item) viewHolder).userName.setText(messageList.get(position).getName());
                ((UserListAdapter.Item) viewHolder).userMail.setText(messageList.get(position).getEmail());

                // A null role throws inside the try. The exception is caught, and the row then
                // gets no new role text and no new click listener.
                try {
                    if (messageList.get(position).getRole().trim().equalsIgnoreCase("Ground Manager")) {
                        ((Item) viewHolder).user_role.setText(" (GM)");
                    } else if (messageList.get(position).getRole().trim().equalsIgnoreCase("Independent Ground Manager")) {
                        ((Item) viewHolder).user_role.setText(" (IGM)");
                    } else if (messageList.get(position).getRole().trim().equalsIgnoreCase("Consultant")) {
                        ((Item) viewHolder).user_role.setText(" (Consultant)");
                    } else {
                        ((Item) viewHolder).user_role.setText(" (Client)");
                    }

                    ((Item) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a row stores the recipient in the static fields, writes the
                            // name into the fragment's recipient TextView, and closes the search
                            // dialog. The position comes from the last bind, and
                            // notifyDataSetChanged after each filter rebinds the rows.
                            searchUserId = messageList.get(position).getUserId();
                            searchUserName = messageList.get(position).getName();
                            searchUserEmail = messageList.get(position).getEmail();

                            searchUser.setText(searchUserName);
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the user item layout.
            return ITEM;
        }

        public class Item extends RecyclerView.ViewHolder {
            TextView userName, userMail, user_role;

            public Item(View view) {
                super(view);
                user_role = (TextView) view.findViewById(R.id.user_roles);
                userName = view.findViewById(R.id.user_names);
                userMail = (TextView) view.findViewById(R.id.user_mails);
            }
        }

        public class GroundManager extends RecyclerView.ViewHolder {
            TextView groundManager;

            public GroundManager(View view) {
                super(view);
                groundManager = (TextView) view.findViewById(R.id.ground_manager);
            }
        }

        /**
         * Lower-cases the query with the default locale. An empty query brings back every row;
         * otherwise a row is kept when its lower-cased name or email contains the query. For
         * example "Jo" becomes "jo" and keeps "John Smith". A null name or email throws, and the
         * caller catches it.
         */
        public void filter(String filterText) {
            filterText = filterText.toLowerCase(Locale.getDefault());
            messageList.clear();
            if (filterText.length() == 0) {
                messageList.addAll(messageAllList);
            } else {
                for (GetSharedUserResponse.Datum data : messageAllList) {

                    if (data.getName().toLowerCase(Locale.getDefault()).contains(filterText) || data.getEmail().toLowerCase(Locale.getDefault()).contains(filterText)) {
                        messageList.add(data);
                    }

                }
            }
            notifyDataSetChanged();
        }

    }
}
