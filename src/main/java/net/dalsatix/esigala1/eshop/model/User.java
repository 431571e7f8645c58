/*
 * Gson fills a user from the backend's JSON, or a caller builds one with setters, for example to
 * register an account. The same object is parcelled for passing between screens. The parcel
 * constructor and writeToParcel handle the fields in the same order, and only gender needs a
 * nullable encoding.
 */
package net.dalsatix.esigala1.eshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the shop. The birthday is "yyyy-MM-dd"; the gender is the position in the gender
 * spinner, or null when the backend sent none.
 */
public class User implements Parcelable {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("email")
    private String email;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    /**
     * Gender is a boxed Integer so that a missing value stays null instead of becoming 0, which
     * would be a valid spinner position.
     */
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("birthday")
    private String birthday;

    /**
     * Used with the setters when the app builds a user itself rather than receiving one.
     */
    public User() {
    }

    /**
     * Reads the seven fields in the order writeToParcel writes them. Gender comes between last
     * name and birthday on both sides.
     */
    protected User(Parcel in) {
        username = in.readString();
        password = in.readString();
        email = in.readString();
        fname = in.readString();
        lname = in.readString();
        // readValue pairs with writeValue, which writes a type tag ahead of the value, so a null
        // gender comes back as null. readInt cannot do this.
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        birthday = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(email);
        dest.writeString(fname);
        dest.writeString(lname);
        // writeValue rather than writeInt, because writeInt cannot write a null Integer.
        dest.writeValue(gender);
        dest.writeString(birthday);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
