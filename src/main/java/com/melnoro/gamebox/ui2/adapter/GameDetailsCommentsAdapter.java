/*
 * Fills comment rows for one game: user name, text, time, avatar, VIP badge, four flag icons,
 * praise and reply counts, and a coin reward. Each row's like icon sends a like request for that
 * comment on a background thread and then shows the server's message as a toast. The game id given
 * to the constructor goes into every like request.
 */
package com.melnoro.gamebox.ui2.adapter;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABResult;
import com.melnoro.gamebox.domain.CommentsResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.util.Util;

import java.util.List;

public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Game id passed with every like request made from this adapter.
     */
    private String gid;

    public GameDetailsCommentsAdapter(int layoutResId, @Nullable List<CommentsResult.CBean.ListsBean> data, String gid) {
        super(layoutResId, data);
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {

        // This method does not check item for null, unlike the other adapters, and it also
        // dereferences getDataflag. Both must be non-null.
        helper.setText(R.id.rv_comments_tv_username, item.getFull_name());
        helper.setText(R.id.rv_comments_tv_comments, item.getContent());
        helper.setText(R.id.rv_comments_tv_time, item.getCreatetime());
        Glide.with(mContext).load(item.getAvatar()).into(helper.<ImageView>getView(R.id.image_logo));
        ImageView iv_vip = helper.getView(R.id.rv_comments_iv_vip);
        // The VIP badge shows only when superX is 1. INVISIBLE keeps its space so the
        // layout does not shift.
        if(item.getSuperX() == 1){
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            iv_vip.setVisibility(View.INVISIBLE);
        }

        ImageView iv_hao = helper.getView(R.id.rv_comments_iv_hao);
        ImageView iv_ping = helper.getView(R.id.rv_comments_iv_ping);
        ImageView iv_qian = helper.getView(R.id.rv_comments_iv_qian);
        ImageView iv_zhu = helper.getView(R.id.rv_comments_iv_zhu);
        // Each flag icon shows its highlighted image only when its flag equals 1, else the plain
        // badge, so a recycled row drops the flags of the comment it showed before.
        if (item.getDataflag().getTh() == 1) {
            iv_hao.setImageResource(R.mipmap.hao_1);
        } else {
            iv_hao.setImageResource(R.drawable.badge_off);
        }
        if (item.getDataflag().getPl() == 1) {
            iv_ping.setImageResource(R.mipmap.ping_1);
        } else {
            iv_ping.setImageResource(R.drawable.badge_off);
        }
        if (item.getDataflag().getQd() == 1) {
            iv_qian.setImageResource(R.mipmap.qian_1);
        } else {
            iv_qian.setImageResource(R.drawable.badge_off);
        }
        if (item.getDataflag().getFz() == 1) {
            iv_zhu.setImageResource(R.mipmap.zhu_1);
        } else {
            iv_zhu.setImageResource(R.drawable.badge_off);
        }
        helper.setText(R.id.rv_comments_tv_praise, item.getGood());
        helper.setText(R.id.rv_comments_tv_comments_count, item.getNumber_reply());
        TextView tv_reward = helper.getView(R.id.rv_comments_tv_reward);
        TextView tv_coin = helper.getView(R.id.rv_comments_tv_coin);
        // Only the string "0" hides the reward label and the coin count. Any other value, null
        // included, shows both with the coin text.
        if (!"0".equals(item.getCoin())) {
            tv_coin.setText(item.getCoin());
            tv_reward.setVisibility(View.VISIBLE);
            tv_coin.setVisibility(View.VISIBLE);
        } else {
            tv_coin.setVisibility(View.GONE);
            tv_reward.setVisibility(View.GONE);
        }

        ImageView iv_like = helper.getView(R.id.rv_comments_iv_like);
        // A new listener is set on every bind and replaces the previous one. A recycled row
        // therefore likes the comment it currently shows.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs in doInBackground, off the main thread. onPostExecute runs back
                // on the main thread, so the toast can be shown there.
                new AsyncTask<Void, Void, ABResult>() {

                    @Override
                    protected ABResult doInBackground(Void... voids) {
                        // gid comes from the constructor, and item is the final parameter captured
                        // when this row was bound.
                        return GetDataImpl.getInstance(mContext).likeCommentUrl(gid,item.getId());
                    }

                    @Override
                    protected void onPostExecute(ABResult abResult) {
                        super.onPostExecute(abResult);
                        // The result must be non-null here, because a null result from the request
                        // throws at getB.
                        Util.toast(mContext,abResult.getB());
                    }

                }.execute();

            }
        });

    }


}
