/*
 * Collects the details of a new sports venue in a form and posts them to the ground-manager API,
 * along with an optional uploaded image and a location chosen on a map. On creation it fills the
 * hemisphere spinner locally and loads the construction-type and country spinners from two
 * authorized calls. The spinner listeners store the chosen ids in string fields. Picking a place
 * stores latitude and longitude and reverse-geocodes them to prefill address, city and country.
 * Picking an image compresses it off the main thread and uploads its bytes, and the server's file
 * name is later sent as ImageUrl. Submit runs a chain of checks before sending, and both posts
 * report back through onSuccess and onError, told apart by URL.
 */
package com.welraro.groundsman.add_venue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.country.CountryResponse;
import com.welraro.groundsman.extra_work.get_construction_type.GetConstResponse;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.rtchagas.pingplacepicker.PingPlacePicker;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiCallbacks so WebServiceCaller can route both the upload and add-venue replies to
 * onSuccess and onError, with the endpoint path passed as url_type.
 */
public class AddVenueActivity extends HelperActivity implements ApiCallbacks {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.header_text)
    TextViewRobotoMedium headerText;
    @BindView(R.id.header_icon)
    ImageView headerIcon;
    @BindView(R.id.leftBtn)
    ImageView leftBtn;
    @BindView(R.id.edit)
    TextViewRobotoRegular edit;
    @BindView(R.id.parent_header)
    RelativeLayout parentHeader;
    @BindView(R.id.drawer_menu)
    RelativeLayout drawerMenu;
    /**
     * Holds only the dialog opened by showLoading while an image is prepared and uploaded;
     * dismissLoading closes it.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.venue_name)
    EditTextRobotoRegular venueName;
    @BindView(R.id.field_size)
    EditTextRobotoRegular fieldSize;
    @BindView(R.id.capacity)
    EditTextRobotoRegular capacity;
    @BindView(R.id.construction_type)
    AppCompatSpinner constructionType;
    @BindView(R.id.type_of_sport)
    EditTextRobotoRegular typeOfSport;
    @BindView(R.id.contractor_renovation)
    EditTextRobotoRegular contractorRenovation;
    @BindView(R.id.description)
    EditTextRobotoRegular description;
    @BindView(R.id.city_name)
    EditTextRobotoRegular cityName;
    @BindView(R.id.address)
    EditTextRobotoRegular address;
    @BindView(R.id.add_venue_layout)
    LinearLayout addVenueLayout;
    @BindView(R.id.country)
    AppCompatSpinner country;
    @BindView(R.id.hemisphere)
    AppCompatSpinner hemisphere;
    @BindView(R.id.add_notes)
    ImageView addNotes;
    @BindView(R.id.submit)
    ButtonRegular submit;
    /**
     * Countries from the last successful country-list call; it stays empty until then, and
     * getAddress skips country matching while it is empty.
     */
    List<CountryResponse.Datum> listCountry = new ArrayList<>();
    @BindView(R.id.tvlocation)
    RelativeLayout tvlocation;
    private SharedPreferences permissionStatus;
    private static final int PLACE_PICKER_REQUEST = 999;
    @BindView(R.id.upload_doc)
    Button upload_doc;
    private String filename = "";
    private String fileExtension = "";
    /**
     * An empty string means nothing has been chosen yet, and isValid checks each for emptiness
     * before submit. The spinner listeners set them, and getAddress also sets countryId.
     */
    String constructionTypeId = "", countryId = "", hemisphereName = "";
    /**
     * Server-side file name returned by the document upload; it stays null until an upload
     * succeeds, and Gson's addProperty then stores ImageUrl as JSON null.
     */
    private String fileNameAfterUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_venue_layout);
        // Binding must come before any use of the annotated views below, or they would all be
        // null.
        ButterKnife.bind(this);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hemisphere choices are fixed local strings, so unlike the other two spinners this one
        // needs no network call; the value stored is the displayed text, not an id.
        final String[] hemispere = new String[]{getResources().getString(R.string.Northern), getResources().getString(R.string.Southern)};
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, R.layout.spinner_layout, hemispere);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hemisphere.setAdapter(adp1);
        hemisphere.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter selects the first entry and the spinner reports it here, so
                // hemisphereName normally holds the Northern text before the user touches the
                // list.
                hemisphereName = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both lists load asynchronously; until they arrive the spinners are empty and the
        // matching ids stay empty, which makes isValid refuse submission.
        callConstructionActionApi();
        callCountryApi();
    }

    /*construction follow actions api*/

    private void callConstructionActionApi() {
        // The token is kept as JSON under TOKEN_RESPONSE; without it no request is sent and the
        // construction spinner stays empty.
        TokenResponse tokenObject = PreferenceHelper.getPreferenceObjectJson(this, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenObject != null) {
            // The header value joins type and token with one space, for example type Bearer and
            // token abc123 give "Bearer abc123".
            ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader("Api/GroundManager/GetConstructionTypesList", tokenObject.getTokenType() + " " + tokenObject.getAccessToken()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // On a non-2xx reply body() is null and Gson returns null for a null tree, so
                    // the guard below also covers failed HTTP status codes.
                    GetConstResponse responselist = new Gson().fromJson(response.body(), GetConstResponse.class);
                    if (responselist == null || responselist.getData() == null) {
                        return;
                    }
                    ArrayAdapter<GetConstResponse.Datum> adp1 = new ArrayAdapter<GetConstResponse.Datum>(AddVenueActivity.this, R.layout.spinner_layout, responselist.getData());
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constructionType.setAdapter(adp1);
                    constructionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only the id of the selected entry is kept, converted to text because
                            // the form sends it as a string.
                            constructionTypeId = ((GetConstResponse.Datum) parent.getItemAtPosition(position)).getId().toString();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                // A failed call leaves the spinner empty and constructionTypeId empty, so the
                // construction-type check in isValid blocks submission.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds the add-venue JSON from trimmed text fields, the spinner-derived ids and the picked
     * coordinates, then posts it with the stored token; the reply arrives in onSuccess or onError
     * with this path as url_type. Only isValid calls it, after every check passes.
     */
    private void callAddVenueApi() {
        showProgress();
        TokenResponse tokenObject = PreferenceHelper.getPreferenceObjectJson(this, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject parameter = new JsonObject();
        parameter.addProperty("VenueName", venueName.getText().toString().trim());
        parameter.addProperty("FieldSize", fieldSize.getText().toString().trim());
        parameter.addProperty("Capacity", capacity.getText().toString());
        parameter.addProperty("TypeofConstruction", constructionTypeId);
        parameter.addProperty("TypeofSport", typeOfSport.getText().toString().trim());
        parameter.addProperty("ContractorUsedForRenovations", contractorRenovation.getText().toString().trim());
        parameter.addProperty("Description", description.getText().toString().trim());
        // Latitude and Longitude go as JSON numbers, not strings, taken from the last place
        // picked.
        parameter.addProperty("Latitude", latitude);
        parameter.addProperty("Longitude", longitude);
        parameter.addProperty("CompleteAddress", address.getText().toString().trim());
        parameter.addProperty("CountryID", countryId);
        parameter.addProperty("City", cityName.getText().toString().trim());
        parameter.addProperty("Hemisphere", hemisphereName);
        parameter.addProperty("ImageUrl", fileNameAfterUpload);
        // The last two arguments are this activity, once as context and once as the ApiCallbacks
        // receiver.
        if (tokenObject != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenObject.getTokenType() + " " + tokenObject.getAccessToken(), parameter, "Api/GroundManager/AddVenue", this, this);

    }

    /**
     * Same pattern as the construction call, but it also keeps the list in listCountry so
     * getAddress can later match a geocoded country name to a spinner position.
     */
    private void callCountryApi() {
        TokenResponse tokenObject = PreferenceHelper.getPreferenceObjectJson(this, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenObject != null) {
            ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader("Api/GroundManager/GetCountryList", tokenObject.getTokenType() + " " + tokenObject.getAccessToken()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    CountryResponse responselist = new Gson().fromJson(response.body(), CountryResponse.class);
                    if (responselist == null || responselist.getData() == null) {
                        return;
                    }
                    listCountry = responselist.getData();
                    ArrayAdapter<CountryResponse.Datum> adp1 = new ArrayAdapter<CountryResponse.Datum>(AddVenueActivity.this, R.layout.spinner_layout, listCountry);
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    country.setAdapter(adp1);
                    country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The country id is already a string, unlike the construction id, so
                            // it is stored as is.
                            countryId = ((CountryResponse.Datum) parent.getItemAtPosition(position)).getId();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Returns the index of the first country whose name matches myString ignoring case, or 0 when
     * none matches or the list is empty. For example, names India and Kenya with the string
     * "kenya" give 1, while "Peru" gives 0 and so selects the first country. A null myString never
     * matches, because equalsIgnoreCase returns false for null.
     */
    private int selectSpinnerValue(List<CountryResponse.Datum> modelists, String myString) {
        int index = 0;
        for (int i = 0; i < modelists.size(); i++) {
            if (modelists.get(i).getCountryName().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * ButterKnife routes the three clickable views here: submit validates and may send, tvlocation
     * opens the map picker, and upload_doc starts the image flow.
     */
    @OnClick({R.id.submit, R.id.tvlocation, R.id.upload_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                isValid();
                break;
            case R.id.tvlocation:
                showPlacePicker();
                break;
            case R.id.upload_doc:
                getImageForProfile();
                break;
        }
    }

    /**
     * The picker's result arrives in onActivityResult under REQUEST_PLACE_PICKER.
     */
    private void showPlacePicker() {
        PingPlacePicker.IntentBuilder builder = new PingPlacePicker.IntentBuilder();
        builder.setAndroidApiKey("YOUR_GOOGLE_API_KEY")
                .setMapsApiKey("YOUR_GOOGLE_API_KEY");

        // Any failure to build or launch the picker intent is swallowed, so the tap then does
        // nothing.
        try {
            Intent placeIntent = builder.build(this);
            startActivityForResult(placeIntent, REQUEST_PLACE_PICKER);
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the photo chooser directly only when the permission helper returns false; otherwise
     * this method opens no chooser.
     */
    private void getImageForProfile() {
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        RTPermissionHelper permissionHelper = new RTPermissionHelper();
        if (!permissionHelper.getPermissionAllowedForCameraAndLibrary(AddVenueActivity.this)) {
            showPictureDialog();
        }
    }

    private void showPictureDialog() {
        // EasyImage offers camera and gallery in one chooser, and its result comes back through
        // onActivityResult and EasyImage.handleActivityResult. The 0 is the type value passed back
        // to its callbacks.
        EasyImage.openChooserWithGallery(AddVenueActivity.this, "Select Photo", 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 100 is handled, which is the code the rationale dialog below asks
        // again with.
        switch (requestCode) {
            case 100: {
                boolean flag = true;
                // An empty result array, which Android gives when the request is interrupted,
                // counts as denied, and so does any single denied permission.
                if (grantResults.length <= 0) {
                    flag = false;
                } else {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (flag) {
                    showPictureDialog();
                } else {
                    // Only the first required permission decides whether a rationale is shown; if
                    // the system still allows explaining it, the user gets a dialog whose Grant
                    // button requests again with code 100.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, RTPermissionHelper.permissionsRequired[0])) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.need_multiple_permissions));
                        builder.setMessage(getResources().getString(R.string.permissions_for_camera_and_gallery));
                        builder.setPositiveButton(getResources().getString(R.string.grant), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(AddVenueActivity.this, RTPermissionHelper.permissionsRequired, 100);
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        // When no rationale may be shown, the user is told permission could not be
                        // obtained, yet the chooser is still opened.
                        Toast.makeText(this, getResources().getString(R.string.unable_to_get_permission), Toast.LENGTH_LONG).show();
                        showPictureDialog();
                    }
                }
            }
        }
    }

    /**
     * Request code the place picker is started with and checked against in onActivityResult.
     */
    private static final int REQUEST_PLACE_PICKER = 1002;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Both handlers below see every result: the place branch filters by request code and
        // result, while EasyImage.handleActivityResult is given every result and decides itself
        // which belong to it.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PLACE_PICKER && resultCode == RESULT_OK) {
            final Place place = PingPlacePicker.getPlace(data);
            if (place != null) {
                Log.i("TAG Add Venu Activity", "Place: " + place.getName() + ", " + place.getId());

                String toastMsg = String.format("Place: %s", place.getName());

                String attr = String.format("Place: %s", place.getAddress());
                // The coordinates go into fields that isValid checks and callAddVenueApi sends,
                // then they are geocoded to prefill the text fields.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                getAddress(latitude, longitude);
            }
        }


        EasyImage.handleActivityResult(requestCode, resultCode, data, AddVenueActivity.this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                final File file = imageFile;
                try {
                    // The loading dialog appears before the background work and is closed in
                    // onSuccess or onError of the upload.
                    showLoading(getString(R.string.vn_wait));
                    try {
                        // The extension is taken from the file URI, for example a file named
                        // IMG_1.jpg gives extension jpg and filename IMG_1.jpg; if this throws,
                        // png and the current time in milliseconds are used instead.
                        String pathOfImage = Uri.fromFile(file).toString();
                        fileExtension = MimeTypeMap.getFileExtensionFromUrl(pathOfImage);
                        filename = file.getName();
                    } catch (Exception ie) {
                        ie.printStackTrace();
                        fileExtension = "png";
                        filename = System.currentTimeMillis() + "";
                    }
                    // Decoding and compressing the image runs in doInBackground off the main
                    // thread; onPostExecute then runs on the main thread and hands the bitmap to
                    // Tiny for a second compression to file.
                    new AsyncTask<Bitmap, Void, Bitmap>() {
                        @Override
                        protected void onPreExecute() {
                        }

                        @Override
                        protected Bitmap doInBackground(Bitmap... arg0) {
                            return Utility.autocompressImage(Uri.fromFile(file).toString(), AddVenueActivity.this);
                        }

                        protected void onPostExecute(final Bitmap bitmap) {
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            Tiny.getInstance().source(bitmap).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                                @Override
                                public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                    // The bitmap delivered by Tiny is converted to bytes, and only
                                    // a non-null array triggers the upload, with the filename and
                                    // extension captured earlier.
                                    byteArrayOfImage = Utility.toBytes(bitmap);
                                    if (byteArrayOfImage != null) {
                                        callApiForUploadDocumentBytes(byteArrayOfImage, filename, fileExtension);
                                    }

                                }

                            });
                        }
                    }.execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown while setting up the work close the loading dialog here.
                    dismissLoading();
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

        });

    }

    /**
     * Last compressed image bytes, written in the Tiny callback and passed straight to the upload
     * call.
     */
    private byte[] byteArrayOfImage;

    /**
     * Checks fields in a fixed order and shows a Snackbar for only the first problem found, so the
     * user fixes one field at a time; callAddVenueApi runs only when every check passes. Text
     * fields are checked after trimming, so input made only of whitespace counts as empty.
     */
    private void isValid() {


        if (venueName.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_venue_name), Snackbar.LENGTH_LONG).show();
        } else if (fieldSize.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_field_size), Snackbar.LENGTH_LONG).show();
        } else if (capacity.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_capacity_value), Snackbar.LENGTH_LONG).show();

        } else if (constructionTypeId.isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.select_construction_type), Snackbar.LENGTH_LONG).show();
        } else if (typeOfSport.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_sport_type), Snackbar.LENGTH_LONG).show();
        } else if (contractorRenovation.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_contractor_info), Snackbar.LENGTH_LONG).show();
        } else if (description.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_description), Snackbar.LENGTH_LONG).show();
        } else if (cityName.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_city_name), Snackbar.LENGTH_LONG).show();
        } else if (address.getText().toString().trim().isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.enter_address), Snackbar.LENGTH_LONG).show();
        } else if (countryId.isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.select_country), Snackbar.LENGTH_LONG).show();
        } else if (hemisphereName.isEmpty()) {
            Snackbar.make(addVenueLayout, getResources().getString(R.string.select_hemisphere), Snackbar.LENGTH_LONG).show();
        } else if (latitude == 0.0 || longitude == 0.0) {
            // Unset coordinate fields default to 0.0, so a zero in either is taken to mean no
            // place has been picked.
            Snackbar.make(addVenueLayout, getResources().getString(R.string.select_location), Snackbar.LENGTH_LONG).show();
        } else {
            callAddVenueApi();
        }
    }

    /**
     * Sends the image as a JSON body: FileName, FileExt with a leading dot (jpg becomes .jpg), an
     * empty Description, and FileData as Gson's serialization of the byte array, which is a JSON
     * array of numbers. The reply returns through onSuccess or onError under the UploadDocBytes
     * path.
     */
    private void callApiForUploadDocumentBytes(byte[] byteArrayOfImage, String filename, String fileExtension) {
        TokenResponse tokenObject = PreferenceHelper.getPreferenceObjectJson(this, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", filename);
        jsonObject.addProperty("FileExt", "." + fileExtension);
        jsonObject.add("FileData", new Gson().toJsonTree(byteArrayOfImage));
        jsonObject.addProperty("Description", "");
        if (tokenObject != null)
            WebServiceCaller.callWebApiWithAuthHeaderL(tokenObject.getTokenType() + " " + tokenObject.getAccessToken(), jsonObject, "Api/GroundManager/Venue/UploadDocBytes", this, this);
    }

    /**
     * Reverse-geocodes one result for the picked coordinates and overwrites address, city and,
     * when the country list has loaded, the country selection. An IOException from the geocoder,
     * such as an unavailable service, is logged and leaves the fields unchanged.
     */
    public void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            // No address known for the picked location
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address obj = addresses.get(0);
            String add = obj.getAddressLine(0);
            address.setText(add);
            cityName.setText(obj.getLocality());
            if (listCountry.size() > 0) {
                int position = selectSpinnerValue(listCountry, obj.getCountryName());
                // countryId is set directly as well as through the spinner, so it is correct even
                // before the selection listener fires; a country name with no match selects index
                // 0.
                countryId = listCountry.get(position).getId();
                country.setSelection(position, true);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates of the last picked place; they stay 0.0 until a pick succeeds.
     */
    double latitude, longitude;

    @Override
    public void onSuccess(JsonObject response, String url_type) {
        // The dialog from showLoading is closed on every reply, including an add-venue reply that
        // never opened it, because dismissLoading checks that a dialog is showing.
        dismissLoading();
        Gson gson = new Gson();
        // The endpoint path picks the branch; neither path contains the other, so the order of the
        // checks does not matter.
        if (url_type.contains("Api/GroundManager/AddVenue")) {
            // The key of the success flag comes from a string resource; if the flag is false,
            // nothing is shown here.
            Boolean isSuccess = response.get(getResources().getString(R.string.add_venue_IsSuccess)).getAsBoolean();
            if (isSuccess) {
                // Closing the success dialog with OK finishes the activity.
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.add_venue_title_welraro)).setMessage(getResources().getString(R.string.venue_successfully_added)).setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            }
        } else if (url_type.contains("Api/GroundManager/Venue/UploadDocBytes")) {
            VenueUploadDocsResponse getConstructionTypeResponse = gson.fromJson(response, VenueUploadDocsResponse.class);
            boolean isSuccess = getConstructionTypeResponse.getIsSuccess();
            if (isSuccess) {
                Snackbar.make(addVenueLayout, getConstructionTypeResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                upload_doc.setText(getResources().getString(R.string.document_attached));
                // The stored server file name is what callAddVenueApi later sends as ImageUrl; a
                // repeated upload replaces it.
                fileNameAfterUpload = getConstructionTypeResponse.getData().getFileName();
            } else {
                Snackbar.make(addVenueLayout, getConstructionTypeResponse.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(JsonObject response, String url_type) {
        // A missing Message key or a null response throws inside the try and is only logged, so
        // the user then sees no Snackbar.
        try {
            dismissLoading();
            String msg = response.get("Message").getAsString();
            Snackbar.make(addVenueLayout, msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            e.printStackTrace();
        }
    }

    private void showLoading(String msg) {
        // Each call creates a new dialog and replaces the reference, so dismissLoading closes only
        // the latest one; the user may cancel it with back or a touch outside.
        progressDialog = new ProgressDialog(AddVenueActivity.this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    private void dismissLoading() {
        // The checks make this do nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
