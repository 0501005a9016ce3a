/*
 * Describes one printer: how to reach it, its type code, the products routed to it and its print
 * settings. The settings arrive as a JSON string in Setting and become a PrintSetting only when
 * checkAndCreatePrinterSetting runs. The type helpers map the int Type through
 * PrinterType.fromCode, and canPrintProduct decides routing by looking up a product ID in
 * Products.
 */
package model;

import app.enums.PrinterType;

import java.util.ArrayList;

import app.util.ParseUtils;

public class Printer {

	/**
	 * The fields are package-private, so other classes in model can read and write them without
	 * going through the accessors.
	 */
	Long PrinterID;
	String IPAddress;
	String MacAddress;
	String GatewayAddress;
	String Name;
	Integer Status;
	String Description;
	String Setting;
	String Template;
	Long CustomerID;
	int Type;

	PrintSetting PrinterSetting;
	ArrayList<PrinterProduct> Products;

	public Printer() {

	}

	/**
	 * Leaves Type at 0 and Setting, Products and PrinterSetting null.
	 */
	public Printer(Long id, String ip, String name) {
		this.PrinterID = id;
		this.IPAddress = ip;
		this.Name = name;
	}

	public void setCustomerID(Long customerID) {
		CustomerID = customerID;
	}

	public Long getCustomerID() {
		return CustomerID;
	}

	public void setPrinterID(Long printerID) {
		PrinterID = printerID;
	}

	public Long getPrinterID() {
		return PrinterID;
	}

	public void setIPAddress(String IPAddress) {
		this.IPAddress = IPAddress;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public void setMacAddress(String macAddress) {
		MacAddress = macAddress;
	}

	public String getMacAddress() {
		return MacAddress;
	}

	public void setGatewayAddress(String gatewayAddress) {
		GatewayAddress = gatewayAddress;
	}

	public String getGatewayAddress() {
		return GatewayAddress;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setStatus(Integer status) {
		Status = status;
	}

	public Integer getStatus() {
		return Status;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDescription() {
		return Description;
	}

	public ArrayList<PrinterProduct> getProducts() {
		return Products;
	}

	/**
	 * True only when a non-null entry's ProductID equals productID; a null ID or a missing list
	 * means the printer takes no product.
	 */
	public boolean canPrintProduct(Long productID) {
		if (productID == null)
			return false;
		if (Products == null) {
			return false;
		}
		for (PrinterProduct p : Products) {
			if (p == null)
				continue;
			if (productID.equals(p.getProductID())) {
				return true;
			}
		}
		return false;
	}

	public void setProducts(ArrayList<PrinterProduct> products) {
		Products = products;
	}

	/**
	 * Must run before getPrinterSetting when the settings come from Setting. A null Setting keeps
	 * whatever PrinterSetting already holds, and each call builds a new object.
	 */
	public void checkAndCreatePrinterSetting() {
		if (Setting == null) {
			return;
		}
		PrinterSetting = ParseUtils.fromJson(Setting, PrintSetting.class);
	}

	public PrintSetting getPrinterSetting() {
		return PrinterSetting;
	}

	public void setPrinterSetting(PrintSetting printerSetting) {
		this.PrinterSetting = printerSetting;
	}

	public void setTemplate(String template) {
		this.Template = template;
	}

	public int getType() {
		return Type;
	}

	public PrinterType getPrinterType() {
		return PrinterType.fromCode(Type);
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTemplate() {
		return Template;
	}

	public boolean isPosPrinter() {
		return PrinterType.fromCode(getType()) == PrinterType.POS_PRINTER;
	}

	public boolean isSlipPrinter() {
		return PrinterType.fromCode(getType()) == PrinterType.SLIP_PRINTER;
	}

	public boolean isLaserPrinter() {
		return PrinterType.fromCode(getType()) == PrinterType.LASER_PRINTER;
	}

	@Override
	public String toString() {
		return "Printer #" + getPrinterID() + " Type: "
				+ getPrinterType().name() + " IP: " + getIPAddress()
				+ " Name: " + getName();
	}
}
