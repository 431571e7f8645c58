package net.dalsatix.esigala1.eshop;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import eshopbackend.EshopBackend;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: a fresh backend stand-in on port 80 for each test (the JVM's hosts file
 * points the app's host names here), waiting for a request's answer on the paused main looper, and
 * the logged-in user.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static class Backend extends ExternalResource {
        private EshopBackend backend;

        @Override
        protected void before() throws Throwable {
            backend = new EshopBackend().start(80);
            // Android creates the manifest's content providers as the app starts; Robolectric only
            // when first asked. Picasso's provider hands Picasso its context.
            for (ProviderInfo provider : context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                context().getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        }

        @Override
        protected void after() {
            stop();
        }

        /** Stops the backend before the test ends: the app's requests then fail as with a server down. */
        public void stop() {
            if (backend != null) {
                backend.stop();
                backend = null;
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void logIn(String username) {
        MyUtils.saveSharedSetting("test", context(), "pref_logged_username", username);
    }

    /** Touches a view, as a finger on a form field does. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click listeners ignore further clicks
     * until a message they post there has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer through it. The
     * looper's clock moves on too, for the delayed messages of the libraries' own threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity's saved state as it comes back after its process was killed: through a parcel. */
    public static Bundle afterProcessDeath(ActivityController<?> controller) {
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(AppTestSupport.class.getClassLoader());
        parcel.recycle();
        return restored;
    }

    /** Sends one request through the app's API client and waits for what its listener is handed. */
    public static Object request(Consumer<MyEshopApi> start) {
        Object[] result = {NO_ANSWER};
        start.accept(new MyEshopApi(answer -> result[0] = answer));
        waitFor(() -> result[0] != NO_ANSWER);
        return result[0];
    }

    private static final Object NO_ANSWER = new Object();

    public static Product product(String name, double price, String description, int quantity) {
        Product product = new Product();
        product.setName(name);
        product.setPrice(price);
        product.setDescription(description);
        product.setQuantity(quantity);
        return product;
    }

    /** Creates the product on the backend through the app's API client and returns it as the backend lists it. */
    public static Product createProduct(String name, double price, String description, int quantity) {
        request(api -> api.start("create_product.php", product(name, price, description, quantity), "admin"));
        Product[] all = (Product[]) request(api -> api.start("get_all_products.php", "updated_at", "asc"));
        for (Product product : all) {
            if (product.getName().equals(name)) {
                return product;
            }
        }
        throw new AssertionError(name + " was not created");
    }

    /** A small PNG image, as a picked or uploaded file holds it. */
    public static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Uploads a small PNG as the product's image through the app's API client. */
    public static void uploadImage(int pid) {
        MediaType text = MediaType.parse("text/plain");
        request(api -> api.start("FileHandler.php", RequestBody.create(MediaType.parse("image/png"), png()),
                RequestBody.create(text, String.valueOf(pid)), RequestBody.create(text, "admin")));
    }

    /** Whether the image view shows an image that Picasso loaded, not the placeholder. */
    public static boolean showsLoadedImage(ImageView view) {
        return view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    public static void registerUser(String username) {
        User user = new User();
        user.setUsername(username);
        user.setPassword("secret1");
        user.setEmail(username + "@example.com");
        user.setFname("Test");
        user.setLname("User");
        user.setGender(1);
        user.setBirthday("2000-02-29");
        request(api -> api.start("create_user.php", user));
    }

    /**
     * Answers the open quantity dialog: presses - and + as many times as given, then Done, and
     * waits for the cart's success toast.
     */
    public static void chooseQuantity(int minus, int plus) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < minus; i++) {
            dialog.findViewById(R.id.button_qty_decrease).performClick();
        }
        for (int i = 0; i < plus; i++) {
            dialog.findViewById(R.id.button_qty_increase).performClick();
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(context().getString(R.string.msg_update_cart_success));
        ShadowToast.reset();
    }

    /** Waits for a toast with the given text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
