/*
 * Tests the main screen without a backend. The checks cover which buttons show for nobody, a user
 * and an admin, and that each visible button opens its own screen. They also cover the logout
 * confirmation, the about and screen-dimensions menu items, the privacy link opening only when a
 * browser can handle it, and crash logging. The logged-in user lives in shared settings, so a
 * MainActivity built after logIn reflects the new user.
 */
package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static net.dalsatix.esigala1.eshop.AppTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatix.esigala1.eshop.BuildConfig;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks every visible button and returns the screens they opened, in layout order. */
    private List<String> openedByVisibleButtons(MainActivity main) {
        List<String> opened = new ArrayList<>();
        // The array fixes the order of the expected lists; hidden buttons are skipped without a
        // click.
        for (View button : new View[]{main.mBtnLogin, main.mBtnRegister, main.mBtnDisplayProducts,
                main.mBtnCreateProduct, main.mBtnDisplayCart, main.mBtnDisplayProfile, main.mBtnDisplayUsers,
                main.mBtnOnboarding}) {
            if (button.getVisibility() == View.VISIBLE) {
                click(button);
                // Each click's intent is consumed here, so every entry belongs to its own button.
                // Short class names are relative to the package, e.g. ".ui.LoginActivity".
                opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
            }
        }
        return opened;
    }

    @Test
    public void buttonsFollowWhoIsLoggedInAndOpenTheirScreens() {
        MainActivity nobody = start();
        // With nobody logged in, the greeting keeps its trailing space and no name.
        assertEquals("Welcome ", nobody.mTvWelcome.getText().toString());
        assertEquals(List.of(".ui.LoginActivity", ".ui.RegisterActivity"), openedByVisibleButtons(nobody));
        assertEquals(View.GONE, nobody.mBtnLogout.getVisibility());

        logIn("maria");
        MainActivity user = start();
        assertEquals("Welcome maria", user.mTvWelcome.getText().toString());
        assertEquals(List.of(".ui.AllProductsActivity", ".ui.CartActivity", ".ui.ProfileActivity"),
                openedByVisibleButtons(user));
        assertEquals(View.VISIBLE, user.mBtnLogout.getVisibility());

        logIn("admintest");
        // A fresh screen is built after switching users; the admin gets all six buttons, including
        // the editor, users and onboarding screens.
        assertEquals(List.of(".ui.AllProductsActivity", ".ui.EditorProductActivity", ".ui.CartActivity",
                ".ui.ProfileActivity", ".ui.AllUsersActivity", ".ui.OnboardingActivity"), openedByVisibleButtons(start()));
    }

    @Test
    public void logoutAsksThenClearsTheUser() {
        logIn("maria");
        MainActivity main = start();

        click(main.mBtnLogout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the dialog and keeps maria logged in.
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("maria", MyUtils.readSharedSetting("test", context(), "pref_logged_username", null));

        click(main.mBtnLogout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Logging out stores an empty string rather than removing the setting, and the same screen
        // switches its buttons at once.
        assertEquals("", MyUtils.readSharedSetting("test", context(), "pref_logged_username", null));
        assertEquals(context().getString(R.string.msg_log_out_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.mBtnLogin.getVisibility());
        assertEquals(View.GONE, main.mBtnLogout.getVisibility());
    }

    @Test
    public void menuOpensAboutAndShowsTheScreenDimensions() {
        MainActivity main = start();

        shadowOf(main).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(main).getNextStartedActivity();
        // Builds the about screen from the captured intent to check that its version line comes
        // from BuildConfig.
        TextView version = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.about_tv_version);
        assertEquals("Version " + BuildConfig.VERSION_NAME, version.getText().toString());

        shadowOf(main).clickMenuItem(R.id.action_screen_dimensions);
        Configuration configuration = main.getResources().getConfiguration();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The dialog text uses two spaces after each colon and the configuration's dp sizes.
        assertTrue(message, message.contains("Width:  " + configuration.screenWidthDp + "dp"));
        assertTrue(message, message.contains("Height:  " + configuration.screenHeightDp + "dp"));
    }

    @Test
    public void privacyPolicyOpensTheLinkOnlyWhenABrowserResolves() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        // No activity resolves the link yet, so nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registers a browser that handles ACTION_VIEW for http with the default category, so the
        // same menu item now resolves.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(browser, filter);

        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(context().getString(R.string.privacy_policy_link), view.getDataString());
    }

    @Test
    public void anUncaughtExceptionIsRecorded() {
        start();
        RuntimeException crash = new RuntimeException("crash for the test");
        // Calls the default handler in place after start() directly, rather than crashing a
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The handler logs at ERROR under the FirebaseCrashlytics tag, with the very throwable it
        // was given.
        ShadowLog.LogItem recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0);
        assertEquals(Log.ERROR, recorded.type);
        assertNotNull(recorded.throwable);
        assertEquals(crash, recorded.throwable);
    }
}
