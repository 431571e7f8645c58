package net.dalsatix.esigala1.eshop.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.strings.StringHelper;

import java.util.Arrays;
import java.util.Locale;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.adapters.CartItemListAdapter;
import net.dalsatix.esigala1.eshop.model.CartItem;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * Shows the signed-in user's cart as loaded from the server. From here the user can change an
 * item's quantity, remove an item or empty the whole cart. Tapping a row reaches onClickItem
 * through the adapter's click-handler interface.
 */
public class CartActivity extends AppCompatActivity
        implements CartItemListAdapter.CartItemListAdapterOnClickHandler {

    //===== FIELDS =====

    public final String LOG_TAG = "DEBUGGING " + CartActivity.class.getSimpleName();

    /**
     * These fields stay public because CartActivity_ViewBinding assigns them directly. They are
     * null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rv_cart_list) public RecyclerView mRecyclerView;
    @BindView(R.id.pb_cart) public ProgressBar mProgressBar;
    @BindView(R.id.cart_text_view_total_cost) public TextView mTvTotalCost;
    @BindView(R.id.cart_wrapper_bottom_buttons) public View mWrapperBottomButtons;

    // ----- Cart Configurations -----
    private static final int TOTAL_STOCK_QTY_LIMIT_PER_USER = 15;

    // ----- For Bundles -----
    public static final String STATE_ALL_CART_ITEMS = "state_cart_all_items";
    /**
     * onSaveInstanceState writes these keys and onCreate reads them, so the names must stay in
     * step in both places.
     */
    public static final String STATE_TOTAL_COST = "state_cart_total_cost";
    public static final String STATE_LAYOUT_MANAGER = "state_cart_layout_manager";

    // ----- Main -----
    public CartItemListAdapter sRVAdapter;
    /**
     * The last toast is kept so that the next one can cancel it rather than queue behind it.
     */
    public Toast mToast;

    // ----- Other Statics -----
    public static TextView sTvErrorMessage;
    /**
     * These are assigned in initUI every time the activity is created, so they point at the newest
     * activity's views.
     */
    public static View sEmptyView;

    // ----- Cart Functions -----
    public double mTotalCost = 0;
    /**
     * Set by onClickItem and by the dialog's Done button. The update listener reads them when the
     * response arrives, so they always describe the most recent tap and choice.
     */
    public int mClickedItemPosition = 0;
    public int mSelectedQuantity = 0;


    //===== METHODS =====

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // Binding must happen before initUI(), because initUI() uses mRecyclerView.
        ButterKnife.bind(this);

        initUI();

        // If there's data retained in Saved Instance State,
        if (savedInstanceState != null) {
            // Restore the cost, and show it again: initUI() displayed it before it was restored.
            mTotalCost = savedInstanceState.getDouble(STATE_TOTAL_COST, 0.0);
            displayTotalCost();

            // and if the saved array is not null or empty,
            if (savedInstanceState.containsKey(STATE_ALL_CART_ITEMS) &&
                    savedInstanceState.containsKey(STATE_LAYOUT_MANAGER)) {
                //show the saved data,
                showDataView();
                // show the progress bar,
                displayProgressBar(true);

                // retrieve the saved product list. Once the bundle has been parcelled (after the
                // process was killed) it comes back as a Parcelable[], so it is copied into a
                // CartItem[].
                Parcelable[] savedParcelables = savedInstanceState.getParcelableArray(STATE_ALL_CART_ITEMS);
                CartItem[] savedProductList =
                        Arrays.copyOf(savedParcelables, savedParcelables.length, CartItem[].class);
                // and then apply the list to the adapter,
                sRVAdapter.setData(savedProductList);

                // lastly restore the state of the layout manager,
                Parcelable savedLayoutManagerState =
                        savedInstanceState.getParcelable(STATE_LAYOUT_MANAGER);
                // The layout manager comes from initUI(). It is restored after the adapter has its
                // items, so the list and the saved position are both in place.
                mRecyclerView.getLayoutManager()
                        .onRestoreInstanceState(savedLayoutManagerState);
                // Passing false also makes the list, the total and the bottom buttons visible
                // again.
                displayProgressBar(false);
            // otherwise, there is no data to display, so display empty view.
            } else {
                // onSaveInstanceState stores items only for a non-empty cart, and the layout state
                // only if saving it didn't throw. A restore without both keys lands here.
                sEmptyView.setVisibility(View.VISIBLE);
            }
        // Else if no Saved Instance State exists (if the app is just launched),
        } else {
            // Load data accordingly.
            loadData();
        }
    }

    /**
     * Asks before emptying the cart. The orientation stays locked while the dialog is open, and
     * both buttons, back and a tap outside put back the orientation that was requested before.
     */
    public void askToEmptyCart() {
        // Prevents screen rotation when showing the I/O dialog,
        int orientation = this.getRequestedOrientation();
        // The current orientation is read before locking, so the buttons can restore that earlier
        // value.
        MyUtils.lockOrientation(this, LOG_TAG);

        // builds an alert dialog with my custom style theme,
        android.app.AlertDialog.Builder dialogBuilder =
                new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        // and prepares the dialog attributes.
        dialogBuilder.setIcon(R.drawable.icon_question_50x50);
        // The leading space and the surrounding newlines are padding in the displayed title and
        // message text.
        String title = " " + getString(R.string.cart_clear_title);
        dialogBuilder.setTitle(title);
        String message = "\n" +
                getString(R.string.cart_clear_msg) + "\n";
        dialogBuilder.setMessage(message);

        // If the user pressed the positive button,
        dialogBuilder.setPositiveButton(getString(R.string.btn_yes), (dialogInterface, i) -> {
            // empty the cart,
            emptyCartConfirmed();
            // and recover the screen state from rotation restriction.
            this.setRequestedOrientation(orientation);
        });
        // Else if the user pressed the negative button,
        dialogBuilder.setNeutralButton(getString(R.string.btn_no), (dialogInterface, i) -> {
            // ignore and escape.
            this.setRequestedOrientation(orientation);
        });
        // Back or a tap outside cancels the dialog without a button.
        dialogBuilder.setOnCancelListener(dialogInterface -> this.setRequestedOrientation(orientation));

        // Then show the customized dialog.
        android.app.AlertDialog dialog = dialogBuilder.show();

        // After the dialog is created, center align the alert alert dialog message.
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        } catch (NullPointerException npe) {
            // If the message view isn't found, setGravity throws on null. The centering is only
            // cosmetic, so the exception is swallowed and the dialog stays shown.
        }
    }

    /**
     * Resets the total, then sums price × quantity over all items. Example: 2.50 × 2 + 10.00 × 1 =
     * 15.00. A null or empty array displays 0.
     */
    private void calculateTotalCost(CartItem[] cartItemArray) {
        mTotalCost = 0;
        // If the passed cart item array is null or empty,
        if (cartItemArray == null || cartItemArray.length == 0) {
            // just display zero and escape this method.
            displayTotalCost();
            return;
        }

        // Else, calculate the cost for each item and display its total.
        for (CartItem item : cartItemArray) {
            mTotalCost = mTotalCost + (item.getPrice() * Double.valueOf(item.getQuantity()));
        }
        displayTotalCost();
    }

    /**
     * The progress bar and the content views (list, total, buttons) are mutually exclusive. GONE
     * removes them from the layout.
     */
    private void displayProgressBar(Boolean showProgressBar) {
        mProgressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(showProgressBar ? View.GONE : View.VISIBLE);
        mTvTotalCost.setVisibility(showProgressBar ? View.GONE : View.VISIBLE);
        mWrapperBottomButtons.setVisibility(showProgressBar ? View.GONE : View.VISIBLE);
    }

    private void displayToastMsg(String msg) {
        if (mToast != null) {
            mToast.cancel(); // cancel current toast
        }
        mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);  // create new instance
        mToast.show();
    }

    private void displayTotalCost() {
        // Two decimals in the device locale. For example, 15.0 becomes "15.00", or "15,00" where
        // the locale uses a decimal comma.
        String formattedTotalCost = String.format(Locale.getDefault(),"%.2f", mTotalCost);
        mTvTotalCost.setText(
                getResources().getString(R.string.cart_total_cost, formattedTotalCost)
        );
    }

    /**
     * Any exception skips the steps after it and is only handed to StringHelper. sRVAdapter can
     * then stay null, which is why the click handlers and onSaveInstanceState check it.
     */
    private void initUI() {
        try {
            // Links the UI to the references.
            sTvErrorMessage = findViewById(R.id.cart_tv_error_message);
            sEmptyView = findViewById(R.id.cart_empty_view);

            // Set UI stuff,
            displayTotalCost();

            // Apply a layout manager,
            mRecyclerView.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // Add lines between items,
            mRecyclerView.addItemDecoration(
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Tell Android to expect the Recycler View's size present with that of each other's.
            mRecyclerView.setHasFixedSize(true);

            // Prepare the Recycler View with the adapter, and then connect them.
            sRVAdapter = new CartItemListAdapter(this);
            // The adapter gets this activity as its click handler, so row taps call onClickItem.
            mRecyclerView.setAdapter(sRVAdapter);
        } catch (Exception e) {
            StringHelper.logException("initUI(): Exception caught: ", e);
        }
    }

    /**
     * Without a connection, this shows a warning and leaves the views untouched. Otherwise it
     * requests get_cart.php with the stored username, or "" when none is stored. The GetCart
     * listener hides the progress bar again. The refresh menu item calls this too.
     */
    private void loadData() {
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this, LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // shows a progress bar to indicate that there is an ongoing background work,
        displayProgressBar(true);

        // and start the request.
        new MyEshopApi(new TaskCompleteListener_CartActivity_GetCart())
                .start(MyEshopApi.GET_CART,
                        String.valueOf(
                                MyUtils.readSharedSetting(LOG_TAG, this,
                                        MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE))
                );
    }

    /**
     * Quantity 0 path. The UpdateCart listener decides between removing and updating from
     * mSelectedQuantity, not from which endpoint was called.
     */
    private void removeFromCartConfirmed(int productId) {
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this, LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // Shows a progress bar to indicate that there is an ongoing background work,
        displayProgressBar(true);

        // starts the request, and after that the progress bar is shut off in the listener.
        new MyEshopApi(new TaskCompleteListener_CartActivity_UpdateCart())
                .start(MyEshopApi.POST_REMOVE_FROM_CART,
                        String.valueOf(
                                MyUtils.readSharedSetting(LOG_TAG, this,
                                        MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE)),
                        productId
                );
    }

    /**
     * Uses INVISIBLE, so the error text keeps its layout space. Neither the progress bar nor
     * sEmptyView is touched here.
     */
    private void showDataView() {
        // First, hide the error message.
        sTvErrorMessage.setVisibility(View.INVISIBLE);

        // Then, show the data.
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvTotalCost.setVisibility(View.VISIBLE);
        mWrapperBottomButtons.setVisibility(View.VISIBLE);
    }

    /**
     * isInternet selects the no-connection text; otherwise the general error text is shown. The
     * data views go INVISIBLE, not GONE.
     */
    private void showErrorMessage(Boolean isInternet) {
        // Set the text to show depending on the error.
        sTvErrorMessage.setText(isInternet ?
                getResources().getString(R.string.error_msg_no_internet_connection) :
                getResources().getString(R.string.error_msg_general));

        // Then, hide the data.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mTvTotalCost.setVisibility(View.INVISIBLE);
        mWrapperBottomButtons.setVisibility(View.INVISIBLE);
        sEmptyView.setVisibility(View.INVISIBLE);

        // Finally, show the error message.
        sTvErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the new quantity, which is 1..15 from the dialog, for one product. It shares the
     * UpdateCart listener with removal.
     */
    private void updateCartConfirmed(int productId, int newQuantity) {
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this, LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // shows a progress bar to indicate that there is an ongoing background work,
        displayProgressBar(true);

        // and starts the request, and after that the progress bar is shut off in the listener.
        new MyEshopApi(new TaskCompleteListener_CartActivity_UpdateCart())
                .start(MyEshopApi.POST_UPDATE_CART,
                        String.valueOf(
                                MyUtils.readSharedSetting(LOG_TAG, this,
                                        MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE)),
                        productId,
                        newQuantity
                );
    }


    // =================================================================================
    // ===== INTERFACES ================================================================
    // =================================================================================

    public class TaskCompleteListener_CartActivity_DeleteCart
            implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        public final String LOG_TAG =
                "DEBUGGING " + TaskCompleteListener_CartActivity_DeleteCart.class.getSimpleName();

        /**
         * The progress bar is hidden first in every case. A Boolean false means success here: the
         * activity shows a toast and then finishes. A String is an API message, and anything else
         * is a general failure.
         */
        @Override
        public void onTaskComplete(Object result) {
            // Shut off the ongoing progress bar indicating the end of the background work,
            displayProgressBar(false);

            // and based on the given result,
            if (result instanceof Boolean && !((Boolean) result)) {
                // apply the action accordingly.
                displayToastMsg(getString(R.string.cart_delete_success));
                // and end this activity.
                finish();
            } else {
                // The user sees the generic error_code_1 text, not the API's own message.
                if (result instanceof String) {
                    displayToastMsg(getString(R.string.cart_delete_error_code_1));
                    return;
                }
                // show the error that something wrong has happened.
                displayToastMsg(getString(R.string.cart_delete_error_code_2));
            }
        }
    }
    public class TaskCompleteListener_CartActivity_UpdateCart
            implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        public final String LOG_TAG =
                "DEBUGGING " + TaskCompleteListener_CartActivity_UpdateCart.class.getSimpleName();

        /**
         * A Boolean false means the server accepted the change. Only then is the local row removed
         * or updated, at the position that was stored when the row was tapped, and the total
         * recalculated.
         */
        @Override
        public void onTaskComplete(Object result) {
            // Shut off the ongoing progress bar indicating the end of the background work,
            displayProgressBar(false);

            // and based on the given result,
            if (result instanceof Boolean && !((Boolean) result)) {
                // If the adapter is missing or nothing is at the stored position, error_code_3 is
                // shown even though the server reported success.
                if (sRVAdapter != null &&
                        sRVAdapter.getProduct(mClickedItemPosition) != null) {

                    // show a message that the cart was updated,
                    displayToastMsg(getString(R.string.msg_update_cart_success));

                    // and remove the item or update the item quantity from the data,
                    // depending on the user's input quantity.
                    if (mSelectedQuantity == MyConstants.MIN_CART_ITEM_UPDATE_REMOVE_QTY) {
                        // A quantity of 0 matches the remove_from_cart.php request made from the
                        // dialog.
                        sRVAdapter.removeItemFromData(mClickedItemPosition);
                    } else {
                        sRVAdapter.updateItemQuantityInData(mClickedItemPosition,
                                mSelectedQuantity);
                    }
                    // and recalculate the total from the changed data.
                    calculateTotalCost(sRVAdapter.getData());
                    return;
                }
                // Else, display an error message.
                displayToastMsg(getString(R.string.cart_update_error_code_3));
            } else {
                if (result instanceof String) {
                    displayToastMsg(getString(R.string.cart_update_error_code_1));
                    return;
                }
                // show the error that something wrong has happened.
                displayToastMsg(getString(R.string.cart_update_error_code_2));
            }
        }
    }
    public class TaskCompleteListener_CartActivity_GetCart
            implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        public final String LOG_TAG =
                "DEBUGGING " + TaskCompleteListener_CartActivity_GetCart.class.getSimpleName();

        /**
         * CartItem[] fills the list and the total. A String clears the list and the total. Any other
         * result only shows a toast.
         */
        @Override
        public void onTaskComplete(Object result) {
            // Shut off the ongoing progress bar indicating the end of the background work,
            displayProgressBar(false);

            // and based on the given result,
            if (result instanceof CartItem[]) {
                // show the retrieved items in a list,
                showDataView();
                // The list is set before the total, and both use the same array.
                sRVAdapter.setData((CartItem[]) result);
                // calculate the total cost of the items,
                calculateTotalCost((CartItem[]) result);

            } else {
                if (result instanceof String) {
                    // .. but still remove the error message and reset the RecyclerView,
                    showDataView();
                    // The no-argument call resets the adapter's data, and the total goes back to 0.
                    sRVAdapter.setData();
                    calculateTotalCost(null);
                } else {
                    // show that the retrieval failed.
                    displayToastMsg(getString(R.string.cart_msg_retrieve_failed));
                }
            }
        }
    }


    // =================================================================================
    // ===== PROCEDURES ================================================================
    // =================================================================================

    private void emptyCartConfirmed() {
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this, LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }

        // Shows a progress bar to indicate that there is an ongoing background work,
        displayProgressBar(true);

        // starts the request, and after that the progress bar is shut off in the listener.
        new MyEshopApi(new TaskCompleteListener_CartActivity_DeleteCart())
                .start(MyEshopApi.POST_DELETE_CART,
                        String.valueOf(
                                MyUtils.readSharedSetting(LOG_TAG, this,
                                        MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE))
                );
    }


    // =================================================================================
    // ===== CALLBACKS =================================================================
    // =================================================================================

    @OnClick(R.id.cart_btn_checkout)
    public void onClickCheckout(View view) {
        // Only a null data array counts as an empty cart here. A zero-length array still gets the
        // under-construction message.
        displayToastMsg(getString((sRVAdapter != null && sRVAdapter.getData() != null) ?
                R.string.msg_under_construction : R.string.cart_msg_empty));
    }

    @OnClick(R.id.cart_btn_empty)
    public void onClickEmptyCart(View view) {
        // The same null-only emptiness test decides whether the confirmation dialog appears.
        if (sRVAdapter != null && sRVAdapter.getData() != null) {
            askToEmptyCart();
        } else {
            displayToastMsg(getString(R.string.cart_msg_empty));
        }
    }

    /**
     * The index is stored first, because the dialog result and the update listener both read
     * mClickedItemPosition. The dialog starts from the item's current quantity and caps it at 15.
     */
    @Override // (RecyclerView Callback)
    public void onClickItem(int itemIndex, CartItem navClickedItem) {
        // Catch the clicked item index,
        mClickedItemPosition = itemIndex;

        // and displays a dialog with the product details
        // along with a feature to update the cart.
        addToCartDialog(sRVAdapter.getProduct(mClickedItemPosition).getProductName(),
                sRVAdapter.getProduct(mClickedItemPosition).getId(),
                sRVAdapter.getProduct(mClickedItemPosition).getQuantity(),
                TOTAL_STOCK_QTY_LIMIT_PER_USER);

    }


    @Override //Activity (Refresh Menu)
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return true;
    }

    @Override //Activity (Refresh Menu)
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemSelected = item.getItemId();
        switch (itemSelected) {
            case R.id.action_refresh: {
                // Refresh always reloads from the server; saved state is ignored.
                loadData();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The total is always saved. The items and layout state are saved only when the adapter
     * exists, and the items only when they are non-empty. onCreate needs both the items and the
     * layout key to rebuild the list.
     */
    @Override //Activity
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the cost for later,
        outState.putDouble(STATE_TOTAL_COST, mTotalCost);

        // and if the adapter is not null,
        if (sRVAdapter == null) return;

        // retrieve the current data displayed in the adapter,
        CartItem[] productsData = sRVAdapter.getData();

        // and if the retrieved array is not null or empty,
        if (productsData != null && productsData.length > 0) {
            // save the array,
            outState.putParcelableArray(STATE_ALL_CART_ITEMS, productsData);
        }

        // If getting the layout state throws, the key is left out, and onCreate then shows the
        // empty view.
        try {
            // and lastly, save the current state of the layout manager.
            Parcelable layoutManagerState =
                    mRecyclerView.getLayoutManager()
                            .onSaveInstanceState();
            outState.putParcelable(STATE_LAYOUT_MANAGER, layoutManagerState);
        } catch (Exception e) {
            StringHelper.logException("onSaveInstanceState(): Exception caught: ", e);
        }
    }

    /**
     * A quantity stepper bounded to 0..limit. Done with 0 removes the item, and any other value
     * updates it. Cancel sends nothing. If the start value is above the limit, + does nothing and
     * - lowers it one step at a time.
     */
    private void addToCartDialog(String productName, int productId,
                                        int stockQuantity, int totalStockQuantityLimitPerUser) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, a short toast is shown and no dialog appears.
        if (inflater == null) {
            Toast.makeText(this,
                    getResources().getString(R.string.msg_error_display_cart_dialog),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A null root is passed because the dialog supplies the parent through setView.
        View dialogView = inflater.inflate(R.layout.custom_dialog_add_to_cart, null);
        dialogBuilder.setView(dialogView);

        // Workaround for a final object.
        int[]userQuantity = new int[]{stockQuantity};

        TextView tvQtyName = dialogView.findViewById(R.id.text_view_qty_name);
        TextView tvStockQty = dialogView.findViewById(R.id.text_view_max_qty);
        final TextView tvQty = dialogView.findViewById(R.id.text_view_qty);
        Button btnQtyDecrease = dialogView.findViewById(R.id.button_qty_decrease);
        Button btnQtyIncrease = dialogView.findViewById(R.id.button_qty_increase);

        tvQtyName.setText(productName);
        // This label is filled with the per-user limit value.
        tvStockQty.setText(getResources().getString(R.string.cart_product_stock_quantity,
                String.valueOf(totalStockQuantityLimitPerUser)));
        tvQty.setText(String.valueOf(userQuantity[0]));

        btnQtyDecrease.setOnClickListener(v -> {
            // The lower bound is 0, the value that triggers removal.
            if (userQuantity[0] > MyConstants.MIN_CART_ITEM_UPDATE_REMOVE_QTY) {
                --userQuantity[0];
                tvQty.setText(String.valueOf(userQuantity[0]));
            }
        });

        btnQtyIncrease.setOnClickListener(v -> {
            // The upper bound is inclusive, so the value can reach exactly the limit, e.g. 15.
            if (userQuantity[0] < totalStockQuantityLimitPerUser) {
                ++userQuantity[0];
                tvQty.setText(String.valueOf(userQuantity[0]));
            }
        });

        dialogBuilder.setPositiveButton(
                getResources().getString(R.string.cart_btn_done),
                (dialogInterface, i) -> {
                    // Stored in a field so the UpdateCart listener can read it once the response
                    // arrives.
                    mSelectedQuantity = userQuantity[0];

                    // and if the selected user quantity is zero,
                    if (mSelectedQuantity == MyConstants.MIN_CART_ITEM_UPDATE_REMOVE_QTY) {
                        // remove the item from the cart.
                        removeFromCartConfirmed(productId);
                    } else {
                        // and then update the remote database,
                        // depending on the user's input quantity.
                        updateCartConfirmed(productId, mSelectedQuantity);
                    }
                });

        // The neutral button only closes the dialog.
        dialogBuilder.setNeutralButton(
                getResources().getString(R.string.btn_cancel),
                (dialogInterface, i) -> { });

        dialogBuilder.show();
    }
}
