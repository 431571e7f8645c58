package net.dalsatix.esigala1.eshop.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.dalsatix.esigala1.eshop.model.CartItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void patternsAcceptAndRefuseAsTheFormsNeed() {
        assertTrue(MyUtils.isStringValid("test", MyConstants.REGEX_USERNAME, "bob_1"));
        assertFalse(MyUtils.isStringValid("test", MyConstants.REGEX_USERNAME, "Bob"));
        assertFalse(MyUtils.isStringValid("test", MyConstants.REGEX_USERNAME, "abcdefghijklmnopqrstu"));
        assertTrue(MyUtils.isStringValid("test", MyConstants.REGEX_PASSWORD, "a#?!@$%^&*.,_-9"));
        assertFalse(MyUtils.isStringValid("test", MyConstants.REGEX_PASSWORD, "two words"));
        assertTrue(MyUtils.isStringValid("test", MyConstants.REGEX_EMAIL, "a.b-c@mail.example.com"));
        assertFalse(MyUtils.isStringValid("test", MyConstants.REGEX_EMAIL, "a@b"));
        assertTrue(MyUtils.isStringValid("test", MyConstants.REGEX_NAME, "Άννα-Μαρία"));
        assertFalse(MyUtils.isStringValid("test", MyConstants.REGEX_NAME, "A"));
        assertFalse(MyUtils.isStringValid("test", "[unclosed", "x"));
    }

    @Test
    public void datesConvertFromUtcAndFromThePicker() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Athens"));
        assertEquals("01/07/2024 01:30:00", MyUtils.convertDateTimeUtcToDefault("test", "2024-06-30 22:30:00"));
        assertEquals("", MyUtils.convertDateTimeUtcToDefault("test", "yesterday"));
        assertEquals("", MyUtils.convertDateTimeUtcToDefault("test", null));
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2024, 6, 1).getTime()),
                MyUtils.displayDateLocale("test", "2024-06-30 22:30:00"));
        assertEquals("", MyUtils.displayDateLocale("test", ""));

        assertEquals("1999-03-05", MyUtils.convertDatePickedToBirthday("test", "5/3/1999"));
        assertEquals("", MyUtils.convertDatePickedToBirthday("test", "March"));
        assertEquals("", MyUtils.convertDatePickedToBirthday("test", ""));
    }

    @Test
    public void deleteFromArrayKeepsTheOthersInOrder() {
        CartItem[] items = new Gson().fromJson("[{\"pid\":1},{\"pid\":2},{\"pid\":3}]", CartItem[].class);
        assertArrayEquals(new CartItem[]{items[0], items[2]}, MyUtils.deleteFromArray("test", items, 1));
        assertArrayEquals(new CartItem[]{items[0], items[1]}, MyUtils.deleteFromArray("test", items, 2));
    }
}
