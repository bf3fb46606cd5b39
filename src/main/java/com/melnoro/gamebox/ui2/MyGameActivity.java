/*
 * Shows a back button and two tabs over a ViewPager. Both pages are MyGameFragment instances,
 * distinguished only by the mode passed in their arguments.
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
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;
import com.melnoro.gamebox.ui2.fragment.MyGameFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class MyGameActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpaper;
    private String[] mTitles;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_game);
        ButterKnife.bind(this);
        // 状态栏变化颜色
        StatusBarUtils.setWindowStatusBarColor(MyGameActivity.this, R.color.colorPrimary);
        // Titles line up by index with mFragments.
        mTitles = new String[] {"收藏","正在玩"};
        mFragments = new Fragment[]{new MyGameFragment(),new MyGameFragment()};
        // Arguments must be set before the pager attaches the fragments. MODEL_L1 goes to the
        // first tab and MODEL_L2 to the second.
        mFragments[0].setArguments(MyGameFragment.newBundle(MyGameFragment.MODEL_L1));
        mFragments[1].setArguments(MyGameFragment.newBundle(MyGameFragment.MODEL_L2));
        mViewpaper.setAdapter( new TabFragmentPagerAdapter(getSupportFragmentManager(),mFragments,mTitles));
        // The tab labels come from the adapter, which receives mTitles.
        mTablayout.setupWithViewPager(mViewpaper);
    }

    @OnClick({R.id.image_back})
    public void onClickBack() {
        finish();
    }

}
