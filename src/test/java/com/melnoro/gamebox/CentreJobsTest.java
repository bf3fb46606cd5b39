/*
 * Drives the news centre, open-server, coming-game and download screens under Robolectric against
 * the Backend rule's server, and checks what each screen shows once its requests have completed.
 * Each test builds an activity, waits with Backend.await for asynchronous loads to reach a
 * RecyclerView, then taps views and follows the activities they start with Ui.open.
 * GameBoxServer.stop and Backend.restart make requests fail and then succeed again, so the tests
 * can check spinners and retries. A nested ContentProvider over an in-memory SQLite database is
 * registered at the calendar authority, so reminder taps can be checked by querying it.
 */
package com.melnoro.gamebox;

import static com.melnoro.gamebox.GameTabsJobsTest.row;
import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.newUser;
import static com.melnoro.gamebox.Ui.text;
import static com.melnoro.gamebox.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.ui2.EventActivity;
import com.melnoro.gamebox.ui2.EventDetailActivity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameDownloadActivity;
import com.melnoro.gamebox.ui2.ServerActivity;
import com.melnoro.gamebox.ui2.YuYueActivity;
import com.melnoro.gamebox.ui2.YuYueDetailActivity;
import com.melnoro.gamebox.util.MyApplication;

import me.weyye.hipermission.PermissionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The news centre, open servers, reservations and downloads, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CentreJobsTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own Backend rule
     * applied around it.
     */
    @Rule
    public final Backend backend = new Backend();

    @After
    public void logout() {
        // Runs after every test, failed ones included, so a user logged in by newUser does not
        // carry over into a later test whose result depends on being logged out, such as the first
        // booking tap being refused.
        MyApplication.logout();
    }

    /** The view of the screen's pager page at this position. */
    private static View page(FragmentManager pager, int position) {
        // A FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so the page is found without reaching the adapter; the manager passed in must be the one
        // that owns the pager's fragments, and a page that has not been created yet gives null
        // here and a NullPointerException on getView.
        return pager.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** The device's calendar: the provider's tables as CalenderUtils reads and writes them. */
    public static class Calendar extends ContentProvider {
        /**
         * Set in onCreate; SQLiteDatabase.create(null) opens an in-memory database, so every
         * provider a test sets up starts with empty tables and nothing is kept between tests.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the keys and deleted carry types, so SQLite stores whatever ContentValues the
            // app passes; an INTEGER PRIMARY KEY _id makes db.insert return that row's id, which
            // insert() then appends to the Uri.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type,"
                    + " calendar_displayName, visible, calendar_access_level, ownerAccount, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend,"
                    + " hasAlarm, eventTimezone, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only the first path segment is used, as the table name: events/7 still queries the
            // whole events table unless the where clause narrows it.
            return db.query(uri.getPathSegments().get(0), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 when the insert fails, and that value is
            // appended unchanged, so the first event comes back as events/1.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Removes the rows outright instead of setting the deleted column, so an event the app
            // deletes shows up in the tests as a lower row count.
            return db.delete(uri.getPathSegments().get(0), where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, where, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void theNewsCentreShowsFourTabsPagesThroughTheNewsAndOpensAnArticle() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the pager and the
        // first page's fragment exist when the tabs are read.
        EventActivity news = Robolectric.setupActivity(EventActivity.class);
        TabLayout tabs = news.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("攻略", tabs.getTabAt(2).getText());

        // Page 0 is the page shown after setup, so its list is the first one to load.
        final RecyclerView list = (RecyclerView) page(news.getSupportFragmentManager(), 0).findViewById(R.id.recyclerview);
        // The first load fills the adapter with 10 items; scrolling far past the end triggers
        // load-more, and a count of 12 shows that the second page's 2 items were appended after
        // the first 10 instead of replacing them.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
        // A second scroll brings the newly appended rows into the layout, so the last child read
        // next is the last item.
        list.scrollBy(0, 100000);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("星河纪元跨服星域争霸赛报名开始", text(last, R.id.event_title));
        last.performClick();
        EventDetailActivity page = open(EventDetailActivity.class);
        // Robolectric's WebView records the URL it is asked to load instead of rendering it, so
        // the article is identified by the id in that URL.
        assertEquals("https://www.gamebox.example/Cdcloudv2/Information/detail?id=18",
                shadowOf((WebView) page.findViewById(R.id.message_webview)).getLastLoadedUrl());

        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Setting the current item to 3 creates that page's fragment, so page() can find it; row()
        // then waits for its first review to arrive.
        View reviews = page(news.getSupportFragmentManager(), 3).findViewById(R.id.recyclerview);
        assertEquals("灰烬求生评测：废土上的家园", text(row(reviews, 0), R.id.event_title));
    }

    @Test
    public void aNewsPageThatFailsEndsItsSpinnerAndComesAtTheNextTry() throws Exception {
        EventActivity news = Robolectric.setupActivity(EventActivity.class);
        View tab = page(news.getSupportFragmentManager(), 0);
        final RecyclerView list = tab.findViewById(R.id.recyclerview);
        final EasyRefreshLayout layout = tab.findViewById(R.id.easyrefreshlayout);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        // With the server stopped, the load-more request started by the next scroll has to fail.
        GameBoxServer.stop();
        list.scrollBy(0, 100000);
        // The spinner is on straight after the scroll, before any reply, and the await then
        // requires the failure path to turn it off.
        assertTrue(layout.isLoading());
        Backend.await(() -> !layout.isLoading());
        Backend.restart();
        // Scrolling up a little first means the next scroll reaches the end again and sets off a
        // new load-more.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // A count of 12 shows that the page that failed was requested again, not skipped.
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theOpenServersShowThreeListsAndARemindTapWritesThatServerToTheCalendar() throws Exception {
        // Registered before the activity starts, so the app's calendar reads and writes reach this
        // provider, whose instance is queried directly below.
        ContentProvider calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        ServerActivity servers = Robolectric.setupActivity(ServerActivity.class);
        // The pager's pages belong to the child fragment manager of the screen's single top
        // fragment, not to the activity's own manager.
        FragmentManager pages = servers.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        ((ViewPager) servers.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 lists servers that have already opened: 5 rows, each labelled as opened rather
        // than offering a reminder.
        final RecyclerView opened = page(pages, 2).findViewById(R.id.recyclerview_server);
        Backend.await(() -> opened.getAdapter().getItemCount() == 5);
        assertEquals("已开服", text(row(opened, 0), R.id.text_remind));
        ((ViewPager) servers.findViewById(R.id.viewpager)).setCurrentItem(0);
        final RecyclerView soon = page(pages, 0).findViewById(R.id.recyclerview_server);
        View server = row(soon, 2);
        // Name and server text are joined with nothing between them, which is the title the
        // calendar event is expected to carry.
        String title = text(server, R.id.text_name) + text(server, R.id.text_server);
        // Tapping remind first opens the permission screen; the calendar write happens only once
        // the result below reports both permissions granted.
        server.findViewById(R.id.text_remind).performClick();

        // The user accepts the calendar permissions the app asks for.
        PermissionActivity ask = open(PermissionActivity.class);
        String[] asked = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // Granted on the shadow application before the result is delivered, so any later
        // permission check by the app also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        ask.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The label changes only after the event is written, so waiting on it orders the calendar
        // query after the write.
        Backend.await(() -> "已预约".equals(text(soon.getChildAt(2), R.id.text_remind)));
        Cursor events = calendar.query(CalendarContract.Events.CONTENT_URI, new String[]{"title"}, null, null, null);
        assertEquals(1, events.getCount());
        events.moveToFirst();
        assertEquals(title, events.getString(0));
        // Row 1 keeps its remind label, so only the tapped server was booked.
        assertEquals("提醒我", text(soon.getChildAt(1), R.id.text_remind));

        // A second tap on the same row cancels the reminder; with delete() removing rows, the
        // events table must then be empty.
        soon.getChildAt(2).findViewById(R.id.text_remind).performClick();
        Backend.await(() -> "提醒我".equals(text(soon.getChildAt(2), R.id.text_remind)));
        assertEquals(0, calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void anOpenServersRefreshThatFailsStopsItsSpinner() throws Exception {
        ServerActivity servers = Robolectric.setupActivity(ServerActivity.class);
        View soon = page(servers.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), 0);
        // Waits for the first server row, so the failure below hits a pull-to-refresh and not the
        // first load.
        row(soon.findViewById(R.id.recyclerview_server), 0);
        GameBoxServer.stop();
        final SwipeRefreshLayout refresh = soon.findViewById(R.id.easyrefreshlayout);
        // The refresh request fails against the stopped server, and the spinner still has to stop.
        Ui.pull(refresh);
        Backend.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void aUserWhoRefusesTheCalendarGetsNoReminder() throws Exception {
        ContentProvider calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        ServerActivity servers = Robolectric.setupActivity(ServerActivity.class);
        FragmentManager pages = servers.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        View server = row(page(pages, 0).findViewById(R.id.recyclerview_server), 0);
        server.findViewById(R.id.text_remind).performClick();
        String[] asked = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // Both permissions are denied, so the app only shows a toast: no event is written and the
        // row keeps its remind label.
        open(PermissionActivity.class).onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        GameTabsJobsTest.toast("没有权限无法使用该功能");
        assertEquals(0, calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null).getCount());
        assertEquals("提醒我", text(server, R.id.text_remind));
    }

    @Test
    public void aNewUserBooksAComingGameFromTheListAndCollectsSharesAndBooksAnotherInItsDetail() throws Exception {
        YuYueActivity coming = Robolectric.setupActivity(YuYueActivity.class);
        View first = row(coming.findViewById(R.id.yu_yue_list), 0);
        assertEquals("海岛小镇", text(first, R.id.text_name));
        // Booking is started from the progressbar view; while no user is logged in it only shows
        // the login toast.
        first.findViewById(R.id.progressbar).performClick();
        GameTabsJobsTest.toast("请先登录");

        // The same row view is tapped again without reopening the list, so the login check happens
        // at tap time and not when the screen was built.
        newUser("booker01");
        first.findViewById(R.id.progressbar).performClick();
        GameTabsJobsTest.toast("预约成功，上线时会通知您");
        assertEquals("已预约", text(first, R.id.text_download));

        row(coming.findViewById(R.id.yu_yue_list), 1).performClick();
        final YuYueDetailActivity detail = open(YuYueDetailActivity.class);
        assertEquals(4, ((TabLayout) detail.findViewById(R.id.tablayout)).getTabCount());
        final TextView collect = detail.findViewById(R.id.text_bottom_collect);
        // Waits for the collect label and for the action bar, so the tap below comes after the
        // detail has loaded and the screen's setup is done.
        Backend.await(() -> "收藏".equals(collect.getText().toString()) && detail.getSupportActionBar() != null);
        click(detail, R.id.layout_bottom_collect);
        Backend.await(() -> "已收藏".equals(collect.getText().toString()));
        GameTabsJobsTest.toast("已收藏");

        click(detail, R.id.layout_bottom_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.invate_qq).performClick();
        // Tapping the invate_qq view is expected to dismiss the share dialog as well.
        assertFalse(share.isShowing());

        // Idling the main looper runs posted work, so the detail's download label is current
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预约", text(detail.getWindow().getDecorView(), R.id.text_download));
        click(detail, R.id.layout_download);
        GameTabsJobsTest.toast("预约成功，上线时会通知您");
        assertEquals("已预约", text(detail.getWindow().getDecorView(), R.id.text_download));
    }

    @Test
    public void theDownloadScreenPausesResumesAndDeletesAGamesDownload() throws Exception {
        newUser("player01");
        // Storage permissions are granted up front so that starting the download opens no
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final GameDetailActivity game = GameTabsJobsTest.detail("2", 0).get();
        Backend.await(() -> game.getSupportActionBar() != null);
        // Holding downloads keeps the task running, so it can still be paused once the download
        // screen is open.
        GameBoxServer.holdDownloads(true);
        click(game, R.id.layout_download);
        // Waits until the label leaves its initial text, which shows the download has started
        // before the downloads screen is opened.
        Backend.await(() -> !"下载".equals(text(game.getWindow().getDecorView(), R.id.text_download)));
        click(game, R.id.image_download);
        final GameDownloadActivity downloads = open(GameDownloadActivity.class);
        final View task = row(downloads.findViewById(R.id.recyclerView), 0);
        assertEquals("剑影流年", text(task, R.id.text_name));

        // A running task's button offers pause; after the tap it offers continue and the status
        // reads paused.
        Backend.await(() -> "暂停".equals(text(task, R.id.text_button)));
        task.findViewById(R.id.text_button).performClick();
        Backend.await(() -> "继续".equals(text(task, R.id.text_button)));
        assertEquals("暂停中", text(task, R.id.text_status));
        // Downloads are released before resuming, so the task can now run to completion and its
        // button turns to install.
        GameBoxServer.holdDownloads(false);
        task.findViewById(R.id.text_button).performClick();
        Backend.await(() -> "安装".equals(text(task, R.id.text_button)));
        assertEquals("下载完成", text(task, R.id.text_status));
        File apk = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.gamebox.demo.jianying.apk");
        // The finished file in the app's external downloads directory must hold all 64 * 1024
        // bytes that were served.
        assertEquals(64 * 1024, apk.length());
        // Finishing the download also starts an install intent with the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The manage toggle switches each row's button to delete.
        click(downloads, R.id.text_manger);
        Backend.await(() -> "删除".equals(text(task, R.id.text_button)));
        task.findViewById(R.id.text_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.text_no_data).getVisibility());
        // Deleting the task also deletes its APK file.
        assertFalse(apk.exists());
    }
}
