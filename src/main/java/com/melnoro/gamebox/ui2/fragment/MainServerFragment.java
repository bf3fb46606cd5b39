/*
 * Shows three server lists in a tabbed ViewPager. Each list is a ServerListFragment given a
 * different mode bundle, paired by index with the titles.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;

public class MainServerFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpaper;
    private String[] mTitles;
    private Fragment[] mFragments;

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_main_server;
    }

    @Override
    protected void initViews(View view) {
        mTitles = new String[]{
                "即将开服","明日开服","已开新服"
        };
        mFragments = new Fragment[]{
                new ServerListFragment(), new ServerListFragment(), new ServerListFragment()
        };
        // The fragment at index i gets MODEL_L(i+1), which matches the title at that index. For
        // example, index 2 uses MODEL_L3 under "已开新服".
        mFragments[0].setArguments(ServerListFragment.newBundle(ServerListFragment.MODEL_L1));
        mFragments[1].setArguments(ServerListFragment.newBundle(ServerListFragment.MODEL_L2));
        mFragments[2].setArguments(ServerListFragment.newBundle(ServerListFragment.MODEL_L3));

        // The child fragment manager keeps the pages scoped to this fragment. The tab layout then
        // takes its tabs and titles from the adapter.
        mViewpaper.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(),mFragments,mTitles));
        mTablayout.setupWithViewPager(mViewpaper);
    }
}
