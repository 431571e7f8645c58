/*
 * Holds the shared constants: input-checking regex patterns, preference file and key names, dialog
 * message types, and start values for cart rows and quantities.
 */
package net.dalsatix.esigala1.eshop.utils;

public class MyConstants {

    // Regex
    public static final String REGEX_NAME = "^[a-zA-Z\u03b1-\u03c9\u0391-\u03a9\u0386\u0388\u0389\u038a\u038c\u038f\u03ac\u03ad\u03ae\u03af\u03cc\u03cd\u03ce\u03ca\u03cd\u0390\u03b0][- a-zA-Z\u03b1-\u03c9\u0391-\u03a9\u0386\u0388\u0389\u038a\u038c\u038f\u03ac\u03ad\u03ae\u03af\u03cc\u03cd\u03ce\u03ca\u03cd\u0390\u03b0]{1,50}$";
    public static final String REGEX_EMAIL = "^([0-9a-zA-Z]([-\\.\\w]*[0-9a-zA-Z])*@([0-9a-zA-Z][-\\w]*[0-9a-zA-Z]\\.)+[a-zA-Z]{2,9})$";
    public static final String REGEX_USERNAME = "^[a-z0-9._-]{1,20}$";
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9#?!@$%^&*.,_-]{1,20}$";

    // Shared preferences
    public static final String PREFERENCES_FILE = "pref_settings_eshop"; // file name of preferences
    /**
     * saveSharedSetting, readSharedSetting and clearSharedSetting in MyUtils all open the file
     * named above, so these keys live there.
     */
    public static final String PREF_USER_FIRST_TIME = "pref_user_first_time"; // name of sp key
    public static final String PREF_LOGGED_USERNAME = "pref_logged_username"; // name of sp key
    public static final String PREF_DEFAULT_STRING_VALUE = ""; // default sp string value

    // Forbidden usernames
    public static final String[] FORBIDDEN_USERNAMES = {"admin", "admintestbeta", "admintest", "admintest1"};

    // types of messages (dialog boxes)
    public static final String MSG_INFORMATION = "information";
    /**
     * messageShow picks the dialog icon by matching these strings; any other string leaves the
     * dialog with no icon.
     */
    public static final String MSG_QUESTION = "question";
    public static final String MSG_WARNING = "warning";
    public static final String MSG_ERROR = "error";

    // Initialise or clear values
    public static final int INIT_SELECTED_ROW = -1;
    /**
     * The -1 above cannot equal a zero-based index, so it can mark that no row is selected.
     */
    public static final int INIT_CART_ITEM_QTY = 1;
    public static final int MIN_CART_ITEM_UPDATE_REMOVE_QTY = 0;

    // Other
    public static final String PRODUCT_IMAGE_BASE_URI = "http://test.eshop-images.example/eshop/uploads/product_images/";
}
