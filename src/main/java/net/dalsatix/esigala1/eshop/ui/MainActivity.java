package net.dalsatix.esigala1.eshop.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Locale;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyUtils;
import net.dalsatix.esigala1.eshop.utils.ScreenUtility;

/**
 * The {@link MainActivity} class implementation, for the main screen of the app.
 */
public class MainActivity extends AppCompatActivity implements Thread.UncaughtExceptionHandler {
    //region Attributes

    public static final String LOG_TAG = "DEBUGGING " + MainActivity.class.getSimpleName();

    @BindView(R.id.main_tv_welcome)
    public TextView mTvWelcome;

    @BindView(R.id.btnOnboarding)
    public Button mBtnOnboarding;

    @BindView(R.id.btnCreateProduct)
    public Button mBtnCreateProduct;

    @BindView(R.id.btnDisplayProducts)
    public Button mBtnDisplayProducts;

    @BindView(R.id.btnDisplayCart)
    public Button mBtnDisplayCart;

    @BindView(R.id.btnDisplayProfile)
    public Button mBtnDisplayProfile;

    @BindView(R.id.btnDisplayUsers)
    public Button mBtnDisplayUsers;

    @BindView(R.id.btnLogin)
    public Button mBtnLogin;

    @BindView(R.id.btnLogout)
    public Button mBtnLogout;

    @BindView(R.id.btnRegister)
    public Button mBtnRegister;

    public Toast mToast;
    //endregion

    //region Listeners

    /**
     * Opens the onboarding screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnOnboarding)
    public void btnOnBoarding(View view) {
        Intent intent = new Intent(this, OnboardingActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the product editor screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnCreateProduct)
    public void onClickCreateProduct(View view) {
        Intent intent = new Intent(this, EditorProductActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the cart screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnDisplayCart)
    public void onClickDisplayCart(View view) {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the products list screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnDisplayProducts)
    public void onClickDisplayProducts(View view) {
        Intent intent = new Intent(this, AllProductsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the profile screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnDisplayProfile)
    public void onClickDisplayProfile(View view) {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the users list screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnDisplayUsers)
    public void onClickDisplayUsers(View view) {
        Intent intent = new Intent(this, AllUsersActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the login screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnLogin)
    public void onClickLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the user to confirm the logout.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnLogout)
    public void onClickLogout(View view) {
        askToLogout();
    }

    /**
     * Opens the register screen.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.btnRegister)
    public void onClickRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
    //endregion

    //region Private methods

    /**
     * This method opens the "about" screen of the current application.
     */
    private void displayAbout() {
        // Create the Intent object.
        Intent intent = new Intent(this, AboutActivity.class);

        // Start the Activity.
        startActivity(intent);
    }

    /**
     * This method displays a simple "PRIVACY POLICY" for this application.
     */
    private void displayPrivacyPolicy() {
        Uri webPage = Uri.parse(getString(R.string.privacy_policy_link));
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * This method displays the dimensions (WIDTH X HEIGHT) of the physical screen in use by the app in dp.
     */
    private void displayScreenDimensions() {
        // Create the ScreenUtility object.
        ScreenUtility screenUtility = new ScreenUtility(this);

        // Build message.
        String message = String.format(Locale.getDefault(), "%s:  %.0fdp,  %s:  %.0fdp %n",
                getResources().getString(R.string.screen_dimensions_width), screenUtility.getDpWidth(),
                getResources().getString(R.string.screen_dimensions_height), screenUtility.getDpHeight());

        // Call the "messageShow()" method which will display an AlertDialog message.
        MyUtils.messageShow(this, LOG_TAG,
                getResources().getString(R.string.screen_dimensions_title),
                message, MyConstants.MSG_INFORMATION);
    }

    /**
     * Displays a "Toast Message" to the user.
     *
     * @param message The Toast Message to display.
     */
    private void displayToastMsg(String message) {
        // If the current toast is displayed, cancel to show the new one.
        if (mToast != null) {
            mToast.cancel();
        }

        // Create a Toast and show.
        mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Logs out the current user.
     */
    private void logOutConfirmed() {
        // Store empty username.
        MyUtils.saveSharedSetting(LOG_TAG, getApplicationContext(),
                MyConstants.PREF_LOGGED_USERNAME, "");
        // Toggle views of the current activity.
        toggleViews("");
        // Show toast notification.
        displayToastMsg(getString(R.string.msg_log_out_successfully));
    }

    /**
     * Shows the buttons that fit the logged in user.
     *
     * @param strUsername The username of the logged in user, or empty if nobody is logged in.
     */
    private void toggleViews(String strUsername) {
        // Convert string into boolean value.
        Boolean boolUsername = !strUsername.isEmpty();

        mBtnOnboarding.setVisibility(View.GONE);

        if(Arrays.asList(MyConstants.FORBIDDEN_USERNAMES).contains(strUsername)) {
            mBtnDisplayProducts.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnCreateProduct.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnDisplayCart.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnDisplayProfile.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnDisplayUsers.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnLogout.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnOnboarding.setVisibility(View.VISIBLE);
        } else {
            mBtnDisplayProducts.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnCreateProduct.setVisibility(View.GONE);
            mBtnDisplayCart.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnDisplayProfile.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
            mBtnDisplayUsers.setVisibility(View.GONE);
            mBtnLogout.setVisibility(boolUsername ? View.VISIBLE : View.GONE);
        }

        mBtnLogin.setVisibility(boolUsername ? View.GONE : View.VISIBLE);
        mBtnRegister.setVisibility(boolUsername ? View.GONE : View.VISIBLE);

        // Display username on this activity.
        mTvWelcome.setText(getString(R.string.main_text_view_welcome, strUsername));
    }
    //endregion

    //region Public methods

    /**
     * Asks the user to confirm the logout.
     */
    public void askToLogout() {
        int orientation = this.getRequestedOrientation();
        MyUtils.lockOrientation(this, LOG_TAG);

        // 1: Instantiate an AlertDialog.Builder with its constructor.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);

        // 2: Chain together various setter methods to set the dialog characteristics
        alertDialogBuilder.setIcon(R.drawable.icon_question_50x50);
        alertDialogBuilder.setTitle(" " + getString(R.string.logout_title));
        alertDialogBuilder.setMessage("\n" + getString(R.string.logout_msg) + "\n");

        alertDialogBuilder.setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Calling a method to run upon the user clicking a positive button.
                logOutConfirmed();
                MainActivity.this.setRequestedOrientation(orientation);
            }
        });
        alertDialogBuilder.setNeutralButton(getString(R.string.btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog.
                MainActivity.this.setRequestedOrientation(orientation);
            }
        });

        AlertDialog dialog = alertDialogBuilder.show();
        // Center the message of the dialog.
        try {
            ((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        } catch(NullPointerException e) {
        }
    }
    //endregion

    //region Overridden callbacks

    /**
     * The method inflates the layout of the custom menu.
     *
     * @param menu  The custom menu to be displayed on the screen.
     *
     * @return      {@TRUE} The menu is to be displayed. {@FALSE} Otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Get an instance of the "MenuInflater" object.
        MenuInflater menuInflater = getMenuInflater();
        // Inflate the custom menu.
        menuInflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * This method handles what happens upon clicking each of the overflow menu items displayed by the
     * custom menu.
     *
     * @param menuItem  The overflow menu item being clicked.
     *
     * @return          {@TRUE} The menu item invokes something else. {@FALSE} Otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Get the ID of the clicked menu item.
        int menuItemThatWasSelected = menuItem.getItemId();

        // Check if ABOUT menu item was clicked.
        if (menuItemThatWasSelected == R.id.action_about) {
            // Display an "about" activity.
            displayAbout();
            return true;
        }
        // Check if PRIVACY POLICY menu item was clicked.
        else if (menuItemThatWasSelected == R.id.action_privacy_policy) {
            // Display a "privacy policy" message.
            displayPrivacyPolicy();
            return true;
        }
        // Check if MY SCREEN DIMENSIONS menu item was clicked.
        else if (menuItemThatWasSelected == R.id.action_screen_dimensions) {
            // Display a message containing the dimensions of the physical screen in use.
            displayScreenDimensions();
            return true;
        }

        // The user didn't select a menu item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hook method called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        MyUtils.readAllSharedSetting(LOG_TAG, this);
        // Fetch the username of the logged in user.
        String username = MyUtils.readSharedSetting(LOG_TAG, this,
                MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE);
        // Toggle views of the current activity.
        toggleViews(String.valueOf(username));
    }

    /**
     * Hook method called when the activity is starting.
     *
     * @param savedInstanceState We are provided the SAME Bundle that we received in {@link #onSaveInstanceState(Bundle)}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android system initialization when starting the activity.
        super.onCreate(savedInstanceState);

        // Set the user interface layout for this activity.
        setContentView(R.layout.activity_main);

        // Bind views.
        ButterKnife.bind(this);

        // Record uncaught exceptions through uncaughtException().
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Records an uncaught exception with Firebase Crashlytics.
     *
     * @param thread The Thread being arranged.
     * @param e This represents the throwing of an error event during the execution of a Java program.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Get instance of the "Firebase Crashlytics".
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Record the exception.
        crashlytics.recordException(e);
    }
    //endregion
}
