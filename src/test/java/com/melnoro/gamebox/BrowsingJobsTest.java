package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.newUser;
import static com.melnoro.gamebox.Ui.text;
import static com.melnoro.gamebox.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.db.SaveUserInfoManager;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.EventActivity;
import com.melnoro.gamebox.ui2.GameDetail2Activity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameDownloadActivity;
import com.melnoro.gamebox.ui2.GameListActivity;
import com.melnoro.gamebox.ui2.GameSearchActivity;
import com.melnoro.gamebox.ui2.ImageActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui2.ServerActivity;
import com.melnoro.gamebox.ui2.SplishActivity;
import com.melnoro.gamebox.ui2.YuYueActivity;
import com.melnoro.gamebox.ui2.fragment.GameDetailIndexFragment;
import com.melnoro.gamebox.ui2.fragment.HomeIndexFragment;
import com.melnoro.gamebox.ui2.fragment.HomeNewFragment;
import com.melnoro.gamebox.ui2.fragment.MainHomeFragment;
import com.melnoro.gamebox.ui2.fragment.MainRankFragment;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.view.InvateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs J1-J8: start, shell and browsing games, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowsingJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MyApplication.isLogined = false;
        MyApplication.imei = null;
    }

    @After
    public void signOut() {
        MyApplication.isLogined = false;
        MyApplication.id = null;
        MyApplication.username = null;
    }

    @Test
    public void splashFetchesItsPictureAndATapOnItOpensTheGameOverTheMainScreen() throws Exception {
        final SplishActivity splash = Robolectric.setupActivity(SplishActivity.class);
        Backend.await(() -> text(splash, R.id.text_jump).equals("5 跳过"));
        Backend.await(() -> SaveUserInfoManager.getInstance(splash).get("SPLISHGID").equals("3"));
        click(splash, R.id.image_splish);
        // The last started comes first: the detail sits over the main screen.
        assertEquals("3", started(GameDetailActivity.class).getStringExtra("gid"));
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithNoGameKnownIgnoresAPictureTapAndItsSkipOpensMain() throws Exception {
        GameBoxServer.stop();
        SplishActivity splash = Robolectric.setupActivity(SplishActivity.class);
        click(splash, R.id.image_splish);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(splash, R.id.cardview_jump);
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShellSwitchesTabsOpensItsPagesAndOffersANewerVersion() throws Exception {
        GameBoxServer.setAppVersion(2);
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(MyApplication.imei.length() > 0);
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检查到新版本", shadowOf(update).getTitle().toString());
        assertEquals("修复已知问题，优化下载速度", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.gamebox.example/apk/box.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        click(main, R.id.layout_top_search);
        started(GameSearchActivity.class);
        click(main, R.id.image_download);
        started(GameDownloadActivity.class);
        click(main, R.id.layout_fanli);
        assertEquals("客服中心", started(CommonWebviewActivity.class).getStringExtra("title"));
        click(main, R.id.layout_rank);
        Backend.await(() -> Ui.texts(main).contains("畅销榜"));
        click(main, R.id.layout_server);
        click(main, R.id.layout_mine);
        click(main, R.id.layout_home);
        Backend.await(() -> Ui.texts(main).contains("精选"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int page(Fragment f) {
        return ((ViewPager) f.getView().findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** Pulls a list down as a finger would, up to the point where it refreshes. */
    static void pull(View refreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    @Test
    public void anAppVersionNotNewerThanTheInstalledOneOffersNoUpdate() throws Exception {
        GameBoxServer.setAppVersion(0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.layout_mine);
        click(main, R.id.layout_update);
        Backend.await(() -> "你已是最新版了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homePicksOpenTheirGamesAndTheHotListWithMvTilesLoadsMoreAndRefreshes() throws Exception {
        GameBoxServer.setPageSize(6);
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainHomeFragment home = fragment(main.getSupportFragmentManager(), MainHomeFragment.class);
        View index = fragment(home.getChildFragmentManager(), HomeIndexFragment.class).getView();
        final RecyclerView hot = index.findViewById(R.id.recyclerview_all);
        // Six games of the first page, with the first MV tile at row 3.
        Backend.await(() -> hot.getAdapter().getItemCount() == 7);
        assertEquals(2, hot.getAdapter().getItemViewType(3));
        Ui.clickRow(main, R.id.recyclerview_all, 3);
        assertEquals("2", started(GameDetailActivity.class).getStringExtra("gid"));
        Ui.clickRow(main, R.id.recyclerview_recommend, 1);
        assertEquals("2", started(GameDetailActivity.class).getStringExtra("gid"));
        ViewGroup slides = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Backend.await(() -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        assertEquals("1", started(GameDetailActivity.class).getStringExtra("gid"));
        ((ViewPager) slides).setCurrentItem(2, false);
        slides.getChildAt(slides.getChildCount() - 1).performClick(); // the third slide is bound to no game
        assertEquals("未绑定游戏！", ShadowToast.getTextOfLatestToast());

        NestedScrollView scroll = index.findViewById(R.id.scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Backend.await(() -> hot.getAdapter().getItemCount() == 12);
        assertEquals(2, hot.getAdapter().getItemViewType(8));
        scroll.scrollTo(0, 0);
        final SwipeRefreshLayout refresh = index.findViewById(R.id.easyrefreshlayout);
        pull(refresh);
        Backend.await(() -> hot.getAdapter().getItemCount() == 7 && !refresh.isRefreshing());

        click(main, R.id.layout_fun1);
        assertEquals(0, started(GameListActivity.class).getIntExtra("MODEL", -1));
        click(main, R.id.layout_fun2);
        started(YuYueActivity.class);
        click(main, R.id.layout_fun4);
        started(ServerActivity.class);
        click(main, R.id.layout_fun5);
        started(EventActivity.class);
        click(main, R.id.layout_fun3);
        assertEquals(2, page(home));
        click(main, R.id.layout_recommend_more);
        assertEquals(1, page(fragment(main.getSupportFragmentManager(), MainRankFragment.class)));
        click(main, R.id.layout_home);
        click(main, R.id.layout_all_more);
        assertEquals(1, page(home));
    }

    /** The date header over each row on screen ("" where it is hidden). */
    private static List<String> headers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.text_gametime);
            out.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : "");
        }
        return out;
    }

    @Test
    public void newGamesShowADateHeaderWhereTheDateChangesAndLoadTheNextPage() throws Exception {
        GameBoxServer.setPageSize(6);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainHomeFragment home = fragment(main.getSupportFragmentManager(), MainHomeFragment.class);
        ((TabLayout) home.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        View news = fragment(home.getChildFragmentManager(), HomeNewFragment.class).getView();
        final RecyclerView list = news.findViewById(R.id.recyclerview_game);
        Backend.await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 3);
        String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400_000L));
        // Two games out today, one yesterday, then one two days ago.
        assertEquals(Arrays.asList("今日新游", "", "昨日新游", twoDaysAgo), headers(list).subList(0, 4));
        list.scrollBy(0, 10_000);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        Ui.clickRow(news, R.id.recyclerview_game, 0);
        started(GameDetailActivity.class);
    }

    /** The game names on the rows on screen. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp") // a small screen, where four games fill the list
    public void gameListFiltersByCategorySortAndSizePagesAndOpensPlusGamesInTheirOwnDetail() throws Exception {
        GameBoxServer.setPageSize(4);
        // As a tag of a game's detail sends it: all editions, category 策略.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class).putExtra("MODEL", -1).putExtra("TYPE", "3");
        final GameListActivity screen = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        assertEquals("所有游戏", text(screen, R.id.text_title));
        final RecyclerView games = screen.findViewById(R.id.recyclerview_game);
        Backend.await(() -> names(games).equals(Arrays.asList("策定三川", "灰烬求生")));
        RecyclerView types = screen.findViewById(R.id.recyclerview_type);
        int primary = screen.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) types.getChildAt(3).findViewById(R.id.text_gametype)).getCurrentTextColor());
        assertNotEquals(primary, ((TextView) types.getChildAt(0).findViewById(R.id.text_gametype)).getCurrentTextColor());
        Ui.clickRow(screen, R.id.recyclerview_type, 0); // 精品
        Backend.await(() -> names(games).equals(Arrays.asList("星河纪元", "剑影流年", "策定三川", "云岚仙途")));
        games.scrollBy(0, 10_000);
        Backend.await(() -> games.getAdapter().getItemCount() == 5);
        click(screen, R.id.text_sort_2);
        Backend.await(() -> names(games).equals(Arrays.asList("极速环线", "云岚仙途", "策定三川", "剑影流年")));
        click(screen, R.id.text_sort_3);
        Backend.await(() -> names(games).equals(Arrays.asList("星河纪元", "剑影流年", "云岚仙途", "策定三川")));
        click(screen, R.id.layout_size);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_size_100_500).performClick();
        Backend.await(() -> names(games).equals(Arrays.asList("星河纪元", "剑影流年", "云岚仙途")));

        Ui.clickRow(screen, R.id.recyclerview_type, 2); // 卡牌: none of 100-500 MB
        Backend.await(() -> screen.findViewById(R.id.text_no_data).isShown());
        Ui.clickRow(screen, R.id.recyclerview_type, 5); // 动作
        Backend.await(() -> names(games).equals(Arrays.asList("剑影流年", "钢翼风暴")));
        Ui.clickRow(screen, R.id.recyclerview_game, 1);
        Intent plus = started(GameDetail2Activity.class);
        assertEquals("7", plus.getStringExtra("gid"));
        assertTrue(plus.getStringExtra("url").endsWith(".apk"));
        Ui.clickRow(screen, R.id.recyclerview_game, 0);
        assertEquals("2", started(GameDetailActivity.class).getStringExtra("gid"));
        click(screen, R.id.image_search);
        started(GameSearchActivity.class);
        click(screen, R.id.image_download);
        started(GameDownloadActivity.class);
    }

    private static List<String> top3(View ranking) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.text_rankname, R.id.text_top1, R.id.text_top2, R.id.text_top3}) {
            out.add(((TextView) ranking.findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void rankingsShowTheirTopThreeAboveTheRestAndLoadTheNextPage() throws Exception {
        GameBoxServer.setPageSize(8);
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.layout_rank);
        MainRankFragment rank = fragment(main.getSupportFragmentManager(), MainRankFragment.class);
        TabLayout tabs = rank.getView().findViewById(R.id.tablayout);
        List<List<String>> shown = new ArrayList<>();
        for (int model = 0; model < 4; model++) {
            tabs.getTabAt(model).select();
            View list = null;
            for (Fragment f : rank.getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("MODEL") == model) {
                    list = f.getView();
                }
            }
            final View page = list;
            Backend.await(() -> top3(page).get(1).length() > 0);
            shown.add(top3(page));
            if (model == 0) {
                final RecyclerView rows = list.findViewById(R.id.recyclerview_game);
                Backend.await(() -> names(rows).equals(Arrays.asList("糖果方块", "云岚仙途", "灰烬求生", "策定三川", "萌宠远征")));
                NestedScrollView scroll = list.findViewById(R.id.scrollview);
                scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
                Backend.await(() -> rows.getAdapter().getItemCount() == 7);
                list.findViewById(R.id.image_top1).performClick();
                assertEquals("10", started(GameDetailActivity.class).getStringExtra("gid"));
                Ui.clickRow(list, R.id.recyclerview_game, 6);
                assertEquals("1", started(GameDetailActivity.class).getStringExtra("gid"));
            }
        }
        assertEquals(Arrays.asList(
                Arrays.asList("新游榜", "魔渊传说", "极速环线", "钢翼风暴"),
                Arrays.asList("畅销榜", "星河纪元", "剑影流年", "云岚仙途"),
                Arrays.asList("H5榜", "糖果方块", "极速环线", ""),
                Arrays.asList("折扣榜", "萌宠远征", "策定三川", "")), shown);
    }

    @Test
    public void searchSuggestsGamesFindsThemAsYouTypeAndSaysWhenNothingMatches() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.layout_top_search);
        final GameSearchActivity search = Ui.open(GameSearchActivity.class);
        final RecyclerView suggested = search.findViewById(R.id.recyclerview_gamechange);
        final RecyclerView found = search.findViewById(R.id.recyclerview_search);
        Backend.await(() -> suggested.getChildCount() == 4);
        click(search, R.id.text_refresh); // 换一批
        Backend.await(() -> suggested.getChildCount() == 4);
        Ui.clickRow(search, R.id.recyclerview_gamechange, 0);
        started(GameDetailActivity.class);

        Ui.type(search, R.id.edit_search, "纪元");
        Backend.await(() -> found.isShown() && names(found).equals(Arrays.asList("星河纪元")));
        assertFalse(search.findViewById(R.id.layout_gamechange).isShown());
        Ui.clickRow(search, R.id.recyclerview_search, 0);
        assertEquals("1", started(GameDetailActivity.class).getStringExtra("gid"));
        Ui.type(search, R.id.edit_search, "没有这个游戏");
        Backend.await(() -> search.findViewById(R.id.text_no_data).isShown());
        assertFalse(found.isShown());
    }

    private static GameDetailActivity detail(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", gid);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    @Test
    public void gameDetailShowsTheGameFoldsItsTextsAndOpensScreenshotsTagsAndOtherGames() throws Exception {
        final GameDetailActivity detail = detail("6");
        Backend.await(() -> text(detail, R.id.text_name).equals("云岚仙途"));
        assertEquals(Arrays.asList("410.8MB", "32.20万人在玩", "满V开局，送灵宠"),
                Arrays.asList(text(detail, R.id.text_gamesize), text(detail, R.id.text_playcount), text(detail, R.id.text_desc)));
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("福利", tabs.getTabAt(3).getText().toString());

        final View index = fragment(detail.getSupportFragmentManager(), GameDetailIndexFragment.class).getView();
        final View intro = index.findViewById(R.id.text_introduce);
        Backend.await(() -> intro.findViewById(R.id.layout_folding_down).isShown());
        click(detail, R.id.layout_folding);
        assertTrue(intro.findViewById(R.id.layout_folding_up).isShown());
        assertFalse(index.findViewById(R.id.text_feature).findViewById(R.id.layout_folding).isShown());
        final RecyclerView servers = index.findViewById(R.id.recyclerview_server);
        Backend.await(() -> servers.getChildCount() == 3 && servers.isShown());

        Ui.clickRow(index, R.id.recyclerview_photo, 1);
        ImageActivity image = Ui.open(ImageActivity.class);
        ViewPager pager = image.findViewById(R.id.image_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).findViewById(R.id.image_sdv).performClick();
        assertTrue(image.isFinishing());

        Ui.clickRow(index, R.id.recyclerview_gamechange, 0);
        started(GameDetailActivity.class);
        assertTrue(detail.isFinishing());
        index.findViewById(R.id.text_tag2).performClick();
        Intent list = started(GameListActivity.class);
        assertEquals(Arrays.asList(-1, "1"), Arrays.asList(list.getIntExtra("MODEL", 0), list.getStringExtra("TYPE")));
    }

    @Test
    public void gameDetailAsksForLoginThenCollectsSharesAndDownloadsWithPauseAndInstall() throws Exception {
        final GameDetailActivity detail = detail("2");
        Backend.await(() -> text(detail, R.id.text_name).equals("剑影流年"));
        click(detail, R.id.layout_bottom_collect);
        started(LoginActivity.class);
        click(detail, R.id.layout_download);
        started(LoginActivity.class);

        newUser("wanjia01");
        click(detail, R.id.layout_bottom_collect);
        Backend.await(() -> text(detail, R.id.text_bottom_collect).equals("已收藏"));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.layout_bottom_collect);
        Backend.await(() -> text(detail, R.id.text_bottom_collect).equals("收藏"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.layout_bottom_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof InvateDialog && share.isShowing());
        share.findViewById(R.id.invate_qq).performClick();
        assertFalse(share.isShowing());

        GameBoxServer.holdDownloads(true);
        click(detail, R.id.layout_download);
        Backend.await(() -> text(detail, R.id.text_download).startsWith("已下载"));
        click(detail, R.id.text_download);
        Backend.await(() -> text(detail, R.id.text_download).equals("继续下载"));
        GameBoxServer.holdDownloads(false);
        click(detail, R.id.layout_download);
        Backend.await(() -> text(detail, R.id.text_download).equals("安装"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        click(detail, R.id.layout_download);
        assertEquals(install.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void plusGameDetailShowsItsOverviewTabAloneAndDownloadsFromTheUrlItWasGiven() throws Exception {
        newUser("wanjia02");
        // As the game list sends a plus game.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetail2Activity.class).putExtra("gid", "7")
                .putExtra("url", "http://www.gamebox.example/apk/com.gamebox.demo.gangyi.apk");
        ActivityController<GameDetail2Activity> screen = Robolectric.buildActivity(GameDetail2Activity.class, intent).setup();
        final GameDetail2Activity detail = screen.get();
        final Toolbar bar = detail.findViewById(R.id.toolbar);
        Backend.await(() -> "钢翼风暴".equals(String.valueOf(bar.getTitle())));
        assertEquals("14.30万人在玩", text(detail, R.id.text_playcount));
        assertFalse(detail.findViewById(R.id.tablayout).isShown());
        final View index = fragment(detail.getSupportFragmentManager(), GameDetailIndexFragment.class).getView();
        Backend.await(() -> ((RecyclerView) index.findViewById(R.id.recyclerview_server)).getChildCount() == 1);
        click(detail, R.id.layout_bottom_collect);
        Backend.await(() -> text(detail, R.id.text_bottom_collect).equals("已收藏"));
        click(detail, R.id.layout_download);
        Backend.await(() -> text(detail, R.id.text_download).equals("安装"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath().endsWith("gangyi.apk"));

        // Once installed, the game opens from its detail.
        ComponentName game = new ComponentName("com.gamebox.demo.gangyi", "com.gamebox.demo.gangyi.Main");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(game, launcher);
        screen.pause().resume();
        assertEquals("打开", text(detail, R.id.text_download));
        click(detail, R.id.layout_download);
        assertEquals(game, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
