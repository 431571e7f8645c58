/*
 * Wires the views of an EditorProductActivity layout into that activity's fields and sends clicks
 * on the thumbnail and on the two quantity buttons to the activity's handlers. The constructor
 * looks up each view by resource id under the given root and assigns it to the matching field. It
 * also keeps the three clickable views in its own fields so that unbind() can later detach their
 * listeners. unbind() may run only once after construction; it clears the activity's view fields
 * and those listeners.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import net.dalsatix.esigala1.eshop.R;

public class EditorProductActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null; a null value marks the bindings as already
   * cleared.
   */
  public EditorProductActivity target;

  /**
   * Kept only so unbind() can remove the listener set on the thumbnail view.
   */
  public View thumbnailView;

  public View decreaseQtyView;

  public View increaseQtyView;

  @UiThread
  public EditorProductActivity_ViewBinding(EditorProductActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorProductActivity_ViewBinding(final EditorProductActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.edit_product_et_name, "field 'mEtName'", TextInputEditText.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.edit_product_et_description, "field 'mEtDescription'", TextInputEditText.class);
    // Looked up once as a plain View and then cast, because the same instance is both the field
    // value and the click target.
    view = Utils.findRequiredView(source, R.id.edit_product_iv_thumbnail, "field 'mIvThumbnail' and method 'onClickSelectImageFromDevice'");
    target.mIvThumbnail = Utils.castView(view, R.id.edit_product_iv_thumbnail, "field 'mIvThumbnail'", ImageView.class);
    thumbnailView = view;
    // Forwards the click to the activity's image-picking handler; the debouncing base class drops
    // repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectImageFromDevice(v);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.edit_product_et_price, "field 'mEtPrice'", EditText.class);
    target.mTvQty = Utils.findRequiredViewAsType(source, R.id.edit_product_tv_value_quantity, "field 'mTvQty'", TextView.class);
    target.mTvLastUpdated = Utils.findRequiredViewAsType(source, R.id.edit_product_tv_last_updated, "field 'mTvLastUpdated'", TextView.class);
    target.mSnackbarRootLayout = Utils.findRequiredViewAsType(source, R.id.snackbar_root, "field 'mSnackbarRootLayout'", CoordinatorLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_edit_product, "field 'mProgressBar'", ProgressBar.class);
    // Bound as a plain View, so no type check is made on this layout.
    target.mLayoutEditorProductForm = Utils.findRequiredView(source, R.id.edit_product_layout_form, "field 'mLayoutEditorProductForm'");
    // The decrease and increase buttons have no field in the activity; only their click listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.edit_product_btn_decrease_qty, "method 'onClickDecreaseQty'");
    decreaseQtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDecreaseQty(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_btn_increase_qty, "method 'onClickIncreaseQty'");
    increaseQtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIncreaseQty(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorProductActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so that the guard above stops any later call.
    this.target = null;

    target.mEtName = null;
    target.mEtDescription = null;
    target.mIvThumbnail = null;
    target.mEtPrice = null;
    target.mTvQty = null;
    target.mTvLastUpdated = null;
    target.mSnackbarRootLayout = null;
    target.mProgressBar = null;
    target.mLayoutEditorProductForm = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous listeners that point back to the activity.
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    decreaseQtyView.setOnClickListener(null);
    decreaseQtyView = null;
    increaseQtyView.setOnClickListener(null);
    increaseQtyView = null;
  }
}
