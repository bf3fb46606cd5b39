/*
 * Shows recommended games as an icon loaded with Glide and a name. Null items draw nothing, and a
 * null name leaves the text as it was.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.RecommendResult;

import java.util.List;

public class GameRecommendAdapter extends BaseQuickAdapter<RecommendResult, BaseViewHolder> {

    public GameRecommendAdapter(int layoutResId, @Nullable List<RecommendResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendResult item) {
        if (item != null) {
            ImageView imageViewLogo = holder.getView(R.id.image_logo);
            // The icon is loaded even when the name is missing.
            Glide.with(mContext).load(item.getPic1()).into(imageViewLogo);
            if (item.getGamename() != null) {
                holder.setText(R.id.text_name, item.getGamename());
            }
        }
    }
}
