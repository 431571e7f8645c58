/*
 * Generated-style ButterKnife binding that wires the row views of a
 * ProductListAdapter.MyViewHolder. The constructor fills the holder's view fields from the
 * inflated row with required lookups, and unbind() sets those same fields back to null. The
 * binding keeps the holder in target, so unbind() works only once.
 */
package net.dalsatix.esigala1.eshop.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class ProductListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public ProductListAdapter.MyViewHolder target;

  @UiThread
  public ProductListAdapter$MyViewHolder_ViewBinding(ProductListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing or has
    // another view type, instead of leaving a null field.
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.rvi_iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.rvi_tv_product_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.rvi_tv_price, "field 'mTvPrice'", TextView.class);
    target.mBtnAddToCart = Utils.findRequiredViewAsType(source, R.id.rvi_btn_add_to_cart, "field 'mBtnAddToCart'", ImageButton.class);
    target.mContainerView = Utils.findRequiredView(source, R.id.rvi_product, "field 'mContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws, because clearing the binding is
    // allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumbnail = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mBtnAddToCart = null;
    target.mContainerView = null;
  }
}
