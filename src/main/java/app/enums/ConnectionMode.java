/*
 * Lists the connection modes with their int codes. loadFromPreferences and fromValue map codes
 * 0..2 back to modes and send every other code to Cloud, including UnDefined's own -1.
 */
package app.enums;

import app.APP;

public enum ConnectionMode {
	Cloud(0), Lan(1), PRINTER(2), UnDefined(-1);
	
	private int	value;
	
	private ConnectionMode(int value) {
		setValue(value);
	}
	
	public static ConnectionMode loadFromPreferences() {
		// An unset CONNECTIONMODE preference reads as 0, which gives Cloud.
		switch (APP.preferences.getInt(PreferenceKey.CONNECTIONMODE.name(), 0)) {
		case 0:
			return Cloud;
		case 1:
			return Lan;
		case 2:
			return PRINTER;
		default:
			return Cloud;
		}
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public static ConnectionMode fromValue(int value) {
		switch (value) {
		case 0:
			return Cloud;
		case 1:
			return Lan;
		case 2:
			return PRINTER;
		default:
			return Cloud;
		}
	}
}
