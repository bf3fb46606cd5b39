/*
 * Shows four rank lists in a ViewPager with tabs. Every list is a RankListFragment configured by a
 * different mode bundle. The public mHandler lets other code switch tabs by message number.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;

public class MainRankFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpaper;
    /**
     * mTitles and mFragments are parallel arrays: the title at index i labels the page at index i.
     */
    private String[] mTitles;
    private Fragment[] mFragments;
    @Override
    protected int attachLayoutRes() {
        return R.layout.f_main_rank;
    }

    @Override
    protected void initViews(View view) {
        mTitles = new String[]{
                "新游榜","畅销榜","H5榜","折扣榜"
        };
        mFragments = new Fragment[]{
                new RankListFragment(), new RankListFragment(), new RankListFragment(),new RankListFragment()
        };
        // The fragment at index i gets MODEL_L(i+1). This must stay aligned with the title at the
        // same index.
        mFragments[0].setArguments(RankListFragment.newBundle(RankListFragment.MODEL_L1));
        mFragments[1].setArguments(RankListFragment.newBundle(RankListFragment.MODEL_L2));
        mFragments[2].setArguments(RankListFragment.newBundle(RankListFragment.MODEL_L3));
        mFragments[3].setArguments(RankListFragment.newBundle(RankListFragment.MODEL_L4));

        mViewpaper.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(),mFragments,mTitles));
        mTablayout.setupWithViewPager(mViewpaper);
    }

    // 消息 1-4 切换到对应的榜单页
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                case 2:
                case 3:
                case 4:
                    // Message numbers 1 to 4 map to pages 0 to 3. For example, what=3 selects
                    // "H5榜". Other values are ignored. This code assumes initViews has already set
                    // mViewpaper.
                    mViewpaper.setCurrentItem(msg.what-1);
                    break;
            }
        }
    };
}
