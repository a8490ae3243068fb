/*
 * Shows one support thread's messages and lets the user reply with text, a picked photo or a saved
 * note. The thread id, priority, subject, origin and note id read in onCreate feed every request,
 * and each request carries the saved token. Replies arrive in onSuccess or onError, which branch
 * on the endpoint path. Text, an uploaded image and a note all post to the same Create endpoint,
 * and a successful Create reloads the thread list. That reload rebuilds the list, clears and
 * unlocks the input, and hides the input bar once the ticket is resolved.
 */
package com.welraro.groundsman.support.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.model.Data;
import com.welraro.groundsman.self_assessment.model.ImageResponse;
import com.welraro.groundsman.service.RefreshCall;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.adapter.SupportListThreadAdapter;
import com.welraro.groundsman.support.model.SupportListThreadCreateResponse;
import com.welraro.groundsman.support.model.SupportedListThreadResponse;
import com.welraro.groundsman.utility.Delegate;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * ApiCallbacks receives the result of every web call made here. RefreshCall lets outside code
 * reload the thread through callApi.
 */
public class SupportListThreadFragment extends Fragment implements ApiCallbacks, RefreshCall {

     @BindView(R.id.backBtn)
     ImageView backBtn;
     @BindView(R.id.support_list_thread)
     RelativeLayout supportListThreadLayout;

     @BindView(R.id.chat_message)
     EditTextRobotoRegular chatMessage;
     @BindView(R.id.chat_upload)
    ImageView chatUpload;
     @BindView(R.id.bottom_layout)
      RelativeLayout bottomLayout;

    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;
    /**
     * Server order is reversed in place before display; the worked example is at the layout
     * manager setup.
     */
    private ArrayList<SupportedListThreadResponse.Datum> datumArrayList;
    private SupportListThreadAdapter supportListThreadAdapter;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.chat_image)
    ImageView chatImage;

    Unbinder unbinder;
    private View rootView;
    private Activity context;
    /**
     * These static fields are shared by all instances and stay set after the fragment is gone, so
     * the values last read by any instance win.
     */
    public static String mParam1 = "";
    /**
     * Parent id of the thread: used in the list query and as ParentId in every Create body.
     */
    public static Long id;
    /**
     * Rebuilt on each reload.
     */
    public String url = "";
    @BindView(R.id.layout_subject)
    TextView layoutSubject;
    public static String priority = "";
    public static String subject = "";
    private String from = "";
    /**
     * Set to null once its note has been posted, so the same note is not sent again.
     */
    private String noteid = "";


    /**
     * Only the "key" argument is stored here. onCreate also reads "id", "priority", "subject",
     * "from" and "noteid" from the same bundle.
     */
    public static SupportListThreadFragment newInstance(String param1) {
        SupportListThreadFragment fragment = new SupportListThreadFragment();
        Bundle args = new Bundle();
        args.putString("key", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this instance in a static Delegate field, so code holding that field can reach
        // it.
        Delegate.theMainActivity = this;
        if (getArguments() != null) {
            mParam1 = getArguments().getString("key");
            // The id arrives as a string and is parsed to a Long.
            id = Long.valueOf(getArguments().getString("id"));
            priority = getArguments().getString("priority");
            subject = getArguments().getString("subject");
            from = getArguments().getString("from");
            noteid = getArguments().getString("noteid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_support_list_thread, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        chatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, index 0 sits at the bottom. For server data [A, B, C], the reversed
        // list [C, B, A] is shown A, B, C from top to bottom, with the view anchored at the newest
        // entry.
        linearLayoutManager.setReverseLayout(true);
        chatRecyclerView.setLayoutManager(linearLayoutManager);
        backBtn.setVisibility(View.VISIBLE);
        // The request runs asynchronously; the list is filled later in onSuccess.
        callSupportThreadList();
        if (subject != null && !subject.equalsIgnoreCase("")) {
            layoutSubject.setText(subject);
        }
        chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers two ways to attach something: a photo from the gallery or camera, or a
                // note chosen on another screen.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.sl_welraro)
                        .setMessage(R.string.sl_select_options)
                        .setPositiveButton(R.string.sl_pick_photo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The picked file comes back through onActivityResult, which
                                // uploads it.
                                EasyImage.openChooserWithGallery(getActivity(), getString(R.string.sl_select_photo), 0);
                            }
                        })
                        .setNegativeButton(R.string.sl_pick_notes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The thread's state is copied into static fields of
                                // WebUrlConstants before this fragment is replaced, so it outlives
                                // this instance.
                                WebUrlConstants.SUPPORT_NOTES_ID = String.valueOf(id);
                                WebUrlConstants.SUPPORT_NOTES_PRIORITY = priority;
                                WebUrlConstants.SUPPORT_NOTES_SUBJECT = subject;
                                WebUrlConstants.SUPPORT_NOTES_FROM = from;
                                WebUrlConstants.SUPPORT_NOTES_NOTEID = noteid;
                                dialog.dismiss();
                                // The "support_notes" mode opens the list used to pick a note for
                                // this thread.
                                VenueListFragment venueListFragment = VenueListFragment.newInstance("support_notes");
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, venueListFragment);
                                fragmentTransaction.commit();
                            }
                        })
                        .show();
            }
        });

        // Runs when the screen is opened from the note picker with a note id; that note is posted
        // to the thread once.
        if (from != null && from.equalsIgnoreCase("support_notes") && noteid != null) {
            callNoteCreateApi(noteid);
            noteid = null;
            if (getArguments() != null) {
                // The argument is removed as well, because onCreate would read it again if the
                // fragment were recreated.
                getArguments().remove("noteid");
            }
        }
        return rootView;

    }

    /**
     * Builds a Create body that carries NoteId in place of a message text. Nothing is sent when no
     * token is saved. The reply reaches the Create branch of onSuccess, which reloads the list.
     */
    private void callNoteCreateApi(String noteid) {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("NoteId", noteid);
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);
        if (tokenResponse != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, "Api/GroundManager/Support/Create", (HelperActivity) context, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker errors are ignored. A picked file goes straight to upload.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                uploadImageToServer(file);
            }

        });
    }

    /**
     * Compresses the image and sends its bytes. Gson writes the byte array as a JSON array of
     * numbers. FileExt is taken from the file URI, so "photo.jpg" gives ".jpg". The request is
     * sent only when a token is saved and the bytes are not null. A successful reply leads to
     * callImageCreateApi.
     */
    private void uploadImageToServer(final File file) {
        String imageName = file.getName();
        Uri imageUri = Uri.fromFile(file);
        android.graphics.Bitmap compressImage = Utility.autocompressImage(imageUri.toString(), context);
        byte[] bytes = Utility.toBytes(compressImage);

        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", imageName);
        jsonObject.addProperty("FileExt", "." + android.webkit.MimeTypeMap.getFileExtensionFromUrl(imageUri.toString()));
        Gson gson = new Gson();
        jsonObject.add("FileData", gson.toJsonTree(bytes));
        jsonObject.addProperty("Description", "");
        if (tokenResponse != null && bytes != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, "Api/GroundManager/Support/UploadDocumentBytes", (HelperActivity) context, this);
        }
    }


    @Override
    public void callApi() {
        callSupportThreadList();
    }

    /**
     * For id 42 the path is "Api/GroundManager/Support/ThreadList?parentId=42". No request is made
     * without a saved token.
     */
    private void callSupportThreadList() {
        url = "Api/GroundManager/Support/ThreadList?parentId=" + id;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiCallFormHeader(url, token, (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String api) {
        Gson gson = new Gson();
        if (api.contains("Api/GroundManager/Support/ThreadList")) {
            try {
                SupportedListThreadResponse supportedListThreadResponse = gson.fromJson(jsonObject, SupportedListThreadResponse.class);
                if (supportedListThreadResponse.getIsSuccess()) {
                    try {
                        // A successful reload clears the input and unlocks it after a send locked
                        // it (a refused send unlocks it without clearing).
                        chatMessage.setText("");
                        chatMessage.setClickable(true);
                        chatMessage.setCursorVisible(true);
                        chatMessage.setFocusable(true);
                        chatMessage.setFocusableInTouchMode(true);
                        // The server's Message is shown after every successful reload. A missing
                        // Message throws and is caught here.
                        Snackbar.make(supportListThreadLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datumArrayList = supportedListThreadResponse.getData();
                    if (datumArrayList != null && datumArrayList.size() > 0) {
                        Collections.reverse(datumArrayList);
                        // A new adapter is created on every reload, replacing the old one.
                        supportListThreadAdapter = new SupportListThreadAdapter(context, datumArrayList);
                        chatRecyclerView.setAdapter(supportListThreadAdapter);
                    } else {
                        // The empty-state text is shown when the data is null or empty.
                        noData.setVisibility(View.VISIBLE);
                    }
                    try {
                        // Only the server's first element (the ticket, last after the reverse) is
                        // checked. If there is no data, the exception is caught and the input bar
                        // keeps its current visibility.
                        if (datumArrayList.get(datumArrayList.size() - 1).getIsResolved()) {
                            bottomLayout.setVisibility(View.INVISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Snackbar.make(supportListThreadLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (api.contains("Api/GroundManager/Support/Create")) {
            try {
                SupportListThreadCreateResponse supportListThreadCreateResponsenew = gson.fromJson(jsonObject, SupportListThreadCreateResponse.class);
                if (supportListThreadCreateResponsenew.getIsSuccess()) {
                    // A successful post reloads the thread; that reload also clears and unlocks
                    // the input.
                    callSupportThreadList();
                } else {
                    Snackbar.make(supportListThreadLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                    // The input a send locked is unlocked again, with the text kept.
                    chatMessage.setClickable(true);
                    chatMessage.setCursorVisible(true);
                    chatMessage.setFocusable(true);
                    chatMessage.setFocusableInTouchMode(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (api.contains("Api/GroundManager/Support/UploadDocumentBytes")) {
            // Upload failures are not shown. Success passes the stored file's data on to create
            // the message.
            ImageResponse imageResponse = gson.fromJson(jsonObject, ImageResponse.class);
            if (imageResponse.getIsSuccess()) {
                callImageCreateApi(imageResponse.getData());
            }
        }
    }

    @Override
    public void onError(JsonObject errorBody, String api) {
        if (chatMessage != null) {
            chatMessage.setClickable(true);
            chatMessage.setCursorVisible(true);
            chatMessage.setFocusable(true);
            chatMessage.setFocusableInTouchMode(true);
        }
        try {
            // A missing or non-string Message in the error body is caught, and then no Snackbar is
            // shown.
            Snackbar.make(supportListThreadLayout, errorBody.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields to null. This is why onError checks chatMessage before
        // using it.
        unbinder.unbind();
    }

    @OnClick({R.id.backBtn, R.id.chat_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Going back replaces this screen with the support list, under the tag
                // "HomeFragment".
                Fragment fragment = new SupportListFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                fragmentTransaction.commit();
                break;
            case R.id.chat_upload:
                // Sends only when isValid passes; otherwise a prompt is shown and the input stays
                // editable.
                if (isValid()) {
                    Utility.hideKeyboard(context);
                    // Input is locked while the message is sent, to block edits and a second send.
                    // A successful thread reload, a refused send or an error unlocks it.
                    chatMessage.setClickable(false);
                    chatMessage.setCursorVisible(false);
                    chatMessage.setFocusable(false);
                    chatMessage.setFocusableInTouchMode(false);
                    callSupportCreateApi();
                }
                break;
        }
    }

    /**
     * Posts the typed text as a new message under ParentId. Nothing is sent when no token is
     * saved.
     */
    private void callSupportCreateApi() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("Message", chatMessage.getText().toString());
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);
        if (tokenResponse != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, "Api/GroundManager/Support/Create", (HelperActivity) context, this);
        }
    }

    /**
     * Posts a message carrying the uploaded file's path, along with the current input text, which
     * may be empty. AttachedDocName is the part after the last "/": "docs/support/a.jpg" gives
     * "a.jpg". A path with no "/" gives index -1 + 1 = 0, so the whole path is used.
     */
    private void callImageCreateApi(Data data) {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("Message", chatMessage.getText().toString());
        jsonObject.addProperty("AttachedDocPath", data.getFileName());
        jsonObject.addProperty("AttachedDocName", data.getFileName().substring(data.getFileName().lastIndexOf("/") + 1));
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);
        if (tokenResponse != null) {
            String token = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
            WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, "Api/GroundManager/Support/Create", (HelperActivity) context, this);
        }
    }

    /**
     * Only an empty input is refused. Text made only of spaces passes.
     */
    private boolean isValid() {
        boolean valid = true;
        if (TextUtils.isEmpty(chatMessage.getText().toString())) {
            valid = false;
            Snackbar.make(supportListThreadLayout, R.string.sl_enter_msg, Snackbar.LENGTH_LONG).show();
        }
        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focused to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press makes one transaction. Returning true
                // consumes the back key, so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragment = new SupportListFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });
    }
}
