/*
 * Holds the server addresses the app calls, as static strings built once when the class loads.
 * Most endpoints are the base returned by getMode plus a path. A few hang off URL_WWW, and a few
 * point at other hosts. Some strings end in a query key or carry placeholders that callers fill in
 * before use. NetWork reads these fields to choose where each request goes.
 */
package com.melnoro.gamebox.network;

/**
 * Every field is public and static. The non-final ones can be reassigned by any code at run time,
 * while the final ones stay fixed after class load.
 */
public class HttpUrl {
    // 版本控制
    public static boolean isDebug = true;
    // 正式URL

    public static String URL_DEBU = "https://www.gamebox.example/Cdcloudv2/";
    /**
     * getMode returns this base. Static initializers run in textual order, so this field must stay
     * above the first field that calls getMode. Otherwise those fields would read null and start
     * with the text "null".
     */
    public static String URL_RELEASE = "https://www.gamebox.example/Cdcloudv2/";
    /**
     * Ends with a slash, so the paths appended to it start without one, e.g. URL_WWW +
     * "Cdcloudv2/user/information". The Sdkapi endpoints further down are built from this rather
     * than from getMode.
     */
    public static String URL_WWW = "https://www.gamebox.example/";

    /**
     * Ends with "cpsId=", so the caller appends the value directly, e.g. with "1001" the result is
     * ...Kefu/index?cpsId=1001.
     */
    public static String URL_SERVICE = URL_WWW + "Cdcloudv2/Kefu/index?cpsId=";
    /**
     * Sits on its own host and is not built from getMode or URL_WWW. NetWork.requestDownLoadUriNew
     * sends a GET here with game and cpsuser as parameters.
     */
    public static String get_download_url = "https://channel.gamebox.example/silence/return_json_game.html";
    public static String URL_REBATE = URL_WWW + "/Cdcloudv2/Information/fanli";
    public static String URL_LEVEL = URL_WWW + "/Cdcloudv2/Information/wealthlevel";
    public static String URL_AGREEMENT = URL_WWW + "Cdcloudv2/user/information";
    /**
     * Like URL_SERVICE, it ends with a bare "uid=" and the caller appends the id.
     */
    public static String URL_INVITE = URL_WWW + "Cdcloudv2/welcome/index?uid=";
    /**
     * A String.format template whose two %s slots are filled in order. For example,
     * format(URL_SHARE, "12", "ab") gives ...welcome/jump?gid=12&ag=ab.
     */
    public static String URL_SHARE = URL_WWW + "Cdcloudv2/welcome/jump?gid=%s&ag=%s";
    /**
     * Uses the same two-slot format and order as URL_SHARE, with a different path.
     */
    public static String URL_SHARE2 = URL_WWW + "Cdcloudv2/welcome/jump_plus?gid=%s&ag=%s";

    /**
     * From here down, each getMode() result is concatenated once during class initialization.
     * Changing isDebug or URL_RELEASE afterwards does not alter these strings.
     */
    public static final String get_collect_off = getMode() + "user/collectionoff";
    public static final String get_collect_on = getMode() + "user/collection";
    public static final String get_collect_status = getMode() + "user/getcollection";

    public static final String DEAL_LIST = getMode() + "transaction/transactionlists";
    public static final String DEAL_RECORD = getMode() + "transaction/trades";
    public static final String DEAL_DETAIL = getMode() + "transaction/details";
    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";
    public static final String DEALSELL_GAME = getMode() + "transaction/gamelists";
    public static final String DEALSELL_XIAOHAO = getMode() + "transaction/xiaohaolists";
    public static final String DEALSELL_OFF = getMode() + "transaction/off";
    public static final String DEALSELL_YZM = getMode() + "user/yzm3";
    public static final String JZPAY_DEAL = getMode() + "H5pay/buy";
    /**
     * Unlike JZPAY_DEAL above, JZPAY_PTB and JZPAY_VIP are not final, so they can be reassigned
     * after load.
     */
    public static String JZPAY_PTB = getMode() + "H5pay/pay";
    public static String JZPAY_VIP = getMode() + "H5pay/vip";
    public static final String getcheckBinding =  getMode() + "user/phoneBangState";
    public static final String getchangeBinding =  getMode() + "user/jieBinding";
    public static final String getRebateMessage = getMode() + "gm/checkFanli";
    public static final String submitRebateInfo = getMode() + "gm/applyFanli";
    public static final String getRebateRecord = getMode() + "gm/listFanli";

    public static String get_gamedetailcomments_url = getMode() + "Comments/get"; // 游戏评论的
    public static String get_Segamedetailcomments_url = getMode() + "Comments/listscomments"; // 游戏回复的
    public static String get_likegamedetailcomments_url = getMode() + "Comments/good"; // 游戏评论点赞
    public static String send_gamedetailcomments_url = getMode() + "Comments/commit"; // 提交评论
    public static String event_message = getMode() + "gm/tjSlide";

    public static String normal_register_url = getMode() + "user/GeneralReg";//普通注册
    public static String yzm_url = getMode() + "user/yzm";//验证码
    public static String forgetpwd_url = getMode() + "user/forgetPassword";//找回密码
    public static String phone_register_url = getMode()+"user/register";//手机注册
    public static String login_url = getMode()+"user/login";//登陆
    /**
     * NetWork.requestHotGiftUrl picks among these three by its type argument: 1 for gift_hot, 2
     * for gift_senior, 3 for gift_exclusive.
     */
    public static String gift_hot = getMode()+"gift/hotgift";// 热门礼包
    public static String gift_senior = getMode()+"gift/senior"; // 进阶礼包
    public static String gift_exclusive = getMode()+"gift/exclusive";//专属礼包
    public static String get_rebate_event = getMode()+"Information/fanlihuodong";//返利
    public static String get_new_service = getMode() + "Information/xinfuyugao"; // 新服预告

    public static String getAuthentication = getMode() + "user/is_check";// 判断实名认证
    public static String setAuthentication = getMode() + "user/idcheck";//实名认证

    public static String getCode = getMode() + "gift/getCode";//礼包领取
    public static String getNovice = getMode() + "gift/novice";// 新手礼包
    public static String getMygift = getMode() + "user/mygift";// 我的礼包
    public static String getBinding =  getMode() + "user/phoneBinding";
    public static String getGameDetialGiftBag = getMode() + "game/gameGift"; // 游戏详情礼包

    /**
     * NetWork.getGameMessageUrl maps its type argument 1 to 4 onto getMessage1 to getMessage4,
     * sending each as a GET.
     */
    public static String getMessage1 = getMode() + "Information/news";
    public static String getMessage2 = getMode() + "Information/activitys";
    public static String getMessage3 = getMode() + "Information/raiders";
    public static String getMessage4 = getMode() + "Information/evaluating";//游戏评测

    public static String get_changename_url = getMode() + "user/setName"; // 修改昵称
    public static String get_changesex_url = getMode() + "user/modifysex"; // 修改性别
    public static String get_changebirthday_url = getMode() + "user/modifybirthday";  // 修改生日
    public static String get_changeqq_url = getMode() + "user/modifyqq"; // 修改qq号
    public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember"; // 检查是否是VIP
    public static String set_pass_url = getMode() + "user/setPass"; // 设置
    public static String get_customer_url = getMode() + "user/about"; // 个人中心的客服
    public static String agreement_url = getMode() + "user/information"; // 用户协议
    public static String wxpay_url = getMode() + "wxpay/wxpay"; // 微信支付接口
    public static String wxvippay_url = getMode() + "vippay/wxpay";//vip微信支付
    public static final String DEAL_Alipay = getMode() + "xxpay/alipay";//买号支付
    public static final String DEAL_WXPAY = getMode() + "xxpay/wxpay";
    public static String alipay_url = getMode() + "alipay/alipay"; // 支付宝之付
    public static String aliViPpay_url = getMode() + "vippay/alipay"; // 支付宝之付
    public static String search_ptb_url = getMode() + "Pay/index"; // 获取冰钻余额 , 消耗
    public static String ptb_record_url = getMode() + "Pay/ptbRecord";// 冰钻充值和赠送记录
    public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord";  // 冰钻消耗记录

    public static String get_invate_url = getMode() + "Invited/getlist"; // 获取邀请列表

    public static String get_update_url = getMode() + "Update/versionCode"; // 获取版本信息

    public static String get_mall_index_url = getMode() + "Shop/index"; // 获取商城首页信息
    public static String get_mall_detail_url = getMode() + "Shop/gift"; // 获取商城详情
    public static String get_mall_list_url = getMode() + "Shop/listgift"; // 获取商城列表
    public static String get_exchage_record_url = getMode() + "Shop/score";  // 获取兑换记录
    public static String get_mall_dogift_url = getMode() + "Shop/dogift"; // 兑换物品
    public static String get_mall_score_url = getMode() + "Shop/checkjf"; // 检查积分有无
    public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin"; // 获取金币
    public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";
    public static String put_address__url = getMode() + "Shop/addaddress"; // 添加地址
    public static String get_make_score__url = getMode() + "Shop/task"; // 商城个人中心赚积分
    public static String get_mall_sign__url = getMode() + "Shopvc/signin"; // 签到
    public static String mall_gettask_url = getMode() + "Shop/gettask"; // 获取任务
    public static String signlog_log_url = getMode() + "Shop/signin_log"; // 签到记录
    public static String exchange_game_url = getMode() + "GoldCoin/gamelist";   // 充值游戏
    // 游客用户URL
    public static final String URL_USER_TOURIST = URL_WWW +"Sdkapi/visitors/visitors";
    // 获取预约游戏列表地址
    public static String GET_YU_YUE_LIST = getMode() + "Booking/yuyuelist";
    // 提交预约地址
    public static String Submission_YU_YUE = getMode() + "Booking/booking";


    /**
     * Built from URL_WWW under the Sdkapi path, not from the getMode base like most endpoints.
     */
    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";//微信授权

    // 用微信登录code获取access_token
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    // 获取用户个人信息url
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    // 邀请好友信息的URL
    public static final String getInvateMessage = getMode()+"welcome/about";
    // 获取qq unionId
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    /**
     * Returns URL_RELEASE. Most fields call it during static initialization, so its result is
     * baked into them, and only later callers see any later change to URL_RELEASE.
     */
    public static String getMode() {
        if (isDebug) {
            return URL_RELEASE;
        }
        return URL_RELEASE;
    }

    /**
     * Reads isDebug on every call, so unlike the URL fields it reflects the current value.
     */
    public static boolean getLog() {
        return isDebug;
    }
}
