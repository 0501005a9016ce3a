/*
 * Holds one option chosen for an order item, built either from a ProductFeature or as a partial
 * copy of another feature. Countable features feed OrderItem's FeatureValue through Value.
 * Non-countable ones are merged by OrderItem.appendOrderItemFeature, which relies on
 * increaseQuantity and on the copy constructor. Name carries the option name and FeatureName the
 * group name; getFeatureName returns Name and getFeatureGroupName returns FeatureName.
 */
package model;

import java.util.ArrayList;

import app.util.StringUtils;

public class OrderItemFeature {

	private Long OrderItemFeatureID;
	private Long OrderItemID;
	private Long ProductFeatureID;
	private String Name;
	private Long ProductFeatureGroupID;
	private String FeatureName;
	private Double Quantity;
	private boolean Dafault;
	private double Price;
	private double Value;
	private boolean Countable;

	/**
	 * transient keeps this reference out of default Java serialization. The copy constructor
	 * shares the reference rather than copying the ProductFeature.
	 */
	private transient ProductFeature feature;

	public OrderItemFeature() {
		super();
	}

	/**
	 * Copies only the IDs, Countable, feature and Name. Price, Value, Quantity, the group fields
	 * and the default flag keep their defaults, so callers must set the price themselves.
	 */
	@SuppressWarnings("CopyConstructorMissesField")
	public OrderItemFeature(OrderItemFeature source) {

		this.OrderItemFeatureID = source.OrderItemFeatureID;
		this.OrderItemID = source.OrderItemID;
		this.ProductFeatureID = source.ProductFeatureID;
		this.Countable = source.Countable;
		this.feature = source.feature;
		this.Name = source.Name;
	}

	public OrderItemFeature(ProductFeature pf) {
		this.ProductFeatureID = pf.getProductFeatureID();
		this.ProductFeatureGroupID = pf.getProductFeatureGroupID();
		this.FeatureName = pf.getGroupName();
		this.Name = pf.getName();
		this.Price = pf.getPrice();
		this.Value = pf.getValue();
		this.Dafault = pf.isDefault();
		this.Countable = pf.isCountable();
	}

	public Long getProductFeatureID() {
		return ProductFeatureID;
	}

	public void setOrderItemFeatureID(Long orderItemFeatureID) {
		OrderItemFeatureID = orderItemFeatureID;
	}

	public void setOrderItemID(Long orderItemID) {
		OrderItemID = orderItemID;
	}

	public void setProductFeatureID(Long productFeatureID) {
		ProductFeatureID = productFeatureID;
	}

	public ProductFeature getFeature() {
		return feature;
	}

	public boolean isCountable() {
		return Countable;
	}

	public Double getQuantity() {
		return Quantity;
	}

	public void setQuantity(Double quantity) {
		Quantity = quantity;
	}

	public String getFeatureName() {
		return Name;
	}

	public void setFeatureName(String name) {
		Name = name;
	}

	public Long getProductFeatureGroupID() {
		return ProductFeatureGroupID;
	}

	public void setProductFeatureGroupID(Long productFeatureGroupID) {
		ProductFeatureGroupID = productFeatureGroupID;
	}

	public String getFeatureGroupName() {
		return FeatureName;
	}

	public void setFeatureGroupName(String featureName) {
		FeatureName = featureName;
	}

	/**
	 * A default option with no quantity yields null. Otherwise the result is the option name,
	 * prefixed by the quantity (formatted by StringUtils.formatNumber) when one is set.
	 */
	public String getName() {
		if (this.Quantity == null && isDefaultOption()) {
			return null;
		}
		if (this.getQuantity() == null) {
			return getFeatureName();
		}
		return StringUtils.formatNumber(this.getQuantity().doubleValue()) + " "
				+ getFeatureName();
	}

	public boolean isDefaultOption() {
		return this.Dafault;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		this.Price = price;
	}

	public double getValue() {
		return Value;
	}

	public void setDefaultOption(boolean b) {
		this.Dafault = b;
	}

	/**
	 * Null in gives null out. Null entries are dropped, so the result may be shorter than the
	 * source.
	 */
	public static ArrayList<OrderItemFeature> getCloneFeatures(
			ArrayList<OrderItemFeature> source) {
		if (source == null) {
			return null;
		}
		ArrayList<OrderItemFeature> destination = new ArrayList<OrderItemFeature>();
		for (OrderItemFeature f : source) {
			if (f == null)
				continue;
			destination.add(new OrderItemFeature(f));
		}
		return destination;
	}

	/**
	 * A null current Quantity is first taken as 1, so adding 1 to a fresh feature gives 2, not 1.
	 * A null argument changes nothing.
	 */
	public void increaseQuantity(Double quantity) {
		if (quantity == null) {
			return;
		}
		if (this.Quantity == null) {
			this.Quantity = 1d;
		}
		this.Quantity += quantity;

	}
}
