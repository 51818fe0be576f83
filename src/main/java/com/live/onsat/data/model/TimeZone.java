/*
 * Plain holder pairing a countries string with a time zone string.
 */
package com.live.onsat.data.model;

public class TimeZone {
    public String countries;
    public String timeZone;
}
