/*
 * Test helpers that act on screens the way a user or the system would; they are all static and
 * keep no state of their own. started takes the next intent from the application's queue of
 * started activities, and open builds that activity from it, so each open uses up one queued
 * intent and must come after the action that started it. newUser writes the logged-in account into
 * MyApplication's static fields, which later screens read. Clicks, row taps and pulls run or wait
 * on the main looper, so posted callbacks finish before a test reads texts.
 */
package com.melnoro.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.util.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives screens in tests: the started intents, typing, clicks and what a screen shows. */
public final class Ui {
    private Ui() {
    }

    /** The next activity the app started, checked to be the expected one. */
    public static Intent started(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns. If nothing was started, or the
        // intent names no component, the next line throws instead of failing the assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity the app asked for, as Android would, and returns it once resumed. */
    public static <T extends Activity> T open(Class<T> expected) {
        // Calling started here consumes the queued intent, so a later started call sees the intent
        // that follows this one; setup() takes the activity through its lifecycle up to resume.
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** Shows a fragment in a plain host activity, the way a screen of the app adds its tabs. */
    public static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment at once rather than on a later looper turn, so its views
        // exist when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** A new account, registered and logged in as the app's register and login screens do it. */
    public static void newUser(String name) {
        GetDataImpl data = GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
        // The password and the third argument are repeated in the login call below, so the two
        // calls must keep agreeing; getA() must be 1 for the registration to count.
        assertEquals(1, data.requestNormalRegisterUrl(name, "123456", "1").getA());
        // The id comes from the login reply, not the register one, so it matches what the server
        // issued for this name.
        MyApplication.id = data.requestLoginUrl(name, "123456", "1").getC().getId();
        MyApplication.username = name;
        MyApplication.isLogined = true;
    }

    /** Binds the list's row again to the item at position, as the list does when it recycles the row. */
    @SuppressWarnings("unchecked")
    public static void rebind(RecyclerView list, View row, int position) {
        // The row must be a current child of list, or getChildViewHolder has no holder for it; the
        // adapter is raw-typed, hence the unchecked suppression.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), position);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if root holds no such id.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fills the field directly, without key events, but any text watchers on it still run.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps the view, running the main looper before and after: ButterKnife takes one tap per looper
     * turn, for the whole process, so a tap whose turn never ends would block every later one.
     */
    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a list down as a finger would, up to the point where it refreshes. */
    public static void pull(View refreshLayout) throws Exception {
        // Reads the private listener by its field name, so this breaks with NoSuchFieldException
        // if the support library renames it. setRefreshing(true) alone does not notify the
        // listener, so the listener is called directly next.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /** Waits for the list to fill, then taps the row. */
    public static void clickRow(View root, int list, int row) throws Exception {
        // Backend.await pumps the main looper for up to 10 s until the list has more children than
        // row. For example, row 2 needs three attached children.
        final RecyclerView rv = root.findViewById(list);
        Backend.await(() -> rv.getChildCount() > row);
        // getChildAt counts attached child views, not adapter positions, so after a scroll row
        // counts from the first attached row.
        rv.getChildAt(row).performClick();
    }

    /**
     * Searches from the decor view, so the list can sit anywhere in the window, including in a
     * fragment.
     */
    public static void clickRow(Activity a, int list, int row) throws Exception {
        clickRow(a.getWindow().getDecorView(), list, row);
    }

    /** The texts on screen, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is hidden, or whose ancestor is hidden, or that has no on-screen rectangle,
        // is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Empty texts are dropped, so a blank TextView adds nothing rather than "".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first: a parent's own text comes before its children's, and children follow
            // index order. A layout holding TextViews "A" then "B" yields [A, B].
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
