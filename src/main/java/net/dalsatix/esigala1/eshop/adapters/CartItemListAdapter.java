/*
 * Feeds an array of cart items to a RecyclerView, one row per item showing image, name, id, price
 * and quantity, and hands row clicks to a handler given at construction. setData and
 * removeItemFromData replace the array, held by reference, and updateItemQuantityInData changes it
 * in place. Each change calls notifyDataSetChanged, so every visible row rebinds. MyViewHolder is
 * an inner class that reads the adapter's array, context, toast and handler directly. An empty
 * array also makes the count query reveal the cart screen's shared empty view.
 */
package net.dalsatix.esigala1.eshop.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.CartItem;
import net.dalsatix.esigala1.eshop.ui.CartActivity;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

public class CartItemListAdapter extends RecyclerView.Adapter<CartItemListAdapter.MyViewHolder> {

    public final String LOG_TAG = "DEBUGGING " + CartItemListAdapter.class.getSimpleName();
    public final CartItemListAdapter.CartItemListAdapterOnClickHandler mClickHandler;
    public CartItem[] mSourceData;
    public Toast mToast;
    public Context mContext;

    public CartItemListAdapter(CartItemListAdapter.CartItemListAdapterOnClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    public CartItem[] getData() {
        return mSourceData;
    }

    @Override
    public int getItemCount() {

        try {
            // Null and zero-length arrays both count as empty. The empty view is shown only when
            // CartActivity's error message view exists and is not visible, and nothing here hides
            // it again once items arrive.
            if (mSourceData == null || mSourceData.length == 0) {


                  if (CartActivity.sEmptyView !=null){
                      if (CartActivity.sTvErrorMessage !=null && CartActivity.sTvErrorMessage.getVisibility() != View.VISIBLE) {
                          CartActivity.sEmptyView.setVisibility(View.VISIBLE);
                      }
                  }

                return 0;
            }

            return mSourceData.length;

        } catch (NullPointerException e) {
        }

        return 0;
    }

    public CartItem getProduct(int position) {
        // position must lie in 0..length-1 of the current array. Otherwise this throws
        // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
        return mSourceData[position];
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.bind(position);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        Context context = viewGroup.getContext();
        int layoutID = R.layout.list_item_cart_list;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(layoutID, viewGroup, false);
        // Stored for the holders, which format strings and show toasts with it. A holder is bound
        // only after it has been created, so the context is set by then.
        mContext = viewGroup.getContext();

        return new MyViewHolder(view);
    }

    public void removeItemFromData(int pos) {
        // The array returned for pos replaces the held one, and the whole list refreshes.
        final CartItem[] updatedProducts = MyUtils.deleteFromArray(LOG_TAG,mSourceData, pos);
        setData(updatedProducts);
    }


    public void setData(CartItem[] bulk) {

        // A null array is accepted and leaves getItemCount at 0. Both paths store the argument by
        // reference.
        if (bulk == null) {

            mSourceData = bulk;

            notifyDataSetChanged();

            return;
        }
        mSourceData = bulk;

        notifyDataSetChanged();
    }

    public void setData() {
        mSourceData = null;
        notifyDataSetChanged();
    }

    /**
     * Updates the quantity of an existing element of the local array mSourceData
     * at the position passed as argument.
     *
     * @param elementPosition represents the position held by the element prior to updating.
     * @param updatedValue represents the updated quantity value it should be replaced with.
     * */
    public void updateItemQuantityInData(int elementPosition, int updatedValue) {
        // The item is changed in place, so callers holding the array from getData see the new
        // quantity too. An index outside the array throws rather than being skipped.
        if (mSourceData != null && null != mSourceData[elementPosition]) {
            mSourceData[elementPosition].setQuantity(updatedValue);
            notifyDataSetChanged();
        }
    }


    public interface CartItemListAdapterOnClickHandler {
        void onClickItem(int pos, CartItem values);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rvi_iv_image)
        public ImageView mIvImage;
        @BindView(R.id.rvi_tv_name)
        public TextView mTvName;
        @BindView(R.id.rvi_tv_id)
        public TextView mTvID;
        @BindView(R.id.rvi_tv_price)
        public TextView mTvPrice;
        @BindView(R.id.rvi_tv_quantity_value)
        public TextView mTvQty;

        public int mProductQTY = 0;
        public final String LOG_TAG = "DEBUGGING " + MyViewHolder.class.getSimpleName();

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        private void displayPrice(Double price) {
            String strValue;
            // Two decimals in the device locale: 12.5 becomes "12.50", or "12,50" where a comma is
            // the decimal mark.
            strValue = String.format(Locale.getDefault(), "%.2f", price);
            mTvPrice.setText(mContext.getString(R.string.cart_item_price, strValue));
        }


        @Override
        public void onClick(View v) {

            // NO_POSITION means the row has no adapter position yet, for example while a data
            // change waits for the next layout, so the click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            onClickChangeQuantity();

        }

        private void displayToastMsg(String description) {

            // Any toast still showing from this adapter is cancelled first, so only the latest
            // message is visible.
            if (mToast != null) {
                mToast.cancel();
            }
            CharSequence text = description;
            int duration = Toast.LENGTH_SHORT;

            mToast = Toast.makeText(mContext, text, duration);
            mToast.show();
        }

        private void onClickChangeQuantity() {
            // The handler gets the current adapter position and the item at it, not the position
            // that was bound.
            mClickHandler.onClickItem(getAdapterPosition(), mSourceData[getAdapterPosition()]);
        }

        public void bind(int pos) {
            final CartItem bindedProduct = mSourceData[pos];
            // A null entry returns before any view is touched.
            if (bindedProduct == null) {
                return;
            }

            try {

                mProductQTY = bindedProduct.getQuantity();

                mTvName.setText(bindedProduct.getProductName());
                mTvID.setText(mContext.getString(R.string.cart_item_id, String.valueOf(bindedProduct.getId())));

                displayPrice(bindedProduct.getPrice());
                mTvQty.setText(String.valueOf(mProductQTY));


                // Picasso shows the logo while loading and when the load fails. fit() waits for
                // the view to be measured before loading. Without an image name, a recycled row's
                // earlier load is cancelled and the logo is shown.
                if (bindedProduct.getImageName() != null && !bindedProduct.getImageName().isEmpty()) {
                    String productImagesAbsoluteURLPrefix = "http://test.shop-vendor.example/eshop/uploads/product_images/";
                    String productImageAbsoluteURL = productImagesAbsoluteURLPrefix + bindedProduct.getImageName();
                    Picasso.get()
                            .load(Uri.parse(productImageAbsoluteURL))
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                            .fit()
                            .centerInside()
                            .into(mIvImage);
                } else {
                    Picasso.get().cancelRequest(mIvImage);
                    mIvImage.setImageResource(R.drawable.logo);
                }

            } catch (Exception e) {
            }
        }

    }

}
