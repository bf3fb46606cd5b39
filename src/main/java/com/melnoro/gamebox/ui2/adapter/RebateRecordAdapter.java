/*
 * Shows one rebate claim per row with its game name, amount, submit time and a status label. The
 * label first shows the raw state code in gray. A known code then replaces it with readable text.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.RebateRecord;

import java.util.List;

public class RebateRecordAdapter extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {

    public RebateRecordAdapter(int layoutResId, @Nullable List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {

        // getState() must not be null here, because the equals calls below would throw a
        // NullPointerException.
        helper.setText(R.id.text_rebate_game_name, item.getGamename());
        helper.setText(R.id.text_rebate_money, item.getMoney());
        helper.setText(R.id.text_rebate_time, "提交时间:" + item.getUptime());
        helper.setText(R.id.text_apply_status, item.getState());
        // Gray is set again on every bind so that a reused row, which a rejected claim turned red,
        // does not keep that colour.
        helper.setTextColor(R.id.text_apply_status, mContext.getResources().getColor(R.color.common_text_gray_l));

        // "-1" is the rejected state. It is also the only branch that turns the text red.
        if (item.getState().equals("-1")) {
            helper.setText(R.id.text_apply_status, "被驳回,请重新申请");
            ((TextView)helper.getView(R.id.text_apply_status)).setTextColor(Color.parseColor("#e21242"));
        } else if (item.getState().equals("0")) {
            helper.setText(R.id.text_apply_status, "审核中");
        } else if (item.getState().equals("1")) {
            helper.setText(R.id.text_apply_status, "申请成功");
        }
    }
}
