package com.solrivex.mobile.view.passcode.item;

/**
 * One key of the keypad: the text it shows and a value that tells what kind of key it is. 0 is a
 * digit key and -1 a blank one (EmptyPasscodeItem).
 */
public class PasscodeItem {
	private String	text;
	private int		value;
	
	public PasscodeItem(String text, int value) {
		this.text = text;
		this.value = value;
	}
	
	public String getText() {
		return text;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * The keypad's click listener hands the item on, and its users read the pressed key from
	 * toString(). A blank key has no text and gives "".
	 */
	@Override
	public String toString() {
		return text == null ? "" : text;
	}
}
