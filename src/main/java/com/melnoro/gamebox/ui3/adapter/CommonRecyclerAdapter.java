/*
 * Gives subclasses a RecyclerView adapter in which they only fill a row. onCreateViewHolder
 * inflates layoutResId for every row. onBindViewHolder passes the row view and item to convert and
 * keeps the returned text for that row's click listener. The list and the listener are shared by
 * all rows, and both are read at bind or tap time rather than copied.
 */
package com.melnoro.gamebox.ui3.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a replaceable list, rows from one layout; a tap reports the text of
 * the tapped item to the OnItemClickListener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> data;
    private final int layoutResId;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onClick(String text);
    }

    public CommonRecyclerAdapter(List<T> data, int layoutResId) {
        this.data = data;
        this.layoutResId = layoutResId;
    }

    /**
     * Only swaps the list that getItemCount and binding read; rows on screen change after the
     * adapter is next notified.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; rows are reached
        // only through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is captured at bind time, so a tap reports the item as it was when this row was
        // last bound.
        final String text = convert(holder.itemView, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets taps;
                // with none set a tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onClick(text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Fills the row and returns the text a tap on it reports.
     */
    protected abstract String convert(View itemView, T item);
}
