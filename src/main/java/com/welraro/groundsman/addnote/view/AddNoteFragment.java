package com.welraro.groundsman.addnote.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.HomeFragment;
import com.welraro.groundsman.extra_work.get_venue_by_groundmanager.GetVenueGroundManagerRes;
import com.welraro.groundsman.extra_work.getvenue.VenueListModel;
import com.welraro.groundsman.extra_work.view_notes.model.ViewNoteCreateResponse;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.model.UploadDocumentsBytesResponse;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Adds a note to a venue: venue (the remembered venue of My Account is preselected), title,
 * comment and an optional photo (EasyImage). Saving follows ViewNotesFragment's add-note chain:
 * Note/UploadDocumentByte for the photo, then Note/Create with the file name the server gave;
 * afterwards the venue's notes are shown. DashboardActivity passes activity and permission results
 * on to this fragment.
 */
public class AddNoteFragment extends Fragment implements ApiCallbacks {

    public static final String VENUE_LIST_URL = "Api/GroundManager/GetVenueByGroundManager";
    public static final String UPLOAD_URL = "Api/GroundManager/Note/UploadDocumentByte";
    public static final String CREATE_URL = "Api/GroundManager/Note/Create";
    public static final int REQUEST_IMAGE = 100;

    private View rootView;
    private Activity context;
    private LinearLayout addNoteLayout;
    private AppCompatSpinner venueSpinner;
    private EditText noteTitle;
    private EditText noteComment;
    private ImageView noteImage;

    private final ArrayList<VenueListModel> venueListModels = new ArrayList<>();
    private String venueId = "";
    private String venueName = "";
    private String filename = "";
    private String fileExtension = "";
    private byte[] byteArrayOfImage;

    public AddNoteFragment() {
        // Required empty public constructor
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
        rootView = inflater.inflate(R.layout.fragment_add_note, container, false);
        context = getActivity();
        addNoteLayout = rootView.findViewById(R.id.add_note_layout);
        venueSpinner = rootView.findViewById(R.id.add_note_venue_spinner);
        noteTitle = rootView.findViewById(R.id.add_note_title);
        noteComment = rootView.findViewById(R.id.add_note_comment);
        noteImage = rootView.findViewById(R.id.add_note_image);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        Button saveNote = rootView.findViewById(R.id.save_note);

        if (TextUtils.isEmpty(venueId) && PreferenceHelper.getVenueId(context) != null) {
            venueId = PreferenceHelper.getVenueId(context);
            venueName = PreferenceHelper.getVenueName(context);
        }

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        noteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        saveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboard(context);
                if (isValid()) {
                    if (byteArrayOfImage != null) {
                        callUploadImageApi();
                    } else {
                        callNoteCreateApi("");
                    }
                }
            }
        });
        showVenues(null);
        callVenueListApi();
        return rootView;
    }

    private String authHeader() {
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse == null) {
            return null;
        }
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    private void callVenueListApi() {
        String token = authHeader();
        LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class);
        if (token == null || loginResponse == null || loginResponse.getData() == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GroundManagerId", loginResponse.getData().getUserId());
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, VENUE_LIST_URL, (HelperActivity) context, this);
    }

    /**
     * "Select venue" first, then the venues; the current venue (if any) is selected.
     */
    private void showVenues(ArrayList<GetVenueGroundManagerRes.Datum> venues) {
        venueListModels.clear();
        VenueListModel header = new VenueListModel();
        header.setId("");
        header.setVenueName(getString(R.string.scr_select_venue));
        venueListModels.add(header);
        int selected = 0;
        if (venues != null) {
            for (GetVenueGroundManagerRes.Datum datum : venues) {
                VenueListModel model = new VenueListModel();
                model.setId(String.valueOf(datum.getId()));
                model.setVenueName(datum.getVenueName());
                venueListModels.add(model);
                if (model.getId().equals(venueId)) {
                    selected = venueListModels.size() - 1;
                }
            }
        } else if (!TextUtils.isEmpty(venueId)) {
            // Until the list arrives, the known venue is the only choice.
            VenueListModel model = new VenueListModel();
            model.setId(venueId);
            model.setVenueName(venueName);
            venueListModels.add(model);
            selected = 1;
        }
        ArrayAdapter<VenueListModel> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout, venueListModels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        venueSpinner.setAdapter(adapter);
        venueSpinner.setSelection(selected);
        venueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VenueListModel venue = venueListModels.get(position);
                venueId = venue.getId();
                venueName = position == 0 ? "" : venue.getVenueName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private boolean isValid() {
        if (TextUtils.isEmpty(venueId)) {
            Snackbar.make(addNoteLayout, getString(R.string.scr_select_venue_first), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(noteTitle.getText().toString().trim())) {
            Snackbar.make(addNoteLayout, getString(R.string.vn_please_enter_title), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(noteComment.getText().toString().trim())) {
            Snackbar.make(addNoteLayout, getString(R.string.add_notes), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The server stores the bytes and answers with its own file name for the note.
     */
    private void callUploadImageApi() {
        String token = authHeader();
        if (token == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", filename);
        jsonObject.addProperty("FileExt", "." + fileExtension);
        jsonObject.add("FileData", new Gson().toJsonTree(byteArrayOfImage));
        jsonObject.addProperty("Description", "");
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, UPLOAD_URL, (HelperActivity) context, this);
    }

    private void callNoteCreateApi(String imagePath) {
        String token = authHeader();
        if (token == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ImagePath", imagePath);
        jsonObject.addProperty("Title", noteTitle.getText().toString().trim());
        jsonObject.addProperty("Text", noteComment.getText().toString().trim());
        jsonObject.addProperty("VenueId", venueId);
        WebServiceCaller.callWebApiWithAuthHeaderL(token, jsonObject, CREATE_URL, (HelperActivity) context, this);
    }

    @Override
    public void onSuccess(JsonObject jsonObject, String url) {
        if (rootView == null) {
            return;
        }
        Gson gson = new Gson();
        switch (url) {
            case VENUE_LIST_URL:
                GetVenueGroundManagerRes venueRes = gson.fromJson(jsonObject, GetVenueGroundManagerRes.class);
                if (venueRes.getIsSuccess() != null && venueRes.getIsSuccess()) {
                    showVenues(venueRes.getData());
                }
                break;
            case UPLOAD_URL:
                UploadDocumentsBytesResponse uploadResponse = gson.fromJson(jsonObject, UploadDocumentsBytesResponse.class);
                if (uploadResponse.getIsSuccess() != null && uploadResponse.getIsSuccess() && uploadResponse.getData() != null) {
                    callNoteCreateApi(uploadResponse.getData().getFileName());
                } else {
                    showMessage(jsonObject);
                }
                break;
            case CREATE_URL:
                ViewNoteCreateResponse createResponse = gson.fromJson(jsonObject, ViewNoteCreateResponse.class);
                if (createResponse.getIsSuccess() != null && createResponse.getIsSuccess()) {
                    Utility.showToastMessage(context, getString(R.string.scr_note_saved));
                    // The venue's notes, with the new one.
                    ViewNotesFragment fragment = ViewNotesFragment.newInstance(venueId, venueName, "view_notes_home");
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commit();
                } else {
                    showMessage(jsonObject);
                }
                break;
        }
    }

    @Override
    public void onError(JsonObject jsonObject, String url) {
        if (rootView != null) {
            showMessage(jsonObject);
        }
    }

    private void showMessage(JsonObject jsonObject) {
        try {
            Snackbar.make(addNoteLayout, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        boolean isPermissionRequested = new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(context);
        if (!isPermissionRequested) {
            takePhotoFromCamera();
        }
    }

    private void takePhotoFromCamera() {
        EasyImage.openChooserWithGallery(context, getString(R.string.vn_select_photo), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rootView == null) {
            return;
        }
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                filename = file.getName();
                Bitmap bitmap = Utility.autocompressImage(Uri.fromFile(file).toString(), context);
                if (bitmap != null) {
                    byteArrayOfImage = Utility.toBytes(bitmap);
                    if (noteImage != null) {
                        noteImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                if (addNoteLayout != null) {
                    Snackbar.make(addNoteLayout, getString(R.string.upload_image_valid), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_IMAGE || rootView == null) {
            return;
        }
        boolean allPermissionsGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (allPermissionsGranted) {
            takePhotoFromCamera();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.vn_need_multiple_permissions))
                    .setMessage(getString(R.string.vn_permissions_camera))
                    .setPositiveButton(getString(R.string.vn_Grant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(context, RTPermissionHelper.permissionsRequired, REQUEST_IMAGE);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        } else {
            ((BaseActivity) context).showSnackBar(getString(R.string.vn_unable_permission));
        }
    }

    /**
     * Back to the screen below (the note list that opened this one), or home when there is none.
     */
    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, HomeFragment.newInstance("str"));
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        rootView = null;
        noteImage = null;
        addNoteLayout = null;
    }
}
