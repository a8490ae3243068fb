/*
 * A platform android.app fragment that, each time its view is created, posts the bytes in
 * byteArrayOfImage to the UploadDocBytes endpoint. The auth header is built from the stored
 * TokenResponse, and this fragment is passed as the callback. The reply is parsed into
 * MessageUploadDocs in onSuccess.
 */
package com.welraro.groundsman.message.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.model.MessageUploadDocs;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

public class MessageUploadDocBytesFragment extends Fragment implements ApiCallbacks {

    private View rootView;
    private Activity context;
    /**
     * Serialised into FileData; while it is null, callUploadDocsByteApi builds the JSON but sends
     * nothing.
     */
    private byte[] byteArrayOfImage;

    public MessageUploadDocBytesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message_upload_doc_bytes, container, false);
        context = getActivity();


        // The upload starts on every view creation, with no user action, once there are image
        // bytes to send.
        callUploadDocsByteApi();

        return rootView;
    }

    private void callUploadDocsByteApi() {

        TokenResponse body = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);

        JsonObject jsonObject = new JsonObject();
        // The request carries an empty FileName and a FileExt of only ".", because no file name or
        // extension is known here.
        jsonObject.addProperty("FileName", "");
        jsonObject.addProperty("FileExt", ".");
        Gson gb = new Gson();
        // Gson writes a byte[] as a JSON array of signed numbers and a null array as JSON null;
        // for example, {1, -2} becomes [1,-2].
        JsonElement jsonElementList = gb.toJsonTree(byteArrayOfImage);
        jsonObject.add("FileData", jsonElementList);
        jsonObject.addProperty("Description", "");

        // Both a stored token and image bytes are required; if either is missing, the request is
        // skipped without any message.
        if (body != null && byteArrayOfImage != null) {
            WebServiceCaller.callWebApiWithAuthHeaderL(body.getTokenType() + " " + body.getAccessToken(), jsonObject, "Api/GroundManager/Message/UploadDocBytes", (HelperActivity) context, this);
        }
    }

    @Override
    public void onSuccess(JsonObject result, String endPoint) {
        Gson gson = new Gson();

        // The reply is read as MessageUploadDocs, unlike MessageThreadListFragment, which reads
        // the same endpoint's reply as ImageResponse.
        MessageUploadDocs messageUploadDocs = gson.fromJson(result, MessageUploadDocs.class);
        boolean success = messageUploadDocs.getIsSuccess();
    }

    @Override
    public void onError(JsonObject responseObject, String endPoint) {

    }
}
