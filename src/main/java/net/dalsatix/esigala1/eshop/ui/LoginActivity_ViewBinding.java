/*
 * Binds the login layout's form container, progress bar and two text inputs into a LoginActivity.
 * It also sends clicks on the cancel, login and forgot-password buttons to that activity's
 * handlers. The constructor resolves each view under the given root and keeps the three clicked
 * views in its own fields. unbind() clears the activity's fields and removes those listeners, and
 * it may run only once.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(), which uses the null value to detect a
   * repeated call.
   */
  public LoginActivity target;

  public View cancelView;

  public View loginView;

  public View forgotPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Using the decor view as the root requires setContentView to have run first; otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutLoginForm = Utils.findRequiredView(source, R.id.layout_login_form, "field 'mLayoutLoginForm'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'mProgressBar'", ProgressBar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'mEtPassword'", EditText.class);
    // The lookup fails with an exception if the id is missing from the layout, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.login_btn_cancel, "field 'mBtnCancel' and method 'onClickCancel'");
    Button btnCancel = Utils.castView(view, R.id.login_btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    // A click goes to onClickLogin, which validates the username and password and then starts the
    // user lookup.
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'mBtnLogin' and method 'onClickLogin'");
    Button btnLogin = Utils.castView(view, R.id.login_btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
    // This button has only a click binding and no field in the activity.
    view = Utils.findRequiredView(source, R.id.login_btn_forgot_password, "method 'onClickForgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgotPassword(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLoginForm = null;
    target.mProgressBar = null;
    target.mEtUsername = null;
    target.mEtPassword = null;

    // Removing the listeners breaks the link from each view back to the activity that the
    // anonymous listeners hold.
    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
