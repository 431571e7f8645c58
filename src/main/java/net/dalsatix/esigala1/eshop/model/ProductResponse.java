package net.dalsatix.esigala1.eshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer to the products pages: success is 1 or 0, message explains a 0 (or says
 * "No products found"), and the products come in "products" (the list) or "product" (one pid).
 */
public class ProductResponse {

    @SerializedName("success")
    private int apiResponseCode;
    @SerializedName("message")
    private String apiResponseMessage;
    @SerializedName("products")
    private List<Product> resultsAllProducts;
    @SerializedName("product")
    private List<Product> resultsSingleProduct;

    public int getApiResponseCode() {
        return apiResponseCode;
    }

    public String getApiResponseMessage() {
        return apiResponseMessage;
    }

    public List<Product> getResultsAllProducts() {
        return resultsAllProducts;
    }

    public List<Product> getResultsSingleProduct() {
        return resultsSingleProduct;
    }
}
