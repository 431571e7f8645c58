/*
 * Binds the detail fragment's views and add-to-cart button for ButterKnife, then releases them.
 * The constructor finds each required view in the inflated layout, stores it in the fragment's
 * fields and routes the button's clicks to onClickAddToCart; unbind nulls those fields and removes
 * that listener, and works once per binding.
 */
package net.dalsatix.esigala1.eshop.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public DetailFragment target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  public View fabAddToCart;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment fragment, View source) {
    target = fragment;

    View view;
    // Throws if the id is absent or the view has another type; the string names the field in that
    // error.
    fragment.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.detail_iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    fragment.mTvName = Utils.findRequiredViewAsType(source, R.id.detail_tv_value_name, "field 'mTvName'", TextView.class);
    fragment.mTvDescription = Utils.findRequiredViewAsType(source, R.id.detail_tv_value_description, "field 'mTvDescription'", TextView.class);
    fragment.mTvPrice = Utils.findRequiredViewAsType(source, R.id.detail_tv_value_price, "field 'mTvPrice'", TextView.class);
    fragment.mTvQty = Utils.findRequiredViewAsType(source, R.id.detail_tv_value_quantity, "field 'mTvQty'", TextView.class);
    fragment.mTvLastUpdated = Utils.findRequiredViewAsType(source, R.id.detail_tv_value_last_updated, "field 'mTvLastUpdated'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_fab_add_to_cart, "method 'onClickAddToCart'");
    fabAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickAddToCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // A second call fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumbnail = null;
    target.mTvName = null;
    target.mTvDescription = null;
    target.mTvPrice = null;
    target.mTvQty = null;
    target.mTvLastUpdated = null;

    fabAddToCart.setOnClickListener(null);
    fabAddToCart = null;
  }
}
