/*
 * Plain holder for one device's link to a payment point, identified by PaymentPointDeviceID and
 * pointing at a PaymentPointID and a DeviceID. PaymentPoint.getPaymentPointDevice finds an entry
 * by its DeviceID.
 */
package model;

public class PaymentPointDevice {
	private Long PaymentPointDeviceID;
	private Long PaymentPointID;
	private Long DeviceID;
	private Long CustomerID;
	/**
	 * Type, Status and ViewIndex are boxed Integers, so each can be null, and unboxing a null one
	 * into an int throws NullPointerException.
	 */
	private Integer Type;
	private Integer Status;
	private Integer ViewIndex;
	private String Description;

	public Long getPaymentPointDeviceID() {
		return PaymentPointDeviceID;
	}

	public void setPaymentPointDeviceID(Long paymentPointDeviceID) {
		PaymentPointDeviceID = paymentPointDeviceID;
	}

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

	public Long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(Long customerID) {
		CustomerID = customerID;
	}

	public Integer getType() {
		return Type;
	}

	public void setType(Integer type) {
		Type = type;
	}

	public Integer getStatus() {
		return Status;
	}

	public void setStatus(Integer status) {
		Status = status;
	}

	public Integer getViewIndex() {
		return ViewIndex;
	}

	public void setViewIndex(Integer viewIndex) {
		ViewIndex = viewIndex;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
