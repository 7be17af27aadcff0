package com.seltatro.qianjiang;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the backend stand-in (stubs/server/StubServer.java) in this JVM, once, and points Net at it
 * through net.server. Call it before Net is first used (e.g. in @BeforeClass); after stop() it
 * starts again on the same port, so Net's addresses stay right.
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
}
