/*
 * Shows a venue's notes in a one-column list and lets the user add a note that carries a photo.
 * Creating the view fetches the note list. Picking an image runs it through EasyImage, two
 * compression passes and a byte array, then a dialog collects a title and text. Saving uploads the
 * image bytes first; the upload response supplies the stored file name for the create request, and
 * a successful create reloads the list. All three requests report to onSuccess/onError, which
 * branch on the endpoint path, while the back button and the hardware back key both navigate by
 * the backManageString passed to newInstance.
 */
package com.welraro.groundsman.extra_work.view_notes.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.view_notes.adapter.ViewNotesAdapter;
import com.welraro.groundsman.extra_work.view_notes.model.ViewNoteCreateResponse;
import com.welraro.groundsman.extra_work.view_notes.model.ViewNoteListResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.pitch_matter.view.PitchMatterCreateFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.UploadDocumentsBytesResponse;
import com.welraro.groundsman.utility.BaseActivity;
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

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Passes itself as the ApiCallbacks listener for every request it sends, so list, upload and
 * create responses all arrive in the same two callback methods.
 */
public class ViewNotesFragment extends Fragment implements ApiCallbacks {

    private View rootView;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.add_notes)
    ImageView addNotes;
    @BindView(R.id.view_notes_recycler_view)
    RecyclerView viewNotesRecyclerView;
    @BindView(R.id.view_not_layout)
    RelativeLayout viewNotLayout;
    @BindView(R.id.notes_create)
    ImageView notesCreate;
    @BindView(R.id.no_data)
    TextView noData;
    
    /**
     * Replaced on each showLoading call, so dismissLoading only closes the most recently created
     * dialog.
     */
    private ProgressDialog progressDialog;
    Unbinder unbinder;

    /**
     * Sent both as the list query parameter and as VenueId in the create body.
     */
    private String venueId = "";
    private String venueName = "";
    private Activity context;
    /**
     * Replaced wholesale by each successful non-empty list response, never appended to.
     */
    private ArrayList<ViewNoteListResponse.Datum> datumList;
    private ViewNotesAdapter viewNotesAdapter;
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Routing key from newInstance: "message_notes" hides the create button, "view_notes" and
     * "pm_create" select the back destination, and any other value returns to the home venue list.
     */
    private String backManageString = "";
    /**
     * Name and extension are set when an image is picked and sent with the upload request.
     */
    private String filename = "";
    private String fileExtension = "";
    /**
     * Holds the file name returned by a successful upload and is sent as ImagePath in the create
     * request.
     */
    private String attachedDocPath = "";
    private String url = "";
    /**
     * Both point into the most recently opened add-note dialog and are reassigned each time it
     * opens; isValid and callNoteCreateApi read them.
     */
    private EditText addNoteComments;
    private EditText title;
    private String imageFilePath = "";
    /**
     * Request code matched in onRequestPermissionsResult and reused when the rationale dialog asks
     * again.
     */
    public static final int REQUEST_IMAGE = 100;
    private SharedPreferences permissionStatus;
    public static final int REQUEST_PERMISSION = 200;
    /**
     * Compressed image bytes, set in the Tiny callback before the dialog opens and serialized
     * later by callUploadImageApi.
     */
    private byte[] byteArrayOfImage;

    public ViewNotesFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are stored under "key", "key1" and "key2", and onCreate reads them back by the
     * same names, so the two must change together.
     */
    public static ViewNotesFragment newInstance(String venueId, String venueName, String backString) {
        ViewNotesFragment fragment = new ViewNotesFragment();
        Bundle args = new Bundle();
        args.putString("key", venueId);
        args.putString("key1", venueName);
        args.putString("key2", backString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty-string defaults.
        if (getArguments() != null) {
            venueId = getArguments().getString("key");
            venueName = getArguments().getString("key1");
            backManageString = getArguments().getString("key2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_notes, container, false);
        // The hosting activity is kept and later cast to HelperActivity, DashboardActivity or
        // BaseActivity depending on the call.
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        viewNotesRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        viewNotesRecyclerView.setLayoutManager(layoutManager);
        backBtn.setVisibility(View.VISIBLE);
        // The comparison ignores case, so "MESSAGE_NOTES" also hides the create button.
        if (backManageString.equalsIgnoreCase("message_notes")){
            notesCreate.setVisibility(View.GONE);
        } else {
            notesCreate.setVisibility(View.VISIBLE);
        }
        // The list is fetched each time the view is created, not only on first creation.
        callNoteListApi();
        return rootView;
    }

    private void callNoteListApi() {
        showLoading(context.getResources().getString(R.string.vn_please_wait));
        // For venueId "12" this gives "Api/GroundManager/Note/List?venueId=12"; the id is appended
        // as-is.
        url = "Api/GroundManager/Note/List?venueId=" + venueId;
        TokenResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // If no token is stored, no request is made.
        if (loginResponse != null) {
            // The Authorization value is the token type and access token joined by a space, e.g.
            // "Bearer abc".
            WebServiceCaller.callWebApiCallFormHeader(url, loginResponse.getTokenType() + " " + loginResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }

    private void callUploadImageApi() {
        showLoading(context.getResources().getString(R.string.vn_Uploading));
        // The token is read in onPreExecute on the main thread, the JSON body is built in
        // doInBackground, and the request starts from onPostExecute back on the main thread.
        new AsyncTask<Void, Void, Void>() {
            JsonObject jsonObject;
            TokenResponse loginResponse;
            @Override
            protected void onPreExecute() {
                loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
            }

            @Override
            protected Void doInBackground(Void... params) {
                jsonObject = new JsonObject();
                jsonObject.addProperty("FileName", filename);
                // The extension is stored without a dot, so one is added here: "jpg" becomes
                // ".jpg".
                jsonObject.addProperty("FileExt", "." + fileExtension);
                // Gson writes a byte array as a JSON array of signed numbers, e.g. bytes {1, -2}
                // become [1,-2].
                jsonObject.add("FileData", new Gson().toJsonTree(byteArrayOfImage));
                jsonObject.addProperty("Description", "");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (loginResponse != null) {
                    WebServiceCaller.callWebApiWithAuthHeaderL(loginResponse.getTokenType() + " " + loginResponse.getAccessToken(),
                            jsonObject, "Api/GroundManager/Note/UploadDocumentByte", (HelperActivity) context, ViewNotesFragment.this);
                }
            }
        }.execute();
    }

    private void callNoteCreateApi() {
        showLoading(context.getResources().getString(R.string.vn_please_wait));
        TokenResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject catObj = new JsonObject();
        // Empty unless an upload succeeded; in this flow create is only called after the upload
        // response sets it.
        catObj.addProperty("ImagePath", attachedDocPath);
        catObj.addProperty("Title", title.getText().toString());
        catObj.addProperty("Text", addNoteComments.getText().toString());
        catObj.addProperty("VenueId", venueId);
        if (attachedDocPath != null && attachedDocPath.length() > 0) {
        }
        if (loginResponse != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(loginResponse.getTokenType() + " " + loginResponse.getAccessToken(),
                    catObj, "Api/GroundManager/Note/Create", (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject jsonObjectResponse, String endurl) {
        dismissLoading();
        // Branches use contains rather than equals, so the list URL still matches with its
        // ?venueId= query attached.
        if (endurl.contains("Api/GroundManager/Note/List")) {
            ViewNoteListResponse listResponse = new Gson().fromJson(jsonObjectResponse, ViewNoteListResponse.class);
            if (listResponse.getIsSuccess()) {
                datumList = listResponse.getData();
                // A null or empty list shows the no-data text and leaves any earlier adapter in
                // place.
                if (datumList != null && datumList.size() > 0) {
                    try {
                        // The adapter needs DashboardActivity's fragment manager; if the host is a
                        // different activity the cast throws, the exception is caught, and the
                        // list stays unchanged.
                        viewNotesAdapter = new ViewNotesAdapter(context, datumList, ((DashboardActivity) context).getSupportFragmentManager(), venueName, backManageString);
                        viewNotesRecyclerView.setAdapter(viewNotesAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                // Falls back to an empty message when "Message" is absent or JSON null.
                Snackbar snackbar = Snackbar.make(viewNotLayout,
                        jsonObjectResponse.has("Message") && !jsonObjectResponse.get("Message").isJsonNull()
                                ? jsonObjectResponse.get("Message").getAsString() : "",
                        Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else if (endurl.contains("Api/GroundManager/Note/UploadDocumentByte")) {
            UploadDocumentsBytesResponse uploadDocumentsBytesResponse = new Gson().fromJson(jsonObjectResponse,
                    UploadDocumentsBytesResponse.class);
            if (uploadDocumentsBytesResponse.getIsSuccess()) {
                // Create is chained here so that its ImagePath already holds the server's file
                // name for the uploaded image.
                attachedDocPath = uploadDocumentsBytesResponse.getData().getFileName();
                callNoteCreateApi();
            } else {
                Snackbar snackbar = Snackbar.make(viewNotLayout, jsonObjectResponse.get("Message").getAsString(),
                        Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else if (endurl.contains("Api/GroundManager/Note/Create")) {
            ViewNoteCreateResponse listResponse = new Gson().fromJson(jsonObjectResponse,
                    ViewNoteCreateResponse.class);
            if (listResponse.getIsSuccess()) {
                // A successful create refetches the whole list rather than inserting the new note
                // locally.
                callNoteListApi();
            } else {
                Snackbar snackbar = Snackbar.make(viewNotLayout, jsonObjectResponse.get("Message").getAsString(),
                        Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String endUrl) {
        // Any exception from reading "Message", such as a missing field, is caught and printed, so
        // no snack bar appears.
        try {
            Snackbar snackbar = Snackbar.make(viewNotLayout, jsonObject.get("Message").getAsString(),
                    Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.backBtn, R.id.notes_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Three back destinations, matching those in the key listener set in onResume;
                // both places must be changed together.
                if (backManageString.equalsIgnoreCase("view_notes")){
                    VenueListFragment sFragment = VenueListFragment.newInstance("view_notes");
                    FragmentManager sFragmentManager = getFragmentManager();
                    FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                    sFragmentTransaction.replace(R.id.fragment_container, sFragment);
                    sFragmentTransaction.commit();
                } else if (backManageString.equalsIgnoreCase("pm_create")) {
                    Fragment fragment = new PitchMatterCreateFragment();
                    Bundle bundle = new Bundle();
                    // The pitch-matter screen is rebuilt from static fields on WebUrlConstants,
                    // not from this fragment's own arguments.
                    bundle.putString("key1", WebUrlConstants.PM_VENUE_ID);
                    bundle.putString("key2", WebUrlConstants.PM_VENUE_NAME);
                    bundle.putString("key3", WebUrlConstants.PM_BACK_MANAGE);
                    bundle.putString("key4", WebUrlConstants.PM_PRIORITY);
                    fragment.setArguments(bundle);
                    FragmentManager sFragmentManager = getFragmentManager();
                    FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                    sFragmentTransaction.replace(R.id.fragment_container, fragment);
                    sFragmentTransaction.commit();
                } else {
                    VenueListFragment sFragment = VenueListFragment.newInstance("view_notes_home");
                    FragmentManager sFragmentManager = getFragmentManager();
                    FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                    sFragmentTransaction.replace(R.id.fragment_container, sFragment);
                    sFragmentTransaction.commit();
                }
                break;
            case R.id.notes_create:
                // The create button starts the image flow; the note dialog only opens after an
                // image is picked and compressed.
                openCamera();
                break;
        }
    }

    private void openCamera() {
        permissionStatus = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        RTPermissionHelper rtPermissionHelper = new RTPermissionHelper();
        // The chooser opens only when the helper returns false; when it returns true nothing
        // further happens here.
        boolean isPermissionAllowed = rtPermissionHelper.getPermissionAllowedForCameraAndLibrary(context);
        if (!isPermissionAllowed) {
            takePhotoFromCamera();
        }
    }

    private void takePhotoFromCamera() {
        // Offers camera and gallery in one chooser; the result comes back through
        // onActivityResult.
        EasyImage.openChooserWithGallery(context, context.getResources().getString(R.string.vn_select_photo), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the activity result into a picked file, or an error, handled by the
        // callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // The extension comes from the file URI, so a file named photo.jpg gives "jpg".
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                filename = file.getName();
                // Compressed once by Utility.autocompressImage, then again by Tiny, whose callback
                // produces the bitmap that is uploaded.
                Bitmap bitmap = Utility.autocompressImage(Uri.fromFile(file).toString(), context);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(bitmap).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                        // If compression fails or yields no bitmap, nothing is stored and no
                        // dialog opens.
                        if (!isSuccess || bitmap == null) {
                            return;
                        }
                        byteArrayOfImage = Utility.toBytes(bitmap);
                        openAddNoteDialog();
                    }
                });
            }
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    private void openAddNoteDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Reuses the dialog_pitchmatter_create layout, so it must contain add_note_comment, title,
        // save_notes and save_cancels.
        dialog.setContentView(R.layout.dialog_pitchmatter_create);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width, height and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        addNoteComments = dialog.findViewById(R.id.add_note_comment);
        title = dialog.findViewById(R.id.title);
        Button saveNotes = dialog.findViewById(R.id.save_notes);
        Button saveCancel = dialog.findViewById(R.id.save_cancels);
        saveNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On invalid input the dialog stays open and isValid has already shown a snack
                // bar.
                if (isValid()) {
                    dialog.dismiss();
                    Utility.hideKeyboard(context);
                    callUploadImageApi();
                }
            }
        });
        saveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isValid() {
        // Title is checked before the comment, so only one message shows at a time; isEmpty checks
        // length only, so whitespace-only input passes.
        if (TextUtils.isEmpty(title.getText().toString())) {
            Snackbar.make(viewNotLayout, context.getResources().getString(R.string.vn_please_enter_title),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(addNoteComments.getText().toString())) {
            Snackbar.make(viewNotLayout, context.getResources().getString(R.string.add_notes),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_IMAGE) {
            // Starts true only when there is at least one result, so an empty array, as from a
            // cancelled request, counts as not granted.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                takePhotoFromCamera();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.vn_need_multiple_permissions));
                builder.setMessage(context.getResources().getString(R.string.vn_permissions_camera));
                builder.setPositiveButton(context.getResources().getString(R.string.vn_Grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Asking again with REQUEST_IMAGE brings the result back into this method.
                        ActivityCompat.requestPermissions(context, RTPermissionHelper.permissionsRequired, REQUEST_IMAGE);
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
                ((BaseActivity) context).showSnackBar(context.getResources().getString(R.string.vn_unable_permission));
                // In this branch a snack bar is shown and the chooser is still opened.
                takePhotoFromCamera();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused for the key listener to receive back presses;
        // this runs again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press navigates once, and returning true
                // consumes the key so the activity does not also handle it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (backManageString.equalsIgnoreCase("view_notes")) {
                        VenueListFragment sFragment = VenueListFragment.newInstance("view_notes");
                        FragmentManager sFragmentManager = getFragmentManager();
                        FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                        sFragmentTransaction.replace(R.id.fragment_container, sFragment);
                        sFragmentTransaction.commit();
                    } else if (backManageString.equalsIgnoreCase("pm_create")) {
                        Fragment fragment = new PitchMatterCreateFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("key1", WebUrlConstants.PM_VENUE_ID);
                        bundle.putString("key2", WebUrlConstants.PM_VENUE_NAME);
                        bundle.putString("key3", WebUrlConstants.PM_BACK_MANAGE);
                        bundle.putString("key4", WebUrlConstants.PM_PRIORITY);
                        fragment.setArguments(bundle);
                        FragmentManager sFragmentManager = getFragmentManager();
                        FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                        sFragmentTransaction.replace(R.id.fragment_container, fragment);
                        sFragmentTransaction.commit();
                    } else {
                        VenueListFragment sFragment = VenueListFragment.newInstance("view_notes_home");
                        FragmentManager sFragmentManager = getFragmentManager();
                        FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
                        sFragmentTransaction.replace(R.id.fragment_container, sFragment);
                        sFragmentTransaction.commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; any later access to them after this
        // point would be null.
        unbinder.unbind();
    }

    private void showLoading(String string) {
        // A new dialog is created each call; it can be cancelled by back or by a touch outside.
        progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(string);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    private void dismissLoading() {
        // The null check covers dismissal before showLoading has ever run.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
