/*
 * Creates, once, a Retrofit service for multipart uploads: an avatar image tied to a uid, and
 * submitting or editing a trade listing with text parts and files. It has only a scalars
 * converter, so each call yields the raw response body as a String and String parameters go out as
 * text/plain parts.
 */
package com.melnoro.gamebox.network;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * api网络请求
 */

public class API {

    /**
     * Set on the first Retrofit() call and returned to every later caller.
     */
    private static RetrofitAPI retrofitAPI;

    /**
     * dealSell and dealSellModify post to the same path with the same parts, except that
     * dealSellModify adds an id part; the files array becomes one part per element.
     */
    public interface RetrofitAPI {

        /**
         * The uid arrives as a prebuilt RequestBody, so the caller picks its media type; the file
         * part carries its own name and headers.
         */
        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(@Part("uid") RequestBody UID,
                                  @Part MultipartBody.Part file);

        //调换（提交订单）
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSell(
                @Part("gid") String gid,//游戏id
                @Part("xiaohao_id") String xiaohao_id,//小号ID
                @Part("uid") String uid,//用户id
                @Part("deviceType") String deviceType,//设备类型 IOS安卓
                @Part("prices") String prices,//出售价格
                @Part("gathering") String gathering,//结账名称
                @Part("title") String title,//标题
                @Part("describe") String describe,//描述
                @Part("secondary_code") String secondary_code,//二级密码
                @Part("server") String server,//服务名称
                @Part("type") String type,//出售类型
                @Part("yzm") String yzm,/* 验证码*/
                @Part MultipartBody.Part[] files);/*提交的文件*/

        //调换（编辑提交订单）
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSellModify(
                @Part("gid") String gid,//游戏id
                @Part("xiaohao_id") String xiaohao_id,//小号ID
                @Part("uid") String uid,//用户id
                @Part("deviceType") String deviceType,//设备类型 IOS安卓
                @Part("prices") String prices,//出售价格
                @Part("gathering") String gathering,//结账名称
                @Part("title") String title,//标题
                @Part("describe") String describe,//描述
                @Part("secondary_code") String secondary_code,//二级密码
                @Part("server") String server,//服务名称
                @Part("type") String type,//出售类型
                @Part("yzm") String yzm,/* 验证码*/
                @Part("id") String id,
                @Part MultipartBody.Part[] files);/*提交的文件*/


    }

    /**
     * A new OkHttpClient with 30-second timeouts is built on every call, but only the first call's
     * client reaches Retrofit; later ones are dropped because the cached service already exists.
     */
    public static RetrofitAPI Retrofit() {
        /*
         * 网络请求
         */
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置超时连接时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写入时间
                .build();

        if (retrofitAPI == null) {
            // Retrofit resolves the relative endpoint paths against HttpUrl.URL_DEBU and rejects a
            // base URL with a path that does not end in '/'.
            retrofitAPI = new Retrofit.
                    Builder()
                    .baseUrl(HttpUrl.URL_DEBU)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(RetrofitAPI.class);
        }

        return retrofitAPI;
    }

}
