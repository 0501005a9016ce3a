/*
 * Theme colors with codes 0 to 5, looked up by code or from saved preferences.
 */
package app.enums;

import app.APP;

public enum ThemeColor {
    Red(0), Blue(1), Green(2), Orange(3), Gray(4), Black(5);
    private int code;

    ThemeColor(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes outside 0 to 5, such as 6 or -1, fall back to Red, which is also the color for code 0.
     */
    public static ThemeColor fromCode(int code) {
        switch (code) {
            case 0:
                return Red;
            case 1:
                return Blue;
            case 2:
                return Green;
            case 3:
                return Orange;
            case 4:
                return Gray;
            case 5:
                return Black;
        }
        return Red;
    }

    public static ThemeColor loadFromPreferences() {
        // Reads the THEMECOLOR preference with default 0, so both an unset and an out-of-range
        // value give Red. The mapping matches fromCode.
        switch (APP.preferences.getInt(PreferenceKey.THEMECOLOR.name(), 0)) {
            case 0:
                return Red;
            case 1:
                return Blue;
            case 2:
                return Green;
            case 3:
                return Orange;
            case 4:
                return Gray;
            case 5:
                return Black;
        }
        return Red;
    }
}
