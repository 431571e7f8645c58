/*
 * Tests the product list, the product detail screen and the API client against the Backend rule.
 * The list's adapter, empty view and error text are static fields of AllProductsFragment, and the
 * sort order is static on AllProductsActivity. Tests therefore read those fields after building an
 * activity, wait for adapter data, and reset the order before each test. The tests cover sorting
 * and pull-to-refresh, empty and failed loads, image reset on reused rows, restore after process
 * death, click routing for a user versus an admin, adding to the cart from the detail and list
 * screens, out-of-stock handling, and the client's return values.
 */
package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.afterProcessDeath;
import static net.dalsatix.esigala1.eshop.AppTestSupport.chooseQuantity;
import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static net.dalsatix.esigala1.eshop.AppTestSupport.createProduct;
import static net.dalsatix.esigala1.eshop.AppTestSupport.logIn;
import static net.dalsatix.esigala1.eshop.AppTestSupport.registerUser;
import static net.dalsatix.esigala1.eshop.AppTestSupport.request;
import static net.dalsatix.esigala1.eshop.AppTestSupport.showsLoadedImage;
import static net.dalsatix.esigala1.eshop.AppTestSupport.uploadImage;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.dalsatix.esigala1.eshop.AppTestSupport;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.adapters.ProductListAdapter;
import net.dalsatix.esigala1.eshop.model.CartItem;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.ui.fragments.AllProductsFragment;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Before
    public void defaultOrder() {
        // Static sort state outlives an activity, so a sort chosen in one test would otherwise
        // leak into the next.
        AllProductsActivity.sSortOrderColumnCurrent = MyEshopApi.SORT_ORDER_COLUMN_NAME;
        AllProductsActivity.sSortOrderKeywordCurrent = MyEshopApi.SORT_ORDER_KEYWORD_ASC;
    }

    private AllProductsActivity openList() {
        AllProductsActivity activity = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
        // Waits for the fragment's static adapter to receive its first load.
        waitFor(() -> AllProductsFragment.sRVAdapter.getData() != null);
        return activity;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the static adapter, so it reflects whichever list loaded last.
        for (Product product : AllProductsFragment.sRVAdapter.getData()) {
            names.add(product.getName());
        }
        return names;
    }

    private static View row(AllProductsActivity activity, int position) {
        return activity.mAllProductsFragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int quantityInCart(String username, int pid) {
        // Returns the quantity of the first cart row for that product, or 0 if it is not in the
        // cart.
        for (CartItem item : (CartItem[]) request(api -> api.start("get_cart.php", username))) {
            if (item.getId() == pid) {
                return item.getQuantity();
            }
        }
        return 0;
    }

    @Test
    public void theListComesInTheChosenOrder() throws ReflectiveOperationException {
        createProduct("Pen", 1.5, "Blue", 3);
        createProduct("apple", 0.5, "Green", 0);
        createProduct("Notebook", 3.2, "A5", 10);

        AllProductsActivity activity = openList();
        // The expected order puts lowercase "apple" first, so the name sort ignores case.
        assertEquals(List.of("apple", "Notebook", "Pen"), names());
        // With products present, the empty view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, AllProductsFragment.sEmptyView.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_sort_price);
        waitFor(() -> AllProductsFragment.sRVAdapter.getData() != null);
        shadowOf(activity).clickMenuItem(R.id.action_sort_desc);
        waitFor(() -> AllProductsFragment.sRVAdapter.getData() != null);
        // Prices 3.2, 1.5 and 0.5 in descending order.
        assertEquals(List.of("Notebook", "Pen", "apple"), names());
        TextView price = row(activity, 1).findViewById(R.id.rvi_tv_price);
        // Position 1 is the pen after the descending price sort.
        assertEquals(context().getString(R.string.cart_item_price, "1.50"), price.getText().toString());

        // Pull to refresh: the layout hands the gesture to the listener the fragment set.
        createProduct("Zip", 9, "", 1);
        // The listener set by the fragment is fetched by reflection, so calling onRefresh runs the
        // same code a pull would.
        SwipeRefreshLayout swipe = activity.mAllProductsFragment.mSwipeRefreshLayout;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner is on while the reload runs and off once it completes.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> AllProductsFragment.sRVAdapter.getData().length == 4);
        // Zip at price 9 comes first, so the descending price order survived the refresh.
        assertEquals("Zip", names().get(0));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void emptyAndFailedListsShowTheirViews() throws IOException {
        Robolectric.buildActivity(AllProductsActivity.class).setup();
        // With no products the empty view shows and the adapter holds null rather than an empty
        // array.
        waitFor(() -> AllProductsFragment.sEmptyView.getVisibility() == View.VISIBLE);
        assertNull(AllProductsFragment.sRVAdapter.getData());

        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the error text is set during setup with no wait, so the check is made before
        // any request.
        Robolectric.buildActivity(AllProductsActivity.class).setup();
        assertEquals(context().getString(R.string.error_msg_no_internet_connection),
                AllProductsFragment.sTvErrorMessage.getText().toString());
        assertEquals(View.VISIBLE, AllProductsFragment.sTvErrorMessage.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the backend stopped, the request fails asynchronously and the general error text
        // appears.
        backend.stop();
        Robolectric.buildActivity(AllProductsActivity.class).setup();
        waitFor(() -> AllProductsFragment.sTvErrorMessage.getVisibility() == View.VISIBLE);
        assertEquals(context().getString(R.string.error_msg_general), AllProductsFragment.sTvErrorMessage.getText().toString());

        // A server that answers only after the screen has gone: its failure still reaches the views.
        try (ServerSocket silent = new ServerSocket(80)) {
            Robolectric.buildActivity(AllProductsActivity.class).setup().pause().stop().destroy();
            assertEquals(View.INVISIBLE, AllProductsFragment.sTvErrorMessage.getVisibility());
        }
        // Once the socket closes, the late failure still updates the static error view.
        waitFor(() -> AllProductsFragment.sTvErrorMessage.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRowReusedForAProductWithoutImageShowsTheLogo() {
        createProduct("apple", 0.5, "Green", 0);
        uploadImage(createProduct("Pen", 1.5, "Blue", 3).getId());
        AllProductsActivity activity = openList();
        RecyclerView list = activity.mAllProductsFragment.mRecyclerView;
        // Apple sorts first by name, so the pen, the only product with an image, is at position 1.
        ProductListAdapter.MyViewHolder penRow = (ProductListAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(1);
        waitFor(() -> showsLoadedImage(penRow.mIvThumbnail));

        // Rebinding the pen's holder to the apple at position 0 must clear the loaded image.
        AllProductsFragment.sRVAdapter.onBindViewHolder(penRow, 0);
        assertFalse(showsLoadedImage(penRow.mIvThumbnail));
    }

    @Test
    public void aListRestoredAfterProcessDeathShowsItsProducts() {
        createProduct("Pen", 1.5, "Blue", 3);
        ActivityController<AllProductsActivity> controller = Robolectric.buildActivity(AllProductsActivity.class).setup();
        waitFor(() -> AllProductsFragment.sRVAdapter.getData() != null);

        // Checked without waiting, so the name list comes from the restored state.
        Robolectric.buildActivity(AllProductsActivity.class).setup(afterProcessDeath(controller));
        assertEquals(List.of("Pen"), names());
    }

    @Test
    public void aClickedProductOpensItsDetailForAUserAndTheEditorForAnAdmin() {
        createProduct("Pen", 1.5, "Blue", 3);

        logIn("maria");
        AllProductsActivity activity = openList();
        click(row(activity, 0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pen", ((Product) detail.getParcelableExtra("key_parcelable_data")).getName());

        // The role is read at click time: the same open list now routes to the editor.
        logIn("admin");
        click(row(activity, 0));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorProductActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Pen", ((Product) editor.getParcelableExtra("key_parcelable_data")).getName());
    }

    @Test
    public void theDetailShowsTheProductAndAddsItToTheCart() {
        registerUser("maria");
        logIn("maria");
        Product pen = createProduct("Pen", 1.5, "Blue", 3);

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context(), DetailActivity.class).putExtra("key_parcelable_data", pen)).setup().get();
        View detail = activity.findViewById(R.id.detail_product);
        assertEquals("Pen", ((TextView) detail.findViewById(R.id.detail_tv_value_name)).getText().toString());
        // The price is formatted through the same currency string resource the screen uses.
        assertEquals(context().getString(R.string.price_with_currency, 1.5),
                ((TextView) detail.findViewById(R.id.detail_tv_value_price)).getText().toString());
        assertEquals("Blue", ((TextView) detail.findViewById(R.id.detail_tv_value_description)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.detail_tv_value_quantity)).getText().toString());
        // The last-updated line uses MyUtils' locale date format.
        assertEquals(MyUtils.displayDateLocale("test", pen.getDateUpdated()),
                ((TextView) detail.findViewById(R.id.detail_tv_value_last_updated)).getText().toString());

        click(detail.findViewById(R.id.detail_fab_add_to_cart));
        chooseQuantity(0, 5);
        // The cart ends at 3, the pen's stock.
        assertEquals(3, quantityInCart("maria", pen.getId()));

        // The user leaves before the reply comes.
        ActivityController<DetailActivity> leaving = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context(), DetailActivity.class).putExtra("key_parcelable_data", pen)).setup();
        // Adds again from a second detail screen that is destroyed before the backend replies.
        click(leaving.get().findViewById(R.id.detail_fab_add_to_cart));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        leaving.pause().stop().destroy();
        // The request still completes after destroy. The stored quantity becomes 1, not 3 + 1, so
        // adding from the detail screen sets the quantity rather than adding to it.
        waitFor(() -> quantityInCart("maria", pen.getId()) == 1);
    }

    @Test
    public void anOutOfStockProductCannotBeAdded() {
        Product apple = createProduct("apple", 0.5, "Green", 0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context(), DetailActivity.class).putExtra("key_parcelable_data", apple)).setup().get();
        // A stock of 0 is shown as the out-of-stock text instead of a number.
        assertEquals(context().getString(R.string.out_of_stock),
                ((TextView) activity.findViewById(R.id.detail_tv_value_quantity)).getText().toString());

        click(activity.findViewById(R.id.detail_fab_add_to_cart));
        // The out-of-stock toast names the product, and no quantity dialog opens.
        assertEquals(context().getString(R.string.msg_product_out_of_stock, "apple"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aListRowAddsItsProductToTheCart() {
        registerUser("maria");
        logIn("maria");
        Product pen = createProduct("Pen", 1.5, "Blue", 3);

        AllProductsActivity activity = openList();
        click(row(activity, 0).findViewById(R.id.rvi_btn_add_to_cart));
        // The row's add-to-cart button leads to the same quantity choice as the detail screen.
        chooseQuantity(0, 1);
        assertEquals(2, quantityInCart("maria", pen.getId()));
    }

    @Test
    public void theApiClientHandsOnTheDocumentedResultOrNull() {
        Product pen = createProduct("Pen", 1.5, "Blue", 3);
        // A new Product has never been stored, so looking up its details returns null.
        Product pid = new Product();

        Product[] found = (Product[]) request(api -> api.start("get_product_details.php", pen));
        assertEquals("Pen", found[0].getName());
        assertEquals(1.5, found[0].getPrice(), 0);
        assertNull(request(api -> api.start("get_product_details.php", pid)));
        // The first delete returns 1; deleting the same product again returns null.
        assertEquals(1, request(api -> api.start("delete_product.php", pen)));
        assertNull(request(api -> api.start("delete_product.php", pen)));

        // With the backend stopped, the client hands back null for any call.
        backend.stop();
        assertNull(request(api -> api.start("get_all_products.php", "name", "asc")));
        assertNull(request(api -> api.start("get_user.php", "admin")));
    }
}
