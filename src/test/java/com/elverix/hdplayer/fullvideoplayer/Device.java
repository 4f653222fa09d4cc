/*
 * Gives Robolectric a device's media and touch. register installs the media provider class under
 * the "media" authority and scans a folder tree into it. mp4 writes minimal video files with a
 * chosen length and modified time for those trees. pull and frames feed a drag gesture and drawing
 * passes, so swipe-to-refresh and other animations run to their end.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

/**
 * What a device gives the app: the media provider stand-in over a folder tree, small MP4 files for
 * it, and a finger.
 */
public final class Device {

    public static MediaProvider register(File root) {
        // A later call installs a new provider under the same authority and that one is used
        // afterwards, which emptyMediaStoreListsNoFolders relies on.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        media.scan(root);
        return media;
    }

    /** An MP4 file that holds only a movie header of the given length, modified at the given time. */
    public static File mp4(File folder, String name, long millis, long modified) throws IOException {
        // mkdirs lets callers name a folder that does not exist yet.
        folder.mkdirs();
        File file = new File(folder, name);
        // The outer size, 36, covers the whole buffer, and the inner size, 28, is what remains
        // after the outer 8 bytes of size and type. millis is cast to int, so lengths above
        // Integer.MAX_VALUE wrap.
        ByteBuffer box = ByteBuffer.allocate(36).putInt(36).putInt(0x6d6f6f76).putInt(28).putInt(0x6d766864)
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis);
        Files.write(file.toPath(), box.array());
        // The modified time is in ms since the epoch. Tests use values such as 1_000_000 and
        // 9_000_000 only to order the videos.
        file.setLastModified(modified);
        return file;
    }

    /** A finger that drags the view down by half the screen and lets go. */
    public static void pull(View view) {
        // The spinner tells the end of its animation through the view, as only real view animations do.
        ShadowView.setUseRealViewAnimations(true);
        // All events share one down time, with event times spread after it, so the view sees a
        // single gesture.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20-pixel steps from y=20 to half the root height: a 640-pixel root gives 16
        // moves, the last at 320.
        for (int y = 20; y <= view.getRootView().getHeight() / 2; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the half-height point, one second after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, view.getRootView().getHeight() / 2f, 0));
        // The frames run while real animations are on, so the spinner can finish before they are
        // switched off again.
        frames(view.getRootView());
        ShadowView.setUseRealViewAnimations(false);
    }

    /** A second of frames drawn as the window would, which moves animations on to their end. */
    public static void frames(View root) {
        // The off-screen bitmap matches the root's size, and its pixels are thrown away.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            // Ten 100 ms steps add up to one second of clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The view reads its draw time from this attach info field, so the field is set to the
            // advanced clock before each draw; otherwise animations would see the old time.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(frame);
        }
    }
}
