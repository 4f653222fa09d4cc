/*
 * Sets the screen's style and status bar colour from the one stored theme index.
 */
package app.theme;

import android.app.Activity;

import com.elverix.hdplayer.fullvideoplayer.R;

/**
 * Applies the stored theme index to a screen before its content is set: the night look for 13, the
 * day look otherwise, and the index's colour on the status bar.
 */
public class ThemeApplier {

    public void apply(Activity activity) {
        int index = ThemeManager.getInstance(activity).getThemeIndex();
        // setTheme has to come before setContentView, as both calling screens do, because views
        // inflated earlier keep the old style.
        activity.setTheme(index == 13 ? R.style.Night : R.style.Day);
        // The stored index is used directly as a position in R.array.colors, so it must lie inside
        // that array.
        activity.getWindow().setStatusBarColor(activity.getResources().getIntArray(R.array.colors)[index]);
    }
}
