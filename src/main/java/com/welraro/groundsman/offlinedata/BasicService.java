/*
 * Uploads assessments that were completed offline and are still held in the local database, one
 * independent network chain per stored test condition. onStartCommand starts a single background
 * thread that reads the completed test conditions. Each condition is then posted to AddCondition.
 * The saved venue info is posted to SaveVenueInfo under the request id the server returned. The
 * assessment's images go to UploadImage, and the assessment is written to Firestore. Submit is
 * called last, and the local rows are flagged as uploaded. Every step starts only from the success
 * callback of the one before, so a failure anywhere ends that condition's chain silently and its
 * rows stay for a later start.
 */
package com.welraro.groundsman.offlinedata;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.welraro.groundsman.MyApplication;
import com.welraro.groundsman.database.DataBaseHelper;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.SaveAssessmentQueryImplementation;
import com.welraro.groundsman.database.SaveVenueQueryImplementation;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.assessment.AssessmentInfoDb;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.extra_work.venue_detailed.AddConditionResponse;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.WeatherData;
import com.welraro.groundsman.self_assessment.model.ImageResponse;
import com.welraro.groundsman.self_assessment.model.saveVenue.Lighting;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;
import com.welraro.groundsman.self_assessment.model.saveVenue.ShareTest;
import com.welraro.groundsman.self_assessment.model.saveVenue.UnderSoilHeating;
import com.welraro.groundsman.self_assessment.model.saveVenue.Usage;
import com.welraro.groundsman.self_assessment.model.saveVenue.Users;
import com.welraro.groundsman.self_assessment.model.savedRes.Data;
import com.welraro.groundsman.self_assessment.model.savedRes.SavedVenue;
import com.welraro.groundsman.self_assessment.model.submitAssessment.SubmitAssesmentResponse;
import com.welraro.groundsman.self_assessment.model.weather.WeatherResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import java.io.File;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started service only. Nothing here binds to it, and all its work hangs off the single thread
 * started in callAsynRun.
 */
public class BasicService extends Service {
    private static String TAG = "AutoStartBgService";
    private DataBaseHelper dbHelper;
    /**
     * Stays set once started and is never cleared, so repeated onStartCommand calls on the same
     * service instance start the sync only once.
     */
    private Thread thread;
    private int[] imageCount;

    /**
     * Only logs. The database helper and all sync state are set up later, when the sync thread
     * runs.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate called");
    }

    /**
     * Guards on the thread field so a second start command arriving while this instance lives does
     * not launch a parallel sync.
     */
    private void callAsynRun() {
        if (thread == null) {
            thread = new Thread(new Runnable() {
                public void run() {
                    synchronized (this) {
                        doAssessmentSyncTask();
                        Log.e("Dotsquares", "Sync");
                        // Runs as soon as doAssessmentSyncTask returns. Retrofit calls it has
                        // enqueued by then carry on through their own callbacks.
                        stopSelf();
                    }
                }
            });

            thread.start();
        }
    }

    private void doAssessmentSyncTask() {
        dbHelper = DataBaseHelper.getInstance();
        // Failure of this read is ignored, so nothing is sent and the service just stops.
        new TestConditionQueryImplementation().readAllCompletedTestCondition(new QueryResponse<List<TestCondition>>() {
            @Override
            public void onSuccess(List<TestCondition> data) {
                // Conditions are processed in list order, but each call below only enqueues a
                // request, so replies and the later steps for different conditions can interleave
                // in any order. The index is carried through every step.
                imageCount = new int[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    TestCondition testCondition = data.get(i);
                    callAddConditionApi(testCondition, i);
                }
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    private void callAddConditionApi(TestCondition testCondition, int position) {
        // The token is read from preferences on each request. Without one the chain ends before
        // any network call, leaving the condition unsent.
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(MyApplication.context, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("VenueId", testCondition.getVenueId());
        jsonObject.addProperty("SurfaceConditionName", testCondition.getSurfaceConditionName());
        jsonObject.addProperty("SurfaceTemperature", testCondition.getSurfaceTemperature());
        // Signature data goes in as a nested JSON tree built by Gson, not as a string property.
        jsonObject.add("SignatureData", new Gson().toJsonTree(testCondition.getSignatureData()));
        jsonObject.addProperty("Date", testCondition.getDate());
        jsonObject.addProperty("AssessmentTypeId", testCondition.getAssessmentTypeId());

        // The authorization header value is the token type and the access token joined by one
        // space, for example "Bearer abc123".
        String bearerToken = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
        ApiClient.getClient().create(ApiInterface.class).apiCallWithHeader(bearerToken, "Api/GroundManager/Assessment/AddCondition", jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // For a non-2xx reply the body is null and Gson returns null here, so the call
                // below throws and is caught at the end of this method.
                AddConditionResponse addConditionResponse = new Gson().fromJson(response.body(), AddConditionResponse.class);
                try {
                    // The local rows are flagged as uploaded once Submit succeeds (step 5). On a
                    // false result or a failure on the way the rows stay unflagged for the next pass.
                    if (addConditionResponse.getIsSuccess()) {
                                // Venue info is looked up by the local test condition id, not by
                                // the venue id, so each condition finds the venue record saved
                                // with it.
                                new SaveVenueQueryImplementation().readCompletedSaveVenueInfo(testCondition.getId(), new QueryResponse<VenueInfoDb>() {
                                    @Override
                                    public void onSuccess(VenueInfoDb data) {
                                        // The response data carries the AssessmentRequestId the
                                        // server created for this condition, which every later
                                        // step depends on.
                                        callSaveVenueApi(data, addConditionResponse.getData(), testCondition.getVenueId(), testCondition, position);
                                    }

                                    @Override
                                    public void onFailure(String err) {
                                        Log.e(TAG, "Failed to read completed save venue");
                                    }
                                });
                    } else {
                        Log.e(TAG, "Failed in save test condition in API " + addConditionResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is not retried here. The condition remains unflagged in the
            // database.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the stored venue data section by section and stamps each section with the new
     * server request id. Lighting, under-soil heating, usage and share test all receive the same
     * id. The share test always gets an empty user list.
     */
    private void callSaveVenueApi(VenueInfoDb venueInfoDb, AddConditionResponse.Data data, String venueId, TestCondition testCondition, int position) {
        long assessmentRequestId = data.getAssessmentRequestId();
        SaveVenue oldVenueData = venueInfoDb.getDbSaveVenue();
        Lighting lighting = new Lighting(oldVenueData.getLighting().getBulbModelNumber(), oldVenueData.getLighting().getLightingHours(), oldVenueData.getLighting().getBulbWattage(), assessmentRequestId, oldVenueData.getLighting().getNumberOfRings(), oldVenueData.getLighting().getBulbType());
        UnderSoilHeating underSoilHeating = new UnderSoilHeating(oldVenueData.getUnderSoilHeating().getGroundTemprature(), oldVenueData.getUnderSoilHeating().getIsAirSystem(), assessmentRequestId, oldVenueData.getUnderSoilHeating().getNumberOfDaysLastTests(), oldVenueData.getUnderSoilHeating().getAirSystemName());
        Usage usage = new Usage(oldVenueData.getUsage().getAccumulativeNumberFootball(), oldVenueData.getUsage().getHoursLastTestSince(), assessmentRequestId, oldVenueData.getUsage().getAccumulativeNumberRugby(), oldVenueData.getUsage().getNumberOfLastTests());
        ArrayList<Users> usersData = new ArrayList<>();
        ShareTest shareTest = new ShareTest(assessmentRequestId, usersData);
        SaveVenue saveVenue = new SaveVenue(usage, lighting, underSoilHeating, shareTest);

        String jsonString;
        // Only fields marked with Gson's Expose annotation and not transient are serialized, so
        // any other field in the venue models is left out of the request.
        jsonString = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .create()
                .toJson(saveVenue);
        try {
            // Round-trips the Gson output through org.json before wrapping it as a UTF-8 JSON
            // request body. A JSONException here ends the chain in the catch at the bottom.
            JSONObject jObject = new JSONObject(jsonString);
            RequestBody bodyNewCondition;
            bodyNewCondition = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jObject.toString());
            TokenResponse tokenResponse1 = PreferenceHelper.getPreferenceObjectJson(MyApplication.context, "TOKEN_RESPONSE", TokenResponse.class);
            // The token is read again from preferences at send time rather than reused from the
            // AddCondition step.
            String bearerToken = tokenResponse1.getTokenType() + " " + tokenResponse1.getAccessToken();
            ApiClient.getClient().create(ApiInterface.class).apiCallWithHeaderCaps(bearerToken, "Api/GroundManager/Assessment/SaveVenueInfo", bodyNewCondition).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        SavedVenue savedVenue = new Gson().fromJson(response.body(), SavedVenue.class);
                        // The SaveVenueInfo response, not the AddCondition one, supplies the
                        // request id later stored in the Firestore document and sent to Submit.
                        if (savedVenue.getIsSuccess() == true) {
                                    String firestoreID = PreferenceHelper.getFirestoreId(MyApplication.context);
                                    // With no Firestore id the assessment is neither written to
                                    // Firestore nor submitted.
                                    if (firestoreID != null) {
                                        try {
                                            // The collection is named by the stored Firestore id
                                            // and the document by the AddCondition request id. A
                                            // request id of 512 gives the document "512" under
                                            // that collection.
                                            DocumentReference documentReference = Utility.getFireBaseDatabase().collection(firestoreID).document(String.valueOf(assessmentRequestId));
                                            // The venue record holds its test condition id as a
                                            // string, and it is parsed to a long here. A
                                            // non-numeric value throws and is caught just below.
                                            new SaveAssessmentQueryImplementation().readCompletedAssessment(Long.parseLong(venueInfoDb.getDbTestConditionId()), new QueryResponse<AssessmentInfoDb>() {
                                                @Override
                                                public void onSuccess(AssessmentInfoDb data) {
                                                    // Both start and end weather are overwritten with
                                                    // "NA" in all four fields, replacing whatever the
                                                    // stored assessment held, before anything is
                                                    // uploaded.
                                                    WeatherData weatherData = new WeatherData("NA", "NA", "NA", "NA");
                                                    data.getDbAssessmentData().setStartWeather(weatherData);
                                                    data.getDbAssessmentData().setEndWeather(new WeatherData("NA", "NA", "NA", "NA"));
                                                    ArrayList<AssessmentImages> imagesList = data.getDbAssessmentData().getAssessmentImages();
                                                    if (imagesList != null && imagesList.size() > 0) {
                                                        // Shared by all of this assessment's image callbacks
                                                        // as a success counter. It is created fresh for each
                                                        // assessment, so counts never mix between
                                                        // conditions.
                                                        ArrayList<Boolean> listAllImage = new ArrayList<>();
                                                        for (int i = 0; i < imagesList.size(); i++) {
                                                            uploadImageToServer(imagesList.get(i), data, i, imagesList.size(), documentReference, savedVenue.getData(), venueId, position, listAllImage);
                                                        }
                                                    } else {
                                                        // With no images, the assessment goes straight to
                                                        // Firestore.
                                                        updateRealTime(documentReference, data, savedVenue.getData(), venueId);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String err) {
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                        } else {
                            Log.e(TAG, "Failed in save venue in API " + savedVenue.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callWeatherApi(TestCondition testCondition, AssessmentInfoDb data) {
        String url = MyApplication.context.getString(com.welraro.groundsman.R.string.weather_url) + "?lat=" + testCondition.getVenueLat() + "&lon=" + testCondition.getVenueLng() + "&appid=YOUR_OPENWEATHERMAP_API_KEY";
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.apiCallWeather(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Gson gson = new Gson();
                try {
                    WeatherResponse weatherData = gson.fromJson(response.body(), WeatherResponse.class);
                    double dcmTemp = BigDecimal.valueOf((weatherData.getMain().getTemp().intValue() - 273.0)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    data.getDbAssessmentData().setStartWeather(new WeatherData(dcmTemp + " °C", weatherData.getMain().getHumidity() + "%", weatherData.getWind().getSpeed().intValue() * 3.6 + " km/hr", weatherData.getMain().getPressure() + ""));
                    data.getDbAssessmentData().setEndWeather(new WeatherData(dcmTemp + " °C", weatherData.getMain().getHumidity() + "%", weatherData.getWind().getSpeed().intValue() * 3.6 + " km/hr", weatherData.getMain().getPressure() + ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Compresses one stored image, uploads it and, on success, swaps its local path in the
     * assessment for the server file name. Only the upload that brings the success count up to
     * size continues the chain.
     */
    private void uploadImageToServer(AssessmentImages asset, AssessmentInfoDb data, int i, int size, DocumentReference documentReference, Data savedVenueData, String venueId, int position, ArrayList<Boolean> listLength) {
        File file = new File(asset.getFileUrl());
        // Derives the extension from the file URI, so a path ending in "pitch.jpg" yields "jpg",
        // sent below as ".jpg".
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String selectedFileName = file.getName();
        android.graphics.Bitmap compressedFile = Utility.autocompressImage(Uri.fromFile(file).toString(), MyApplication.context);
        byte[] bytes = Utility.toBytes(compressedFile);
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(MyApplication.context, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", selectedFileName);
        jsonObject.addProperty("FileExt", "." + fileExtension);
        // Gson writes the byte array as a JSON array of numbers, not as a Base64 string.
        jsonObject.add("FileData", new Gson().toJsonTree(bytes));
        jsonObject.addProperty("Description", "");

        // With no token or no bytes, no request is made, and the success count for this assessment
        // can no longer reach size, so no Firestore write or Submit follows.
        if (tokenResponse != null) {
            if (bytes != null) {
                String bearerToken = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
                ApiClient.getClient().create(ApiInterface.class).apiCallWithHeader(bearerToken, "Api/GroundManager/Assessment/UploadImage", jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            Log.e("ImagesRes", response.body().toString());
                            ImageResponse imageResponse = new Gson().fromJson(response.body(), ImageResponse.class);
                            if (imageResponse.getIsSuccess()) {
                                // Index i matches this image's position in the assessment's list,
                                // so the server name replaces exactly the local path that was
                                // uploaded.
                                data.getDbAssessmentData().getAssessmentImages().get(i).setFileUrl(imageResponse.getData().getFileName());
                                listLength.add(true);
                                // Push the assessment once every image has been uploaded
                                if (listLength.size() == size) {
                                    // With three images, the third success brings the list to size
                                    // 3 and triggers the write. If any upload fails, the count
                                    // stays short and the assessment is never written.
                                    updateRealTime(documentReference, data, savedVenueData, venueId);
                                }
                            } else {
                                Log.e(TAG, "Image upload Error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e(TAG, "Image upload failed. Please try again");
                    }
                });
            }
        }
    }

    /**
     * Fills in the request id from the SaveVenueInfo response and the logged-in user, then writes
     * the whole assessment object as the Firestore document, replacing any earlier content at that
     * path.
     */
    private void updateRealTime(DocumentReference documentReference, AssessmentInfoDb data, Data savedVenueData, String venueId) {
        com.welraro.groundsman.self_assessment.Data assessmentInfoDb = data.getDbAssessmentData();
        assessmentInfoDb.setAssessmentRequestId(savedVenueData.getCondition().getAssessmentRequestId());
        assessmentInfoDb.setSubmittedBy(Utility.getLoginUserId());
        documentReference.set(assessmentInfoDb).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Submit is reached only after the Firestore write succeeds. A failed write is
                // logged and the rows stay unflagged.
                callAssessmentSubmitApi(savedVenueData, venueId, data.getDbTestConditionId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Step 5. On success the local assessment, venue info and test condition rows are flagged as
     * uploaded, and the results of those updates are not checked.
     */
    private void callAssessmentSubmitApi(Data data, String venueId, long testconditionId) {

        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(MyApplication.context, "TOKEN_RESPONSE", TokenResponse.class);
        // Without a stored token the assessment is already in Firestore but not submitted, and
        // nothing is flagged.
        if (tokenResponse == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Request id and assessment type both come from the condition in the SaveVenueInfo
        // response. The venue id comes from the original test condition.
        jsonObject.addProperty("AssessmentRequestId", data.getCondition().getAssessmentRequestId());
        jsonObject.addProperty("AssessmentTypeId", data.getCondition().getAssessmentTypeId());
        jsonObject.addProperty("VenueId", venueId);
        String bearerToken = tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
        ApiClient.getClient().create(ApiInterface.class).apiCallWithHeader(bearerToken, "Api/GroundManager/Assessment/Submit", jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    SubmitAssesmentResponse submitAssesmentResponse = new Gson().fromJson(response.body(), SubmitAssesmentResponse.class);
                    if (submitAssesmentResponse.getIsSuccess()) {
                        // One no-op callback serves all three updates below, so their results are
                        // neither waited for nor checked.
                        QueryResponse<Long> uploaded = new QueryResponse<Long>() {
                            @Override
                            public void onSuccess(Long data1) {

                            }

                            @Override
                            public void onFailure(String err) {

                            }
                        };
                        // All three tables are updated by the same test condition id, which ties
                        // the assessment, venue and condition rows of one upload together.
                        new SaveAssessmentQueryImplementation().updateIsUploaded(true, testconditionId, uploaded);
                        new SaveVenueQueryImplementation().updateIsUploaded(true, testconditionId, uploaded);
                        new TestConditionQueryImplementation().updateIsUploadedTestCondition(true, testconditionId, uploaded);
                        Log.e(TAG, "Assessement submitted Success" + submitAssesmentResponse.getMessage());
                    } else {
                        Log.e(TAG, "Assessement submitted Error" + submitAssesmentResponse.getMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Assessement submitted Error" + e);
                }
            }

            // Network failure of Submit is ignored. The rows stay unflagged while the Firestore
            // document already exists.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand executed");
        callAsynRun();
        // START_NOT_STICKY means that if the process is killed, the system does not restart the
        // service on its own. A new sync needs a new start command.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only logs. Requests already enqueued are not cancelled, and their callbacks may still
        // run after the service is destroyed.
        super.onDestroy();
        Log.d(TAG, "onDestroy executed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs. Removing the app's task does not stop the sync thread or its pending requests
        // here.
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "onTaskRemoved executed");

    }
}
