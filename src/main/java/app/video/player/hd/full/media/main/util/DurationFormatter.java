/*
 * Turns MediaStore millisecond durations into clock text for the list rows. It is a stateless
 * helper whose private constructor stops instantiation.
 */
package app.video.player.hd.full.media.main.util;

import java.util.Locale;

public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * Formats MediaStore's DURATION, in milliseconds: "mm:ss" under an hour, "h:mm:ss" from an
     * hour on. 65000 gives "01:05", 3725000 gives "1:02:05".
     */
    public static String format(final long durationMs) {
        // Integer division drops leftover milliseconds, so 3599999 gives 3599 s and stays in the
        // under-an-hour branch.
        final long seconds = durationMs / 1000;
        final long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Minutes need no modulo here because below an hour they never exceed 59.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
