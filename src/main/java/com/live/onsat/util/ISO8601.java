package com.live.onsat.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper class for handling a most common subset of ISO 8601 strings
 * (in the following format: "yyyy-MM-ddTHH:mm:ss+hh:mm").
 */
public final class ISO8601 {

    /**
     * Transform Calendar to ISO 8601 string.
     */
    public static String fromCalendar(Calendar calendar) {
        // The Z pattern gives an offset like "+0100". The first 22 characters cover date, time,
        // sign and offset hours, so a colon inserted there gives "+01:00".
        Date date = calendar.getTime();
        String formatted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE)
                .format(date);
        return formatted.substring(0, 22) + ":" + formatted.substring(22);
    }

    /**
     * Get current date and time formatted as ISO 8601 string.
     */
    public static String now() {
        return fromCalendar(GregorianCalendar.getInstance());
    }

    /**
     * Transform ISO 8601 string to Calendar.
     */
    public static Calendar toCalendar(Context context, String iso8601string)
            throws ParseException {
        Calendar calendar = GregorianCalendar.getInstance();
        // A trailing "Z" becomes "+00:00" so that UTC input has the same shape. The colon at index
        // 22 is then removed to suit the Z pattern, and input shorter than 23 characters raises
        // ParseException.
        String s = iso8601string.replace("Z", "+00:00");
        try {
            s = s.substring(0, 22) + s.substring(23); // to get rid of the ":"
        } catch (IndexOutOfBoundsException e) {
            throw new ParseException("Invalid length", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        // Uses the saved zone ID when one exists, otherwise the device default.
        String timeZoneId = TimeZoneUtil.getTimeZoneSetting(context);
        if(timeZoneId == null) {
            sdf.setTimeZone(TimeZone.getDefault());
        }else{
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        Date date = sdf.parse(s);
        // The hours and minutes read from the calendar are those of the chosen zone.
        calendar.setTimeZone(sdf.getTimeZone());
        calendar.setTime(date);
        return calendar;
    }

}
