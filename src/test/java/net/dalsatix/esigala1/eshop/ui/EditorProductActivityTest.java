/*
 * Tests the product editor screen, always opened as admin, against the Backend rule. They cover
 * creating a product with an image, editing fields, uploading an image alone, deleting,
 * validation, the storage permission prompt, the unsaved-changes dialog and the no-connection
 * snackbar. Image picking is simulated in pickImage: the test grants the read permission, writes a
 * PNG into a temporary folder and registers the Images provider under the test.images authority.
 * It then answers the editor's ACTION_PICK with a content URI that the provider resolves to that
 * file's path. Backend state is checked by listing every product through stored().
 */
package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static net.dalsatix.esigala1.eshop.AppTestSupport.createProduct;
import static net.dalsatix.esigala1.eshop.AppTestSupport.logIn;
import static net.dalsatix.esigala1.eshop.AppTestSupport.request;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitFor;
import static net.dalsatix.esigala1.eshop.AppTestSupport.waitForToast;
import static net.dalsatix.esigala1.eshop.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.dalsatix.esigala1.eshop.AppTestSupport;
import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorProductActivityTest {

    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * Holds the PNG files that pickImage writes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's image store as the picker's answer reaches the editor: a content URI with a file path. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * the editor reads it, and null makes the provider return a row with no path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever URI or projection it asks for, gets one DATA column holding
            // one row with the current path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The editor only reads from this provider, so insert returns null and delete and update
         * report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private EditorProductActivity open(Product product) {
        // Every editor test runs as admin. A null product opens the new-product mode; otherwise
        // the product travels as a parcelable extra under the same key the list screen uses.
        logIn("admin");
        Intent intent = new Intent(context(), EditorProductActivity.class);
        if (product != null) {
            intent.putExtra("key_parcelable_data", product);
        }
        return Robolectric.buildActivity(EditorProductActivity.class, intent).setup().get();
    }

    /** The product as the backend lists it now. */
    private Product stored(int pid) {
        // Scans the full name-ordered list for the id. A missing product fails the test with an
        // AssertionError instead of returning null.
        for (Product product : (Product[]) request(api -> api.start("get_all_products.php", "name", "asc"))) {
            if (product.getId() == pid) {
                return product;
            }
        }
        throw new AssertionError("no product " + pid);
    }

    /** Picks an image through the editor's picker, answered by the Images provider with a real PNG file. */
    private void pickImage(EditorProductActivity activity) throws IOException {
        // Granted first: without it, tapping the thumbnail asks for the permission instead of
        // starting the picker, as the permission test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File png = folder.newFile();
        Files.write(png.toPath(), AppTestSupport.png());
        Images.path = png.getAbsolutePath();
        Robolectric.setupContentProvider(Images.class, "test.images");

        click(activity.mIvThumbnail);
        // The thumbnail click must have started an ACTION_PICK for a result; this call consumes
        // that started intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picker's answer as RESULT_OK with a content URI that the editor resolves
        // through the Images provider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.images/1")));
        assertEquals(context().getString(R.string.msg_image_selected_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsAProductWithItsImage() throws IOException {
        EditorProductActivity activity = open(null);
        assertEquals(context().getString(R.string.title_activity_new_product), activity.getTitle().toString());
        // A new product has no update time, so that line is hidden.
        assertEquals(View.GONE, activity.mTvLastUpdated.getVisibility());

        // An image alone makes no product: the name is asked for.
        pickImage(activity);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(context().getString(R.string.error_field_required), activity.mEtName.getError());

        touch(activity.mEtName);
        activity.mEtName.setText("Lamp");
        activity.mEtDescription.setText("Desk lamp");
        // A comma decimal separator is accepted and stored as 12.5.
        activity.mEtPrice.setText("12,5");
        // Three increases and one decrease net +2, which matches the stored quantity of 2.
        click(activity.findViewById(R.id.edit_product_btn_increase_qty));
        click(activity.findViewById(R.id.edit_product_btn_increase_qty));
        click(activity.findViewById(R.id.edit_product_btn_decrease_qty));
        click(activity.findViewById(R.id.edit_product_btn_increase_qty));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitForToast(context().getString(R.string.editor_insert_product_successful));
        assertTrue(activity.isFinishing());

        // The first product created on the fresh backend gets id 1.
        Product lamp = stored(1);
        assertEquals("Lamp", lamp.getName());
        assertEquals("Desk lamp", lamp.getDescription());
        assertEquals(12.5, lamp.getPrice(), 0);
        assertEquals(2, lamp.getQuantity());
        assertEquals("product_1_1.jpg", lamp.getImageName());

        // The detail screen then loads the uploaded image in place of the placeholder.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context(), DetailActivity.class).putExtra("key_parcelable_data", lamp)).setup().get();
        ImageView thumbnail = detail.findViewById(R.id.detail_iv_thumbnail);
        // Waits until the ImageView holds Picasso's drawable, meaning the uploaded image has
        // replaced the placeholder.
        waitFor(() -> thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void editsAProductAndUploadsAnImageAlone() throws IOException {
        Product pen = createProduct("Pen", 1.5, "Blue", 3);
        EditorProductActivity activity = open(pen);
        assertEquals(context().getString(R.string.title_activity_edit_product), activity.getTitle().toString());
        assertEquals("Pen", activity.mEtName.getText().toString());
        // The price 1.5 is shown with two decimals.
        assertEquals("1.50", activity.mEtPrice.getText().toString());
        assertEquals("3", activity.mTvQty.getText().toString());

        // Saving with nothing changed only shows a toast and sends no update.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(context().getString(R.string.msg_editor_no_changes_have_been_made), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.edit_product_btn_decrease_qty));
        activity.mEtName.setText("Pen (red)");
        // A second decimal point makes the price invalid.
        activity.mEtPrice.setText("1.5.0");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(context().getString(R.string.error_invalid_price), activity.mEtPrice.getError());
        // The backend still has the old name, so the invalid price stopped the whole save.
        assertEquals("Pen", stored(pen.getId()).getName());

        activity.mEtPrice.setText("1.50");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitForToast(context().getString(R.string.editor_update_product_successful));
        assertEquals("Pen (red)", stored(pen.getId()).getName());
        // The single decrease took the stock from 3 to 2.
        assertEquals(2, stored(pen.getId()).getQuantity());

        // Reopened with the stored product, so the picked image is the only change.
        EditorProductActivity imageOnly = open(stored(pen.getId()));
        pickImage(imageOnly);
        // Clears the earlier update-success toast, so the wait below can only pass on a toast from
        // this save.
        ShadowToast.reset();
        shadowOf(imageOnly).clickMenuItem(R.id.action_save);
        waitForToast(context().getString(R.string.editor_update_product_successful));
        assertEquals("product_1_1.jpg", stored(pen.getId()).getImageName());

        // The product saves, but the picked image is gone by then: the form comes back.
        EditorProductActivity imageGone = open(stored(pen.getId()));
        pickImage(imageGone);
        // Cleared after picking, so the provider yields no path when the editor reads the image
        // during the save.
        Images.path = null;
        touch(imageGone.mEtName);
        imageGone.mEtName.setText("Pen (blue)");
        shadowOf(imageGone).clickMenuItem(R.id.action_save);
        // The form coming back with the progress bar hidden shows the editor recovered after the
        // failed image step, while the name change had already been saved.
        waitFor(() -> imageGone.mLayoutEditorProductForm.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, imageGone.mProgressBar.getVisibility());
        assertEquals("Pen (blue)", stored(pen.getId()).getName());
    }

    @Test
    public void deletesAProductAfterConfirmation() {
        Product pen = createProduct("Pen", 1.5, "Blue", 3);
        EditorProductActivity activity = open(pen);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(activity::isFinishing);
        // With no products left, the backend answers with this message string instead of an array.
        assertEquals("No products found", request(api -> api.start("get_all_products.php", "name", "asc")));
    }

    @Test
    public void pickingNeedsThePermissionANameIsRequiredAndUnsavedChangesAreAskedAbout() {
        EditorProductActivity activity = open(null);
        // Without the storage permission the click shows a toast and starts an activity for result
        // under RC_READ_EXTERNAL_STORAGE instead of the picker.
        click(activity.mIvThumbnail);
        assertEquals(context().getString(R.string.permission_disabled_read_external_storage), ShadowToast.getTextOfLatestToast());
        assertEquals(EditorProductActivity.RC_READ_EXTERNAL_STORAGE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Reset so the assertNull below can only see toasts from the save.
        ShadowToast.reset();

        click(activity.findViewById(R.id.edit_product_btn_increase_qty));
        // A changed quantity without a name fails validation on the name field and produces no
        // toast.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(context().getString(R.string.error_field_required), activity.mEtName.getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back with unsaved changes shows the confirmation dialog instead of finishing.
        activity.onBackPressed();
        assertEquals(context().getString(R.string.unsaved_changes_dialog_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNoConnectionSnackbarFollowsConnectivity() {
        EditorProductActivity activity = open(null);
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // With no active network, the connectivity broadcast makes the editor show its snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.mSnackbar.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // isShownOrQueued also covers a snackbar waiting to show, so this proves it was dismissed.
        waitFor(() -> !activity.mSnackbar.isShownOrQueued());
    }
}
