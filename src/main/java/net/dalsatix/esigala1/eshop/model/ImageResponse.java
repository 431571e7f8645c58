package net.dalsatix.esigala1.eshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to an image upload: error, and a message that explains it.
 */
public class ImageResponse {

    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
