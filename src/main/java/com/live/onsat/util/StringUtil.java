/*
 * Returns a URL's last path segment without any query string after it.
 */
package com.live.onsat.util;

public class StringUtil {
    public static String getLastBitFromUrl(final String url){
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }
}
