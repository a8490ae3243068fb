/*
 * Shows one message thread and lets the user add to it. The thread is fetched by parent id and
 * listed bottom-anchored in a RecyclerView, and new entries are posted as text, as an uploaded
 * image, or as a note picked in VenueListFragment. Each request goes out only when a TokenResponse
 * is stored, and passes this fragment as the callback; onSuccess and onError branch on the
 * endpoint string. Sending text disables the input box, a successful Create triggers a fresh
 * ThreadList call, and the ThreadList reply clears and re-enables the box. An image takes two
 * calls in order: UploadDocBytes returns a server file name, which a Create request then attaches.
 */
package com.welraro.groundsman.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.adapter.MessageThreadListAdapter;
import com.welraro.groundsman.message.model.MessageThreadListCreateResp;
import com.welraro.groundsman.message.model.MessageThreadListResponse;
import com.welraro.groundsman.self_assessment.model.Data;
import com.welraro.groundsman.self_assessment.model.ImageResponse;
import com.welraro.groundsman.service.RefreshCall;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Delegate;
import com.welraro.groundsman.utility.GlobalBus;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * As a RefreshCall, callApi lets any holder of this object reload the thread.
 */
public class MessageThreadListFragment extends Fragment implements ApiCallbacks, RefreshCall {
    Unbinder unbinder;
    @BindView(R.id.backBtn)
   ImageView backBtn;
    @BindView(R.id.msg_chat_recycler_view)
   RecyclerView msgChatRecyclerView;
    @BindView(R.id.chat_message)
   EditTextRobotoRegular chatMessage;
    @BindView(R.id.chat_upload)
   ImageView chatUpload;
    @BindView(R.id.message_list_thread)
   LinearLayout messageListThread;
    @BindView(R.id.no_data)
   TextView noData;
    @BindView(R.id.chat_image)
    ImageView chatImage;
    /**
     * These are static, so the values from the latest onCreate with arguments are shared by every
     * instance and outlive it. id feeds parentId in the ThreadList URL and ParentId in every
     * Create body.
     */
    public static String mParam1 = "";
    /**
     * Stays null until arguments set it; in that case the ThreadList URL ends in parentId=null.
     */
    public static Long id;
    public static String priority = "";
    public static String subject = "";

    private Activity context;
    private View rootView;
    private SharedPreferences permissionStatus;
    private String url = "";
    /**
     * Holds the latest thread reply in reversed order; a successful non-empty load replaces it,
     * with no merging.
     */
    private ArrayList<MessageThreadListResponse.Datum> datumArrayList;
    private MessageThreadListAdapter messageThreadListAdapter;
    /**
     * from and noteid come from the arguments; onCreateView posts the note when from equals
     * "message_notes" in any case and noteid is non-null.
     */
    private  String from = "";
    private String noteid = "";

    public MessageThreadListFragment() {
    }


    public static MessageThreadListFragment newInstance() {
        MessageThreadListFragment fragment = new MessageThreadListFragment();
        return fragment;
    }

    /**
     * Points at this fragment once onCreateView has run.
     */
    RefreshCall refreshCall;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this fragment in a static field of Delegate, which the next onCreate of this
        // class overwrites.
        Delegate.theMainActivity = this;
        if (getArguments() != null) {
            mParam1 = getArguments().getString("key");
            // The "id" argument must be a decimal string; a null or non-numeric value makes
            // Long.valueOf throw NumberFormatException here.
            id = Long.valueOf(getArguments().getString("id"));
            priority = getArguments().getString("priority");
            subject = getArguments().getString("subject");
            from = getArguments().getString("from");
            noteid= getArguments().getString("noteid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message_thread_list, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        // Runs after ButterKnife.bind, so the reply handlers can write to the bound views.
        callMessageThreadListApi();
        refreshCall = this;
        msgChatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, position 0 sits at the bottom. onSuccess also reverses the list, so
        // a server list [A, B, C] becomes [C, B, A] and shows A, B, C from top to bottom, anchored
        // at the bottom.
        linearLayoutManager.setReverseLayout(true);
        msgChatRecyclerView.setLayoutManager(linearLayoutManager);

        backBtn.setVisibility(View.VISIBLE);

        chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers two ways to attach something: pick a photo, or pick a note.
                new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.mf_Welraro))
                        .setMessage(context.getResources().getString(R.string.mc_Please_select_below_option)).setPositiveButton(context.getResources().getString(R.string.mc_Pick_Photo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
                        // The chooser opens only when the helper returns false; a true result does
                        // nothing further in this handler.
                        boolean status = new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(context);
                        if (!status) {
                            EasyImage.openChooserWithGallery(getActivity(), context.getResources().getString(R.string.mc_Select_photo), 0);

                        }
                    }
                }).setNegativeButton(context.getResources().getString(R.string.mc_Pick_Notes), new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Replaces this screen with the note picker, without adding to the back
                        // stack; "message_notes" is the same value the from check below looks for.
                        VenueListFragment venueListFragment = VenueListFragment.newInstance("message_notes");
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, venueListFragment);
                        fragmentTransaction.commit();

                    }
                }).show();
            }
        });

        // The note is posted once: noteid is then cleared here and in the arguments, so a
        // recreated view does not post it again.
        if (from != null){
            if (from.equalsIgnoreCase("message_notes")){
                if (noteid != null){
                    callNoteCreateApi(noteid);
                    noteid = null;
                    getArguments().remove("noteid");
                }
            }
        }

        return rootView;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 100 is handled; any other code falls through the switch.
        switch (requestCode) {
            case 100: {
                // An empty result (cancelled request) counts as not granted
                boolean allPermissionsGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (allPermissionsGranted) {
                    EasyImage.openChooserWithGallery(getActivity(), context.getResources().getString(R.string.mc_Select_photo), 0);
                } else {
                    // Only the first entry of permissionsRequired decides whether to explain. When
                    // the system gives no rationale, the chooser is opened directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.need_multiple_permissions));
                        builder.setMessage(context.getResources().getString(R.string.permissions_for_camera_and_gallery));
                        builder.setPositiveButton(context.getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                               // Asks again with the same code 100, so the answer returns to this
                               // method.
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
                        EasyImage.openChooserWithGallery(getActivity(), context.getResources().getString(R.string.mc_Select_photo), 0);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage works out whether the result belongs to its picker; a picked file goes
        // straight to uploadImageToServer.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                uploadImageToServer(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }
        });
    }

   
    /**
     * Compresses the picked image, serialises its bytes into JSON and posts it to UploadDocBytes.
     * The reply is handled in onSuccess, which then sends the Create request that attaches the
     * file.
     */
    private void uploadImageToServer(File imageFile) {
        String fileName = imageFile.getName();
        Bitmap bitmap = Utility.autocompressImage(Uri.fromFile(imageFile).toString(), context);
        byte[] byteArrayOfImage = Utility.toBytes(bitmap);
        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", fileName);
        // The extension is read from the file URI. For example, .../photo.jpg gives ".jpg", and a
        // name with no extension gives a bare ".".
        jsonObject.addProperty("FileExt", "." + MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFile).toString()));
        Gson gb = new Gson();
        // Gson writes a byte[] as a JSON array of signed numbers; for example, bytes {1, -2}
        // become [1,-2].
        JsonElement jsonElementList = gb.toJsonTree(byteArrayOfImage);
        jsonObject.add("FileData", jsonElementList);
        jsonObject.addProperty("Description", "");
       
        if (body != null) {
            // Sent only when a token is stored and compression produced bytes; otherwise the pick
            // ends silently.
            if(byteArrayOfImage!=null){
                WebServiceCaller.callWebApiWithAuthHeaderL(body.getTokenType()+ " " +body.getAccessToken(), jsonObject, "Api/GroundManager/Message/UploadDocBytes", (HelperActivity) context, this);
            }
        }
    }

    public void callMessageThreadListApi() {
        // With id 42 this gives "Api/GroundManager/Message/ThreadList?parentId=42".
        String urlList = "Api/GroundManager/Message/ThreadList?parentId="+id;
        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (body != null) {
            // The activity must be a HelperActivity, or this cast throws ClassCastException; the
            // same holds for every call in this class.
            WebServiceCaller.callWebApiCallFormHeader(urlList,
                    body.getTokenType() + " " + body.getAccessToken(), (HelperActivity)
                            getActivity(), this);
        }
    }

    /**
     * Posts the typed text as a reply to thread id, using the subject and priority taken from the
     * arguments.
     */
    private void callMessageCreateApi() {

        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("Message", chatMessage.getText().toString());
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);
        if (body != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(body.getTokenType() + " " + body.getAccessToken(), jsonObject, "Api/GroundManager/Message/Create", (HelperActivity) context, this);
        }
    }

    private void callImageCreateApi(Data data) {

        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("Message", chatMessage.getText().toString());
        jsonObject.addProperty("AttachedDocPath", data.getFileName());
        // The display name is the part after the last "/". For example, "Docs/Msg/a.jpg" gives
        // "a.jpg"; a name with no "/" is used whole, because lastIndexOf returns -1 and -1 + 1 is
        // 0.
        jsonObject.addProperty("AttachedDocName", data.getFileName().substring(data.getFileName().lastIndexOf("/") + 1));
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);

        if (body != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(body.getTokenType() + " " + body.getAccessToken(), jsonObject, "Api/GroundManager/Message/Create", (HelperActivity) context, this);
        }
    }

    /**
     * Same Create request as a text reply, but it carries NoteId instead of Message text.
     */
    private void callNoteCreateApi(String noteid) {
        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subject);
        jsonObject.addProperty("NoteId",noteid);
        jsonObject.addProperty("Priority", priority);
        jsonObject.addProperty("ParentId", id);

        if (body != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(body.getTokenType() + " " + body.getAccessToken(), jsonObject, "Api/GroundManager/Message/Create", (HelperActivity) context, this);
        }

    }


    @Override
    public void onSuccess(JsonObject result, String endPoint) {

        Gson gson = new Gson();
        // Routing uses contains, so endpoints that carry a query string, such as
        // ThreadList?parentId=..., still match.
        if (endPoint.contains("Api/GroundManager/Message/ThreadList")) {

            try {
                chatMessage.setText("");
                chatMessage.setClickable(true);
                chatMessage.setCursorVisible(true);
                chatMessage.setFocusable(true);
                chatMessage.setFocusableInTouchMode(true);

                // A missing "Message" field throws here and is swallowed by the catch.
                // getAsString gives the plain text, so Saved is shown as Saved.
                Snackbar.make(messageListThread, result.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parsed even when the Snackbar step above failed, since that catch covers only the UI
            // step.
            MessageThreadListResponse messageThreadListResponse = gson.fromJson(result, MessageThreadListResponse.class);
            boolean success = messageThreadListResponse.getIsSuccess();
            if (success) {
                datumArrayList = messageThreadListResponse.getData();
                if (datumArrayList != null && datumArrayList.size() > 0) {
                    // Reversed in place so the reversed layout shows the server order top to
                    // bottom.
                    Collections.reverse(datumArrayList);
                    if (msgChatRecyclerView != null) {
                        // A new adapter is built on each load instead of updating the old one. The
                        // null check covers replies that arrive after onDestroyView has unbound
                        // the views.
                        messageThreadListAdapter = new MessageThreadListAdapter(context, datumArrayList);
                        msgChatRecyclerView.setAdapter(messageThreadListAdapter);
                    }
                }
            } else {
                // Success with a null or empty list leaves both the adapter and noData unchanged.
                if (noData != null) {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        } else if (endPoint.contains("Api/GroundManager/Message/Create")) {

            MessageThreadListCreateResp messageThreadListCreateResp = gson.fromJson(result, MessageThreadListCreateResp.class);
            boolean success = messageThreadListCreateResp.getIsSuccess();
            if (success) {
                // A successful send reloads the whole thread. That reload's reply is what clears
                // and re-enables the input box.
                callMessageThreadListApi();
            } else {
                // A failed send gives the text box back as it was.
                chatMessage.setClickable(true);
                chatMessage.setCursorVisible(true);
                chatMessage.setFocusable(true);
                chatMessage.setFocusableInTouchMode(true);
            }
        } else if (endPoint.contains("Api/GroundManager/Message/UploadDocBytes")) {
            ImageResponse messageUploadDocs = gson.fromJson(result, ImageResponse.class);
            boolean success = messageUploadDocs.getIsSuccess();
            if (success) {
                // The upload reply's file name is fed into a Create request, which also carries
                // any text currently in the box.
                callImageCreateApi(messageUploadDocs.getData());
            }
        } else if (endPoint.contains("Api/GroundManager/Message/Read")) {
        }


    }

    @Override
    public void onError(JsonObject responseObject, String endPoint) {
        try {
            // A null responseObject or a missing "Message" field throws here, and the catch
            // swallows it.
            Snackbar.make(messageListThread,responseObject.get("Message").getAsString(),Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a failed Create re-enables the box; the null check covers replies that arrive after
        // unbinding.
        if (endPoint.contains("Api/GroundManager/Message/Create") && chatMessage != null) {
            chatMessage.setClickable(true);
            chatMessage.setCursorVisible(true);
            chatMessage.setFocusable(true);
            chatMessage.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null. Later replies rely on the null checks and
        // catches in the callbacks.
        unbinder.unbind();
        GlobalBus.getBus().unregister(this);
    }

    @OnClick({R.id.backBtn, R.id.chat_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Goes back by replacing the fragment under the tag "HomeFragment", without
                // popping a back stack.
                MessageListFragment fragment = new MessageListFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                transaction.commit();
                break;
            case R.id.chat_upload:
                // An empty box only shows a Snackbar; nothing is disabled or sent.
                if (isValid()){
                    Utility.hideKeyboard(context);
                    // The box stays disabled while the send is in flight. It is re-enabled in the
                    // ThreadList branch of onSuccess, or when the send fails.
                    chatMessage.setClickable(false);
                    chatMessage.setCursorVisible(false);
                    chatMessage.setFocusable(false);
                    chatMessage.setFocusableInTouchMode(false);
                    callMessageCreateApi();
                }
                break;
        }
    }

    private boolean isValid() {
        // TextUtils.isEmpty only checks for length 0, so text made of spaces passes and is sent.
        if (TextUtils.isEmpty(chatMessage.getText().toString())) {
            Snackbar.make(messageListThread,context.getResources().getString(R.string.mtl_Enter_message),Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to receive the back key; while a
        // child such as the input box has focus, the key goes to that child instead.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key's release, so the press is not handled and returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    MessageListFragment fragment = new MessageListFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment, "HomeFragment");
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void callApi() {

        // Reloads the thread with the current static id.
        callMessageThreadListApi();
    }
}
