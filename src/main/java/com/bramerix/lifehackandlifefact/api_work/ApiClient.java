package com.bramerix.lifehackandlifefact.api_work;

import android.os.Handler;
import android.os.Looper;

import com.bramerix.lifehackandlifefact.JSONParser;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the apps server, with replies parsed by Gson and handed back on the main thread.
 */
public class ApiClient {
    public static final String BASE_URL = "https://apps.example/APPS-API/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(JSONParser.hosted(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
