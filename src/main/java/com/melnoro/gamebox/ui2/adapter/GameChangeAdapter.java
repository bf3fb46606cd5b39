/*
 * Fills rows from GameChangeBean items, loading pic1 into the logo with Glide and setting the game
 * name.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameChangeBean;

import java.util.List;

public class GameChangeAdapter extends BaseQuickAdapter<GameChangeBean, BaseViewHolder> {

    public GameChangeAdapter(int layoutResId, @Nullable List<GameChangeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameChangeBean item) {
        // A null item leaves the row unchanged. A null name skips setText and keeps the row's
        // current text.
        if (item != null) {
            Glide.with(mContext).load(item.getPic1()).into(helper.<ImageView>getView(R.id.image_logo));
            if (item.getGamename() != null) {
                helper.setText(R.id.text_name, item.getGamename());
            }

        }
    }
}
