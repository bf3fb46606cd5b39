/*
 * Lists new games with the same badge, icon, text and welfare-tag fields as the game rows of the
 * hot list, plus a release-time line. Null items are skipped, and text fields are set only when
 * their values are non-null.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.NewGame2Result;

import java.util.List;

public class GameNewAdapter extends BaseQuickAdapter<NewGame2Result.ListsBean, BaseViewHolder> {

    public GameNewAdapter(int layoutResId, @Nullable List<NewGame2Result.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewGame2Result.ListsBean item) {
        if (item!=null){
            // A null or empty discount hides the badge; any other value is shown as its text.
            if (item.getBox_discount() != null) {
                if (!"".equals(item.getBox_discount())) {
                    holder.setText(R.id.game_item_discount, item.getBox_discount());
                    holder.setVisible(R.id.game_item_discount, true);
                } else {
                    holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
            ImageView imageViewLogo=holder.getView(R.id.image_logo);
            // Glide loads the icon into the view with no error placeholder set here.
            Glide.with(mContext).load(item.getPic1()).into(imageViewLogo);

            if (item.getGamename() != null) {
                holder.setText(R.id.text_name, item.getGamename());
            }
            if (item.getWelfare() != null) {
                holder.setText(R.id.text_desc, item.getWelfare());
            }
            if (item.getGamesize() != null) {
                holder.setText(R.id.text_gamesize, item.getGamesize());
            }

            // A non-empty time text is shown and an empty one hides the view. A null value leaves
            // the view's visibility and text as the last bind set them.
            if (item.getShowGameTime() != null) {
                if (item.getShowGameTime().length()>0) {
                    holder.setGone(R.id.text_gametime, true);
                    holder.setText(R.id.text_gametime, item.getShowGameTime());
                } else {
                   holder.setGone(R.id.text_gametime,false);
                }
            }

            // Tags reset to hidden on every bind. Each of the first four non-null welfare entries
            // then shows in the slot matching its index; e.g. three entries show tags 1 to 3 and
            // tag 4 stays hidden.
            holder.setGone(R.id.text_tag1, false);
            holder.setGone(R.id.text_tag2, false);
            holder.setGone(R.id.text_tag3, false);
            holder.setGone(R.id.text_tag4, false);

            if (item.getFuli() != null) {
                if (item.getFuli().size() > 0 && item.getFuli().get(0) != null) {
                    holder.setVisible(R.id.text_tag1, true);
                    holder.setText(R.id.text_tag1, item.getFuli().get(0));
                }
                if (item.getFuli().size() > 1 && item.getFuli().get(1) != null) {
                    holder.setVisible(R.id.text_tag2, true);
                    holder.setText(R.id.text_tag2, item.getFuli().get(1));
                }
                if (item.getFuli().size() > 2 && item.getFuli().get(2) != null) {
                    holder.setVisible(R.id.text_tag3, true);
                    holder.setText(R.id.text_tag3, item.getFuli().get(2));
                }
                if (item.getFuli().size() > 3 && item.getFuli().get(3) != null) {
                    holder.setVisible(R.id.text_tag4, true);
                    holder.setText(R.id.text_tag4, item.getFuli().get(3));
                }
            }
        }

    }
}
