/*
 * Exercises the account-trading flows under Robolectric on a fixed 360x800dp screen: browsing,
 * sorting and filtering the hall, checking out to the pay page, taking a listing off sale and
 * back, the tabs of my trades, latest deals, and selling a new sub-account. Tests sign in by
 * calling the login API directly and setting MyApplication's static fields, which logOut resets
 * before and after every test. Screens started for a result are built from their intent, and their
 * result is handed back through receiveResult. Lists are checked by reading each laid-out row's
 * title in order.
 */
package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.text;
import static com.melnoro.gamebox.Ui.clickRow;
import static com.melnoro.gamebox.Ui.open;
import static com.melnoro.gamebox.Ui.started;
import static com.melnoro.gamebox.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.YzmResult;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.JZWebPayActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui3.DealDetailActivity;
import com.melnoro.gamebox.ui3.DealDynamicActivity;
import com.melnoro.gamebox.ui3.DealGameFilterActivity;
import com.melnoro.gamebox.ui3.DealPayActivity;
import com.melnoro.gamebox.ui3.DealRecordActivity;
import com.melnoro.gamebox.ui3.DealSellActivity;
import com.melnoro.gamebox.ui3.DealSellSelectActivity;
import com.melnoro.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/** The account-trading jobs J30-J34, from the trade-hall tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TradeJobsTest {
    // The seed's listings: three on sale (newest first) and one sold to seller01.
    private static final String YUNLAN = "云岚仙途满V号出售";
    private static final String JIANYING = "剑影流年神兵号";
    private static final String XINGHE = "星河VIP8满级号，舰队齐全";
    private static final String MENGCHONG = "萌宠远征平民号";

    @Rule
    public final Backend backend = new Backend();

    /**
     * Annotated both Before and After, so no login reaches this test from an earlier one and none
     * leaves it.
     */
    @Before
    @After
    public void logOut() {
        MyApplication.isLogined = false;
        MyApplication.id = null;
        MyApplication.username = null;
    }

    private static void signIn(String name) {
        // Every account used here logs in with 123456; the id comes from the reply's payload, and
        // username is later used to read the SMS code.
        MyApplication.id = GetDataImpl.getInstance(RuntimeEnvironment.getApplication())
                .requestLoginUrl(name, "123456", "1").getC().getId();
        MyApplication.username = name;
        MyApplication.isLogined = true;
    }

    /** The main screen on its trade tab. */
    private static MainActivity hall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the main screen to its trade tab; idling lets the fragment change finish before
        // lists are read.
        click(main, R.id.layout_server);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, not the adapter's full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_deal_title)).getText().toString());
        }
        return out;
    }

    /** Waits until the list shows these listings, top down. */
    private static void listed(View root, int id, String... titles) throws Exception {
        final RecyclerView list = root.findViewById(id);
        // Equality needs the exact rows in order, so an extra, missing or reordered row keeps the
        // wait going.
        Backend.await(() -> titles(list).equals(Arrays.asList(titles)));
    }

    private static void listed(Activity a, int id, String... titles) throws Exception {
        listed(a.getWindow().getDecorView(), id, titles);
    }

    /** Waits for the listing's row and taps it. */
    private static void tap(View root, int id, String title) throws Exception {
        final RecyclerView list = root.findViewById(id);
        Backend.await(() -> titles(list).contains(title));
        // Titles are built in child order, so the title's index is also the child's index.
        list.getChildAt(titles(list).indexOf(title)).performClick();
    }

    /** Selects a tab of my trades and returns its page. */
    private static View tab(DealRecordActivity records, int i) {
        ((TabLayout) records.findViewById(R.id.tab_layout_deal_record)).getTabAt(i).select();
        // The page's view is reached through the adapter's getItem, which must return the fragment
        // the pager shows for getView to be non-null.
        return ((FragmentPagerAdapter) ((ViewPager) records.findViewById(R.id.view_pager_deal_record)).getAdapter())
                .getItem(i).getView();
    }

    private static void chooseStatus(Activity main, int option) {
        click(main, R.id.filtrate_status);
        // The status options live in a popup window, so the option is found in the latest popup's
        // content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    private static boolean showing(FragmentActivity a, String dialog) {
        // Idling first lets a pending fragment transaction add and show the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(dialog)).getDialog().isShowing();
    }

    /** Picks the first game and its first sub-account in the picker the sell form opens. */
    private static void pickXiaohao(DealSellActivity sell) throws Exception {
        click(sell, R.id.layout_xiaohao);
        // Sub-account picking is started for a result, and its intent is used to build the picker.
        ShadowActivity.IntentForResult pick = shadowOf(sell).getNextStartedActivityForResult();
        DealSellSelectActivity select = Robolectric.buildActivity(DealSellSelectActivity.class, pick.intent).setup().get();
        clickRow(select, R.id.recycler_game_select, 0);
        clickRow(select, R.id.recycler_xiaohao_select, 0);
        click(select, R.id.btn_sure);
        // Hands the picker's result code and intent back to the sell form.
        shadowOf(sell).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Asks for the SMS code, types it and submits; waits for the form to close. */
    private static void submitWithCode(DealSellActivity sell) throws Exception {
        click(sell, R.id.btn_get_identifycode);
        Backend.await(() -> "获取验证码成功,请查看手机!".equals(toast()));
        // The code is read back from the server by username; for the phone-registered user that is
        // the phone number.
        type(sell, R.id.edit_yzm, GameBoxServer.smsCode(MyApplication.username));
        click(sell, R.id.btn_submit);
        Backend.await(sell::isFinishing);
    }

    @Test
    public void theHallListsSortsAndFiltersListingsAndOpensLatestDealsAndRecords() throws Exception {
        MainActivity main = hall();
        // By default the three listings on sale show newest first.
        listed(main, R.id.deal_recycler, YUNLAN, JIANYING, XINGHE);
        click(main, R.id.rank_price);
        // The first tap on price sorts one way and the second reverses it, while the label stays
        // the same.
        listed(main, R.id.deal_recycler, YUNLAN, XINGHE, JIANYING);
        assertEquals("价格", text(main, R.id.rank_price));
        click(main, R.id.rank_price);
        listed(main, R.id.deal_recycler, JIANYING, XINGHE, YUNLAN);
        chooseStatus(main, R.id.text_pop_2);
        // The sold filter shows only the sold listing.
        listed(main, R.id.deal_recycler, MENGCHONG);
        assertEquals("最新成交", text(main, R.id.filtrate_status));
        chooseStatus(main, R.id.text_pop_1);
        listed(main, R.id.deal_recycler, JIANYING, XINGHE, YUNLAN);
        // Left again before the list takes its reply, the sold filter's listings are dropped.
        chooseStatus(main, R.id.text_pop_2);
        // The sold filter's request is left time to run before the switch back, which comes before
        // the main looper is idled.
        Thread.sleep(500);
        main.findViewById(R.id.filtrate_status).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_pop_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, only the on-sale list may show; the sold reply that came late must be
        // dropped.
        listed(main, R.id.deal_recycler, JIANYING, XINGHE, YUNLAN);

        click(main, R.id.filtrate_game);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        DealGameFilterActivity filter = Robolectric.buildActivity(DealGameFilterActivity.class, pick.intent).setup().get();
        click(filter, R.id.search_text);
        // An empty game name is refused at once.
        assertEquals("请输入游戏名", toast());
        type(filter, R.id.edit_search_game_name, "萌宠");
        click(filter, R.id.search_text);
        Backend.await(() -> "没有搜索到你想要的游戏".equals(toast()));
        type(filter, R.id.edit_search_game_name, "剑影");
        click(filter, R.id.search_text);
        // The first result is chosen and its result is handed back to the hall.
        clickRow(filter, R.id.recycler_filter, 0);
        shadowOf(main).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        listed(main, R.id.deal_recycler, JIANYING);
        // The hall now shows only that game's listing and names the game.
        assertEquals("剑影流年", text(main, R.id.filtrate_game_name));

        click(main, R.id.image_notice);
        started(DealDynamicActivity.class);
        click(main, R.id.image_deal_record);
        // Trade records need a login, so the tap prompts and starts login.
        assertEquals("请先登陆!", toast());
        started(LoginActivity.class);
    }

    @Test
    public void aBuyerChecksOutToThePayPageTheUnpaidListingStaysForSaleUntilTakenOff() throws Exception {
        tap(hall().getWindow().getDecorView(), R.id.deal_recycler, YUNLAN);
        final DealDetailActivity detail = open(DealDetailActivity.class);
        // A price of 388 marks the detail reply as bound.
        Backend.await(() -> text(detail, R.id.text_price).equals("388"));
        assertTrue(Ui.texts(detail).containsAll(Arrays.asList("云岚仙途", "散人小号", "仙途1服",
                "此小号已经创建20天，累计充值1280元", YUNLAN, "灵宠五只，宗门长老。", "信息已审核", "立即购买")));
        click(detail, R.id.btn_buy);
        assertEquals("请先登陆!", toast());
        started(LoginActivity.class);

        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).requestNormalRegisterUrl("buyer01", "123456", "1");
        // A new buyer is registered and signed in without the login screen.
        signIn("buyer01");
        click(detail, R.id.btn_buy);
        final DealPayActivity pay = Robolectric.buildActivity(DealPayActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // The buy notice dialog shows as soon as the pay screen opens.
        assertTrue(showing(pay, "DialogDealBuyNotice"));
        assertTrue(Ui.texts(pay).containsAll(Arrays.asList(YUNLAN, "云岚仙途", "388")));
        click(pay, R.id.image_wx_check);
        click(pay, R.id.btn_pay);
        // Waits until the next for-result intent is the web pay screen, peeking so the intent
        // stays for the next line.
        Backend.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null && JZWebPayActivity.class.getName()
                .equals(shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent web = shadowOf(pay).getNextStartedActivityForResult().intent;
        // The cashier address must end with the buyer's only order id.
        String url = "https://www.gamebox.example/Cdcloudv2/H5pay/cashier?orderid=" + GameBoxServer.orders("buyer01").get(0);
        assertEquals(url, web.getStringExtra("URL"));
        assertEquals("wx", web.getStringExtra("TYPE"));
        assertEquals("灵宠五只，宗门长老。", web.getStringExtra("PRODUCTDESC"));
        JZWebPayActivity page = Robolectric.buildActivity(JZWebPayActivity.class, web).setup().get();
        assertEquals(url, ((WebView) page.findViewById(R.id.JzWeb)).getUrl());

        // A fresh detail still shows the unpaid listing for sale with buy enabled: checkout alone
        // does not reserve it.
        final DealDetailActivity again = Robolectric.buildActivity(DealDetailActivity.class, detail.getIntent()).setup().get();
        Backend.await(() -> text(again, R.id.text_price).equals("388"));
        assertTrue(again.findViewById(R.id.btn_buy).isEnabled());

        // Once its seller takes it off sale, checkout is refused with the reason and opens no pay page.
        final boolean[] off = new boolean[1];
        // The seller takes the listing off sale through the API; errors are ignored, so a failed
        // call would leave the wait below to time out.
        NetWork.getInstance().requestDealsealOff(detail.getIntent().getStringExtra("id"),
                GetDataImpl.getInstance(pay).requestLoginUrl("seller02", "123456", "1").getC().getId(),
                new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        off[0] = true;
                    }
                });
        Backend.await(() -> off[0]);
        click(pay, R.id.btn_pay);
        Backend.await(() -> "该商品已下架或已售出".equals(toast()));
        // The refused checkout adds no order beyond the first.
        assertEquals(1, GameBoxServer.orders("buyer01").size());

        // A listing whose detail does not come cannot be bought.
        GameBoxServer.stop();
        final DealDetailActivity lost = Robolectric.buildActivity(DealDetailActivity.class, detail.getIntent()).setup().get();
        // With no detail reply, the buy button must be disabled.
        Backend.await(() -> !lost.findViewById(R.id.btn_buy).isEnabled());
    }

    @Test
    public void theSellerTakesAListingOffSaleAndPutsItBackThroughTheEditForm() throws Exception {
        signIn("seller01");
        tap(hall().getWindow().getDecorView(), R.id.deal_recycler, JIANYING);
        final DealDetailActivity own = open(DealDetailActivity.class);
        // The seller cannot buy their own listing.
        Backend.await(() -> !own.findViewById(R.id.btn_buy).isEnabled());

        // The third tab of my trades lists what is on sale.
        tap(tab(Robolectric.setupActivity(DealRecordActivity.class), 2), R.id.recycler_deal_record, JIANYING);
        final DealDetailActivity selling = open(DealDetailActivity.class);
        assertEquals("出售中", text(selling, R.id.text_status));
        // Editing is hidden while the listing is on sale.
        assertFalse(selling.findViewById(R.id.text_modify).isShown());
        click(selling, R.id.text_offshelf);
        Backend.await(selling::isFinishing);
        assertEquals("下架成功", toast());
        // Taking it off sale closes the detail and starts my trades.
        DealRecordActivity records = open(DealRecordActivity.class);
        listed(hall(), R.id.deal_recycler, YUNLAN, XINGHE);

        // The first tab lists every listing, including the one taken off sale.
        tap(tab(records, 0), R.id.recycler_deal_record, JIANYING);
        DealDetailActivity off = open(DealDetailActivity.class);
        assertEquals("已下架", text(off, R.id.text_status));
        assertFalse(off.findViewById(R.id.text_offshelf).isShown());
        click(off, R.id.text_modify);
        final DealSellActivity edit = open(DealSellActivity.class);
        // The edit form is filled from the listing: a price of 58 marks the reply as bound.
        Backend.await(() -> text(edit, R.id.edit_price).equals("58"));
        assertEquals(JIANYING, text(edit, R.id.edit_title));
        pickXiaohao(edit);
        assertEquals("剑影流年 - 剑客小号", text(edit, R.id.text_xiaohao));
        type(edit, R.id.edit_price, "66");
        submitWithCode(edit);
        assertEquals("修改成功", toast());
        // Put back on sale, the edited listing shows first, as the newest.
        listed(hall(), R.id.deal_recycler, JIANYING, YUNLAN, XINGHE);
    }

    @Test
    public void myTradesShowBoughtSellingAndSoldInFourTabsWithTheHowToForABoughtOne() throws Exception {
        signIn("seller01");
        MainActivity main = hall();
        click(main, R.id.image_deal_record);
        DealRecordActivity records = open(DealRecordActivity.class);
        TabLayout tabs = records.findViewById(R.id.tab_layout_deal_record);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The four tabs appear in this order: all, bought, on sale, sold.
        assertEquals(Arrays.asList("全部", "已购买", "出售中", "已出售"), titles);
        listed(tab(records, 0), R.id.recycler_deal_record, MENGCHONG, JIANYING, XINGHE);
        listed(tab(records, 2), R.id.recycler_deal_record, JIANYING, XINGHE);
        final View sold = tab(records, 3);
        // This seller has sold nothing, so the sold tab shows its empty view.
        Backend.await(() -> sold.findViewById(R.id.text_no_record).isShown());

        listed(tab(records, 1), R.id.recycler_deal_record, MENGCHONG);
        tap(tab(records, 1), R.id.recycler_deal_record, MENGCHONG);
        final DealDetailActivity bought = open(DealDetailActivity.class);
        Backend.await(() -> text(bought, R.id.text_price).equals("30"));
        assertEquals("已购买", text(bought, R.id.text_status));
        click(bought, R.id.text_howtouse);
        // A bought listing offers the how-to dialog.
        assertTrue(showing(bought, "DialogDealHowtouse"));
    }

    @Test
    public void latestDealsListTheSoldListingsWhichOpenAsSold() throws Exception {
        click(hall(), R.id.image_notice);
        DealDynamicActivity deals = open(DealDynamicActivity.class);
        listed(deals, R.id.recycler_dynamic, MENGCHONG);
        tap(deals.getWindow().getDecorView(), R.id.recycler_dynamic, MENGCHONG);
        final DealDetailActivity sold = open(DealDetailActivity.class);
        Backend.await(() -> text(sold, R.id.text_price).equals("30"));
        // A sold listing opens marked sold, and its buy button is relabelled and has no click
        // listener.
        assertEquals("已出售", text(sold, R.id.text_model_des));
        assertEquals("角色已售出", text(sold, R.id.btn_buy));
        assertFalse(sold.findViewById(R.id.btn_buy).hasOnClickListeners());
    }

    @Test
    public void aNewUserSellsAPlayedGamesXiaohaoWhichThenShowsInTheHallAndMyTrades() throws Exception {
        final String phone = "13900000077";
        // Requests an SMS code for the phone; both callbacks are empty, so the test waits on the
        // server for the code instead.
        NetWork.getInstance().requestYzmUrl(phone, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(YzmResult response) {
            }
        });
        Backend.await(() -> GameBoxServer.smsCode(phone) != null);
        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).requestPhoneResgisterUrl(phone, GameBoxServer.smsCode(phone), "123456", "1");
        // A phone-registered user's username is the phone number.
        signIn(phone);
        // Opening a game while logged in gives a xiaohao in it.
        RetrofitAPI.Builder().getGameDetail("1", "1", "imei", "3", MyApplication.id).blockingFirst();

        MainActivity main = hall();
        click(main, R.id.image_sell);
        DealSellActivity sell = open(DealSellActivity.class);
        click(sell, R.id.btn_submit);
        // Submitting with no sub-account picked is refused.
        assertEquals("请选择要出售的小号", toast());
        pickXiaohao(sell);
        // The label joins the game's name and the sub-account's name, which is the phone, a dash
        // and the game.
        assertEquals("萌宠远征 - " + phone + "-萌宠远征", text(sell, R.id.text_xiaohao));
        type(sell, R.id.edit_price, "88");
        type(sell, R.id.edit_title, "送一个新号");
        type(sell, R.id.edit_server, "1服");
        click(sell, R.id.btn_submit);
        // At least one screenshot is required.
        assertEquals("请至少上传一张截图", toast());
        click(sell, R.id.text_add_pic);
        Uri picture = Uri.parse("content://media/picture/1");
        // Registers a three-byte stream for the content address, so the form can read the picture
        // it is given as the picker's result.
        shadowOf(sell.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(sell).receiveResult(shadowOf(sell).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
        submitWithCode(sell);
        assertEquals("提交成功，商品已上架", toast());

        main = hall();
        // The new listing shows first in the hall, as the newest.
        listed(main, R.id.deal_recycler, "送一个新号", YUNLAN, JIANYING, XINGHE);
        click(main, R.id.image_deal_record);
        // It also shows on the on-sale tab of my trades.
        listed(tab(open(DealRecordActivity.class), 2), R.id.recycler_deal_record, "送一个新号");
    }
}
