/*
 * Lists assessment reports as rows and gives each row four actions: open the report fragment,
 * download the report file, write a message to the submitter, and forward the report by email.
 * Download and forward call the server with the stored token and show one shared progress dialog
 * while the request runs. Forwarding starts with a choice dialog. One branch fetches existing
 * users and lets the user pick from a searchable list; the other lets the user type new addresses
 * into a list. Both branches join the addresses into one comma-separated string and post it with
 * the report id. A download hands the URL returned by the server to the system DownloadManager.
 */
package com.welraro.groundsman.extra_work.view_results.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.view_results.model.view_result_resp.Datum;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.Data;
import com.welraro.groundsman.self_assessment.model.sharedUsersList.GetSharedUserResponse;
import com.welraro.groundsman.self_assessment.view.GenreListAdapter;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewResultAdapter extends RecyclerView.Adapter<ViewResultAdapter.GridRecyclerItemViewHolder> {


    /**
     * Every click handler reads its row through the position captured at bind time, so this list
     * and the bound positions must stay in step.
     */
    private final ArrayList<Datum> supportMessageList;
    private final Activity activity;
    /**
     * One loading dialog is shared by all requests from this adapter. showLoading creates it on
     * demand and dismissLoading drops it, so at most one is on screen at a time.
     */
    private ProgressDialog progressDialog;
    FragmentManager manager;
    /**
     * venueId and venueName are only passed on to GroundMangerReportFragment when a row's view
     * button is pressed.
     */
    String venueId;
    String venueName;
    /**
     * Points to the adapter of the most recently opened user-picker dialog. Its selection is read
     * when that dialog's submit button is pressed.
     */
    private GenreListAdapter mAdapter;
    private SharedPreferences permissionStatus;
    /**
     * Position of the row whose download button was pressed last. It is written before the
     * permission check, together with downloadAdapter.
     */
    public static int pos;
    /** The adapter whose row asked for the download, for the retry after the permission prompt. */
    public static ViewResultAdapter downloadAdapter;
    /**
     * Copied from isLaunchFromVenue. It decides whether each row shows the write-message icon.
     */
    private final boolean showMsgIcon;


    public ViewResultAdapter(Activity activity, ArrayList<Datum> supportMessageList, FragmentManager manager, String id, String name, boolean isLaunchFromVenue) {
        this.supportMessageList = supportMessageList;
        this.activity = activity;
        this.manager = manager;
        this.venueId = id;
        this.venueName = name;
        showMsgIcon = isLaunchFromVenue;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // infalte the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_result_raw, parent, false);
        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridRecyclerItemViewHolder holder, final int position) {

        // Each date and the report number is written only when it is present and non-empty;
        // otherwise the view keeps its layout text. Because getItemViewType gives each position
        // its own type, a holder is only reused for its own position, so text from another row
        // cannot show up here.
        if (supportMessageList.get(position).getReportDate() != null && !supportMessageList.get(position).getReportDate().equalsIgnoreCase("")) {
            holder.reportDate.setText("Report: "
                    + Utility.newFormattedDate(supportMessageList.get(position).getReportDate()));
        }

        if (supportMessageList.get(position).getAssessmentDate() != null && !supportMessageList.get(position).getAssessmentDate().equalsIgnoreCase("")) {
            holder.assesmentDate.setText("Assessment: "
                    + Utility.newFormattedDateWithoutDate(supportMessageList.get(position).getAssessmentDate()));
        }

        if (supportMessageList.get(position).getReportNumber() != null && !supportMessageList.get(position).getReportNumber().equalsIgnoreCase("")) {
            holder.reportNumber.setText("Report No: " + supportMessageList.get(position).getReportNumber());
        }
        // Unlike the fields above, the type is written with no null check, and string
        // concatenation turns a null type into the text null.
        holder.assessmentType.setText("Type:" + supportMessageList.get(position).getAssessmentType());
        if (showMsgIcon) {
            holder.writeMessage.setVisibility(View.VISIBLE);
        } else {
            holder.writeMessage.setVisibility(View.GONE);
        }

        // The handlers below capture the bind-time position. The row's report number, id and
        // assessment type id are passed to the report view, together with the venue id and name.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroundMangerReportFragment createGroundMangerReportFragment;
                createGroundMangerReportFragment = GroundMangerReportFragment.newInstance(venueId,venueName,
                        supportMessageList.get(position).getReportNumber(), supportMessageList.get(position).getId(),
                        supportMessageList.get(position).getAssessmentTypeId());
                // replace swaps out whatever fragment is in fragment_container. The transaction is
                // not added to the back stack, so Back does not return to this list; the same
                // holds for the message action below.
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragment_container, createGroundMangerReportFragment);
                ft.commit();
            }
        });

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position and this adapter are stored in static fields for use outside this
                // handler. The download starts here only when the permission helper returns false.
                pos = position;
                downloadAdapter = ViewResultAdapter.this;
                permissionStatus = activity.getSharedPreferences("permissionStatus",
                        Context.MODE_PRIVATE);

                boolean isAllowedForCamera = new RTPermissionHelper().getPermissionAllowedForCameraAndLibrary(activity);

                if (!isAllowedForCamera) {
                    downloadReportApi(position);
                }
            }
        });

        holder.writeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment createMessageFragment = new MessageCreateFragment();
                Bundle bundle = new Bundle();
                // The submitter's name and user id, and the row's venue id and name, reach
                // MessageCreateFragment under these keys. Renaming a key here also means changing
                // the place that reads it.
                bundle.putString("nameViewResultAdapter", supportMessageList.get(position).getSubmitedBy());
                bundle.putString("idViewResultAdapter", supportMessageList.get(position).getSubmitedByUserId());
                bundle.putString("key", supportMessageList.get(position).getVenueId());
                bundle.putString("key1", supportMessageList.get(position).getVenueName());
                createMessageFragment.setArguments(bundle);
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragment_container, createMessageFragment);
                ft.commit();
            }
        });

        holder.view_result_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row id becomes AssessmentReportId in the forwarding request.
                openUserSelectionDialog(supportMessageList.get(position).getId());
            }
        });


    }


    /**
     * Builds the request path from the row id; for example, id 57 gives
     * Api/GroundManager/DownloadReport?id=57.
     */
    public void downloadReportApi(int position) {
        String url = "Api/GroundManager/DownloadReport?id=" + supportMessageList.get(position).getId();
        TokenResponse tokenObject = PreferenceHelper.getPreferenceObjectJson(activity, "TOKEN_RESPONSE", TokenResponse.class);
        // The loading dialog appears before the token check. Each callback below dismisses it.
        showLoading("Please wait...");

        if (tokenObject != null) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The header value is the token type, a space and the access token: type Bearer with
            // token abc123 gives "Bearer abc123".
            Call<JsonObject> call = apiService.apiCallFormHeader(url, tokenObject.getTokenType() + " " + tokenObject.getAccessToken());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    // A download starts only when the body has IsSuccess set to true and a Data
                    // field, and Data is read as the file URL. Any other response, or a failed
                    // call, just closes the dialog with no message.
                    if (response.body() != null && response.body().get("IsSuccess").getAsBoolean() && response.body().get("Data") != null) {
                        DownloadFileFromUrl(response.body().get("Data").getAsString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Offers two ways to pick recipients. The existing-users button fetches the user list from the
     * server; the add-new button opens a second dialog for typing addresses.
     */
    private void openUserSelectionDialog(Long assessmentRequestId) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_user_selection);
        RecyclerView recyclerView = dialog.findViewById(R.id.filter_item_recycler_view);
        Button btnExisting = dialog.findViewById(R.id.btnExisting);
        Button btnAddNew = dialog.findViewById(R.id.btnAddNew);

        // copyFrom keeps the dialog's current window attributes before width, height and gravity
        // are overridden. With a transparent background and full width, the layout's own shape is
        // what shows.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        btnExisting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callSharedUserListAPI(assessmentRequestId);
            }
        });

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser closes first. The new local dialog shadows the outer one, so every
                // dismiss call inside this block acts on the add-new dialog.
                dialog.dismiss();
                // custom dialog
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_new);
                RecyclerView recyclerView = dialog.findViewById(R.id.filter_item_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                Button btnCancel = dialog.findViewById(R.id.btnCancel);
                Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
                Button addData = dialog.findViewById(R.id.addData);
                EditText et_add = dialog.findViewById(R.id.et_add);

                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
                lp1.copyFrom(dialog.getWindow().getAttributes());
                lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp1.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp1);

                // Holds the emails typed so far, for this dialog only. It is shared by reference
                // with each RecycleAdapter made below, so deleting a row there removes that
                // address from what submit sends.
                ArrayList<String> mStrings = new ArrayList<>();
                dialog.show();

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // With no addresses nothing is sent, though the dialog has already closed.
                        if (mStrings.size() > 0) {
                            submitAllEmail(mStrings, assessmentRequestId);
                        }
                    }
                });
                addData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String email = et_add.getText().toString();
                        if (TextUtils.isEmpty(email)) {
                            Toast.makeText(activity, "Please Enter Email", Toast.LENGTH_SHORT).show();
                        } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                            Toast.makeText(activity, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                        } else if (mStrings.contains(email)) {
                            Toast.makeText(activity, "Email Already Exist", Toast.LENGTH_SHORT).show();
                        } else {
                            mStrings.add(email);
                            // Each add builds a new adapter over the same list and sets it, which
                            // rebinds every row instead of inserting one.
                            RecycleAdapter mRecycleAdapter = new RecycleAdapter(activity, mStrings);
                            recyclerView.setAdapter(mRecycleAdapter);
                            et_add.setText("");
                        }
                    }
                });

            }
        });
    }

    private void submitAllEmail(ArrayList<String> mStrings, Long id) {
        StringBuilder str = new StringBuilder();
        String delim = "";
        for (int i = 0; i < mStrings.size(); i++) {
            str.append(delim);
            str.append(mStrings.get(i));
            delim = ", ";
        }
        // SelectedUsers is always sent as an empty JSON array, converted from a new empty list, so
        // the recipients travel only in the Email string.
        ArrayList<String> stringList = new ArrayList<>();
        JsonArray jsonArray = new Gson().toJsonTree(stringList,
                new TypeToken<List<String>>() {
                }.getType()).getAsJsonArray();
        JsonObject requestContent = new JsonObject();
        requestContent.addProperty("Email", str.toString());
        requestContent.addProperty("AssessmentReportId", id);
        requestContent.add("SelectedUsers", jsonArray);

        TokenResponse commonObject = PreferenceHelper.getPreferenceObjectJson(
                activity, "TOKEN_RESPONSE", TokenResponse.class);
        showLoading("Forwarding report...");

        // With no stored token, no request is made.
        if (commonObject != null) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = apiService.apiCallWithHeader(commonObject.getTokenType() + " " +
                            commonObject.getAccessToken(),
                    "Api/GroundManager/ReportSendOnMail", requestContent);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();

                    try {
                        // The toast follows IsSuccess. A null body or missing field ends in the
                        // catch, which asks the user to retry.
                        if (response.body() != null && response.body().get("IsSuccess").getAsBoolean()) {
                            Toast.makeText(activity, "Report Sent!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        }


    }

    /**
     * Fetches the users a report can be forwarded to. On success it opens CustomFilterDialog with
     * that list and the same report id.
     */
    private void callSharedUserListAPI(Long assessmentRequestId) {
        showLoading("Loading users..");
        TokenResponse commonObject1 = PreferenceHelper.getPreferenceObjectJson(
                activity, "TOKEN_RESPONSE", TokenResponse.class);

        if (commonObject1 != null) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = apiService.apiCallFormHeader("Api/GroundManager/Assessment/GetUsersListForMessage",
                    commonObject1.getTokenType() + " " + commonObject1.getAccessToken());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissLoading();
                    try {
                        // A null body or a parse failure ends in the catch, which asks the user
                        // to retry.
                        GetSharedUserResponse getSharedUserResponse = new Gson().fromJson(response.body(), GetSharedUserResponse.class);

                        // A response with IsSuccess set to false asks the user to retry instead of
                        // opening the picker.
                        if (getSharedUserResponse.getIsSuccess()) {
                            ArrayList<Data> sharedUsersListArray = getSharedUserResponse.getData();
                            CustomFilterDialog(sharedUsersListArray, assessmentRequestId);
                        } else {
                            Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissLoading();
                }
            });
        }

    }

    /**
     * Shows the fetched users in a searchable list where users can be selected. Submit forwards
     * the report to the emails of the selected users; cancel only closes the dialog.
     */
    private void CustomFilterDialog(ArrayList<Data> sharedUserList, Long assessmentRequestId) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_filter);
        RecyclerView recyclerView = dialog.findViewById(R.id.filter_item_recycler_view);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            // mAdapter is replaced each time this dialog opens. The submit and search handlers
            // below read the field, not a local copy.
            mAdapter = new GenreListAdapter(sharedUserList, activity);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StringBuilder str = new StringBuilder();
                String delim = "";
                // Walks getSelectedList and keeps only the entries flagged as selected, joining
                // their emails with ", " as submitAllEmail does. With nothing selected, Email is
                // an empty string and the request is still sent when a token is stored.
                for (int i = 0; i < mAdapter.getSelectedList().size(); i++) {
                    if (mAdapter.getSelectedList().get(i).getIsSelected()) {
                        str.append(delim);
                        str.append(mAdapter.getSelectedList().get(i).getEmail());
                        delim = ", ";
                    }
                }
                // As in submitAllEmail, SelectedUsers is always an empty array.
                ArrayList<String> stringList = new ArrayList<>();
                JsonArray jsonArray = new Gson().toJsonTree(stringList, new TypeToken<List<String>>() {
                }.getType()).getAsJsonArray();

                JsonObject requestContent = new JsonObject();
                requestContent.addProperty("Email", str.toString());
                requestContent.addProperty("AssessmentReportId", assessmentRequestId);
                requestContent.add("SelectedUsers", jsonArray);
                TokenResponse commonObject = PreferenceHelper.getPreferenceObjectJson(
                        activity, "TOKEN_RESPONSE", TokenResponse.class);
                showLoading("Forwarding report...");

                if (commonObject != null) {
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<JsonObject> call = apiService.apiCallWithHeader(commonObject.getTokenType() + " " +
                                    commonObject.getAccessToken(),
                            "Api/GroundManager/ReportSendOnMail", requestContent);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            dismissLoading();

                            try {
                                if (response.body() != null && response.body().get("IsSuccess").getAsBoolean()) {
                                    Toast.makeText(activity, "Report Sent!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            dismissLoading();
                        }
                    });
                }
            }
        });

        EditText autoCompleteTextView = dialog.findViewById(R.id.et_search);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters the user list with the whole current text, not just the
                // typed characters. The null check skips filtering while no adapter has been set.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog.show();
    }


    /**
     * Queues the file with the system DownloadManager. It may use Wi-Fi or mobile data but not
     * roaming, shows a progress notification and appears in the Downloads app.
     */
    private void DownloadFileFromUrl(String urlReport) {
        Uri uri = Uri.parse(urlReport);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setMimeType(getMimeType(uri.toString()));
        request.setTitle(activity.getString(R.string.app_name));
        request.setDescription("Downloading...");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file is saved under Downloads/WelraroDocument and named from the current time in
        // milliseconds plus .pdf, so each download gets a new name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/WelraroDocument//" + System.currentTimeMillis()+".pdf");

        DownloadManager downloadmanager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The toast appears as soon as the request is built. The transfer itself runs later in the
        // system service.
        Toast.makeText(activity, "Report download successfully!", Toast.LENGTH_SHORT).show();
        if (downloadmanager != null) {
            downloadmanager.enqueue(request);
        }
    }

    /**
     * Finds the MIME type from the URL's extension: a URL ending in report.pdf gives pdf, which
     * maps to application/pdf. A missing or unknown extension yields null.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Clearing the reference after dismiss makes the next showLoading build a new dialog.
     */
    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A dialog that is still open is reused with only its message changed, so overlapping requests
     * share one dialog and the first to finish dismisses it for all of them.
     */
    private void showLoading(String message) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);

        progressDialog.setMessage(message);
        // Back or a touch outside closes the dialog, but the request keeps running and its
        // callback still fires.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Giving each position its own view type means RecyclerView never moves a holder made for one
     * position to another. The cost is one holder per row, with no reuse between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Each id looked up here must exist in view_result_raw, or the field is null and the bind code
     * that uses it fails.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
        Button view;
        TextView reportNumber, reportDate, assesmentDate, assessmentType;
        ImageView download, view_result_forward, writeMessage;

        public GridRecyclerItemViewHolder(View v) {
            super(v);
            reportNumber = v.findViewById(R.id.report_number);
            reportDate = v.findViewById(R.id.reportDate);
            assesmentDate = v.findViewById(R.id.AssesmentDate);
            view = v.findViewById(R.id.view);
            download = v.findViewById(R.id.download);
            view_result_forward = v.findViewById(R.id.view_result_forward);
            assessmentType = v.findViewById(R.id.assessment_type);
            writeMessage = v.findViewById(R.id.writeMessage);
        }
    }


    @Override
    public int getItemCount() {
        return supportMessageList.size();
    }

}
