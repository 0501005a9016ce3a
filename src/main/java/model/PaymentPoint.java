/*
 * Describes a payment point together with its table, printers and devices, and offers lookups over
 * those lists that tolerate nulls. Each lookup returns null when its list or key is missing and
 * skips null entries. toString falls back to Object's default form.
 */
package model;

import java.util.ArrayList;

public class PaymentPoint {
	private Long PaymentPointID;
	private Long DeviceID;
	private String Name;
	private String Description;

	private Table Table;
	private ArrayList<PaymentPointPrinter> PaymentPointPrinters;
	private ArrayList<PaymentPointDevice> PaymentPointDevices;

	public Long getPaymentPointID() {
		return PaymentPointID;
	}

	public void setPaymentPointID(Long paymentPointID) {
		PaymentPointID = paymentPointID;
	}

	public Long getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(Long deviceID) {
		DeviceID = deviceID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public Table getTable() {
		return Table;
	}

	/**
	 * Null when no Table is attached, so callers need no separate check.
	 */
	public Long getTableID() {
		if (Table == null) {
			return null;
		}
		return Table.getTableID();
	}

	public void setTable(Table table) {
		Table = table;
	}

	public ArrayList<PaymentPointPrinter> getPaymentPointPrinters() {
		return PaymentPointPrinters;
	}

	/**
	 * Null when the printer list is missing and an empty list when it is empty. Null entries are
	 * skipped, but a printer with a null PrinterID still adds a null.
	 */
	public ArrayList<Long> getPaymentPointPrinterIDs() {
		if (this.PaymentPointPrinters == null) {
			return null;
		}
		final ArrayList<Long> printerIDs = new ArrayList<Long>();
		for (PaymentPointPrinter printer : PaymentPointPrinters) {
			if (printer == null)
				continue;
			printerIDs.add(printer.getPrinterID());
		}
		return printerIDs;
	}

	public void setPaymentPointPrinters(
			ArrayList<PaymentPointPrinter> paymentPointPrinters) {
		PaymentPointPrinters = paymentPointPrinters;
	}

	public ArrayList<PaymentPointDevice> getPaymentPointDevices() {
		return PaymentPointDevices;
	}

	public void setPaymentPointDevices(
			ArrayList<PaymentPointDevice> paymentPointDevices) {
		PaymentPointDevices = paymentPointDevices;
	}

	/**
	 * Linear search returning the first device whose DeviceID equals the given one; a null ID or a
	 * missing list gives null.
	 */
	public PaymentPointDevice getPaymentPointDevice(Long deviceID) {
		if (deviceID == null) {
			return null;
		}
		if (PaymentPointDevices == null) {
			return null;
		}
		for (PaymentPointDevice device : PaymentPointDevices) {
			if (device == null)
				continue;
			if (deviceID.equals(device.getDeviceID())) {
				return device;
			}
		}
		return null;
	}

	/**
	 * @return the first non-null printer of this payment point, or null
	 */
	public PaymentPointPrinter getPaymentPointPrinter() {
		if (PaymentPointPrinters == null) {
			return null;
		}
		for (PaymentPointPrinter printer : PaymentPointPrinters) {
			if (printer == null)
				continue;
			return printer;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
