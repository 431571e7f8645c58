/*
 * Wraps a PHP backend's product, user, cart and image-upload endpoints behind one callback, so a
 * screen can start a request and be told the outcome later. Each public start overload builds a
 * Retrofit client with a lenient Gson converter, switches on the page name it is given, and calls
 * a private helper that enqueues the matching MyEshopApiInterface call. When the reply arrives,
 * the helper checks the HTTP status, the body and the backend's own error code or flag. It then
 * passes the listener a result array or object, a status value, the backend's message, or null.
 * Every reported outcome goes through listener, so it must be non-null when start runs.
 */
package net.dalsatix.esigala1.eshop.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import net.dalsatix.esigala1.eshop.model.CartItem;
import net.dalsatix.esigala1.eshop.model.CartResponse;
import net.dalsatix.esigala1.eshop.model.ImageResponse;
import net.dalsatix.esigala1.eshop.model.Product;
import net.dalsatix.esigala1.eshop.model.ProductResponse;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.model.UserResponse;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * One instance can run several start calls, and all of them report to the same listener. Because
 * each request type delivers a different result type, the receiver tells them apart by the runtime
 * type of the value.
 */
public class MyEshopApi {

    public final String LOG_TAG = "DEBUGGING " + MyEshopApi.class.getSimpleName();
    /**
     * Every endpoint path below is relative to this base. Retrofit requires a base URL ending in
     * "/" so that "products/{php_page}" is appended under eshop/ instead of replacing the last
     * segment.
     */
    public static final String BASE_URL = "http://test.eshop-backend.example/eshop/";
    public static final String API_PARAM_USERNAME = "username";
    public static final String API_PARAM_PID = "pid";
    public static final String API_PARAM_SORT_ORDER_KEYWORD = "sort_order_keyword";
    public static final String API_PARAM_SORT_ORDER_COLUMN = "sort_order_column";
    /**
     * Values for the two sort keys. For example, SORT_BY_COLUMN_PRICE with SORT_ORDER_KEYWORD_DESC
     * sends sort_order_column=price and sort_order_keyword=desc.
     */
    public static final String SORT_ORDER_KEYWORD_ASC = "asc";
    public static final String SORT_ORDER_KEYWORD_DESC = "desc";
    public static final String SORT_ORDER_COLUMN_NAME = "name";
    public static final String SORT_BY_COLUMN_PRICE = "price";
    public static final String SORT_BY_COLUMN_DATE = "updated_at";
    /**
     * Each page name is both the {php_page} path segment sent to the server and the switch key
     * start uses to choose a helper. A name only works with the start overload whose switch lists
     * it; GET_ALL_PRODUCTS, for instance, is handled only by start(String, String, String).
     */
    public static final String GET_ALL_PRODUCTS = "get_all_products.php";
    public static final String GET_SINGLE_PRODUCT = "get_product_details.php";
    public static final String POST_CREATE_PRODUCT = "create_product.php";
    public static final String POST_UPDATE_PRODUCT = "update_product.php";
    public static final String POST_DELETE_PRODUCT = "delete_product.php";
    public static final String GET_SINGLE_USER = "get_user.php";
    public static final String GET_ALL_USERS = "get_all_users.php";
    public static final String POST_CREATE_USER = "create_user.php";
    public static final String POST_UPDATE_USER = "update_user.php";
    public static final String GET_CART = "get_cart.php";
    public static final String POST_UPDATE_CART = "update_cart.php";
    public static final String POST_REMOVE_FROM_CART = "remove_from_cart.php";
    public static final String POST_DELETE_CART = "delete_cart.php";
    /**
     * This name only selects the upload branch in start; the URL that uploadImage calls is fixed
     * in its own annotation.
     */
    public static final String POST_UPLOAD_FILE = "FileHandler.php";
    /**
     * Values of the numeric code in product responses. The product helpers treat 0 as failure and
     * any other value as success.
     */
    public static final int API_RESPONSE_CODE_ERROR = 0;
    public static final int API_RESPONSE_CODE_SUCCESS = 1;

    public interface MyEshopApiInterface {
        /**
         * For example, getAllProducts(GET_ALL_PRODUCTS, {sort_order_column=price,
         * sort_order_keyword=asc}) issues a GET to BASE_URL + "products/get_all_products.php" with
         * both sort pairs in the query string.
         */
        @GET("products/{php_page}")
        Call<ProductResponse> getAllProducts(@Path("php_page") String phpPage, @QueryMap Map<String, String> options);

        @GET("products/{php_page}")
        Call<ProductResponse> getProduct(@Path("php_page") String phpPage, @QueryMap Map<String, String> options);

        /**
         * Numeric fields are sent as text; a price of 9.5 and a quantity of 3 go out as
         * price=9.5&quantity=3. The acting user travels as the username field.
         */
        @FormUrlEncoded
        @POST("products/{php_page}")
        Call<ProductResponse> createProduct(@Path("php_page") String phpPage, @Field("name") String name, @Field("price") double price,
                                            @Field("description") String description, @Field("quantity") int quantity,
                                            @Field("username") String username);

        /**
         * Same form fields as createProduct plus pid, which names the product row to change.
         */
        @FormUrlEncoded
        @POST("products/{php_page}")
        Call<ProductResponse> updateProduct(@Path("php_page") String phpPage, @Field("pid") int pid, @Field("name") String name,
                                            @Field("price") double price, @Field("description") String description,
                                            @Field("quantity") int quantity, @Field("username") String username);

        @FormUrlEncoded
        @POST("products/{php_page}")
        Call<ProductResponse> deleteProduct(@Path("php_page") String phpPage, @Field("pid") int pid);

        /**
         * getUser and getAllUsers share the same path template and query shape. Only the page name
         * and the response list read later differ.
         */
        @GET("users/{php_page}")
        Call<UserResponse> getUser(@Path("php_page") String phpPage, @QueryMap Map<String, String> options);

        @GET("users/{php_page}")
        Call<UserResponse> getAllUsers(@Path("php_page") String phpPage, @QueryMap Map<String, String> options);

        /**
         * createUser and updateUser post the same seven fields. gender goes as an int and birthday
         * as whatever string the User holds.
         */
        @FormUrlEncoded
        @POST("users/{php_page}")
        Call<UserResponse> createUser(@Path("php_page") String phpPage, @Field("username") String username,
                                      @Field("password") String password, @Field("email") String email,
                                      @Field("fname") String fname, @Field("lname") String lname,
                                      @Field("gender") int gender, @Field("birthday") String birthday);

        @FormUrlEncoded
        @POST("users/{php_page}")
        Call<UserResponse> updateUser(@Path("php_page") String phpPage, @Field("username") String username,
                                      @Field("password") String password, @Field("email") String email,
                                      @Field("fname") String fname, @Field("lname") String lname,
                                      @Field("gender") int gender, @Field("birthday") String birthday);

        /**
         * Cart calls name the cart by username and, where a single product is involved, also by
         * pid.
         */
        @GET("carts/{php_page}")
        Call<CartResponse> getCart(@Path("php_page") String phpPage, @QueryMap Map<String, String> options);

        @FormUrlEncoded
        @POST("carts/{php_page}")
        Call<CartResponse> updateCart(@Path("php_page") String phpPage, @Field("username") String username, @Field("pid") int pid,
                                      @Field("quantity") int quantity);

        @FormUrlEncoded
        @POST("carts/{php_page}")
        Call<CartResponse> removeFromCart(@Path("php_page") String phpPage, @Field("username") String username, @Field("pid") int pid);

        @FormUrlEncoded
        @POST("carts/{php_page}")
        Call<CartResponse> deleteCart(@Path("php_page") String phpPage, @Field("username") String username);

        /**
         * The part name carries extra header text. Retrofit writes it into the part's
         * Content-Disposition header, so the file part goes out with name "fileToUpload" and
         * filename "myfile.jpg"; a filename is what marks a multipart part as an uploaded file.
         * The path and its apicall query are fixed here and do not come from a page name.
         */
        @Multipart
        @POST("ImageUploadApi/Api.php?apicall=upload")
        Call<ImageResponse> uploadImage(@Part("fileToUpload\"; filename=\"myfile.jpg\" ") RequestBody file,
                                        @Part("pid") RequestBody id, @Part("user") RequestBody user);
    }

    /**
     * Every helper callback reads this field when its response arrives, not when the request
     * starts. Reassigning it while a request is in flight therefore sends that result to the new
     * listener.
     */
    public AsyncTaskCompleteListener<Object> listener;

    //  Receives the result of a request, or null when the request failed
    public interface AsyncTaskCompleteListener<T> {
        /**
         * The runtime type of the argument depends on the request. It can be Product[], User[],
         * CartItem[], a single User, an Integer code, a Boolean, a String message from the
         * backend, or null. Receivers must check with instanceof before casting.
         */
        void onTaskComplete(T result);
    }

    /**
     * Only stores the listener; no HTTP client exists until a start overload runs.
     */
    public MyEshopApi(AsyncTaskCompleteListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Handles requests that need only a Product: fetch by id and delete by id. A null product or a
     * null urlExtension throws inside the try and is reported as null. A page name with no case
     * here sends nothing and never calls the listener.
     */
    public void start(String urlExtension, Product product) {
        // setLenient lets Gson accept slightly malformed JSON, such as unquoted strings, instead
        // of failing the parse. Each start call builds its own Gson, OkHttpClient and Retrofit
        // instance, so no client state carries from one request to the next.
        Gson gsonProducts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitProducts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonProducts)).build();

        // create returns a proxy that implements the interface. Calling one of its methods only
        // prepares a Call; nothing is sent until the helper enqueues it.
        MyEshopApiInterface meai = retrofitProducts.create(MyEshopApiInterface.class);

        HashMap<String, String> options = new HashMap<>();
        try {
            // A switch on a String compares with equals, so the page name must match the
            // constant's text exactly, case included. A null name throws NullPointerException,
            // which the catch below reports as null.
            switch (urlExtension) {
                case GET_SINGLE_PRODUCT:
                    //  Add parameters to HashMap object
                    options.put(API_PARAM_PID, String.valueOf(product.getId()));
                    // For example, a product with id 42 puts pid=42 in the query string of
                    // get_product_details.php.
                    fetchSingleProduct(meai, urlExtension, options);
                    break;
                case POST_DELETE_PRODUCT:
                    deleteProduct(meai, urlExtension, product.getId());
                    break;
            }
        } catch (Exception e) {
            // This catch covers only building and enqueueing the request. Once a call is enqueued,
            // its outcome arrives later through the helper's callback and never passes through
            // here.
            listener.onTaskComplete(null);
        }
    }

    /**
     * Product-list overload. Both sort arguments go into the query as given; (GET_ALL_PRODUCTS,
     * SORT_BY_COLUMN_DATE, SORT_ORDER_KEYWORD_DESC) sends sort_order_column=updated_at and
     * sort_order_keyword=desc. A null sort value ends in a null result, either from this catch or
     * from the callback's onFailure.
     */
    public void start(String urlExtension, String sortOrderColumn, String sortOrderKeyword) {
        Gson gsonProducts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitProducts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonProducts)).build();

        MyEshopApiInterface meai = retrofitProducts.create(MyEshopApiInterface.class);

        HashMap<String, String> options = new HashMap<>();
        try {
            switch (urlExtension) {
                case GET_ALL_PRODUCTS:
                    //  Add parameters to HashMap object
                    options.put(API_PARAM_SORT_ORDER_KEYWORD, sortOrderKeyword);
                    options.put(API_PARAM_SORT_ORDER_COLUMN, sortOrderColumn);
                    fetchAllProducts(meai, urlExtension, options);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * Create and update both send the product's fields plus the acting username. Update also sends
     * product.getId(), so the Product must already carry its server id.
     */
    public void start(String urlExtension, Product product, String username) {
        Gson gsonProducts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitProducts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonProducts)).build();

        MyEshopApiInterface meai = retrofitProducts.create(MyEshopApiInterface.class);

        try {
            switch (urlExtension) {
                case POST_CREATE_PRODUCT:
                    createProduct(meai, urlExtension, product, username);
                    break;
                case POST_UPDATE_PRODUCT:
                    updateProduct(meai, urlExtension, product, username);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * Both cases unpack every User field into form fields. A null user throws on the first getter
     * and is reported as null.
     */
    public void start(String urlExtension, User user) {
        Gson gsonUsers = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitUsers = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonUsers)).build();

        MyEshopApiInterface meai = retrofitUsers.create(MyEshopApiInterface.class);

        HashMap<String, String> options = new HashMap<>();
        try {
            switch (urlExtension) {
                case POST_CREATE_USER:
                    createUser(meai, urlExtension, user.getUsername(), user.getPassword(), user.getEmail(),
                            user.getFname(), user.getLname(), user.getGender(), user.getBirthday());
                    break;
                case POST_UPDATE_USER:
                    updateUser(meai, urlExtension, user.getUsername(), user.getPassword(), user.getEmail(),
                            user.getFname(), user.getLname(), user.getGender(), user.getBirthday());
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * Upload overload. The three request bodies are passed through unchanged, so the caller
     * chooses their media types and contents. Only POST_UPLOAD_FILE triggers a request.
     */
    public void start(String urlExtension, RequestBody file, RequestBody id, RequestBody user) {
        Gson gsonImages = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitImages = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonImages)).build();

        MyEshopApiInterface meai = retrofitImages.create(MyEshopApiInterface.class);

        try {
            switch (urlExtension) {
                case POST_UPLOAD_FILE:
                    uploadFile(meai, urlExtension, file, id, user);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * One username drives four different requests. The three lookups put it in the query string
     * under the key username, while POST_DELETE_CART posts it as a form field.
     */
    public void start(String urlExtension, String username) {
        Gson gsonCarts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitCarts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonCarts)).build();

        MyEshopApiInterface meai = retrofitCarts.create(MyEshopApiInterface.class);

        HashMap<String, String> options = new HashMap<>();
        try {
            switch (urlExtension) {
                case GET_CART:
                    //  Add parameters to HashMap object
                    options.put(API_PARAM_USERNAME, username);
                    fetchCartItems(meai, urlExtension, options);
                    break;
                case GET_SINGLE_USER:
                    //  Add parameters to HashMap object
                    options.put(API_PARAM_USERNAME, username);
                    fetchSingleUser(meai, urlExtension, options);
                    break;
                case GET_ALL_USERS:
                    //  Add parameters to HashMap object
                    options.put(API_PARAM_USERNAME, username);
                    fetchAllUsers(meai, urlExtension, options);
                    break;
                // The only case here that posts. Its result is a Boolean or a message String,
                // unlike the arrays or the User that the lookups deliver.
                case POST_DELETE_CART:
                    deleteCart(meai, urlExtension, username);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * Removing an item needs both the cart owner and the product id. Any other page name is
     * ignored without a callback.
     */
    public void start(String urlExtension, String username, int pid) {
        Gson gsonCarts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitCarts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonCarts)).build();

        MyEshopApiInterface meai = retrofitCarts.create(MyEshopApiInterface.class);

        try {
            switch (urlExtension) {
                case POST_REMOVE_FROM_CART:
                    removeFromCart(meai, urlExtension, username, pid);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * For example, (POST_UPDATE_CART, "u1", 7, 2) posts username=u1&pid=7&quantity=2 to
     * carts/update_cart.php.
     */
    public void start(String urlExtension, String username, int pid, int quantity) {
        Gson gsonCarts = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofitCarts = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonCarts)).build();

        MyEshopApiInterface meai = retrofitCarts.create(MyEshopApiInterface.class);

        try {
            switch (urlExtension) {
                case POST_UPDATE_CART:
                    updateCart(meai, urlExtension, username, pid, quantity);
                    break;
            }
        } catch (Exception e) {
            listener.onTaskComplete(null);
        }
    }

    /**
     * How outcomes map to results: a non-2xx status, a missing body, a transport failure or an
     * exception while reading each give null. A backend code of 0 gives the backend's message
     * String. Any other code gives a Product[] in the order the returned list holds.
     */
    private void fetchAllProducts(MyEshopApiInterface meai, String urlExtension, Map<String, String> options) {
        meai.getAllProducts(urlExtension, options).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                // isSuccessful is true only for HTTP codes 200 to 299. A 404 or 500 reply never
                // reaches the JSON checks, even if it carries a body.
                if (response.isSuccessful()) {
                    try {
                        ProductResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            // A code-0 reply here forwards the message text, whereas the
                            // single-product fetch reports null for the same code. The receiver
                            // can therefore show the backend's reason for a failed list.
                            if (responseBackgroundThread.getApiResponseCode() == API_RESPONSE_CODE_ERROR) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                //  Convert the returned List<Product> object to Array
                                Product[] productsArray = responseBackgroundThread.getResultsAllProducts().toArray(new Product[responseBackgroundThread.getResultsAllProducts()
                                        .size()]);
                                // A list of 3 products becomes a Product[3], and an empty list
                                // becomes an empty array rather than null. A missing list throws
                                // NullPointerException, which the catch turns into null.
                                listener.onTaskComplete(productsArray);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            // Reached on network errors and timeouts, and also when Gson cannot parse the body
            // even in lenient mode.
            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Same mapping as fetchAllProducts, except that a code-0 reply yields null instead of the
     * message. A found product arrives as a Product[] built from the single-product list, not as a
     * bare Product.
     */
    private void fetchSingleProduct(MyEshopApiInterface meai, String urlExtension, Map<String, String> options) {
        meai.getProduct(urlExtension, options).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ProductResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseCode() != API_RESPONSE_CODE_ERROR) {
                                //  Convert the returned List<Product> object to Array
                                Product[] productsArray = responseBackgroundThread.getResultsSingleProduct().toArray(new Product[responseBackgroundThread
                                        .getResultsSingleProduct().size()]);
                                listener.onTaskComplete(productsArray);
                            } else {
                                listener.onTaskComplete(null);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * On success the listener gets the response code as an Integer, for example 1. On code 0 or
     * any failure it gets null, so a non-null result alone signals that the server accepted the
     * product.
     */
    private void createProduct(MyEshopApiInterface meai, String urlExtension, Product product, String username) {
        meai.createProduct(urlExtension, product.getName(), product.getPrice(), product.getDescription(),
                product.getQuantity(), username).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ProductResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseCode() != API_RESPONSE_CODE_ERROR) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseCode());
                            } else {
                                listener.onTaskComplete(null);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Reports the same way as createProduct: the non-zero code as an Integer, or null. The pid
     * sent comes from product.getId().
     */
    private void updateProduct(MyEshopApiInterface meai, String urlExtension, Product product, String username) {
        meai.updateProduct(urlExtension, product.getId(), product.getName(), product.getPrice(),
                product.getDescription(), product.getQuantity(), username).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ProductResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseCode() != API_RESPONSE_CODE_ERROR) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseCode());
                            } else {
                                listener.onTaskComplete(null);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Sends only the pid. The listener gets the non-zero code on success and null otherwise.
     */
    private void deleteProduct(MyEshopApiInterface meai, String urlExtension, int id) {
        meai.deleteProduct(urlExtension, id).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ProductResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseCode() != API_RESPONSE_CODE_ERROR) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseCode());
                            } else {
                                listener.onTaskComplete(null);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * User endpoints signal errors with a boolean flag rather than a numeric code. When the flag
     * is true, the listener gets the backend's message String; when it is false, the listener gets
     * the first User in the results list.
     */
    private void fetchSingleUser(MyEshopApiInterface meai, String urlExtension, Map<String, String> options) {
        meai.getUser(urlExtension, options).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        UserResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                //  Take the first user of the returned List<User> object
                                User userObject = responseBackgroundThread.getResultsSingleUser().get(0);
                                // If the results list is empty, get(0) throws and the catch
                                // reports null. A list holding two users still yields only the
                                // first one.
                                listener.onTaskComplete(userObject);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Same flag handling as fetchSingleUser, but every returned user is forwarded as a User[]
     * sized to the list. An empty list gives an empty array.
     */
    private void fetchAllUsers(MyEshopApiInterface meai, String urlExtension, Map<String, String> options) {
        meai.getAllUsers(urlExtension, options).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        UserResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                //  Convert the returned List<User> object to Array
                                User[] usersArray = responseBackgroundThread.getResultsAllUsers().toArray(new User[responseBackgroundThread
                                        .getResultsAllUsers().size()]);
                                listener.onTaskComplete(usersArray);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Result types for user creation. The backend's message String means it refused, and null
     * means an HTTP, parse or network failure.
     */
    private void createUser(MyEshopApiInterface meai, String urlExtension, String username, String password, String email,
                            String fname, String lname, int gender, String birthday) {
        meai.createUser(urlExtension, username, password, email, fname, lname, gender, birthday).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        UserResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                // Forwards the error flag that was just found false, so success
                                // always reaches the listener as Boolean.FALSE. A Boolean result
                                // therefore means success.
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseError());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Same three-way result as createUser: Boolean false on success, the message String on a
     * backend error, null otherwise. All seven fields, the password included, are sent on every
     * update.
     */
    private void updateUser(MyEshopApiInterface meai, String urlExtension, String username, String password, String email,
                            String fname, String lname, int gender, String birthday) {
        meai.updateUser(urlExtension, username, password, email, fname, lname, gender, birthday).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        UserResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseError());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * On success the listener gets a CartItem[]; an empty cart gives an empty array. A true error
     * flag gives the message, and any other failure gives null.
     */
    private void fetchCartItems(MyEshopApiInterface meai, String urlExtension, Map<String, String> options) {
        meai.getCart(urlExtension, options).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        CartResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                //  Convert the returned List<CartItem> object to Array
                                CartItem[] cartItemsArray = responseBackgroundThread.getResultsCart().toArray(new CartItem[responseBackgroundThread
                                        .getResultsCart().size()]);
                                listener.onTaskComplete(cartItemsArray);
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Reports Boolean false when the backend accepts the removal and its message String when it
     * refuses. HTTP, parse or network failures give null.
     */
    private void removeFromCart(MyEshopApiInterface meai, String urlExtension, String username, int pid) {
        meai.removeFromCart(urlExtension, username, pid).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        CartResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseError());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Same three-way reporting as removeFromCart. The quantity is sent exactly as given, with no
     * range check on this side.
     */
    private void updateCart(MyEshopApiInterface meai, String urlExtension, String username, int pid, int quantity) {
        meai.updateCart(urlExtension, username, pid, quantity).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        CartResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseError());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * Same reporting pattern as the other cart writes; the request is keyed only by username.
     */
    private void deleteCart(MyEshopApiInterface meai, String urlExtension, String username) {
        meai.deleteCart(urlExtension, username).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        CartResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            if (responseBackgroundThread.getApiResponseError()) {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseMessage());
                            } else {
                                listener.onTaskComplete(responseBackgroundThread.getApiResponseError());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }

    /**
     * The request path comes from uploadImage's annotation, so urlExtension only selected this
     * helper in start and does not shape the request.
     */
    private void uploadFile(MyEshopApiInterface meai, String urlExtension, RequestBody file, RequestBody id,
                            RequestBody user) {
        meai.uploadImage(file, id, user).enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(@NonNull Call<ImageResponse> call, @NonNull Response<ImageResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ImageResponse responseBackgroundThread = response.body();

                        if (responseBackgroundThread != null) {
                            // This test is written the other way round from the user and cart
                            // helpers, but the result types are the same. No error gives Boolean
                            // false, an error gives the message String, and anything else gives
                            // null.
                            if (!responseBackgroundThread.getError()) {
                                listener.onTaskComplete(responseBackgroundThread.getError());
                            } else {
                                listener.onTaskComplete(responseBackgroundThread.getMessage());
                            }
                        } else {
                            listener.onTaskComplete(null);
                        }
                    } catch (Exception e) {
                        listener.onTaskComplete(null);
                    }
                } else {
                    listener.onTaskComplete(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ImageResponse> call, @NonNull Throwable t) {
                listener.onTaskComplete(null);
            }
        });
    }
}
