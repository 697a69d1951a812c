package com.privodor.phototovideoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.android.providers.contacts.ContactsProvider2;
import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start command: media files on the emulated external storage, the media and
 * contacts provider stand-ins, the granted permissions, the durations that Robolectric's MediaPlayer reports (read with
 * ffprobe, as the provider reads them), and screenshots.
 */
public final class Host {

    private Host() {
    }

    /**
     * The emulated external storage: one folder for the whole run, emptied at a test's first call, since the app's
     * AppConstants resolves its folders once when the class loads (Robolectric would give each test a new one).
     * It is mounted, as a device's is.
     */
    public static File ext() throws Exception {
        if (sdcard == null) sdcard = Files.createTempDirectory("sdcard").toFile();
        if (!sdcard.equals(Environment.getExternalStorageDirectory())) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(sdcard.toPath())) {
                paths.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
            sdcard.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        return sdcard;
    }

    private static File sdcard;

    /** Copies the files of mediaDir (if any) to the external storage, then registers the media and contacts providers. */
    public static void setUp(File mediaDir) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ext();
        File[] files = mediaDir == null ? null : mediaDir.listFiles();
        if (files != null) {
            File target = new File(ext(), "Media");
            target.mkdirs();
            for (File file : files) {
                if (file.isFile()) Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            String source = ReflectionHelpers.getField(dataSource, "dataSource");
            String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
            return new ShadowMediaPlayer.MediaInfo((int) MediaProvider.probeDurationMs(new File(path)), 0);
        });
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ContactsProvider2.class, "com.android.contacts");
    }

    /** Online as the app counts it (AdLoader.isNetworkAvailable): the active network is validated. */
    public static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper (and what background work posts to it) for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (background work such as ffmpeg runs meanwhile). */
    public static void waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(100);
            Thread.sleep(50);
        }
    }

    /** Makes a media file with Debian's ffmpeg from lavfi sources, e.g. ffmpeg(out, "-f", "lavfi", "-i", "sine=d=3"). */
    public static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(java.util.Arrays.asList(args));
        command.add(out.getAbsolutePath());
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new AssertionError("ffmpeg failed: " + command);
        return out;
    }

    /** A video of the given length with a test picture and a tone. */
    public static File video(File out, int seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=d=" + seconds + ":s=320x240:r=25", "-f", "lavfi", "-i",
                "sine=d=" + seconds, "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /** What ffprobe says of a file: e.g. probe(f, "format=duration") or probe(f, "stream=codec_type"). */
    public static String probe(File file, String entries) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }

    /** Starts the activity that the intent names, as Android would, and lets it settle. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Starts the next activity that the given one started (skipping intents with no component, such as permission requests). */
    public static Activity next(Activity from) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return start(intent);
    }

    /** Saves a PNG of the activity's screen under target/screens. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
