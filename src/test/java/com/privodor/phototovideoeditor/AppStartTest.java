package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.SplashActivity;
import com.privodor.phototovideoeditor.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README) and the start test: runs the app from the manifest's LAUNCHER activity, with the files
 * of -Dmedia=DIR on the emulated external storage (and, with -Dserver=URL, the app's server setting pointed at URL and
 * the network online), follows each activity it starts, saves a PNG of each screen under
 * target/screens and prints the activities it went through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        String media = System.getProperty("media");
        Host.setUp(media == null ? null : new File(media));
        Context context = RuntimeEnvironment.getApplication();
        String server = System.getProperty("server");
        if (server != null) {
            Host.online();
            new AppPreferences(context).setBaseUrl(server);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> chain = new ArrayList<>();
        while (intent != null && chain.size() < 5) {
            Activity activity = Host.start(intent);
            Host.idle(4000);
            chain.add(activity.getClass().getSimpleName());
            Host.screenshot(activity, chain.size() + "-" + chain.get(chain.size() - 1));
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        System.out.println("Activities: " + String.join(" -> ", chain));
        if (server != null) {
            SharedPreferences prefs = context.getSharedPreferences("ImageToVideo", Context.MODE_PRIVATE);
            Host.waitFor(() -> prefs.getBoolean("isRegister", false), 30000);
            System.out.println("Stored from " + server + ": " + new TreeMap<>(prefs.getAll()));
        }
        assertEquals("[SplashActivity, FirstLoadActivity]", chain.toString());
    }

    /** Back on the splash screen before its delay ends closes the app; the home screen does not open after it. */
    @Test
    public void backOnSplashOpensNothingLater() throws Exception {
        Host.setUp(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Host.idle(4000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Online, with the in-house splash ad whose only app is installed: its buttons open nothing, and close goes home. */
    @Test
    public void splashAdWithEveryAppInstalledClosesToHome() throws Exception {
        Host.setUp(null);
        Host.online();
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.photoframes";
        shadowOf(context.getPackageManager()).installPackage(installed);
        AppPreferences prefs = new AppPreferences(context);
        prefs.setFullSplash("CUSTOM");
        prefs.setAppAds(new String(Files.readAllBytes(new File("stubs/server/apicad.json").toPath())));
        Activity splash = Host.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Host.idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ads_btn).performClick();
        dialog.findViewById(R.id.ads_banner).performClick();
        dialog.findViewById(R.id.ads_close).performClick();
        Host.idle(500);
        assertEquals(FirstLoadActivity.class.getName(), Host.next(splash).getClass().getName());
    }
}
