/*
 * Adds AllProductsFragment on first creation and reuses the restored fragment after recreation.
 * Sort menu choices change two static fields that the fragment reads for its next request, and
 * then the fragment is refreshed. When the fragment reports a clicked product, the logged-in
 * username chosen here picks the screen that receives that product.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.ui.fragments.AllProductsFragment;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * Hosts AllProductsFragment. The sort menu sets the column and order the fragment requests, and a
 * clicked product opens its detail, or the editor for an admin.
 */
public class AllProductsActivity extends AppCompatActivity
        implements AllProductsFragment.OnFragmentInteractionListener {

    /**
     * Tag passed to MyUtils calls such as readSharedSetting.
     */
    public static final String LOG_TAG = "DEBUGGING " + AllProductsActivity.class.getSimpleName();

    // Sort column and keyword of the next products request, read by AllProductsFragment.loadData()
    public static String sSortOrderColumnCurrent = MyEshopApi.SORT_ORDER_COLUMN_NAME;
    public static String sSortOrderKeywordCurrent = MyEshopApi.SORT_ORDER_KEYWORD_ASC;

    /**
     * Set in onCreate, either to a new fragment or to the one the fragment manager restored. Sort
     * menu actions call refreshDataFromFragment on it.
     */
    public AllProductsFragment mAllProductsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_products);

        // On recreation the fragment manager restores the fragment by itself. Adding it again
        // would put a second fragment in the container.
        if (savedInstanceState == null) {
            mAllProductsFragment = AllProductsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.all_products_container, mAllProductsFragment)
                    .commit();
        } else {
            // Finds the restored fragment by its container id, so menu actions reach the fragment
            // that is actually shown.
            mAllProductsFragment = (AllProductsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.all_products_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all_products, menu);
        return true;
    }

    /**
     * Column items change only the column, and ascending/descending change only the order, so the
     * two combine. For example, choosing price and then descending makes the next request sort by
     * price in descending order. The fields are static, so the choice also lasts across activity
     * recreation within the same process. Any other item goes to the superclass without a refresh.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_sort_name) {
            sSortOrderColumnCurrent = MyEshopApi.SORT_ORDER_COLUMN_NAME;
        } else if (itemId == R.id.action_sort_price) {
            sSortOrderColumnCurrent = MyEshopApi.SORT_BY_COLUMN_PRICE;
        } else if (itemId == R.id.action_sort_date) {
            sSortOrderColumnCurrent = MyEshopApi.SORT_BY_COLUMN_DATE;
        } else if (itemId == R.id.action_sort_asc) {
            sSortOrderKeywordCurrent = MyEshopApi.SORT_ORDER_KEYWORD_ASC;
        } else if (itemId == R.id.action_sort_desc) {
            sSortOrderKeywordCurrent = MyEshopApi.SORT_ORDER_KEYWORD_DESC;
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Reload the products in the new order.
        mAllProductsFragment.refreshDataFromFragment();
        return true;
    }

    /**
     * Reads the logged-in username from shared settings. A username listed in FORBIDDEN_USERNAMES
     * opens EditorProductActivity; every other username, including the default value, opens
     * DetailActivity.
     */
    @Override
    public void onClickedProduct(int clickedItemIndex, Product product) {
        String username = MyUtils.readSharedSetting(LOG_TAG, this, MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE);
        // An admin edits the product, any other user sees its details.
        Class<?> target = Arrays.asList(MyConstants.FORBIDDEN_USERNAMES).contains(username)
                ? EditorProductActivity.class : DetailActivity.class;
        Intent intent = new Intent(this, target);
        // The clicked Product is passed as a Parcelable extra under the key "key_parcelable_data".
        intent.putExtra("key_parcelable_data", product);
        startActivity(intent);
    }
}
