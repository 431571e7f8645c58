/*
 * Shows a single product inside a DetailFragment. onCreate reads the Product parcelable from the
 * launching intent into mProduct, then builds a fragment from it and adds it to the detail_product
 * container. If the extra is absent, mProduct stays null and is still passed to the fragment.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.ui.fragments.DetailFragment;

public class DetailActivity extends AppCompatActivity {

    //===== FIELDS =====

    public final String LOG_TAG = "DEBUGGING " + DetailActivity.class.getSimpleName();

    // ===== Main =====
    public Product mProduct;


    //===== METHODS =====

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // If there is data as an intent,
        Intent intentThatStartedThis = getIntent();
        if (intentThatStartedThis != null) {
            // Checking the key first leaves mProduct null instead of reading an entry that isn't
            // there.
            if (intentThatStartedThis.hasExtra("key_parcelable_data")) {
                // retrieve the parcelable product,
                mProduct = intentThatStartedThis.getParcelableExtra(
                        "key_parcelable_data");
            }
        }

        // then apply a fragment.
        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation the fragment manager restores the earlier
            // fragment, and adding another would stack a second copy in the container.
            addInitialFragment();
        }
    }


    // =================================================================================
    // ===== PROCEDURES ================================================================
    // =================================================================================

    private void addInitialFragment() {
        // Create a new detail fragment,
        DetailFragment detailFragment = DetailFragment.newInstance(mProduct);

        // and then add it to the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.detail_product, detailFragment)
                .commit();
    }
}
