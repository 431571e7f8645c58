package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static net.dalsatix.esigala1.eshop.AppTestSupport.logIn;
import static net.dalsatix.esigala1.eshop.AppTestSupport.registerUser;
import static net.dalsatix.esigala1.eshop.AppTestSupport.request;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitFor;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitForToast;
import static net.dalsatix.esigala1.eshop.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import net.dalsatix.esigala1.eshop.AppTestSupport;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    private ProfileActivity loadProfile() {
        registerUser("maria");
        logIn("maria");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> "maria".contentEquals(activity.mTvUsername.getText()));
        return activity;
    }

    @Test
    public void theProfileLoadsAndSaves() {
        ProfileActivity activity = loadProfile();
        assertEquals("maria@example.com", activity.mEtEmail.getText().toString());
        assertEquals(1, activity.mSpGender.getSelectedItemPosition());
        assertEquals(context().getString(R.string.date_of_birth_format, 29, 2, 2000), activity.mBtnBday.getText().toString());

        click(activity.findViewById(R.id.user_profile_btn_save));
        assertEquals(context().getString(R.string.msg_profile_no_changes_have_been_made),
                ShadowToast.getTextOfLatestToast());

        touch(activity.mEtEmail);
        activity.mEtEmail.setText("maria@shop.example");
        activity.mEtLastName.setText("Bad1");
        click(activity.findViewById(R.id.user_profile_btn_save));
        assertEquals(context().getString(R.string.error_invalid_name), activity.mEtLastName.getError());

        activity.mEtLastName.setText("Pappa");
        click(activity.findViewById(R.id.user_profile_btn_save));
        waitForToast(context().getString(R.string.msg_save_successfully));
        assertTrue(activity.isFinishing());

        User saved = (User) request(api -> api.start("get_user.php", "maria"));
        assertEquals("maria@shop.example", saved.getEmail());
        assertEquals("Pappa", saved.getLname());
        assertEquals("2000-02-29", saved.getBirthday());
    }

    @Test
    public void theProfileAndAPickedBirthdayOutliveARotation() {
        registerUser("maria");
        logIn("maria");
        // Rotated before the profile has loaded (here: offline), so the saved state holds no user.
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<ProfileActivity> unloaded = Robolectric.buildActivity(ProfileActivity.class).setup();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Bundle state = new Bundle();
        unloaded.saveInstanceState(state);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup(state);
        waitFor(() -> "maria".contentEquals(controller.get().mTvUsername.getText()));

        click(controller.get().mBtnBday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1999, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        controller.recreate();
        ProfileActivity activity = controller.get();
        assertEquals(context().getString(R.string.date_of_birth_format, 5, 3, 1999), activity.mBtnBday.getText().toString());

        click(activity.findViewById(R.id.user_profile_btn_save));
        waitForToast(context().getString(R.string.msg_save_successfully));
        assertEquals("1999-03-05", ((User) request(api -> api.start("get_user.php", "maria"))).getBirthday());
    }

    @Test
    public void backWithUnsavedChangesAsksFirst() {
        ProfileActivity activity = loadProfile();
        touch(activity.mEtFirstName);
        activity.onBackPressed();
        assertEquals(context().getString(R.string.unsaved_changes_dialog_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }
}
