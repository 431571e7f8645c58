package net.dalsatix.esigala1.eshop.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * Registration screen; tracks whether the form was edited so that leaving asks before discarding
 * the input.
 */
public class RegisterActivity extends AppCompatActivity {

    public static final String LOG_TAG = "DEBUGGING " + RegisterActivity.class.getSimpleName();


    /**
     * Bundle keys; onSaveInstanceState and onCreate must use the same keys.
     */
    public static final String STATE_HAS_FORM_CHANGED = "state_has_form_changed_register";

    public static final String STATE_B_DAY = "state_b_day";
    public static final String STATE_B_MONTH = "state_b_month";
    public static final String STATE_B_YEAR = "state_b_year";


    @BindView(R.id.layout_registration_form)
    public View mLayoutRegistrationForm;
    @BindView(R.id.pb_register)
    public ProgressBar mProgressBar;
    @BindView(R.id.register_et_username)
    public EditText mEtUsername;
    @BindView(R.id.register_et_pass1)
    public EditText mEtPassword1;
    @BindView(R.id.register_et_pass2)
    public EditText mEtPassword2;
    @BindView(R.id.register_et_email)
    public EditText mEtEmail;
    @BindView(R.id.register_et_first_name)
    public EditText mEtFirstName;
    @BindView(R.id.register_et_last_name)
    public EditText mEtLastName;
    @BindView(R.id.register_sp_gender)
    public Spinner mSpGender;
    @BindView(R.id.register_btn_date_picker)
    public Button mBtnBday;

    /**
     * Set by any touch on a field or by picking a date, and cleared by resetForm or a successful
     * registration. Back, Up and Cancel use it to decide whether to ask first.
     */
    public boolean mHasFormChanged = false;
    /**
     * Birthday parts kept separately from the button text; mMonth is 1-based (1 to 12), unlike
     * Calendar and DatePicker.
     */
    public int mDay;
    public int mMonth;
    public int mYear;

    public Toast mToast = null;





    /**
     *  ***********************************************************
     *                      LIFECYCLE OVERRIDES
     *  ***********************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Treat All Caps keyboard input as lower-case
        mEtUsername.setFilters(new InputFilter[]{new InputFilter.AllCaps(){
            // Lower-cases everything typed, because the username pattern in attemptRegister
            // accepts only lower-case letters.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase();
            }
        }});

        // Initialize the gender spinner
        populateGenderSpinner(mSpGender);

        // Track user edits, then restore the saved state or reset the form
        mEtUsername.setOnTouchListener(mTouchListener);
        mEtPassword1.setOnTouchListener(mTouchListener);
        mEtPassword2.setOnTouchListener(mTouchListener);
        mEtEmail.setOnTouchListener(mTouchListener);
        mEtFirstName.setOnTouchListener(mTouchListener);
        mEtLastName.setOnTouchListener(mTouchListener);
        mSpGender.setOnTouchListener(mTouchListener);
        // Rotation or process restore: rebuild the birthday label from the saved parts and keep
        // the edited flag, so the discard dialog still appears afterwards.
        if (savedInstanceState != null) {
            mDay = savedInstanceState.getInt(STATE_B_DAY);
            mMonth = savedInstanceState.getInt(STATE_B_MONTH);
            mYear = savedInstanceState.getInt(STATE_B_YEAR);
            mBtnBday.setText(getString(R.string.date_of_birth_format, mDay, mMonth, mYear));
            mHasFormChanged = savedInstanceState.getBoolean(STATE_HAS_FORM_CHANGED);
        } else
            resetForm();
    }


    /** Save our current state */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_B_DAY, mDay);
        outState.putInt(STATE_B_MONTH, mMonth);
        outState.putInt(STATE_B_YEAR, mYear);
        outState.putBoolean(STATE_HAS_FORM_CHANGED, mHasFormChanged);
    }

    /** Called when the activity is being stopped */
    @Override
    public void onStop() {
        super.onStop();
    }

    /** Button Navigate up in action bar clicked. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                // An untouched form leaves at once; an edited one shows the discard dialog, and
                // the event is consumed either way.
                if (!mHasFormChanged) {
                    // Navigate back to parent activity
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
                }
                DialogInterface.OnClickListener discardButtonClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // User clicked "Discard" button, navigate to parent activity.
                                NavUtils.navigateUpFromSameTask(RegisterActivity.this);
                            }
                        };
                // Show a dialog that notifies the user they have unsaved changes
                showUnsavedChangesDialog(discardButtonClickListener);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The back button occurred */
    @Override
    public void onBackPressed() {
        // Same rule as Up and Cancel, except Discard calls finish() here instead of navigating to
        // the parent.
        if (!mHasFormChanged) {
            super.onBackPressed();
            return;
        }
        DialogInterface.OnClickListener discardButtonClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked "Discard" button, close the current activity.
                        finish();
                    }
                };
        // Show dialog that there are unsaved changes
        showUnsavedChangesDialog(discardButtonClickListener);

    }

    /**
     *  ***********************************************************
     *                          BUTTON ONCLICK
     *  ***********************************************************
     */


    /** Button Register clicked. */
    @OnClick(R.id.register_btn_register)
    public void onClickRegister(View v) {
        attemptRegister();
    }

    /** Button Cancel clicked. */
    @OnClick(R.id.register_btn_cancel)
    public void onClickCancel(View v) {
        if (!mHasFormChanged) {
            finish();
        } else {
            DialogInterface.OnClickListener discardButtonClickListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // User clicked "Discard" button, close the current activity.
                            finish();
                        }
                    };
            // Show a dialog that notifies the user they have unsaved changes
            showUnsavedChangesDialog(discardButtonClickListener);
        }
    }

    /** Button Get Birthday clicked. */
    @OnClick(R.id.register_btn_date_picker)
    public void onClickGetBday(View v) {
        // The picker opens on the stored date; the -1 converts mMonth back to DatePicker's 0-based
        // month.
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so March arrives as 2 and is shown and stored as
                        // 3.
                        String bDay = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear+1) + "/" + String.valueOf(year);
                        mBtnBday.setText(bDay);
                        mDay = dayOfMonth;
                        mMonth = monthOfYear+1;
                        mYear = year;
                        mHasFormChanged = true;
                    }
                }, mYear, mMonth-1, mDay);
        // Do not allow future dates to be choosen
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        // Future dates are blocked above by capping the picker at the current time.
        dpd.show();
    }

    /**
     * Attempts to register the account specified by the registration form.
     * If there are form errors (invalid content, missing fields, etc.), the
     * errors are presented and no actual registration attempt is made.
     */
    private void attemptRegister() {

        // Reset errors.
        mEtUsername.setError(null);
        mEtPassword1.setError(null);
        mEtPassword2.setError(null);
        mEtEmail.setError(null);
        mEtFirstName.setError(null);
        mEtLastName.setError(null);

        // Store values at the time of the registration attempt.
        String username = mEtUsername.getText().toString().trim();
        String passwd1 = mEtPassword1.getText().toString().trim();
        String passwd2 = mEtPassword2.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String firstName = mEtFirstName.getText().toString().trim();
        String lastName = mEtLastName.getText().toString().trim();
        int gender = mSpGender.getSelectedItemPosition();
        String birthDay = mBtnBday.getText().toString();


        boolean cancel = false;
        View focusView = null;

        // Check for a valid username, if the user entered one.
        if (TextUtils.isEmpty(username)) {
            mEtUsername.setError(getString(R.string.error_field_required));
            focusView = mEtUsername;
            cancel = true;
        } else if (Arrays.asList(MyConstants.FORBIDDEN_USERNAMES).contains(username) || !MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_USERNAME, username)) {
            mEtUsername.setError(getString(R.string.error_invalid_username));
            focusView = mEtUsername;
            cancel = true;
        }

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(passwd1)) {
            mEtPassword1.setError(getString(R.string.error_field_required));
            focusView = mEtPassword1;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_PASSWORD, passwd1)) {
            mEtPassword1.setError(getString(R.string.error_invalid_password));
            focusView = mEtPassword1;
            cancel = true;
        }

        // Check for a valid password confirmation, if the user entered one.
        if (TextUtils.isEmpty(passwd2)) {
            mEtPassword2.setError(getString(R.string.error_field_required));
            focusView = mEtPassword2;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_PASSWORD, passwd2)) {
            mEtPassword2.setError(getString(R.string.error_invalid_password));
            focusView = mEtPassword2;
            cancel = true;
        }

        // Check for password match.
        if (!passwd1.equals(passwd2)) {
            mEtPassword2.setError(getString(R.string.error_passwords_do_not_match));
            focusView = mEtPassword2;
            cancel = true;
        }

        // Check for a valid email address, if the user entered one.
        if (TextUtils.isEmpty(email)) {
            mEtEmail.setError(getString(R.string.error_field_required));
            focusView = mEtEmail;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_EMAIL, email)) {
            mEtEmail.setError(getString(R.string.error_invalid_email));
            focusView = mEtEmail;
            cancel = true;
        }

        // Check for a valid first name, if the user entered one.
        if (TextUtils.isEmpty(firstName)) {
            mEtFirstName.setError(getString(R.string.error_field_required));
            focusView = mEtFirstName;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_NAME, firstName)) {
            mEtFirstName.setError(getString(R.string.error_invalid_name));
            focusView = mEtFirstName;
            cancel = true;
        }

        // Check for a valid last name, if the user entered one.
        if (TextUtils.isEmpty(lastName)) {
            mEtLastName.setError(getString(R.string.error_field_required));
            focusView = mEtLastName;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_NAME, lastName)) {
            mEtLastName.setError(getString(R.string.error_invalid_name));
            focusView = mEtLastName;
            cancel = true;
        }


        // focusView is non-null here, because every branch that sets cancel also sets it.
        if (cancel) {
            // There was an error, focus the last form field with an error.
            focusView.requestFocus();
        } else {
            // Check for internet connection
            if (!MyUtils.hasInternetConnection(this)) {
                MyUtils.messageShow(this, LOG_TAG, getResources().getString(R.string.no_internet_connection_title), getResources().getString(R.string.no_internet_connection_msg), MyConstants.MSG_WARNING);
            } else {
                // Show a progress spinner, and kick off a background task
                displayProgressBar(true);

                // Initialize MyEshopApi Async Task and update database
                User user = new User();
                user.setUsername(username);
                user.setPassword(passwd1);
                user.setEmail(email);
                user.setFname(firstName);
                user.setLname(lastName);
                user.setGender(gender);
                // The birthday is taken from the button label, so the label text is what gets
                // converted.
                user.setBirthday(MyUtils.convertDatePickedToBirthday(LOG_TAG, birthDay));
                MyEshopApi.AsyncTaskCompleteListener<Object> listener = new TaskCompleteListener_RegisterActivity();
                new MyEshopApi(listener).start(MyEshopApi.POST_CREATE_USER, user);
            }
        }
    }


    /** Update UI rely on current state */
    public class TaskCompleteListener_RegisterActivity implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_RegisterActivity.class.getSimpleName();

        @Override
        public void onTaskComplete(Object result) {
            // The form is shown again before the result is checked, so a failure leaves it ready
            // to edit.
            displayProgressBar(false);
            // Only a Boolean false counts as success; true, null or any other type falls through
            // to the error branch.
            if (result instanceof Boolean && !((Boolean) result)) {
                // Cleared so no discard dialog can appear for input that has been saved.
                mHasFormChanged = false;
                displayToastMsg(getString(R.string.msg_register_successfully));
                finish();
            }
            else {
                int errMsg;
                if (result instanceof String) { // for duplicates check result is type String
                    // Handles Duplicate Users
                    String dupError = "SQL Error: Duplicate entry '" + mEtUsername.getText().toString().trim() + "' for key 'username'";
                    if (((String) result).contains(dupError))
                        errMsg = R.string.msg_username_exists;
                    else
                        errMsg = R.string.create_profile_error_code_1;
                }
                else {
                    errMsg = R.string.create_profile_error_code_2;
                }
                displayToastMsg(getString(errMsg));
            }
        }
    }

    /** Clears the form and resets it to its defaults */
    public void resetForm() {
        mEtUsername.setError(null);
        mEtPassword1.setError(null);
        mEtPassword2.setError(null);
        mEtEmail.setError(null);
        mEtFirstName.setError(null);
        mEtLastName.setError(null);
        mEtUsername.setText("");
        mEtPassword1.setText("");
        mEtPassword2.setText("");
        mEtEmail.setText("");
        mEtFirstName.setText("");
        mEtLastName.setText("");
        // The birthday defaults to today.
        currentDate();
        mBtnBday.setText(getString(R.string.date_of_birth_format, mDay, mMonth, mYear));
        mSpGender.setSelection(0);
        mHasFormChanged = false;
    }



    /**
     *  ***********************************************************
     *                      HELPER IMPLEMENTATIONS
     *  ***********************************************************
     */


    /** Initializes our default day, month and year to current date */
    private void currentDate() {
        Calendar calender = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so +1 keeps mMonth in 1 to 12, as onDateSet stores it.
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH) + 1;
        mYear = calender.get(Calendar.YEAR);
    }


    /** Show/hide progress spinner */
    private void displayProgressBar(Boolean isRegistering) {
        // Show the progress bar and hide the form, or the other way round
        mProgressBar.setVisibility(isRegistering ? View.VISIBLE : View.GONE);
        mLayoutRegistrationForm.setVisibility(isRegistering ? View.GONE : View.VISIBLE);
    }

    /** Show text message */
    private void displayToastMsg(String msg) {
        // Reduce the number of stacked toast notifications
        if (mToast != null ) {
            mToast.cancel();
        }
        mToast = Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /** Fill in the gender spinner options */
    private void populateGenderSpinner(Spinner sp) {
        ArrayAdapter spinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.spinner_options_gender,
                android.R.layout.simple_spinner_item); // Creates an ArrayAdapter using the string array and default spinner layout
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_with_padding); // Specify the layout to use when the list of choices appears
        sp.setAdapter(spinnerArrayAdapter); // Apply the adapter to the spinner
    }

    /** OnTouchListener that listens for any user touches on a View */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns false so the view still gets the touch and editing works as usual. Typing
            // after focus moves by keyboard alone does not set the flag.
            mHasFormChanged = true;
            return false;
        }
    };

    /** Show dialog that there are unsaved changes */
    private void showUnsavedChangesDialog(DialogInterface.OnClickListener discardButtonClickListener) {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the postivie and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unsaved_changes_dialog_msg);
        // Discard runs the caller's action (finish or navigate up). Keep editing only closes the
        // dialog.
        builder.setPositiveButton(R.string.discard, discardButtonClickListener);
        builder.setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Keep editing" button, so dismiss the dialog
                // and continue editing the Form.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
