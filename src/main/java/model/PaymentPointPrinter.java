/*
 * Links a payment point to a printer; PaymentPoint reads PrinterID from each entry to build its
 * list of printer IDs.
 */
package model;

public class PaymentPointPrinter {
	private Long PaymentPointPrinterID;
	private Long PrinterID;
	private String Name;

	public Long getPaymentPointPrinterID() {
		return PaymentPointPrinterID;
	}

	public void setPaymentPointPrinterID(Long paymentPointPrinterID) {
		PaymentPointPrinterID = paymentPointPrinterID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public Long getPrinterID() {
		return PrinterID;
	}

	public void setPrinterID(Long printerID) {
		PrinterID = printerID;
	}
}
