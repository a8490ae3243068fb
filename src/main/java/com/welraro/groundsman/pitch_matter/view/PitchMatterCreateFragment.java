/*
 * Lets a user raise a pitch matter for a venue by choosing a priority and attaching either an
 * existing note or a newly picked photo, then sends it to the server. The venue values and
 * back-navigation string arrive as arguments and are passed back to PitchMatterListFragment on
 * every way out of the screen. The photo path runs picker, compression, byte upload, then a note
 * dialog whose save posts the uploaded file name with a title and text. The note path posts the
 * priority with the chosen note id. Each request goes through WebServiceCaller with this fragment
 * as the callback, and onSuccess tells the responses apart by endpoint name. The gallery/camera
 * flags and the uploaded file name are shared state that decides which path Create takes and
 * whether it may proceed.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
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
import com.welraro.groundsman.database.PreferenceHelper;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.pitch_matter.model.PitchMatterAddVenueResponse;
import com.welraro.groundsman.pitch_matter.model.PitchMatterCreateResponse;
import com.welraro.groundsman.pitch_matter.model.UploadDocByte;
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
import java.util.LinkedHashSet;
import java.util.Set;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements ApiCallbacks so the three endpoints used here report back to onSuccess and onError.
 * The host activity must be a HelperActivity, because every request casts context to it.
 */
public class PitchMatterCreateFragment extends Fragment implements ApiCallbacks {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.priority)
    AppCompatSpinner priority;
    @BindView(R.id.pm_upload_docs)
    ButtonRegular pmUploadDocs;
    @BindView(R.id.create_pm)
    ButtonRegular createPm;
    @BindView(R.id.create_support_layout)
    RelativeLayout createSupportLayout;
    /**
     * These start empty and are replaced from the arguments. They are forwarded unchanged to
     * PitchMatterListFragment whenever this screen is left.
     */
    private String venueId = "";
    private String venueName = "";
    private String backManageString = "";
    private View rootView;
    private Activity context;

    /**
     * These point into the note dialog's views and stay null until openAddNoteDialog has run, so
     * isValidForNotes and callPitchMatterAddImageOfVenue must only run after it.
     */
    private EditText addNoteComments,title;

    Fragment selectedFragment;
    FragmentTransaction transaction;
    Unbinder unbinder;
    private ArrayList<String> arrayListPriority = new ArrayList<>();
    /**
     * Holds the current spinner text, which is sent as Priority. It can also arrive as the key4
     * argument to preselect a priority.
     */
    private String selectedItem = "";
    /**
     * Bundle.getString gives null when no noteid argument was passed.
     */
    private String noteId = "";
    /**
     * Each picker choice sets one of these flags and clears the other, so at most one is true.
     * Once either is set, Create takes the photo path.
     */
    private boolean isSelectionGallery;
    private boolean isSelectionCamera;
    private SharedPreferences permissionStatus;
    private String PM_CREATE = "pm_create";
    private byte[] byteArrayOfImage;
    private String filename = "";
    private String fileExtension = "";
    /**
     * Holds the server-side name from a successful UploadDocBytes call and stays empty until then.
     */
    private String fileNameAfterUpload = "";

    public PitchMatterCreateFragment() {
        // Required empty public constructor
    }

    /**
     * Only key1 to key3 are put here, so a fragment made this way starts with no preselected
     * priority and no note id.
     */
    public static PitchMatterCreateFragment newInstance(String param1, String param2, String param3) {
        PitchMatterCreateFragment fragment = new PitchMatterCreateFragment();
        Bundle args = new Bundle();
        args.putString("key1", param1);
        args.putString("key2", param2);
        args.putString("key3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueId = getArguments().getString("key1");
            venueName = getArguments().getString("key2");
            backManageString = getArguments().getString("key3");
            selectedItem = getArguments().getString("key4");
            noteId = getArguments().getString("noteid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pitch_matter_create, container, false);
        // The host activity, which later requests cast to HelperActivity.
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        backBtn.setVisibility(View.VISIBLE);

        // create the spinner list
        arrayListPriority.add(getString(R.string.pm_select_priority));
        arrayListPriority.add(getString(R.string.pm_high));
        arrayListPriority.add(getString(R.string.pm_medium));
        arrayListPriority.add(getString(R.string.pm_low));

        // Because getString returns null for an absent key, the label changes only when a noteid
        // argument was given, even an empty one.
        if (noteId != null) {
            pmUploadDocs.setText(R.string.pm_notes_added);
        }

        // put the previously chosen priority first and drop duplicates and the "select" entry
        if (!TextUtils.isEmpty(selectedItem) && !selectedItem.equalsIgnoreCase("Select priority")) {
            // Example: the list [select entry, High, Medium, Low] with selectedItem Medium becomes
            // [Medium, select entry, High, Medium, Low]. The LinkedHashSet keeps the first
            // occurrences in order, giving [Medium, select entry, High, Low], and removing index 1
            // leaves [Medium, High, Low]. Matching is exact and case-sensitive.
            arrayListPriority.add(0, selectedItem);
            Set<String> selectedPrority = new LinkedHashSet<>(arrayListPriority);
            arrayListPriority.clear();
            arrayListPriority.addAll(selectedPrority);
            arrayListPriority.remove(1);
        }

        // create an adapter to describe how the items are displayed
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_layout, arrayListPriority);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // set the adapter on the spinner
        priority.setAdapter(spinnerArrayAdapter);
        // Keeps selectedItem equal to the spinner's text. isValid compares that text with Select
        // priority, and both create requests send it as Priority.
        priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                selectedItem = arg0.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootView;
    }

    /**
     * One handler serves the three bound views and is wired up through the ViewBinding class. Back
     * replaces this fragment with the list in fragment_container without adding to the back stack.
     */
    @OnClick({R.id.backBtn, R.id.pm_upload_docs, R.id.create_pm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                selectedFragment = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, selectedFragment);
                transaction.commit();
                break;
            case R.id.pm_upload_docs:
                openDocsDialog();
                break;
            case R.id.create_pm:
                // A picked photo routes Create through the note dialog and the AddImageOfVenue
                // endpoint. Otherwise the Create endpoint is called directly with the selected
                // note id.
                if (isSelectionCamera || isSelectionGallery) {
                    if (isValid()) {
                        openAddNoteDialog();
                    }
                } else {
                    if (isValid()) {
                        callPitchMatterCreateApi();
                    }
                }
                break;
        }
    }

    /**
     * Builds a new dialog on each call and repoints addNoteComments and title at its fields. The
     * dialog is cancelable, so closing it sends nothing.
     */
    private void openAddNoteDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_pitchmatter_create);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width, height and gravity
        // change, so the dialog shows full width and centred.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        addNoteComments = dialog.findViewById(R.id.add_note_comment);
        title=dialog.findViewById(R.id.title);

        Button saveNotes = dialog.findViewById(R.id.save_notes);
        Button saveCancels = dialog.findViewById(R.id.save_cancels);

        saveNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On invalid input the dialog stays open so the user can correct it. On valid
                // input it closes and hides the keyboard before posting.
                if (isValidForNotes()) {
                    dialog.dismiss();
                    Utility.hideKeyboard(context);
                    callPitchMatterAddImageOfVenue();
                }
            }
        });

        saveCancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private boolean isValidForNotes() {
        // The title is checked before the note text, so at most one Snackbar appears per attempt.
        if(TextUtils.isEmpty(title.getText().toString())){
            Snackbar.make(createSupportLayout, R.string.pm_title_vlidation, Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(addNoteComments.getText().toString())) {
            Snackbar.make(createSupportLayout, context.getResources().getString(R.string.add_notes), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Offers three sources: an existing note, the gallery or the camera. The window's default
     * background is cleared to transparent.
     */
    private void openDocsDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pitch_matter_dialog);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView pickFromNotes = dialog.findViewById(R.id.pickFromNotes);
        TextView pickFromGallery = dialog.findViewById(R.id.pickFromGallery);
        TextView pickFromCamera = dialog.findViewById(R.id.pickFromCamera);

        pickFromNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keep the current screen state in shared constants before opening the notes list
                WebUrlConstants.PM_VENUE_ID = venueId;
                WebUrlConstants.PM_VENUE_NAME = venueName;
                WebUrlConstants.PM_BACK_MANAGE = backManageString;
                WebUrlConstants.PM_PRIORITY = selectedItem;
                // The WebUrlConstants assignments are static, so the values outlive this fragment,
                // which is replaced rather than kept. PM_CREATE is passed so ViewNotesFragment
                // receives the marker of this screen.
                selectedFragment = ViewNotesFragment.newInstance(venueId, venueName, PM_CREATE);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, selectedFragment);
                transaction.commit();
                dialog.dismiss();
            }
        });

        pickFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectionGallery = true;
                isSelectionCamera = false;
                openCameraGalleryDialog();
                dialog.dismiss();
            }
        });

        pickFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectionCamera = true;
                isSelectionGallery = false;
                openCameraGalleryDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the EasyImage gallery or camera picker only when the helper's check returns false;
     * otherwise nothing opens here. onRequestPermissionsResult calls this method again for request
     * code 100. The picked image comes back through onActivityResult.
     */
    private void openCameraGalleryDialog() {
        permissionStatus = context.getSharedPreferences("permissionStatus", context.MODE_PRIVATE);
        RTPermissionHelper permissionHelper = new RTPermissionHelper();

        if (!(permissionHelper.getPermissionAllowedForCameraAndLibrary(context))) {

            if (isSelectionGallery) {
                EasyImage.openGallery(context, 0);
            } else {
                EasyImage.openCamera(context, 0);
            }
        }
    }

    /**
     * Checks run in order: a priority must be chosen, then the photo path needs an uploaded file
     * name and the note path needs a note id. Example: a picked photo whose upload failed leaves
     * fileNameAfterUpload empty and blocks Create even with a priority set.
     */
    private boolean isValid() {
        if (selectedItem.equalsIgnoreCase("Select priority")) {
            Snackbar.make(createSupportLayout, R.string.pm_valid_sp, Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (isSelectionGallery || isSelectionCamera) {  /** when user want to add new note */
            // The uploaded file name stays empty until an upload succeeds and onSuccess sets it.
            if (TextUtils.isEmpty(fileNameAfterUpload)) {
                Snackbar.make(createSupportLayout, R.string.pm_upload_docs_valid, Snackbar.LENGTH_SHORT).show();
                return false;
            }
        } else {  /** while user select exiting notes */
            if (TextUtils.isEmpty(noteId)) {
                Snackbar.make(createSupportLayout, R.string.pm_upload_notes_valid, Snackbar.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Sends the photo-path request with the priority, venue id, server file name from the upload,
     * and the dialog's title and trimmed text. Nothing is sent, and no message is shown, if no
     * token is stored under TOKEN_RESPONSE.
     */
    private void callPitchMatterAddImageOfVenue() {
        TokenResponse tokenResponse = (TokenResponse) PreferenceHelper
                .getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                        TokenResponse.class);
        JsonObject addImage = new JsonObject();
        addImage.addProperty("Priority", selectedItem);
        addImage.addProperty("VenueId", venueId);
        addImage.addProperty("ImagePath", fileNameAfterUpload);
        addImage.addProperty("Title",title.getText().toString());
        addImage.addProperty("Text",addNoteComments.getText().toString().trim());

        if (tokenResponse != null) {
            // The Authorization value is the token type and access token joined by one space, for
            // example Bearer followed by the token. The response arrives in onSuccess or onError
            // with the endpoint name.
            WebServiceCaller.callWebApiWithAuthHeaderL(
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    addImage, "Api/GroundManager/PitchMatter/AddImageOfVenue",
                    (HelperActivity) context, this);
        }
    }

    /**
     * The note path sends only the priority and the chosen note id, and is skipped without a
     * message when no token is stored.
     */
    private void callPitchMatterCreateApi() {
        TokenResponse tokenResponse = (TokenResponse) PreferenceHelper
                .getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                        TokenResponse.class);
        JsonObject createPitchMatter = new JsonObject();
        createPitchMatter.addProperty("Priority", selectedItem);
        createPitchMatter.addProperty("SelectedNoteId", noteId);

        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    createPitchMatter, "Api/GroundManager/PitchMatter/Create",
                    (HelperActivity) context, this);
        }
    }

    /**
     * Dispatches on substrings of the endpoint name. Each of the three endpoints matches exactly
     * one branch, and any other name is ignored.
     */
    @Override
    public void onSuccess(JsonObject response, String api_name) {
        Gson gson = new Gson();

        // create pitchmatter api
        if (api_name.contains("Api/GroundManager/PitchMatter/Create")) {
            PitchMatterCreateResponse createResponse = gson.fromJson(response, PitchMatterCreateResponse.class);
            // A failed create leaves the screen unchanged and shows no message.
            if (createResponse.getIsSuccess()) {
                PitchMatterListFragment fragment = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        }
        // upload docs
        else if (api_name.contains("Api/GroundManager/PitchMatter/UploadDocBytes")) {
            UploadDocByte uploadDocByte = gson.fromJson(response, UploadDocByte.class);

            if (uploadDocByte.getIsSuccess()) {
                pmUploadDocs.setText(R.string.pm_documen_attached);
                // Storing the server's file name is what lets isValid pass on the photo path, and
                // the new button label shows that the attachment is done.
                fileNameAfterUpload = uploadDocByte.getData().getFileName();
            } else {
                Snackbar.make(createSupportLayout, uploadDocByte.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }else if(api_name.contains("Api/GroundManager/PitchMatter/AddImageOfVenue")){
            // On success the server message is shown and the screen returns to the list. On
            // failure the message is shown and the form stays open.
            PitchMatterAddVenueResponse pitchMatterAddVenueResponse = gson.fromJson(response, PitchMatterAddVenueResponse.class);
            if(pitchMatterAddVenueResponse.getIsSuccess()){
                Snackbar.make(createSupportLayout, pitchMatterAddVenueResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                PitchMatterListFragment fragment = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }else{
                Snackbar.make(createSupportLayout, pitchMatterAddVenueResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(JsonObject response, String api_name) {
        try {
            // A missing Message field makes get return null, and the exception is only logged. For
            // a string value, getAsString gives the plain text without its quotes.
            String error = response.get("Message").getAsString();
            Snackbar.make(createSupportLayout, error, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Key events go to the focused view, so the root must be focusable and focused to see the
        // back key. This setup is repeated on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP only handles one event per press instead of both down and
                // up. Returning true consumes the key so it is not handled further.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    PitchMatterListFragment fragment = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 is also used for the re-request below; results for other codes are
        // ignored.
        if (requestCode == 100) {
            // The flag ends true only when every result is granted, because the first denial
            // breaks out with false. An empty result array, which Android gives when the request
            // is interrupted, leaves it false.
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
                openCameraGalleryDialog();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.pm_need_multiple_permission);
                builder.setMessage(R.string.pm_meed_permission_forcg);
                builder.setPositiveButton(R.string.pm_grant,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(context,
                                        RTPermissionHelper.permissionsRequired,
                                        100);
                            }
                        });
                builder.setNegativeButton(R.string.pm_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        });
                builder.show();

            } else {
                // Denied without rationale: a long toast is shown, and openCameraGalleryDialog
                // still runs, which opens a picker only if the helper's check returns false.
                Toast.makeText(context, R.string.pm_unable_permission, Toast.LENGTH_LONG).show();
                openCameraGalleryDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to EasyImage, which calls onImagePicked only for its own picker
        // results. The file is compressed by Utility, then Tiny writes a compressed file, and the
        // resulting bitmap's bytes are uploaded.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context,
                new DefaultCallback() {
                    @Override
                    public void onImagePicked(final File imageFile, EasyImage.ImageSource source, int type) {
                        // The extension comes from the file URI without the dot, for example
                        // photo.jpg gives jpg, and the upload adds the dot. MimeTypeMap returns an
                        // empty string when the name has no extension.
                        fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(imageFile).toString());
                        filename = imageFile.getName();
                        Bitmap bitmap = Utility.autocompressImage(Uri.fromFile(imageFile)
                                .toString(), context);
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        Tiny.getInstance().source(bitmap).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                // On failure the upload-required Snackbar is shown and nothing is
                                // sent, so fileNameAfterUpload keeps its earlier value.
                                if (!isSuccess) {
                                    if (t != null) {
                                        t.printStackTrace();
                                    }
                                    Snackbar.make(createSupportLayout, R.string.pm_upload_docs_valid, Snackbar.LENGTH_SHORT).show();
                                    return;
                                }
                                byteArrayOfImage = Utility.toBytes(bitmap);
                                // Null bytes skip the upload without any message.
                                if (byteArrayOfImage != null) {
                                    callApiForUploadDocumentBytes(byteArrayOfImage, filename, fileExtension);
                                }
                            }
                        });
                    }

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    }
                });
    }

    /**
     * Builds the UploadDocBytes body. Gson serialises the byte array as a JSON array with one
     * number per byte, and bytes above 127 appear as negatives because Java bytes are signed.
     */
    private void callApiForUploadDocumentBytes(byte[] fileStream, String FileName, String FileExt) {
        TokenResponse tokenResponse = (TokenResponse) PreferenceHelper
                .getPreferenceObjectJson(context, "TOKEN_RESPONSE",
                        TokenResponse.class);
        JsonObject uploadFileData = new JsonObject();
        uploadFileData.addProperty("FileName", FileName);
        // For example, jpg becomes .jpg, while an empty extension gives a lone dot. FileName is
        // the picked file's original name, not the compressed output file's.
        uploadFileData.addProperty("FileExt", "."+FileExt);
        uploadFileData.add("FileData", new Gson().toJsonTree(fileStream));
        uploadFileData.addProperty("Description", "");

        if (tokenResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(
                    tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
                    uploadFileData, "Api/GroundManager/PitchMatter/UploadDocBytes",
                    (HelperActivity) context, this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields and click listeners bound in onCreateView. Bind and unbind
        // must pair, since a second unbind throws.
        unbinder.unbind();
    }
}
