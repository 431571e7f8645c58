/*
 * Checks launch routing. The package's launch intent targets SplashActivity, which starts nothing
 * within 500 ms of virtual time and starts a screen by 600 ms. That screen is the onboarding on a
 * first launch and the main screen once the first-time setting reads "false".
 */
package net.dalsatix.esigala1.eshop.ui;

import static android.os.Looper.getMainLooper;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchAndWait() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Advancing the main looper's clock in two steps pins the splash delay between 500 and 600
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensOnboardingAndLaterLaunchesOpenMain() {
        assertEquals(OnboardingActivity.class.getName(), launchAndWait().getComponent().getClassName());

        // Stored under the same "test" settings name that OnboardingActivityTest reads back after
        // finish or skip.
        MyUtils.saveSharedSetting("test", context(), "pref_user_first_time", "false");
        assertEquals(MainActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }
}
