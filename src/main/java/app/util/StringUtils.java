/*
 * String helpers for file names, cache paths, truncation, suffix insertion, XOR transformation and
 * number formatting.
 */
package app.util;

public class StringUtils {

    public static String getFileName(String url) {
        if (url == null) return "";

        // Returns the text after the last slash, or the whole string when there is no slash.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String buildPath(CacheManager.CacheFolder folder, String url) {
        return folder.toString() + "/" + getFileName(url);
    }

    public static String truncate(int length ,String text) {
        if (text == null) return null;
        return text.length() < length ? text : text.substring(0, length);
    }


    public static String insertBeforeExtension(String path, String suffix) {
        if (suffix == null) return path;
        int dot = path.lastIndexOf(".");
        // "a/b.jpg" with "_x" gives "a/b_x.jpg"; a path without a dot is returned unchanged.
        return dot == -1 ? path : path.substring(0, dot) + suffix + path.substring(dot, path.length());
    }

    public static String xorTransform(String key, String text) {
        char[] msg = text.toCharArray();
        char[] klx = key.toCharArray();
        int len = msg.length;
        int keyL = klx.length;

        char [] newval = new char[len];

        for (int i = 0; i < msg.length; i++) {
            // Each char is XORed with the key char at i modulo the key length, so applying the
            // same key twice restores the text.
            newval[i] =   (char) (msg[i] ^ klx[i % keyL]);
        }

        return new String(newval);

    }

    public static String toUpperTrimmed(String text) {
        return text == null ? null : text.trim().toUpperCase();
    }

    public static String formatNumber(double number) {
        int a = (int) number;
        // Whole values drop the fraction: 5.0 gives "5" but 5.25 gives "5.25".
        return number - a == 0 ? a + "" : number + "";
    }

}
