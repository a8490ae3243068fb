package com.welraro.groundsman.webservice;

import android.content.Context;

import com.welraro.groundsman.MyApplication;
import com.welraro.groundsman.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app. Relative paths ("token", "Api/GroundManager/...") resolve
 * against the base_url string resource; absolute @Url values (the weather service) are used as
 * they are. Bodies and replies go through Gson.
 */
public class ApiClient {

    private static final long TIMEOUT_SECONDS = 60;
    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            Context context = MyApplication.context;
            if (context == null) {
                throw new IllegalStateException("MyApplication has not been created yet");
            }
            String baseUrl = context.getString(R.string.base_url);
            // Retrofit only accepts a base URL ending in '/'.
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
