/*
 * Small or big text as codes 0 and 1; fromValue falls back to Big for any other code, for example
 * 7.
 */
package j.printer;

public enum TextSize {
    Small(0), Big(1);

    int value;

    TextSize(int value) {
        setValue(value);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static TextSize fromValue(int value) {
        switch (value) {
            case 0:
                return Small;
            case 1:
                return Big;
            default:
                return Big;
        }
    }
}
