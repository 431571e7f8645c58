package net.dalsatix.esigala1.eshop.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * Fragment used to show the details of a single clicked Product from the grid View.
 *
 */
public class DetailFragment extends Fragment {
    public static final String LOG_TAG = "DEBUGGING " + DetailFragment.class.getSimpleName();
    /**
     * Bundle key for the Product in the fragment arguments; it is read back in onCreate.
     */
    public static final String ARG_PARAM_PRODUCT = "param_product";

    @BindView(R.id.detail_iv_thumbnail) public ImageView mIvThumbnail;
    @BindView(R.id.detail_tv_value_name) public TextView mTvName;
    @BindView(R.id.detail_tv_value_description) public TextView mTvDescription;
    @BindView(R.id.detail_tv_value_price) public TextView mTvPrice;
    @BindView(R.id.detail_tv_value_quantity) public TextView mTvQty;
    @BindView(R.id.detail_tv_value_last_updated) public TextView mTvLastUpdated;

    public Product mProduct;
    public Toast mToast;

    /**
     * The system recreates fragments through this no-argument constructor, so data must go through
     * newInstance.
     */
    public DetailFragment() {
        // Required empty constructor
    }

    /**
     * Method used to display a Custom AlertDialog to the user in order to make sure the user wants to add
     * a product to the cart prior to calling the API call itself.
     *
     * @param context [Context] - the UI context needed for  the custom AlertDialog to be properly displayed.
     * @param title [String] - the title to display in the AlertDialog.
     * @param productId [int] - the productId to add to the cart.
     * @param maxQty [int] - the maximum value for the quantity the user should be able to add.
     */
    private void addToCartDialog(Context context, String title, int productId, int maxQty) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, a short error toast is shown and no dialog opens.
        if(inflater == null) {
            Toast.makeText(context, getResources().getString(R.string.msg_error_display_cart_dialog),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The parent is null because the AlertDialog attaches the view itself.
        View dialogLayout = inflater.inflate(R.layout.custom_dialog_add_to_cart, null);
        builder.setView(dialogLayout);

        // We initialize the quantity to one by default
        final int[] quantity = {MyConstants.INIT_CART_ITEM_QTY};

        TextView tvTitle = dialogLayout.findViewById(R.id.text_view_qty_name);
        TextView tvMaxQty = dialogLayout.findViewById(R.id.text_view_max_qty);
        final TextView tvQty = dialogLayout.findViewById(R.id.text_view_qty);
        Button btnMinus = dialogLayout.findViewById(R.id.button_qty_decrease);
        Button btnPlus = dialogLayout.findViewById(R.id.button_qty_increase);

        tvTitle.setText(title);
        tvMaxQty.setText(getResources().getString(R.string.cart_product_stock_quantity, String.valueOf(maxQty)));
        tvQty.setText(String.valueOf(quantity[0]));

        // Listener to handle quantity selection
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quantity is a one-element array because the anonymous listeners cannot assign a
                // captured local. The minus button stops at 1.
                if(quantity[0] > 1) {
                    quantity[0]--;
                    tvQty.setText(String.valueOf(quantity[0]));
                }
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button stops at maxQty. For example, with a stock of 3 the choices are
                // 1 to 3. Callers pass maxQty of at least 1.
                if(quantity[0] < maxQty) {
                    quantity[0]++;
                    tvQty.setText(String.valueOf(quantity[0]));
                }
            }
        });

        // The request is sent only on confirm, with the quantity shown at that moment. Cancel just
        // closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.cart_btn_done),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Configure the network call to api web Server
                updateCartConfirmed(context, productId, quantity[0]);
            }
        });

        builder.setNeutralButton(getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Simply, dismiss this Dialog - nothing else to do
            }
        });

        builder.show();
    }

    /**
     * Method that formats properly and displays the quantity of the current Product
     *
     * @param qty [int] - the value of the quantity (i.e. stock) this Product has.
     */
    private void displayQTY(int qty) {
        // Zero stock shows the out-of-stock text instead of "0". Any other value, including a
        // negative one, is shown as a number.
        if (qty == 0) {
            mTvQty.setText(getString(R.string.out_of_stock));
        } else {
            mTvQty.setText(String.valueOf(qty));
        }
    }

    private void displayToastMsg(String msg){
        if(mToast != null) {
            mToast.cancel();
        }
        // getContext() is null once the fragment is detached.
        mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Method that initializes this Fragment UI and fills it with the passed in Product data just retrieved.
     */
    private void initUI() {
        try {
            if (mProduct != null) {
                // The image is requested only for a non-empty name. Otherwise the ImageView keeps
                // its layout default.
                if (mProduct.getImageName() != null && !mProduct.getImageName().isEmpty()) {
                    // Build the appropriate URL string value
                    String baseUrl = "http://test.shop.example/eshop/uploads/product_images/";

                    // The image name is appended to the base path as it is, without encoding.
                    String imageUrl = baseUrl + mProduct.getImageName();

                    // Build Uri from string URL
                    Uri builtUri = Uri.parse(imageUrl);

                    // Use the Picasso Library to download the image and display it on the size ImageView of the
                    // detail fragment UI
                    Picasso.get()
                            .load(builtUri)
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo)
                            .fit()
                            .centerInside()
                            .into(mIvThumbnail);
                }

                mTvName.setText(mProduct.getName());

                mTvPrice.setText(getString(R.string.price_with_currency, mProduct.getPrice()));

                mTvDescription.setText(mProduct.getDescription());

                // The date text is formatted by MyUtils, which also receives LOG_TAG.
                mTvLastUpdated.setText(MyUtils.displayDateLocale(LOG_TAG, mProduct.getDateUpdated()));

                displayQTY(mProduct.getQuantity());
            }
        } catch(Exception e) {
        }
    }

    /**
     * Factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param product [Product] - the Product whose details are displayed.
     * @return A new instance of fragment DetailFragment.
     */
    public static DetailFragment newInstance(Product product) {
        // The product goes into the arguments rather than a constructor, so it is restored when
        // the system recreates the fragment.
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Method that checks the internet connection after a user has confirmed adding a product to the cart
     * and then sends the update cart request to the server.
     *
     * @param context [Context] - the UI context needed for the AlertDialog to be properly displayed.
     * @param productId [int] - the productId that the user has confirmed to add to cart.
     * @param qty [int] - the quantity that the user has confirmed to add to cart.
     */
    private void updateCartConfirmed(Context context, int productId, int qty) {
        /* Check internet connection */
        if(!MyUtils.hasInternetConnection(context)) {
            MyUtils.messageShow(context, LOG_TAG, getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // Configure the network call to API server and fetch the logged username
        MyEshopApi myEshopApi = new MyEshopApi(new TaskCompleteListener_DetailFragment_UpdateCart());
        // The stored username is turned into text. When nothing is stored, the given default is
        // sent.
        String userName = String.valueOf(MyUtils.readSharedSetting(LOG_TAG, context,
                MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE));
        // Arguments are passed in the order: username, product id, quantity.
        myEshopApi.start(MyEshopApi.POST_UPDATE_CART, userName, productId, qty);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProduct stays null. The view is then left empty and the add-to-cart
        // button does nothing.
        if (getArguments() != null) {
            // Retrieve passed Product data
            mProduct = getArguments().getParcelable(ARG_PARAM_PRODUCT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate this fragment's layout
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, rootView);

        if(mProduct == null) {
            return rootView;
        }

        // Setup UI
        initUI();

        return rootView;
    }

    @OnClick(R.id.detail_fab_add_to_cart)
    public void onClickAddToCart() {
        if(mProduct != null) {
            // The dialog opens only for a positive stock. Otherwise a toast names the product, and
            // no dialog or request follows.
            if(mProduct.getQuantity() > 0) {
                addToCartDialog(getContext(), mProduct.getName(), mProduct.getId(), mProduct.getQuantity());
            } else {
                displayToastMsg(getString(R.string.msg_product_out_of_stock, mProduct.getName()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Listener that uses the Observer design pattern to be notified as soon as our Api Task is complete:
     * Success or Failure.
     *
     */
    public class TaskCompleteListener_DetailFragment_UpdateCart implements MyEshopApi.AsyncTaskCompleteListener<Object> {
        public final String LOG_TAG = "DEBUGGING "
                + TaskCompleteListener_DetailFragment_UpdateCart.class.getSimpleName();

        @Override
        public void onTaskComplete(Object result) {
            int resIdMsg;
            // A Boolean picks a message from its value, using code 3 when no product is held. A
            // String maps to code 1. Anything else, including null, maps to code 2.
            if (result instanceof Boolean) {
                Boolean response = (Boolean) result;

                if(!response){
                    resIdMsg = (mProduct != null)
                            ? R.string.msg_update_cart_success
                            : R.string.cart_update_error_code_3;
                } else {
                    // Else we received an unknown message => display unknown or general error
                    resIdMsg = R.string.cart_update_error_code_2;
                }
            } else if (result instanceof String) {
                // We received a String message from the server:
                // Could be an error of any of the error constants
                resIdMsg = R.string.cart_update_error_code_1;
            } else {
                resIdMsg = R.string.cart_update_error_code_2;
            }
            // getString and the toast need the fragment's context. If the user has left the screen
            // before the reply, the fragment is detached and nothing is shown.
            if (!isAdded()) {
                return;
            }
            displayToastMsg(getString(resIdMsg));
        }
    }

}
