/*
 * Boots the app through Robolectric with native graphics against a local BackendServer, and
 * follows whatever activity the manifest declares as launcher rather than naming one. The order of
 * steps matters. The server starts first and is stopped in finally even when an assertion fails.
 * ANDROID_ID is fixed before any activity exists, and the first screen gets 2 s of looper time
 * before its next started intent is read. MainActivity is then built from that same intent and
 * settled, and its visible texts are printed, drawn to a PNG and checked for the expected title.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.selmerio.yanxi.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the program as Android does (the manifest's application, then its launcher) against the server stand-in; prints the main screen's texts and saves it as target/start-main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensMainScreenFilledFromServer() throws Exception {
        BackendServer server = BackendServer.startLocal();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Advances the virtual clock by 2 s, so work the first screen posted with a delay runs
            // without any real waiting.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            // Robolectric only records a started intent and launches nothing, so the test builds
            // MainActivity itself from that intent and its extras carry over.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // This activity was not opened through Ui.open and is not in Ui.screens, so settle
            // only lets looper work and background answers arrive; no scroll frames are stepped
            // for it.
            Ui.settle();
            View root = main.getWindow().getDecorView();
            String shown = Ui.texts(root);
            System.out.println("MAIN SCREEN: " + shown);
            // The decor view has its size only after setup's layout; createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new java.io.File("target").mkdirs();
            try (FileOutputStream png = new FileOutputStream("target/start-main.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, png); }
            // The message is the whole text dump, so a failure shows what the screen did show.
            assertTrue(shown, shown.contains("星河入梦"));
        } finally {
            server.stop();
        }
    }
}
