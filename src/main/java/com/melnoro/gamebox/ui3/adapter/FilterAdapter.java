/*
 * Lists game names from a filter search, one text row each, on top of CommonRecyclerAdapter.
 */
package com.melnoro.gamebox.ui3.adapter;

import android.view.View;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui3.bean.FilterGameBean;

import java.util.List;

/**
 * Games found for the trade filter; a tap reports the game's name.
 */
public class FilterAdapter extends CommonRecyclerAdapter<FilterGameBean.CBean> {

    public FilterAdapter(List<FilterGameBean.CBean> data, int layoutResId) {
        super(data, layoutResId);
    }

    @Override
    protected String convert(View itemView, FilterGameBean.CBean item) {
        ((TextView) itemView.findViewById(R.id.text_filter_game_name)).setText(item.getGamename());
        // The same name goes to the tap listener, so a click hands the caller exactly what the row
        // shows.
        return item.getGamename();
    }
}
