/*
 * Drives the app's cold start under Robolectric with native graphics on a 360x640dp screen. The
 * launcher activity is resolved from the manifest and built with the launch intent, and the test
 * waits for it to start MainActivity. MainActivity is then built from that captured intent, and
 * the home tab is checked. Each screen reached goes through print, so every run leaves its texts
 * in the log and its pictures on disk.
 */
package com.melnoro.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melnoro.gamebox.network.Backend;
import com.melnoro.gamebox.ui2.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): the backend stand-in runs, the launcher activity is resolved and started
 * as Android starts it, its countdown opens MainActivity, and the home tab's texts are printed and
 * drawn to target/start/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherCountsDownIntoTheHomeTabWithTheCataloguesGames() throws Exception {
        // Limiting the query to the app's own package means only its launcher entry can match, as
        // a home screen would ask for it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity must be declared; none or several fail here rather than
        // starting an arbitrary one.
        assertEquals(1, found.size());
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The class is loaded by the resolved name, so the test follows whatever the manifest
        // declares; setup takes it through create, start, resume and visible.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("splash", splash);

        // The storage permission request (HiPermission's activity) stays unanswered; the countdown goes on.
        final Intent[] next = new Intent[1];
        // The lambda writes through an array because it may only capture effectively final locals;
        // each check takes the next started intent, so intents for other activities are consumed
        // and skipped until MainActivity's appears.
        Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // Building from the captured intent hands MainActivity whatever extras the splash put in
        // it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Backend.await(() -> Ui.texts(main).contains("星河纪元"));
        // The sleep and the looper idle let posted UI work settle before the texts and the picture
        // are taken.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> shown = print("home", main);
        assertTrue(shown.toString(), shown.contains("剑影流年"));
    }

    /**
     * Logs the texts Ui.texts finds and draws the decor view into target/start/<name>.png,
     * returning those texts to the caller.
     */
    private static List<String> print(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> shown = Ui.texts(activity);
        System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + "): " + shown);
        // The bitmap takes the laid-out size of the decor view, so the activity must already be
        // laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result is ignored because mkdirs returns false when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shown;
    }
}
