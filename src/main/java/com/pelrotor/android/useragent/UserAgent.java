/*
 * Caches a WebView user agent string in a static field and fetches it on first demand.
 * fetchUserAgent returns the cached value when one is set. Otherwise it posts a task to the main
 * looper that builds a WebView, reads its user agent and passes it back through a blocking queue,
 * or passes "undefined" on failure. The calling thread waits on the queue, then stores and returns
 * the result, rethrowing any throwable unchecked.
 */
package com.pelrotor.android.useragent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.LinkedBlockingQueue;

public final class UserAgent {
    /**
     * Shared by all callers; null means no fetch has completed yet.
     */
    public static String userAgent;
    public static final UserAgentProvider provider = new UserAgentProvider();
    /**
     * Holds the nested provider class's simple name and serves as the log tag for WebView errors.
     */
    public static final String TAG = UserAgentProvider.class.getSimpleName();

    public static final String getUserAgent() {
        return userAgent;
    }

    public static final void setUserAgent(String userAgent) {
        UserAgent.userAgent = userAgent;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final class UserAgentProvider {
        public UserAgentProvider() {
        }

        // Reads the WebView user agent once on the main thread and blocks until it is available.
        public static String fetchUserAgent(final Context context) {
            try {
                Intrinsics.checkParameterIsNotNull(context, "context");
                // A cached value, including "undefined", is returned without touching the main
                // thread.
                if (getUserAgent() != null) {
                    String cachedUserAgent = getUserAgent();
                    if (cachedUserAgent == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    return cachedUserAgent;
                }
                // Carries exactly one string from the main-thread task back to the waiting caller.
                final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Runs on the main looper, since the task is posted there.
                            WebView webView = new WebView(context);
                            WebSettings settings = webView.getSettings();
                            Intrinsics.checkExpressionValueIsNotNull(settings, "WebView(context).settings");

                            String userAgentString = settings.getUserAgentString();
                            queue.offer(userAgentString);
                        } catch (Exception exception) {
                            String tag = UserAgent.getTag();
                            Log.e(tag, exception.getMessage());
                            // The fallback is cached like a real value, so later calls return
                            // "undefined" without retrying.
                            queue.offer("undefined");
                        }
                    }
                };

                // The caller blocks until this task has run.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
                // take waits until the task offers its string; an interruption is thrown and
                // reaches the catch below.
                setUserAgent(queue.take());
                String fetchedUserAgent = getUserAgent();
                if (fetchedUserAgent == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                return fetchedUserAgent;
            } catch (Throwable throwable) {
                // rethrow never returns; the throw keyword here only satisfies the compiler.
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so checked throwables pass through without being
            // wrapped.
            throw (T) thrown;
        }
    }
}
