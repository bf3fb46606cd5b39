/*
 * Robolectric tests that drive the account screens the way a user would, through clicks and typed
 * text. They check the app's session statics, its toasts and the activities it starts. Requests go
 * to the Backend rule and GameBoxServer, whose static helpers hand out SMS codes, list and settle
 * orders, and stop the server mid-flow. Requests finish off the main thread, so their results are
 * awaited with Backend.await. Where a flow makes two requests in a row, heldTasks and runTask step
 * through its AsyncTasks one at a time.
 */
package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.open;
import static com.melnoro.gamebox.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui.PaymentsRecordActivity;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.DailyActivity;
import com.melnoro.gamebox.ui2.ForgetPwdActivity;
import com.melnoro.gamebox.ui2.GameDownloadActivity;
import com.melnoro.gamebox.ui2.InviteActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui2.MyGameActivity;
import com.melnoro.gamebox.ui2.MyGiftActivity;
import com.melnoro.gamebox.ui2.PtbActivity;
import com.melnoro.gamebox.ui2.RegisterActivity;
import com.melnoro.gamebox.ui2.UserDetailActivity;
import com.melnoro.gamebox.ui2.VIPActivity;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.RegisterDialogUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account jobs J16-J21, from the personal centre (the mine tab), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Applied as a JUnit rule, so it wraps every test method.
     */
    @Rule
    public final Backend backend = new Backend();

    @After
    public void logout() {
        // The session is both static and saved. Without this step a login from one test could
        // carry into the next, both in memory and in what restoreLogin reads back.
        MyApplication.logout();
    }

    /** The app's shell on its mine tab. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Drops whatever MainActivity launched while starting, so the started-activity checks that
        // follow see only launches caused by the clicks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.layout_mine);
        return main;
    }

    /** Logs in through the app's login screen. */
    private static void logIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, user);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        // LoginActivity finishes itself only after a successful login, so this returns once the
        // session statics are set.
        Backend.await(login::isFinishing);
    }

    /**
     * Works on any view tree, so it can fill fields inside dialogs and ViewPager pages as well as
     * activities.
     */
    private static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The dialog on screen. */
    private static View dialog() {
        // Read afresh on each call, so after a tap opens a new dialog the next call returns that
        // dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** From now on the app's AsyncTasks wait in the returned queue until the test runs them. */
    private static List<Runnable> heldTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // The runnables are queued instead of run, which lets a test change the server between the
        // two requests of one flow.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    /** Runs the oldest held task, then its result on the main thread. */
    private static void runTask(List<Runnable> tasks) {
        // Removing index 0 keeps first-in order. An empty list throws IndexOutOfBoundsException,
        // meaning the app queued no task. Idling the main looper is what delivers the task's
        // posted result.
        tasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user-name registration page, filled in for a new account. */
    private static View userNameForm(RegisterActivity register, String name) {
        // The tap moves to the second page. Its fragment is taken as index 1 of the fragment
        // manager's list, which relies on the pages having been added in order.
        click(register, R.id.tv_notinstalled);
        View page = register.getSupportFragmentManager().getFragments().get(1).getView();
        typeIn(page, R.id.et_username, name);
        typeIn(page, R.id.et_pwd, "abc123");
        // On this page et_yzm holds the repeated password rather than a code, and the app compares
        // it with et_pwd.
        typeIn(page, R.id.et_yzm, "abc123");
        return page;
    }

    @Test
    public void aLoginFromTheMineTabIsKeptAtTheNextStart() throws Exception {
        // While logged out, the user row starts LoginActivity, which the next line takes up.
        click(mineTab(), R.id.layout_user);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        // Registration is started for a result, so the login screen can close itself once a new
        // account logs in.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(login, R.id.tv_forget_pwd);
        Ui.started(ForgetPwdActivity.class);
        type(login, R.id.et_username, "seller01");
        click(login, R.id.btn_login);
        // A missing password is refused with a toast before any request is made, so no await is
        // needed.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        String id = MyApplication.id;

        // The next start: the process begins with empty statics and the application restores them.
        MyApplication.isLogined = false;
        // Only the fields that restoreLogin rewrites are cleared. Calling onCreate again then
        // re-runs restoreLogin against the saved copy.
        MyApplication.id = MyApplication.username = MyApplication.role = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(id, MyApplication.id);
        // A freshly built mine tab shows the nickname taken from the restored session.
        assertEquals("星海老船长", ((TextView) mineTab().findViewById(R.id.text_nickname)).getText().toString());
    }

    @Test
    public void aNewUserRegistersByPhoneCodeFromTheLoginScreenAndIsLoggedIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_register);
        // Keeping the start request lets the registration screen be built from the same intent,
        // and lets its result be handed back to the login screen later.
        ShadowActivity.IntentForResult reg = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, reg.intent).setup().get();
        View page = register.findViewById(R.id.viewPager);
        typeIn(page, R.id.et_username, "13912345678");
        click(register, R.id.btn_get_identifycode);
        // Waiting for this toast makes sure the server has issued a code before smsCode reads it
        // for the same number.
        Backend.await(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        typeIn(page, R.id.et_pwd, "abc123");
        typeIn(page, R.id.et_yzm, GameBoxServer.smsCode("13912345678"));
        click(register, R.id.btn_register);
        Backend.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.isLogined);
        assertEquals("13912345678", MyApplication.username);
        // Robolectric does not pass results between activities by itself, so the registration's
        // result code is delivered by hand. The login screen then finishes.
        shadowOf(login).receiveResult(reg.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPhoneRegistrationWhoseLoginGetsNoReplyLeavesTheUserOnTheScreen() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        View page = register.findViewById(R.id.viewPager);
        typeIn(page, R.id.et_username, "13912345678");
        click(register, R.id.btn_get_identifycode);
        Backend.await(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
        typeIn(page, R.id.et_pwd, "abc123");
        typeIn(page, R.id.et_yzm, GameBoxServer.smsCode("13912345678"));
        // The queue is taken only after the code request has run normally, so it catches just the
        // registration and the login that follows it.
        List<Runnable> tasks = heldTasks();
        click(register, R.id.btn_register);
        runTask(tasks); // registered
        // Stopping the server between the two tasks makes only the automatic login fail.
        GameBoxServer.stop();
        runTask(tasks); // the login gets no reply
        // The progress dialog cannot be cancelled by the user. A failed login must therefore still
        // close it, and must leave the screen and the session as they were.
        assertFalse(RegisterDialogUtil.isShowing());
        assertFalse(register.isFinishing());
        assertFalse(MyApplication.isLogined);
    }

    @Test
    public void userNameRegistrationRefusesEmptyAndMismatchedPasswordsThenRegisters() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register, R.id.tv_notinstalled);
        View page = register.getSupportFragmentManager().getFragments().get(1).getView();
        typeIn(page, R.id.et_username, "newplayer");
        typeIn(page, R.id.et_yzm, "abc123");
        // Each refusal is a synchronous toast with no request, and the checks run in this order:
        // password, repeated password, then equality.
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        typeIn(page, R.id.et_pwd, "abc123");
        typeIn(page, R.id.et_yzm, "");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        typeIn(page, R.id.et_yzm, "abc124");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("请保证前后输入的密码一致", ShadowToast.getTextOfLatestToast());
        typeIn(page, R.id.et_yzm, "abc123");
        page.findViewById(R.id.btn_register).performClick();
        // Once all three checks pass, the registration and its login both complete and the screen
        // closes.
        Backend.await(register::isFinishing);
        assertTrue(MyApplication.isLogined);
        assertEquals("newplayer", MyApplication.username);
    }

    @Test
    public void aUserNameRegistrationOrItsLoginGettingNoReplyLeavesTheUserOnTheScreen() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        View page = userNameForm(register, "newplayer");
        List<Runnable> tasks = heldTasks();
        page.findViewById(R.id.btn_register).performClick();
        runTask(tasks); // registered
        GameBoxServer.stop();
        runTask(tasks); // the login gets no reply
        // This retry registers the same name again while the server is down, so it must also end
        // with the dialog closed and no session.
        page.findViewById(R.id.btn_register).performClick();
        runTask(tasks); // nor does a second registration
        assertFalse(RegisterDialogUtil.isShowing());
        assertFalse(register.isFinishing());
        assertFalse(MyApplication.isLogined);
    }

    @Test
    public void aUserWhoLeavesWhileTheNewAccountLogsInIsStillLoggedIn() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        View page = userNameForm(screen.get(), "newplayer");
        List<Runnable> tasks = heldTasks();
        page.findViewById(R.id.btn_register).performClick();
        runTask(tasks); // registered; the login starts
        // Destroying the screen between the two tasks shows that the login result reaches
        // MyApplication even when no activity is left to display it.
        screen.pause().stop().destroy();
        runTask(tasks);
        assertTrue(MyApplication.isLogined);
        assertEquals("newplayer", MyApplication.username);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(forget, R.id.et_username, "seller02");
        click(forget, R.id.btn_get_identifycode);
        // Here the code is keyed by the user name rather than a phone number, and its toast must
        // arrive before smsCode reads it.
        Backend.await(() -> "获取验证码成功,请查看手机!".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_pwd, "newpw88");
        type(forget, R.id.et_pwd2, "newpw88");
        type(forget, R.id.et_yzm, GameBoxServer.smsCode("seller02"));
        click(forget, R.id.btn_register);
        Backend.await(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Logs in directly through GetDataImpl, bypassing the UI, to show that the server now
        // accepts the new password.
        assertEquals("1", GetDataImpl.getInstance(forget).requestLoginUrl("seller02", "newpw88", "1").getA());
    }

    @Test
    public void thePersonalCentreShowsTheUserAndOpensEachEntry() throws Exception {
        logIn("seller01", "123456");
        GetDataImpl data = GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
        // The sign-in and both charges are made before the tab opens, so its first load has a
        // level, balances and VIP state to show. The loop settles every order the server lists for
        // the user.
        data.getSignUrl(MyApplication.id);
        data.chargeJZ_PTB("wx", 10, "seller01", "1", "", "imei", "1", "1", "");
        data.chargeJZ_Vip("wx", 25, "seller01", "1", "", "1", "imei", "0");
        for (String order : GameBoxServer.orders("seller01")) {
            GameBoxServer.markPaid(order);
        }
        MainActivity mine = mineTab();
        final TextView vip = mine.findViewById(R.id.text_flag_vip);
        // Waits for both the texts and the VIP flag colour, since the profile arrives
        // asynchronously.
        Backend.await(() -> Ui.texts(mine).containsAll(Arrays.asList("星海老船长", "LV1", "100个", "10个"))
                && ((ColorDrawable) vip.getBackground()).getColor() == vip.getResources().getColor(R.color.user_flag_vip_on));

        // Pairs of a view id and the activity it should start, read two at a time. The coin and
        // recharge rows both open PtbActivity, and the level flag and service row both open the
        // web view.
        Object[] entries = {R.id.text_daily, DailyActivity.class, R.id.layout_user, UserDetailActivity.class,
                R.id.layout_game, MyGameActivity.class, R.id.layout_ptb, PtbActivity.class, R.id.layout_recharge, PtbActivity.class,
                R.id.layout_gift, MyGiftActivity.class, R.id.layout_invite, InviteActivity.class,
                R.id.layout_payments, PaymentsRecordActivity.class, R.id.text_flag_vip, VIPActivity.class,
                R.id.text_flag_level, CommonWebviewActivity.class, R.id.layout_service, CommonWebviewActivity.class,
                R.id.layout_app, GameDownloadActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            click(mine, (Integer) entries[i]);
            Ui.started((Class<?>) entries[i + 1]);
        }
        // The update check answers with a toast instead of starting an activity.
        click(mine, R.id.layout_update);
        Backend.await(() -> "你已是最新版了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutTheCentreAsksForALoginFirst() throws Exception {
        MainActivity mine = mineTab();
        assertEquals("注册/登录", ((TextView) mine.findViewById(R.id.text_nickname)).getText().toString());
        assertFalse(mine.findViewById(R.id.layout_user_flags).isShown());
        // While logged out, each of these entries routes to the login screen instead of its own
        // page.
        for (int id : new int[]{R.id.text_daily, R.id.layout_user, R.id.layout_game, R.id.layout_ptb, R.id.layout_gift,
                R.id.layout_invite, R.id.layout_payments, R.id.text_flag_vip}) {
            click(mine, id);
            Ui.started(LoginActivity.class);
        }
    }

    @Test
    public void dailySignInGivesScoreOnceADay() throws Exception {
        logIn("seller01", "123456");
        click(mineTab(), R.id.text_daily);
        final DailyActivity daily = open(DailyActivity.class);
        // Starts from a known state: the account's coin count has loaded as 0.
        Backend.await(() -> ((TextView) daily.findViewById(R.id.daliy_tv_goldcoins)).getText().toString().equals("0"));
        click(daily, R.id.daliy_btn);
        Backend.await(() -> "签到成功，积分+10".equals(ShadowToast.getTextOfLatestToast()));
        final TextView score = daily.findViewById(R.id.daliy_tv_integral);
        Backend.await(() -> score.getText().toString().equals("10"));
        click(daily, R.id.daliy_btn);
        Backend.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // A newly created screen still shows the day as signed, so the state outlives the first
        // screen.
        final DailyActivity again = Robolectric.setupActivity(DailyActivity.class);
        Backend.await(() -> ((TextView) again.findViewById(R.id.daliy_btn)).getText().toString().equals("已签到"));
    }

    @Test
    public void profileEditsAndAvatarAreSaved() throws Exception {
        logIn("seller01", "123456");
        click(mineTab(), R.id.layout_user);
        UserDetailActivity user = open(UserDetailActivity.class);
        click(user, R.id.layout_nickname);
        // Each row opens its own dialog, which is why dialog() is read again after every tap.
        typeIn(dialog(), R.id.edittext, "新昵称");
        dialog().findViewById(R.id.text_yes).performClick();
        final TextView nickname = user.findViewById(R.id.text_nickname);
        Backend.await(() -> nickname.getText().toString().equals("新昵称"));
        click(user, R.id.layout_sex);
        dialog().findViewById(R.id.layout_girl).performClick();
        final TextView sex = user.findViewById(R.id.text_sex);
        Backend.await(() -> sex.getText().toString().equals("女"));
        // DatePicker months count from 0, so month 4 is May and the label reads 1990-05-07.
        click(user, R.id.layout_birthday);
        ((DatePicker) dialog().findViewById(R.id.datepicker)).updateDate(1990, 4, 7);
        dialog().findViewById(R.id.text_yes).performClick();
        final TextView birthday = user.findViewById(R.id.text_birthday);
        Backend.await(() -> birthday.getText().toString().equals("1990-05-07"));
        click(user, R.id.layout_qq);
        typeIn(dialog(), R.id.edittext, "123456789");
        dialog().findViewById(R.id.text_yes).performClick();
        final TextView qq = user.findViewById(R.id.text_qq);
        Backend.await(() -> qq.getText().toString().equals("123456789"));

        // The permission is granted before the tap, so the photo choice can go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(user, R.id.layout_head);
        dialog().findViewById(R.id.layout_photo).performClick();
        Uri picture = Uri.parse("content://media/picture/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver will answer the picked URI with a 300 by 200 PNG, which is what the
        // app reads as the chosen picture.
        shadowOf(user.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        ShadowActivity.IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
        // The picker's result carries the URI in its data, as a gallery would.
        shadowOf(user).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload finishes asynchronously; the new avatar URL contains upload/.
        Backend.await(() -> MyApplication.headimgurl != null && MyApplication.headimgurl.contains("upload/"));

        String album = MyApplication.headimgurl;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(user, R.id.layout_head);
        dialog().findViewById(R.id.layout_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(user).getNextStartedActivityForResult();
        // The camera writes to the URI the app placed in EXTRA_OUTPUT. The test therefore writes
        // the photo there itself and returns the result with no data.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = user.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(user).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Backend.await(() -> !album.equals(MyApplication.headimgurl));
        try (InputStream avatar = new URL(MyApplication.headimgurl).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(avatar);
            // A 600 by 400 photo goes in and a 150 by 100 image is served: each side is a quarter,
            // so the aspect ratio is kept.
            assertEquals(Arrays.asList(150, 100), Arrays.asList(served.getWidth(), served.getHeight()));
        }
        // A camera closed without a photo uploads nothing.
        String camera = MyApplication.headimgurl;
        click(user, R.id.layout_head);
        dialog().findViewById(R.id.layout_camera).performClick();
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Nothing is expected to happen, so there is no condition to await. The fixed pause gives
        // any stray upload time to land before the check.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(camera, MyApplication.headimgurl);

        // Confirming the logout dialog must close the profile screen and end the session.
        click(user, R.id.text_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.isFinishing());
        assertFalse(MyApplication.isLogined);
    }

    @Test
    public void phoneBindUnbindRealNameAndPasswordChange() throws Exception {
        // Registers a fresh account directly, so it starts with no phone bound.
        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).requestNormalRegisterUrl("player01", "abc123", "1");
        logIn("player01", "abc123");
        final UserDetailActivity user = Robolectric.setupActivity(UserDetailActivity.class);
        final TextView phone = user.findViewById(R.id.text_phone);
        Backend.await(() -> phone.getText().toString().equals("点此绑定"));
        click(user, R.id.layout_phone);
        typeIn(dialog(), R.id.edittext, "13700000007");
        // The code button uses the number typed into the same dialog.
        dialog().findViewById(R.id.text_yzm).performClick();
        Backend.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        typeIn(dialog(), R.id.edit_yzm, GameBoxServer.smsCode("13700000007"));
        dialog().findViewById(R.id.text_yes).performClick();
        Backend.await(() -> "手机号绑定成功".equals(ShadowToast.getTextOfLatestToast()) && phone.getText().toString().equals("点此解绑"));

        // The same row now opens the unbind dialog. No number is typed, and the code is read for
        // the already bound phone.
        click(user, R.id.layout_phone);
        assertEquals("解绑手机号", ((TextView) dialog().findViewById(R.id.text_title)).getText().toString());
        dialog().findViewById(R.id.text_yzm).performClick();
        Backend.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        typeIn(dialog(), R.id.edit_yzm, GameBoxServer.smsCode("13700000007"));
        dialog().findViewById(R.id.text_yes).performClick();
        Backend.await(() -> "手机号解绑成功".equals(ShadowToast.getTextOfLatestToast()) && phone.getText().toString().equals("点此绑定"));

        click(user, R.id.layout_realname);
        typeIn(dialog(), R.id.edit_realname, "张三");
        // The weighted sum of the first 17 digits is 167, and 167 % 11 = 2 selects 'X'. This
        // number, ending in 1, is refused before any request and the dialog stays open, while the
        // same digits ending in X pass.
        typeIn(dialog(), R.id.edit_idnumber, "110105194912310021");
        dialog().findViewById(R.id.text_yes).performClick();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeIn(dialog(), R.id.edit_idnumber, "11010519491231002X");
        dialog().findViewById(R.id.text_yes).performClick();
        final TextView realname = user.findViewById(R.id.text_realname);
        Backend.await(() -> realname.getText().toString().equals("已实名认证"));

        click(user, R.id.layout_password);
        typeIn(dialog(), R.id.edit_pwd1, "abc123");
        typeIn(dialog(), R.id.edit_pwd2, "xyz789");
        typeIn(dialog(), R.id.edit_pwd3, "xyz789");
        // Shown in clear, the password stays a text field the keyboard edits.
        dialog().findViewById(R.id.image_show1).performClick();
        // Masking with TYPE_MASK_CLASS compares only the class bits and ignores the variation that
        // the show toggle changes.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) dialog().findViewById(R.id.edit_pwd1)).getInputType() & InputType.TYPE_MASK_CLASS);
        dialog().findViewById(R.id.text_yes).performClick();
        // A successful change finishes the screen and logs the user out, and afterwards only the
        // new password logs in.
        Backend.await(user::isFinishing);
        assertFalse(MyApplication.isLogined);
        assertEquals("1", GetDataImpl.getInstance(user).requestLoginUrl("player01", "xyz789", "1").getA());
    }
}
