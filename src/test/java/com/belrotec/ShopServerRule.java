package com.belrotec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrotec.server.ShopServer;
import com.belrotec.server.ShopState;

import org.junit.rules.ExternalResource;

import java.time.Duration;

/**
 * Shared test fixture: the shop's server stand-in (stubs/server) on a free loopback port for one
 * test, with the system property belrotec.server pointing the app at it (restored afterwards).
 * Use as {@code @Rule public ShopServerRule shop = new ShopServerRule();} and reach its catalogue
 * and written state through {@link #state()}.
 */
public class ShopServerRule extends ExternalResource {

    private ShopServer server;
    private String before;

    @Override
    protected void before() throws Throwable {
        before = System.getProperty(ShopServer.PROPERTY);
        server = ShopServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
        // answers still on their way (refused now) reach this test's screens, not the next test's
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (before == null) System.clearProperty(ShopServer.PROPERTY);
        else System.setProperty(ShopServer.PROPERTY, before);
    }

    public ShopServer server() {
        return server;
    }

    public ShopState state() {
        return server.state;
    }
}
