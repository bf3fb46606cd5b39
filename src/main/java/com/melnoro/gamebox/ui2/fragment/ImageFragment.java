/*
 * Shows one image, loaded by Glide from a URL in the fragment's arguments, and closes the host
 * activity when the image is tapped. getInstance stores the URL under "url". onCreate reads it
 * back and leaves url null when no arguments were set. initViews loads the image once the view is
 * inflated.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;

public class ImageFragment extends BaseFragment {
    private String url;

    /**
     * The URL goes through the arguments Bundle instead of a field, so the system can restore it
     * when it recreates the fragment.
     */
    public static Fragment getInstance(String url) {
        ImageFragment displayFragment = new ImageFragment();
        Bundle bun = new Bundle();
        bun.putString("url", url);
        displayFragment.setArguments(bun);
        return displayFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            this.url = bun.getString("url");
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_image;
    }

    @Override
    protected void initViews(View rootView) {
        ImageView image = rootView.findViewById(R.id.image_sdv);
        Glide.with(this).load(url).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
