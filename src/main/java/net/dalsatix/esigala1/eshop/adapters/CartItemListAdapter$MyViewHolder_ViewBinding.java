/*
 * Fills the five view fields of a cart row holder from its inflated layout, and later clears them.
 * ButterKnife.bind finds this class by the holder's binary class name plus _ViewBinding, so this
 * constructor runs from the holder's constructor.
 */
package net.dalsatix.esigala1.eshop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class CartItemListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public CartItemListAdapter.MyViewHolder target;

  @UiThread
  public CartItemListAdapter$MyViewHolder_ViewBinding(CartItemListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, when the id
    // is absent or the view has another type.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.rvi_iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.rvi_tv_name, "field 'mTvName'", TextView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.rvi_tv_id, "field 'mTvID'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.rvi_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvQty = Utils.findRequiredViewAsType(source, R.id.rvi_tv_quantity_value, "field 'mTvQty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartItemListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvID = null;
    target.mTvPrice = null;
    target.mTvQty = null;
  }
}
