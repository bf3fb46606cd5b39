/*
 * Shows the user's trade records in four tabs over a ViewPager, with one DealRecordFragment per
 * tab, each told its record type through a "model" argument. onCreate builds the title and
 * fragment lists first, then initViews hands both lists to the adapter and links the TabLayout to
 * the pager.
 */
package com.melnoro.gamebox.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.fragment.DealRecordFragment;
import com.melnoro.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView activityTitle;
    private ImageView imageLeft;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<String> tabTitleList;
    private List<Fragment> fragmentList;

    // 交易类型
    public static final int DEAL_ALL = 0;
    public static final int DEAL_PURCHASE = 1;

    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3;

    /**
     * Each constant equals its own position in this array, so types[DEAL_SELLING] is 2; a new type
     * must keep its value and its index the same.
     */
    private int[] types = {DEAL_ALL, DEAL_PURCHASE, DEAL_SELLING, DEAL_SELLOUT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        initTablayoutData();
        initViews();
    }

    /**
     * Titles and fragments are added in the same order, so index i of each list describes the same
     * tab: 0 all, 1 bought, 2 selling, 3 sold.
     */
    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("全部");
        tabTitleList.add("已购买");
        tabTitleList.add("出售中");
        tabTitleList.add("已出售");
        fragmentList = new ArrayList<>();
        fragmentList.add(newDealRecordFragment(types[DEAL_ALL]));
        fragmentList.add(newDealRecordFragment(types[DEAL_PURCHASE]));
        fragmentList.add(newDealRecordFragment(types[DEAL_SELLING]));
        fragmentList.add(newDealRecordFragment(types[DEAL_SELLOUT]));
    }

    /**
     * Passes the type as the int argument "model"; an arguments bundle is kept when the
     * FragmentManager recreates the fragment.
     */
    private DealRecordFragment newDealRecordFragment(int model) {
        DealRecordFragment dealRecordFragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", model);
        dealRecordFragment.setArguments(bundle);
        return dealRecordFragment;
    }

    private void initViews() {
        imageLeft = (ImageView) findViewById(R.id.image_back);
        imageLeft.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_deal_record);
        // The indicator height is given in pixels.
        tabLayout.setSelectedTabIndicatorHeight(3);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
        viewPager = (ViewPager) findViewById(R.id.view_pager_deal_record);
        // The lists must already be filled, which is why onCreate calls initTablayoutData before
        // initViews.
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitleList));
        // Must follow setAdapter so the tabs are created from the adapter's pages and their
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Plain start with no extras, since the screen needs no input.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealRecordActivity.class));
    }
}
