/*
 * Returns the text before the first hyphen or whitespace, trimmed and upper-cased, so "abc-12"
 * gives "ABC".
 */
package com.cyledex.base.helpers;

public class StringHelper {

    public static String extractLeadingCode(String data) {
        String words[] = data.split("[-\\s]");
        return words[0].trim().toUpperCase();
    }
}
