/*
 * Holds one shared base URL as a compile-time string constant.
 */
package com.live.onsat.config;

public class Constants {
    public static final String BASE_URL = "http://images.example/flags/";
}
