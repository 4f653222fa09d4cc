/*
 * Holds one video row's data, which the video list screen fills from a media store cursor, along
 * with a display form of its length.
 */
package app.model;

import java.util.Locale;

/**
 * One video of a folder.
 */
public class Playlist {
    /** The video's path. */
    public String thumbnail;
    public String name;
    /** The length in milliseconds. */
    public long duration;

    /** The length as m:ss, or h:mm:ss from an hour up. */
    public String getDuration() {
        // Integer division drops the milliseconds: 5999 ms gives 5 s, shown as 0:05.
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            // Example: 3725000 ms is 3725 s, which gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60
            // = 5, so 1:02:05. Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
