/*
 * Formats the current time with a pattern, using English locale names, shifted by the server time
 * difference whenever a server time is held.
 */
package app.state;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.Time;

@SuppressLint("SimpleDateFormat")
public class TimeFormatter {

    private static Time serverTime;

    public static Time getServerTime() {
        return TimeFormatter.serverTime;
    }

    public static String formatNow(String pattern) {
        if (pattern == null) return null;

        Date date = new Date();

        Time servTime = TimeFormatter.getServerTime();

        if(servTime != null){
            // The difference is added to epoch milliseconds, so 60000 moves the result one minute
            // ahead.
            long diff = Long.valueOf(servTime.getTimeDiff());
            date = new Date(date.getTime() + diff);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, new Locale("EN"));

        return dateFormat.format(date);
    }
}
