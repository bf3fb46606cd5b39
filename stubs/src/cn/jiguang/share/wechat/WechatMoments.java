// Stand-in for the WechatMoments platform of JShare (cn.jiguang.share.wechat): its name for JShareInterface.share.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
