// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A small working replacement of the app's backend (not available here), written from the app's
 * callers: form POSTs of api/**.do paths answered with the JSON envelope, on a MockWebServer
 * bound to 127.0.0.1, with the data kept in memory ({@link Store}).
 * <p>
 * Run: {@code main} starts it on a free port (or the port given as the first argument) and prints
 * its URL. Tests: {@code ReplacementServer server = new ReplacementServer().start();} then point
 * the app at {@link #url()} and read the data through {@link #store()}, e.g.
 * {@link #lastVerifyCode(String)}; {@link #close()} stops it.
 */
public final class ReplacementServer implements Closeable {

    /** MockWebServer logs each request at INFO; kept here so the level set below stays. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_LOG.setLevel(Level.WARNING);
    }

    private final Store store = new Store();
    private final Router router = new Router(store);
    private final MockWebServer server = new MockWebServer();
    private final SpeechStandIn speech;

    public ReplacementServer() {
        AccountHandlers.install(router, store);
        speech = SpeechStandIn.install(router, "YOUR_SIS_PROJECT_ID");
        PersonalHandlers.install(router, store);
        ForumHandlers.install(router, store);
        SocialHandlers.install(router, store);
        JobHandlers.install(router, store);
        server.setDispatcher(router);
    }

    /** Starts on a free port of 127.0.0.1. */
    public ReplacementServer start() throws IOException {
        return start(0);
    }

    /** Starts on the port of 127.0.0.1 (0: a free one). */
    public ReplacementServer start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /** The base URL the app takes, e.g. http://127.0.0.1:PORT/ (the paths are api/...). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** The speech service's stand-in (set the text it recognizes with setTranscript). */
    public SpeechStandIn speech() {
        return speech;
    }

    /** The forum's sections, topics and everything done on them. */
    public ForumStore forum() {
        return ForumStore.of(store);
    }

    /** Where later areas add their handlers. */
    public Router router() {
        return router;
    }

    /** The last verify code sent to the phone, or null. */
    public String lastVerifyCode(String phone) {
        return store.lastVerifyCode(phone);
    }

    /** Print each request and each verify code (main does). */
    public ReplacementServer setVerbose(boolean verbose) {
        router.setVerbose(verbose);
        store.printCodes = verbose;
        return this;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final ReplacementServer server = new ReplacementServer().setVerbose(true).start(port);
        System.out.println("Replacement server at " + server.url());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.close();
            } catch (IOException ignored) {
                // stopping anyway
            }
        }));
        new CountDownLatch(1).await();
    }
}
