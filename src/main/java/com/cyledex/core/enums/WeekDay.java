/*
 * Declaration order is Monday-first, and ScheduleFormatter indexes these constants by position.
 */
package com.cyledex.core.enums;

public enum WeekDay {
    Mon,
    Tue,
    Wed,
    Thu,
    Fri,
    Sat,
    Sun
}
