/*
 * Registers one user against a fresh backend, logs in as admin, opens the users list and waits for
 * two rows. Then it checks their order and their "username - first last - email" text.
 */
package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.logIn;
import static net.dalsatix.esigala1.eshop.AppTestSupport.registerUser;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import net.dalsatix.esigala1.eshop.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllUsersActivityTest {

    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void theAdminSeesTheRegisteredUsers() {
        registerUser("maria");
        logIn("admin");
        AllUsersActivity activity = Robolectric.buildActivity(AllUsersActivity.class).setup().get();
        // The answer arrives through the main looper, so the count is checked only after waitFor
        // has run the looper.
        waitFor(() -> activity.mAdapter.getCount() == 2);
        // The admin row comes from the backend's existing data and is listed before the new user.
        assertEquals("admin - Admin Eshop - admin@eshop.example", activity.mAdapter.getItem(0));
        assertEquals("maria - Test User - maria@example.com", activity.mAdapter.getItem(1));
    }
}
