/*
 * Shows sub-account nicknames, each with a check image that convert picks per row by comparing
 * ids.
 */
package com.melnoro.gamebox.ui3.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui3.bean.DealsellXiaohao;

import java.util.List;

/**
 * The seller's sub-accounts in one game; the one whose id was set by setCheckXiaohao shows as
 * checked.
 */
public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {

    /**
     * Starts as an empty string so equals can be called on it before any choice is made.
     */
    private String checkXiaohao = "";

    public DealsellXiaohaoAdapter(int layoutResId, @Nullable List<DealsellXiaohao.ListsBean> data) {
        super(layoutResId, data);
    }

    /**
     * "" checks none.
     */
    public void setCheckXiaohao(String xiaohaoId) {
        // Only stored; rows redraw on their next bind, so the caller must notify the adapter to
        // show the new choice.
        checkXiaohao = xiaohaoId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        helper.setText(R.id.text_xiaohao_name, item.getNickname());
        // equals is called on the chosen id, so a null xiaohao_id just shows unchecked; with
        // checkXiaohao "7" only the row whose id is "7" gets deal_check1.
        helper.setImageResource(R.id.image_xiaohao_check,
                checkXiaohao.equals(item.getXiaohao_id()) ? R.mipmap.deal_check1 : R.mipmap.deal_check2);
    }
}
