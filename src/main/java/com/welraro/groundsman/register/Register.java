/*
 * Collects a new user's name, email, password, phone number and an optional camera photo, and
 * posts them as one JSON body to the registration endpoint. Clicks on the bound views all arrive
 * in onViewClicked, which finishes the screen, starts the camera flow, hides the keyboard, or runs
 * isValid and then callRegisterApi. The camera result fills byteArrayOfImage, which
 * callRegisterApi reads later, so a photo is only sent if it was taken before the submit. The
 * server reply comes back through onSuccess or onError, and a successful registration leads to the
 * login screen.
 */
package com.welraro.groundsman.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.BaseActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

import java.io.ByteArrayOutputStream;

public class Register extends BaseActivity implements ApiCallbacks {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.register_image)
    ImageView registerImage;
    @BindView(R.id.first_name)
    EditText firstName;
    @BindView(R.id.last_name)
    EditText lastName;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.mobile_num)
    EditText mobileNum;
    @BindView(R.id.register)
    Button registers;
    @BindView(R.id.register_layout)
    LinearLayout registerLayout;
    /**
     * Holds this activity and is set in onCreate. The other methods use it for dialogs, resources
     * and casts to BaseActivity, so it must be assigned before any click handler runs.
     */
    private Activity context;
    /**
     * CAMERA is the request code passed to startActivityForResult and matched again in
     * onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * JPEG bytes of the last captured photo. It stays null until a capture succeeds, and while it
     * is null the request carries a JSON null avatar.
     */
    private byte[] byteArrayOfImage;
    private SharedPreferences permissionStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Binding must follow setContentView so that the views exist; the annotated fields stay
        // null until this call.
        ButterKnife.bind(this);
        context=this;
        // The back button is made visible here, and its click finishes the activity.
        backBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the request from each field's text exactly as typed, with no trimming, so leading or
     * trailing spaces are sent as entered. It relies on isValid having checked emptiness and email
     * format first.
     */
    private void callRegisterApi(){
        TokenResponse tokenResponse= PreferenceHelper.getPreferenceObjectJson(context,"TOKEN_RESPONSE",TokenResponse.class);
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("FirstName",firstName.getText().toString());
        jsonObject.addProperty("LastName",lastName.getText().toString());
        jsonObject.addProperty("Email",email.getText().toString());
        jsonObject.addProperty("Password",password.getText().toString());
        // Gson turns the byte array into a JSON array of numbers, one per byte: bytes {1, 2, 3}
        // become [1,2,3], and a null array becomes JSON null.
        jsonObject.add("Avatar",new Gson().toJsonTree(byteArrayOfImage));
        jsonObject.addProperty("PhoneNumber",mobileNum.getText().toString());
        // UserId, GroundsManagerId and AvatarUrl are sent as fixed literal strings and are not
        // taken from the form.
        jsonObject.addProperty("UserId","1");
        jsonObject.addProperty("GroundsManagerId","2");
        jsonObject.addProperty("AvatarUrl","Mark");
        // Passes this activity as the ApiCallbacks receiver, so the reply lands in onSuccess or
        // onError below.
        WebServiceCaller.CallWebApi(jsonObject,"Api/GroundManager/Registration",(BaseActivity)context,this);
    }

    @Override
    public void onSuccess(JsonObject data, String fromApi) {
        // The whole reply is mapped to RegisterResponse, and only its success flag decides the
        // branch. When the flag is false, the server's Message text is shown instead.
        if(new Gson().fromJson(data, RegisterResponse.class).getIsSuccess()){
            new AlertDialog.Builder(context)
                    .setTitle("Welraro")
                    .setMessage("Registration successful! You will receive an account verification mail on your registered email address. Please check your email, click on link to verify and then login app to access your account.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // Finishing first and then opening LoginActivity through the BaseActivity
                        // helper leaves the login screen in front, with this form gone from the
                        // back stack.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            ((BaseActivity)context).goOtherActivityFinish(context, LoginActivity.class);
                        }
                    }).show();
        }else{
            // Message is read from the raw reply rather than from the parsed RegisterResponse.
            Snackbar.make(registerLayout , data.get("Message").getAsString(),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(JsonObject data , String fromApi){
        // JsonObject.get returns null for an absent key, so a reply without Message, or a null
        // reply, throws here. The catch prints the exception and shows nothing, so the screen does
        // not crash.
        try{
            Snackbar.make(registerLayout , data.get("Message").getAsString(),
                    Snackbar.LENGTH_LONG).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all four bound views, and the switch picks the action by the clicked
     * view's id.
     */
    @OnClick({R.id.backBtn, R.id.register_image, R.id.register_layout, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.register_image:
                openCamera();
                break;
            // Tapping the background layout hides the soft keyboard.
            case R.id.register_layout:
                Utility.hideKeyboard(context);
                break;
            case R.id.register:
                // Registration is sent only when every check in isValid passes; otherwise isValid
                // has already shown the reason.
                if(isValid())
                    callRegisterApi();
                break;
        }
    }

    /**
     * Asks RTPermissionHelper about camera and library permission, and launches the camera right
     * away only when that call returns false. onRequestPermissionsResult also launches it for
     * request code 100.
     */
    private void openCamera() {
        permissionStatus = context.getSharedPreferences("permissionStatus", MODE_PRIVATE);
        boolean checkpermission = new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(context);
        if (!checkpermission) {
            takePhotoFromCamera();
        }
    }

    private void takePhotoFromCamera(){
        // Because no EXTRA_OUTPUT is given, the camera app returns a small bitmap in the result's
        // "data" extra, which onActivityResult reads.
        Intent cameraIntent = new  Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Started through context, which is this activity, so the result returns to
        // onActivityResult with code CAMERA.
        context.startActivityForResult(cameraIntent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns before the intent is touched, so any earlier preview and
        // byteArrayOfImage stay as they were.
        if(resultCode == RESULT_CANCELED)
            return;
        if (requestCode == CAMERA) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 50 keeps the uploaded array small, while the preview shows the
            // uncompressed bitmap.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            byteArrayOfImage = bytes.toByteArray();
            registerImage.setImageBitmap(thumbnail);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 100 is the request code this screen handles for the camera and library permissions.
        if (requestCode == 100) {
            // allgranted ends true only if every entry is PERMISSION_GRANTED. For example,
            // [GRANTED, GRANTED] gives true, while [GRANTED, DENIED] sets false and breaks. An
            // empty array, as Android returns after an interrupted request, leaves it false.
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
                takePhotoFromCamera();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, RTPermissionHelper.permissionsRequired[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("Need Permissions for Camera!");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions((Activity) context, RTPermissionHelper.permissionsRequired, 100);

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                ((BaseActivity) context).showSnackBar("Unable to get permission!");
                takePhotoFromCamera();
            }
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, so only one snackbar
     * shows. For example, with an empty first name and a malformed email, only the first-name
     * message appears. Email is tested for emptiness before format so that each case gets its own
     * message, while password and phone number are only tested for being non-empty.
     */
    private boolean isValid(){
        if(TextUtils.isEmpty(firstName.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.profile_first_name_valid),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else if(TextUtils.isEmpty(lastName.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.profile_last_name_valid),
                    Snackbar.LENGTH_LONG).show();
            return false;

        } else if(TextUtils.isEmpty(email.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.profile_email_valid),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else if(!Utility.isValidEmail(email.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.email_format),
                    Snackbar.LENGTH_LONG).show();
            return false;
        }else if(TextUtils.isEmpty(password.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.password_validation),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else if(TextUtils.isEmpty(mobileNum.getText().toString())){
            Snackbar.make(registerLayout , context.getResources().getString(R.string.profile_mobile_valid),
                    Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }

    }
}
