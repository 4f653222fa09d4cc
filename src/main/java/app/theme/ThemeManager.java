/*
 * Wraps the private "settings" preferences file behind one cached instance. getInstance keys the
 * cache on the application context, and the getters read fixed keys with defaults, so nothing has
 * to be written before reading. setThemeIndex writes the value that ThemeApplier and the screens
 * read back on their next creation.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the theme index (an index into the colors array) and the folder
 * screen's view type.
 */
public class ThemeManager {

    private static ThemeManager instance;

    private final Context application;
    /**
     * Public, so callers such as FolderScreenTest read raw keys like main_view_type directly.
     */
    public final SharedPreferences preferences;

    private ThemeManager(Context application) {
        this.application = application;
        this.preferences = application.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** One instance per application. */
    public static synchronized ThemeManager getInstance(Context context) {
        // Identity check on the application context: every activity of one app shares the
        // instance, and a new Application object, as each Robolectric test gets, builds a fresh
        // one.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 11, the day colour, until one is stored; 13 is night. */
    public int getThemeIndex() {
        return preferences.getInt("theme_index", 11);
    }

    public void setThemeIndex(int index) {
        // commit writes synchronously, so a screen recreated straight after the change already
        // reads the new index.
        preferences.edit().putInt("theme_index", index).commit();
    }

    /** The key the folder screen writes when its grid/list toggle is used. */
    public boolean isGridView() {
        // Defaults to false when the key has never been written.
        return preferences.getBoolean("main_view_type", false);
    }
}
