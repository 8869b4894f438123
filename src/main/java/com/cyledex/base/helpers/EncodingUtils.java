/*
 * URL-encodes text as UTF-8 for use in a request.
 */
package com.cyledex.base.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodingUtils {

    /**
     * URL-encodes field text for a request, e.g. "NDLS - New Delhi" gives "NDLS+-+New+Delhi".
     */
    public static String encode(String text) throws UnsupportedEncodingException {
        // Every Java platform must support UTF-8, so the declared UnsupportedEncodingException
        // does not occur in practice.
        return URLEncoder.encode(text, "UTF-8");
    }
}
