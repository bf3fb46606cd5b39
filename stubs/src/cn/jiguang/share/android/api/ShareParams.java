// Stand-in for ShareParams of JShare (cn.jiguang.share.android.api): what one share would send.
package cn.jiguang.share.android.api;

public class ShareParams {
    private String mTitle;
    private String mText;
    private int mShareType;
    private String mUrl;
    private String mImageUrl;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
