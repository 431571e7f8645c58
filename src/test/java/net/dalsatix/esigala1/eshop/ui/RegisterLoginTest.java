package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static net.dalsatix.esigala1.eshop.AppTestSupport.request;
import static net.dalsatix.esigala1.eshop.AppTestSupport.touch;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import net.dalsatix.esigala1.eshop.AppTestSupport;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    private RegisterActivity fillRegistration(String username, String password2) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        touch(activity.mEtUsername);
        activity.mEtUsername.setText(username);
        activity.mEtPassword1.setText("secret1");
        activity.mEtPassword2.setText(password2);
        activity.mEtEmail.setText("nikos@example.com");
        activity.mEtFirstName.setText("Νίκος");
        activity.mEtLastName.setText("Papas");
        activity.mSpGender.setSelection(2);
        click(activity.mBtnBday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1999, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5/3/1999", activity.mBtnBday.getText().toString());
        return activity;
    }

    private LoginActivity logIn(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mEtUsername.setText(username);
        activity.mEtPassword.setText(password);
        click(activity.findViewById(R.id.login_btn_login));
        return activity;
    }

    @Test
    public void aRegisteredUserLogsInAndTheNameIsStored() {
        RegisterActivity register = fillRegistration("nikos", "secret1");
        click(register.findViewById(R.id.register_btn_register));
        waitForToast(context().getString(R.string.msg_register_successfully));
        assertTrue(register.isFinishing());

        User stored = (User) request(api -> api.start("get_user.php", "nikos"));
        assertEquals("nikos@example.com", stored.getEmail());
        assertEquals("Νίκος", stored.getFname());
        assertEquals(Integer.valueOf(2), stored.getGender());
        assertEquals("1999-03-05", stored.getBirthday());

        LoginActivity login = logIn("nikos", "secret1");
        waitForToast(context().getString(R.string.msg_log_in_successfully));
        assertEquals("nikos", MyUtils.readSharedSetting("test", context(), "pref_logged_username", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anExistingUsernameIsRefused() {
        click(fillRegistration("nikos", "secret1").findViewById(R.id.register_btn_register));
        waitForToast(context().getString(R.string.msg_register_successfully));

        RegisterActivity again = fillRegistration("nikos", "secret1");
        click(again.findViewById(R.id.register_btn_register));
        waitForToast(context().getString(R.string.msg_username_exists));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registrationChecksTheFormBeforeSending() {
        RegisterActivity activity = fillRegistration("admin", "secret2");
        activity.mEtEmail.setText("not-an-email");
        click(activity.findViewById(R.id.register_btn_register));

        assertEquals(context().getString(R.string.error_invalid_username), activity.mEtUsername.getError());
        assertEquals(context().getString(R.string.error_passwords_do_not_match), activity.mEtPassword2.getError());
        assertEquals(context().getString(R.string.error_invalid_email), activity.mEtEmail.getError());
        assertNull(activity.mEtFirstName.getError());
        assertEquals(View.VISIBLE, activity.mLayoutRegistrationForm.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAnEditedRegistrationAsksFirst() {
        RegisterActivity activity = fillRegistration("nikos", "secret1");
        click(activity.findViewById(R.id.register_btn_cancel));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.unsaved_changes_dialog_msg), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginTellsAWrongPasswordFromAnUnknownUsername() {
        LoginActivity activity = logIn("admin", "wrong1");
        waitForToast(context().getString(R.string.error_incorrect_password));
        assertFalse(activity.isFinishing());

        logIn("nobody", "secret1");
        waitForToast(context().getString(R.string.error_incorrect_username));
        assertEquals("", MyUtils.readSharedSetting("test", context(), "pref_logged_username", ""));
    }

    @Test
    public void loginWithoutAConnectionWarnsAndForgotPasswordIsUnderConstruction() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = logIn("admin", "admin123");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("  " + context().getString(R.string.no_internet_connection_title), shadowOf(warning).getTitle().toString());
        assertEquals(View.VISIBLE, activity.mLayoutLoginForm.getVisibility());

        click(activity.findViewById(R.id.login_btn_forgot_password));
        assertEquals(context().getString(R.string.msg_under_construction), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksTheForm() {
        LoginActivity activity = logIn("", "bad password");
        assertEquals(context().getString(R.string.error_field_required), activity.mEtUsername.getError());
        assertEquals(context().getString(R.string.error_invalid_password), activity.mEtPassword.getError());
    }
}
