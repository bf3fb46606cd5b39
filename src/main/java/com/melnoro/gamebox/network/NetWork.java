/*
 * Sends the app's API requests. A single shared instance builds a parameter map for each call and
 * hands it to OkHttpClientManager as an async GET or POST, using an address from HttpUrl. Results
 * come back only through the ResultCallback the caller passes in. Some methods refill one shared
 * map that is kept between calls, while others build a fresh local map each time. Several methods
 * read MyApplication.username or MyApplication.appId at call time instead of taking them as
 * arguments.
 */
package com.melnoro.gamebox.network;

import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.EventResult;
import com.melnoro.gamebox.domain.ExchageRecordResult;
import com.melnoro.gamebox.domain.ExchangeGameResult;
import com.melnoro.gamebox.domain.InvateMessageResult;
import com.melnoro.gamebox.domain.InvateResult;
import com.melnoro.gamebox.domain.MallDetialResult;
import com.melnoro.gamebox.domain.MallExchangeResult;
import com.melnoro.gamebox.domain.MallResult;
import com.melnoro.gamebox.domain.MallTaskResult;
import com.melnoro.gamebox.domain.MyGift;
import com.melnoro.gamebox.domain.NewDownloadBean;
import com.melnoro.gamebox.domain.NoviceResult;
import com.melnoro.gamebox.domain.RebateBean;
import com.melnoro.gamebox.domain.RebateRecord;
import com.melnoro.gamebox.domain.SignLogResult;
import com.melnoro.gamebox.domain.UpdateResult;
import com.melnoro.gamebox.domain.YuyueResult;
import com.melnoro.gamebox.domain.YzmResult;
import com.melnoro.gamebox.ui3.bean.DealBean;
import com.melnoro.gamebox.ui3.bean.DealDetail;
import com.melnoro.gamebox.ui3.bean.DealsellGame;
import com.melnoro.gamebox.ui3.bean.DealsellXiaohao;
import com.melnoro.gamebox.util.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Needed because the shared map is a raw LinkedHashMap and a few methods accept a raw
 * ResultCallback.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NetWork {

    // Created lazily by getInstance, then returned on every later call.
    private static NetWork netWork;
    // Created on the first getParams call and kept for the instance's lifetime. LinkedHashMap
    // iterates in insertion order, so entries come out in the order they were put.
    private LinkedHashMap params;
    private String picUrl;

    // The first call creates the instance, and every later call returns that same object.
    public static NetWork getInstance() {
        if (netWork == null) {
            netWork = new NetWork();
        }
        return netWork;

    }

    // Private, so getInstance is the only way to obtain an instance.
    private NetWork() {
    }

    // Lazily creates the shared map. Every method that uses it calls clear() first, so keys from
    // an earlier request are not sent along.
    private Map getParams() {
        if (params == null) {
            params = new LinkedHashMap();
        }

        return params;
    }

    // Stores the value in the shared map and returns this, so several put calls can be chained.
    private NetWork put(String key, String value) {
        getParams().put(key, value);
        return this;
    }
    /**
     * 返回申请返利记录
     */
    public void requestRebateRecord(OkHttpClientManager.ResultCallback<RebateRecord> rebateRecordCallback, String username){
        // Uses a local map instead of the shared one, so this request is unaffected by
        // getParams().clear() in other methods.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, rebateRecordCallback, params);
    }
    /**
     * 提交返利申请
     */
    public void submitRebateInfo(String username, String gid, String time, String servername, String roleid, String rolename, OkHttpClientManager.ResultCallback<ABCResult> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        params.put("gid", gid);
        params.put("time", time);
        params.put("servername", servername);
        params.put("roleid", roleid);
        params.put("rolename", rolename);
        OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo, resultCallback, params);
    }
    /**
     * 新 获取最新下载链接接口
     */
    public void requestDownLoadUriNew(String game, String cpsuser, OkHttpClientManager.ResultCallback<NewDownloadBean> newDownloadBeanCallback) {
        // Clears the shared map first, because it still holds whatever the previous shared-map
        // request put in it.
        getParams().clear();
        put("game", game);
        put("cpsuser", cpsuser);
        // Unlike most methods, this sends a GET to the download host rather than the API base.
        OkHttpClientManager.getAsyn(HttpUrl.get_download_url, newDownloadBeanCallback, getParams());
    }
    /**
     * 预约游戏
     */
    public void SubmissionYuYue(String gid, OkHttpClientManager.ResultCallback<ABCResult> yuyueCallback)
    {
        getParams().clear();
        put("gid", gid);
        // The username comes from MyApplication at call time rather than from an argument, so it
        // is whatever value that field holds now.
        put("username", MyApplication.username);
        OkHttpClientManager.getAsyn(HttpUrl.Submission_YU_YUE, yuyueCallback, getParams());
    }
    /**
     * 获取预约列表
     *
     */
    public void GetYuYueList(OkHttpClientManager.ResultCallback<YuyueResult> yuyueResultCallback)
    {
        getParams().clear();
        put("username",MyApplication.username);
        OkHttpClientManager.getAsyn(HttpUrl.GET_YU_YUE_LIST,yuyueResultCallback,getParams());
    }

    /**
     * 获取返利申请信息
     */
    public void getRebateData(OkHttpClientManager.ResultCallback<RebateBean> resultCallback, String username){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, resultCallback, params);
    }
    /**
     * 获取验证码
     */
    public void requestYzmUrl(String username, String type, OkHttpClientManager.ResultCallback<YzmResult> yzmCallback) {
        getParams().clear();
        // The username argument is sent under the key "val", with type alongside it.
        put("val", username);
        put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, yzmCallback, getParams());
    }

    /**
     * 获取礼包列表
     */
    public void requestHotGiftUrl(String uid, int type, int pagecode, String cpsid, OkHttpClientManager.ResultCallback<NoviceResult> hotgiftCallback) {
        getParams().clear();
        put("uid", uid);
        put("cpsId",cpsid);
        put("pagecode", String.valueOf(pagecode));
        // Selects the endpoint by type. For example, type 2 posts to gift_senior. Any value other
        // than 1, 2 or 3 sends nothing, and the callback is never passed on.
        switch (type) {
            case 1:
                OkHttpClientManager.postAsyn(HttpUrl.gift_hot, hotgiftCallback, getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.gift_senior, hotgiftCallback, getParams());
                break;
            case 3:
                OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, hotgiftCallback, getParams());
                break;
        }
    }

    /**
     * 新手礼包
     */
    public void getNoviceUrl(int type, String uid, String cpsid, OkHttpClientManager.ResultCallback<NoviceResult> hotgiftCallback) {
        getParams().clear();
        // The int argument named type is what gets sent as "pagecode", converted with
        // String.valueOf, e.g. 2 becomes "2".
        put("pagecode", String.valueOf(type));
        put("uid", uid);
        put("cpsId",cpsid);
        OkHttpClientManager.postAsyn(HttpUrl.getNovice, hotgiftCallback, getParams());
    }

    /**
     * 我的礼包
     */
    public void getMygiftUrl(String uid, int pagecode, OkHttpClientManager.ResultCallback<MyGift> hotgiftCallback) {
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, hotgiftCallback, getParams());
    }


    /**
     * 游戏资讯相关的
     */
    public void getGameMessageUrl(int type, int pagecode, OkHttpClientManager.ResultCallback<EventResult> gameMsgCallback) {
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        // Selects the endpoint by type, 1 to 4, and sends it as a GET rather than a POST. Any
        // other type sends nothing, and the callback is never passed on.
        switch (type) {
            case 1:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, gameMsgCallback, getParams());
                break;
            case 2:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, gameMsgCallback, getParams());
                break;
            case 3:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, gameMsgCallback, getParams());
                break;
            case 4:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, gameMsgCallback, getParams());
                break;
        }

    }

    // 获取邀请数据的相关接口
    public void getInvateUrl(String uid, OkHttpClientManager.ResultCallback<InvateResult> cb) {
        getParams().clear();
        put("uid", uid);
        // appid is read from MyApplication at call time, not passed in.
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, cb, getParams());
    }

    // 获取版本更新相关接口
    public void getUpdateUrl(String cpsId, String type, OkHttpClientManager.ResultCallback<UpdateResult> cb) {
        getParams().clear();
        put("type", type);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, cb, getParams());
    }

    // 获取商城首页的相关接口
    public void getMallUrl(OkHttpClientManager.ResultCallback<MallResult> cb) {
        getParams().clear();
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, cb, getParams());
    }

    // 获取商城详情
    public void getMallDetailUrl(String gid, OkHttpClientManager.ResultCallback<MallDetialResult> cb) {
        getParams().clear();
        put("gid", gid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, cb, getParams());
    }

    // 获取商城列表
    public void getMallListUrl(String type, int pageCode, OkHttpClientManager.ResultCallback<MallExchangeResult> cb) {
        getParams().clear();
        put("type", type);
        // The int page number is sent as text, e.g. pageCode 3 becomes "3".
        put("pagecode", String.valueOf(pageCode));
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, cb, getParams());
    }

    // 获取兑换记录
    public void getExchageRecordUrl(String uid, int pageCode, OkHttpClientManager.ResultCallback<ExchageRecordResult> cb) {
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(pageCode));
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, cb, getParams());
    }



    // 获取签到记录
    public void getSignLogUrl(String uid, OkHttpClientManager.ResultCallback<SignLogResult> cb) {
        getParams().clear();
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, cb, getParams());
    }


    // 获取游戏兑换
    public void getexchangeGameUrl(OkHttpClientManager.ResultCallback<ExchangeGameResult> cb) {
        getParams().clear();
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, cb, getParams());
    }

    // 获取赚积分任务
    public void getMallMakeScoreUrl(String uid, OkHttpClientManager.ResultCallback<MallTaskResult> cb) {
        getParams().clear();
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, cb, getParams());
    }

    // 获取邀请好友数据
    public void getInvateMessage(OkHttpClientManager.ResultCallback<InvateMessageResult> resultCallback){
        getParams().clear();
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage, resultCallback, getParams());
    }

    /**
     * 寄售大厅
     */
    public void requestDealList(String gamename, String uid, String order, String sell, String pagecode, OkHttpClientManager.ResultCallback<DealBean> listCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The "type" key is always sent with the fixed value "an", whatever the caller passes.
        params.put("type", "an");
        params.put("gamename", gamename);
        params.put("uid", uid);
        params.put("order", order);
        params.put("sell", sell);
        // Here pagecode arrives already as a String and is sent unchanged, unlike the int page
        // arguments elsewhere.
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, listCallback, params);
    }
    /**
     * 交易记录
     */
    public void requestDealRecord(String uid, String model, String pagecode, OkHttpClientManager.ResultCallback listCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", "an");
        params.put("uid", uid);
        params.put("model", model);
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, listCallback, params);
    }
    /**
     * 交易详情
     */
    public void requestDealDetail(String uid, String transaction_id, OkHttpClientManager.ResultCallback<DealDetail> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        params.put("transaction_id", transaction_id);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, resultCallback, params);
    }
    /**
     * 寄售游戏
     */
    public void requestDealsellGame(String uid, OkHttpClientManager.ResultCallback<DealsellGame> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, resultCallback, params);
    }

    /**
     * 寄售游戏小号
     */
    public void requestDealsellXiaohao(String uid, String gid, String username, OkHttpClientManager.ResultCallback<DealsellXiaohao> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("gid", gid);
        params.put("uid", uid);
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, resultCallback, params);
    }

    /**
     * 寄售游戏发送验证码
     */
    public void requestDealsellYZM(String username, OkHttpClientManager.ResultCallback<ABCResult> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("val", username);
        // Sends the same "val" and "type" keys as requestYzmUrl, but type is always "6" and the
        // request goes to DEALSELL_YZM in its own local map.
        params.put("type", "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, resultCallback, params);
    }

    /**
     * 我的寄售下架
     */
    public void requestDealsealOff(String transaction_id, String uid, OkHttpClientManager.ResultCallback<ABCResult> resultCallback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        // uid is put before transaction_id, so with insertion ordering it comes first when the map
        // is iterated.
        params.put("transaction_id", transaction_id);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, resultCallback, params);
    }
    /**
     * 查询寄售游戏
     */
    public void requestGameList(String gamename, OkHttpClientManager.ResultCallback resultCallback){
        // Like requestDealRecord, it takes a raw callback, and only the gamename key is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("gamename", gamename);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, resultCallback, params);

    }

}
