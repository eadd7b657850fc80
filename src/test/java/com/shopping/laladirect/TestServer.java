/*
 * Gives the test classes one local web service per JVM, plus helpers to log in and to wait on
 * background work. start must be called first in each test: it drains requests left by the
 * previous test, reloads the server's store and points both host URLs at it. The server object and
 * its port are kept in the system properties, so every Robolectric sandbox reaches the same
 * instance. settle polls the AsyncTask pool and the main looper until both stay idle; waitFor
 * polls a caller's condition; and login drives LoginActivity until MainActivity is started.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.WSMemberServer;

/**
 * Shared test helper: the stand-in web service (stubs/server) in this JVM, logging in through
 * LoginActivity, and waiting for AsyncTasks.
 */
public final class TestServer {

    // Kept in the system properties (java.lang types only), so that every Robolectric sandbox of
    // this JVM shares the one server even though each loads this class anew.
    private static final String PORT = "standin.test.port";
    /**
     * This key holds a Runnable rather than the server. A JDK type can be cast back in any
     * sandbox's class loader, while the server's own class would differ per loader.
     */
    private static final String RELOAD = "standin.test.reload";

    private TestServer() {
    }

    /**
     * Starts the stand-in once per JVM on a free port of 127.0.0.1, reloads its store fresh from
     * stubs/server/data.txt, points StaticDatas.hostURL and StaticDatasN.hostURL at it and returns it.
     */
    public static synchronized String start() {
        // Old requests are drained first, so their replies are delivered before the store is reset
        // and the host URLs change.
        dropLeftovers();
        Properties props = System.getProperties();
        try {
            // The key is absent only on the first call in this JVM; every later call takes the
            // else branch and reloads.
            if (props.get(RELOAD) == null) {
                // Port 0 lets the OS pick a free port, which server.port() then reports.
                WSMemberServer server = new WSMemberServer("127.0.0.1", 0, Paths.get("stubs/server/data.txt"));
                props.put(PORT, String.valueOf(server.port()));
                props.put(RELOAD, (Runnable) () -> {
                    try {
                        server.reload();
                    } catch (IOException e) {
                        // Runnable.run cannot throw checked exceptions, so a failed reload
                        // surfaces as this unchecked one.
                        throw new IllegalStateException(e);
                    }
                });
            } else {
                ((Runnable) props.get(RELOAD)).run();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in web service did not start", e);
        }
        // The URL is built from the shared property, so every sandbox gets the same address even
        // though this class and StaticDatas are loaded anew in each.
        String url = "http://127.0.0.1:" + props.get(PORT) + "/";
        StaticDatas.hostURL = url;
        StaticDatasN.hostURL = url;
        return url;
    }

    /**
     * Lets the requests an earlier test left running end and delivers their replies now, ignoring
     * what they throw: they were meant for screens that test closed, and would otherwise land in
     * this test's checks.
     */
    private static void dropLeftovers() {
        settle(true);
    }

    /** Waits until every request the screens started has ended and its reply was delivered. */
    public static void waitForRequests() {
        settle(false);
    }

    private static void settle(boolean ignoreErrors) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The 10 s cap ends the loop quietly. Unlike waitFor, settle does not fail on timeout.
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        // Delivering a reply (or a screen change still queued) can start another request, so this
        // goes on until the pool and the main looper have stayed idle twice in a row.
        while (quiet < 2 && System.currentTimeMillis() < end) {
            try {
                // The real sleep gives pool threads time to finish and post their results before
                // the looper is idled.
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException e) {
                // Errors from delivered replies are rethrown for waitForRequests but swallowed for
                // dropLeftovers.
                if (!ignoreErrors) {
                    throw e;
                }
            }
            // Any busy round resets the count. For example, idle, busy, idle, idle ends after the
            // fourth round, because only two idle rounds in a row end the loop.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** Logs in through LoginActivity as the app does: fills StaticDatas.userBasicData and MyPref. */
    public static void login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // drop what onCreate started (the permission request), so the next start is the login's
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        ((EditText) login.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // peek leaves the intent in the queue for getNextStartedActivity below. If nothing starts,
        // waitFor fails after about 10 s; a start of any other screen fails the assertEquals
        // instead.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Idles the main looper, with short real waits, until the condition holds; fails after ~10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before the first check, so a condition already met by pending
            // main-thread work passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so the last round still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
