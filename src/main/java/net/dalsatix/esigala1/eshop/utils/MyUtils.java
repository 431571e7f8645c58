package net.dalsatix.esigala1.eshop.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.CartItem;

/**
 * Stateless static helpers. The sender argument never changes any result.
 */
public class MyUtils {

    /**
     * Show a message dialog
     * @param context of the view
     * @param sender from where the message has been called
     * @param title of the dialog
     * @param message to be shown
     * @param msgType type of the message - see constants defined in MyConstants class
     */
    public static void messageShow(Context context, String sender, String title, String message, String msgType)
    {
        // Built options for information message
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);

        // Set icon depending of message type
        switch (msgType)
        {
            // A msgType matching none of these cases leaves the dialog without an icon. A null
            // msgType throws, because a switch on a null String does.
            case MyConstants.MSG_INFORMATION:
                builder.setIcon(R.drawable.icon_information_50x50);
                break;
            case MyConstants.MSG_QUESTION:
                builder.setIcon(R.drawable.icon_question_50x50);
                break;
            case MyConstants.MSG_WARNING:
                builder.setIcon(R.drawable.icon_warning_50x50);
                break;
            case MyConstants.MSG_ERROR:
                builder.setIcon(R.drawable.icon_error_50x50);
                break;
        }

        // Back and outside touches no longer close the dialog, so the OK button is the only way to
        // dismiss it.
        builder.setCancelable(false);
        // title with left marging 2 spaces
        builder.setTitle("  " + title);
        // message with top and bottom margin 1 empty line
        builder.setMessage("\n" + message + "\n");

        // specify positive reply for dialog - OK
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    // Left empty on purpose, because an AlertDialog button already dismisses the
                    // dialog after this runs.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // do nothing here
                    }
                });

        // show the message dialog box
        AlertDialog alert11 = builder.show();

        // check in case dialog message does not exist
        try
        {
            // center the text message
            TextView messageText = alert11.findViewById(android.R.id.message);
            // This has to run after show(), because the message view does not exist before the
            // dialog is shown.
            messageText.setGravity(Gravity.CENTER);
        }
        catch (NullPointerException e)
        {
        }
    }

    /**
     * Check if user has Internet Connection
     * @param context of the view
     * @return true if has Internet Connection otherwise false
     */
    public static boolean hasInternetConnection(Context context)
    {
        // If the service is unavailable, the method reports no connection rather than throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting also counts, so true can come back before traffic
            // actually gets through.
            return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
        }
        else
        {
            return false;
        }
    }

    /**
     * Validate input string
     * @param sender who called the method
     * @param regex regex string to use for validation
     * @param stringToCheck string of characters to validate
     * @return true if the string is validated otherwise false
     */
    public static boolean isStringValid(String sender, String regex, String stringToCheck)
    {
        // set default return to be false
        Boolean isValid = false;

        // try to match the pattern
        // Pattern, Regular Expression(regex), is a character sequence to specify a search pattern
        try
        {
              // The whole string must match, not just a part of it. A malformed regex is caught
              // below and gives false; regex and stringToCheck must not be null.
              isValid = Pattern.matches(regex, stringToCheck);
        }
        catch (PatternSyntaxException e)
        {
        }

        return isValid;
    }

    /**
     * Save a string setting as shared preference
     * @param sender from where this method was called
     * @param context of the view
     * @param prefSettingKey preference setting
     * @param prefSettingValue value to store
     */
    public static void saveSharedSetting(String sender, Context context, String prefSettingKey, String prefSettingValue)
    {
        // open pref file
        SharedPreferences sp = context.getSharedPreferences(MyConstants.PREFERENCES_FILE, Context.MODE_PRIVATE);
        // make it editable
        SharedPreferences.Editor spe = sp.edit();
        // save value
        spe.putString(prefSettingKey, prefSettingValue);
        // save changes
        spe.apply();
    }


    /**
     * Reads a shared setting
     * @param sender where the method was called from
     * @param context of the view
     * @param prefSettingKey of the setting
     * @param defaultValue to be returned in case setting is not found
     * @return value of the key as a string. Could return default value in case not found
     */
    public static String readSharedSetting(String sender, Context context, String prefSettingKey, String defaultValue)
    {
        // open pref file
        SharedPreferences sp = context.getSharedPreferences(MyConstants.PREFERENCES_FILE, Context.MODE_PRIVATE);
        // read value for key and pass default value in case not found
        return sp.getString(prefSettingKey, defaultValue);
    }

    /**
     * Clear all shared setting we created into shared preferences file
     * @param sender of the action
     * @param context of the view
     */
    public static void clearSharedSetting(String sender, Context context)
    {
        // open pref file
        SharedPreferences sp = context.getSharedPreferences(MyConstants.PREFERENCES_FILE, Context.MODE_PRIVATE);
        // make it editable
        SharedPreferences.Editor spe = sp.edit();
        // remove all keys
        spe.clear();
        // apply changes
        spe.apply();
    }

    /**
     * Read all shared settings that we saved in our shared preferences file
     * @param sender of the action
     * @param context of the view
     */
    public static void readAllSharedSetting(String sender, Context context)
    {
        // To store details
        String myMessage;

        // open pref file
        SharedPreferences sp = context.getSharedPreferences(MyConstants.PREFERENCES_FILE, Context.MODE_PRIVATE);
        // read all
        Map<String, ?> prefKeys = sp.getAll();

        // An empty preferences file means this loop never runs.
        for (Map.Entry<String, ?> entry : prefKeys.entrySet())
        {
            myMessage = "readAllSharedSetting(): called by " + sender + " ~ Key: " + entry.getKey() + " ~ Value: " + entry.getValue().toString();
        }
    }

    /**
     * Lock the screen to its current orientation
     * @param activity of the view
     * @param sender who called the method
     */
    public static void lockOrientation(Activity activity, String sender)
    {
        // An undefined orientation matches neither case and leaves the activity unlocked.
        try
        {
            // orientation is portrait?
            switch (activity.getResources().getConfiguration().orientation)
            {
                case Configuration.ORIENTATION_PORTRAIT:
                    // Reverse portrait or reverse landscape is requested as the normal one, so a
                    // device held upside down turns the screen over.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Convert a date time from UTC to Default Time Zone Date Time
     * @param sender who called the method
     * @param dateTimeToConvert string date to be converted
     * @return converted date to Default Time Zone Date Time
     */
    public static String convertDateTimeUtcToDefault(String sender, String dateTimeToConvert)
    {
        // The converted date to be returned
        String convertedDate = "";

        // If it is not empty or null
        if ((dateTimeToConvert != null) && (!dateTimeToConvert.isEmpty()))
        {
            // Null or empty input skips parsing and returns "".
            try
            {
                // Current locale in use
                Locale currentLocale = Resources.getSystem().getConfiguration().locale;

                // Parse the date from UTC format
                SimpleDateFormat utcDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                // The input is read as UTC in "yyyy-MM-dd HH:mm:ss". Locale.UK keeps the expected
                // digits fixed whatever the device language.
                utcDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The parser is lenient and stops after the pattern: trailing text is ignored, and
                // an out-of-range field such as month 13 rolls into the next year.
                Date date = utcDate.parse(dateTimeToConvert);

                // Format date as string and set the time zone to the time zone of default
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", currentLocale);
                // The result is shifted into the device zone. With a zone two hours ahead of UTC,
                // 22:30:00 becomes 00:30:00 on the next day, in "dd/MM/yyyy HH:mm:ss".
                formatDate.setTimeZone(TimeZone.getDefault());
                convertedDate = String.valueOf(formatDate.format(date));
            }
            catch (ParseException e)
            {
                // A failed parse returns "", the same as empty input, so callers cannot tell the
                // two apart.
                convertedDate = "";
            }
            catch (Exception e)
            {
                convertedDate = "";
            }
        }

        return convertedDate;
    }

    /**
     * Function to convert
     * @param sender who called the method
     * @param dateTimeToConvert string date to be converted
     * @return converted date
     */
    public static String displayDateLocale(String sender, String dateTimeToConvert)
    {
        // String date time converted from UTC to default
        String dateTimeDefault = convertDateTimeUtcToDefault(sender, dateTimeToConvert);

        // Formatted date of locale
        String displayDate;

        // Current locale in use
        Locale currentLocale = Resources.getSystem().getConfiguration().locale;

        // Parse the date from specific locale format
        SimpleDateFormat utcDate = new SimpleDateFormat("dd/MM/yyyy", currentLocale);

        // if date time converted to default is not empty
        if ((dateTimeDefault != null) && (!dateTimeDefault.isEmpty()))
        {
            // Reading the converted string with "dd/MM/yyyy" drops the time part, because the
            // parser stops after the year. The shown day is the local day and can differ from the
            // UTC day.
            try
            {
                // Parse default time zone date
                Date date = utcDate.parse(dateTimeDefault);
                // Format date according to locale default format
                displayDate = (DateFormat.getDateInstance()).format(date);
            }
            catch (ParseException e)
            {
                displayDate = "";
            }
            catch (Exception e)
            {
                displayDate = "";
            }
        }
        else
        {
            displayDate = "";
        }

        // return Date formatted according to current locale
        return displayDate;
    }

    /**
     * Convert input date based on app locale
     * @param sender who called the method
     * @param datePicked selected date as a string
     * @return converted date
     */
    public static String convertDatePickedToBirthday(String sender, String datePicked)
    {
        // The converted date to be returned
        String convertedDate = "";

        // If is not empty or null
        if ((datePicked != null) && (!datePicked.isEmpty()))
        {
            // The input must be in "dd/MM/yyyy". Any failure, like empty input, yields "".
            try
            {
                // Current locale in use
                Locale currentLocale = Resources.getSystem().getConfiguration().locale;

                // Parse the date
                SimpleDateFormat selectedDate = new SimpleDateFormat("dd/MM/yyyy", currentLocale);
                // This parse is lenient as well, so an impossible day like 31/02 rolls into the
                // next month instead of failing.
                Date date = selectedDate.parse(datePicked);
                // Format date as string
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                // The output is in "yyyy-MM-dd" with Locale.UK, so day and year swap ends relative
                // to the input.
                convertedDate = String.valueOf(formatDate.format(date));
            }
            catch (ParseException e)
            {
                convertedDate = "";
            }
            catch (Exception e)
            {
                convertedDate = "";
            }
        }

        return convertedDate;
    }

    /**
     * Delete from array an item in specific position
     * @param arr array to be used
     * @param index index to be removed
     * @return array after removing element
     */
    public static CartItem[] deleteFromArray(String sender, CartItem[] arr, int index)
    {
        // initialize new array
        CartItem[] newArr = new CartItem[arr.length - 1];
        // arr must be non-empty, because the new array is always one element shorter. index should
        // lie within arr, since every other element is copied.
        int index2 = 0;

        for (int i = 0; i < arr.length; i++)
        {
            if (i != index)
            {
                // After the removed position, index2 trails i by one, which keeps the remaining
                // items in their original order.
                newArr[index2] = arr[i];
                index2++;
            }
        }

        // return new array
        return newArr;
    }
}
