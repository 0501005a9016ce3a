/*
 * Lower or upper case as codes 0 and 1; fromValue treats any unknown code as UpperCase, and
 * setValue changes the shared constant's value.
 */
package j.printer;

public enum TextCase {
    LowerCase(0), UpperCase(1);

    int value;

    TextCase(int value) {
        setValue(value);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static TextCase fromValue(int value) {
        switch (value) {
            case 0:
                return LowerCase;
            case 1:
                return UpperCase;
            default:
                return UpperCase;
        }
    }
}
