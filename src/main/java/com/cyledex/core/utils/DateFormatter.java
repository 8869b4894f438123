/*
 * Converts a date written like "05 Mar 2016" into "05/03/2016".
 */
package com.cyledex.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String convertDateFormat(String inputDateStr) {
        // English month abbreviations and digits, whatever the device's default locale.
        DateFormat format1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Non-lenient parsing rejects impossible dates such as "31 Feb 2016" instead of rolling
        // them into March.
        format1.setLenient(false);
        DateFormat format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        format2.setLenient(false);
        // This stays null when parsing fails, so callers get null rather than an exception.
        String outputDateStr = null;
        try {
            Date date = format1.parse(inputDateStr);
            outputDateStr = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }
}
