/*
 * Shows a two-tab pager, one tab listing rebate games and one listing past rebate records, with a
 * back button and a guide link.
 */
package com.melnoro.gamebox.ui2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;
import com.melnoro.gamebox.ui2.fragment.RebateGameListFragment;
import com.melnoro.gamebox.ui2.fragment.RebateRecordListFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class RebateActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpaper;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    private String[] mTitles;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rebate);
        // Binding comes after setContentView, so the @BindView fields are set before the pager is
        // configured.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // Titles and fragments pair by index, so both arrays must keep the same order and length.
        mTitles = new String[]{"返利申请", "申请记录"};
        mFragments = new Fragment[]{new RebateGameListFragment(), new RebateRecordListFragment()};
        mViewpaper.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // Tabs are built from the pager adapter's page titles, so the adapter must be set first.
        mTablayout.setupWithViewPager(mViewpaper);
    }
    @OnClick(R.id.image_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.text_howtouse)
    public void onClickHowToUse(){
        // Opens the shared web view with a fixed title and the rebate guide URL.
        CommonWebviewActivity.startSelf(this,"返利指南", HttpUrl.URL_REBATE);
    }

}
