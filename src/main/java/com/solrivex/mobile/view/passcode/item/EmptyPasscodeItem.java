/*
 * Placeholder keypad cell with no text and value -1, the marker that PasscodeKeypadAdapter uses to
 * hide a cell.
 */
package com.solrivex.mobile.view.passcode.item;

public class EmptyPasscodeItem extends PasscodeItem {	
	public EmptyPasscodeItem() {
		super(null, -1);
	}
	
}
