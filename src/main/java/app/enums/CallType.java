/*
 * Lists call types, each with a fixed integer code; Undefined carries -1.
 */
package app.enums;

public enum CallType {
    Waiter(40),
    Service(41),
    Order(42),
    Bill(43),
    Water(44),
    Napkin(45),
    Help(49),
    Undefined(-1),;

    private int code;

    CallType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
