package net.dalsatix.esigala1.eshop.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.adapters.ProductListAdapter;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.ui.AllProductsActivity;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * Fragment used for showing all available products and allowing to click on a product to view the details
 * of such product.
 *
 */
public class AllProductsFragment extends Fragment
        implements ProductListAdapter.ProductListAdapterOnClickHandler {
    /**
     * Tag prefixed with "DEBUGGING " plus the simple class name.
     */
    public static final String LOG_TAG = "DEBUGGING " + AllProductsFragment.class.getSimpleName();
    // Index of the last clicked product row
    public static int sSelectedRow = RecyclerView.NO_POSITION;

    @BindView(R.id.rv_product_list) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These three are static and are reassigned on every onCreateView, so they always refer to the
     * most recently created view. The completion listener and the helper methods reach the views
     * only through them.
     */
    public static View sEmptyView;
    public static TextView sTvErrorMessage;
    public static ProductListAdapter sRVAdapter;
    public static final String STATE_ALL_PRODUCTS = "state_all_products";
    public static final String STATE_LAYOUT_MANAGER = "state_layout_manager";
    public static final String STATE_SELECTED_ROW = "state_selected_row";

    public Context mContext;
    public OnFragmentInteractionListener mListener;
    public Toast mToast;

    public AllProductsFragment() {
        // Required empty constructor
    }

    /**
     * Cancelling the previous toast makes a new message replace the old one instead of queueing
     * behind it. mContext must already be set by onAttach.
     */
    private void displayToastMsg(String msg){
        if(mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Method that configures the pull down to refresh SwipeRefreshLayout screen.
     */
    private void initSwipeRefresh() {
        // Returns quietly if the swipe layout is not bound, so neither colours nor a listener are
        // set.
        if(mSwipeRefreshLayout == null) {
            return;
        }

        // Set a custom colour scheme to the SwipeRefresh circular progress dialog
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_purple,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        // set listener for user action
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same path as the first load, including the connection
                // check and the current sort order.
                loadData();
            }
        });
    }

    /**
     * Method that initializes this fragment's UI.
     */
    private void initUI() {
        // The column count comes from resources, so it can differ per screen configuration. If a
        // failure stops this block before the adapter line, sRVAdapter keeps whatever value it
        // held before.
        try {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, getResources()
                    .getInteger(R.integer.grid_columns)));

            // A new adapter is created for each view creation. It starts empty and is filled
            // either from the saved state or by loadData.
            sRVAdapter = new ProductListAdapter(this);
            mRecyclerView.setAdapter(sRVAdapter);
        } catch(Exception e) {
        }
    }

    /**
     * Method that sends a request, using our MyEshopApi class to fetch all products from the Server.
     */
    private void loadData() {
        // mContext is null before onAttach. In that case nothing is shown and no request is sent.
        if(mContext == null) {
            return;
        }
        // When offline no request is made. showErrorMessage also stops the refresh spinner.
        if (!MyUtils.hasInternetConnection(mContext)) {
            // Display error message
            showErrorMessage(true);
            return;
        }

        // The list is shown before the request so the spinner appears over it. Results arrive
        // later in FetchDataTaskCompleteListener.
        showDataView();

        // Show refreshing circled progress dialog
        updateSwipeRefreshUI(true);

        // The sort column and keyword are read from AllProductsActivity when the call is made, so
        // a change there applies from the next load on.
        MyEshopApi myEshopApi = new MyEshopApi(new FetchDataTaskCompleteListener());
        myEshopApi.start(MyEshopApi.GET_ALL_PRODUCTS, AllProductsActivity.sSortOrderColumnCurrent,
                AllProductsActivity.sSortOrderKeywordCurrent);
    }

    /**
     * Method used to create a new instance of this Fragment - using the provided parameters.
     *
     * @return A new instance of fragment AllProductsFragment.
     */
    public static AllProductsFragment newInstance() {
        return new AllProductsFragment();
    }

    /**
     * Method that sets this fragment's UI data view visibility true.
     */
    private void showDataView() {
        // sEmptyView is not touched here. If it was visible before, it stays visible.
        sTvErrorMessage.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Method that sets this Fragment's error view visible - informing the user that something went wrong.
     *
     * @param isNoInternet [Boolean] - a boolean flag value used to execute accordingly and display the
     *                     right TextView message to the user.
     */
    private void showErrorMessage(Boolean isNoInternet) {
        // isNoInternet is boxed, so a null would fail on unboxing. Callers here pass only true or
        // false. The texts come from mContext, which stays set when a late reply finds the
        // fragment detached.
        if(isNoInternet) {
            sTvErrorMessage.setText(mContext.getResources().getString(R.string.error_msg_no_internet_connection));
        } else {
            sTvErrorMessage.setText(mContext.getResources().getString(R.string.error_msg_general));
        }
        // Both the list and the empty view are hidden, so only the error text remains on screen.
        mRecyclerView.setVisibility(View.INVISIBLE);
        sEmptyView.setVisibility(View.INVISIBLE);

        // Hide Refresh Progress loading indicator
        updateSwipeRefreshUI(false);
        sTvErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Method that de/activates the Swipe Refresh Indicator progress dialog animation during the network call.
     *
     * @param isRefreshing [Boolean] - a flag used to refresh the UI accordingly.
     */
    private void updateSwipeRefreshUI(Boolean isRefreshing) {
        if(mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // If the cast fails, the exception is caught and mListener stays null, so product
            // clicks are ignored.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onClickItem(int clickedItemIndex, Product product) {
        // The selected row is recorded only when the click is forwarded to a listener.
        if (mListener != null) {
            mListener.onClickedProduct(clickedItemIndex, product);
            sSelectedRow = clickedItemIndex;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_products, container, false);
        // Binding and the two static views must be set before initUI and loadData, because both
        // use them.
        ButterKnife.bind(this, rootView);

        // This TextView will be used to inform the user that there was some error
        sTvErrorMessage = rootView.findViewById(R.id.tv_error_message_display);

        // View shown when there are no products to display
        sEmptyView = rootView.findViewById(R.id.products_empty_view);

        // Setup UI
        initUI();

        // Setup SwipeRefresh Screen configuration
        initSwipeRefresh();

        // A non-null bundle means the view is being recreated. In that case no network request is
        // made and the data comes only from the bundle.
        if (savedInstanceState != null) {
            // Restore selected row
            sSelectedRow = savedInstanceState.getInt(STATE_SELECTED_ROW, 0);

            // Both keys are required. onSaveInstanceState skips empty product arrays, so an empty
            // list comes back as the empty view, not as a reload.
            if ((savedInstanceState.containsKey(STATE_ALL_PRODUCTS))
                    && savedInstanceState.containsKey(STATE_LAYOUT_MANAGER)) {

                // Make UI visible
                showDataView();

                // Show refreshing circled progress dialog
                updateSwipeRefreshUI(true);

                // Restore all products. A bundle that has been parcelled (after the process was
                // killed) gives back a Parcelable[], so it is copied into a Product[].
                Parcelable[] savedProducts = savedInstanceState.getParcelableArray(STATE_ALL_PRODUCTS);
                Product[] allProducts = Arrays.copyOf(savedProducts, savedProducts.length, Product[].class);
                // Items are set before the scroll state is restored, so the layout manager
                // restores its position against the actual items.
                sRVAdapter.setData(allProducts);

                // Restore layout manager
                Parcelable savedLayoutManager = savedInstanceState.getParcelable(STATE_LAYOUT_MANAGER);
                // The layout manager is the one set in initUI. This call fails if that step did
                // not complete.
                mRecyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);

                // Stop refreshing circled progress dialog
                updateSwipeRefreshUI(false);
            } else {
                sEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            loadData();
        }
        return rootView;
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
        // Clicks that arrive after detach are not forwarded.
        mListener = null;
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The selected row is written before the adapter check, so it is saved even when no
        // adapter exists.
        outState.putInt(STATE_SELECTED_ROW, sSelectedRow);

        if(sRVAdapter == null) {
            return;
        }
        Product[] allProducts = sRVAdapter.getData();
        // A null or empty product array is not saved.
        if ((allProducts != null) && (allProducts.length > 0)) {
            outState.putParcelableArray(STATE_ALL_PRODUCTS, allProducts);
        }

        // If the layout manager cannot be saved, the exception is caught and only
        // STATE_LAYOUT_MANAGER is missing. Restore then takes the empty-view branch.
        try {
            Parcelable savedLayoutManager = mRecyclerView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(STATE_LAYOUT_MANAGER, savedLayoutManager);
        } catch (Exception e) {
        }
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
     * Re-sets the RecyclerView Adapter's dataset and reloads the data from the server when needed.
     */
    public void refreshDataFromFragment() {
        // Clear old data
        sRVAdapter.setData();
        // Old items are cleared before the request so they are not shown while it runs. The
        // selection is reset even when loadData returns early.
        loadData();

        // Reset selected row
        sSelectedRow = RecyclerView.NO_POSITION;
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an interaction in
     * this fragment to be communicated to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onClickedProduct(int clickedItemIndex, Product product);
    }

    /**
     * Listener that uses the Observer design pattern to be notified as soon as our Api Call is complete:
     * Success or Failure.
     *
     */
    public class FetchDataTaskCompleteListener implements MyEshopApi.AsyncTaskCompleteListener<Object> {
        public final String LOG_TAG = "DEBUGGING " + FetchDataTaskCompleteListener.class.getSimpleName();

        @Override
        public void onTaskComplete(Object result) {
            // The spinner is stopped first, whatever type the result has.
            updateSwipeRefreshUI(false);

            // Product[] fills the list. A String is a server message. Anything else, including
            // null, shows the general error view.
            if (result instanceof Product[]) {
                // Got the result we needed - first make UI visible
                showDataView();

                // Then set adapter data
                sRVAdapter.setData((Product[]) result);

            } else if (result instanceof String) {
                // We received a String message from the server:
                // Could be an error of any of the error constants or, even simply the value "No products found".
                // Exact, case-sensitive match. Any other text is shown as a toast.
                if(result.equals("No products found")) {
                    sEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Display custom error message. mContext is used as the fragment may be
                    // detached by now.
                    displayToastMsg(mContext.getString(R.string.retrieve_all_products_error));
                }
            } else {
                showErrorMessage(false);
            }
        }
    }
}
