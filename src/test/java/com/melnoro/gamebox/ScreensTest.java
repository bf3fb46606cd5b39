package com.melnoro.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.domain.RealLoginResult;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameSearchActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui3.DealMainFragment;
import com.melnoro.gamebox.ui3.DealSellActivity;
import com.melnoro.gamebox.ui3.DealSellSelectActivity;
import com.melnoro.gamebox.util.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** The three screens opened from their callers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public final Backend backend = new Backend();

    private static View tradeHallButton(int id) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        DealMainFragment hall = new DealMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        return hall.getView().findViewById(id);
    }

    private static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void clickRow(Activity a, int list, int row) throws Exception {
        final RecyclerView rv = a.findViewById(list);
        Backend.await(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
    }

    @Test
    public void loggedOutSellingOpensLoginWhichLogsInAndOffersTheSavedAccount() throws Exception {
        MyApplication.isLogined = false;
        tradeHallButton(R.id.image_sell).performClick();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "seller01");
        type(login, R.id.et_pwd, "wrong!");
        click(login, R.id.btn_login);
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.isLogined);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertTrue(MyApplication.isLogined);
        assertEquals("星海老船长", MyApplication.role);

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        click(again, R.id.tv_accounts);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("123456", ((TextView) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void aSearchSuggestionOpensTheGameDetailWithItsTabs() throws Exception {
        GameSearchActivity search = Robolectric.setupActivity(GameSearchActivity.class);
        clickRow(search, R.id.recyclerview_gamechange, 0);
        final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, started(GameDetailActivity.class)).setup().get();
        final TextView name = detail.findViewById(R.id.text_name);
        Backend.await(() -> name.length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.text_updatetime)).getText().toString().endsWith("首发"));
        assertEquals(4, ((TabLayout) detail.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void sellingFromTheTradeHallPutsAPlayedGamesXiaohaoOnSale() throws Exception {
        RealLoginResult user = GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).requestLoginUrl("seller01", "123456", "1");
        MyApplication.isLogined = true;
        MyApplication.id = user.getC().getId();
        MyApplication.username = "seller01";
        // Opening a game while logged in gives a xiaohao in it, one that is not on sale yet.
        RetrofitAPI.Builder().getGameDetail("1", "1", "imei", "3", MyApplication.id).blockingFirst();
        tradeHallButton(R.id.image_sell).performClick();
        DealSellActivity sell = Robolectric.buildActivity(DealSellActivity.class, started(DealSellActivity.class)).setup().get();
        ShadowActivity seller = shadowOf(sell);

        click(sell, R.id.layout_xiaohao);
        ShadowActivity.IntentForResult pick = seller.getNextStartedActivityForResult();
        DealSellSelectActivity select = Robolectric.buildActivity(DealSellSelectActivity.class, pick.intent).setup().get();
        clickRow(select, R.id.recycler_game_select, 0);
        clickRow(select, R.id.recycler_xiaohao_select, 0);
        click(select, R.id.btn_sure);
        seller.receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        click(sell, R.id.text_add_pic);
        Uri picture = Uri.parse("content://media/picture/1");
        shadowOf(sell.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        seller.receiveResult(seller.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));

        click(sell, R.id.btn_get_identifycode);
        Backend.await(() -> "获取验证码成功,请查看手机!".equals(ShadowToast.getTextOfLatestToast()));
        type(sell, R.id.edit_price, "88");
        type(sell, R.id.edit_title, "送一个新号");
        type(sell, R.id.edit_server, "1服");
        type(sell, R.id.edit_yzm, GameBoxServer.smsCode("13800000001"));
        click(sell, R.id.btn_submit);
        Backend.await(sell::isFinishing);
        assertEquals("提交成功，商品已上架", ShadowToast.getTextOfLatestToast());
    }
}
