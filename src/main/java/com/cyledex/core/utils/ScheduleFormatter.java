/*
 * Formats schedule data for display: running-day strings become weekday names, and minute counts
 * become readable text with a caller-supplied suffix.
 */
package com.cyledex.core.utils;

import com.cyledex.core.enums.WeekDay;

public class ScheduleFormatter {
    // each '1' marks a running day, counted from Monday
    public static String binaryToDays(String binaryDays) {
        String days = "";
        int i = 0;
        // Positions map to WeekDay by ordinal, so "1010100" gives "Mon Wed Fri". Characters other
        // than '1' only advance the index; a '1' past the seventh position would index beyond the
        // enum.
        for (char c : binaryDays.toCharArray()) {
            switch (c) {
                case '1':
                    days += WeekDay.values()[i] + " ";
                    break;
            }
            i++;
        }
        return days.trim();
    }
    /**
     * Examples: 5 gives "05 mins suffix", 125 gives "2:05 hours suffix", 1500 gives "1 day, 01:00
     * hours suffix" and 2880 gives "48 hours suffix". Zero returns "On time" without the suffix.
     */
    public static String formatDuration(int minutes, String suffix) {
        String formatedString = "";
        if(minutes == 0){
            formatedString = "On time";
        } else if (minutes < 60) {
            formatedString = String.format("%02d mins %s", minutes, suffix);
        } else if (minutes == 60) {
            formatedString = String.format("1 hour %s", suffix);
        } else if (minutes < 1440) {
            if (minutes % 60 == 0) {
                formatedString = String.format("%d hours %s", (minutes / 60), suffix);
            } else {
                int hours = minutes / 60;
                int mins = (minutes % 60);
                formatedString = String.format("%d:%02d hours %s", hours, mins, suffix);
            }
        } else {
            if (minutes % 1440 == 0) {
                formatedString = String.format("%d hours %s", (minutes / 60), suffix);
            } else {
                int days = minutes / 1440;
                int hours = (minutes % 1440) / 60;
                int mins = ((minutes % 1440) % 60);
                formatedString = String.format("%d day, %02d:%02d hours %s", days, hours, mins, suffix);
            }
        }
        return formatedString;
    }
}
