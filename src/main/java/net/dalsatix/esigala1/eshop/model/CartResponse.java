package net.dalsatix.esigala1.eshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer to the carts pages: error with its message, and the user's items in "cart".
 */
public class CartResponse {

    @SerializedName("error")
    private boolean apiResponseError;
    @SerializedName("message")
    private String apiResponseMessage;
    @SerializedName("cart")
    private List<CartItem> resultsCart;

    public boolean getApiResponseError() {
        return apiResponseError;
    }

    public String getApiResponseMessage() {
        return apiResponseMessage;
    }

    public List<CartItem> getResultsCart() {
        return resultsCart;
    }
}
