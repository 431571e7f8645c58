package net.dalsatix.esigala1.eshop;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import eshopbackend.EshopBackend;

import java.util.function.BooleanSupplier;

import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: a fresh backend stand-in on port 80 for each test (the JVM's hosts file
 * points the app's host names here), waiting for a request's answer on the paused main looper, and
 * the logged-in user.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static class Backend extends ExternalResource {
        private EshopBackend backend;

        @Override
        protected void before() throws Throwable {
            backend = new EshopBackend().start(80);
        }

        @Override
        protected void after() {
            backend.stop();
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void logIn(String username) {
        MyUtils.saveSharedSetting("test", context(), "pref_logged_username", username);
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click listeners ignore further clicks
     * until a message they post there has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: the app's requests answer through it. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with the given text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
