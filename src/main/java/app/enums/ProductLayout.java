/*
 * Product list layouts indexed 0 to 3, looked up by index or from saved preferences.
 */
package app.enums;

import app.APP;

public enum ProductLayout {
    List(0), Grid2(1), Grid3(2), Grid4(3);
    private int index;

    ProductLayout(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Unknown indexes fall back to Grid2, so both 7 and -1 give Grid2.
     */
    public static ProductLayout fromIndex(int index) {
        switch (index) {
            case 0:
                return List;
            case 1:
                return Grid2;
            case 2:
                return Grid3;
            case 3:
                return Grid4;
        }

        return Grid2;
    }

    public static ProductLayout loadFromPreferences() {
        // Reads the PRODUCTNOTATION preference with default 1, so an unset preference gives Grid2.
        // The mapping matches fromIndex.
        switch (APP.preferences.getInt(PreferenceKey.PRODUCTNOTATION.name(), 1)) {
            case 0:
                return List;
            case 1:
                return Grid2;
            case 2:
                return Grid3;
            case 3:
                return Grid4;
        }
        return Grid2;
    }
}
