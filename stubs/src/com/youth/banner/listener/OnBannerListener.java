// Stand-in for OnBannerListener of Banner (com.youth.banner): a click on the banner page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
