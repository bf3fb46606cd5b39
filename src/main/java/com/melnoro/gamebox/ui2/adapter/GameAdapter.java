/*
 * Fills game list rows from AllGameResult.ListsBean items: discount badge, logo, name, welfare
 * text, size, and up to four tag labels from the fuli list. Each bind first resets the badge and
 * the tags, then shows only those the item supplies.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    public GameAdapter(int layoutResId, @Nullable List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        if (item != null) {
            // Both a null and an empty discount hide the badge with GONE. Any other value is shown
            // as its text.
            if(item.getBox_discount() != null){
                if (!"".equals(item.getBox_discount())) {
                    helper.setText(R.id.game_item_discount, item.getBox_discount());
                    // The badge is set visible again explicitly because an earlier bind of this
                    // row may have set it to GONE.
                    helper.setVisible(R.id.game_item_discount, true);
                } else {
                    helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
            }else {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
            Glide.with(mContext).load(item.getPic1()).into(helper.<ImageView>getView(R.id.image_logo));
            if (item.getGamename() != null) {
                helper.setText(R.id.text_name, item.getGamename());
            }
            if (item.getWelfare() != null) {
                helper.setText(R.id.text_desc, item.getWelfare());
            }
            if (item.getGamesize() != null) {
                helper.setText(R.id.text_gamesize, item.getGamesize());
            }

            // setGone with false sets GONE. All four tags start hidden on every bind, and each one
            // below becomes visible only if its fuli entry exists. For example, a fuli list of two
            // strings shows tag1 and tag2 while tag3 and tag4 stay GONE. A null entry keeps its
            // tag hidden. Entries past the fourth are ignored.
            helper.setGone(R.id.text_tag1,false);
            helper.setGone(R.id.text_tag2,false);
            helper.setGone(R.id.text_tag3,false);
            helper.setGone(R.id.text_tag4,false);
            if (item.getFuli() != null) {
                if (item.getFuli().size() > 0 && item.getFuli().get(0) != null) {
                        helper.setVisible(R.id.text_tag1, true);
                        helper.setText(R.id.text_tag1, item.getFuli().get(0));
                }
                if (item.getFuli().size() > 1 && item.getFuli().get(1) != null) {
                    helper.setVisible(R.id.text_tag2, true);
                    helper.setText(R.id.text_tag2, item.getFuli().get(1));
                }
                if (item.getFuli().size() > 2 && item.getFuli().get(2) != null) {
                    helper.setVisible(R.id.text_tag3, true);
                    helper.setText(R.id.text_tag3, item.getFuli().get(2));
                }
                if (item.getFuli().size() > 3 && item.getFuli().get(3) != null) {
                    helper.setVisible(R.id.text_tag4, true);
                    helper.setText(R.id.text_tag4, item.getFuli().get(3));
                }
            }
        }
    }
}
