/*
 * Shows a paged, pull-to-refresh list of deals, filtered by sale status, game name and sort order.
 * The filter state lives in currentType, mGameName and index, and paging state lives in page_next
 * and page_total. Every filter change and every pull-to-refresh goes through getDealList_refresh,
 * which empties the list, resets paging, bumps refresh_count and then requests page 1.
 * getDealList's callback accepts a reply only when it matches both page_next and refresh_count, so
 * late replies cannot mix into the current list. Load-more progress goes back to the adapter
 * through delayed handler messages, and the game name is picked in DealGameFilterActivity and
 * comes back through onActivityResult.
 */
package com.melnoro.gamebox.ui3;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui3.adapter.DealAdapter;
import com.melnoro.gamebox.ui3.bean.DealBean;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealMainFragment extends Fragment implements View.OnClickListener{

    /**
     * The type constants are sent as the status parameter and the navigation constants as the sort
     * parameter, so the equal "0" values do not clash.
     */
    public static final String TYPE_SELLING = "0";

    public static final String TIME_NAVIGATION = "0";

    public static final String PRICE_NAVIGATION = "1";

    public static final String PRICE_POSITIVE = "2";

    public static final String TYPE_SELLOUT = "1";

    public static final String GAME_NAME = "gameName";

    private TextView filtrateStatus, filtrateGame, filtrateGameName, rankPrice;

    private ImageView imageNotice, imageSell, imageRecord, imageService;

    private PopupWindow popupWindow;

    private TextView textViewPop1, textViewPop2;

    private String mGameName = "";//当前过滤条件游戏名

    /**
     * Holds the sort parameter for each value of index: 0 sorts by time, 1 by price with a down
     * arrow, and 2 by price with an up arrow.
     */
    private String[] sortWay = new String[]{TIME_NAVIGATION, PRICE_NAVIGATION, PRICE_POSITIVE};

    private int index = 0;//当前排序方式 index=(++index)%3

    private SwipeRefreshLayout swipeRefreshLayout;

    private DealAdapter adapter;

    private List<DealBean.CBean.ListsBean> allDealData;

    private String currentType = TYPE_SELLING;//0=出售中 1=已出售

    /**
     * Holds the page number the next request asks for. It starts at 1 and moves forward only when
     * a reply is accepted.
     */
    private int page_next = 1;

    /**
     * Set from each accepted reply. Load-more fetches only while page_next is at most page_total;
     * for example, with 3 pages, once page 3 is accepted page_next is 4 and loading ends.
     */
    private int page_total = 1;

    /** Counts the list's resets, so a reply to a request made before the last one is dropped. */
    private int refresh_count = 0;

    /**
     * Moves load-more state changes onto the adapter: 101 means no more pages, 102 means a load
     * completed and 103 means a load failed. The callbacks post these with a delay.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before the first request, because the reply appends to it and the
        // adapter is later built on this same list object.
        allDealData = new ArrayList<>();
        getDealList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View v){
        filtrateStatus = (TextView) v.findViewById(R.id.filtrate_status);
        filtrateStatus.setOnClickListener(this);
        filtrateGame = (TextView) v.findViewById(R.id.filtrate_game);
        filtrateGame.setOnClickListener(this);
        filtrateGameName = (TextView) v.findViewById(R.id.filtrate_game_name);
        filtrateGameName.setOnClickListener(this);
        // At start the status label is shown in the active colour and both game labels in the
        // inactive one, meaning no game filter is set.
        filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
        filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        rankPrice = (TextView) v.findViewById(R.id.rank_price);
        rankPrice.setOnClickListener(this);
        imageNotice = (ImageView) v.findViewById(R.id.image_notice);
        imageSell = (ImageView) v.findViewById(R.id.image_sell);
        imageRecord = (ImageView) v.findViewById(R.id.image_deal_record);
        imageService = (ImageView) v.findViewById(R.id.image_contact_service);
        imageNotice.setOnClickListener(this);
        imageSell.setOnClickListener(this);
        imageRecord.setOnClickListener(this);
        imageService.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen mode follows the status filter that is active when the row is
                // tapped.
                if(currentType.equals(TYPE_SELLING)){
                    DealDetailActivity.startSelf(getActivity(), allDealData.get(position).getId(), DealDetailActivity.DD_ALL_SELLING);
                }else
                if(currentType.equals(TYPE_SELLOUT))
                    DealDetailActivity.startSelf(getActivity(), allDealData.get(position).getId(), DealDetailActivity.DD_ALL_SELLOUT);
            }
        });

        RecyclerView dealRecycler = (RecyclerView) v.findViewById(R.id.deal_recycler);
        dealRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        /*
         * 设置分割线
         */
        dealRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        dealRecycler.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches another page only while pages remain; otherwise it marks the list as
                // ended a second later.
                if (page_next <= page_total) {
                    getDealList();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        },dealRecycler);
    }

    private void getDealList_refresh(){
        // The old rows are cleared and the adapter notified before the request, so stale deals
        // vanish at once, even if the request fails.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        // Bumping this counter makes any reply still in flight from before the reset fail the
        // refresh check in getDealList.
        refresh_count ++;
        getDealList();
    }

    private void getDealList(){
        // Records the reset generation when the request is made, so the callback can compare it
        // with the current count.
        final int refresh = refresh_count;
        NetWork.getInstance().requestDealList(mGameName, MyApplication.id, sortWay[index], currentType,String.valueOf(page_next),new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessageDelayed(103,100);
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }
            @Override
            public void onResponse(DealBean dealBean) {
                // The load is marked complete for every reply, including replies that are rejected
                // or report a failure, so the load-more footer never stays spinning.
                handler.sendEmptyMessageDelayed(102,100);
                swipeRefreshLayout.setRefreshing(false);
                // A positive A value counts as success; otherwise the reply is only logged and the
                // list is left unchanged.
                if(Integer.parseInt(dealBean.getA())>0){
                    int temp_page = dealBean.getC().getNow_page();
                    // Drops replies for any page other than page_next, or made before the last
                    // reset. For example, a late page 2 reply that arrives after a refresh reset
                    // page_next to 1 is discarded, as is a page 1 reply for the filter just left.
                    if(page_next == temp_page && refresh == refresh_count){
                        // Adds only rows whose id is not already listed. For example, if a deal
                        // slides from page 1 to page 2 between requests, it is still shown once.
                        for (int i = 0; i < dealBean.getC().getLists().size(); i++) {
                            boolean flag = false;
                            for (int j = 0; j < allDealData.size(); j++) {
                                if(dealBean.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())){
                                    flag = true;
                                    break;
                                }
                            }
                            if(!flag){
                                allDealData.add(dealBean.getC().getLists().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // page_next advances only on an accepted reply, so a failed or dropped
                        // page is asked for again on the next load-more.
                        page_next ++;
                        // The total comes from the server on every accepted page, so a change in
                        // the number of pages takes effect on the next load-more.
                        page_total = dealBean.getC().getTotal_page();
                    }
                }else {
                    LogUtils.e("获取商品列表返回数据失败");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filtrate_status://筛选条件 出售中、已出售
                filtrateStatusInputListenerImpl();
                break;
            case R.id.filtrate_game: //筛选游戏
            case R.id.filtrate_game_name:
                filtrateGameInputListenerImpl();
                break;
            case R.id.rank_price://排序方式选择 升序、降序
                ascendingOrderWayChangedListenerImpl();
                break;
            case R.id.image_notice:
                DealDynamicActivity.startSelf(getActivity());
                break;
            case R.id.image_sell:
                // Selling requires a login; without one, the user is sent to LoginActivity instead
                // of the sell screen.
                if(!MyApplication.isLogined){
                    Toast.makeText(getActivity(), "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(getActivity());
                }else
                DealSellActivity.startSelfNew(getActivity());
                break;
            case R.id.image_deal_record:
                if(!MyApplication.isLogined){
                    Toast.makeText(getActivity(), "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(getActivity());
                }else
                DealRecordActivity.startSelf(getActivity());
                break;
            case R.id.image_contact_service://联系客服
                // The customer-service page URL is the service base with the agent id appended.
                CommonWebviewActivity.startSelf(getActivity(), "客服中心",
                /**
                 * 客服页面
                 */
                        HttpUrl.URL_SERVICE+ APPUtil.getAgentId(getActivity()));
                break;
        }
    }

    /**
     * Builds a dropdown under the status label with two choices. Either choice sets currentType,
     * clears the game filter back to all, restores the label colours and reloads from page 1.
     */
    private void filtrateStatusInputListenerImpl(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_deal_pop_status, null);
        textViewPop1 = (TextView) view.findViewById(R.id.text_pop_1);
        textViewPop2 = (TextView) view.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLING;
                filtrateStatus.setText("最新出售");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                // Changing the status always drops the game-name filter, so the reload covers
                // every game.
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                getDealList_refresh();
            }
        });
        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                currentType = TYPE_SELLOUT;
                filtrateStatus.setText("最新成交");
                filtrateGame.setText("游戏筛选 : ");
                filtrateGameName.setText("全部");
                mGameName = "";
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                getDealList_refresh();
            }
        });
        try {
            // A new popup is built on each tap, and the dismiss listener below sets the field back
            // to null.
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);// 取得焦点
            // 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it.
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);
            int[] location = new int[2];
            filtrateStatus.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            // Dims the whole activity window while the popup is open, and the dismiss listener
            // restores full opacity.
            backgroundAlpha(0.5f);// 屏幕透明度0.0-1.0 1表示完全不透明
            popupWindow.showAsDropDown(filtrateStatus);
            //消失监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    backgroundAlpha(1f);
                }
            });
            // Highlights the choice that matches the current status, and shows the other in the
            // inactive colour.
            if(currentType==TYPE_SELLING){
                textViewPop1.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPop2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            }else {
                textViewPop1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                textViewPop2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not only this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void filtrateGameInputListenerImpl(){
        // The result comes back through onActivityResult, which acts on the result code only.
        startActivityForResult(new Intent(getContext(),DealGameFilterActivity.class),DealGameFilterActivity.REQUEST_CODE);
    }

    private void ascendingOrderWayChangedListenerImpl(){
        // Steps through the three sort modes in turn; from 2, the increment gives 3 and 3 % 3
        // gives 0, which is time.
        index = (++index)%3;
        Drawable drawable = null;
        if (index == 0){
            rankPrice.setText("时间");
            drawable= getResources().getDrawable(R.mipmap.rank_down);
        }else
        if (index == 1){
            rankPrice.setText("价格");
            drawable= getResources().getDrawable(R.mipmap.rank_down);
        }else
        if (index == 2){
            rankPrice.setText("价格");
            drawable= getResources().getDrawable(R.mipmap.rank_up);
        }

        if(drawable!=null) {
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The arrow is placed to the right of the label text.
            rankPrice.setCompoundDrawables(null, null, drawable, null);
        }

        // Every sort change reloads the list from the first page with the new sort parameter.
        getDealList_refresh();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE changes anything, so leaving the filter screen through its back image
        // leaves the filters as they were.
        switch (resultCode){
            case DealGameFilterActivity.RESULT_CODE:
                // The status filter stays as it was; the game label becomes the highlighted filter
                // and the status label is shown as inactive.
                mGameName = data.getStringExtra(GAME_NAME);
                filtrateGameName.setText(mGameName);
                filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                filtrateGameName.setTextColor(getResources().getColor(R.color.colorPrimary));
                getDealList_refresh();
                break;
        }
    }
}
