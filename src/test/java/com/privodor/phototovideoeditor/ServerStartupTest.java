/*
 * Runs the app's start-up under Robolectric against a separate JVM running
 * stubs/server/AdServer.java, which is started once for the class and destroyed after all tests.
 * Each scenario points AppPreferences at the server's base URL, clears the isRegister flag and
 * launches FirstLoadActivity through Host. It then blocks until the app has stored the flag again.
 * The tests then read the ad slots the app stored in the "ImageToVideo" shared preferences and
 * check views, dialogs and the activities the home screen starts.
 */
package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privodor.phototovideoeditor.activitys.CutterMainActivity;
import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.MyProjectVideoListActivity;
import com.privodor.phototovideoeditor.utils.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up against the stand-in server stubs/server/AdServer.java (its data files give the answers): the ad
 * configuration, the in-house ads, the install registration, the exit list and the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStartupTest {

    /**
     * Name of the in-house app the server serves; it is expected on the home ad card, the
     * interstitial dialog and the first row of the exit list.
     */
    private static final String APP = "Sample Photo Frames";
    /**
     * One server process and its base URL, shared by every test except the alternative-placement
     * one, which runs its own.
     */
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve(new File("."));
        // Reading a single line blocks until the server has printed its base URL; nothing else of
        // its output is read.
        url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    /** Runs the stand-in on a free port over the stubs/server JSON under root; its first output line is its base URL. */
    private static Process serve(File root) throws Exception {
        // Uses this JVM's own java binary to run the source file directly, with port argument "0";
        // stderr is inherited so server errors appear in the test output.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", new File("stubs/server/AdServer.java").getAbsolutePath(), "0")
                .directory(root).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static SharedPreferences prefs() {
        // The preference file where the app keeps the ad slot values and the isRegister flag read
        // by these tests.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ImageToVideo", Context.MODE_PRIVATE);
    }

    /** Starts the home screen on the stand-in and waits for the last answer, the stored install registration. */
    private static FirstLoadActivity start() throws Exception {
        return start(url);
    }

    private static FirstLoadActivity start(String base) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.online();
        // The base URL must be set before the activity starts, because its start-up requests read
        // it.
        new AppPreferences(app).setBaseUrl(base);
        // Clearing the flag first keeps the wait below from passing on a value left by an earlier
        // start.
        prefs().edit().putBoolean("isRegister", false).apply();
        FirstLoadActivity activity = (FirstLoadActivity) Host.start(new Intent(app, FirstLoadActivity.class));
        Host.waitFor(() -> prefs().getBoolean("isRegister", false), 30000);
        // Lets main-thread work queued after the last answer run before the test inspects views.
        Host.idle(500);
        return activity;
    }

    @Test
    public void startStoresAdConfigAndShowsInHouseApp() throws Exception {
        Host.setUp(null);
        FirstLoadActivity home = start();
        StringBuilder config = new StringBuilder();
        // Builds "slot=value " for each of the seven slots, trailing space included, so one
        // assertion compares them all.
        for (String slot : new String[]{"Full_Splash", "Full_Entry", "Full_Save", "Full_Exit", "Native_Home", "Native_Large", "Native_Banner"}) {
            config.append(slot).append('=').append(prefs().getString(slot, "")).append(' ');
        }
        assertEquals("Full_Splash=ca-app-pub-0000000000000000/1000000001 Full_Entry=CUSTOM Full_Save=save_zone Full_Exit=CUSTOM "
                + "Native_Home=ca-app-pub-0000000000000000/2000000001 Native_Large=a Native_Banner=CUSTOM ", config.toString());
        // the AdMob native ad loads nothing, so the home card falls back to the served in-house app
        assertEquals(APP, ((TextView) home.findViewById(R.id.fl_adplaceholder).findViewById(R.id.ad_headline)).getText().toString());

        // Opening the library first shows the in-house interstitial; only closing it starts
        // MyProjectVideoListActivity.
        home.findViewById(R.id.iv_my_lib).performClick();
        Host.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(APP, ((TextView) dialog.findViewById(R.id.ads_title)).getText().toString());
        dialog.findViewById(R.id.ads_close).performClick();
        Host.idle(500);
        assertEquals(MyProjectVideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        // The back press only records the exit screen's intent, so Host.start creates that
        // activity to inspect its ad list.
        Activity exit = Host.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = exit.findViewById(R.id.recyclerView_ads);
        assertEquals(APP, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appName)).getText().toString());
    }

    /**
     * A server whose ad answer sets ALTERNATIVE placements: Full_Splash with four units (the third and fourth take
     * turns per start) and Native_Banner (AppLovin and the served AdMob unit take turns per banner).
     */
    @Test
    public void alternativePlacementsTakeTurns() throws Exception {
        Host.setUp(null);
        // Copies every server data file into a temporary stubs/server folder so that only
        // vmapiad.json differs from the shared server.
        File dir = new File(Files.createTempDirectory("altserver").toFile(), "stubs/server");
        dir.mkdirs();
        for (File file : new File("stubs/server").listFiles()) Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        Files.writeString(new File(dir, "vmapiad.json").toPath(), "{\"result\":{\"status\":\"1\",\"placements\":["
                + "{\"placementName\":\"Full_Splash\",\"activeAdType\":\"ALTERNATIVE\",\"adUnits\":[{\"adType\":\"admob\",\"adId\":\"ca-app-pub-0000000000000000/1000000001\"},"
                + "{\"adType\":\"applovin\",\"adId\":\"splash_zone\"},{\"adType\":\"admob\",\"adId\":\"ca-app-pub-0000000000000000/1000000003\"},"
                + "{\"adType\":\"applovin\",\"adId\":\"splash_zone_4\"}]},"
                + "{\"placementName\":\"Native_Banner\",\"activeAdType\":\"ALTERNATIVE\",\"adUnits\":[{\"adType\":\"ALTERNATIVE\",\"adId\":\"ALTERNATIVE\"},"
                + "{\"adType\":\"admob\",\"adId\":\"ca-app-pub-0000000000000000/3000000001\"}]}]}}");
        // The root is two levels above the copied folder, so the server finds stubs/server under
        // its working directory as the shared one does.
        Process alt = serve(dir.getParentFile().getParentFile());
        try {
            String altUrl = new BufferedReader(new InputStreamReader(alt.getInputStream())).readLine();
            start(altUrl);
            String first = prefs().getString("Full_Splash", "");
            start(altUrl);
            // Worked turn order: the first start stores the fourth unit, splash_zone_4, and the
            // second the third, ca-app-pub-0000000000000000/1000000003.
            assertEquals("splash_zone_4 ca-app-pub-0000000000000000/1000000003", first + " " + prefs().getString("Full_Splash", ""));

            // the user opens the video cutter twice: AppLovin's turn, then AdMob's; the mode stays ALTERNATIVE
            Intent cutter = new Intent(RuntimeEnvironment.getApplication(), CutterMainActivity.class);
            Host.start(cutter);
            Host.start(cutter);
            assertEquals("ALTERNATIVE", prefs().getString("Native_Banner", ""));
        } finally {
            // Destroyed in finally so the extra server does not outlive a failed assertion.
            alt.destroy();
        }
    }

    @Test
    public void updateDialogShowsServedVersionOncePerDay() throws Exception {
        Host.setUp(null);
        FirstLoadActivity home = start();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expected message: the served version, a blank line, the app's feature heading, then the
        // served change line.
        assertEquals("2.0\n\n" + home.getString(R.string.feature) + "\nFaster saving",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        start();
        // A second start in the same test leaves the count of shown dialogs at one, so no second
        // update dialog appears.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
