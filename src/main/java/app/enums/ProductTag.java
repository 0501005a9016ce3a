/*
 * Product tags with integer values, plus a lookup of their localized uppercase labels.
 */
package app.enums;

import app.APP;

import com.menulux.menu.R;

public enum ProductTag {
    NEW(1), FAVORITE(2), DISCOUNT(3), UNDEFINED(-1);

    private Integer value;

    ProductTag(Integer value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The switch unboxes value, so a null value throws NullPointerException. Any value other than
     * 1, 2 or 3, including UNDEFINED's -1, gets the favorite label.
     */
    public static String labelFor(Integer value) {
        switch (value) {
            case 1:
                return APP.resources.getString(R.string.product_tag_new_uppercase);

            case 2:
                return APP.resources.getString(R.string.product_tag_favorite_uppercase);

            case 3:
                return APP.resources.getString(R.string.product_tag_discount_uppercase);
        }
        return APP.resources.getString(R.string.product_tag_favorite_uppercase);
    }

    @Override
    public String toString() {
        // For NEW this gives "Name: NEW Tag: 1".
        return "Name: " + this.name() + " Tag: " + getValue();
    }
}
