/*
 * Tests, under Robolectric, the colour-picking screen theme_activity and how its choice reaches
 * folderlistactivity. Before each test, setUp calls Device.register on a fresh temporary folder
 * and grants storage read and write permissions, so the screens open without a permission prompt.
 * The helpers swatch and barColor read a grid item's view holder by adapter position and the solid
 * colour of a toolbar. The chosen index is kept in ThemeManager, and both screens read it, so a
 * tap on the theme screen shows on the folder screen once that screen resumes.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elverix.hdplayer.fullvideoplayer.Activity.folderlistactivity;
import com.elverix.hdplayer.fullvideoplayer.Activity.theme_activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.adapter.ColorAdapter;
import app.theme.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreenTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected colours come from the same R.array.colors resource the grid is built on, so the
     * tests expect swatch i to paint the toolbar colors[i].
     */
    private final int[] colors = app.getResources().getIntArray(R.array.colors);

    @Before
    public void setUp() throws Exception {
        Device.register(temp.getRoot());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static ColorAdapter.ColorViewHolder swatch(Activity activity, int index) {
        // findViewHolderForAdapterPosition gives null for a position with no bound view, which
        // would surface as a NullPointerException in the asserts.
        return (ColorAdapter.ColorViewHolder) ((RecyclerView) activity.findViewById(R.id.rec)).findViewHolderForAdapterPosition(index);
    }

    private static int barColor(Activity activity, int toolbar) {
        // The cast requires the toolbar background to be a plain ColorDrawable; any other drawable
        // throws ClassCastException here.
        return ((ColorDrawable) activity.findViewById(toolbar).getBackground()).getColor();
    }

    @Test
    public void showsSwatchesInThreeColumnsWithTheStoredOneCheckedAndABackArrow() {
        // The index is stored before the activity is built so that its setup reads 4 and not a
        // default.
        ThemeManager.getInstance(app).setThemeIndex(4);
        theme_activity activity = Robolectric.buildActivity(theme_activity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rec);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(colors.length, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, swatch(activity, 4).checkedIcon.getVisibility());
        assertEquals(View.INVISIBLE, swatch(activity, 0).checkedIcon.getVisibility());
        assertEquals(colors[4], barColor(activity, R.id.toolbar));

        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() != null);
        // Calls the up handler directly instead of clicking the arrow; that call must finish the
        // screen.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swatchTapStoresTheIndexAndTheFolderScreenComesBackInThatColour() {
        // The folder screen is set up and then paused, so it sits behind the theme screen, and its
        // later resume must show the new colour, not the colour from its first draw.
        ActivityController<folderlistactivity> folders = Robolectric.buildActivity(folderlistactivity.class).setup().pause();
        ActivityController<theme_activity> theme = Robolectric.buildActivity(theme_activity.class).setup();
        swatch(theme.get(), 2).itemView.performClick();
        // Runs whatever the click posted to the main looper before the stored index and colours
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ThemeManager.getInstance(app).getThemeIndex());
        assertEquals(colors[2], barColor(theme.get(), R.id.toolbar));
        assertEquals(View.VISIBLE, swatch(theme.get(), 2).checkedIcon.getVisibility());

        // After the resume and an idle, the folder screen's toolbar2 must carry colors[2] as well.
        folders.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colors[2], barColor(folders.get(), R.id.toolbar2));
    }
}
