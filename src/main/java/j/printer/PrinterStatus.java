/*
 * Printer outcome constants, each with a numeric code; setCode changes the code on the shared enum
 * constant for every user.
 */
package j.printer;

public enum PrinterStatus {
    PrinterConnected(0),
    PrinterDisconnected(1),
    PrinterConnectionError(2),
    PrinterSendSuccessful(3),
    PrinterSendFailed(4),
    PrinterAddressError(5),
    PrinterPageError(6),
    PrinterUnknownError(99);

    int code;

    PrinterStatus(int code) {
        setCode(code);
    }

    public void setCode(int code) {
        this.code = code;
    }
}
