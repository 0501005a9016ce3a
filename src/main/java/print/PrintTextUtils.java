/*
 * Text helpers for receipt printing that reverse strings for Arabic, centre text within the column
 * count from ColumnWidth, repeat newlines, draw dashed separator lines and swap Turkish letters
 * for ASCII. They build their output from the spacing strings defined on ReceiptPage (space,
 * newline, dash, indent, blank), so changing those constants changes every line produced here.
 * getLocalizedString feeds resource strings through reverseForRtl, so localized text is reversed
 * whenever the language is Arabic.
 */
package print;

import app.APP;

import app.enums.LanguageCode;
import app.state.ServiceLocator;

import j.printer.ColumnWidth;
import j.printer.PaperWidth;
import j.printer.TextSize;

public class PrintTextUtils {
    public static String tag = "PrintUtility";

    /**
     * Reverses the whole string character by character when the language store reports AR, so
     * "abc" becomes "cba"; any other language returns the text unchanged.
     */
    public static String reverseForRtl(String target) {
        if (target == null) return null;
        StringBuilder sb = new StringBuilder(target);
        if (ServiceLocator.languageStore.getLanguageCode() == LanguageCode.AR)
            sb = sb.reverse();
        return sb.toString();
    }

    public static String getLocalizedString(int stringId) {
        return reverseForRtl(APP.resources.getString(stringId));
    }

    public static String center(String content, TextSize size, PaperWidth paperWidth) {

        if (content == null) return null;

        int columnWidth = ColumnWidth.getColumnWidthForSize(paperWidth, size);
        StringBuilder sb = new StringBuilder();

        int length = content.length();
        String replacedContent = toAsciiSafe(content);

        // Padding uses the original length, which matches the converted text because toAsciiSafe
        // swaps one character for one character. Example: a 32-column line and 11 characters give
        // (32 - 11) / 2 = 10 spaces, since an odd remainder rounds down. Text wider than the
        // column gives a negative count, so no spaces are added.
        int space = (columnWidth - length) / 2;

        for (int b = 0; b < space; b++)
            sb.append(ReceiptPage.space);

        sb.append(replacedContent);
        return sb.toString();
    }

    public static String newLines(int lineCount) {
        // Zero returns the blank string; a negative count also yields an empty string, because the
        // loop never runs.
        if (lineCount == 0) return ReceiptPage.blank;
        StringBuilder lineBuilder = new StringBuilder();
        for (int c = 0; c < lineCount; c++)
            lineBuilder.append(ReceiptPage.newline);
        return lineBuilder.toString();
    }

    /**
     * A line is the indent, one dash per column, a second indent only on Wide paper, and then a
     * newline.
     */
    public static String boundLine(PaperWidth widthChars) {
        int cols = ColumnWidth.getColumnWidth(widthChars);
        StringBuilder lineBuilder = new StringBuilder();
        lineBuilder.append(ReceiptPage.indent);
        for (int c = 0; c < cols; c++)
            lineBuilder.append(ReceiptPage.dash);

        if (widthChars.equals(PaperWidth.Wide))
            lineBuilder.append(ReceiptPage.indent);

        lineBuilder.append(ReceiptPage.newline);
        return lineBuilder.toString();
    }

    // Türkçe karakterleri ASCII uyumlu eşdeğerlere çevir
    public static String toAsciiSafe(String input) {
        if (input == null) return null;
        // Each replacement maps one character to one character, so the length never changes, which
        // center relies on for its padding.
        return input.replace('İ', 'I').replace('ı', 'i')
                .replace('Ö', 'O').replace('ö', 'o')
                .replace('Ü', 'U').replace('ü', 'u')
                .replace('Ş', 'S').replace('ş', 's')
                .replace('ç', 'c').replace('Ç', 'C')
                .replace('ğ', 'g').replace('Ğ', 'G');
    }

}
