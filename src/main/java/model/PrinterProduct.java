/*
 * Carries one product ID, which Printer.canPrintProduct matches to decide whether a printer
 * handles that product.
 */
package model;

public class PrinterProduct {
	Long ProductID;

	public Long getProductID() {
		return ProductID;
	}
}
