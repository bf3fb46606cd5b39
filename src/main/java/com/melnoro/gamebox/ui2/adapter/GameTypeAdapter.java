/*
 * Lists game categories and highlights the one whose id equals the selected id, giving it the
 * primary text color and the first background. Every other category gets black text and the second
 * background.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameTypeResult;

import java.util.List;

public class GameTypeAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {
    /**
     * Starts empty, so no category is highlighted until an id is set, unless an item's own id is
     * empty.
     */
    private String mCurrentGameType = "";

    public GameTypeAdapter(int layoutResId, @Nullable List<GameTypeResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameTypeResult.CBean item) {
        if (item != null && item.getName() != null) {
            holder.setText(R.id.text_gametype, item.getName());
            if (mCurrentGameType.equals(item.getId())) {
                holder.setTextColor(R.id.text_gametype, mContext.getResources().getColor(R.color.colorPrimary));
                holder.setBackgroundRes(R.id.text_gametype, R.drawable.game_type_backgroud);
            } else {
                holder.setTextColor(R.id.text_gametype, mContext.getResources().getColor(R.color.text_color_black));
                holder.setBackgroundRes(R.id.text_gametype, R.drawable.game_type_backgroud2);
            }
        }
    }

    /**
     * Only stores the id; rows change colors the next time they are bound. A null id makes convert
     * throw, since equals is called on this field.
     */
    public void setCurrentGameType(String id) {
        this.mCurrentGameType = id;
    }
}
