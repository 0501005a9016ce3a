/*
 * Passcode keypad item that passes its value and button type to PasscodeItem and also keeps a text
 * label.
 */
package ui.passcode;

public class PasscodeKey extends com.solrivex.mobile.view.passcode.item.PasscodeItem {

    private String label;

    public PasscodeKey(String originalValue, int buttonType, String label) {
        super(originalValue, buttonType);
        this.label = label;
    }
}
