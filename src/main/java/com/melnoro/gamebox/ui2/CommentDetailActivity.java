/*
 * Shows one comment with its replies and lets the user like it or reply to it. The comment arrives
 * as a sticky EventBus event: registering in onCreate delivers it to onEventComments, which stores
 * it in mDatas and only then binds the views (initView) and fills them (initData). initView reads
 * gid from the intent and starts the reply fetch; the replies are added to mSeDatas, which the
 * adapter shares. Liking and sending both use gid and the comment's id and toast the server's
 * message. The subscription is released in onDestroy.
 */
package com.melnoro.gamebox.ui2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABResult;
import com.melnoro.gamebox.domain.CommentsResult;
import com.melnoro.gamebox.domain.WriteCommentResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.adapter.GameDetailsCommentsAdapter;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvUsername;
    private TextView tvContent;
    private TextView tvComments;
    private TextView tvLike;
    private TextView tvTime;
    private TextView tvCoin;
    private TextView tvReward;
    private ImageView imgUserIcon;
    private ImageView imgHao;
    private ImageView imgPing;
    private ImageView imgQian;
    private ImageView imgZhu;
    private ImageView imgVip;
    private ImageView imgLike;
    private RecyclerView rvComments;
    private Button btnSend;
    private EditText etContent;
    private ImageView imageBack;

    private GameDetailsCommentsAdapter adapter;

    private String ganmename;
    /**
     * Empty placeholder until onEventComments replaces it with the comment that was posted.
     */
    private CommentsResult.CBean.ListsBean mDatas = new CommentsResult.CBean.ListsBean();
    /**
     * Shared with the adapter; fetched replies are appended here.
     */
    private List<CommentsResult.CBean.ListsBean> mSeDatas=new ArrayList<>();
    /**
     * Set once the reply list's current page equals its total page; the load-more listener reads
     * it.
     */
    private boolean isEnd = false;
    /**
     * Status value in the reply's A field that means success.
     */
    private String SUCCED = "1";
    /**
     * Set from the intent extra inside getSecondaryComments and used by the reply, like and send
     * requests.
     */
    private String gid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_comment_detail);
        // Register after setContentView: a sticky comment posted earlier is delivered during this
        // call, and its handler looks up views in this layout.
        EventBus.getDefault().register(this);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
    }

    private void initView() {
        tvUsername = (TextView) findViewById(R.id.rv_comments_tv_username);
        tvContent = (TextView) findViewById(R.id.rv_comments_tv_comments);
        tvComments = (TextView) findViewById(R.id.rv_comments_tv_comments_count);
        tvLike = (TextView) findViewById(R.id.rv_comments_tv_praise);
        tvTime = (TextView) findViewById(R.id.rv_comments_tv_time);
        tvCoin = (TextView) findViewById(R.id.rv_comments_tv_coin);
        tvReward =  (TextView) findViewById(R.id.rv_comments_tv_reward);
        imgUserIcon = (ImageView) findViewById(R.id.image_logo);
        imgHao = (ImageView) findViewById(R.id.rv_comments_iv_hao);
        imgPing = (ImageView) findViewById(R.id.rv_comments_iv_ping);
        imgQian = (ImageView) findViewById(R.id.rv_comments_iv_qian);
        imgZhu = (ImageView) findViewById(R.id.rv_comments_iv_zhu);
        imgVip = (ImageView) findViewById(R.id.rv_comments_iv_vip);
        imgLike = (ImageView) findViewById(R.id.rv_comments_iv_like);
        imgLike.setOnClickListener(this);
        rvComments = (RecyclerView) findViewById(R.id.comment_detail_rv);
        btnSend = (Button) findViewById(R.id.comment_detail_send);
        etContent = (EditText) findViewById(R.id.comment_detail_et);
        btnSend.setOnClickListener(this);

        // gid is assigned inside this call, before the adapter below is built with it; the fetch
        // result arrives later on the main thread, after adapter has been set.
        getSecondaryComments();
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_secondary_comments_item,mSeDatas,gid);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(adapter);
        // The listener fetches nothing; it only closes the load-more footer, as ended when isEnd
        // is true, otherwise as complete.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnd) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }, rvComments);

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(this);
    }

    private void initData() {
        tvUsername.setText(mDatas.getFull_name());
        tvContent.setText(mDatas.getContent());
        tvLike.setText(mDatas.getGood());
        tvComments.setText(mDatas.getNumber_reply());
        tvTime.setText(mDatas.getCreatetime());

        Glide.with(this).load(mDatas.getAvatar()).into(imgUserIcon);

        // A flag value of 1 swaps in the highlighted badge; any other value keeps the layout's
        // image.
        if (mDatas.getDataflag().getTh() == 1) {
            imgHao.setImageResource(R.mipmap.hao_1);
        }

        if (mDatas.getDataflag().getPl() == 1) {
            imgPing.setImageResource(R.mipmap.ping_1);
        }

        if (mDatas.getDataflag().getQd() == 1) {
            imgQian.setImageResource(R.mipmap.qian_1);
        }

        if (mDatas.getDataflag().getFz() == 1) {
            imgZhu.setImageResource(R.mipmap.zhu_1);
        }

        if (mDatas.getSuperX() == 1) {
            imgVip.setVisibility(View.VISIBLE);
        } else {
            imgVip.setVisibility(View.INVISIBLE);
        }

        // A coin value of "0" hides both coin labels; any other value, null included, shows them.
        if (!"0".equals(mDatas.getCoin())) {
            tvCoin.setText(mDatas.getCoin());
            tvReward.setVisibility(View.VISIBLE);
            tvCoin.setVisibility(View.VISIBLE);
        } else {
            tvCoin.setVisibility(View.GONE);
            tvReward.setVisibility(View.GONE);
        }
    }

    /**
     * With POSTING, a sticky comment that exists at registration is handled on the thread that
     * registers, here the main thread in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void onEventComments(CommentsResult.CBean.ListsBean mDatas ) {
        this.mDatas = mDatas;
        // initView runs for each delivered comment, binding the views and starting a reply fetch
        // for that comment's id.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches the replies to mDatas' comment off the main thread and appends them in
     * onPostExecute.
     */
    public void  getSecondaryComments(){

        gid = getIntent().getStringExtra("gid");

        AsyncTask<Void, Void, CommentsResult> commentsResultAsync = new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(CommentDetailActivity.this).
                        getSecondCommentUrl(gid,mDatas.getId());
            }

            @Override
            protected void onPostExecute(CommentsResult commentsResult) {
                super.onPostExecute(commentsResult);

                // Only a success status appends; any other status leaves the list unchanged.
                if (commentsResult.getA().equals(SUCCED)) {

                    // e.g. page 1 of 1 sets isEnd, so the next load-more request ends the footer.
                    if (commentsResult.getC().getNow_page() == commentsResult.getC().getTotal_page()){
                        isEnd = true;
                    }

                    // addAll appends, so replies add up across calls instead of replacing earlier
                    // ones.
                    mSeDatas.addAll(commentsResult.getC().getLists());
                    adapter.notifyDataSetChanged();
                }

            }
        };
        commentsResultAsync.execute();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.comment_detail_send:
                //发表评论
                sendComments();
                break;
            case R.id.rv_comments_iv_like:
                AsyncTask<Void, Void, ABResult> likeAsync = new AsyncTask<Void, Void, ABResult>() {
                    @Override
                    protected ABResult doInBackground(Void... voids) {
                        // Likes the shown comment, identified by gid and its id.
                        return GetDataImpl.getInstance(CommentDetailActivity.this).likeCommentUrl(gid,mDatas.getId());
                    }

                    @Override
                    protected void onPostExecute(ABResult abResult) {
                        super.onPostExecute(abResult);
                        // The server's B message is toasted whatever the outcome.
                        Util.toast(CommentDetailActivity.this,abResult.getB());
                    }
                };
                likeAsync.execute();
                break;
        }
    }

    private void sendComments() {

        // Trimmed, so input made only of spaces counts as empty and is refused with a toast.
        final String text = etContent.getText().toString().trim();
        if ("".equals(text)) {
            Util.toast(CommentDetailActivity.this,"文章内容不能为空");
        } else {
            AsyncTask<Void, Void, WriteCommentResult> sendCommentsAsync = new AsyncTask<Void, Void, WriteCommentResult>() {
                @Override
                protected WriteCommentResult doInBackground(Void... voids) {
                    // Passes the shown comment's id, so the text is posted as a reply to it.
                    return GetDataImpl.getInstance(CommentDetailActivity.this).sendCommentUrl(gid,mDatas.getId(),text);
                }

                @Override
                protected void onPostExecute(WriteCommentResult writeCommentResult) {
                    super.onPostExecute(writeCommentResult);
                    // Only the server's message is shown; the input stays filled and the reply
                    // list is not reloaded.
                    Util.toast(CommentDetailActivity.this,writeCommentResult.getB());
                }
            };
            sendCommentsAsync.execute();
        }
    }
}
