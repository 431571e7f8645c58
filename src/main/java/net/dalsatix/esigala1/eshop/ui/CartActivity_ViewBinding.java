/*
 * Binds CartActivity's view fields and its two button clicks to views found in a layout tree, and
 * later undoes that binding. The two-argument constructor looks up each id, throws when a required
 * view is absent, stores the views in the activity's public fields, and attaches click listeners
 * that forward to onClickEmptyCart and onClickCheckout. unbind clears those fields and listeners
 * and works only once.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class CartActivity_ViewBinding implements Unbinder {
  public CartActivity target;

  public View emptyCartButtonView;

  public View checkoutButtonView;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // The one-argument form searches from the window's decor view, so every id is looked up across
    // the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cart_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_cart, "field 'mProgressBar'", ProgressBar.class);
    target.mTvTotalCost = Utils.findRequiredViewAsType(source, R.id.cart_text_view_total_cost, "field 'mTvTotalCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_btn_empty, "field 'mBtnEmptyCart' and method 'onClickEmptyCart'");
    Button emptyCartButton = Utils.castView(view, R.id.cart_btn_empty, "field 'mBtnEmptyCart'", Button.class);
    emptyCartButtonView = view;
    // The listener is also kept in emptyCartButtonView, so unbind can detach it later; each
    // accepted click is passed to the activity with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmptyCart(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_btn_checkout, "field 'mBtnCheckout' and method 'onClickCheckout'");
    Button checkoutButton = Utils.castView(view, R.id.cart_btn_checkout, "field 'mBtnCheckout'", Button.class);
    checkoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCheckout(clickedView);
      }
    });
    // Fetched without a type check because the target field is a plain View.
    target.mWrapperBottomButtons = Utils.findRequiredView(source, R.id.cart_wrapper_bottom_buttons, "field 'mWrapperBottomButtons'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mTvTotalCost = null;
    target.mWrapperBottomButtons = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    emptyCartButtonView.setOnClickListener(null);
    emptyCartButtonView = null;
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
  }
}
