/*
 * Gives the two orientation values int codes and reads the saved one from app preferences, falling
 * back to Dikey.
 */
package app.enums;

import app.APP;

public enum Orientation 
{
	Dikey(0),
	Yatay(1);
	private int code;

	private Orientation(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static Orientation fromCode(int code) 
	{
		switch (code)
		{
		case 0:
			return Dikey;

		case 1:
			return Yatay;
		}
		return Dikey;
	}
	
	/**
	 * A missing ORIENTATIONNOTATION entry reads as 0, and any unknown stored value also yields
	 * Dikey.
	 */
	public static Orientation loadOrientation()
	{
		int codeOri = APP.preferences.getInt(PreferenceKey.ORIENTATIONNOTATION.name(), 0);
		
		switch (codeOri)
		{
		case 0:
			return Dikey;

		case 1:
			return Yatay;
		}
		
		return Dikey;		
	}
}
