/*
 * Drives the whole app under Robolectric as a device would, keeping its own stack of activity
 * controllers. start registers the video tree named by -Dvideos, grants storage access unless
 * -Dpermission=denied, launches the package's launcher activity, and denies any permission request
 * that launch makes. It then runs each -Dsteps entry and writes a screenshot after every one.
 * settle ties this together: after each action it runs the main looper, opens in-package
 * activities the app started, logs outside ones, and pops finished screens, relaunching the app
 * when none remain.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The app's start (not a test): runs the app under Robolectric as Android would, over the videos of
 * a folder tree, and writes a PNG of the screen after the launch and after each step.
 * mvn test -Dtest=AppStart -Dvideos=DIR [-Dpermission=denied] [-Dsteps=STEP,STEP...]
 * Steps: menu:ID (toolbar item), drawer (open it), nav:ID (drawer item), night (the switch),
 * tap:N (row N of the list), pull, back, dialog:positive or dialog:negative, wait:MS, restart,
 * scan:DIR (videos put on the device: the media store adds them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the visible screen. open pushes onto it, and settle pops a screen
     * once it is finishing, like a task's back stack.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Kept so that scan: steps add files to the same provider the app queries.
     */
    private MediaProvider media;

    @Test
    public void start() throws Exception {
        // Native graphics look up their Java classes once, on the first thread that hands them a
        // buffer; that has to be the main thread, not one of the image loader's.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Registered before launch, so the first query already sees the videos.
        media = Device.register(new File(System.getProperty("videos")));
        // Any value other than "denied", including no property at all, grants the permissions.
        boolean granted = !"denied".equals(System.getProperty("permission"));
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        launch();
        // Null when the launch made no permission request.
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null) {
            // The user's answer to the permission request.
            int[] results = new int[request.requestedPermissions.length];
            // Every requested permission is answered as denied. With the permissions granted up
            // front, there is no request to answer.
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        settle();
        screenshot(0);
        String steps = System.getProperty("steps", "");
        // An empty property gives no steps. "".split(",") would give one empty step, which would
        // reach the default case and throw.
        String[] step = steps.isEmpty() ? new String[0] : steps.split(",");
        for (int i = 0; i < step.length; i++) {
            run(step[i]);
            settle();
            // Launch is screen 0, so steps are numbered from 1.
            screenshot(i + 1);
        }
    }

    /**
     * The launcher activity is resolved from the manifest rather than named, so the run follows
     * whatever the app declares.
     */
    private void launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher of " + app.getClass().getName() + ":");
        open(launcher);
    }

    /**
     * peek returns null on an empty deque, so top() needs at least one open screen.
     */
    private Activity top() {
        return screens.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The covered screen is paused and stopped, as when another activity comes to the front.
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        // The intent must name its component; launch and settle only pass intents that do.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Opening " + type.getSimpleName() + " " + intent.getExtras());
        // setup takes the new screen through create, start, resume and visible with this intent.
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper; opens the screens the app started, and closes those it finished. */
    private void settle() throws Exception {
        // Posted work runs first, so starts and finish calls made by the last action are recorded
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing frames lets animations reach their end before the next step or screenshot.
        Device.frames(top().getWindow().getDecorView());
        Intent next;
        // Drains every queued start in order. A screen opened here can start more, which the idle
        // below queues for this same loop.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without a component or for another package, such as share or settings, are
            // only logged.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                System.out.println("The app asked the system to start " + next + " " + next.getExtras());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A finished screen is destroyed and the one below is restarted and resumed. If none is
        // left, the app is launched again as if from the home screen.
        while (top().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("The app has closed its last screen");
                launch();
            } else {
                screens.peek().restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void run(String step) throws Exception {
        Activity activity = top();
        // A limit of 2 keeps later colons inside the argument: "scan:/a:b" gives the path "/a:b".
        String[] parts = step.split(":", 2);
        // The argument is looked up as an id name, so "menu:grid" gives R.id.grid. Unknown names
        // resolve to 0, as does a step with no argument; tap and wait ignore this id.
        int id = parts.length > 1 ? app.getResources().getIdentifier(parts[1], "id", app.getPackageName()) : 0;
        // Null on screens without a drawer; only the nav and night steps use it.
        NavigationView drawerMenu = activity.findViewById(R.id.nav_view);
        switch (parts[0]) {
            case "menu":
                // toolbar2 is preferred when the screen has one; otherwise the plain toolbar is
                // used.
                Toolbar toolbar = activity.findViewById(R.id.toolbar2);
                (toolbar != null ? toolbar : (Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
                break;
            // The drawer opens without animation, so the next screenshot shows it fully open.
            case "drawer":
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                break;
            case "nav":
                drawerMenu.getMenu().performIdentifierAction(id, 0);
                break;
            case "night":
                // Clicks the switch in the night item's action view, as a finger would.
                drawerMenu.getMenu().findItem(R.id.night).getActionView().performClick();
                break;
            case "tap":
                RecyclerView list = activity.findViewById(R.id.rec);
                // Row N must already be laid out; otherwise the holder lookup returns null.
                list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView.performClick();
                break;
            case "pull":
                Device.pull(activity.findViewById(R.id.swipeToRefresh));
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "dialog":
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // Any argument other than "positive" presses the negative button.
                dialog.getButton(parts[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "scan":
                // Scans into the provider kept from start, so the app's next query sees the new
                // files.
                media.scan(new File(parts[1]));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                break;
            case "restart":
                // Destroys every screen, top first, then launches again. The Application object
                // and static fields are not recreated.
                while (!screens.isEmpty()) {
                    screens.pop().pause().stop().destroy();
                }
                launch();
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    /** Draws the screen, and a showing dialog over it, into target/screen-N.png. */
    private void screenshot(int n) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The latest dialog may already have been dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Translucent black dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080-pixel-wide screen and a 900-pixel-wide dialog shift it
            // right by 90.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // A fixed name per number, so a new run overwrites the earlier files.
        File file = new File("target/screen-" + n + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + n + ": " + file.getAbsolutePath());
    }
}
