/*
 * Builds raw printer command byte arrays for text size, paper cut and character table selection.
 * Each call returns a new array for the caller to send to the printer.
 */
package print;

import app.enums.LanguageCode;

import j.printer.TextSize;

public class PrinterCommands {

    // ESC ! n: select print mode, bit 4 toggles double height
    public static byte[] textSizeCommand(TextSize size) {
        // A new array starts as all zeros, so any size other than Small or Big returns three zero
        // bytes.
        byte[] cmd = new byte[3];
        switch (size) {
            case Small:
                cmd[0] = 27;
                cmd[1] = 33;
                // The parameter byte starts at 0, so clearing bit 4 leaves n = 0, while Big sets n
                // = 0x10.
                cmd[2] &= 0xef;
                break;
            case Big:
                cmd[0] = 27;
                cmd[1] = 33;
                cmd[2] |= 0x10;
                break;
            default:
                break;
        }
        return cmd;
    }

    // GS V 1: paper cut
    public static byte[] cutCommand() {
        return new byte[] { 29, 86, 49 };
    }

    // ESC t n: select character code table
    public static byte[] languageCommand(LanguageCode language) {
        // Languages other than AR and TR keep the initial table byte 61, the same value as TR.
        if (language == null) return null;
        byte[] cmd = { 27, 116, 61 };

        switch (language) {
            case AR:
                cmd[2] = 63;
                break;
            case TR:
                cmd[2] = 61;
                break;
            default:
                break;
        }
        return cmd;
    }
}
