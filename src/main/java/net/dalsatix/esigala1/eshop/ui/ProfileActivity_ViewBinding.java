/*
 * Fills ProfileActivity's view fields from the layout by id and routes clicks on the date-picker,
 * cancel and save buttons to the activity's handler methods. The one-argument constructor passes
 * the window's decor view as the root, and the two-argument one does the lookups and wires the
 * listeners. unbind undoes both steps, and a second call throws.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public ProfileActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners, since the cancel
   * and save buttons have no field on the activity.
   */
  public View viewSave;

  public View viewDatePicker;

  public View viewCancel;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent; the quoted text names the field so the
    // failure points at it.
    target.mLayoutRegistrationForm = Utils.findRequiredView(source, R.id.layout_registration_form, "field 'mLayoutRegistrationForm'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'mProgressBar'", ProgressBar.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.user_profile_tv_username, "field 'mTvUsername'", TextView.class);
    target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.user_profile_et_pass1, "field 'mEtPassword1'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.user_profile_et_pass2, "field 'mEtPassword2'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.user_profile_et_email, "field 'mEtEmail'", EditText.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.user_profile_et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.user_profile_et_last_name, "field 'mEtLastName'", EditText.class);
    target.mSpGender = Utils.findRequiredViewAsType(source, R.id.user_profile_sp_gender, "field 'mSpGender'", Spinner.class);
    // One lookup serves both the mBtnBday field and the onClickGetBday handler.
    view = Utils.findRequiredView(source, R.id.user_profile_btn_date_picker, "field 'mBtnBday' and method 'onClickGetBday'");
    target.mBtnBday = Utils.castView(view, R.id.user_profile_btn_date_picker, "field 'mBtnBday'", Button.class);
    viewDatePicker = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap opens only one date
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetBday(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_btn_cancel, "field 'mBtnCancel' and method 'onClickCancel'");
    // The cast result is discarded; it only checks that the view is a Button, as the activity
    // stores no field for it.
    Utils.castView(view, R.id.user_profile_btn_cancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_btn_save, "field 'mBtnSave' and method 'onClickSave'");
    Utils.castView(view, R.id.user_profile_btn_save, "field 'mBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRegistrationForm = null;
    target.mProgressBar = null;
    target.mTvUsername = null;
    target.mEtPassword1 = null;
    target.mEtPassword2 = null;
    target.mEtEmail = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;
    target.mSpGender = null;
    target.mBtnBday = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    viewDatePicker.setOnClickListener(null);
    viewDatePicker = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
