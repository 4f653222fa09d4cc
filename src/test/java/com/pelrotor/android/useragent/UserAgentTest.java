/*
 * Tests UserAgent.UserAgentProvider.fetchUserAgent, which yields the WebView user-agent string and
 * keeps it in UserAgent. The first test calls it from a worker thread while the test thread idles
 * the main looper until the fetch ends, because the fetch waits on work done on that looper. The
 * second test calls it on the main thread under the legacy looper.
 */
package com.pelrotor.android.useragent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FutureTask<String> fetchInBackground() {
        FutureTask<String> fetch = new FutureTask<>(() -> UserAgent.UserAgentProvider.fetchUserAgent(app));
        new Thread(fetch).start();
        return fetch;
    }

    @Test
    public void fetchOffTheMainThreadReturnsTheWebViewUserAgentAndKeepsIt() throws Exception {
        // Clears the kept value, so the fetch must build a WebView and cannot return a cached
        // answer.
        UserAgent.setUserAgent(null);
        String expected = new WebView(app).getSettings().getUserAgentString();
        FutureTask<String> fetch = fetchInBackground();
        while (!fetch.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets the worker post its task before the next idle.
            Thread.sleep(5);
        }
        assertEquals(expected, fetch.get());
        assertEquals(expected, UserAgent.getUserAgent());

        // Kept: answered without the main looper building another WebView.
        assertEquals(expected, fetchInBackground().get(5, TimeUnit.SECONDS));

        // A value set by hand replaces the one the fetch kept.
        UserAgent.setUserAgent("Custom/1.0");
        assertEquals("Custom/1.0", UserAgent.getUserAgent());
    }

    /**
     * The timeout turns a hang, such as a wait for a task that has already run, into a failure.
     */
    @Test(timeout = 20000)
    @LooperMode(LooperMode.Mode.LEGACY)
    public void fetchWhoseRunnableRunsBeforeTheCallerWaitsStillReturns() {
        // The legacy main looper runs a task posted on its own thread at once, before take().
        UserAgent.setUserAgent(null);
        String expected = new WebView(app).getSettings().getUserAgentString();
        assertEquals(expected, UserAgent.UserAgentProvider.fetchUserAgent(app));
    }
}
