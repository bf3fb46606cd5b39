package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.db.SaveUserInfoManager;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.EventActivity;
import com.melnoro.gamebox.ui2.GameListActivity;
import com.melnoro.gamebox.ui2.ServerActivity;
import com.melnoro.gamebox.ui2.YuYueActivity;
import com.melnoro.gamebox.ui2.fragment.HomeIndexFragment;
import com.melnoro.gamebox.ui2.fragment.HomeNewFragment;
import com.melnoro.gamebox.ui2.fragment.MainHomeFragment;
import com.melnoro.gamebox.ui2.fragment.MainRankFragment;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameDownloadActivity;
import com.melnoro.gamebox.ui2.GameSearchActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui2.SplishActivity;
import com.melnoro.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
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

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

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
    private static void pull(View refreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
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
}
