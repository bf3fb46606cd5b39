/*
 * Declares the game box's form-encoded POST endpoints as a Retrofit interface: each method becomes
 * a request whose form fields are its annotated parameters, and each returns an RxJava Observable
 * of the parsed reply type, which is a domain bean, a list of beans, or, for getJpush, a raw
 * String. The Retrofit that creates it needs an RxJava2 call adapter and converters able to build
 * those types; the one built in API has only a scalars converter and no call adapter, so it cannot
 * serve this interface. Relative paths resolve against that Retrofit's base URL.
 */
package com.melnoro.gamebox.network;

import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.EventResult;
import com.melnoro.gamebox.domain.GameChangeBean;
import com.melnoro.gamebox.domain.GameDetail;
import com.melnoro.gamebox.domain.GameDetialGiftBag;
import com.melnoro.gamebox.domain.GameTypeResult;
import com.melnoro.gamebox.domain.MVSlideResult;
import com.melnoro.gamebox.domain.NewGame2Result;
import com.melnoro.gamebox.domain.NewServerResult;
import com.melnoro.gamebox.domain.RebateBean;
import com.melnoro.gamebox.domain.RebateRecord;
import com.melnoro.gamebox.domain.RecommendResult;
import com.melnoro.gamebox.domain.ServerResult;
import com.melnoro.gamebox.domain.SlideResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiHttp {

    //YZM
    //获取绑定手机号的验证码
    @FormUrlEncoded
    @POST("Cdcloudv2/user/yzm")
    Observable<ABCResult> getPhoneBindYZM
    (@Field("val") String val,
     @Field("type") String type);

    //获取解绑手机号的验证码
    @FormUrlEncoded
    @POST("Cdcloudv2/user/yzm")
    Observable<ABCResult> getPhoneUnbindYZM
    (@Field("uid") String uid,
     @Field("type") String type);

    //SPLISH
    //获取闪屏
    @FormUrlEncoded
    @POST("Cdcloudv2/user/getloading")
    Observable<ABCResult> getSplish
    (@Field("type") String type//手机系统长度
    );

    //PLAY
    //推送
    @FormUrlEncoded
    @POST("Apicloud/Getjpush/start")
    Observable<String> getJpush
    (@Field("registration_id") String registration_id, //ID
     @Field("device_type") String device_type,         //手机类型
     @Field("username") String username,               //用户名
     @Field("software_type") String software_type      //软件类型
    );

    //GAME
    //获取轮播广告栏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/gameSlide")
    Observable<List<SlideResult>> getGameSlide
    (@Field("type") String type, @Field("cpsId") String cpsId//手机系统长度//渠道号
    );

    //获取首页推荐栏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/index")
    Observable<List<RecommendResult>> getGameRecommend
    (@Field("type") String type,//手机系统长度
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei/*手机IMEI*/);

    //获取变异栏游戏(从推荐里面的类型是自定义中判断获取)
    @FormUrlEncoded
    @POST("Cdcloudv2/game/mvSlide")
    Observable<MVSlideResult> getGameMVSlide
    (@Field("type") String type,//手机系统长度
     @Field("cpsId") String cpsId//渠道号
    );

    //获取好游首发
    @FormUrlEncoded
    @POST("Cdcloudv2/game/new_game2")
    Observable<NewGame2Result> getGameNew
    (@Field("type") String type,//手机系统长度
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,/*手机IMEI*/
     @Field("pagecode") int pagecode);

    //获取热门游戏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/hotgame")
    Observable<AllGameResult> getGameHot
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("pagecode") int pagecode);

    //获取游戏榜单
    @FormUrlEncoded
    @POST("Cdcloudv2/game/ranking")
    Observable<AllGameResult> getGameRank
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("pagecode") int pagecode,
     @Field("model") int model);

    //获取游戏详情
    @FormUrlEncoded
    @POST("Cdcloudv2/game/gameDetails")
    Observable<GameDetail> getGameDetail
    (@Field("type") String type,//1安卓0苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("gid") String gid,
     @Field("uid") String uid);

    //获取游戏详情
    @FormUrlEncoded
    @POST("Cdcloudv2/gamenew/gameDetails")
    Observable<GameDetail> getGameDetail2
    (@Field("type") String type,//1安卓0苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("gid") String gid,
     @Field("uid") String uid);

    //获取游戏详情的开服栏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/getserver")
    Observable<ServerResult> getGameServer
    (@Field("type") String type,//手机系统
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("page") int page,
     @Field("time") int time);

    //获取游戏详情的活动栏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/getInfomation")
    Observable<EventResult> getGameEvent
    (@Field("gid") String gid,//游戏开服ID
     @Field("pagecode") int pagecode,
     @Field("cpsId") String cpsId,
     @Field("phoneType") String phoneType);

    //获取游戏详情的礼包栏
    @FormUrlEncoded
    @POST("Cdcloudv2/game/gameGift")
    Observable<GameDetialGiftBag> getGameGift
    (@Field("uid") String uid,//UID
     @Field("gid") String gid,//游戏开服ID
     @Field("pagecode") int pagecode,
     @Field("cpsId") String cpsId,
     @Field("phoneType") String phoneType);

    //获取游戏栏目
    @FormUrlEncoded
    @POST("Cdcloudv2/gamenew/gamestypes")
    Observable<GameTypeResult> getGameTypes
    (@Field("type") String type,//手机系统长度
     @Field("cpsId") String cpsId,//渠道号
     @Field("edition") int edition);

    //获取游戏栏目对应的游戏
    @FormUrlEncoded
    @POST("Cdcloudv2/gamenew/allTypeGame")
    Observable<AllGameResult> getGameList
    (@Field("type") String type,//1安卓1苹果
     @Field("imei") String imei,
     @Field("gametype") String gametype,
     @Field("cpsId") String cpsId,//渠道号
     @Field("pagecode") int pagecode,
     @Field("edition") int edition,
     @Field("listorder") int listorder,/*列表*/
     @Field("min") int min,/*最小*/
     @Field("max") int max);

    //获取游戏搜索结果
    @FormUrlEncoded
    @POST("Cdcloudv2/game/toSearch")
    Observable<List<AllGameResult.ListsBean>> getGameSearch
    (@Field("val") String val);

    /**
     * getGameCollection is paged by pagecode and scoped to one user by uid; it sends the same five
     * fields as getGamePlaylists and emits a single AllGameResult, the same reply type that
     * getGameHot, getGameRank and getGameList return.
     */
    @FormUrlEncoded
    @POST("Cdcloudv2/game/collectionlists")
    Observable<AllGameResult> getGameCollection
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("pagecode") int pagecode,
     @Field("uid") String uid);

    /**
     * Same fields and reply type as getGameCollection; only the path differs, and its capital P is
     * sent exactly as written.
     */
    @FormUrlEncoded
    @POST("Cdcloudv2/game/Playlists")
    Observable<AllGameResult> getGamePlaylists
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei,
     @Field("pagecode") int pagecode,
     @Field("uid") String uid);

    /**
     * Unlike the paged listings before it, getGameChange sends no pagecode or uid and emits the
     * whole reply as one List<GameChangeBean>. The methods after it follow the same pattern:
     * sumbitRebate sends seven String fields and emits an ABCResult; getRebateRecord,
     * getRebateCheck and getUserLevel are keyed by username; and getEvent1 to getEvent4 each send
     * only a pagecode and share the EventResult type with getGameEvent.
     */
    @FormUrlEncoded
    @POST("Cdcloudv2/game/gamechange")
    Observable<List<GameChangeBean>> getGameChange
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsId") String cpsId,//渠道号
     @Field("imei") String imei);


    //获取返利信息申请提交
    @FormUrlEncoded
    @POST("Cdcloudv2/gm/applyFanli")
    Observable<ABCResult> sumbitRebate
    (@Field("username") String username,
     @Field("gid") String gid,
     @Field("time") String time,
     @Field("servername") String servername,
     @Field("roleid") String roleid,
     @Field("rolename") String rolename,
     @Field("qq") String qq
    );

    //首发通知的开服查看数据
    @FormUrlEncoded
    @POST("Cdcloudv2/game/detailserver")
    Observable<List<NewServerResult>> getDetailServer
    (@Field("type") String type,//1安卓1苹果
     @Field("cpsid") String cpsid,//渠道号
     @Field("imei") String imei,
     @Field("gid") String gid);

    //获取返利记录
    @FormUrlEncoded
    @POST("Cdcloudv2/gm/listFanli")
    Observable<RebateRecord> getRebateRecord
    (@Field("username") String username);

    //获取返利信息（购买历史查询）
    @FormUrlEncoded
    @POST("Cdcloudv2/gm/checkFanli")
    Observable<RebateBean> getRebateCheck
    (@Field("username") String username,/*用户名*/
     @Field("gid") String gid);

    //获取用户的级别
    @FormUrlEncoded
    @POST("Cdcloudv2/Supermember/getlevel")
    Observable<ABCResult> getUserLevel
    (@Field("username") String username);

    //获取新闻资讯
    @FormUrlEncoded
    @POST("Cdcloudv2/Information/news")
    Observable<EventResult> getEvent1
    (@Field("pagecode") int pagecode);

    //获取活动公告
    @FormUrlEncoded
    @POST("Cdcloudv2/Information/activitys")
    Observable<EventResult> getEvent2
    (@Field("pagecode") int pagecode);

    //获取攻略
    @FormUrlEncoded
    @POST("Cdcloudv2/Information/raiders")
    Observable<EventResult> getEvent3
    (@Field("pagecode") int pagecode);

    //获取活动评测
    @FormUrlEncoded
    @POST("Cdcloudv2/Information/evaluating")
    Observable<EventResult> getEvent4
    (@Field("pagecode") int pagecode);

}
