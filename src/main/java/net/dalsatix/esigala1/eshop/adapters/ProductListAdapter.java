/*
 * Shows a Product array as RecyclerView rows and handles their clicks. onCreateViewHolder inflates
 * a row and stores the parent's context in mContext, which the holders later use for strings,
 * toasts and dialogs. bindProduct fills the name, the price and a Picasso thumbnail, and on large
 * screens it marks the row whose position matches AllProductsFragment.sSelectedRow. A tap on the
 * add-to-cart button opens a quantity dialog, and Done sends the cart update through MyEshopApi; a
 * tap anywhere else in the row goes to the click handler. getItemCount also shows or hides the
 * fragment's static empty view.
 */
package net.dalsatix.esigala1.eshop.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.ui.fragments.AllProductsFragment;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link Product}s.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    public final String LOG_TAG = "DEBUGGING " + ProductListAdapter.class.getSimpleName();
    /**
     * Gets every row tap except the add-to-cart button. It is set once in the constructor.
     */
    public final ProductListAdapterOnClickHandler mClickHandler;
    /**
     * May be null. getItemCount treats null and empty the same, as zero rows. Array indexes are
     * the adapter positions.
     */
    public Product[] mSourceData;

    /* Shared toast so that only one toast is showing at a time.
       Toast.cancel() closes the active toast instantly before the new one is displayed. */
    public Toast mToast;

    // Local copy of context for easy reference
    public Context mContext = null;

    /**
     * Non-static inner class, so each row reads the adapter's mSourceData, mContext, mToast and
     * mClickHandler directly. It is also the click listener for its own root view and button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final String LOG_TAG = "DEBUGGING " + ProductListAdapter.MyViewHolder.class.getSimpleName();

        @BindView(R.id.rvi_product)
        public View mContainerView;
        @BindView(R.id.rvi_iv_thumbnail)
        public ImageView mIvThumbnail;
        @BindView(R.id.rvi_tv_product_name)
        public TextView mTvName;
        @BindView(R.id.rvi_tv_price)
        public TextView mTvPrice;
        @BindView(R.id.rvi_btn_add_to_cart)
        public ImageButton mBtnAddToCart;

        /**
         * Stock count copied from the bound product. Until bindProduct runs it stays 0, which
         * makes the button show the out-of-stock toast.
         */
        public int mProductQTY = 0;

        /**
         * Displays a Toast to the user
         *
         * @param text String.
         */
        private void displayToastMsg(String text) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            mToast.show();
        }

        /**
         * Quantity picker dialog. The count starts at MyConstants.INIT_CART_ITEM_QTY, the buttons
         * keep it between 1 and quantityInStock, and Done passes the final value to
         * updateCartConfirmed.
         */
        private void addToCartDialog(final Context context, final String productName, final int productId, final int quantityInStock) {

            // declare an AlertDialog.Builder
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // set up the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Check for errors in the views inflation
            if (inflater == null) {
                // With no inflater service, no dialog is built; the user sees an error toast
                // instead.
                Toast.makeText(context, context.getResources().getString(R.string.msg_error_display_cart_dialog), Toast.LENGTH_SHORT).show();
                return;
            }

            // Inflated with a null root because the dialog, not a parent view, hosts this layout.
            // The annotation silences the lint warning about that.
            @SuppressLint("InflateParams")
            final View view = inflater.inflate(R.layout.custom_dialog_add_to_cart, null);

            // pass the layout view to the builder
            builder.setView(view);

            // declare the local variables
            final int[] quantity = new int[]{MyConstants.INIT_CART_ITEM_QTY};
            final TextView tvProductQuantity = view.findViewById(R.id.text_view_qty);
            final Button btnProductQuantityDecrease = view.findViewById(R.id.button_qty_decrease);
            final Button btnProductQuantityIncrease = view.findViewById(R.id.button_qty_increase);
            // initialize the texts
            TextView tvProductName = view.findViewById(R.id.text_view_qty_name);
            TextView tvInStockQuantity = view.findViewById(R.id.text_view_max_qty);

            tvProductName.setText(productName);
            // The stock count is passed as a string argument to the formatted string resource.
            String inStockQty = context.getResources().getString(R.string.cart_product_stock_quantity, String.valueOf(quantityInStock));
            tvInStockQuantity.setText(inStockQty);
            // quantity is a one-element array so the anonymous listeners below can change the
            // shared count, which a captured local int could not.
            tvProductQuantity.setText(String.valueOf(quantity[0]));

            // change the quantity when the button is pressed
            btnProductQuantityDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(LOG_TAG, "Decrease button was clicked.");
                    // The decrease button stops at 1, so the dialog never offers zero items.
                    if (quantity[0] > 1) {
                        --quantity[0];
                        tvProductQuantity.setText(String.valueOf(quantity[0]));
                    }
                }
            });
            btnProductQuantityIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(LOG_TAG, "Increase button was clicked.");
                    // The increase button is capped by stock. With 3 in stock, the count goes
                    // 1→2→3 and further presses change nothing.
                    if (quantity[0] < quantityInStock) {
                        ++quantity[0];
                        tvProductQuantity.setText(String.valueOf(quantity[0]));
                    }
                }
            });

            // set the positive button of the dialog
            builder.setPositiveButton(context.getResources().getString(R.string.cart_btn_done), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.i(LOG_TAG, "Done button was clicked.");
                    // Reads quantity[0] when Done is pressed, so the request uses the last value
                    // the stepper showed.
                    updateCartConfirmed(context, productId, quantity[0]);
                }
            });

            // set the negative (neutral) button of the dialog
            builder.setNeutralButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only logs; the dialog closes and nothing is sent.
                    Log.i(LOG_TAG, "Cancel button was clicked.");
                }
            });

            // display the dialog
            builder.show();
        }

        /**
         * Does nothing if no holder has been created yet. For a product with stock of zero or less
         * it shows a toast with the product name; otherwise it opens the dialog for the product at
         * the current adapter position.
         */
        private void onClickAddToCart() {
            Log.i(LOG_TAG, "Add to cart button was clicked " + getAdapterPosition());
            if (mContext == null) {
                return;
            }

            if (mProductQTY <= 0) {
                String msg = mContext.getResources().getString(R.string.msg_product_out_of_stock,
                        ProductListAdapter.this.mSourceData[this.getAdapterPosition()].getName());
                displayToastMsg(msg);
                return;
            }

            // let the user choose the quantity in a dialog.
            addToCartDialog(mContext,
                    ProductListAdapter.this.mSourceData[this.getAdapterPosition()].getName(),
                    ProductListAdapter.this.mSourceData[this.getAdapterPosition()].getId(),
                    ProductListAdapter.this.mSourceData[this.getAdapterPosition()].getQuantity()
            );
        }

        /**
         * Reads the adapter position again and passes it, with its product, to the external click
         * handler.
         */
        private void onClickEditProduct() {
            int adapterPosition = this.getAdapterPosition();
            mClickHandler.onClickItem(adapterPosition, ProductListAdapter.this.mSourceData[this.getAdapterPosition()]);
        }

        /**
         * Displays the {@link Product} price formatted to two decimals.
         *
         * @param price a double value representing the price to be displayed.
         */
        private void displayPrice(Double price) {
            // The default locale sets the decimal separator, so 12.5 becomes "12.50" or "12,50".
            String strPrice = String.format(Locale.getDefault(), "%.2f", price);
            mTvPrice.setText(mContext.getString(R.string.cart_item_price, strPrice));
        }

        /**
         * A null array entry returns early and leaves the row's views as they were.
         */
        public void bindProduct(int position) {
            Product product = mSourceData[position];

            if (product == null) {
                return;
            }

            // Any exception during binding is only logged. The row may then be partly filled, but
            // the list keeps running.
            try {

                // Stored for onClickAddToCart, which tests stock without reading the array again.
                mProductQTY = product.getQuantity();

                mTvName.setText(product.getName());

                displayPrice(product.getPrice());

                // The logo is the placeholder while loading and the fallback on error. Without an
                // image name, a recycled row's earlier load is cancelled and the logo is shown.
                if (product.getImageName() != null && !product.getImageName().isEmpty()) {

                    // Compose Product image URL
                    String imgUrl = "http://test.eshop.example/eshop/uploads/product_images/" + product.getImageName();

                    // Display the image
                    Picasso
                            .get()
                            .load(Uri.parse(imgUrl))
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                            .fit()
                            .centerInside()
                            .into(mIvThumbnail);
                } else {
                    Picasso.get().cancelRequest(mIvThumbnail);
                    mIvThumbnail.setImageResource(R.drawable.logo);
                }

                // The selection highlight applies only where the isLargeScreen resource is true;
                // elsewhere the selected state is never set here.
                if (mContext.getResources().getBoolean(R.bool.isLargeScreen)) {
                    // sSelectedRow is the static value written by highlightSelectedRow, so exactly
                    // the matching position is marked and every other bound row is cleared.
                    if (AllProductsFragment.sSelectedRow == position) {
                        mContainerView.setSelected(true);
                    } else {
                        mContainerView.setSelected(false);
                    }
                }

            } catch (Exception e) {
                Log.i(LOG_TAG, "bind(): Exception caught at position " + position + ". Exception = " + e);
            }
        }

        public MyViewHolder(View view) {
            super(view);

            // ButterKnife
            ButterKnife.bind(this, view);

            // Attach click listener to root layout view.
            view.setOnClickListener(this);
            // Must come after ButterKnife.bind, because mBtnAddToCart is null until then.
            mBtnAddToCart.setOnClickListener(this);
        }

        /**
         * Turns the cart-update result into a toast. Boolean false counts as success, a String is
         * a server message that is logged, and anything else, including Boolean true, gets the
         * unknown-error message.
         */
        public class TaskCompleteListener_ProductListAdapter_UpdateCart implements MyEshopApi.AsyncTaskCompleteListener<Object> {

            public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_ProductListAdapter_UpdateCart.class.getSimpleName();

            @Override
            public void onTaskComplete(Object result) {

                if (result instanceof Boolean && !((boolean) result)) {
                    // Server responded successfully.
                    displayToastMsg(ProductListAdapter.this.mContext.getString(R.string.msg_update_cart_success));
                } else if (result instanceof String) {
                    // Server responded with an error message
                    Log.w(LOG_TAG, "onTaskComplete(): Custom API Response Message => " + result);
                    displayToastMsg(ProductListAdapter.this.mContext.getString(R.string.cart_update_error_code_1));
                } else {
                    // Unknown response.
                    displayToastMsg(ProductListAdapter.this.mContext.getString(R.string.cart_update_error_code_2));
                }
            }
        }

        /**
         * Without a connection it shows a warning and sends nothing. Otherwise it starts an update
         * request with the saved username, the product id and the quantity, and the result later
         * reaches the listener created here.
         */
        private void updateCartConfirmed(Context context, int productId, int quantity) {

            // check the internet connectivity.
            if (!MyUtils.hasInternetConnection(context)) {
                MyUtils.messageShow(
                        context,
                        LOG_TAG,
                        context.getResources().getString(R.string.no_internet_connection_title),
                        context.getResources().getString(R.string.no_internet_connection_msg),
                        MyConstants.MSG_WARNING
                );
                return;
            }

            MyEshopApi myEshopApi = new MyEshopApi(new TaskCompleteListener_ProductListAdapter_UpdateCart());
            // The saved username is read from shared settings, with the default string when none
            // is stored.
            myEshopApi.start(
                    MyEshopApi.POST_UPDATE_CART,
                    String.valueOf(MyUtils.readSharedSetting(LOG_TAG, context, MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE)),
                    productId,
                    quantity
            );
        }


        @Override
        public void onClick(View view) {

            int adapterPosition = this.getAdapterPosition();

            // NO_POSITION means the holder has no current adapter position, so the click is
            // ignored rather than used as an array index.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // Only the button id goes to add-to-cart; a click from any other view, meaning the row
            // root, goes to edit.
            switch (view.getId()) {
                case R.id.rvi_btn_add_to_cart:
                    onClickAddToCart();
                    break;
                default:
                    onClickEditProduct();
            }
        }
    }

    public ProductListAdapter(ProductListAdapterOnClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    @Override
    @NonNull
    public ProductListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Get the context
        Context context = viewGroup.getContext();
        // Set the layout resource id
        int layoutIdForListItem = R.layout.list_item_product_list;
        // Inflate the root view
        LayoutInflater inflater = LayoutInflater.from(context);
        // False because RecyclerView attaches the row itself; the parent is still passed so layout
        // params are resolved.
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, viewGroup, shouldAttachToParentImmediately);

        // Overwritten with each new holder. Every holder method that uses mContext depends on at
        // least one holder having been created.
        mContext = viewGroup.getContext();
        return new ProductListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindProduct(position);
    }

    @Override
    public int getItemCount() {
        try {
            // The empty view is shown only while the error-message TextView is hidden, so the two
            // are not displayed together.
            if (mSourceData == null || mSourceData.length == 0) {
                // Make the empty view visible
                if (AllProductsFragment.sEmptyView != null && AllProductsFragment.sTvErrorMessage != null && AllProductsFragment.sTvErrorMessage.getVisibility() != View.VISIBLE) {
                    AllProductsFragment.sEmptyView.setVisibility(View.VISIBLE);
                }
                return 0;
            } else {

                Log.i(LOG_TAG, String.format("getItemCount(): There are %d items to display.", mSourceData.length));

                // Hide the Empty message view.
                if (AllProductsFragment.sEmptyView != null) {
                    // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                    AllProductsFragment.sEmptyView.setVisibility(View.INVISIBLE);
                }
                return mSourceData.length;
            }
        } catch (NullPointerException e) {
            // A null pointer during the check is logged and gives an empty list.
            Log.w(LOG_TAG, "getItemCount(): NullPointerException caught: " + e);
            return 0;
        }
    }

    public interface ProductListAdapterOnClickHandler {
        void onClickItem(int position, Product product);
    }

    /**
     * No bounds check: an index outside the array, or null data, throws.
     */
    public Product getProduct(int itemIndex) {
        return mSourceData[itemIndex];
    }

    /**
     * Clears the list. getItemCount then returns 0 and shows the empty view.
     */
    public void setData() {
        mSourceData = null;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given array itself, so later changes to it show up at the next bind.
     */
    public void setData(Product[] data) {
        mSourceData = data;
        notifyDataSetChanged();
    }

    public Product[] getData() {
        return mSourceData;
    }

    /**
     * Writes the static selection and then redraws all rows, so bindProduct recomputes each row's
     * selected state; only the new row ends up marked.
     */
    public void highlightSelectedRow(int position) {

        AllProductsFragment.sSelectedRow = position;

        notifyDataSetChanged();
    }
}
