/*
 * Home screen with four tabs in a ViewPager: featured, new games, category and discount. initViews
 * builds the fragments and titles in matching order and links the tab bar to the pager. Other code
 * can switch tabs by calling showCategoryTab, or by sending mHandler a message whose what is 1 to
 * 4, which selects tab what minus 1.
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

public class MainHomeFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpaper;

    private String[] mTitles;
    private Fragment[] mFragments;

    /**
     * Created together with this fragment, so showCategoryTab can reach the category tab's list
     * even though the array is built later in initViews.
     */
    GameListFragment mGameListFragment = new GameListFragment();

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_main_home;
    }

    @Override
    protected void initViews(View rootView) {
        mTitles = new String[]{"精选", "新游", "分类", "折扣"};
        // The order must match mTitles and the Handler cases. Index 2 must stay mGameListFragment,
        // which showCategoryTab() changes.
        mFragments = new Fragment[]{new HomeIndexFragment(), new HomeNewFragment(), mGameListFragment, new GameListFragment()};
        // Tabs 2 and 3 are both GameListFragment and differ only in the mode set in their
        // arguments.
        mFragments[2].setArguments(GameListFragment.newBundle(GameListFragment.MODEL_BT, ""));
        mFragments[3].setArguments(GameListFragment.newBundle(GameListFragment.MODEL_ZK, ""));
        mViewpaper.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles));

        mTablayout.setupWithViewPager(mViewpaper);
    }

    /**
     * Sets game type "11" on the category list, then selects tab 2. mViewpaper must already be
     * bound, so this only works after initViews.
     */
    public void showCategoryTab() {
        mGameListFragment.setmGameType("11");
        mViewpaper.setCurrentItem(2);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // Example: what 3 selects index 2, the category tab. Any other value is
                    // ignored.
                    mViewpaper.setCurrentItem(msg.what - 1);
                    break;
            }
        }
    };
}
