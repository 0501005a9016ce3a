/*
 * Two paper widths with numeric codes; fromValue maps 0 to Narrow and 1 or any other number to
 * Wide.
 */
package j.printer;

public enum PaperWidth {
    Narrow(0), Wide(1);

    int value;
    PaperWidth(int value){
        this.value = value;
    }

    public static PaperWidth fromValue(int value) {
        switch (value) {
            case 0:
                return Narrow;
            case 1:
                return Wide;
            default:
                return Wide;
        }
    }
}
