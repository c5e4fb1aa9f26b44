/*
 * Returns the current time as epoch milliseconds, cut down to whatever the pattern keeps, by
 * formatting now and parsing it back. With "yyyy-MM-dd" the result is local midnight of today.
 */
package com.talvorix.thesocialmovie.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRender {

    private static SimpleDateFormat formatBuilder;

    public static Long getDate() throws ParseException{
        return getDate("yyyy-MM-dd  HH:mm:ss");
    }

    public static Long getDate(String type) throws ParseException {

        formatBuilder = new SimpleDateFormat(type);
        Date currentTime = new Date(System.currentTimeMillis());
        String dateString = formatBuilder.format(currentTime);
        return formatBuilder.parse(dateString).getTime();
    }
}
