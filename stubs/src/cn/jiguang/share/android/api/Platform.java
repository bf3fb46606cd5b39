// Stand-in for Platform of JShare (cn.jiguang.share.android.api): a share target and the share types.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_WEBPAGE = 3;
    static final int ACTION_SHARE = 1;

    Platform() {
    }
}
