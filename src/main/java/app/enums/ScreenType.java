/*
 * Screen types with codes 0 and 1, looked up by code or from saved preferences.
 */
package app.enums;

import app.APP;

public enum ScreenType {
    Category(0), Product(1);
    private int code;

    ScreenType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Any code but 0 gives Product, for example 1, 2 or -1.
     */
    public static ScreenType fromCode(int code) {
        switch (code) {
            case 0:
                return Category;
            case 1:
                return Product;
        }
        return Product;
    }

    public static ScreenType loadFromPreferences() {
        // Reads SCREENNOTATION with default 1, so an unset preference gives Product.
        switch (APP.preferences.getInt(PreferenceKey.SCREENNOTATION.name(), 1)) {
            case 0:
                return Category;
            case 1:
                return Product;
        }
        return Product;
    }
}
