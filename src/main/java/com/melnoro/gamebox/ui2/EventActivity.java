/*
 * Shows four tabs of event lists in a ViewPager linked to a TabLayout. Each tab is an
 * EventListFragment set up with a different model constant. initViews builds matching title and
 * fragment arrays, hands them to TabFragmentPagerAdapter, and then ties the tab strip to the
 * pager. The back arrow closes the screen.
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
import com.melnoro.gamebox.ui2.fragment.EventListFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class EventActivity extends BaseActivity{

    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Matching arrays: the title at index i labels the fragment at index i, so both must keep the
     * same length and order.
     */
    private String[] mTitles;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_event);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
        initViews();
    }

    private void initViews(){
        // The tabs appear in this order, left to right.
        mTitles = new String[]{"新闻", "活动", "攻略", "更新"};

        mFragments = new Fragment[]{new EventListFragment(), new EventListFragment(), new EventListFragment(), new EventListFragment()};

        // Arguments are set before the adapter receives the fragments, so each one has its model
        // when it is first attached.
        mFragments[0].setArguments(EventListFragment.newBundle(EventListFragment.MODEL_E1));
        mFragments[1].setArguments(EventListFragment.newBundle(EventListFragment.MODEL_E2));
        mFragments[2].setArguments(EventListFragment.newBundle(EventListFragment.MODEL_E3));
        mFragments[3].setArguments(EventListFragment.newBundle(EventListFragment.MODEL_E4));

        // The fragment manager passed here holds the pages for the adapter.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewpager.setAdapter(adapter);

        // setupWithViewPager comes after setAdapter so TabLayout can build the tabs from the
        // adapter's page titles.
        mTablayout.setupWithViewPager(mViewpager);
    }

    @OnClick(R.id.image_back)
    public void onClickBack(){
        finish();
    }
}
