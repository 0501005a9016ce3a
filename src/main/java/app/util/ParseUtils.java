/*
 * Gson parsing that returns null on failure, plus two-decimal rounding.
 */
package app.util;

import com.google.gson.GsonBuilder;

public class ParseUtils {

    public static <T> T fromJson(String data, Class<T> aClass) {
        GsonBuilder gson = new GsonBuilder();
        try {
            return gson.create().fromJson(data, aClass);

        } catch (Exception e) {
            return null;
        }
    }

    public static double roundTwoDecimals(Double d) {
        if (d == null) return 0;
        // Rounds half up to two decimals, so 3.14159 gives 3.14. Results within 0.01 of zero
        // become 0; 0.006 rounds to 0.01 and then becomes 0.
        double value = Math.round(d * 100.0) / 100.0;
        return Math.abs(value) <= 0.01 ? 0 : value;
    }

}
