/*
 * Robolectric tests drive the cart screen against the Backend rule, with each test setting up a
 * registered and logged-in user called maria and two products. Cart contents are seeded directly
 * through the update_cart.php call rather than through the UI. openCart then builds CartActivity
 * and waits for its progress bar to stop being VISIBLE, so the asynchronous load has finished
 * before the adapter, the total text or backend state is checked. The tests cover changing and
 * removing rows, image reset on reused rows, restore after process death, emptying the cart, and
 * the behaviour of an empty cart.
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
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import net.dalsatix.esigala1.eshop.AppTestSupport;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.adapters.CartItemListAdapter;
import net.dalsatix.esigala1.eshop.model.CartItem;
import net.dalsatix.esigala1.eshop.model.Product;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * The tests assume this backend starts each test with no cart for maria;
     * anEmptyCartSaysSoAndRefreshReloads relies on that.
     */
    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    private Product pen;
    private Product notebook;

    /**
     * Runs before every test, and the order matters: every cart request names "maria", so she must
     * exist and be logged in. The products are Pen at 1.5 with stock 3 and Notebook at 3.2 with
     * stock 10.
     */
    @Before
    public void mariaHasACart() {
        registerUser("maria");
        logIn("maria");
        pen = createProduct("Pen", 1.5, "Blue", 3);
        notebook = createProduct("Notebook", 3.2, "A5", 10);
    }

    private void putInCart(Product product, int quantity) {
        // Writes the cart row on the backend directly, so the screen sees it only on its next
        // load.
        request(api -> api.start("update_cart.php", "maria", product.getId(), quantity));
    }

    private CartActivity openCart() {
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Without this wait the assertions would race the screen's asynchronous cart load.
        waitFor(() -> activity.mProgressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void theCartListsItsRowsChangesAndRemovesThem() {
        putInCart(pen, 2);
        putInCart(notebook, 1);
        CartActivity activity = openCart();
        assertEquals(2, activity.sRVAdapter.getItemCount());
        // 2 pens at 1.50 plus 1 notebook at 3.20 gives 3.00 + 3.20 = 6.20.
        assertEquals(context().getString(R.string.cart_total_cost, "6.20"), activity.mTvTotalCost.getText().toString());
        TextView name = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvi_tv_name);
        assertEquals("Pen", name.getText().toString());

        // Clicking a row and answering through chooseQuantity removes the pen here, leaving only
        // the notebook at 3.20.
        click(activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        chooseQuantity(3, 0);
        assertEquals(1, activity.sRVAdapter.getItemCount());
        assertEquals("Notebook", activity.sRVAdapter.getProduct(0).getProductName());
        assertEquals(context().getString(R.string.cart_total_cost, "3.20"), activity.mTvTotalCost.getText().toString());

        click(activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        chooseQuantity(0, 20);
        assertEquals(15, activity.sRVAdapter.getProduct(0).getQuantity());
        // The notebook ends at 15, so the total is 15 × 3.20 = 48.00.
        assertEquals(context().getString(R.string.cart_total_cost, "48.00"), activity.mTvTotalCost.getText().toString());
        // Reads the cart back from the backend to prove the change was stored and not only shown.
        CartItem[] stored = (CartItem[]) request(api -> api.start("get_cart.php", "maria"));
        assertEquals(1, stored.length);
        assertEquals(15, stored[0].getQuantity());

        click(activity.findViewById(R.id.cart_btn_checkout));
        assertEquals(context().getString(R.string.msg_under_construction), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowReusedForAnItemWithoutImageShowsTheLogo() {
        // Only the pen gets an image, so row 0 loads one and the notebook at position 1 has none.
        uploadImage(pen.getId());
        putInCart(pen, 2);
        putInCart(notebook, 1);
        CartActivity activity = openCart();
        CartItemListAdapter.MyViewHolder penRow =
                (CartItemListAdapter.MyViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(0);
        waitFor(() -> showsLoadedImage(penRow.mIvImage));

        // Rebinding the same holder to the notebook must drop the pen's loaded image rather than
        // leave it on the reused view.
        activity.sRVAdapter.onBindViewHolder(penRow, 1);
        assertFalse(showsLoadedImage(penRow.mIvImage));
    }

    @Test
    public void aCartRestoredAfterProcessDeathShowsItsRowsAndTotal() {
        putInCart(pen, 2);
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        // This waits for adapter data rather than the progress bar, so there is something to save
        // before the process dies.
        waitFor(() -> controller.get().sRVAdapter.getData() != null);

        // The restored activity is checked straight after setup with no waitFor, so its row and
        // its total of 2 × 1.50 = 3.00 must come from saved state.
        CartActivity restored = Robolectric.buildActivity(CartActivity.class).setup(afterProcessDeath(controller)).get();
        assertEquals("Pen", restored.sRVAdapter.getProduct(0).getProductName());
        assertEquals(context().getString(R.string.cart_total_cost, "3.00"), restored.mTvTotalCost.getText().toString());
    }

    @Test
    public void emptyCartAsksThenEmptiesIt() {
        putInCart(pen, 2);
        CartActivity activity = openCart();

        click(activity.findViewById(R.id.cart_btn_empty));
        // Confirms the dialog; the emptying only happens after this positive answer.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(context().getString(R.string.cart_delete_success));
        assertTrue(activity.isFinishing());
        // For an empty cart the backend answers with this message string instead of an item array.
        assertEquals("No items found in cart", request(api -> api.start("get_cart.php", "maria")));
    }

    @Test
    public void anEmptyCartSaysSoAndRefreshReloads() {
        CartActivity activity = openCart();
        // With nothing stored, the adapter holds no data at all rather than an empty array.
        assertNull(activity.sRVAdapter.getData());
        click(activity.findViewById(R.id.cart_btn_checkout));
        assertEquals(context().getString(R.string.cart_msg_empty), ShadowToast.getTextOfLatestToast());
        // Emptying an already empty cart only shows a toast; the activity stays open.
        click(activity.findViewById(R.id.cart_btn_empty));
        assertEquals(context().getString(R.string.cart_msg_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        putInCart(notebook, 4);
        // The refresh menu item reloads from the backend, picking up the 4 notebooks: 4 × 3.20 =
        // 12.80.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor(() -> activity.sRVAdapter.getData() != null);
        assertEquals(4, activity.sRVAdapter.getProduct(0).getQuantity());
        assertEquals(context().getString(R.string.cart_total_cost, "12.80"), activity.mTvTotalCost.getText().toString());
    }
}
