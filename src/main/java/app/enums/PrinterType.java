/*
 * Printer types with integer codes; fromCode maps 0, 10 and 20 back to their types.
 */
package app.enums;

public enum PrinterType {
    POS_PRINTER(0), LASER_PRINTER(10), SLIP_PRINTER(20), UNDEFINED(-1);

    private int code;

    PrinterType(int code) {
        this.code = code;
    }

    /**
     * A null code, or any other code such as 5 or -1, gives UNDEFINED.
     */
    public static PrinterType fromCode(Integer code) {
        if (code == null) {
            return UNDEFINED;
        }

        switch (code) {
            case 0:
                return POS_PRINTER;
            case 10:
                return LASER_PRINTER;
            case 20:
                return SLIP_PRINTER;
            default:
                return UNDEFINED;
        }
    }
}
