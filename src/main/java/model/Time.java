/*
 * Holds four time values as strings and offers a static copy that duplicates all four.
 */
package model;

public class Time {

    String UtcTime;
    String ServerTime;
    String ClientTime;
    String TimeDiff;

    /**
     * Returns null for null input; otherwise a new Time sharing the same four strings, which is
     * enough because strings are immutable.
     */
    public static Time copyTime(Time time) {

        if (time == null) return null;

        Time newTime = new Time();

        newTime.setUtcTime(time.getUtcTime());
        newTime.setServerTime(time.getServerTime());
        newTime.setClientTime(time.getClientTime());
        newTime.setTimeDiff(time.getTimeDiff());

        return newTime;
    }

    public void setUtcTime(String utcTime) {
        UtcTime = utcTime;
    }

    public String getUtcTime() {
        return UtcTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setClientTime(String clientTime) {
        ClientTime = clientTime;
    }

    public String getClientTime() {
        return ClientTime;
    }

    public void setTimeDiff(String timeDiff) {
        TimeDiff = timeDiff;
    }

    public String getTimeDiff() {
        return TimeDiff;
    }

    @Override
    public String toString() {
        // Prints the UTC, server and client times but leaves out TimeDiff.
        return "UTC: " + UtcTime + " SERVER: " + ServerTime + " CLIENT: " + ClientTime;
    }
}
