package com.seltatro.qianjiang;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' shared set-up. Starts the backend stand-in (stubs/server/StubServer.java) in this JVM, once,
 * and points Net at it through net.server. Call it before Net is first used (e.g. in @BeforeClass); after
 * stop() it starts again on the same port, so Net's addresses stay right. Also finds texts and rows on
 * screen and pulls lists.
 */
public class Backend {
    private static Object server;
    private static int port;

    public static synchronized String start() {
        try {
            if (server == null) {
                // StubServer sits in the default package, which cannot be imported
                server = Class.forName("StubServer").getMethod("start", int.class).invoke(null, port);
                port = (Integer) server.getClass().getMethod("port").invoke(server);
            }
            String url = "http://127.0.0.1:" + port + "/";
            System.setProperty("net.server", url);
            return url;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        try {
            if (server != null) server.getClass().getMethod("stop").invoke(server);
            server = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper, where xUtils delivers its callbacks, until done (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** The adapter a list was given, without the header and footer the list wraps it in. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The rows a list was given, or -1 while it has none. */
    public static int rows(ListView list) {
        return list == null || adapter(list) == null ? -1 : adapter(list).getCount();
    }

    /** The shown TextView under view that reads text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the list until a row shows the text, and returns that row (or null). */
    public static View row(ListView list, String text) {
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            ShadowLooper.idleMainLooper();
            View found = findText(list, text);
            if (found != null) {
                while (found.getParent() != list) found = (View) found.getParent();
                return found;
            }
        }
        return null;
    }

    /** A finger drawn over the list from fromY to toY. */
    public static void pull(ListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 5, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
