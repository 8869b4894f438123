package com.cyledex.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    /**
     * Converts "dd MMM yyyy" to "dd/MM/yyyy". Strict parsing rejects values such as day 32; then
     * null is returned.
     */
    public static String convertDateFormat(String inputDateStr) {
        // With no locale given, month abbreviations are parsed in the device's default locale.
        DateFormat format1 = new SimpleDateFormat("dd MMM yyyy");
        format1.setLenient(false);
        DateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
        format2.setLenient(false);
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
