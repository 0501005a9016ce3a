/*
 * Lists charge types with integer codes, with Undefined as -1. getCode unboxes the stored Integer.
 */
package app.enums;

public enum ChargeType {
    Piece(0),
    Hourly(1),
    Daily(2),
    ForOnce(3),
    Message(9),
    Undefined(-1);

    private Integer code;

    ChargeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
