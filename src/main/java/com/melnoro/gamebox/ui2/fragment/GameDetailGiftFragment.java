/*
 * Shows a game's gift packs in a paged, pull-to-refresh list, lets a logged-in user claim a pack's
 * code, and copies codes to the clipboard. onCreate builds the list and adapter from the GID
 * argument, and initViews wires the refresh layout, whose refresh and load-more events, like
 * onResume, call getGameGift. Each accepted reply sets mPagecode to the server's current page plus
 * one and records mTotalPage, and its items are appended unless GameUtils already finds them in
 * the list. Claim taps go through doGetGift, which fetches a code in an AsyncTask, marks the item
 * claimed and hands the code to copyGiftCode, while copy taps reuse a code already stored on the
 * item.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.GameDetialGiftBag;
import com.melnoro.gamebox.domain.GiftCode;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.adapter.GameGiftAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameDetailGiftFragment extends BaseFragment {
    /**
     * Argument key for the game id, written by newBundle and read back in onCreate.
     */
    public static final String EXTRA_GID="GID";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private GameGiftAdapter mAdapter;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.scrollview_nodata)
    NestedScrollView mScrollViewNoData;
    private List<GameDetialGiftBag.CBean.ListsBean> mListGift;
    /**
     * Game id sent with every gift request; onCreate replaces it with the argument, which is null
     * if the bundle has no such key.
     */
    private String mGid="0";
    /**
     * Next page to request, counted from 1: reset to 1 on refresh and resume, then set to the
     * server's now_page plus one after each accepted reply, so a reply for page 2 makes it 3.
     */
    private int mPagecode=1;
    /**
     * Last page the server reports; onLoadMore stops fetching once mPagecode passes it. Starting
     * at 1 lets a load-more before any reply still ask for page 1.
     */
    private int mTotalPage=1;
    /**
     * Subscription of the most recent gift request; each new request overwrites it, and onDestroy
     * disposes whichever one is current.
     */
    private Disposable mDisposable;
    @Override
    protected int attachLayoutRes() {
        return R.layout.f_gamedetail_gift;
    }

    /**
     * Builds the argument bundle a caller attaches to this fragment so onCreate can read the game
     * id.
     */
    public static Bundle newBundle(String gid){
        Bundle bundle=new Bundle();
        bundle.putString(EXTRA_GID,gid);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGid=getArguments().getString(EXTRA_GID);
        // The list and adapter are made here, before the views exist, so initViews attaches this
        // same adapter and all later code changes this one list in place.
        mListGift=new ArrayList<GameDetialGiftBag.CBean.ListsBean>();
        mAdapter=new GameGiftAdapter(R.layout.i_game_gift,mListGift);
        // Child clicks inside a row are told apart by view id: the claim button goes to doGetGift,
        // the copy button to doGetCopy, and any other child id is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.text_get){
                    doGetGift(position);
                }else if(view.getId()==R.id.text_copy){
                    doGetCopy(position);
                }
            }
        });
    }

    @Override
    protected void initViews(View mainLayout) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // A refresh starts over from page 1 with an empty list and turns load-more back on, since
        // onLoadMore may have switched it off.
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                mEasyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                mPagecode=1;
                mListGift.clear();
                mAdapter.notifyDataSetChanged();
                getGameGift();
            }

            @Override
            public void onLoadMore() {
                // While pages remain, e.g. mPagecode 3 with mTotalPage 3, the next page is
                // fetched; at mPagecode 4 the pending spinner is ended and load-more is switched
                // off until a refresh or resume enables it again.
                if(mPagecode<=mTotalPage){
                    getGameGift();
                }else{
                    if(mEasyRefreshLayout.isLoading()){
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                    mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume reloads from page 1, so claim states are fetched again when the user comes
        // back, for example from the login screen. Load-more is turned back on as a refresh does.
        super.onResume();
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mPagecode=1;
        mListGift.clear();
        mAdapter.notifyDataSetChanged();
        getGameGift();
    }

    private void getGameGift(){
        // Asks for page mPagecode of this game's gifts with the user id, agent id and phone type;
        // the request runs on the io scheduler and the callbacks on the main thread, so they may
        // touch views and the list.
        RetrofitAPI.Builder().getGameGift(MyApplication.id, mGid, mPagecode, APPUtil.getAgentId(getActivity()), MyApplication.phoneType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameDetialGiftBag>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable=disposable;
                    }

                    @Override
                    public void onNext(GameDetialGiftBag gameDetialGiftBag) {
                        // Spinners are ended first, whatever the reply holds; the null check
                        // covers a reply that arrives after the bound views have been cleared.
                        if(mEasyRefreshLayout!=null){
                            if(mEasyRefreshLayout.isRefreshing())mEasyRefreshLayout.refreshComplete();
                            if(mEasyRefreshLayout.isLoading())mEasyRefreshLayout.loadMoreComplete();
                        }
                        // Only a reply whose a is positive is applied; otherwise the list keeps
                        // its items and just the visibility below is updated.
                        if(gameDetialGiftBag!=null&&gameDetialGiftBag.getA()>0){
                            if(gameDetialGiftBag.getC()!=null){
                                // Paging follows the page number the server reports, not the one
                                // requested: now_page 1 makes the next request page 2.
                                mPagecode=gameDetialGiftBag.getC().getNow_page()+1;
                                mTotalPage=gameDetialGiftBag.getC().getTotal_page();
                                if(gameDetialGiftBag.getC().getLists()!=null){
                                    for(GameDetialGiftBag.CBean.ListsBean bean:gameDetialGiftBag.getC().getLists()){
                                        // Items GameUtils already finds in the list are skipped,
                                        // so a page returned twice does not add duplicate rows.
                                        if(!GameUtils.isGameGiftExist(mListGift,bean)){
                                            mListGift.add(bean);
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // An empty list hides the refresh layout and shows the no-data view in its
                        // place, while the views are still bound.
                        if(mEasyRefreshLayout==null)return;
                        if(mListGift.size()>0){
                            mEasyRefreshLayout.setVisibility(View.VISIBLE);
                            mScrollViewNoData.setVisibility(View.GONE);
                        }else{
                            mEasyRefreshLayout.setVisibility(View.GONE);
                            mScrollViewNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request ends the spinners as a reply does.
                        if(mEasyRefreshLayout!=null){
                            if(mEasyRefreshLayout.isRefreshing())mEasyRefreshLayout.refreshComplete();
                            if(mEasyRefreshLayout.isLoading())mEasyRefreshLayout.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Claims the gift at the tapped position. A logged-out user is sent to LoginActivity instead,
     * and onResume reloads the list on return. An item whose status is "1" counts as claimed and
     * is not requested again.
     */
    private void doGetGift(final int position){
        if(MyApplication.isLogined){
            if(position<mListGift.size()&&!mListGift.get(position).getStatus().equals("1")){
                // Read on the main thread: a refresh may change the list while the request runs.
                final String giftId=mListGift.get(position).getId();
                new AsyncTask<Void, Void, GiftCode>(){
                    @Override
                    protected GiftCode doInBackground(Void... a) {
                        // Runs on a worker thread with a blocking call; a null result is handled
                        // below as a failure.
                        return  GetDataImpl.getInstance(getActivity()).getCodeUrl(giftId,MyApplication.id);
                    }

                    @Override
                    protected void onPostExecute(GiftCode giftCode) {
                        super.onPostExecute(giftCode);
                        // When a is 1 and a code came back, the row is marked claimed with status
                        // "1" and keeps the code, so the copy button can reuse it, then the code
                        // is copied and its use info shown. A success without a code changes
                        // nothing.
                        if(giftCode!=null&&giftCode.getA()==1){
                            // The list may have shrunk while the request ran, so the index is
                            // checked again before it is used.
                            if(position<mListGift.size()){
                                if(giftCode.getC()!=null&&giftCode.getC().getCode()!=null){
                                    mListGift.get(position).setStatus("1");
                                    mListGift.get(position).setCode(giftCode.getC().getCode());
                                    mAdapter.notifyItemChanged(position);
                                    copyGiftCode(giftCode.getC().getCode(),giftCode.getC().getUseinfo());
                                }
                            }
                        }else{
                            // The fallback text is used when no reply came, or the server gives no
                            // message in b, or an empty one.
                            String msg="领取失败";
                            if(giftCode!=null&&giftCode.getB()!=null&&!giftCode.getB().equals("")){
                                msg=giftCode.getB();
                            }
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        }else{
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Copies a code already stored on the item; a row without a code does nothing.
     */
    private void doGetCopy(int position){
        if(position<mListGift.size()&&mListGift.get(position).getCode()!=null){
            copyGiftCode(mListGift.get(position).getCode(),mListGift.get(position).getUseinfo());
        }
    }

    /**
     * Puts the code on the clipboard and, when use info is given, shows that text in a dialog
     * whose single button only closes it.
     */
    public void copyGiftCode(String giftCode,String useInfo){
        // API levels above HONEYCOMB (11) use the content ClipboardManager with a plain-text
        // ClipData; level 11 and below use the older android.text ClipboardManager.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //得到剪贴板管理器
            ClipData mClipData = ClipData.newPlainText("simple text", giftCode);
            cmb.setPrimaryClip(mClipData);
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(giftCode);
        }

        if(useInfo!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("礼包码已复制")
                    .setMessage(useInfo)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            Dialog alertDialog=builder.create();
            alertDialog.show();
        }


    }

    /**
     * Disposing the latest gift request keeps its callbacks from running against a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDisposable!=null)mDisposable.dispose();
    }
}
