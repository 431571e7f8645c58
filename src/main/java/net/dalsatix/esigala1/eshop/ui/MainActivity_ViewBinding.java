/*
 * Wires MainActivity to its layout: the constructor finds the welcome text and nine buttons under
 * a root view, stores them in the activity's fields and attaches a click listener to each button
 * that forwards the tap to one activity method. unbind undoes all of this exactly once. The View
 * fields remember each button that got a listener, so unbind can detach it without another lookup.
 * Lookups fail with an exception when a required view is missing or has the wrong type.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it becomes null after unbind, which is how a
     * second unbind call is detected.
     */
    public MainActivity target;

    /**
     * Each of these nine View fields holds a button that received a listener, so unbind can remove
     * that listener later.
     */
    public View loginView;

    public View registerView;

    public View displayProductsView;

    public View createProductView;

    public View displayCartView;

    public View displayProfileView;

    public View displayUsersView;

    public View onboardingView;

    public View logoutView;

    /**
     * Searches from the window's decor view, so this must run after the activity has set its
     * content view; otherwise the required lookups below throw.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The welcome text has no click handler, so no View field is kept for it.
        target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.main_tv_welcome, "field 'mTvWelcome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClickLogin'");
        target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
        loginView = view;
        // Debounced listener: a click that arrives before the main thread has finished handling
        // the previous one is ignored, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRegister, "field 'mBtnRegister' and method 'onClickRegister'");
        target.mBtnRegister = Utils.castView(view, R.id.btnRegister, "field 'mBtnRegister'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegister(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDisplayProducts, "field 'mBtnDisplayProducts' and method 'onClickDisplayProducts'");
        target.mBtnDisplayProducts = Utils.castView(view, R.id.btnDisplayProducts, "field 'mBtnDisplayProducts'", Button.class);
        displayProductsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisplayProducts(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCreateProduct, "field 'mBtnCreateProduct' and method 'onClickCreateProduct'");
        target.mBtnCreateProduct = Utils.castView(view, R.id.btnCreateProduct, "field 'mBtnCreateProduct'", Button.class);
        createProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCreateProduct(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDisplayCart, "field 'mBtnDisplayCart' and method 'onClickDisplayCart'");
        target.mBtnDisplayCart = Utils.castView(view, R.id.btnDisplayCart, "field 'mBtnDisplayCart'", Button.class);
        displayCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisplayCart(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDisplayProfile, "field 'mBtnDisplayProfile' and method 'onClickDisplayProfile'");
        target.mBtnDisplayProfile = Utils.castView(view, R.id.btnDisplayProfile, "field 'mBtnDisplayProfile'", Button.class);
        displayProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisplayProfile(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDisplayUsers, "field 'mBtnDisplayUsers' and method 'onClickDisplayUsers'");
        target.mBtnDisplayUsers = Utils.castView(view, R.id.btnDisplayUsers, "field 'mBtnDisplayUsers'", Button.class);
        displayUsersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisplayUsers(v);
            }
        });
        // Forwards to the activity method named btnOnBoarding, unlike the onClick names the other
        // buttons use.
        view = Utils.findRequiredView(source, R.id.btnOnboarding, "field 'mBtnOnboarding' and method 'btnOnBoarding'");
        target.mBtnOnboarding = Utils.castView(view, R.id.btnOnboarding, "field 'mBtnOnboarding'", Button.class);
        onboardingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnOnBoarding(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogout, "field 'mBtnLogout' and method 'onClickLogout'");
        target.mBtnLogout = Utils.castView(view, R.id.btnLogout, "field 'mBtnLogout'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout(v);
            }
        });
    }

    /**
     * Must be called at most once; a second call throws because target is already null. Nulling
     * the activity's view fields and detaching every listener drops the references in both
     * directions, since each anonymous listener captures target.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWelcome = null;
        target.mBtnLogin = null;
        target.mBtnRegister = null;
        target.mBtnDisplayProducts = null;
        target.mBtnCreateProduct = null;
        target.mBtnDisplayCart = null;
        target.mBtnDisplayProfile = null;
        target.mBtnDisplayUsers = null;
        target.mBtnOnboarding = null;
        target.mBtnLogout = null;

        // Each listener is removed before its field is nulled, because the field is the only
        // handle to that view here.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        displayProductsView.setOnClickListener(null);
        displayProductsView = null;
        createProductView.setOnClickListener(null);
        createProductView = null;
        displayCartView.setOnClickListener(null);
        displayCartView = null;
        displayProfileView.setOnClickListener(null);
        displayProfileView = null;
        displayUsersView.setOnClickListener(null);
        displayUsersView = null;
        onboardingView.setOnClickListener(null);
        onboardingView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
