/*
 * Lists named fields, each with an int value from 0 to 32, plus Undefined at -1. The value is
 * package-visible and is stored through setValue from the constructor.
 */
package app.enums;

public enum DataField {
	OrderID(0), OrderLID(1), PaymentID(2), PaymentLID(3), SessionID(4), SessionLID(5), ReceiptID(6), ReceiptLID(7), FloorID(8), TableID(9), DeviceID(10), MessageID(11), MenuID(
		12), PrinterID(13), CustomerID(14), Status(15), Language(16), StaffID(17), ID(18), Data(19), Customer(20), SettingType(21), CurrencyType(22), AppID(23), Type(24), Name(25), Count(26), Date(27), AccountID(
			28), EndOfDay(29), NotificationID(30), CallID(31), Price(32), Undefined(-1);
	
	int	value;
	
	private DataField(int value) {
		setValue(value);
	}
	
	public void setValue(int value) {
		this.value = value;
	}
}
