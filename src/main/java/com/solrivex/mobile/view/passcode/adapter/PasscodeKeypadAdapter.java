/*
 * Supplies the twelve cells of a phone-style 3x4 keypad. The constructor passes a fixed item list
 * to ItemListAdapter. getView inflates or reuses a button for each position, labels it with the
 * item's text and hides the placeholder cells.
 */
package com.solrivex.mobile.view.passcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrivex.mobile.view.passcode.PasscodeResources;
import com.solrivex.mobile.view.passcode.item.EmptyPasscodeItem;
import com.solrivex.mobile.view.passcode.item.PasscodeItem;

import java.util.Arrays;

public class PasscodeKeypadAdapter extends ItemListAdapter {
	private LayoutInflater	inflater;
	
	public PasscodeKeypadAdapter(Context context) {
		// Items are in row-major order. Digits 1–9 fill three rows, and the bottom row is empty,
		// 0, empty, so position 10 is the zero key and positions 9 and 11 are blanks. Digit items
		// carry value 0, and only the empty items carry -1.
		super(Arrays.asList(
			new PasscodeItem("1", 0), new PasscodeItem("2", 0), new PasscodeItem("3", 0),
			new PasscodeItem("4", 0), new PasscodeItem("5", 0), new PasscodeItem("6", 0),
			new PasscodeItem("7", 0), new PasscodeItem("8", 0), new PasscodeItem("9", 0),
			new EmptyPasscodeItem(), new PasscodeItem("0", 0), new EmptyPasscodeItem()));
		
		// The inflater is fetched once here and reused for every cell.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PasscodeItem item = getPasscodeItem(position);
		
		// A recycled view keeps its old state, so both the text and the visibility are set again
		// on every call.
		if (view == null)
			view = inflater.inflate(PasscodeResources.PasscodeButtonIds.button_passcode, parent, false);
		
		// The cast requires the root of the button_passcode layout to be a Button.
		Button keyButton = (Button) view;
		keyButton.setText(item.getText());
		
		// empty keys keep their grid cell but are not shown
		keyButton.setVisibility(item.getValue() == -1 ? (View.INVISIBLE) : (View.VISIBLE));
		return view;
	}
}
