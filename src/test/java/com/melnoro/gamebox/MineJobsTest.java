/*
 * Drives the personal centre's screens end to end under Robolectric. Each test makes a user with
 * newUser and seeds data through the app's own API calls or GameBoxServer's helpers. It then taps
 * an entry of a hosted MainMineFragment and checks what the opened screen shows once replies
 * arrive. The helpers chain: mine taps, fromMine or awaitOpen picks up the started screen, and
 * page fetches the server's pages as a browser would. Login state lives in MyApplication's static
 * fields, so logout runs after every test. Several tests hold, reorder or stop calls through
 * Backend to check how late or failed replies are handled.
 */
package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.newUser;
import static com.melnoro.gamebox.Ui.open;
import static com.melnoro.gamebox.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui.PaymentsRecordActivity;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.InviteActivity;
import com.melnoro.gamebox.ui2.JZWebPayActivity;
import com.melnoro.gamebox.ui2.MyGameActivity;
import com.melnoro.gamebox.ui2.MyGiftActivity;
import com.melnoro.gamebox.ui2.PtbActivity;
import com.melnoro.gamebox.ui2.RebateActivity;
import com.melnoro.gamebox.ui2.RebateApplyActivity;
import com.melnoro.gamebox.ui2.fragment.GameDetailIndexFragment;
import com.melnoro.gamebox.ui2.VIPActivity;
import com.melnoro.gamebox.ui2.fragment.MainMineFragment;
import com.melnoro.gamebox.ui2.fragment.RebateGameListFragment;
import com.melnoro.gamebox.ui2.fragment.UserNameFragment;
import com.melnoro.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The personal centre's pages (J22-J29), each opened from its entry as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * JUnit applies this rule around every test; the tests below rely on calls through Backend
     * being held, run, stopped and restarted within one test.
     */
    @Rule
    public final Backend backend = new Backend();

    @After
    public void logout() {
        // Runs after every test because the tests read MyApplication's static fields (id, gameId)
        // and each begins with its own newUser; without it one test's login would carry into the
        // next.
        MyApplication.logout();
    }

    private static GetDataImpl api() {
        // Used to seed data synchronously before a screen opens: results are read at once, as with
        // getC() in the gift test, so the screen later finds them already on the server.
        return GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A top-up of 10 yuan in the app's game, paid by the test's own call to the billing stand-in. */
    private static void paidTopUp(String user) {
        // Places a 10-yuan "wx" order for MyApplication.gameId, then marks the user's newest order
        // paid. Taking the last element means twelve calls in a row pay twelve distinct orders,
        // one each. A false from markPaid fails the test here rather than later on a screen.
        api().chargeJZ_PTB("wx", 10, user, MyApplication.gameId, "", "imei", "1", "1", "");
        List<String> orders = GameBoxServer.orders(user);
        assertTrue(GameBoxServer.markPaid(orders.get(orders.size() - 1)));
    }

    /** Taps an entry of the personal centre. */
    private static void mine(int entry) {
        // A fresh MainMineFragment is hosted on every call, so each tap starts from a newly built
        // layout; the click starts whatever screen that entry leads to, and callers pick it up
        // afterwards.
        Ui.host(new MainMineFragment()).getView().findViewById(entry).performClick();
    }

    private static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        mine(entry);
        return open(screen);
    }

    /** Waits for the screen the app starts after a reply, then opens it. */
    private static <T extends Activity> T awaitOpen(Class<T> screen) throws Exception {
        // peekNextStartedActivity leaves the intent in the queue for open to take. Waiting is
        // needed where the app starts the screen only after a network reply rather than at once on
        // the tap.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(screen);
    }

    /** What the stand-in answers at this address, as a browser gets it (a form is posted). */
    private static String page(String url, String form) throws Exception {
        // A real HTTP connection is opened, so the address must be one the running server answers.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // With doOutput set, HttpURLConnection sends the form as a POST body; with a null form
            // the request stays a plain GET.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the whole body as one token; an empty body would
        // make next() throw NoSuchElementException.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    private static List<String> texts(Fragment tab) {
        return Ui.texts(tab.getView());
    }

    @Test
    public void myGamesShowTheCollectedAndThePlayedGamesAndOpenTheirDetail() throws Exception {
        // Collecting game 2 and opening game 3's detail while logged in gives one game for each
        // tab: the collected tab must show the first and the played tab the second.
        newUser("newbie22");
        api().getCollectOnUrl("2");
        RetrofitAPI.Builder().getGameDetail("1", "1", "imei", "3", MyApplication.id).blockingFirst();
        MyGameActivity games = fromMine(R.id.layout_game, MyGameActivity.class);
        // The fragment list is read once, and the lambdas below index it as 0 for collected and 1
        // for played, so both pages' fragments must exist in that order once the screen is set up.
        List<Fragment> tabs = games.getSupportFragmentManager().getFragments();
        Backend.await(() -> texts(tabs.get(0)).contains("剑影流年"));
        ((ViewPager) games.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The pager was moved to page 1 without smooth scrolling, so the page changes at once
        // before this wait.
        Backend.await(() -> texts(tabs.get(1)).contains("萌宠远征"));
        // The tabs keep separate lists: the collected game must not show on the played tab.
        assertFalse(texts(tabs.get(1)).contains("剑影流年"));
        Ui.clickRow(tabs.get(1).getView(), R.id.recyclerview_game, 0);
        // "3" is the game id passed to getGameDetail above, carried to the detail screen as the
        // gid extra.
        assertEquals("3", Ui.started(GameDetailActivity.class).getStringExtra("gid"));
    }

    @Test
    public void myGamesEndARefreshThatFails() throws Exception {
        newUser("newbie22b");
        api().getCollectOnUrl("2");
        MyGameActivity games = fromMine(R.id.layout_game, MyGameActivity.class);
        Fragment collected = games.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> texts(collected).contains("剑影流年"));
        // Stopping the server after the first load makes the pull's request fail; the wait below
        // holds only if the failure path also clears the spinner.
        GameBoxServer.stop();
        SwipeRefreshLayout refresh = collected.getView().findViewById(R.id.easyrefreshlayout);
        Ui.pull(refresh);
        Backend.await(() -> !refresh.isRefreshing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myGiftsShowTheClaimedCodeWithItsPictureAndCopyIt() throws Exception {
        newUser("newbie23");
        // The gift is claimed through the API so the code the list should show is known before the
        // screen opens.
        String code = api().getCodeUrl("3", MyApplication.id).getC().getCode();
        MyGiftActivity gifts = fromMine(R.id.layout_gift, MyGiftActivity.class);
        RecyclerView list = gifts.findViewById(R.id.mygift_rv);
        // Rows appear only once the reply is bound.
        Backend.await(() -> list.getChildCount() > 0);
        // Besides the gift's name and its code with its label, the end-of-list footer text must
        // show, since the one claimed gift is the whole list.
        assertTrue(Ui.texts(gifts).containsAll(Arrays.asList("江湖见面礼", "礼包码：" + code, "没有更多的数据了")));
        SimpleDraweeView picture = list.getChildAt(0).findViewById(R.id.game_item_sdv);
        // The test runs in NATIVE graphics mode so the picture can be decoded; the wait holds once
        // the drawee's hierarchy has an image set.
        Backend.await(() -> picture.getHierarchy().hasImage());

        // The row's btn_download button copies the code and shows a dialog; both effects are
        // checked below.
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        ClipboardManager clipboard = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("点击游戏右上角福利-兑换码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void inviteShowsTheFriendsWhoJoinedAndTheRewardAndSharesTheLink() throws Exception {
        newUser("newbie24");
        // A friend registers on the invite page the shared link opens.
        page(HttpUrl.URL_INVITE + MyApplication.id, "username=friend24&password=secret12");
        InviteActivity invite = fromMine(R.id.layout_invite, InviteActivity.class);
        TextView number = invite.findViewById(R.id.invate_tv_number);
        // length() is zero until the reply fills the count, so it marks that the reply has come.
        Backend.await(() -> number.length() > 0);
        // One friend registered through the posted form, so the count is 1, with a line break
        // before its unit; the reward and the rule each state 10 coins per invite.
        assertEquals("1\n个", number.getText().toString());
        assertEquals("10\n(平台币)", ((TextView) invite.findViewById(R.id.invate_tv_ruleconten)).getText().toString());
        assertEquals("每邀请一位好友注册，奖励10平台币", ((TextView) invite.findViewById(R.id.invate_tv_rulecontent)).getText().toString());

        click(invite, R.id.btn_invate);
        // The share dialog appears only after the tap is handled, so the test waits for it.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.invate_qq).performClick();
        // Tapping a platform dismisses the dialog.
        assertFalse(share.isShowing());
        // The sharing stand-in reports that no share platform is available; the app only logs it.
        assertEquals("分享错误", ShadowLog.getLogsForTag("gamebox").get(ShadowLog.getLogsForTag("gamebox").size() - 1).msg);
    }

    @Test
    public void paymentRecordsPageTheTopUpsAndShowTheGameSpendingInTheSecondTab() throws Exception {
        newUser("newbie25");
        // Twelve paid top-ups are two more than a first page of 10, so showing them all needs one
        // more page.
        for (int i = 0; i < 12; i++) {
            paidTopUp("newbie25");
        }
        PaymentsRecordActivity records = fromMine(R.id.layout_payments, PaymentsRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_payment);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        List<String> shown = Ui.texts(records);
        // The screen's texts are searched for the header row, and the four texts after it must be
        // the other header labels, then the first record's method and its amount of 10 from
        // paidTopUp.
        int header = shown.indexOf("充值方式");
        assertEquals(Arrays.asList("充值方式", "充值金额", "充值时间", "微信充值", "10"), shown.subList(header, header + 5));
        // Scrolling to the last loaded row (index 9) and letting 3 seconds of main-loop time pass
        // finishes the scroll and triggers the next page, so the count reaches 12 (10 + 2).
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> list.getAdapter().getItemCount() == 12);

        // The second tab lists game spending, and its first page is again 10 rows.
        click(records, R.id.payment_btn2);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        // Idling lets the new rows bind before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        shown = Ui.texts(records);
        // The spending rows name the game and none shows a top-up method, so the first tab's rows
        // are gone.
        assertTrue(shown.toString(), shown.contains("充值游戏") && shown.contains("星河纪元") && !shown.contains("微信充值"));

        // Back to the top-ups and at once to the game spending: the top-ups' late reply is dropped.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        records.findViewById(R.id.payment_btn1).performClick();
        records.findViewById(R.id.payment_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(Ui.texts(records).contains("微信充值"));
        // A tab's tap empties the list at once, before its reply.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        records.findViewById(R.id.payment_btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void coinTopUpOpensTheUnpaidPayPageAndTheBalanceMovesOnlyOncePaid() throws Exception {
        newUser("newbie26");
        mine(R.id.layout_ptb);
        // The screen is built with a controller from the intent the tap started, so the test can
        // pause and resume it later. The balance is fetched again on resume, and the checks below
        // rely on that.
        ActivityController<PtbActivity> screen = Robolectric.buildActivity(PtbActivity.class, Ui.started(PtbActivity.class)).setup();
        PtbActivity ptb = screen.get();
        TextView balance = ptb.findViewById(R.id.tv_ptb_content);
        Backend.await(() -> balance.length() > 0);
        assertEquals("0", balance.getText().toString());
        // Picks the 500-coin preset and Alipay, then charges.
        click(ptb, R.id.ptb_btn_500);
        click(ptb, R.id.btn_zfb);
        click(ptb, R.id.ptb_btn_charge);
        JZWebPayActivity pay = awaitOpen(JZWebPayActivity.class);
        String order = GameBoxServer.orders("newbie26").get(0);
        String url = shadowOf((WebView) pay.findViewById(R.id.JzWeb)).getLastLoadedUrl();
        // The loaded cashier address must end with the id of the user's only order, created by the
        // charge.
        assertTrue(url, url.endsWith("orderid=" + order));
        // The page prices the 500-coin preset at 50 yuan, i.e. 10 coins per yuan, and shows it
        // unpaid.
        assertTrue(page(url, null).contains("金额：50元（支付宝）</p><p>状态：未支付"));
        // The back key steps back through the pay page's history first; another key closes nothing.
        WebView web = pay.findViewById(R.id.JzWeb);
        // Makes the WebView report history, so a back key should step back in the page rather than
        // close the screen.
        shadowOf(web).setCanGoBack(true);
        // A volume key must not go back or finish the screen.
        pay.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        pay.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Exactly one goBack call means only the back key was handled.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(pay.isFinishing());
        // The title bar's back view closes the pay screen even while the page has history.
        click(pay, R.id.tv_back);
        assertTrue(pay.isFinishing());

        // Clearing the text lets the wait detect the fresh value fetched on resume rather than the
        // earlier one.
        balance.setText("");
        screen.pause().resume();
        Backend.await(() -> balance.length() > 0);
        // The order is still unpaid, so the balance stays 0.
        assertEquals("0", balance.getText().toString());
        GameBoxServer.markPaid(order);
        balance.setText("");
        screen.pause().resume();
        Backend.await(() -> balance.length() > 0);
        // After markPaid the resumed screen shows the 500 coins bought.
        assertEquals("500", balance.getText().toString());
    }

    @Test
    public void vipPurchaseOpensTheUnpaidPayPageAndVipStartsOnlyOncePaid() throws Exception {
        newUser("newbie27");
        mine(R.id.text_flag_vip);
        ActivityController<VIPActivity> screen = Robolectric.buildActivity(VIPActivity.class, Ui.started(VIPActivity.class)).setup();
        VIPActivity vip = screen.get();
        TextView until = vip.findViewById(R.id.tv_vip_content);
        click(vip, R.id.ptb_btn_300);
        // Choosing the 300 option shows the buyVip_2 text in the rebate line.
        assertEquals(vip.getString(R.string.buyVip_2), ((TextView) vip.findViewById(R.id.buyVip_tv_fanli)).getText().toString());
        click(vip, R.id.ptb_btn_charge);
        JZWebPayActivity pay = awaitOpen(JZWebPayActivity.class);
        // The PRODUCTNAME extra carries "1" for a VIP purchase.
        assertEquals("1", pay.getIntent().getStringExtra(JZWebPayActivity.PRODUCTNAME));
        String order = GameBoxServer.orders("newbie27").get(0);
        String url = shadowOf((WebView) pay.findViewById(R.id.JzWeb)).getLastLoadedUrl();
        // No payment method was tapped, so the page shows WeChat with the option's 49 yuan,
        // unpaid.
        assertTrue(page(url, null).contains("VIP会员</p><p>金额：49元（微信）</p><p>状态：未支付"));
        click(pay, R.id.tv_back);

        until.setText("");
        screen.pause().resume();
        Backend.await(() -> until.length() > 0);
        // With the order unpaid, the resumed screen reports VIP as not open.
        assertEquals("未开通", until.getText().toString());
        GameBoxServer.markPaid(order);
        until.setText("");
        screen.pause().resume();
        Backend.await(() -> until.length() > 0);
        // A paid order gives VIP until 90 days from today, shown in LocalDate's yyyy-MM-dd form.
        assertEquals(LocalDate.now().plusDays(90).toString(), until.getText().toString());
    }

    /** The web page the app opened: its title, and the page of the address its WebView loads. */
    private static void assertWebPage(String title, String pageTitle) throws Exception {
        // Must follow the click that started the web screen, since that started intent is what is
        // picked up.
        CommonWebviewActivity web = open(CommonWebviewActivity.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The address must use https, and the page it serves is fetched to check its HTML title.
        assertTrue(url, url.startsWith("https://") && page(url, null).contains("<title>" + pageTitle + "</title>"));
    }

    @Test
    public void webPagesLoadTheAddressesTheirCallersGive() throws Exception {
        // Needs no login. Each click is followed at once by its check, so each assertWebPage picks
        // up the screen started by the click just before it.
        MainMineFragment mineTab = Ui.host(new MainMineFragment());
        mineTab.getView().findViewById(R.id.layout_service).performClick();
        assertWebPage("客服中心", "客服中心");
        mineTab.getView().findViewById(R.id.text_flag_level).performClick();
        assertWebPage("等级说明", "财富等级说明");
        Ui.host(new UserNameFragment()).getView().findViewById(R.id.tv_ageement).performClick();
        assertWebPage("用户协议", "用户协议");
        // The rebate screen is reached through a game's overview tab, as rebateScreen does.
        click(rebateScreen(), R.id.text_howtouse);
        assertWebPage("返利指南", "返利指南");
    }

    /** Picks the date in the form's date dialog, as the user turns the picker. */
    private static void pickDate(RebateApplyActivity apply, LocalDate date) {
        // The date field opens a dialog, and the latest dialog is taken as that one.
        click(apply, R.id.edit_date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // DatePicker months run 0 to 11 while LocalDate's run 1 to 12, so 5 March gives
        // updateDate(year, 2, 5) above; confirming applies the date to the form.
        dialog.findViewById(R.id.text_yes).performClick();
    }

    /** The rebate screen, as the "申请返利" link of a game's overview tab opens it. */
    private static RebateActivity rebateScreen() {
        GameDetailIndexFragment index = new GameDetailIndexFragment();
        // The overview tab is built for game "1" from its own bundle factory, so its layout has
        // the apply link.
        index.setArguments(GameDetailIndexFragment.newBundle("1"));
        Ui.host(index).getView().findViewById(R.id.text_fanli_apply).performClick();
        return open(RebateActivity.class);
    }

    /** The rebate form of the game found by the search box of the rebate screen's first tab. */
    private static RebateApplyActivity rebateForm(String search) throws Exception {
        RebateActivity rebate = rebateScreen();
        RecyclerView games = rebate.findViewById(R.id.recyclerview);
        // More than one row means the unfiltered first page has loaded; typing before that would
        // race the page's reply.
        Backend.await(() -> games.getChildCount() > 1);
        type(rebate, R.id.edit_search, search);
        // The search must narrow the list to exactly one game, which is the row then tapped.
        Backend.await(() -> games.getAdapter().getItemCount() == 1);
        Ui.clickRow(rebate, R.id.recyclerview, 0);
        return open(RebateApplyActivity.class);
    }

    @Test
    public void rebateAppliesForAGameToppedUpThatDayAndListsTheApplication() throws Exception {
        newUser("newbie29");
        paidTopUp("newbie29");
        // The top-up from paidTopUp was in this game, which the search finds and the form names.
        RebateApplyActivity apply = rebateForm("星河");
        assertEquals("星河纪元", ((TextView) apply.findViewById(R.id.edit_gamename)).getText().toString());
        View submit = apply.findViewById(R.id.layout_submit);
        // The form enables submit once the game's top-ups have come and the date picked is one of them.
        Backend.await(() -> {
            // The date is picked again on each poll: the form checks the date when it is picked,
            // and a pick made before the top-ups arrive leaves submit disabled.
            pickDate(apply, LocalDate.now());
            return submit.isClickable();
        });
        type(apply, R.id.edit_rolename, "船长");
        type(apply, R.id.edit_server, "1服");
        type(apply, R.id.edit_qq, "12345");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        submit.performClick();
        // A successful submit closes the form.
        Backend.await(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh rebate screen; its second tab lists the applications.
        RebateActivity rebate = Robolectric.setupActivity(RebateActivity.class);
        ((ViewPager) rebate.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Backend.await(() -> Ui.texts(rebate).contains("审核中"));
        List<String> shown = Ui.texts(rebate);
        // The application row shows the game and the amount of 10, and the text after the game's
        // name starts with today's submit time.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("星河纪元", "10"))
                && shown.get(shown.indexOf("星河纪元") + 1).startsWith("提交时间:" + LocalDate.now()));
    }

    @Test
    public void aRebateGamePageThatCameWhileTheViewWasGoneLeavesTheListWorking() throws Exception {
        // Holding calls keeps the first page's request from answering until the fragment's view is
        // gone.
        List<Runnable> calls = Backend.holdCalls();
        RebateGameListFragment games = new RebateGameListFragment();
        FragmentManager fm = Ui.host(games).getFragmentManager();
        fm.beginTransaction().detach(games).commitNow(); // as a pager drops a far tab's view
        // The held reply now arrives while the fragment has no view.
        Backend.run(calls);
        shadowOf(Looper.getMainLooper()).idle();
        // After reattaching, the new view must still load its first page of 10 rows; a reply that
        // came with no view must not stop the list.
        fm.beginTransaction().attach(games).commitNow();
        RecyclerView list = games.getView().findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aRebateGamePageOrSearchThatFailsLetsTheNextSearchRun() throws Exception {
        RebateActivity rebate = rebateScreen();
        RecyclerView games = rebate.findViewById(R.id.recyclerview);
        Backend.await(() -> games.getChildCount() > 1);
        // With the server stopped, the pull fails; the spinner must still stop.
        GameBoxServer.stop();
        SwipeRefreshLayout refresh = rebate.findViewById(R.id.easyrefreshlayout);
        Ui.pull(refresh);
        Backend.await(() -> !refresh.isRefreshing());
        List<Runnable> calls = Backend.holdCalls();
        type(rebate, R.id.edit_search, "星河");
        // The held search runs with the server still stopped.
        Backend.run(calls); // the search fails
        shadowOf(Looper.getMainLooper()).idle();
        Backend.restart();
        // With the server back, a new search must run and return one game, so neither failure
        // leaves the list refusing searches.
        type(rebate, R.id.edit_search, "剑影");
        Backend.await(() -> games.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRebateSearchTypedWhileAPageIsComingShowsOnlyItsResults() throws Exception {
        RebateActivity rebate = rebateScreen();
        RecyclerView games = rebate.findViewById(R.id.recyclerview);
        Backend.await(() -> games.getChildCount() > 1);
        List<Runnable> calls = Backend.holdCalls();
        // Both the pull's page request and the search's request are held.
        Ui.pull(rebate.findViewById(R.id.easyrefreshlayout));
        type(rebate, R.id.edit_search, "星河");
        // Reversing makes the search answer first, then the older page reply.
        Collections.reverse(calls);
        Backend.run(calls); // the latest call answers first
        Backend.await(() -> games.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the stale page reply must not have replaced the one search result.
        assertEquals(1, games.getAdapter().getItemCount());
    }

    @Test
    public void aNewUsersPagesSayTheyAreEmpty() throws Exception {
        newUser("newbie30");
        MyGameActivity games = fromMine(R.id.layout_game, MyGameActivity.class);
        // A new user has no games, and the list shows its empty text.
        Backend.await(() -> Ui.texts(games).contains("暂无数据"));
        fromMine(R.id.layout_gift, MyGiftActivity.class);
        // The gift screen reports having no gifts with a toast rather than in its list.
        Backend.await(() -> "您还没有领取过礼包".equals(ShadowToast.getTextOfLatestToast()));
        PaymentsRecordActivity records = fromMine(R.id.layout_payments, PaymentsRecordActivity.class);
        Backend.await(() -> Ui.texts(records).contains("暂无数据"));
        click(records, R.id.payment_btn2);
        // The spending tab also shows the empty text.
        Backend.await(() -> Ui.texts(records).contains("暂无数据"));
        RebateActivity rebate = Robolectric.setupActivity(RebateActivity.class);
        ((ViewPager) rebate.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The rebate screen's applications tab has its own empty text.
        Backend.await(() -> Ui.texts(rebate).contains("暂无申请记录"));
    }

    @Test
    public void aCustomTopUpNeedsAnAmountTheBillingTakes() throws Exception {
        newUser("newbie31");
        PtbActivity ptb = fromMine(R.id.layout_ptb, PtbActivity.class);
        // Chooses the custom-amount row; the first charge tap, with no amount typed yet, is made
        // before typing.
        click(ptb, R.id.ptb_ll_4);
        click(ptb, R.id.ptb_btn_charge);
        type(ptb, R.id.ptb_et, "5");
        click(ptb, R.id.ptb_btn_charge);
        // An amount of 5 is refused with the range message, and no pay screen starts and no order
        // is placed.
        Backend.await(() -> "充值金额须在1-50000元之间".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(GameBoxServer.orders("newbie31").isEmpty());

        // After a preset, an amount typed with no tap on the row (a first tap only focuses the field) is charged.
        click(ptb, R.id.ptb_btn_500);
        type(ptb, R.id.ptb_et, "100");
        click(ptb, R.id.ptb_btn_charge);
        // A typed 100 gives a PRICE extra of 10, matching 10 coins per yuan: 100 / 10 = 10; the
        // assert uses a delta of 0.
        assertEquals(10, awaitOpen(JZWebPayActivity.class).getIntent().getDoubleExtra("PRICE", 0), 0);
    }

    @Test
    public void theRebateFormWantsATopUpDateItsFieldsAndOneApplicationADay() throws Exception {
        newUser("newbie32");
        paidTopUp("newbie32");
        RebateApplyActivity apply = rebateForm("星河");
        View submit = apply.findViewById(R.id.layout_submit);
        Backend.await(() -> {
            pickDate(apply, LocalDate.now());
            return submit.isClickable();
        });
        shadowOf(Looper.getMainLooper()).idle();
        // No top-up was made yesterday, so picking that day shows a toast and disables submit.
        pickDate(apply, LocalDate.now().minusDays(1));
        assertEquals("没有充值记录", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isClickable());
        shadowOf(Looper.getMainLooper()).idle();
        // Picking today again enables submit.
        pickDate(apply, LocalDate.now());
        assertTrue(submit.isClickable());

        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        // The role name is checked first.
        assertEquals("请输入您充值的角色名", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.edit_rolename, "船长");
        type(apply, R.id.edit_server, "1服");
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        // With the role and server filled, the contact field is checked next.
        assertEquals("请输入联系QQ", ShadowToast.getTextOfLatestToast());

        // An application for today is submitted through the API first, so the form's own submit
        // meets the one-a-day rule; the form must then stay open.
        RetrofitAPI.Builder().sumbitRebate("newbie32", "1", LocalDate.now().toString(), "1服", "", "船长", "1").blockingFirst();
        type(apply, R.id.edit_qq, "12345");
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        Backend.await(() -> "该日期已经申请过返利".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }
}
