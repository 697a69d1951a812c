package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README) and the start test: runs the app from the manifest's LAUNCHER activity, with the files
 * of -Dmedia=DIR on the emulated external storage, follows each activity it starts, saves a PNG of each screen under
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
        assertEquals("[SplashActivity, FirstLoadActivity]", chain.toString());
    }
}
