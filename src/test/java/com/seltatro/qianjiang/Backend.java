package com.seltatro.qianjiang;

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
}
