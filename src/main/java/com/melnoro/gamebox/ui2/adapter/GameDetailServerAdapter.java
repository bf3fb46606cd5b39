package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.NewServerResult;

import java.util.List;

public class GameDetailServerAdapter extends BaseQuickAdapter<NewServerResult, BaseViewHolder> {

    public GameDetailServerAdapter(int layoutResId, @Nullable List<NewServerResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewServerResult item) {
        if (item != null) {
            helper.setText(R.id.text_date, item.getStart_time_date());
            helper.setText(R.id.text_time, item.getStart_time_hm());
            helper.setText(R.id.text_servername, item.getServername());
            // Each row starts from the layout's plain look, so a recycled row drops the today
            // highlight. Dates are compared as strings. This matches date order only when both
            // use the same zero-padded format. A later date gets the upcoming icon. An equal date
            // replaces the date text with the today label and highlights the row. An earlier date
            // sets nothing beyond the three texts.
            helper.setImageResource(R.id.image_icon, R.drawable.badge_off);
            helper.setTextColor(R.id.text_date, mContext.getResources().getColor(R.color.text_color_black));
            helper.setTextColor(R.id.text_time, mContext.getResources().getColor(R.color.text_color_black));
            helper.setTextColor(R.id.text_servername, mContext.getResources().getColor(R.color.text_color_black));
            helper.setBackgroundRes(R.id.text_servername, 0);
            if (item.getStart_time_date().compareTo(item.getToday()) > 0) {
                helper.setImageResource(R.id.image_icon, R.mipmap.ic_gd_server1);
            } else if (item.getStart_time_date().compareTo(item.getToday()) == 0) {
                //一样 表示今日开区
                helper.setText(R.id.text_date, "今日");
                helper.setImageResource(R.id.image_icon, R.mipmap.ic_gd_server1);
                helper.setTextColor(R.id.text_date, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.text_time, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setTextColor(R.id.text_servername, mContext.getResources().getColor(R.color.text_color_white));
                helper.setBackgroundRes(R.id.text_servername, R.mipmap.ic_gd_server_bg1);
            }
        }
    }
}
