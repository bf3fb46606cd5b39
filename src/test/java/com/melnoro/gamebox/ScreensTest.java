/*
 * Checks two entry points under Robolectric. Selling while logged out leads to login, which checks
 * an empty account, rejects a wrong password, logs in, and then offers the saved account with its
 * password. A search suggestion opens a game detail whose header and tabs fill from the reply.
 */
package com.melnoro.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.clickRow;
import static com.melnoro.gamebox.Ui.open;
import static com.melnoro.gamebox.Ui.type;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameSearchActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui3.DealMainFragment;
import com.melnoro.gamebox.util.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login and game-detail screens opened from their callers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public final Backend backend = new Backend();

    private static View tradeHallButton(int id) {
        // Hosts a fresh DealMainFragment on each call and returns one of its views.
        return Ui.host(new DealMainFragment()).getView().findViewById(id);
    }

    @Test
    public void loggedOutSellingOpensLoginWhichLogsInAndOffersTheSavedAccount() throws Exception {
        // Forced off because MyApplication's login state is static and shared between tests.
        MyApplication.isLogined = false;
        tradeHallButton(R.id.image_sell).performClick();
        final LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        // The empty account is refused before any request is made.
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
        // The role name comes from the login reply.
        assertEquals("星海老船长", MyApplication.role);

        // A new login screen lists the saved accounts; picking the first one fills its password,
        // showing the successful login stored it.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        click(again, R.id.tv_accounts);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("123456", ((TextView) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void aSearchSuggestionOpensTheGameDetailWithItsTabs() throws Exception {
        GameSearchActivity search = Robolectric.setupActivity(GameSearchActivity.class);
        clickRow(search, R.id.recyclerview_gamechange, 0);
        final GameDetailActivity detail = open(GameDetailActivity.class);
        final TextView name = detail.findViewById(R.id.text_name);
        Backend.await(() -> name.length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.text_updatetime)).getText().toString().endsWith("首发"));
        // The detail screen has four tabs.
        assertEquals(4, ((TabLayout) detail.findViewById(R.id.tablayout)).getTabCount());
    }
}
