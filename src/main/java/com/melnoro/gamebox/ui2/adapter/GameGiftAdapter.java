/*
 * Lists a game's gift packs, showing name and excerpt and then one of two actions depending on
 * status. A status of "1" shows the copy button and the gift code in the primary color. Any other
 * non-null status shows the get button and the remaining count in gray. A null status leaves both
 * as they were.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameDetialGiftBag;

import java.util.List;

public class GameGiftAdapter extends BaseQuickAdapter<GameDetialGiftBag.CBean.ListsBean, BaseViewHolder> {

    public GameGiftAdapter(int layoutResId, @Nullable List<GameDetialGiftBag.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameDetialGiftBag.CBean.ListsBean item) {
        if (item==null){
            return;
        }
        if (item.getName() != null) {
            holder.setText(R.id.text_name, item.getName());
        }
        if (item.getExcerpt() != null) {
            holder.setText(R.id.text_desc, item.getExcerpt());
        }
        if (item.getStatus() != null) {
            if (item.getStatus().equals("1")) {//已领取

                // setGone with false hides a view, so only the button that applies is shown. Only
                // that button is registered for child clicks handled by the adapter's click
                // listener.
                holder.setGone(R.id.text_get, false);
                holder.setGone(R.id.text_copy, true);
                holder.addOnClickListener(R.id.text_copy);
                if (item.getCode() != null) {
                    holder.setText(R.id.text_rest, "礼包码：" + item.getCode());
                    holder.setTextColor(R.id.text_rest, mContext.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                holder.setGone(R.id.text_get, true);
                holder.setGone(R.id.text_copy, false);
                holder.addOnClickListener(R.id.text_get);
                if (item.getRemain_num() != null) {
                    holder.setText(R.id.text_rest, "剩余：" + item.getRemain_num());
                    holder.setTextColor(R.id.text_rest, mContext.getResources().getColor(R.color.common_text_gray_l));
                }
            }
        }
    }
}
