/*
 * Binds one server-opening entry per row: the logo, the game name, the server name, the start
 * time, up to four welfare tags and a remind button. The look of the button depends on the tag
 * field and on whether CalenderUtils finds a calendar event keyed by game name plus server name.
 * Clicks on the remind view go to the host's child-click listener, so the host handles setting the
 * reminder.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ServerResult;
import com.melnoro.gamebox.ui2.tools.CalenderUtils;

import java.util.List;

public class ServerAdapter extends BaseQuickAdapter<ServerResult.ServerBean, BaseViewHolder> {

    public ServerAdapter(int layoutResId, @Nullable List<ServerResult.ServerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerResult.ServerBean item) {
        if (item != null) {
            Glide.with(mContext)
                    .load(item.getPic())
                    .into((ImageView) helper.getView(R.id.image_logo));

            if (item.getGamename() != null)
                helper.setText(R.id.text_name, item.getGamename());

            if (item.getServername() != null)
                helper.setText(R.id.text_server, item.getServername());

            if (item.getStart_time() != null)
                helper.setText(R.id.text_desc, item.getStart_time());

            // All four tags are hidden before any is shown, so a reused row never keeps tags from
            // an earlier item. Each tag is then shown only when fuli holds a non-null entry at its
            // index. With a list of two strings, tag1 and tag2 show and tag3 and tag4 stay gone.
            // Entries past the fourth are ignored.
            helper.setGone(R.id.text_tag1, false);
            helper.setGone(R.id.text_tag2, false);
            helper.setGone(R.id.text_tag3, false);
            helper.setGone(R.id.text_tag4, false);
            if (item.getFuli() != null) {
                if (item.getFuli().size() > 0 && item.getFuli().get(0) != null) {
                    helper.setVisible(R.id.text_tag1, true);
                    helper.setText(R.id.text_tag1, item.getFuli().get(0));
                }
                if (item.getFuli().size() > 1 && item.getFuli().get(1) != null) {
                    helper.setVisible(R.id.text_tag2, true);
                    helper.setText(R.id.text_tag2, item.getFuli().get(1));
                }
                if (item.getFuli().size() > 2 && item.getFuli().get(2) != null) {
                    helper.setVisible(R.id.text_tag3, true);
                    helper.setText(R.id.text_tag3, item.getFuli().get(2));
                }
                if (item.getFuli().size() > 3 && item.getFuli().get(3) != null) {
                    helper.setVisible(R.id.text_tag4, true);
                    helper.setText(R.id.text_tag4, item.getFuli().get(3));
                }
            }

            // Marks text_remind as a child view whose clicks reach the host's item-child click
            // listener.
            helper.addOnClickListener(R.id.text_remind);

            // isSet stays false if the lookup throws, because the exception is swallowed. The row
            // then falls back to the remind-me state.
            boolean isSet = false;
            try {
                // The key is plain string concatenation, so a null server name gives a key such as
                // the game name followed by "null".
                isSet = CalenderUtils.findCalendarEvent(mContext, item.getGamename() + item.getServername());
            } catch (Exception e) {

            }

            // getTag() must not be null. Tag "1" takes precedence over isSet, so an opened server
            // shows its label on a transparent background even when an event exists.
            if (item.getTag().equals("1")) { //已开服，不提醒
                helper.setText(R.id.text_remind, "已开服");
                helper.setTextColor(R.id.text_remind, mContext.getResources().getColor(R.color.text_color_normal));
                helper.setBackgroundColor(R.id.text_remind, mContext.getResources().getColor(R.color.transparent));
            } else {
                // For a server that has not opened, a found calendar event gives the booked label
                // on the server_tip colour. Otherwise the row shows the remind label on
                // server_normal.
                if (isSet) {
                    helper.setText(R.id.text_remind, "已预约");
                    helper.setTextColor(R.id.text_remind, mContext.getResources().getColor(R.color.common_white));
                    helper.setBackgroundColor(R.id.text_remind, mContext.getResources().getColor(R.color.server_tip));
                } else {
                    helper.setText(R.id.text_remind, "提醒我");
                    helper.setTextColor(R.id.text_remind, mContext.getResources().getColor(R.color.text_color_normal));
                    helper.setBackgroundColor(R.id.text_remind, mContext.getResources().getColor(R.color.server_normal));
                }
            }
        }

    }
}
