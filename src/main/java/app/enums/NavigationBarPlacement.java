/*
 * Names the two navigation bar positions with int codes and restores the saved one from app
 * preferences, falling back to Top.
 */
package app.enums;

import app.APP;

public enum NavigationBarPlacement 
{
	Top ( 0 ),
	Bottom ( 1 );
	
	private int code;

	private NavigationBarPlacement ( int code ) 
	{
		this.code = code;
	}	

	public int getCode() 
	{
		return code;
	}

	public static NavigationBarPlacement fromCode( int code ) 
	{
		switch ( code )
		{
		case 0: return Top;
		case 1: return Bottom;
		}
		
		return Top;
	}
	
	/**
	 * A missing preference reads as 0, and any stored value other than Bottom's 1 yields Top.
	 */
	public static NavigationBarPlacement loadPlacement()
	{
		int placementCode = APP.preferences.getInt(PreferenceKey.NAVIGATIONBARPLACEMENT.name(), 0);
		
		if(placementCode == Bottom.getCode())
		{
			return Bottom;
		}
		
		return Top;
	}
}
