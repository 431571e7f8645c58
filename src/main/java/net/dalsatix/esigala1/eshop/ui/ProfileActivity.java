package net.dalsatix.esigala1.eshop.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

public class ProfileActivity extends AppCompatActivity {

    // Debugging variables
    public static final String LOG_TAG = "DEBUGGING " + ProfileActivity.class.getSimpleName();
    public static final String STATE_HAS_FORM_CHANGED = "state_has_form_changed_edit_profile";
    public static final String STATE_CURRENT_USER = "state_current_user";
    public static final String STATE_B_DAY = "state_b_day";
    public static final String STATE_B_MONTH = "state_b_month";
    public static final String STATE_B_YEAR = "state_b_year";

    @BindView(R.id.layout_registration_form)
    public View mLayoutRegistrationForm;
    @BindView(R.id.pb_register)
    public ProgressBar mProgressBar;
    @BindView(R.id.user_profile_tv_username)
    public TextView mTvUsername;
    @BindView(R.id.user_profile_et_pass1)
    public EditText mEtPassword1;
    @BindView(R.id.user_profile_et_pass2)
    public EditText mEtPassword2;
    @BindView(R.id.user_profile_et_email)
    public EditText mEtEmail;
    @BindView(R.id.user_profile_et_first_name)
    public EditText mEtFirstName;
    @BindView(R.id.user_profile_et_last_name)
    public EditText mEtLastName;
    @BindView(R.id.user_profile_sp_gender)
    public Spinner mSpGender;
    @BindView(R.id.user_profile_btn_date_picker)
    public Button mBtnBday;
    public int mDay;
    public int mMonth;
    public int mYear;
    public User mCurrentUser;
    public boolean mHasFormChanged = false;
    public Toast mToast;

    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mHasFormChanged = true;
            return false;
        }
    };

    /*
     * Validates the form fields. If any of them is invalid, the error is shown on it and that field gets the focus.
     * If all of them are valid and there is an internet connection, the current user is updated with the form values
     * and sent to the API; the result is handled by {@link TaskCompleteListener_UserProfileActivity_SaveUser}.
     */
    private void attemptSave() {
        if (!mHasFormChanged) {
            displayToastMsg(getString(R.string.msg_profile_no_changes_have_been_made));
            return;
        }
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        mEtPassword1.setError(null);
        mEtPassword2.setError(null);
        mEtEmail.setError(null);
        mEtFirstName.setError(null);
        mEtLastName.setError(null);

        // Store values at the time of the save attempt.
        String passw1 = mEtPassword1.getText().toString().trim();
        String passw2 = mEtPassword2.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String fname = mEtFirstName.getText().toString().trim();
        String lname = mEtLastName.getText().toString().trim();
        int gender = mSpGender.getSelectedItemPosition();
        String birthdayPicked = mBtnBday.getText().toString();

        if (TextUtils.isEmpty(passw1)) {
            mEtPassword1.setError(getString(R.string.error_field_required));
            focusView = mEtPassword1;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_PASSWORD, passw1)) {
            mEtPassword1.setError(getString(R.string.error_invalid_password));
            focusView = mEtPassword1;
            cancel = true;
        }
        if (TextUtils.isEmpty(passw2)) {
            mEtPassword2.setError(getString(R.string.error_field_required));
            focusView = mEtPassword2;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG, MyConstants.REGEX_PASSWORD, passw2)) {
            mEtPassword2.setError(getString(R.string.error_invalid_password));
            focusView = mEtPassword2;
            cancel = true;
        }
        if (!passw1.equals(passw2)) {
            mEtPassword2.setError(getString(R.string.error_passwords_do_not_match));
            focusView = mEtPassword2;
            cancel = true;
        }
        if (TextUtils.isEmpty(email)) {
            mEtEmail.setError(getString(R.string.error_field_required));
            focusView = mEtEmail;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG,
                MyConstants.REGEX_EMAIL, email)) {
            mEtEmail.setError(getString(R.string.error_invalid_email));
            focusView = mEtEmail;
            cancel = true;
        }
        if (TextUtils.isEmpty(fname)) {
            mEtFirstName.setError(getString(R.string.error_field_required));
            focusView = mEtFirstName;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG,
                MyConstants.REGEX_NAME,
                fname)) {
            mEtFirstName.setError(getString(R.string.error_invalid_name));
            focusView = mEtFirstName;
            cancel = true;
        }
        if (TextUtils.isEmpty(lname)) {
            mEtLastName.setError(getString(R.string.error_field_required));
            focusView = mEtLastName;
            cancel = true;
        } else if (!MyUtils.isStringValid(LOG_TAG,
                MyConstants.REGEX_NAME,
                lname)) {
            mEtLastName.setError(getString(R.string.error_invalid_name));
            focusView = mEtLastName;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt to save and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            if (!MyUtils.hasInternetConnection(this)) {
                MyUtils.messageShow(this,
                        LOG_TAG,
                        getResources().getString(R.string.no_internet_connection_title),
                        getResources().getString(R.string.no_internet_connection_msg),
                        MyConstants.MSG_WARNING);
                return;
            }
            displayProgressBar(true);
            // Send the updated user to the API.
            mCurrentUser.setPassword(passw1);
            mCurrentUser.setEmail(email);
            mCurrentUser.setFname(fname);
            mCurrentUser.setLname(lname);
            mCurrentUser.setGender(gender);
            mCurrentUser.setBirthday(MyUtils.convertDatePickedToBirthday(LOG_TAG, birthdayPicked));
            MyEshopApi taskApi = new MyEshopApi(new TaskCompleteListener_UserProfileActivity_SaveUser());
            taskApi.start(MyEshopApi.POST_UPDATE_USER, mCurrentUser);
        }
    }

    private void displayProgressBar(Boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutRegistrationForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void displayToastMsg(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /* This method initializes the global variables mDay, mMonth, mYear with the values of the current user's birthday. This method will
    generally be invoked when the user wants to edit his profile, no matter if the data come from the network, or they come from a savedInstance instance. */
    private void getValuesFromBirthday() {
        if (mCurrentUser == null) {
            return;
        }
        try {
            String[] birthdayStringArray = mCurrentUser.getBirthday().split("-");
            mYear = Integer.parseInt(birthdayStringArray[0]);
            mMonth = Integer.parseInt(birthdayStringArray[1]);
            mDay = Integer.parseInt(birthdayStringArray[2]);
        } catch (Exception ex) {
            // A missing or malformed birthday leaves the date values as they were.
        }
    }

    private void loadData() {
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this,
                    LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // First, show the Progress Bar.
        displayProgressBar(true);

        // Request the logged in user from the API.
        MyEshopApi taskApi = new MyEshopApi(new TaskCompleteListener_UserProfileActivity_RetrieveUser());
        taskApi.start(MyEshopApi.GET_SINGLE_USER,
                String.valueOf(MyUtils.readSharedSetting(LOG_TAG, this,
                        MyConstants.PREF_LOGGED_USERNAME,
                        MyConstants.PREF_DEFAULT_STRING_VALUE)));
    }

    private void populateGenderSpinner(Spinner spGender) {
        // Create adapter for spinner. The list options are from the String array,
        // the spinner will use the default layout.
        ArrayAdapter<CharSequence> genderSpinnerAdapter = ArrayAdapter.createFromResource(this,
                        R.array.spinner_options_gender,
                        android.R.layout.simple_spinner_item);

        // Specify dropdown layout style
        genderSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_with_padding);

        spGender.setAdapter(genderSpinnerAdapter);
    }

    private void showUnsavedChangesDialog(DialogInterface.OnClickListener discardButtonClickListener) {
        // Create an AlertDialog.Builder and set the message, and click listeners for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unsaved_changes_dialog_msg);
        builder.setPositiveButton(R.string.discard, discardButtonClickListener);
        builder.setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Keep editing" button, so dismiss the dialog and continue editing the profile.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // If the form hasn't changed, continue with handling back button press.
        if (!mHasFormChanged) {
            super.onBackPressed();
            return;
        }
        // Otherwise if there are unsaved changes, set up a dialog to warn the user.
        // Create a click listener to handle the user confirming that changes should be discarded.
        DialogInterface.OnClickListener discardButtonClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked "Discard" button, close the current activity.
                        finish();
                    }
                };
        // Show dialog that there are unsaved changes.
        showUnsavedChangesDialog(discardButtonClickListener);
    }

    @OnClick(R.id.user_profile_btn_cancel)
    public void onClickCancel(View v) {
        // If the form hasn't changed, close the current activity.
        if (!mHasFormChanged) {
            finish();
            return;
        }
        // Otherwise if there are unsaved changes, setup a dialog to warn the user.
        // Create a click listener to handle the user confirming that
        // changes should be discarded.
        DialogInterface.OnClickListener discardButtonClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked "Discard" button - close the current activity.
                        finish();
                    }
                };
        // Show a dialog that notifies the user they have unsaved changes
        showUnsavedChangesDialog(discardButtonClickListener);
    }

    @OnClick(R.id.user_profile_btn_date_picker)
    public void onClickGetBday(View view) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateString = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);
                mBtnBday.setText(dateString);

                // Re-Set the global variables to the value set in the DatePickerDialog.
                mDay = dayOfMonth;
                mMonth = monthOfYear + 1;
                mYear = year;

                mHasFormChanged = true;
            }
        };

        // mMonth is 1-based, the DatePickerDialog expects a 0-based month.
        DatePickerDialog picker = new DatePickerDialog(this, dateSetListener, mYear, mMonth - 1, mDay);

        picker.getDatePicker().setMaxDate(new Date().getTime());
        picker.show();
    }

    @OnClick(R.id.user_profile_btn_save)
    public void onClickSave(View view) {
        attemptSave();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Set up the dropdown spinner that allows the user to select the gender.
        populateGenderSpinner(mSpGender);

        // Setup OnTouchListeners on all the input fields, so we can determine if the user
        // has touched or modified them. This will let us know if there are unsaved changes
        // or not, if the user tries to leave the editor without saving.
        mEtPassword1.setOnTouchListener(mTouchListener);
        mEtPassword2.setOnTouchListener(mTouchListener);
        mEtEmail.setOnTouchListener(mTouchListener);
        mEtFirstName.setOnTouchListener(mTouchListener);
        mEtLastName.setOnTouchListener(mTouchListener);
        mSpGender.setOnTouchListener(mTouchListener);

        /* If a previous instance of this Activity ({@link ProfileActivity}) was destroyed,
         * its DATA and FLAGS may have been saved. This previous state is stored via
         * {@link onSaveInstanceState(Bundle outState)}.
         * So let's check if we have such a state stored. If it's the first time the Activity
         * is launched, the {@link savedInstanceState} is null. No such
         * stored state is available. A state saved before the user had loaded holds no user. */
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CURRENT_USER)) {
            // This Activity has been running before. So there is a "state" (with objects and flags)
            // that we must load to the current instance of the Activity.
            mCurrentUser = savedInstanceState.getParcelable(STATE_CURRENT_USER);
            // The fields with the birthday will be automatically updated, as getValuesFromBirthday is invoked by this method.
            populateForm();
            // Then the birthday that may have been picked since is put back over the user's one.
            mDay = savedInstanceState.getInt(STATE_B_DAY, mDay);
            mMonth = savedInstanceState.getInt(STATE_B_MONTH, mMonth);
            mYear = savedInstanceState.getInt(STATE_B_YEAR, mYear);
            mBtnBday.setText(getString(R.string.date_of_birth_format, mDay, mMonth, mYear));

            mHasFormChanged = savedInstanceState.getBoolean(STATE_HAS_FORM_CHANGED);
        } else {
            // The Activity starts for the first time, or before the user had loaded, so load the user from the API.
            loadData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                // If the form hasn't changed, continue with navigating up to parent activity.
                if (!mHasFormChanged) {
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
                }
                // Otherwise if there are unsaved changes, setup a dialog to warn the user.
                // Create a click listener to handle the user confirming that
                // changes should be discarded.
                DialogInterface.OnClickListener discardButtonClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // User clicked "Discard" button - navigate up to the parent activity.
                                NavUtils.navigateUpFromSameTask(ProfileActivity.this);
                            }
                        };
                // Show a dialog that notifies the user they have unsaved changes
                showUnsavedChangesDialog(discardButtonClickListener);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the birthday data.
        outState.putInt(STATE_B_DAY, mDay);
        outState.putInt(STATE_B_MONTH, mMonth);
        outState.putInt(STATE_B_YEAR, mYear);

        if (mCurrentUser != null) {
            outState.putParcelable(STATE_CURRENT_USER, mCurrentUser);
        }
        // Some other data to retain
        outState.putBoolean(STATE_HAS_FORM_CHANGED, mHasFormChanged);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void populateForm() {
        // Reset errors.
        mEtPassword1.setError(null);
        mEtPassword2.setError(null);
        mEtEmail.setError(null);
        mEtFirstName.setError(null);
        mEtLastName.setError(null);

        if (mCurrentUser != null) {
            // Populate the form elements with the data from either the SavedInstance or the Object received via the
            // Web API call.
            mTvUsername.setText(mCurrentUser.getUsername());  // The username element is TextView
            mEtPassword1.setText(mCurrentUser.getPassword());
            mEtPassword2.setText(mCurrentUser.getPassword());
            mEtEmail.setText(mCurrentUser.getEmail());
            mEtFirstName.setText(mCurrentUser.getFname());
            mEtLastName.setText(mCurrentUser.getLname());
            if (mCurrentUser.getGender() != null) {
                mSpGender.setSelection(mCurrentUser.getGender());
            }
            getValuesFromBirthday();    // This must be invoked BEFORE mBtnBday is set, because it initializes the global Day, Month, Year fields.
            mBtnBday.setText(getString(R.string.date_of_birth_format, mDay, mMonth, mYear)); // The appearance value is Button
        }

        // Reset the flag that denotes the change of the fields.
        mHasFormChanged = false;
    }

    public class TaskCompleteListener_UserProfileActivity_RetrieveUser implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        // Debugging Log_Tag
        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_UserProfileActivity_RetrieveUser.class.getSimpleName();

        @Override
        public void onTaskComplete(Object result) {
            // Hide the Progress Bar.
            displayProgressBar(false);

            // Check if any error has occurred.
            if (result instanceof User) {    // If the Object retrieved is Instance of User, then no error has occurred.
                mCurrentUser = (User) result;
                populateForm();     // The fields with the birthday will be automatically updated, as getValuesFromBirthday is invoked by this method.
            } else {
                int errorCode;
                if (result instanceof String) {
                    errorCode = R.string.user_profile_retrieve_error_code_1;
                } else {
                    errorCode = R.string.user_profile_retrieve_error_code_2;
                }
                displayToastMsg(getString(errorCode));
            }
        }
    }

    public class TaskCompleteListener_UserProfileActivity_SaveUser implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        // Debugging Log_Tag
        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_UserProfileActivity_SaveUser.class.getSimpleName();

        @Override
        public void onTaskComplete(Object result) {
            // Hide the Progress Bar.
            displayProgressBar(false);

            // Check if any error has occurred
            if (result instanceof Boolean && !Boolean.valueOf(result.toString())) {
                // A Boolean false result means the profile has been saved.
                mHasFormChanged = false;
                // Inform the user via a Toast that everything has been saved successfully.
                displayToastMsg(getString(R.string.msg_save_successfully));

                finish();   // Close this activity.
            } else {
                // Show an error message.
                int errorCode;
                if (result instanceof String) {
                    errorCode = R.string.user_profile_save_error_code_1;
                } else {
                    errorCode = R.string.user_profile_save_error_code_2;
                }
                displayToastMsg(getString(errorCode));
            }
        }
    }

}
