/*
 * Gson fills a product from the backend's JSON, or a caller builds one with the empty constructor
 * and setters before sending it. Parcelable lets it travel between screens. The parcel constructor
 * and writeToParcel handle the same seven fields in the same order. Id, image name and update date
 * have no setters, so only Gson or a parcel sets them.
 */
package net.dalsatix.esigala1.eshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A product of the shop, as the backend sends it. Parcelable so that it travels in intent extras
 * ("key_parcelable_data") and saved instance state.
 */
public class Product implements Parcelable {

    @SerializedName("pid")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private double price;
    @SerializedName("description")
    private String description;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("image")
    private String imageName;
    @SerializedName("updated_at")
    private String dateUpdated;

    /**
     * Used by callers that fill name, price, description and quantity through setters, which
     * leaves id at 0 and the strings null.
     */
    public Product() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, name, price, description,
     * quantity, image name, update date. Any change must be made on both sides.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readDouble();
        description = in.readString();
        quantity = in.readInt();
        imageName = in.readString();
        dateUpdated = in.readString();
    }

    /**
     * Android uses this to recreate products and product arrays from a parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(description);
        dest.writeInt(quantity);
        dest.writeString(imageName);
        dest.writeString(dateUpdated);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImageName() {
        return imageName;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }
}
