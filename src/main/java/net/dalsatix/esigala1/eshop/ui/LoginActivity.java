package net.dalsatix.esigala1.eshop.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.strings.StringHelper;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 The {@link LoginActivity} class implementation.
 */
public class LoginActivity extends AppCompatActivity {

    //region Attributes

    public static final String LOG_TAG = "DEBUGGING " + MainActivity.class.getSimpleName();

    @BindView(R.id.layout_login_form)
    public View mLayoutLoginForm;

    @BindView(R.id.pb_login)
    public ProgressBar mProgressBar;

    @BindView(R.id.login_et_username)
    public EditText mEtUsername;

    @BindView(R.id.login_et_password)
    public EditText mEtPassword;

    public String mUsername = "";

    public String mPassword = "";

    public Toast mToast;
    //endregion

    //region Listeners

    /**
     * This method handles the on-click events of the "CANCEL" button.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.login_btn_cancel)
    public void onClickCancel(View view) {
        finish();
    }

    /**
     * This method handles the on-click events of the "LOGIN" button.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.login_btn_login)
    public void onClickLogin(View view) {
        attemptLogin();
    }

    /**
     * This method handles the on-click events of the "FORGOT PASSWORD" button.
     *
     * @param view The View that was clicked.
     */
    @OnClick(R.id.login_btn_forgot_password)
    public void onClickForgotPassword(View view) {
        displayToastMsg(getString((R.string.msg_under_construction)));
    }
    //endregion

    //region Private methods

    /**
     * This method attempts to log in a given user.
     */
    private void attemptLogin() {

        // Reset errors.
        mEtUsername.setError(null);
        mEtPassword.setError(null);

        // Store values at the time of the login attempt.
        mUsername = mEtUsername.getText().toString().trim();
        mPassword = mEtPassword.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid username, if the user entered one.
        if (TextUtils.isEmpty(mUsername)) {
            mEtUsername.setError(getString(R.string.error_field_required));
            focusView = mEtUsername;
            cancel = true;
        } else if(!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_USERNAME, mUsername)) {
            mEtUsername.setError(getString(R.string.error_invalid_username));
            focusView = mEtUsername;
            cancel = true;
        }

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(mPassword)) {
            mEtPassword.setError(getString(R.string.error_field_required));
            focusView = mEtPassword;
            cancel = true;
        } else if(!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_PASSWORD, mPassword)) {
            mEtPassword.setError(getString(R.string.error_invalid_password));
            focusView = mEtPassword;
            cancel = true;
        }

        if (cancel) {
            // If there was an error; don't attempt the login,
            // instead focus the form field with an error.
            focusView.requestFocus();
        } else {
            // If there are no errors; then check for network connectivity.
            if (MyUtils.hasInternetConnection(this)) {
                // Show a progress spinner and kick off a background task to
                // perform the user login attempt.
                displayProgressBar(Boolean.TRUE);

                // Execute the Asynchronous task.
                MyEshopApi myEshopApiTask = new MyEshopApi(new TaskCompleteListener_LoginActivity());
                myEshopApiTask.start(MyEshopApi.GET_SINGLE_USER, mUsername);
            } else {
                // Notify the user that there is no internet connection.
                MyUtils.messageShow(this, LOG_TAG,
                        getResources().getString(R.string.no_internet_connection_title),
                        getResources().getString(R.string.no_internet_connection_msg),
                        MyConstants.MSG_WARNING);
            }
        }
    }

    /**
     * Handles the result of the user lookup done for the login attempt.
     */
    public class TaskCompleteListener_LoginActivity implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_LoginActivity.class.getSimpleName();

        /**
         * @param result The data returned by the API.
         */
        @Override
        public void onTaskComplete(Object result) {
            displayProgressBar(Boolean.FALSE);

            if (result instanceof User) {
                // The "PHP" file backend, returned a User object.
                User user = (User) result;
                // Get password.
                String userPassword = user.getPassword();

                // Check if the passwords from the userInput and the content match.
                if (userPassword.equals(mPassword)) {
                    // Store the username of the logged in user.
                    MyUtils.saveSharedSetting(LOG_TAG, getApplicationContext(),
                            MyConstants.PREF_LOGGED_USERNAME, mUsername);
                    // Display a SUCCESS Toast message.
                    displayToastMsg(getString(R.string.msg_log_in_successfully));
                    // Close the current activity.
                    finish();
                } else {
                    // Focus on the offending TextEdit.
                    mEtPassword.requestFocus();
                    // Show toast message with ERROR message.
                    displayToastMsg(getString(R.string.error_incorrect_password));
                }
            } else if (result instanceof String) {
                // The "PHP" file backend, returned a String object.
                if(((String) result).contains("SQL condition does not match")) {
                    mEtUsername.requestFocus();
                    // Show toast message with ERROR message.
                    displayToastMsg(getString(R.string.error_incorrect_username));
                } else {
                    displayToastMsg(getString(R.string.login_user_error_code_1));
                }
            } else {
                // Retrieved data from API is of an UNKNOWN type.
                displayToastMsg(getString(R.string.login_user_error_code_2));
            }
        }
    }

    /**
     * This method hides/shows the correct view based on the circumstances.
     *
     * @param show The value of "TRUE" to show progress bar, otherwise is "FALSE".
     */
    private void displayProgressBar(Boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutLoginForm.setVisibility(show ? View.GONE : View.VISIBLE);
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
    //endregion

    //region Overridden callbacks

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
        setContentView(R.layout.activity_login);

        // Bind views.
        ButterKnife.bind(this);

        // Convert the entered username to lower case letters.
        mEtUsername.setFilters(new InputFilter[] {new InputFilter.AllCaps() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase();
            }
        }});

        // Attempt the login when the user finishes typing the password.
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    try {
                        attemptLogin();
                        return true;
                    }
                    catch (Exception e) {
                        StringHelper.logException("onEditorAction(): Exception caught: ", e);
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * When the activity is no longer visible, it is stopped, and invokes this method.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
    //endregion
}
