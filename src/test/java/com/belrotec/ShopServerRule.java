/*
 * A JUnit rule that runs one ShopServer per test and clears the app's background work around it.
 * before() first quiets work left by earlier tests, takes a snapshot of the threads alive at that
 * point, saves the server system property and starts the server. after() stops the server, then
 * keeps interrupting app threads that were not in the snapshot and cancelling timers until three
 * rounds in a row find none busy or three seconds pass, and finally restores the property. Tests
 * reach the running server and its mutable state through server() and state().
 */
package com.belrotec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrotec.server.ShopServer;
import com.belrotec.server.ShopState;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared test fixture: the shop's server stand-in (stubs/server) on a free loopback port for one
 * test, with the system property belrotec.server pointing the app at it (restored afterwards).
 * Use as {@code @Rule public ShopServerRule shop = new ShopServerRule();} and reach its catalogue
 * and written state through {@link #state()}.
 */
public class ShopServerRule extends ExternalResource {

    private ShopServer server;
    private String before;
    /**
     * Threads alive before this test's server started; after() leaves these alone, so only threads
     * begun during this test are interrupted.
     */
    private Set<Thread> earlier;

    @Override
    protected void before() throws Throwable {
        // what earlier tests left running (also tests without this rule) stops posting to this one
        endAppWork(Set.of());
        // The snapshot is taken after that clean-up, so any thread that outlived it is also
        // treated as not belonging to this test.
        earlier = new HashSet<>(Thread.getAllStackTraces().keySet());
        before = System.getProperty(ShopServer.PROPERTY);
        // Port 0 asks the system for any free port.
        server = ShopServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
        // The work that this test started ends with it, and answers still on their way (refused
        // now) reach this test's screens, not the next test's.
        int quiet = 0;
        // Ends once three rounds in a row find no busy app thread, or after three seconds of wall
        // time; a run of busy, quiet, quiet, busy resets the count to 0, so three more quiet
        // rounds are needed.
        for (long end = System.currentTimeMillis() + 3_000; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = endAppWork(earlier) ? 0 : quiet + 1;
            // Idling the main looper between rounds lets answers that interrupted threads posted
            // back run now, against this test's screens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again rather than dropping it; the loop still runs until
                // its count or deadline.
                Thread.currentThread().interrupt();
            }
        }
        // A property that was absent is removed, not set to null, because System.setProperty
        // rejects a null value.
        if (before == null) System.clearProperty(ShopServer.PROPERTY);
        else System.setProperty(ShopServer.PROPERTY, before);
    }

    /**
     * Ends the app's background work, as the end of its process would: its timers are cancelled and
     * its threads still in its code are woken (a sleeping one gives up). Returns whether such a
     * thread still runs. Threads in keep are left alone.
     */
    private static boolean endAppWork(Set<Thread> keep) {
        boolean busy = false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The current thread is never interrupted, and dead threads are skipped.
            if (keep.contains(t) || t == Thread.currentThread() || !t.isAlive()) continue;
            // Timer threads are found by the JDK class name because that class is not public;
            // every timer thread outside keep is cancelled, whether or not it runs app code, and a
            // cancelled timer never counts as busy.
            if (t.getClass().getName().equals("java.util.TimerThread")) cancelTimer(t);
            else if (runsAppCode(t)) {
                t.interrupt();
                // An interrupted thread counts as busy for this round; it becomes quiet only once
                // a later scan finds no app frames on its stack.
                busy = true;
            }
        }
        return busy;
    }

    /** True while t runs the app's code (or an HTTP call that answers it), not just waits in a pool. */
    private static boolean runsAppCode(Thread t) {
        // The whole stack is scanned, so a pool thread counts only while some frame is in app
        // code, the network library or an HTTP callback; the server's own package under
        // com.belrotec.server is left out.
        for (StackTraceElement f : t.getStackTrace()) {
            String c = f.getClassName();
            if ((c.startsWith("com.belrotec.") && !c.startsWith("com.belrotec.server.")) || c.startsWith("com.welnetra.")
                    || c.startsWith("net.tsz.afinal.") || c.startsWith("okhttp3.RealCall$AsyncCall")) return true;
        }
        return false;
    }

    /** What Timer.cancel() does, for a timer that only its thread still reaches. */
    private static void cancelTimer(Thread timer) {
        try {
            // Reads the private fields of the timer's thread class; under the module system this
            // only works when java.util is opened to the tests.
            Field queueField = timer.getClass().getDeclaredField("queue");
            Field open = timer.getClass().getDeclaredField("newTasksMayBeScheduled");
            queueField.setAccessible(true);
            open.setAccessible(true);
            Object queue = queueField.get(timer);
            // Under the queue's lock: with newTasksMayBeScheduled false and the queue empty,
            // notify wakes the timer thread waiting on the queue, and it finds no work and ends
            // its loop.
            synchronized (queue) {
                open.setBoolean(timer, false);
                java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(queue);
                queue.notify();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("surefire's argLine opens java.util for this", e);
        }
    }

    public ShopServer server() {
        return server;
    }

    public ShopState state() {
        // Returns the server's own state object, so tests that write to it change what the server
        // answers, and tests read it to see what the app sent.
        return server.state;
    }
}
