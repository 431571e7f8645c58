package net.dalsatix.esigala1.eshop.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Locale;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditorProductActivity extends AppCompatActivity {
    public final String LOG_TAG = "DEBUGGING " + EditorProductActivity.class.getSimpleName();

    // state keys
    public static final String STATE_QUANTITY = "state_quantity", STATE_SELECTED_IMAGE_URI = "state_selected_image_uri", STATE_HAS_PRODUCT_CHANGED = "state_has_product_changed", STATE_HAS_PRODUCT_IMAGE_CHANGED = "state_has_product_image_changed";

    // request codes
    public static final int RC_READ_EXTERNAL_STORAGE = 88, RC_IMAGE_PICKER = 801;

    @BindView(R.id.snackbar_root) public CoordinatorLayout mSnackbarRootLayout;
    @BindView(R.id.edit_product_iv_thumbnail) public ImageView mIvThumbnail;
    @BindView(R.id.edit_product_tv_last_updated) public TextView mTvLastUpdated;
    @BindView(R.id.edit_product_et_name) public TextInputEditText mEtName;
    @BindView(R.id.edit_product_et_description) public TextInputEditText mEtDescription;
    @BindView(R.id.edit_product_et_price) public EditText mEtPrice;
    @BindView(R.id.edit_product_tv_value_quantity) public TextView mTvQty;
    @BindView(R.id.pb_edit_product) public ProgressBar mProgressBar;
    @BindView(R.id.edit_product_layout_form) public View mLayoutEditorProductForm;

    public boolean isActionEditProduct = false;
    public int mQuantity = 0;
    public Uri mSelectedImageUri;
    public Toast mToast;
    public Snackbar mSnackbar;
    public BroadcastReceiver mNetworkStateReceiver = null;
    public Product mProduct;
    public boolean mHasProductChanged = false, mHasProductImageChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_product);
        ButterKnife.bind(this);

        // The snackbar is indefinite, so it stays until checkInternetConnection dismisses it once
        // a connection is back.
        mSnackbar = Snackbar.make(mSnackbarRootLayout, getString(R.string.error_msg_no_internet_connection), Snackbar.LENGTH_INDEFINITE);
        TextView tvSnackbarText = mSnackbar.getView().findViewById(R.id.snackbar_text);
        tvSnackbarText.setTextColor(getResources().getColor(R.color.colorNoInternetConnection));

        // set an onTouch listener to all the input fields in order to determine if
        // the user has touched or modified them
        mEtName.setOnTouchListener(mTouchListener);
        mEtDescription.setOnTouchListener(mTouchListener);
        mEtPrice.setOnTouchListener(mTouchListener);
        // Touching the thumbnail sets the field-change flag, not the image flag.
        mIvThumbnail.setOnTouchListener(mTouchListener);

        // get data passed via intent
        Intent intent = getIntent();
        // The presence of this extra alone decides between edit mode and create mode.
        if (intent != null && intent.hasExtra("key_parcelable_data")) {
            // there is data to edit (Product)
            isActionEditProduct = true;
            setTitle(getString(R.string.title_activity_edit_product));
            mProduct = intent.getParcelableExtra("key_parcelable_data");
            if (mProduct != null) {
                mQuantity = mProduct.getQuantity();

                mEtName.setText(mProduct.getName());
                displayPrice(mProduct.getPrice());
                mEtDescription.setText(mProduct.getDescription());

                mTvQty.setText(String.valueOf(mProduct.getQuantity()));
                // The stored update time is in UTC and is converted for display.
                mTvLastUpdated.setText(getString(R.string.item_last_updated,  MyUtils.convertDateTimeUtcToDefault(LOG_TAG, mProduct.getDateUpdated())));

                // check if is there a product image filename
                if (mProduct.getImageName() != null && !mProduct.getImageName().isEmpty()) {
                    // load product image
                    // compose the url of the product image
                    String productImageUrl = "http://test.shop-backend.example/eshop/uploads/product_images/" + mProduct.getImageName();
                    Picasso.get().load(Uri.parse(productImageUrl)).placeholder(R.drawable.logo).error(R.drawable.logo).fit().centerInside().into(mIvThumbnail);
                }
            }
        } else {
            // there is no data to edit
            // thus creating a new product
            isActionEditProduct = false;
            // set title bar texts
            setTitle(getString(R.string.title_activity_new_product));
            // hide the delete menu item
            invalidateOptionsMenu();

            // hide the last updated text view
            mTvLastUpdated.setVisibility(View.GONE);
        }

        // From here on mProduct is never null. Save, delete and upload call its getters without
        // checking.
        if (mProduct == null) {
            mProduct = new Product();
        }

        // This runs after the intent data is loaded, so the restored quantity, image and change
        // flags override the product's own values. Because the flags are restored, the
        // unsaved-changes prompt survives a configuration change.
        if (savedInstanceState != null) {
            // load previously saved state
            mQuantity = savedInstanceState.getInt(STATE_QUANTITY);
            displayQuantity();

            // The key is written only when an image was picked, so its absence means none was
            // picked.
            if (savedInstanceState.getString(STATE_SELECTED_IMAGE_URI) != null) {
                mSelectedImageUri = Uri.parse(savedInstanceState.getString(STATE_SELECTED_IMAGE_URI));
                // A restored local image replaces the server image loaded above.
                Picasso.get().load(mSelectedImageUri).placeholder(R.drawable.logo).error(R.drawable.logo).fit().centerInside().into(mIvThumbnail);
            }
            mHasProductChanged = savedInstanceState.getBoolean(STATE_HAS_PRODUCT_CHANGED);
            mHasProductImageChanged = savedInstanceState.getBoolean(STATE_HAS_PRODUCT_IMAGE_CHANGED);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_editor.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // if this is a new product - thus the isActionEditProduct field is false,
        // hide the "Delete" {R.id.action_delete} menu item
        if (!isActionEditProduct) {
            MenuItem menuItem = menu.findItem(R.id.action_delete);
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // user clicked on a menu option in the app bar overflow menu
        switch (item.getItemId()) {
            // respond to a click on the "Save" menu option
            case R.id.action_save:
                attemptSaveProduct();
                return true;
            // respond to a click on the "Delete" menu option
            case R.id.action_delete:
                showDeleteConfirmationDialog();
                return true;
            // respond to a click on the Up arrow button in the app bar
            case android.R.id.home:
                // if product has unsaved changes
                if (mHasProductChanged || mHasProductImageChanged) {
                    // ask the user before discarding the changes and navigating up
                    showUnsavedChangesDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked "Discard" button, navigate to parent activity.
                            NavUtils.navigateUpFromSameTask(EditorProductActivity.this);
                        }
                    });
                } else {
                    NavUtils.navigateUpFromSameTask(EditorProductActivity.this);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // set an onTouch listener to all the input fields in order to determine if
    // the user has touched or modified them
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch marks the product as changed, even without an edit. Returning false lets
            // the view still handle the touch for focus and the cursor.
            mHasProductChanged = true;
            return false;
        }
    };

    @OnClick(R.id.edit_product_btn_decrease_qty)
    public void onClickDecreaseQty(View view) {
        decreaseQTY();
    }

    @OnClick(R.id.edit_product_btn_increase_qty)
    public void onClickIncreaseQty(View view) {
        increaseQTY();
    }

    @OnClick(R.id.edit_product_iv_thumbnail)
    public void onClickSelectImageFromDevice(View view) {
        selectImageFromDevice();
    }

    private void selectImageFromDevice() {
        // check for READ_EXTERNAL_STORAGE permission
        if (checkReadExternalStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RC_IMAGE_PICKER);
        } else {
            displayToastMsg(getString(R.string.permission_disabled_read_external_storage));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg;
        if (requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The image flag is set only when the picker returned a non-null URI.
                mSelectedImageUri = data.getData();
                if (mSelectedImageUri == null) {
                    return;
                }

                Picasso.get().load(String.valueOf(mSelectedImageUri)).error(R.drawable.logo).fit().centerInside().into(mIvThumbnail);
                msg = getString(R.string.msg_image_selected_successfully);
                displayToastMsg(msg);
                mHasProductImageChanged = true;
                return;
            }
            // RESULT_OK with null data lands here. Cancels and other request codes get the
            // canceled message instead.
            msg = getString(R.string.msg_image_selected_unsuccessfully);
        } else {
            msg = getString(R.string.msg_image_picker_canceled);
        }
        displayToastMsg(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // show a toast message
    private void displayToastMsg(String msg) {
        // The previous toast is cancelled so that fast successive messages replace each other
        // instead of queueing.
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * This method is called when the back button is pressed.
     */
    @Override
    public void onBackPressed() {
        // if product has unsaved changes
        if (mHasProductChanged || mHasProductImageChanged) {
            // Otherwise if there are unsaved changes, set up a dialog to warn the user.
            // Create a click listener to handle the user confirming that changes should be discarded.
            showUnsavedChangesDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // User clicked "Discard" button, close the current activity.
                    finish();
                }
            });
            return;
        }
        // user did not make any changes yet, thus call super to call the default
        // implementation of onBackPressed().
        super.onBackPressed();
    }

    private void attemptSaveProduct() {
        // no changes have been made at all
        if (!mHasProductChanged && !mHasProductImageChanged) {
            displayToastMsg(getString(R.string.msg_editor_no_changes_have_been_made));
            return;
        }

        // only the image of an existing product has changed. A new product is validated and
        // created first, and its image uploaded after that.
        if (!mHasProductChanged && isActionEditProduct) {
            // there is a selected image URI
            if (mSelectedImageUri != null) {
                uploadFile(mSelectedImageUri, mProduct.getId());
            }
            return;
        }

        // Reset errors.
        mEtName.setError(null);
        mEtPrice.setError(null);

        // If parsing throws, the remaining fields are not copied and mProduct keeps its earlier
        // values. A price that can't be parsed is shown on its field and nothing is sent.
        try {
            if (mEtName.getText() != null) {
                mProduct.setName(mEtName.getText().toString().trim());
            }
            if (mEtDescription.getText() != null) {
                mProduct.setDescription(mEtDescription.getText().toString().trim());
            }

            if (mTvQty.getText() != null) {
                mProduct.setQuantity(Integer.parseInt(mTvQty.getText().toString()));
            }

            if (mEtPrice.getText() != null && mEtPrice.getText().toString().length() > 0) {
                String valueToParseToDouble = mEtPrice.getText().toString();
                // displayPrice formats with the default locale, which can produce a comma
                // separator. For example, "12,50" becomes "12.50", which parses to 12.5.
                valueToParseToDouble = valueToParseToDouble.replace(",", ".");
                mProduct.setPrice(Double.parseDouble(valueToParseToDouble));
            } else {
                mProduct.setPrice(0.0);
            }
        } catch (NullPointerException e) {
        } catch (NumberFormatException e) {
            mEtPrice.setError(getString(R.string.error_invalid_price));
            mEtPrice.requestFocus();
            return;
        } catch (Exception e) {
        }

        boolean cancel = false;
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(mProduct.getName())) {
            mEtName.setError(getString(R.string.error_field_required));
            focusView = mEtName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt to save and focus the first
            // form field with an error.
            focusView.requestFocus();
            return;
        }
        String username;
        if (MyUtils.hasInternetConnection(EditorProductActivity.this)) {
            // show a progress bar while the request runs
            displayProgressBar(Boolean.TRUE);
            MyEshopApi eshopApi = new MyEshopApi(new TaskCompleteListener_EditorProductActivity());
            // The username is read from preferences, defaulting to "" when none is stored. It is
            // sent with create and update, but not with delete.
            username = String.valueOf(MyUtils.readSharedSetting(LOG_TAG, EditorProductActivity.this, MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE));
            // Edit mode updates the existing product, and create mode inserts a new one.
            if (isActionEditProduct) {
                eshopApi.start(MyEshopApi.POST_UPDATE_PRODUCT, mProduct, username);
            } else {
                eshopApi.start(MyEshopApi.POST_CREATE_PRODUCT, mProduct, username);
            }
        } else {
            MyUtils.messageShow(EditorProductActivity.this, LOG_TAG, getResources().getString(R.string.no_internet_connection_title), getResources().getString(R.string.no_internet_connection_msg), MyConstants.MSG_WARNING);
        }
    }

    private void decreaseQTY() {
        // Quantity never goes below zero. Pressing minus at zero does not mark the product as
        // changed.
        if (mQuantity == 0) {
            return;
        }

        mHasProductChanged = true;
        --mQuantity;
        displayQuantity();
    }

    private void displayQuantity() {
        mTvQty.setText(String.valueOf(mQuantity));
    }

    private void increaseQTY() {
        ++mQuantity;
        mHasProductChanged = true;
        displayQuantity();
    }

    private void displayPrice(Double value) {
        // Always two decimals, in the default locale. For example, 12.5 shows as "12.50", or as
        // "12,50" where the locale uses a comma.
        String priceAsString = String.format(Locale.getDefault(), "%.2f", value);
        mEtPrice.setText(priceAsString);
    }

    /**
     * This method is called when the "Delete" menu option is clicked.
     * Prompt the user to confirm that they want to delete this product.
     */
    private void showDeleteConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the postivie and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(EditorProductActivity.this);
        builder.setMessage(R.string.delete_dialog_msg);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Delete" button, so delete the product.
                deleteProduct();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Cancel" button, so dismiss the dialog
                // and continue editing the product.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog deleteAlertDialog = builder.create();
        deleteAlertDialog.show();
    }

    /**
     * Prompt the user to confirm that they want to discard their changes.
     */
    private void showUnsavedChangesDialog(DialogInterface.OnClickListener discardButtonClickListener) {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the postivie and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unsaved_changes_dialog_msg);
        builder.setPositiveButton(R.string.discard, discardButtonClickListener);
        builder.setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Keep editing" button, so dismiss the dialog
                // and continue editing the product.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void registerNetworkStateReceiver() {
        // The receiver object is reused if one exists. It is registered in onStart and
        // unregistered in onStop, so each start registers it once.
        if (mNetworkStateReceiver == null) {
            mNetworkStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                            checkInternetConnection();
                        }
                    }

                }
            };
        }
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, networkFilter);
    }

    private void checkInternetConnection() {
        // Guards calls that arrive before onCreate has created the snackbar.
        if (mSnackbar == null) {
            return;
        }

        if (MyUtils.hasInternetConnection(EditorProductActivity.this)) {
            if (mSnackbar.isShown()) {
                mSnackbar.dismiss();
            }
        } else {
            mSnackbar.show();
        }
    }

    private void unregisterNetworkStateReceiver() {
        if (mNetworkStateReceiver == null) {
            return;
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The finally block nulls the field either way, so the next onStart builds
            // a fresh receiver.
            unregisterReceiver(mNetworkStateReceiver);
        } catch (IllegalArgumentException e) {
        } finally {
            mNetworkStateReceiver = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_QUANTITY, mQuantity);
        if (mSelectedImageUri != null) {
            outState.putString(STATE_SELECTED_IMAGE_URI, mSelectedImageUri.toString());
        }
        outState.putBoolean(STATE_HAS_PRODUCT_CHANGED, mHasProductChanged);
        outState.putBoolean(STATE_HAS_PRODUCT_IMAGE_CHANGED, mHasProductImageChanged);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerNetworkStateReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterNetworkStateReceiver();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the system
     * request and returns false.
     */
    private boolean checkReadExternalStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_READ_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    private void uploadFile(Uri fileUri, int pid) {
        try {
            // The upload stops when no path or MIME type is found. The form is shown again, since a
            // product saved just before may have left the progress bar on.
            String realPath = getRealPathFromURI(fileUri);
            if (null == realPath) {
                displayProgressBar(Boolean.FALSE);
                return;
            }
            File file = new File(realPath);

            String fileMimeType = getContentResolver().getType(fileUri);
            if (null == fileMimeType) {
                displayProgressBar(Boolean.FALSE);
                return;
            }
            String username = String.valueOf(MyUtils.readSharedSetting(LOG_TAG, EditorProductActivity.this, MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE));

            // create the multipart request bodies
            RequestBody requestFile = RequestBody.create(MediaType.parse(fileMimeType), file);
            RequestBody pidRequestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(pid));
            RequestBody usernameRequestBody = RequestBody.create(MediaType.parse("text/plain"), username);

            // show a progress bar while the upload runs
            displayProgressBar(Boolean.TRUE);
            MyEshopApi eshopApi = new MyEshopApi(new TaskCompleteListener_ImageUpload_EditorProductActivity());
            eshopApi.start(MyEshopApi.POST_UPLOAD_FILE, requestFile, pidRequestBody, usernameRequestBody);
        } catch (Exception exception) {
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        // The permission is checked again here because it can be revoked between picking and
        // saving.
        if (!checkReadExternalStoragePermission()) {
            String msg = getString(R.string.permission_disabled_read_external_storage);
            displayToastMsg(msg);
            return null;
        }

        try {
            // The DATA column holds the file's filesystem path, which File needs below.
            String[] proj = {MediaStore.Images.Media.DATA};

            CursorLoader cursorLoader = new CursorLoader(this, contentUri, proj, null, null, null);
            // Called directly rather than through a LoaderManager, so the query runs on the
            // calling thread.
            Cursor cursor = cursorLoader.loadInBackground();

            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String realPath = cursor.getString(column_index);
                cursor.close();
                return realPath;
            }
        } catch (SecurityException e) {
            String msg = getString(R.string.permission_disabled_read_external_storage);
            displayToastMsg(msg);
            return null;
        } catch (Exception e) {
            String msg = getString(R.string.unable_to_get_the_image);
            displayToastMsg(msg);
            return null;
        }
        // Reached only when the query returns no cursor. The caller stops only on null, so it goes
        // on with an empty path.
        return "";
    }

    private void deleteProduct() {
        if (MyUtils.hasInternetConnection(EditorProductActivity.this)) {
            // show a progress bar while the request runs
            displayProgressBar(Boolean.TRUE);
            MyEshopApi eshopApi = new MyEshopApi(new TaskCompleteListener_EditorProductActivity());
            // Delete sends only the product, and its result is handled by the same listener as
            // insert and update.
            eshopApi.start(MyEshopApi.POST_DELETE_PRODUCT, mProduct);
        } else {
            MyUtils.messageShow(EditorProductActivity.this, LOG_TAG, getResources().getString(R.string.no_internet_connection_title), getResources().getString(R.string.no_internet_connection_msg), MyConstants.MSG_WARNING);
        }
    }

    private void displayProgressBar(Boolean show) {
        // hide the layout form while the progress bar is shown
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutEditorProductForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Callback invoked when an INSERT, UPDATE or DELETE request completes
     */
    public class TaskCompleteListener_EditorProductActivity implements MyEshopApi.AsyncTaskCompleteListener<Object> {
        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_EditorProductActivity.class.getSimpleName();
        @Override
        public void onTaskComplete(Object result) {
            // operation is complete. Handle response

            // Only an Integer equal to 1 counts as success. Any other value, null or another type
            // is treated as a failed insert, update or delete.
            if (result instanceof Integer && (int) result == MyEshopApi.API_RESPONSE_CODE_SUCCESS) {
                // operation was successful and result is 1
                mHasProductChanged = false;

                // The product is saved first and the image is uploaded after that. The progress
                // bar stays visible here because the upload callback hides it and finishes the
                // activity.
                if (mHasProductImageChanged) {
                    if (mSelectedImageUri != null) {
                        uploadFile(mSelectedImageUri, mProduct.getId());
                    }
                } else {
                    // there is no image change,
                    // so finish this activity
                    displayProgressBar(Boolean.FALSE);
                    // get an appropriate toast message.
                    String msg = getString(isActionEditProduct ? R.string.editor_update_product_successful : R.string.editor_insert_product_successful);
                    displayToastMsg(msg);
                    finish();
                }
            } else {
                // operation was unsuccessful,
                // {displayProgressBar(false)} to show the layout form.
                displayProgressBar(Boolean.FALSE);
                // get an appropriate toast message.
                String msg = getString(isActionEditProduct ? R.string.editor_update_product_failed : R.string.editor_insert_product_failed);
                displayToastMsg(msg);
            }
        }
    }

    /**
     * Callback invoked when the image upload request completes
     */
    public class TaskCompleteListener_ImageUpload_EditorProductActivity implements MyEshopApi.AsyncTaskCompleteListener<Object> {
        public final String LOG_TAG = "DEBUGGING " + TaskCompleteListener_ImageUpload_EditorProductActivity.class.getSimpleName();
        @Override
        public void onTaskComplete(Object result) {
            // upload operation is complete. Handle response

            // The progress bar is hidden first, so both outcomes leave the form visible unless the
            // activity finishes.
            displayProgressBar(Boolean.FALSE);
            // A Boolean false counts as a successful upload. True, null or any other type falls to
            // the failure branch and the activity stays open with the form shown again.
            if (result instanceof Boolean && !((boolean) result)) {
                // image upload was executed successfully
                mHasProductImageChanged = false;
                // get an appropriate toast message.
                String msg = getString(isActionEditProduct ? R.string.editor_update_product_successful : R.string.editor_insert_product_successful);
                displayToastMsg(msg);
                // finish this activity
                finish();
            } else {
                // image upload failed
                // get an appropriate toast message.
                String msg = getString(isActionEditProduct ? R.string.editor_update_product_image_failed : R.string.editor_insert_product_image_failed);
                displayToastMsg(msg);
            }
        }
    }
}
