/*
 * Fills event list rows from EventResult.ListsBean items, loading pic1 into the event image with
 * Glide and setting the post title.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.EventResult;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<EventResult.ListsBean, BaseViewHolder> {

    public EventAdapter(int layoutResId, @Nullable List<EventResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventResult.ListsBean item) {
        // A null item leaves the row's views as they already are. A null title likewise skips
        // setText and keeps the row's current text.
        if(item != null){
            Glide.with(mContext).load(item.getPic1()).into(helper.<ImageView>getView(R.id.event_image));
            if(item.getPost_title() != null){
                helper.setText(R.id.event_title, item.getPost_title());
            }
        }
    }
}
