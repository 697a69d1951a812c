package util.time.format;

import java.util.Locale;

/**
 * Formats a whole number of seconds as "HH:mm:ss", the form ffmpeg takes for -ss and -t.
 */
public class TimeFormatter {

    /**
     * 3725 gives "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
