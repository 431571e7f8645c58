package net.dalsatix.esigala1.eshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer to the users pages: error with its message, and the users in "user" (one
 * username) or "users" (all of them).
 */
public class UserResponse {

    @SerializedName("error")
    private boolean apiResponseError;
    @SerializedName("message")
    private String apiResponseMessage;
    @SerializedName("user")
    private List<User> resultsSingleUser;
    @SerializedName("users")
    private List<User> resultsAllUsers;

    public boolean getApiResponseError() {
        return apiResponseError;
    }

    public String getApiResponseMessage() {
        return apiResponseMessage;
    }

    public List<User> getResultsSingleUser() {
        return resultsSingleUser;
    }

    public List<User> getResultsAllUsers() {
        return resultsAllUsers;
    }
}
