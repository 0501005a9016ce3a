/*
 * Sorts a numeric charge value into six bands and picks a drawable for each band. forLevel buckets
 * the value into ranges 20 points wide, and getIconResource on the returned constant selects the
 * matching battery_level_N drawable.
 */
package app.enums;

import com.menulux.menu.R;

public enum BatteryLevel {
	BatteryEmpty(0), Battery20Percent(1), Battery40Percent(2), Battery60Percent(3), Battery80Percent(4), BatteryFull(5);
	
	int level;
	
	private BatteryLevel(int value) {
		this.level = value;
	}
	
	public int getIconResource() {
		// The drawable is set before the switch, so the method returns a valid resource even
		// though the switch has no default branch.
		int iconResourece = R.drawable.battery_level_0;
		
		switch (this) {
		case BatteryEmpty:
			iconResourece = R.drawable.battery_level_0;
			break;
		case Battery20Percent:
			iconResourece = R.drawable.battery_level_1;
			break;
		case Battery40Percent:
			iconResourece = R.drawable.battery_level_2;
			break;
		case Battery60Percent:
			iconResourece = R.drawable.battery_level_3;
			break;
		case Battery80Percent:
			iconResourece = R.drawable.battery_level_4;
			break;
		case BatteryFull:
			iconResourece = R.drawable.battery_level_5;
			break;
		}
		return iconResourece;
	}
	
	public static BatteryLevel forLevel(int value) {
		// The bands are half-open. For example, 9 gives BatteryEmpty, 10 gives Battery20Percent
		// and 89 gives Battery80Percent. Any value of 90 or more, including values over 100, gives
		// BatteryFull, and negative values give BatteryEmpty.
		if (value < 10) {
			return BatteryEmpty;
		} else if (value >= 10 && value < 30) {
			return Battery20Percent;
		} else if (value >= 30 && value < 50) {
			return Battery40Percent;
		} else if (value >= 50 && value < 70) {
			return Battery60Percent;
		} else if (value >= 70 && value < 90) {
			return Battery80Percent;
		} else {
			return BatteryFull;
		}
	}

	
}
