/*
 * Builds the Retrofit client for ApiHttp once and returns that same proxy on every later call; the
 * RxJava2 adapter lets its methods return observables, which GameDetailActivity subscribes to on
 * the io scheduler.
 */
package com.melnoro.gamebox.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The content API. Its paths start at the host root, so the base is URL_WWW.
 */
public class RetrofitAPI {

    /**
     * Created on the first Builder call and kept for the life of the process.
     */
    private static ApiHttp apiHttp;

    public static ApiHttp Builder() {
        if (apiHttp == null) {
            // Scalars first, so a String reply stays raw text; every other reply is read by Gson.
            apiHttp = new Retrofit.Builder()
                    .baseUrl(HttpUrl.URL_WWW)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiHttp.class);
        }
        return apiHttp;
    }
}
