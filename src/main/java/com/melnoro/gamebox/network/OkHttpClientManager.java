/*
 * Runs form and query requests asynchronously on one shared OkHttp client and turns each JSON
 * reply into the type that a ResultCallback subclass declares. getAsyn and postAsyn only build the
 * request. deliver enqueues it, parses on the OkHttp thread and posts exactly one of onResponse or
 * onError to the main thread through the shared handler. formPost is also used by GetDataImpl for
 * its blocking calls.
 */
package com.melnoro.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous form requests whose JSON reply is parsed into the callback's type and handed to it
 * on the main thread.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OkHttpClientManager {

    // Shared by the async path here and by GetDataImpl.execute, so both use one connection pool
    // and one set of settings.
    static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * GET with the params appended to the url as a query string.
     */
    public static void getAsyn(String url, ResultCallback callback, Map<?, ?> params) {
        // HttpUrl.get throws for a malformed url before any request is made, and that exception
        // reaches the caller directly.
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Keys and values are converted with String.valueOf and encoded by the builder;
                // null values are skipped, as in formPost.
                builder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        deliver(new Request.Builder().url(builder.build()).build(), callback);
    }

    /**
     * POST of the params as a url-encoded form.
     */
    public static void postAsyn(String url, ResultCallback callback, Map<?, ?> params) {
        deliver(formPost(url, params), callback);
    }

    /**
     * Builds the form request at once, so the caller may reuse its map. A null value is left out.
     */
    static Request formPost(String url, Map<?, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private static void deliver(final Request request, final ResultCallback callback) {
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so parsing
        // happens off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    final Object result = gson.fromJson(response.body().string(), callback.mType);
                    // Gson gives null for an empty body; this turns that into an error so
                    // onResponse is never handed null.
                    if (result == null) {
                        throw new JsonParseException("empty reply from " + request.url());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(request, e, callback);
                } finally {
                    // Closed in every case, including after a status or parse error.
                    response.close();
                }
            }
        });
    }

    // Every failure, whether network, status or parsing, reaches onError on the main thread
    // together with the request that failed.
    private static void fail(final Request request, final Exception e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Subclassed with a type argument; the reply is parsed into that type.
     */
    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            // Reads the type argument of the direct superclass, so an anonymous subclass such as
            // new ResultCallback<NewDownloadBean>() {} gives NewDownloadBean; a raw subclass has
            // no ParameterizedType superclass and this cast throws.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
