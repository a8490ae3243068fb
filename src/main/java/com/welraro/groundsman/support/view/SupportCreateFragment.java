/*
 * Collects a support ticket's subject, message and priority, can attach an uploaded photo or a
 * picked note, and posts the ticket to the server. Both server calls go through WebServiceCaller
 * with this fragment as the callback. onSuccess tells them apart by API path and stores the
 * uploaded file name in attachedDocPath, so the later Create request includes it. A picked photo
 * passes from EasyImage through onActivityResult, is compressed twice and is uploaded as bytes.
 * Before the note picker opens, the form values are copied into static fields. The screen restores
 * them from arguments and those statics when it is shown again.
 */
package com.welraro.groundsman.support.view;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.SupportCreateResponse;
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

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Support ticket form. It can leave for the note picker and come back with its subject, message,
 * priority and attachment restored from static fields and arguments.
 */
public class SupportCreateFragment extends Fragment implements ApiCallbacks {
    /**
     * REQUEST_IMAGE is the code matched in onRequestPermissionsResult, and the one passed when
     * permissions are requested again from the rationale dialog.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    public static final int REQUEST_IMAGE = 100;
    private View rootView;
    Unbinder unbinder;

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.subject_create)
    EditTextRobotoRegular subjectCreate;
    @BindView(R.id.color_priority)
    AppCompatSpinner colorPrioritySpinner;
    @BindView(R.id.message_create)
    EditTextRobotoRegular messageCreate;
    @BindView(R.id.upload_docs)
    Button uploadDocs;
    @BindView(R.id.support_create_submit)
    ButtonRegular supportCreateSubmit;
    @BindView(R.id.create_support_layout)
    RelativeLayout createSupportLayout;

    private Activity context;
    private String selectedItem = "";
    /**
     * Index 0 is a placeholder that isValid rejects. The other entries are sent as the Priority
     * value exactly as written, for example "Medium".
     */
    private String[] colorPriorityList = {"Select priority", "High", "Medium", "Low"};

    private int GALLERY = 1, CAMERA = 2;
    private Uri picUri;
    private SharedPreferences permissionStatus;
    private String filename = "";
    private String fileExtension = "";

    /**
     * Server-side file name of the attachment, set after UploadDocumentBytes succeeds or taken
     * from the "AttachedDocPath" argument; empty or null means nothing is attached.
     */
    private String attachedDocPath = "";
    private String imageFilePath = "";
    private String from = "", noteid = "";
    /**
     * These are static, so the values outlive this fragment while the note picker replaces it.
     * Every instance shares them, and onCreate overwrites Subject and Message whenever arguments
     * are present.
     */
    public static String Subject = "", Priority = "", Message = "", AttachedDocPath = "";

    private byte[] byteArrayOfImage;

    public SupportCreateFragment() {
    }

    public static SupportCreateFragment newInstance() {
        return new SupportCreateFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key missing from the arguments yields null, which is why the checks below test for
        // null as well as for empty.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            noteid = getArguments().getString("noteid");
            Subject = getArguments().getString("Subject");
            Message = getArguments().getString("Message");
            attachedDocPath = getArguments().getString("AttachedDocPath");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_support_create, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        backBtn.setVisibility(View.VISIBLE);

        // Restores text kept from before the note picker; null or empty leaves the field blank.
        if (Message != null && !Message.equalsIgnoreCase("")) {
            messageCreate.setText(Message);

        }

        if (Subject != null && !Subject.equalsIgnoreCase("")) {
            subjectCreate.setText(Subject);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout, colorPriorityList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorPrioritySpinner.setAdapter(adapter);
        // A Spinner also reports its initial selection, so selectedItem holds "Select priority"
        // until the user picks another entry.
        colorPrioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // On return from the note picker, indexOf maps the saved Priority back to a spinner
        // position; for example "Low" becomes 3.
        if (from != null && from.equalsIgnoreCase("support_create_notes") && noteid != null) {
            Toast.makeText(context, R.string.sc_notes_added, Toast.LENGTH_SHORT).show();
            messageCreate.setText(Message);
            subjectCreate.setText(Subject);
            colorPrioritySpinner.setSelection(java.util.Arrays.asList(colorPriorityList).indexOf(Priority));
        }

        return rootView;
    }

    @OnClick({R.id.backBtn, R.id.support_create_submit, R.id.upload_docs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // The form is replaced without a back stack entry, so leaving discards it; the
                // statics still hold whatever was copied before the note picker.
                SupportListFragment fragment = SupportListFragment.newInstance();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
                break;
            case R.id.support_create_submit:
                // Submission runs only when isValid passes, and the keyboard is hidden before the
                // request starts.
                if (isValid()) {
                    Utility.hideKeyboard(context);
                    callSupportCreateApi();
                }
                break;
            case R.id.upload_docs:
                getImageForProfile();
                break;
        }
    }

    private void callSupportCreateApi() {
        // The saved token is read as JSON from preferences. Without it, no request is sent and no
        // message is shown.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subject", subjectCreate.getText().toString());
        jsonObject.addProperty("Message", messageCreate.getText().toString());
        jsonObject.addProperty("Priority", selectedItem);
        // NoteId is sent whenever noteid is non-null, even if it is empty, while AttachedDocPath
        // is sent only when it has text.
        if (noteid != null) {
            jsonObject.addProperty("NoteId", noteid);
        }
        if (attachedDocPath != null && attachedDocPath.length() > 0) {
            jsonObject.addProperty("AttachedDocPath", attachedDocPath);
        }

        if (tokenResponse != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/Support/Create", (HelperActivity) context, this);

    }

    private void callApiForUploadDocumentBytes(byte[] bytes, String filename, String fileExtension) {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", filename);
        // The extension is kept without a dot, so "jpg" goes out as ".jpg"; an empty extension
        // sends just ".".
        jsonObject.addProperty("FileExt", "." + fileExtension);
        // Gson writes a byte array as a JSON array of numbers from -128 to 127, one per byte.
        jsonObject.add("FileData", new Gson().toJsonTree(bytes));
        jsonObject.addProperty("Description", "");

        if (tokenResponse != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), jsonObject, "Api/GroundManager/Support/UploadDocumentBytes", (HelperActivity) context, this);

    }

    /**
     * Rules run in order and only the first failure is shown in a Snackbar. Subject and message
     * fail when empty, and priority fails while the placeholder is selected.
     */
    private boolean isValid() {

        if (TextUtils.isEmpty(subjectCreate.getText().toString())) {
            Snackbar.make(createSupportLayout, context.getResources().getString(R.string.subject_validation), Snackbar.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(messageCreate.getText().toString())) {
            Snackbar.make(createSupportLayout, context.getResources().getString(R.string.message_validation), Snackbar.LENGTH_LONG).show();
            return false;
        }

        if (selectedItem.equalsIgnoreCase("Select priority")) {
            Snackbar.make(createSupportLayout, context.getResources().getString(R.string.color_priority_validation), Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(JsonObject response, String apiPath) {
        // Both requests report here, so each case string must match the path passed to
        // WebServiceCaller exactly.
        switch (apiPath) {
            case "Api/GroundManager/Support/Create":
                SupportCreateResponse supportCreateResponse = new Gson().fromJson(response, SupportCreateResponse.class);
                // On success the ticket list replaces this form; in both outcomes the server's
                // "Message" text is shown.
                if (supportCreateResponse.getIsSuccess()) {
                    Snackbar.make(createSupportLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();

                    SupportListFragment fragment = SupportListFragment.newInstance();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commit();
                } else {
                    Snackbar.make(createSupportLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }
                break;
            case "Api/GroundManager/Support/UploadDocumentBytes":
                UploadDocumentsBytesResponse uploadDocumentsBytesResponse = new Gson().fromJson(response, UploadDocumentsBytesResponse.class);
                if (uploadDocumentsBytesResponse.getIsSuccess()) {
                    Snackbar.make(createSupportLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                    // The returned file name is kept for the next Create request. A second upload
                    // overwrites it, so only one attachment is sent.
                    attachedDocPath=uploadDocumentsBytesResponse.getData().getFileName();
                    uploadDocs.setText(R.string.sc_document_attached);
                } else {
                    Snackbar.make(createSupportLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
                }
                break;
        }


    }

    @Override
    public void onError(JsonObject response, String apiPath) {
        // A response without a string "Message" throws here, and the catch keeps the error path
        // from crashing.
        try {
            Snackbar.make(createSupportLayout, response.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens here only when the helper returns false. When it returns true nothing
     * happens here, and onRequestPermissionsResult can open the dialog instead.
     */
    private void getImageForProfile() {
        permissionStatus = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        if (!new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(context)) {
            showPictureDialog();
        }
    }

    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(context);
        pictureDialog.setTitle(R.string.sc_welraro);
        pictureDialog.setMessage(R.string.sc_select_options);

        pictureDialog.setPositiveButton(R.string.sc_pick_photo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The chooser's result comes back through onActivityResult; the 0 is the
                        // type value returned to the callback there.
                        EasyImage.openChooserWithGallery(getActivity(), getString(R.string.sc_select_photo), 0);
                    }
                });
        pictureDialog.setNegativeButton(R.string.sc_pick_notes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The form state is saved in two places before leaving: the
                        // WebUrlConstants fields and this class's statics, which onCreateView
                        // reads when the screen is shown again.
                        WebUrlConstants.SUPPORT_CREATE_NOTES_FROM = from;
                        WebUrlConstants.SUPPORT_CREATE_NOTES_NOTEID = noteid;
                        WebUrlConstants.SUPPORT_CREATE_NOTES_SUBJECT = subjectCreate.getText().toString();
                        WebUrlConstants.SUPPORT_CREATE_NOTES_MESSAGE = messageCreate.getText().toString();
                        WebUrlConstants.SUPPORT_CREATE_NOTES_ATTACHEDDOCPATH = attachedDocPath;

                        Subject = subjectCreate.getText().toString();
                        Priority = selectedItem;
                        Message = messageCreate.getText().toString();
                        AttachedDocPath = attachedDocPath;

                        dialog.dismiss();

                        // The "support_create_notes" tag is the same value onCreateView checks in
                        // the "from" argument.
                        VenueListFragment fragment = VenueListFragment.newInstance("support_create_notes");
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment);
                        transaction.commit();
                    }
                });
        pictureDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage decides whether the result belongs to its chooser. Picker errors are ignored,
        // so a failed pick leaves the form unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The extension comes from the file URI, so "IMG_1.jpg" gives "jpg". The extension
                // and file name are stored in fields because the upload runs later, in the
                // compression callback.
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFile).toString());
                filename = imageFile.getName();

                Bitmap bitmap = Utility.autocompressImage(Uri.fromFile(imageFile).toString(), context);

                // Tiny compresses the bitmap again into a file asynchronously. The bitmap passed
                // to the callback, which shadows the outer one, is the one converted and uploaded.
                Tiny.getInstance().source(bitmap).asFile().withOptions(new Tiny.FileCompressOptions()).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {

                        byteArrayOfImage = Utility.toBytes(bitmap);
                        // The upload happens only when the bitmap converts to bytes; a null result
                        // drops the pick without a message.
                        if (byteArrayOfImage != null) {
                            callApiForUploadDocumentBytes(byteArrayOfImage, filename, fileExtension);
                        }
                    }
                });
            }

        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_IMAGE) {
            // Granted only when there is at least one result and every result is granted
            boolean allGranted = false;
            // For example, [granted, denied] sets true on the first pass and false on the second,
            // then stops.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
                allGranted = true;
            }
            if (allGranted) {
                showPictureDialog();
                return;
            }
            // Only the first required permission decides whether a rationale is shown. If the user
            // can still be asked, the dialog offers to request all of them again under
            // REQUEST_IMAGE.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0]);
            if (showRationale) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.sc_need_multile_permission);
                builder.setMessage(R.string.sc_need_permission_type);
                builder.setPositiveButton(R.string.sc_grant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(context, RTPermissionHelper.permissionsRequired, REQUEST_IMAGE);
                    }
                });
                builder.setNegativeButton(R.string.sc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return;
            }
            // Without a rationale, the user is told the permission could not be obtained, and the
            // picture dialog still opens.
            Snackbar.make(createSupportLayout, R.string.sc_unable_get_permission, Snackbar.LENGTH_LONG).show();
            showPictureDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must hold focus before its key listener sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Releasing back replaces this form with a new ticket list and consumes the event.
                // This matches the back arrow, except that this path tags the fragment
                // "HomeFragment".
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    SupportListFragment fragment = new SupportListFragment();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they must not be used again until onCreateView binds them
        // anew.
        unbinder.unbind();
    }

}
