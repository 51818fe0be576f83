/*
 * Part of the stand-in for the Audience Network ads SDK: the one error it gives is no fill.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
