/*
 * Gives the number of characters a receipt line may hold for a paper width, optionally refined by
 * text size; the static helpers return the bare int.
 */
package j.printer;

public enum ColumnWidth {
    NarrowSmall(28), NarrowMiddle(30), NarrowBig(32), WideBig(44), WideSmall(50);

    int width;

    ColumnWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Only Wide gives WideBig (44); Narrow and null both give NarrowMiddle (30).
     */
    public static ColumnWidth fromPaperWidth(PaperWidth width){
        if (width == PaperWidth.Wide) {
            return WideBig;
        }
        return NarrowMiddle;
    }

    /**
     * Example: Narrow with Big gives NarrowBig, so getColumnWidthForSize returns 32. A null
     * argument throws from the switch, and the trailing WideSmall return covers any combination no
     * case matches.
     */
    public static ColumnWidth fromPaperWidthAndSize(PaperWidth printerPaperWidth, TextSize size) {
        switch (printerPaperWidth){
            case Narrow:
                switch (size){
                    case Small:
                        return NarrowSmall;
                    case Big:
                        return NarrowBig;
                }
                break;
            case Wide:
                switch (size){
                    case Small:
                        return WideSmall;
                    case Big:
                        return WideBig;
                }
                break;
        }
        return WideSmall;
    }

    public static int getColumnWidth(PaperWidth width){
        return fromPaperWidth(width).getWidth();
    }

    public static int getColumnWidthForSize(PaperWidth width, TextSize size) {
        return fromPaperWidthAndSize(width, size).getWidth();
    }
}
