/*
 * Gson fills one cart row from the backend's JSON keys, and Parcelable lets Android pass the row
 * between components. The parcel constructor and writeToParcel must handle the same five fields in
 * the same order. Only the quantity can change after the object is created.
 */
package net.dalsatix.esigala1.eshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a user's cart: the product's id, name, price and image, and the quantity in the cart.
 */
public class CartItem implements Parcelable {

    @SerializedName("pid")
    private int id;
    @SerializedName("name")
    private String productName;
    @SerializedName("price")
    private double price;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("image")
    private String imageName;

    /**
     * Reads id, name, price, quantity and image name in the order writeToParcel writes them.
     * Reordering either side alone would shift every later field.
     */
    protected CartItem(Parcel in) {
        id = in.readInt();
        productName = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
        imageName = in.readString();
    }

    /**
     * Android uses this to rebuild single CartItem objects and arrays of them from a parcel.
     */
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(productName);
        dest.writeDouble(price);
        dest.writeInt(quantity);
        dest.writeString(imageName);
    }

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Quantity is the only mutable field, so a row can be updated in place.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImageName() {
        return imageName;
    }
}
