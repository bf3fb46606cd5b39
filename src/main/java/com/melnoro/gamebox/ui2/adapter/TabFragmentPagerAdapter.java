/*
 * Supplies a ViewPager with fragments and tab titles from two parallel arrays passed in at
 * construction, where the title at each index belongs to the fragment at the same index.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    // 界面列表
    private Fragment[] list_fragment;
    /**
     * The page count comes from this array's length. fragmentArray must be at least as long, or
     * getItem throws ArrayIndexOutOfBoundsException.
     */
    private String[] list_Title;

    /**
     * @param fragmentArray 界面列表
     * @param list_Title    标题组
     */
    public TabFragmentPagerAdapter(FragmentManager fm, Fragment[] fragmentArray,
                                   String[] list_Title) {
        super(fm);
        this.list_fragment = fragmentArray;
        this.list_Title = list_Title;
    }

    /**
     * 获取每个Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance from the array on every call and never builds a new fragment.
        return list_fragment[position];
    }

    /**
     * 获取界面数量
     */
    @Override
    public int getCount() {
        return list_Title.length;
    }

    /**
     * 获取界面标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return list_Title[position];
    }

    /**
     * 不销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
