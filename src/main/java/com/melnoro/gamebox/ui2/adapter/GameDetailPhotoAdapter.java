/*
 * Shows one screenshot per row by loading each GameDetail photo's URL into image_photo with Glide.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameDetail;

import java.util.List;

public class GameDetailPhotoAdapter extends BaseQuickAdapter<GameDetail.CBean.PhotoBean, BaseViewHolder> {

    public GameDetailPhotoAdapter(int layoutResId, @Nullable List<GameDetail.CBean.PhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.PhotoBean item) {
        if (item != null) {
            String url = item.getUrl();
            // A null URL skips the load, so the ImageView keeps whatever it showed before.
            if(url != null){
                Glide.with(mContext).load(url).into(helper.<ImageView>getView(R.id.image_photo));
            }
        }
    }
}
