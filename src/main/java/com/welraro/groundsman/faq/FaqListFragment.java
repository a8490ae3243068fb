/*
 * Shows the FAQ screen. On view creation it binds the layout's views and immediately requests the
 * FAQ category list from the web service, using the saved token as the authorization header. The
 * request reports back through the ApiCallbacks methods, and an error reply's Message text is
 * shown in a snackbar on the FAQ layout. The binding created in onCreateView is released in
 * onDestroyView, so the bound view fields are valid only between those two calls.
 */
package com.welraro.groundsman.faq;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;

/**
 * Fragment for FAQ List
 */
public class FaqListFragment extends Fragment implements ApiCallbacks {

    /**
     * Set in onCreateView and used in onDestroyView; the bound fields are null after unbind.
     */
    Unbinder unbinder;
    private View rootView;
    /**
     * Host activity, cast to HelperActivity when calling the web service, so the fragment must be
     * hosted by one.
     */
    private Activity context;

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.faq_list_recyclerView)
    RecyclerView faqListRecyclerView;

    @BindView(R.id.faq_list_layout)
    LinearLayout faqListLayout;

    public FaqListFragment() {
    }

    public static FaqListFragment newInstance() {
        return new FaqListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq_list, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);

        //call faq list api
        callFaqListApi();
        return rootView;
    }

    //call faq list api
    private void callFaqListApi() {
        //get token
        TokenResponse mTokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
        // With no stored token, no request is made.
        if (mTokenResponse != null) {

            // The authorization value is the token type and access token joined by a space, e.g.
            // type Bearer and token abc123 give "Bearer abc123".
            WebServiceCaller.callWebApiCallFormHeader("Api/GroundManager/FAQ/CategoryList", mTokenResponse.getTokenType() + " " + mTokenResponse.getAccessToken(), (HelperActivity) context, this);
        }
    }


    @OnClick(R.id.backBtn)
    public void onViewClicked() {
    }

    //on success api response
    @Override
    public void onSuccess(JsonObject result, String url) {

    }

   //on error api response
    @Override
    public void onError(JsonObject result, String url) {
        // The try covers an error body with no Message member or a non-string Message; such a
        // reply is only logged.
        try {
            Snackbar.make(faqListLayout, result.get("Message").getAsString(), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the back button listener; it must pair with the bind
        // done in onCreateView.
        unbinder.unbind();
    }
}
