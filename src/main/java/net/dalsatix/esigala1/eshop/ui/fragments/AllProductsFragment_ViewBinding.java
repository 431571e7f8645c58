/*
 * Fills AllProductsFragment's recycler view and refresh layout from the given view tree when
 * constructed, and sets both to null again on unbind. Unbind can be called only once per binding.
 */
package net.dalsatix.esigala1.eshop.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

/**
 * Connects AllProductsFragment's list and pull-to-refresh layout to the views in the given layout;
 * unbind clears them again.
 */
public class AllProductsFragment_ViewBinding implements Unbinder {
  public AllProductsFragment target;

  @UiThread
  public AllProductsFragment_ViewBinding(AllProductsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is missing or the view has a
    // different type, naming the field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProductsFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
