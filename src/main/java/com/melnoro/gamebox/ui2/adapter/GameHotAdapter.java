/*
 * Feeds one list with two row kinds, game entries and slide images, picking the layout from each
 * item's type. Each MultipleItem carries a type code and an untyped object, and convert casts that
 * object according to the type, so the two must match. Game rows show a discount badge, icon,
 * name, welfare text, size and up to four welfare tags. Slide rows show only an image.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.MVSlideResult;

import java.util.List;

public class GameHotAdapter extends BaseMultiItemQuickAdapter<GameHotAdapter.MultipleItem, BaseViewHolder> {
    public GameHotAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(MultipleItem.GAME, R.layout.i_game);
        addItemType(MultipleItem.MVSLIDE, R.layout.i_mvslide);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleItem item) {
        if (item.getItemType() == MultipleItem.GAME) {
            final AllGameResult.ListsBean game = (AllGameResult.ListsBean) item.getObj();
            if (game != null) {
                // The badge is hidden when the discount is null or empty and shown with its text
                // otherwise; e.g. an empty string hides it.
                if (game.getBox_discount() != null) {
                    if (!"".equals(game.getBox_discount())) {
                        holder.setText(R.id.game_item_discount, game.getBox_discount());
                        holder.setVisible(R.id.game_item_discount, true);
                    } else {
                        holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
                ImageView imageViewLogo = holder.getView(R.id.image_logo);
                Glide.with(mContext).load(game.getPic1()).into(imageViewLogo);

                if (game.getGamename() != null) {
                    holder.setText(R.id.text_name, game.getGamename());
                }
                if (game.getWelfare() != null) {
                    holder.setText(R.id.text_desc, game.getWelfare());
                }
                if (game.getGamesize() != null) {
                    holder.setText(R.id.text_gamesize, game.getGamesize());
                }

                // All four tags are hidden first so a recycled row keeps none from its previous
                // game. Tag N is then shown when the list has a non-null entry at index N-1. For a
                // list of two entries, tags 1 and 2 show and tags 3 and 4 stay hidden; a null
                // second entry hides only tag 2.
                holder.setGone(R.id.text_tag1, false);
                holder.setGone(R.id.text_tag2, false);
                holder.setGone(R.id.text_tag3, false);
                holder.setGone(R.id.text_tag4, false);

                if (game.getFuli() != null) {
                    if (game.getFuli().size() > 0 && game.getFuli().get(0) != null) {
                        holder.setVisible(R.id.text_tag1, true);
                        holder.setText(R.id.text_tag1, game.getFuli().get(0));
                    }
                    if (game.getFuli().size() > 1 && game.getFuli().get(1) != null) {
                        holder.setVisible(R.id.text_tag2, true);
                        holder.setText(R.id.text_tag2, game.getFuli().get(1));
                    }
                    if (game.getFuli().size() > 2 && game.getFuli().get(2) != null) {
                        holder.setVisible(R.id.text_tag3, true);
                        holder.setText(R.id.text_tag3, game.getFuli().get(2));
                    }
                    if (game.getFuli().size() > 3 && game.getFuli().get(3) != null) {
                        holder.setVisible(R.id.text_tag4, true);
                        holder.setText(R.id.text_tag4, game.getFuli().get(3));
                    }
                }
            }
        } else if(item.getItemType()==MultipleItem.MVSLIDE){
            // Only the slide picture is loaded; a null object leaves the image untouched.
            MVSlideResult.CBean mv=(MVSlideResult.CBean)item.getObj();
            if (mv != null) {
                ImageView imageViewLogo = holder.getView(R.id.image_logo);
                Glide.with(mContext).load(mv.getSlide_pic()).into(imageViewLogo);
            }
        }

    }

    /**
     * Pairs a type code with the object to display. GAME expects an AllGameResult.ListsBean and
     * MVSLIDE an MVSlideResult.CBean; any other pairing makes convert throw on the cast. For any
     * other type code, convert does nothing.
     */
    public static class MultipleItem implements MultiItemEntity {
        public final static int GAME = 1;
        public final static int MVSLIDE = 2;
        private int itemType;
        private Object obj;

        public MultipleItem(int itemType, Object obj) {
            this.itemType = itemType;
            this.obj = obj;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public Object getObj() {
            return obj;
        }
    }
}
