/*
 * Shows a list of payment records, one RecyclerView row each, inflated from item_payment_record.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the three TextViews once.
 * onBindViewHolder then copies the record at that position, its payway, money and time strings,
 * into those views. getItemCount reads the list's size on every call, so no count is cached.
 */
package com.melnoro.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.PayRecordsResult;

import java.util.List;

/**
 * One payment record per row: the way (or game) paid, the amount and the time. It shows the
 * caller's list itself, so rows added to that list appear after notifyDataSetChanged.
 */
public class PaymentRecordAdapter extends RecyclerView.Adapter<PaymentRecordAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy. A null list would make getItemCount throw, so pass an
     * empty list instead.
     */
    private final List<PayRecordsResult.DataBean.ListsBean> lists;

    // PaymentsRecordActivity passes its context before setting it, so rows inflate from the parent.
    public PaymentRecordAdapter(Context context, List<PayRecordsResult.DataBean.ListsBean> lists) {
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply to the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PayRecordsResult.DataBean.ListsBean item = lists.get(position);
        holder.payway.setText(item.getPayway());
        holder.money.setText(item.getMoney());
        holder.time.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView payway;
        final TextView money;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, so binding a recycled row only sets text.
            payway = (TextView) itemView.findViewById(R.id.text_payway);
            money = (TextView) itemView.findViewById(R.id.text_money);
            time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }
}
