/*
 * Exercises the comment, gift and article tabs of a game's detail screen under Robolectric:
 * posting and replying to comments, claiming gift codes, and forcing failed or late replies
 * through GameBoxServer. The static helpers are shared with the other test class: detail opens the
 * screen for a gid on a given tab, tab finds a fragment's view by type, row waits until a
 * RecyclerView has laid out enough children, and toast waits for a toast's text. Some tests seed
 * data through GetDataImpl before opening the screen, so the lists show it on their first load. A
 * test that installs an RxJava error handler depends on the reset in logout to keep it from
 * reaching later tests.
 */
package com.melnoro.gamebox;

import static com.melnoro.gamebox.Ui.click;
import static com.melnoro.gamebox.Ui.newUser;
import static com.melnoro.gamebox.Ui.text;
import static com.melnoro.gamebox.Ui.open;
import static com.melnoro.gamebox.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.CommentDetailActivity;
import com.melnoro.gamebox.ui2.CommentWriteActivity;
import com.melnoro.gamebox.ui2.EventDetailActivity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.fragment.GameDetailCommentFragment;
import com.melnoro.gamebox.ui2.fragment.GameDetailEventFragment;
import com.melnoro.gamebox.ui2.fragment.GameDetailGiftFragment;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The comment, gift and article tabs of a game's detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GameTabsJobsTest {
    /**
     * JUnit creates a new test object for each test, so every test runs inside its own instance of
     * this rule.
     */
    @Rule
    public final Backend backend = new Backend();

    @After
    public void logout() {
        MyApplication.logout();
        // Drops any RxJava error handler a test has installed, such as the crash collector below,
        // so later tests go back to RxJava's default error handling.
        RxJavaPlugins.reset();
    }

    /** The game's detail screen, opened as its callers open it, showing the tab. */
    static ActivityController<GameDetailActivity> detail(String gid, int tab) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // pager exists when the tab is selected below.
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", gid)).setup();
        ((ViewPager) c.get().findViewById(R.id.viewpager)).setCurrentItem(tab);
        return c;
    }

    /** The view of the screen's tab that is a T. */
    static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        // Searches only the activity's own fragment manager and returns the first fragment of the
        // type; a tab the pager has not created yet throws AssertionError instead of returning
        // null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's row, once the list holds that many. */
    static View row(View list, int row) throws Exception {
        final RecyclerView rv = (RecyclerView) list;
        // Waits on laid-out children, not adapter items, so row 1 needs at least two rows on
        // screen; if they never appear, Backend.await's exception reaches the test.
        Backend.await(() -> rv.getChildCount() > row);
        return rv.getChildAt(row);
    }

    /** Waits for the toast the app shows. */
    static void toast(String text) throws Exception {
        // Only the latest toast is compared, so an older toast with the same text does not count
        // once a newer one has appeared.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewUserCommentsOnAGameThenRepliesToAndLikesTheComment() throws Exception {
        newUser("fan01");
        ActivityController<GameDetailActivity> game = detail("1", 1);
        View tab = tab(game.get(), GameDetailCommentFragment.class);
        // Row 1 is a comment already held by the server before this test posts anything.
        assertEquals("画面很棒，福利也多，推荐！", text(row(tab.findViewById(R.id.recyclerview), 1), R.id.rv_comments_tv_comments));

        tab.findViewById(R.id.layout_comment_edit).performClick();
        final CommentWriteActivity write = open(CommentWriteActivity.class);
        // Text that is only spaces is refused with a toast, so blank content never reaches the
        // server.
        type(write, R.id.writecomments_content, "  ");
        click(write, R.id.writecomments_send);
        toast("文章内容不能为空");
        type(write, R.id.writecomments_content, "星图很美");
        click(write, R.id.writecomments_send);
        // The write screen closes itself once the post succeeds; the success toast is checked
        // after that.
        Backend.await(write::isFinishing);
        toast("评论成功");

        // Pausing and resuming the screen reloads the comment list, and the new comment comes
        // first, at row 0, under the user's name.
        game.pause().resume();
        final RecyclerView comments = tab.findViewById(R.id.recyclerview);
        Backend.await(() -> comments.getChildCount() == 3);
        View mine = row(comments, 0);
        assertEquals("星图很美", text(mine, R.id.rv_comments_tv_comments));
        assertEquals("fan01", text(mine, R.id.rv_comments_tv_username));

        mine.performClick();
        // The detail shows the tapped comment; the reply and the like made here are counted in the
        // list after the next reload.
        final CommentDetailActivity detail = open(CommentDetailActivity.class);
        assertEquals("星图很美", text(detail.getWindow().getDecorView(), R.id.rv_comments_tv_comments));
        type(detail, R.id.comment_detail_et, "同感");
        click(detail, R.id.comment_detail_send);
        toast("回复成功");
        click(detail, R.id.rv_comments_iv_like);
        toast("点赞成功");

        game.pause().resume();
        // Both conditions are awaited together, because the reloaded rows may appear before their
        // praise count is updated.
        Backend.await(() -> comments.getChildCount() == 3 && "1".equals(text(comments.getChildAt(0), R.id.rv_comments_tv_praise)));
        assertEquals("1", text(row(comments, 0), R.id.rv_comments_tv_comments_count));
        row(comments, 0).performClick();
        CommentDetailActivity again = open(CommentDetailActivity.class);
        assertEquals("同感", text(row(again.findViewById(R.id.comment_detail_rv), 0), R.id.rv_comments_tv_comments));
    }

    @Test
    public void afterTheLastPageAndAnotherScreenTheCommentsStillLoadTheirNextPage() throws Exception {
        newUser("fan02");
        for (int i = 0; i < 8; i++) {
            // Eight comments are posted before the screen opens; with a page size of 5, the list
            // then holds at least two full pages.
            GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).sendCommentUrl("1", "0", "第" + i + "条");
        }
        GameBoxServer.setPageSize(5);
        ActivityController<GameDetailActivity> game = detail("1", 1);
        final RecyclerView comments = tab(game.get(), GameDetailCommentFragment.class).findViewById(R.id.recyclerview);
        Backend.await(() -> comments.getChildCount() > 0);
        comments.scrollBy(0, 10_000);
        // The first page gives 5 items, and load-more appends 5 more, giving 10.
        Backend.await(() -> comments.getAdapter().getItemCount() == 10);
        comments.scrollBy(0, 10_000); // past the last page: load-more is switched off
        game.pause().resume();
        // The reload starts again from the first page, so the count goes back to 5.
        Backend.await(() -> comments.getAdapter().getItemCount() == 5 && comments.getChildCount() > 0);
        comments.scrollBy(0, 10_000);
        // Reaching 10 again shows that the reload switched load-more back on.
        Backend.await(() -> comments.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aVipsCommentCarriesTheVipBadgeInTheListAsInItsDetail() throws Exception {
        newUser("vip01");
        // Pays for a VIP membership for vip01 and marks that order paid, so the comment posted
        // next comes from a VIP.
        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).chargeJZ_Vip("wx", 25, "vip01", "0", "", "1", "imei", "0");
        GameBoxServer.markPaid(GameBoxServer.orders("vip01").get(0));
        GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).sendCommentUrl("1", "0", "会员来了");

        View tab = tab(detail("1", 1).get(), GameDetailCommentFragment.class);
        View vip = row(tab.findViewById(R.id.recyclerview), 0);
        // Row 0 is the VIP's newest comment; on row 1 the badge is INVISIBLE, so it still takes up
        // its space in the row.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rv_comments_iv_vip).getVisibility());
        assertEquals(View.INVISIBLE, row(tab.findViewById(R.id.recyclerview), 1).findViewById(R.id.rv_comments_iv_vip).getVisibility());
        // The VIP's row, bound again to the plain comment, drops its VIP flag.
        ImageView flag = vip.findViewById(R.id.rv_comments_iv_zhu);
        assertEquals(R.mipmap.zhu_1, shadowOf(flag.getDrawable()).getCreatedFromResId());
        Ui.rebind(tab.findViewById(R.id.recyclerview), vip, 1);
        assertEquals(R.drawable.badge_off, shadowOf(flag.getDrawable()).getCreatedFromResId());
        vip.performClick();
        CommentDetailActivity detail = open(CommentDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_comments_iv_vip).getVisibility());
    }

    @Test
    public void aNewUserClaimsAGiftCodeOnceAndCopiesIt() throws Exception {
        newUser("gift01");
        View tab = tab(detail("1", 2).get(), GameDetailGiftFragment.class);
        View gift = row(tab.findViewById(R.id.recyclerview), 0);
        // Before any claim the row shows the remaining count.
        assertEquals("剩余：5", text(gift, R.id.text_rest));
        // A quick second tap sends a second claim before the first one is answered.
        gift.findViewById(R.id.text_get).performClick();
        gift.findViewById(R.id.text_get).performClick();
        // The second claim is answered as already claimed, while the first one still gives a code.
        toast("您已经领取过该礼包了");
        final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A successful claim copies the code to the clipboard and opens a dialog with instructions
        // for using it.
        Backend.await(() -> clipboard.hasPrimaryClip());
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("在游戏设置-礼包兑换中输入礼包码", shadowOf(shown).getMessage());
        shown.dismiss();
        // After the claim the row shows the code in place of the remaining count.
        assertEquals("礼包码：" + code, text(row(tab.findViewById(R.id.recyclerview), 0), R.id.text_rest));

        // The clipboard is cleared first, so the assert below can only pass if the copy button
        // itself put the code there.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        row(tab.findViewById(R.id.recyclerview), 0).findViewById(R.id.text_copy).performClick();
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aGiftClaimThatGetsNoReplySaysItFailed() throws Exception {
        newUser("gift02");
        View tab = tab(detail("1", 2).get(), GameDetailGiftFragment.class);
        View gift = row(tab.findViewById(R.id.recyclerview), 0);
        GameBoxServer.stop();
        gift.findViewById(R.id.text_get).performClick();
        // With the server stopped the claim gets no reply, and the app reports the failure in a
        // toast.
        toast("领取失败");
    }

    @Test
    public void aGiftReplyThatComesAfterTheScreenClosedTouchesNoView() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler, so a reply that touches a destroyed
        // screen would show up in the list instead of being lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ActivityController<GameDetailActivity> game = detail("1", 2);
        final RecyclerView gifts = tab(game.get(), GameDetailGiftFragment.class).findViewById(R.id.recyclerview);
        // Back at the screen, then gone, before either gift request is answered.
        game.pause().resume().pause().stop().destroy();
        // Both gift replies still arrive in the adapter after destroy; the test passes only if
        // neither raised an error.
        Backend.await(() -> gifts.getAdapter().getItemCount() == 2);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void giftAndArticleRefreshesThatFailStopTheirSpinners() throws Exception {
        GameDetailActivity game = detail("1", 2).get();
        View gifts = tab(game, GameDetailGiftFragment.class);
        // Waits for each tab's first rows before stopping the server, so the pulls below are
        // refreshes and not first loads.
        row(gifts.findViewById(R.id.recyclerview), 0);
        ((ViewPager) game.findViewById(R.id.viewpager)).setCurrentItem(3);
        View articles = tab(game, GameDetailEventFragment.class);
        row(articles.findViewById(R.id.recyclerview), 0);
        GameBoxServer.stop();
        // Each tab is pulled in turn, and each spinner must stop even though its request fails.
        for (View tab : Arrays.asList(gifts, articles)) {
            final SwipeRefreshLayout refresh = tab.findViewById(R.id.easyrefreshlayout);
            Ui.pull(refresh);
            Backend.await(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void theArticlesTabOpensAGamesArticlePage() throws Exception {
        View tab = tab(detail("1", 3).get(), GameDetailEventFragment.class);
        View article = row(tab.findViewById(R.id.recyclerview), 1);
        assertEquals("星河纪元充值返利活动公告", text(article, R.id.event_title));
        article.performClick();
        EventDetailActivity page = open(EventDetailActivity.class);
        // The article page is loaded by URL with the article's id, which is read back from the
        // WebView shadow.
        assertEquals("https://www.gamebox.example/Cdcloudv2/Information/detail?id=4",
                shadowOf((WebView) page.findViewById(R.id.message_webview)).getLastLoadedUrl());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginToWriteACommentOrClaimAGift() throws Exception {
        // No user is logged in here, so writing a comment and claiming a gift both have to start
        // the login screen.
        GameDetailActivity game = detail("1", 1).get();
        tab(game, GameDetailCommentFragment.class).findViewById(R.id.layout_comment_edit).performClick();
        Ui.started(LoginActivity.class);
        ((ViewPager) game.findViewById(R.id.viewpager)).setCurrentItem(2);
        row(tab(game, GameDetailGiftFragment.class).findViewById(R.id.recyclerview), 0).findViewById(R.id.text_get).performClick();
        Ui.started(LoginActivity.class);
    }
}
