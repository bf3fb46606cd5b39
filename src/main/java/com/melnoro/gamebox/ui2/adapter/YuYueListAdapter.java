/*
 * Binds one pre-order game entry per row: a discount badge, the logo, the name, the welfare text,
 * the size, up to four welfare tags and a button whose label follows the booking flag. Clicks on
 * the progressbar view go to the host's child-click listener, which handles the booking action.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.YuyueResult;

import java.util.List;

public class YuYueListAdapter extends BaseQuickAdapter<YuyueResult.ListsBean, BaseViewHolder> {

    public YuYueListAdapter(int layoutResId, @Nullable List<YuyueResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuyueResult.ListsBean item) {
        if (item != null) {
            // The badge shows only for a value that is neither null nor empty. Both other cases
            // set it to GONE, so a reused row drops the badge of an earlier item.
            if (item.getBox_discount() != null)
                if (!"".equals(item.getBox_discount())) {
                    helper.setText(R.id.game_item_discount, item.getBox_discount());
                    helper.setVisible(R.id.game_item_discount, true);
                } else {
                    helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
            else
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(item.getPic1())
                    .into((ImageView) helper.getView(R.id.image_logo));

            // A null name, welfare or size skips its setter, so a reused row keeps the earlier
            // item's text in that view.
            if (item.getGamename() != null)
                helper.setText(R.id.text_name, item.getGamename());

            if (item.getWelfare() != null)
                helper.setText(R.id.text_desc, item.getWelfare());

            if (item.getGamesize() != null)
                helper.setText(R.id.text_gamesize, item.getGamesize());

            // Tags are hidden before fuli is read, so each row shows only its own item's tags.
            // Three non-null strings show tag1 to tag3 and leave tag4 gone.
            helper.setGone(R.id.text_tag1, false);
            helper.setGone(R.id.text_tag2, false);
            helper.setGone(R.id.text_tag3, false);
            helper.setGone(R.id.text_tag4, false);


            // getBooking() must not be null. Only "0" shows the book label; any other value, not
            // just "1", shows the booked label.
            if (item.getBooking().equals("0")) {
                helper.setText(R.id.text_download, "预约");
            } else {
                helper.setText(R.id.text_download, "已预约");
            }

            helper.addOnClickListener(R.id.progressbar);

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
