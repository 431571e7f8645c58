/*
 * Connects a RegisterActivity to its layout by finding each required view by id, storing it in the
 * matching activity field, and giving the date picker, cancel and register buttons click listeners
 * that call the activity's handlers. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set when it runs. unbind reverses the work
 * by clearing the activity's view fields and removing the three listeners. It works only once,
 * because it nulls target first and throws on a second call.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  public RegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own mBtnBday field is
   * cleared separately.
   */
  public View viewBtnDatePicker;

  public View viewBtnCancel;

  public View viewBtnRegister;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the whole window, so any id set by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent under source, so
    // every id bound here must exist in the layout.
    target.mLayoutRegistrationForm = Utils.findRequiredView(source, R.id.layout_registration_form, "field 'mLayoutRegistrationForm'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'mProgressBar'", ProgressBar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.register_et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.register_et_pass1, "field 'mEtPassword1'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.register_et_pass2, "field 'mEtPassword2'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.register_et_email, "field 'mEtEmail'", EditText.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.register_et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.register_et_last_name, "field 'mEtLastName'", EditText.class);
    target.mSpGender = Utils.findRequiredViewAsType(source, R.id.register_sp_gender, "field 'mSpGender'", Spinner.class);
    // The date button is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.register_btn_date_picker, "field 'mBtnBday' and method 'onClickGetBday'");
    target.mBtnBday = Utils.castView(view, R.id.register_btn_date_picker, "field 'mBtnBday'", Button.class);
    viewBtnDatePicker = view;
    // DebouncingOnClickListener drops a click that arrives right after another, before doClick
    // forwards it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGetBday(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_cancel, "field 'mBtnCancel' and method 'onClickCancel'");
    Button btnCancel = Utils.castView(view, R.id.register_btn_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_register, "field 'mBtnRegister' and method 'onClickRegister'");
    Button btnRegister = Utils.castView(view, R.id.register_btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRegister(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRegistrationForm = null;
    target.mProgressBar = null;
    target.mEtUsername = null;
    target.mEtPassword1 = null;
    target.mEtPassword2 = null;
    target.mEtEmail = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;
    target.mSpGender = null;
    target.mBtnBday = null;

    // Removing the listeners drops their references to target along with the stored views.
    viewBtnDatePicker.setOnClickListener(null);
    viewBtnDatePicker = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
