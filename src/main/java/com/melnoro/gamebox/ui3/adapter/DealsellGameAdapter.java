/*
 * Fills one row per game the seller can list, through BaseQuickAdapter and the layout passed in;
 * only the picture and the name are shown, and gid is not read here.
 */
package com.melnoro.gamebox.ui3.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui3.bean.DealsellGame;

import java.util.List;

/**
 * The seller's games, one per row with its picture and name.
 */
public class DealsellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {

    public DealsellGameAdapter(int layoutResId, @Nullable List<DealsellGame.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        // Glide fetches pic in the background into image_sell_game, so binding does not wait on
        // the network.
        Glide.with(mContext).load(item.getPic()).into(helper.<ImageView>getView(R.id.image_sell_game));
        helper.setText(R.id.text_sell_game, item.getGamename());
    }
}
