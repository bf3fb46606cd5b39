/*
 * Shows the user's claimed gifts in a RecyclerView followed by one footer row, and reports clicks
 * through OnItemClickListener. getItemCount adds the footer only when there is data, and
 * getItemViewType treats the last position as the footer. onCreateViewHolder and onBindViewHolder
 * split on that type. The public flag switches the footer to its end-of-data text on its next
 * bind.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.MyGift;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the caller when no more data exists. The footer text is changed only while this is
     * true, and is not changed back when it becomes false.
     */
    public boolean flag = false;
    private List<MyGift.CBean.ListsBean> datas;
    private Context context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickListener onClickItemLitener;

    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is the footer; e.g. with 3 gifts the count is 4, positions 0 to 2 are
        // items and 3 is the footer.
        if ((position + 1 == getItemCount())) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            // Inflating without a parent drops the layout root's own parameters, so full width and
            // wrap-content height are set by hand.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        // getItemViewType returns only the two handled types, so this branch is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Each row shows the image, name, gift code in a fixed color and time, and the button
            // is labeled copy.
            itemHolder.game_item_sdv.setImageURI(Uri.parse(datas.get(position).getCard_image()));
            itemHolder.tv.setText(datas.get(position).getName());
            itemHolder.tv3.setText("礼包码：" + datas.get(position).getCard_info());
            itemHolder.tv3.setTextColor(Color.parseColor("#ec3a3e"));
            itemHolder.tv2.setText(datas.get(position).getTime());
            itemHolder.btn.setText("复制");
            // The listeners capture the position from this bind, so they report the index the row
            // had when it was last bound.
            itemHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(position, holder.itemView);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position, holder.itemView);
                    }
                }
            });

        }

        if (holder instanceof FooterViewHolder && flag == true) {
            ((FooterViewHolder) holder).textView.setText("没有更多的数据了");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, not even the footer.
        if (datas.size() == 0) {
            return 0;
        } else {
            return datas.size() + 1;
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv, tv2, tv3;
        Button btn;
        SimpleDraweeView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_content);
            tv2 = view.findViewById(R.id.game_tv_content);
            tv3 = view.findViewById(R.id.game_tv_size);
            btn = view.findViewById(R.id.btn_download);
            game_item_sdv = view.findViewById(R.id.game_item_sdv);
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_refresh);
        }
    }


    /**
     * onButtonClick comes from the row's copy button and onItemClick from a tap elsewhere on the
     * row. Both receive the bound position and the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onButtonClick(int position, View view);
    }

}
