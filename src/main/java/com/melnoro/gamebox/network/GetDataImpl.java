/*
 * Wraps each server call in one method that lays out its form fields and hands them to post. post
 * builds a form request through OkHttpClientManager.formPost, runs it synchronously on the shared
 * client in execute and reads the body with Gson into the requested class. order does the same for
 * payment orders but parses with ResultCode.parseWXJson, and getTTB sends a raw JSON body instead
 * of a form. uploadPortrait alone is asynchronous: it goes through Retrofit and posts its outcome
 * to the main thread. Several methods take the uid from MyApplication.id at call time instead of a
 * parameter.
 */
package com.melnoro.gamebox.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.ABResult;
import com.melnoro.gamebox.domain.BindResult;
import com.melnoro.gamebox.domain.CancelBind;
import com.melnoro.gamebox.domain.CheckBindResult;
import com.melnoro.gamebox.domain.CheckResult;
import com.melnoro.gamebox.domain.CommentsResult;
import com.melnoro.gamebox.domain.GiftCode;
import com.melnoro.gamebox.domain.GoldCoinResult;
import com.melnoro.gamebox.domain.PayRecordsResult;
import com.melnoro.gamebox.domain.RealLoginResult;
import com.melnoro.gamebox.domain.RegisterResult;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.domain.VIPResult;
import com.melnoro.gamebox.domain.WriteCommentResult;
import com.melnoro.gamebox.domain.YzmResult;
import com.melnoro.gamebox.util.MyApplication;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Blocking requests, made from background threads. Each returns the parsed reply, or null when the
 * request or the parsing fails. Form fields are given as name, value pairs.
 */
public class GetDataImpl {

    /**
     * Single shared instance, created lazily by getInstance; the Gson field below is reused for
     * every reply, including the upload callback's.
     */
    private static GetDataImpl instance;
    private final Gson gson = new Gson();

    public static GetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new GetDataImpl();
        }
        return instance;
    }

    private GetDataImpl() {
    }

    /**
     * Form fields go out as username, password, cpsId; a null agentId leaves cpsId out, since
     * formPost skips null values.
     */
    public RealLoginResult requestLoginUrl(String username, String password, String agentId) {
        return post(HttpUrl.login_url, RealLoginResult.class, "username", username, "password", password, "cpsId", agentId);
    }

    public RegisterResult requestNormalRegisterUrl(String username, String password, String agentId) {
        return post(HttpUrl.normal_register_url, RegisterResult.class, "username", username, "password", password, "cpsId", agentId);
    }

    /**
     * Phone registration replies in the YzmResult shape, not RegisterResult.
     */
    public YzmResult requestPhoneResgisterUrl(String phone, String yzm, String password, String agentId) {
        return post(HttpUrl.phone_register_url, YzmResult.class, "phone", phone, "yzm", yzm, "password", password, "cpsId", agentId);
    }

    /**
     * password and password2 are sent side by side without being compared here.
     */
    public YzmResult requestForgetPwdUrl(String username, String yzm, String password, String password2, String agentId) {
        return post(HttpUrl.forgetpwd_url, YzmResult.class, "username", username, "yzm", yzm, "password", password,
                "password2", password2, "cpsId", agentId);
    }

    /**
     * The form order is uid, oldpass, newpass, while the parameters run oldPass, newPass, uid, so
     * callers must pass uid last.
     */
    public ABCResult setPassUrl(String oldPass, String newPass, String uid) {
        return post(HttpUrl.set_pass_url, ABCResult.class, "uid", uid, "oldpass", oldPass, "newpass", newPass);
    }

    public ABCResult getChangeNameUrl(String uid, String nickname) {
        return post(HttpUrl.get_changename_url, ABCResult.class, "uid", uid, "nickname", nickname);
    }

    public ABCResult getChangeSexUrl(String uid, String sex) {
        return post(HttpUrl.get_changesex_url, ABCResult.class, "uid", uid, "sex", sex);
    }

    public ABCResult getChangeBirthdayUrl(String uid, String birthday) {
        return post(HttpUrl.get_changebirthday_url, ABCResult.class, "uid", uid, "birthday", birthday);
    }

    public ABCResult getChangeQQUrl(String uid, String qq) {
        return post(HttpUrl.get_changeqq_url, ABCResult.class, "uid", uid, "qq", qq);
    }

    public BindResult getBindingUrl(String uid, String phone, String yzm) {
        return post(HttpUrl.getBinding, BindResult.class, "uid", uid, "phone", phone, "yzm", yzm);
    }

    /**
     * This method and the others using MyApplication.id read it when they run, so they post for
     * whichever user is current at that moment.
     */
    public CancelBind getcancelBindingUrl(String yzm) {
        return post(HttpUrl.getchangeBinding, CancelBind.class, "uid", MyApplication.id, "yzm", yzm);
    }

    public CheckBindResult getcheckBindingUrl() {
        return post(HttpUrl.getcheckBinding, CheckBindResult.class, "uid", MyApplication.id);
    }

    /**
     * Reads with uid only; setAuthentication below shares this reply type and sends idNumber as
     * id_card and realName as realname.
     */
    public CheckResult getAuthentication(String uid) {
        return post(HttpUrl.getAuthentication, CheckResult.class, "uid", uid);
    }

    public CheckResult setAuthentication(String uid, String idNumber, String realName) {
        return post(HttpUrl.setAuthentication, CheckResult.class, "uid", uid, "id_card", idNumber, "realname", realName);
    }

    public VIPResult getCheckIsVip(String uid, String username) {
        return post(HttpUrl.get_checkIsVip_url, VIPResult.class, "uid", uid, "username", username);
    }

    public ABCResult getCollectOnUrl(String gid) {
        return post(HttpUrl.get_collect_on, ABCResult.class, "uid", MyApplication.id, "gid", gid);
    }

    public ABCResult getCollectOffUrl(String gid) {
        return post(HttpUrl.get_collect_off, ABCResult.class, "uid", MyApplication.id, "gid", gid);
    }

    /**
     * On success b is "1" when the game is in the user's collection, else "0".
     */
    public ABCResult getCollectStatusUrl(String gid) {
        return post(HttpUrl.get_collect_status, ABCResult.class, "uid", MyApplication.id, "gid", gid);
    }

    /**
     * pagecode goes through String.valueOf in formPost, so page 2 is sent as "2".
     */
    public CommentsResult getCommentUrl(String gid, int pagecode) {
        return post(HttpUrl.get_gamedetailcomments_url, CommentsResult.class, "gid", gid, "pagecode", pagecode);
    }

    /**
     * Replies to one comment come back in the same CommentsResult type, selected by comment_id.
     */
    public CommentsResult getSecondCommentUrl(String gid, String commentId) {
        return post(HttpUrl.get_Segamedetailcomments_url, CommentsResult.class, "gid", gid, "comment_id", commentId);
    }

    /**
     * parentId is "0" for a comment on the game, else the id of the comment replied to.
     */
    public WriteCommentResult sendCommentUrl(String gid, String parentId, String content) {
        return post(HttpUrl.send_gamedetailcomments_url, WriteCommentResult.class, "uid", MyApplication.id, "gid", gid,
                "parent_id", parentId, "content", content);
    }

    public ABResult likeCommentUrl(String gid, String commentId) {
        return post(HttpUrl.get_likegamedetailcomments_url, ABResult.class, "uid", MyApplication.id, "gid", gid,
                "comment_id", commentId);
    }

    /**
     * giftId comes first in the parameters but uid comes first in the form.
     */
    public GiftCode getCodeUrl(String giftId, String uid) {
        return post(HttpUrl.getCode, GiftCode.class, "uid", uid, "gift_id", giftId);
    }

    /**
     * Sign and score take an explicit uid rather than MyApplication.id.
     */
    public ABCResult getSignUrl(String uid) {
        return post(HttpUrl.get_mall_sign__url, ABCResult.class, "uid", uid);
    }

    public ABCResult getScoreUrl(String uid) {
        return post(HttpUrl.get_mall_score_url, ABCResult.class, "uid", uid);
    }

    public GoldCoinResult getCoinUrl() {
        return post(HttpUrl.get_mall_coin_url, GoldCoinResult.class, "uid", MyApplication.id);
    }

    /**
     * Sends the JSON body as it is and returns the balance, read by parseTTBJson (key "c").
     */
    public String getTTB(String jsonBody) {
        // The JSON body is sent exactly as given; nothing here builds or checks it.
        Request request = new Request.Builder().url(HttpUrl.search_ptb_url)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody)).build();
        try {
            ResultCode result = new ResultCode();
            // A non-2xx status, an unreadable body or bad JSON all end in the catch and give null.
            result.parseTTBJson(new JSONObject(execute(request)));
            return result.msg;
        } catch (Exception e) {
            return null;
        }
    }

    public PayRecordsResult searchPtbOrder(String uid, String username, int pagecode) {
        // Both record queries share PayRecordsResult and the same fields, and differ only by url.
        return post(HttpUrl.ptb_record_url, PayRecordsResult.class, "uid", uid, "username", username, "pagecode", pagecode);
    }

    public PayRecordsResult getGamePayRecords(String uid, String username, int pagecode) {
        return post(HttpUrl.ptb_gameRecord_url, PayRecordsResult.class, "uid", uid, "username", username, "pagecode", pagecode);
    }

    /**
     * The three H5 orders answer with code "1" and the pay page url in data (parseWXJson).
     */
    public ResultCode chargeJZ_PTB(String payType, double price, String username, String gameId, String outTradeNo,
                                   String imei, String appId, String agentId, String productName) {
        // price is a double turned into text by String.valueOf, e.g. 6.0 is sent as "6.0" and 0.1
        // as "0.1".
        return order(HttpUrl.JZPAY_PTB, "paytype", payType, "price", price, "username", username, "gameid", gameId,
                "out_trade_no", outTradeNo, "imei", imei, "appid", appId, "cpsId", agentId, "productname", productName);
    }

    public ResultCode chargeJZ_Vip(String payType, double price, String username, String agentId, String outTradeNo,
                                   String appId, String imei, String productName) {
        return order(HttpUrl.JZPAY_VIP, "paytype", payType, "price", price, "username", username, "cpsId", agentId,
                "out_trade_no", outTradeNo, "appid", appId, "imei", imei, "productname", productName);
    }

    public ResultCode chargeJZ_Deal(String payType, double price, String username, String outTradeNo, String agentId,
                                    String productName, String productDesc, String dealId) {
        // dealId is sent under the name transaction_id.
        return order(HttpUrl.JZPAY_DEAL, "paytype", payType, "price", price, "username", username,
                "out_trade_no", outTradeNo, "cpsId", agentId, "productname", productName, "productdesc", productDesc,
                "transaction_id", dealId);
    }

    /**
     * Uploads the picture as the user's avatar on a background thread. The reply is an ABCResult
     * with a "1" and the new avatar url in c; either callback runs on the main thread.
     */
    public void uploadPortrait(File file, final headPortraitLoadCallback callback) {
        // Created here on the main looper, so both callbacks are posted to the main thread
        // whatever thread Retrofit answers on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The picture goes in the part named file, with its own file name and a generic image
        // type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.get("image/*"), file));
        // The uid part is plain text made with String.valueOf; enqueue returns at once and
        // Retrofit runs the call in the background.
        API.Retrofit().uploadImage3(RequestBody.create(MediaType.get("text/plain"), String.valueOf(MyApplication.id)), part)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        // result stays null when the body is absent or not valid JSON; this covers
                        // non-2xx replies, whose body is null.
                        ABCResult result = null;
                        try {
                            result = gson.fromJson(response.body(), ABCResult.class);
                        } catch (Exception ignored) {
                        }
                        // Success needs a equal to "1" and a non-null c; a "1" reply with c
                        // missing still counts as a failure, with b as the message.
                        final String url = result != null && "1".equals(result.getA()) ? result.getC() : null;
                        // With no parsed reply the reason is the status, e.g. "HTTP 500";
                        // otherwise it is b, which may itself be null.
                        final String why = result == null ? "HTTP " + response.code() : result.getB();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url != null) {
                                    callback.success(url);
                                } else {
                                    callback.failure(why);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<String> call, final Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null message into the text "null".
                                callback.failure(String.valueOf(t.getMessage()));
                            }
                        });
                    }
                });
    }

    /**
     * Exactly one of these is called per upload, always on the main thread.
     */
    public interface headPortraitLoadCallback {
        void success(String headimgurl);

        void failure(String why);
    }

    /**
     * Unlike post, the reply is read by ResultCode.parseWXJson, and the result is returned
     * whatever code it holds; only a failed request or bad JSON gives null, so callers must check
     * both.
     */
    private ResultCode order(String url, Object... fields) {
        try {
            ResultCode result = new ResultCode();
            result.parseWXJson(new JSONObject(execute(OkHttpClientManager.formPost(url, form(fields)))));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Generic path for most calls: the body text goes straight to Gson, and an empty body also
     * yields null because Gson returns null for it.
     */
    private <T> T post(String url, Class<T> type, Object... fields) {
        try {
            return gson.fromJson(execute(OkHttpClientManager.formPost(url, form(fields))), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pairs fields by position: each even index is a name cast to String and the next element is
     * its value, kept as an Object. An odd count throws at fields[i + 1], which post and order
     * turn into null. LinkedHashMap keeps the given order, and a repeated name keeps its first
     * position but takes the later value.
     */
    private static Map<String, Object> form(Object... fields) {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put((String) fields[i], fields[i + 1]);
        }
        return form;
    }

    /**
     * Runs synchronously on the shared client, so it blocks the calling thread until the whole
     * reply is read.
     */
    private static String execute(Request request) throws Exception {
        Response response = OkHttpClientManager.client.newCall(request).execute();
        try {
            // Any non-2xx status becomes an exception naming the code and url, so callers never
            // parse an error page.
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
