package com.vallavo.chhattisgarhi.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit that every ApiService is created from.
 */
public class ApiClient {

    /**
     * The server this app talks to; the system property api.base.url points it elsewhere.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");

    private static Retrofit retrofit;

    /**
     * Callbacks are handed to the main thread, as Retrofit does by itself only on a Dalvik VM.
     */
    public static Retrofit getClient() {
        // Built on first use, then reused, so BASE_URL is read once.
        if (retrofit == null) {
            // Scalars precedes Gson: Retrofit uses the first factory that accepts a type, so
            // String answers like the user id are read as plain text.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
