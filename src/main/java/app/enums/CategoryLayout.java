/*
 * Lists the category layouts, each tied to an int code. fromValue and loadFromPreferences turn a
 * stored code back into a layout and fall back to Grid2 for any code outside 0..4.
 */
package app.enums;

import app.APP;

public enum CategoryLayout {
	Grid2(0), Grid3(1), Grid4(2), Buttons(3), List(4);
	
	private int value;
	
	private CategoryLayout(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static CategoryLayout fromValue(int value) {
		switch (value) {
		case 0:
			return Grid2;
		case 1:
			return Grid3;
		case 2:
			return Grid4;
		case 3:
			return Buttons;
		case 4:
			return List;
		default:
			return Grid2;
		}
	}
	
	public static CategoryLayout loadFromPreferences() {
		// An unset CATEGORYNOTATION preference reads as 0 and so yields Grid2. The mapping below
		// repeats the table in fromValue.
		switch (APP.preferences.getInt(PreferenceKey.CATEGORYNOTATION.name(), 0)) {
		case 0:
			return Grid2;
		case 1:
			return Grid3;
		case 2:
			return Grid4;
		case 3:
			return Buttons;
		case 4:
			return List;
		default:
			return Grid2;
		}
	}
}
