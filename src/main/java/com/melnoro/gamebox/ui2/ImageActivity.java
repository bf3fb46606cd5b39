/*
 * Shows a swipeable pager of images, one ImageFragment per URL in the "imgurl" string array extra.
 * It starts at the page given by the "index" extra. All fragments are created up front into
 * mFragments, and the adapter only hands them out by position. If the extra is missing or empty,
 * the activity finishes immediately.
 */
package com.melnoro.gamebox.ui2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.fragment.ImageFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {

    private ViewPager image_vp;
    /**
     * Filled completely before the adapter is set, so getCount and getItem always see the final
     * list of pages.
     */
    private List<Fragment> mFragments;
    private String[] imageUrls;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_image);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mFragments = new ArrayList<>();
        image_vp = findViewById(R.id.image_vp);
        imageUrls = getIntent().getStringArrayExtra("imgurl");
        // Without URLs there is nothing to show, so the activity closes.
        if (imageUrls == null || imageUrls.length == 0) {
            finish();
            return;
        }
        for (int i = 0; i < imageUrls.length; i++)
            mFragments.add(ImageFragment.getInstance(imageUrls[i]));
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment rather than creating a new one, so page i always
                // shows imageUrls[i].
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Logs the position each time the pager creates or reattaches a page.
                LogUtils.e("实例化fragment" + position);
                return super.instantiateItem(container, position);
            }
        };
        image_vp.setAdapter(mAdapter);
        // Defaults to the first page. ViewPager clamps an out-of-range index, so index 7 with
        // three URLs opens the last page.
        image_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
