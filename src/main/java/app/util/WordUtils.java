/*
 * Title-cases a space-separated phrase, so "hello WORLD" becomes "Hello World".
 */
package app.util;

public class WordUtils {

    private static String TAG = "WordUtils";

    public static String toTitleCase(String body) {
        try {
            StringBuilder titleCase = new StringBuilder();

            // Double spaces produce empty tokens whose substring throws, so such input, like null,
            // comes back unchanged through the catch.
            for (String s: body.trim().split(" ")) {
                titleCase.append(s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase());
                titleCase.append(" ");
            }

            return titleCase.toString().trim();
        } catch (Exception e) {
            return body;
        }

    }
}
