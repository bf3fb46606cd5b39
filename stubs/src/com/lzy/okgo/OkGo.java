// Stand-in for OkGo (com.lzy.okgo), written from its callers: keeps the application context (init, from
// the Application) and one OkHttpClient, and makes GET requests for downloads.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient mClient = new OkHttpClient();
    private Application mContext;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public Context getContext() {
        // A missing init throws an IllegalStateException here, where OkGo's own null check throws
        // a NullPointerException.
        if (mContext == null) {
            throw new IllegalStateException("call OkGo.getInstance().init(application) first");
        }
        return mContext;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
