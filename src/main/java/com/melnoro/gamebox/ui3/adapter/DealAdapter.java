/*
 * Binds each trade listing into a row through BaseQuickAdapter, which inflates the layout given to
 * the constructor and calls convert once per row.
 */
package com.melnoro.gamebox.ui3.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui3.bean.DealBean;

import java.util.List;

/**
 * One trade listing per row: game picture, title, game name and price.
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, @Nullable List<DealBean.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        // Glide loads pic1 in the background into the row's image, tied to the adapter's context.
        Glide.with(mContext).load(item.getPic1()).into(helper.<ImageView>getView(R.id.image_deal_game));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        // prices is shown as sent with a yuan sign in front, so "30" becomes "¥30"; no number
        // formatting is applied.
        helper.setText(R.id.text_deal_price, "¥" + item.getPrices());
    }
}
