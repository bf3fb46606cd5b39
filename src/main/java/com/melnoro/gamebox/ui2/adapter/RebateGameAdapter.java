/*
 * Fills one list row per game entry: Glide loads the entry's first picture into the logo image,
 * and the name text is set only when the name is not null; a null entry leaves the recycled row
 * showing what it held before.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;

import java.util.List;

public class RebateGameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    public RebateGameAdapter(int layoutResId, @Nullable List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        if (item != null) {
            Glide.with(mContext)
                    .load(item.getPic1())
                    .into((ImageView) helper.getView(R.id.image_logo));

            // A null name skips this call, so a reused row keeps the previous entry's name.
            if (item.getGamename() != null)
                helper.setText(R.id.text_name, item.getGamename());
        }

    }
}
