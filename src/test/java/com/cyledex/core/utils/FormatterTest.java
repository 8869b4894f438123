/*
 * Pins down by example the text that ScheduleFormatter makes from weekday masks and minute counts,
 * and DateFormatter's strict conversion to dd/MM/yyyy, which must not depend on the default
 * locale.
 */
package com.cyledex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Locale;

public class FormatterTest {

    @Test
    public void runningDaysCountFromMonday() {
        // Each of the seven digits is one weekday from Monday on, so 1010000 sets Monday and
        // Wednesday.
        assertEquals("Mon Wed", ScheduleFormatter.binaryToDays("1010000"));
        assertEquals("Mon Tue Wed Thu Fri Sat Sun", ScheduleFormatter.binaryToDays("1111111"));
        assertEquals("", ScheduleFormatter.binaryToDays("0000000"));
    }

    @Test
    public void durationsPickTheirUnit() {
        assertEquals("On time", ScheduleFormatter.formatDuration(0, "late"));
        assertEquals("05 mins late", ScheduleFormatter.formatDuration(5, "late"));
        assertEquals("1 hour early", ScheduleFormatter.formatDuration(60, "early"));
        assertEquals("2 hours late", ScheduleFormatter.formatDuration(120, "late"));
        // 90 minutes is not a whole number of hours, so it is expected as h:mm; 60 and 120 drop
        // the minutes, and 1 takes the singular.
        assertEquals("1:30 hours late", ScheduleFormatter.formatDuration(90, "late"));
        assertEquals("48 hours late", ScheduleFormatter.formatDuration(2880, "late"));
        // 2880 (48 h) stays in hours, but 3000 (50 h) switches to days: 3000 = 2 × 1440 + 120,
        // giving 2 day, 02:00.
        assertEquals("2 day, 02:00 hours late", ScheduleFormatter.formatDuration(3000, "late"));
    }

    @Test
    public void dateConversionIsStrict() {
        assertEquals("05/03/2026", DateFormatter.convertDateFormat("05 Mar 2026"));
        assertNull(DateFormatter.convertDateFormat("32 Mar 2026"));
        assertNull(DateFormatter.convertDateFormat("2026-03-05"));

        Locale deviceLocale = Locale.getDefault();
        // English month names must still parse under another default locale; the finally puts the
        // device locale back for the tests that follow.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertEquals("05/03/2026", DateFormatter.convertDateFormat("05 Mar 2026"));
        } finally {
            Locale.setDefault(deviceLocale);
        }
    }
}
