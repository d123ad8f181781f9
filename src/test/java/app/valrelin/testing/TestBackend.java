package app.valrelin.testing;

import android.os.Looper;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import backend.BackendServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in (stubs/backend) for tests: one server per JVM on 127.0.0.1:18080, where the
 * app's server URL points. Call reset() before a test class's tests (e.g. in @Before) for fresh
 * seed data, and await(...) to let Volley's answer arrive under the PAUSED main looper.
 * When 18080 is taken (another test run on the same machine), the server takes a free port and
 * AppConfig.serverUrl is pointed at it for the test that called reset(); before each next test it is
 * the app's own again (Restore), so a later test class sees the URL that API_SETTING selects.
 */
public final class TestBackend {

    public static final int PORT = 18080;
    /** Stops the server started from another Robolectric sandbox (its own copy of BackendServer). */
    private static final String STOP_KEY = "app.valrelin.testing.TestBackend.stop";
    private static boolean started;
    private static int port;
    /** AppConfig.serverUrl as the app set it, kept while a test points it at a free port. */
    private static String given;

    private TestBackend() {
    }

    /** Starts the server if it isn't running in this sandbox yet. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        Object other = System.getProperties().get(STOP_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            try {
                BackendServer.start(PORT);
            } catch (BindException taken) {
                BackendServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        port = BackendServer.port();
        Runnable stop = BackendServer::stop;
        System.getProperties().put(STOP_KEY, stop);
        started = true;
    }

    /** Starts the server if needed and throws away every change: the seed's data again. */
    public static synchronized void reset() {
        start();
        if (port != PORT) {
            if (given == null) {
                given = AppConfig.serverUrl;
            }
            AppConfig.serverUrl = "http://127.0.0.1:" + port + "/api";
        }
        // This test's application gets its own ApiClient: answers due to the previous test's screens are dropped.
        ApiClient.getInstance();
        try {
            BackendServer.reset();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json did not load", e);
        }
    }

    /** Points the app at a port where no server listens; the next test has its server again. */
    public static synchronized void unreachable() {
        if (given == null) {
            given = AppConfig.serverUrl;
        }
        AppConfig.serverUrl = "http://127.0.0.1:1/api";
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void await(BooleanSupplier condition) {
        await(condition, 10000);
    }

    /**
     * Idles the main looper (where Volley delivers) until the condition holds; fails after about
     * timeoutMs. Counts rounds, since the clock is Robolectric's and stands still while paused.
     */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        for (long round = 0; ; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (round * 20 > timeoutMs) {
                throw new AssertionError("no answer from the backend stand-in within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Robolectric runs this before each test (META-INF/services): the app's server URL is its own again. */
    public static final class Restore implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            synchronized (TestBackend.class) {
                if (given != null) {
                    AppConfig.serverUrl = given;
                    given = null;
                }
            }
        }
    }
}
