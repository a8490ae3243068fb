/*
 * Shows the images attached to one assessment in a RecyclerView, lets the user add a photo with a
 * required note, and lets the adapter's close button remove an image. onCreate unpacks the image
 * list, the assessment Data object and the request id from the arguments, and setBodyUI builds the
 * Firestore document reference and the adapter. A new photo goes from the EasyImage chooser
 * through onActivityResult to the note dialog and then to uploadImageToServer, whose success
 * handler appends the returned file name to localDataObj and to the adapter. Both adding and
 * removing end in updateRealTime, which writes the whole localDataObj to the Firestore document.
 */
package com.welraro.groundsman.multiple_image_list.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.multiple_image_list.view.interfaces.OnCloseBtnClickListener;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.model.ImageResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * localDataObj is the object that is changed and written to Firestore, while ImageListAdapter
 * keeps its own filtered copy of the rows.
 */
public class AllImageListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Request code used by the re-request in the rationale dialog; onRequestPermissionsResult
     * handles only results carrying this code.
     */
    private static final int REQUEST_PERMISSION_CODE = 100;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.addImage)
    ImageView addImage;
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, which calls unbind with no null check and
     * so relies on onCreateView having run.
     */
    Unbinder unbinder;
    private ArrayList<AssessmentImages> imgList;
    private String mParam2;
    /**
     * Used as the Firestore document id, and stays 0 when the fragment has no arguments.
     */
    private long assessmentRequestId;
    private ImageListAdapter imageListAdapter;
    private OnCloseBtnClickListener onCloseBtnClickListener;
    private Activity mAct;
    private SharedPreferences permissionStatus;
    private Data localDataObj;
    private FirebaseFirestore db;
    /**
     * Null when no Firestore id is stored or building the reference threw; updateRealTime then
     * only changes the local flag.
     */
    private DocumentReference testData;
    /**
     * Created on demand by showLoading and set back to null by dismissLoading, so each upload
     * builds a new dialog.
     */
    private ProgressDialog progressDialog;

    public AllImageListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param imgList1 images to show.
     * @param mParam2  assessment data.
     * @param id       assessment request id.
     * @return A new instance of fragment AllImageListFragment.
     */
    public static AllImageListFragment newInstance(ArrayList<AssessmentImages> imgList1, Data mParam2, long id) {
        AllImageListFragment fragment = new AllImageListFragment();
        Bundle args = new Bundle();
        // The list and the Data are stored as Serializable values, and onCreate reads them back
        // under the same three keys.
        args.putSerializable(ARG_PARAM1, imgList1);
        args.putSerializable(ARG_PARAM2, mParam2);
        args.putLong(ARG_PARAM3, id);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imgList and localDataObj stay null and assessmentRequestId stays 0;
        // setBodyUI then skips creating the adapter.
        if (getArguments() != null) {
            // This is an unchecked cast of whatever was stored under ARG_PARAM1.
            imgList = (ArrayList<AssessmentImages>) getArguments().getSerializable(ARG_PARAM1);
            localDataObj = (Data) getArguments().getSerializable(ARG_PARAM2);
            assessmentRequestId = getArguments().getLong(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_image_list, container, false);
        // Binding has to come before setBodyUI, because setBodyUI sets the adapter on
        // imageRecyclerView.
        unbinder = ButterKnife.bind(this, view);
        setBodyUI();
        return view;
    }

    private void setBodyUI() {
        // The later dialogs, toasts and permission calls all use mAct, so they depend on
        // onCreateView having run.
        mAct = getActivity();
        // connect to fireStore
        db = FirebaseFirestore.getInstance();
        FirebaseStorage.getInstance();
        String firestoreId = PreferenceHelper.getFirestoreId(mAct);
        if (firestoreId != null) {
            try {
                // For example, Firestore id "abc" and request id 42 give document 42 in collection
                // abc.
                testData = db.collection(firestoreId).document(String.valueOf(assessmentRequestId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // init interface close btn listener
        onCloseBtnClickListener = new OnCloseBtnClickListener() {
            @Override
            public void onClose(int position) {
                // position is the row index reported by ImageListAdapter; only localDataObj's list
                // changes here, then updateRealTime(0) writes it to Firestore with isSubmitted
                // reset to 0.
                localDataObj.getAssessmentImages().remove(position);
                updateRealTime(0);
            }

            @Override
            public void onUpdate(ArrayList<AssessmentImages> updatedImagesWithComment) {
            }
        };

        // When imgList is null no adapter is set here; the upload success handler creates one when
        // the first image is added.
        if (imgList != null) {
            imgList.size();
            imageListAdapter = new ImageListAdapter(imgList, mAct, onCloseBtnClickListener, false, "");
            imageRecyclerView.setAdapter(imageListAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                boolean allgranted = false;
                // A denied entry sets allgranted to false and stops the loop, and an empty result
                // array leaves it false. For example, [GRANTED, DENIED] sets it true, then false,
                // then breaks.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    takePhotoFromCamera();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mAct, RTPermissionHelper.permissionsRequired[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                    builder.setTitle(mAct.getResources().getString(R.string.need_multiple_permissions));
                    builder.setMessage(mAct.getResources().getString(R.string.add_notes_permissions_camera));
                    builder.setPositiveButton(mAct.getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(mAct, RTPermissionHelper.permissionsRequired,
                                    REQUEST_PERMISSION_CODE);
                        }
                    });
                    builder.setNegativeButton(mAct.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    // With no rationale due, takePhotoFromCamera still runs, and its own helper
                    // check decides whether the chooser opens.
                    takePhotoFromCamera();
                }

                break;
        }
    }

    private void takePhotoFromCamera() {
        permissionStatus = mAct.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // The chooser opens only when this helper call returns false; the last argument 0 is the
        // type value that EasyImage passes to the callbacks in onActivityResult.
        if (!new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(mAct)) {
            EasyImage.openChooserWithGallery(mAct, mAct.getResources().getString(R.string.mc_Select_photo), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to its chooser; picker errors have an
        // empty handler, so a failed pick shows no message.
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
     * The note is required: Save with empty text keeps the dialog open and shows a toast, and
     * Cancel drops the picked file without uploading it.
     */
    private void openAddNoteDialog(File imageFile) {

        final Dialog dialog = new Dialog(mAct);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch does not close it; only Save with text or
        // Cancel does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_note);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, and MATCH_PARENT
        // makes the dialog span the screen width.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        //initialize and set onclick listener
        EditText addNotes = dialog.findViewById(R.id.add_note_comment);
        Button save = (Button) dialog.findViewById(R.id.save_notes);
        Button cancel = (Button) dialog.findViewById(R.id.save_cancels);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(addNotes.getText().toString())) {
                    //upload image file
                    dialog.dismiss();
                    Utility.hideKeyboard(mAct);
                    uploadImageToServer(imageFile, addNotes.getText().toString());
                } else {
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.ail_Please_add_note), Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void uploadImageToServer(File imageFile, String comment) {
        // The loading dialog appears before compression starts, so it covers both the compression
        // and the network call.
        showLoading(mAct.getResources().getString(R.string.ail_Uploading_image));
        File file = imageFile;
        // For example, a file URI ending in photo.jpg gives the extension jpg, which is sent as
        // FileExt ".jpg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String fileName = file.getName();
        // Creating json object for the upload request
        byte[] data = Utility.toBytes(Utility.autocompressImage(Uri.fromFile(file).toString(), mAct));
        // The token is read as JSON from preferences under the key TOKEN_RESPONSE.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(mAct, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject postObject = new JsonObject();
        postObject.addProperty("FileName", fileName);
        postObject.addProperty("FileExt", "." + extension);
        postObject.add("FileData", new Gson().toJsonTree(data));
        postObject.addProperty("Description", "");

        // The loading dialog is already showing at this point. If the token or data is null, no
        // request starts; the dialog is dismissed and an error is shown.
        if (tokenResponse != null && data != null) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The header value is the token type, a space, then the access token, for example
            // "Bearer abc".
            Call<JsonObject> callProducts = apiService.apiCallWithHeader(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), "Api/GroundManager/Assessment/UploadImage", postObject);
            callProducts.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Dismissing first means that success, a server refusal and a caught exception
                    // all end with no spinner.
                    dismissLoading();
                    try {
                        Gson gson = new Gson();
                        // body() is null for a non-2xx reply. Gson then returns null, and the
                        // exception from getIsSuccess is caught below and shown as a toast.
                        ImageResponse resImageResponse = gson.fromJson(response.body(), ImageResponse.class);
                        if (resImageResponse.getIsSuccess()) {
                            ArrayList<AssessmentImages> newList;
                            // When localDataObj already has a list, newList is that same list, so
                            // add changes localDataObj directly; setAssessmentImages matters only
                            // when a new list was made.
                            if (localDataObj.getAssessmentImages() != null) {
                                newList = localDataObj.getAssessmentImages();
                            } else {
                                newList = new ArrayList<>();
                            }
                            AssessmentImages imagesObj = new AssessmentImages();
                            imagesObj.setComment(comment);
                            imagesObj.setFileUrl(resImageResponse.getData().getFileName());
                            newList.add(imagesObj);
                            localDataObj.setAssessmentImages(newList);
                            // If the fragment opened without imgList, the first image creates the
                            // adapter; otherwise only the new last item is appended, because the
                            // adapter holds its own list.
                            if (imageListAdapter == null) {
                                imageListAdapter = new ImageListAdapter(newList, mAct, onCloseBtnClickListener, false, "");
                                imageRecyclerView.setAdapter(imageListAdapter);
                            } else {
                                imageListAdapter.updateData(newList.get(newList.size() - 1));
                            }
                            // Writes the whole Data, including the new image, to Firestore and
                            // resets isSubmitted to 0.
                            updateRealTime(0);
                        } else {
                            // When the server reports no success, its message is shown and nothing
                            // local changes.
                            Toast.makeText(mAct, resImageResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mAct, mAct.getResources().getString(R.string.ail_Image_upload_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure shows the same upload-failed toast as a caught exception.
                    dismissLoading();
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.ail_Image_upload_failed), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dismissLoading();
            Toast.makeText(mAct, mAct.getResources().getString(R.string.ail_Image_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading(String msg) {
        // An open dialog is reused and only its message changes; back or an outside touch hides it
        // but does not cancel the request.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mAct, R.style.AppCompatAlertDialogStyle);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showLoading build a new dialog.
            progressDialog = null;
        }
    }

    private void updateRealTime(int isSubmitted) {
        // The flag is set before the null check, so localDataObj changes even when there is no
        // Firestore document.
        localDataObj.setIsSubmitted(isSubmitted);
        if (testData == null) {
            return;
        }
        // set replaces the whole document with the serialized Data, and both listeners are empty,
        // so the user is never told whether the write succeeded.
        testData.set(localDataObj)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    @OnClick({R.id.addImage, R.id.backBtn})
    public void onViewClicked(View view) {
        // The generated binding sends clicks from both views to this one handler, and the view id
        // picks the action.
        switch (view.getId()) {
            case R.id.addImage:
                takePhotoFromCamera();
                break;
            case R.id.backBtn:
                mAct.onBackPressed();
                break;
        }
    }
}
