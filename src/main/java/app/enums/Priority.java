package app.enums;

public enum Priority 
{
	Low(0),
	High(1);
	
	int code;
	
	private Priority(int code) 
	{
		this.code = code;
	}
	
	/**
	 * Any code other than 0 or 1 is treated as High.
	 */
	public static Priority fromCode ( int code ) 
	{
		switch (code)
		{
			case 0:
				return Low;
			case 1:
				return High;
		}
		return High;
	}
	
	/**
	 * Only Low has a name suffix; High returns null.
	 */
	public String getNameSuffix()
	{		
		if(this == Priority.Low)
		{
			return "x400";
		}
		return null;
	}
}
