/*
 * Models one line of an order: a product, a quantity, money amounts and a list of option features
 * that can change the total. newInstance copies the name, price and tax rate from a Product, then
 * derives TotalPrice and TaxPrice. calculateTotalPrice re-sums the features through
 * calculateFeaturePrice before it prices the line, and setOrderItemFeatures triggers that
 * recalculation. Non-countable features are merged in through appendOrderItemFeature; countable
 * ones enter the list only through setOrderItemFeatures or the copy constructor. update and
 * increaseQuantity rescale the stored amounts by a ratio instead of recomputing them, and compare
 * matches two lines by product and feature IDs.
 */
package model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import app.util.ParseUtils;

public class OrderItem {

	private static final String TAG = "OrderItem";
	private Long OrderItemID;
	private Long OrderID;
	private Long CustomerID;
	private Long TableID;
	private Long GuestID;
	private Long ProductID;
	private Long PortionID;
	private String Name;
	private String Comment;
	private double Quantity = 0;
	private double Price = 0;
	private double TaxPrice = 0;
	private double TotalPrice = 0;
	/**
	 * Tax is a percentage already included in TotalPrice, since calculateTaxPrice divides by 100 +
	 * Tax.
	 */
	private double Tax = 0;
	private String OrderTime;
	private int Status = 0;
	private int Type;
	private boolean Cancelled = false;
	private boolean Closed;
	private boolean Deleted = false;
	private String Description;

	private ArrayList<OrderItemFeature> OrderItemFeatures;
	private Product product;
	/**
	 * FeatureValue and FeaturePrice are sums cached by calculateFeaturePrice;
	 * appendOrderItemFeature also adds to FeaturePrice between recalculations.
	 */
	private double FeatureValue;
	private double FeaturePrice;

	public double getFeatureValue() {
		return FeatureValue;
	}

	public OrderItem() {
	}

	/**
	 * The feature list is deep-copied through getCloneFeatures, each entry through
	 * OrderItemFeature's partial copy constructor. product, FeatureValue and FeaturePrice are not
	 * copied, so the copy has no Product and zero feature sums until calculateTotalPrice runs.
	 */
	@SuppressWarnings("CopyConstructorMissesField")
	public OrderItem(OrderItem source) {

		this.OrderItemID = source.OrderItemID;
		this.OrderID = source.OrderID;
		this.CustomerID = source.CustomerID;
		this.TableID = source.TableID;
		this.GuestID = source.GuestID;
		this.ProductID = source.ProductID;
		this.PortionID = source.PortionID;
		this.Name = source.Name;
		this.Comment = source.Comment;
		this.Quantity = source.Quantity;
		this.Price = source.Price;
		this.TaxPrice = source.TaxPrice;
		this.TotalPrice = source.TotalPrice;
		this.Tax = source.Tax;
		this.OrderTime = source.OrderTime;
		this.Status = source.Status;
		this.Type = source.Type;
		this.Cancelled = source.Cancelled;
		this.Closed = source.Closed;
		this.Deleted = source.Deleted;
		this.Description = source.Description;
		this.OrderItemFeatures = OrderItemFeature
				.getCloneFeatures(source.OrderItemFeatures);
	}

	/**
	 * Totals come before tax because the tax is taken out of TotalPrice. With no features yet,
	 * TotalPrice is the unit Price times the quantity.
	 */
	public static OrderItem newInstance(Product product, double quantity) {
		OrderItem orderItem = new OrderItem();
		orderItem.setCustomerID(product.getCustomerID());
		orderItem.setProductID(product.getID());
		orderItem.setName(product.getName());
		orderItem.setQuantity(quantity);
		orderItem.setTax(product.getTax());
		orderItem.setPrice(product.getPrice());
		orderItem.calculateTotalPrice();
		orderItem.calculateTaxPrice();
		orderItem.setProduct(product);
		return orderItem;
	}

	private void setProduct(Product product) {
		this.product = product;
	}

	public Long getOrderItemID() {
		return OrderItemID;
	}

	public void setOrderItemID(Long orderItemID) {
		OrderItemID = orderItemID;
	}

	public Long getOrderID() {
		return OrderID;
	}

	public void setOrderID(Long orderID) {
		OrderID = orderID;
	}

	public Long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(Long customerID) {
		CustomerID = customerID;
	}

	public Long getTableID() {
		return TableID;
	}

	public void setTableID(Long tableID) {
		TableID = tableID;
	}

	public Long getGuestID() {
		return GuestID;
	}

	public void setGuestID(Long guestID) {
		GuestID = guestID;
	}

	public Long getProductID() {
		return ProductID;
	}

	public void setProductID(Long productID) {
		ProductID = productID;
	}

	public Long getPortionID() {
		return PortionID;
	}

	public void setPortionID(Long portionID) {
		PortionID = portionID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public double getQuantity() {
		return Quantity;
	}

	public void setQuantity(double quantity) {
		Quantity = quantity;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public double getTaxPrice() {
		return TaxPrice;
	}

	public void setTaxPrice(double taxPrice) {
		TaxPrice = taxPrice;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public double getTax() {
		return Tax;
	}

	public void setTax(double tax) {
		Tax = tax;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public boolean isCancelled() {
		return Cancelled;
	}

	public void setCancelled(boolean cancelled) {
		Cancelled = cancelled;
	}

	public boolean isClosed() {
		return Closed;
	}

	public void setClosed(boolean closed) {
		Closed = closed;
	}

	public boolean isDeleted() {
		return Deleted;
	}

	public void setDeleted(boolean deleted) {
		Deleted = deleted;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Takes the tax share out of a tax-inclusive total. With TotalPrice 118 and Tax 18, TaxPrice
	 * is 118 * 18 / 118 = 18. The result is not rounded.
	 */
	public void calculateTaxPrice() {
		this.TaxPrice = this.TotalPrice * this.Tax / (100 + Tax);
	}

	/**
	 * Recomputes the feature sums, then prices the line. Once any feature price or countable value
	 * exists, a zero FeatureValue becomes 1 so Quantity is not wiped out. Quantity itself is then
	 * multiplied by FeatureValue, and the feature price is added to each unit. Example: Price 10,
	 * Quantity 2, countable values summing to 3 and feature prices summing to 1.5 give Quantity 6
	 * and TotalPrice (10 + 1.5) * 6 = 69. Because Quantity is changed in place, a later call
	 * starts from the scaled amount.
	 */
	public void calculateTotalPrice() {

		calculateFeaturePrice();

		// With no feature value or price, TotalPrice is the unit Price times Quantity.
		this.TotalPrice = ParseUtils.roundTwoDecimals(this.Price * this.Quantity);
		if (this.FeatureValue == 0 && this.FeaturePrice == 0) {
			return;
		}
		if (this.FeatureValue == 0) {
			this.FeatureValue = 1;
		}
		Log.i(TAG, "calculateTotalPrice: Price: " + Price + "feature price: "
				+ FeaturePrice + "featureValue: " + FeatureValue
				+ "quantitiy : " + Quantity);
		this.Quantity *= this.FeatureValue;
		this.TotalPrice = ParseUtils.roundTwoDecimals((this.FeaturePrice + this.Price)
				* this.Quantity);
	}

	/**
	 * Resets both sums first so repeated calls do not accumulate. Countable features add their
	 * Value, and every feature adds its Price whether it is countable or not. A null list leaves
	 * both sums at zero.
	 */
	private void calculateFeaturePrice() {
		this.FeaturePrice = 0;
		this.FeatureValue = 0;
		if (OrderItemFeatures == null) {
			return;
		}
		for (OrderItemFeature feature : OrderItemFeatures) {
			if (feature.isCountable()) {
				FeatureValue += feature.getValue();
			}
			FeaturePrice += feature.getPrice();
		}
	}

	/**
	 * Only non-null, non-countable entries are passed on; the single-feature overload would skip
	 * the others anyway.
	 */
	public void appendOrderItemFeature(ArrayList<OrderItemFeature> features) {
		if (features == null) {
			return;
		}
		for (OrderItemFeature f : features) {
			if (f == null)
				continue;
			if (!f.isCountable()) {
				appendOrderItemFeature(f);
			}
		}
	}

	/**
	 * Merges one non-countable feature into the list. A null Quantity counts as 1, and the stored
	 * copy gets the unit price times that quantity, e.g. price 2 with Quantity 3 stores 6.
	 */
	public void appendOrderItemFeature(OrderItemFeature feature) {
		if (feature == null) {
			return;
		}
		if (feature.isCountable())
			return;
		final double quantity = feature.getQuantity() == null ? 1
				: feature.getQuantity();
		double price = feature.getPrice() * quantity;
		if (OrderItemFeatures == null) {
			OrderItemFeatures = new ArrayList<OrderItemFeature>();
		}
		for (OrderItemFeature f : OrderItemFeatures) {
			if (f == null)
				continue;
			if (f.isCountable())
				continue;
			// OrderItemFeature does not override equals, so this matches only the very instance
			// already held in the list. A match raises its Quantity and changes no price.
			if (f.equals(feature)) {
				f.increaseQuantity(quantity);
				return;
			}
		}
		// The copy constructor leaves Price unset, hence the explicit setPrice. FeaturePrice grows
		// here, but TotalPrice stays as it was until calculateTotalPrice runs, and that method
		// also resets FeaturePrice.
		OrderItemFeature newFeature = new OrderItemFeature(feature);
		newFeature.setPrice(price);
		OrderItemFeatures.add(newFeature);
		FeaturePrice += price;
	}

	/**
	 * Order matters: scalePrices reads the old quantity for its ratio, so the new quantity is
	 * stored only afterwards. Always returns true.
	 */
	public boolean update(double quantity) {
		scalePrices(quantity);
		setQuantity(quantity);
		return true;
	}

	/**
	 * Multiplies TotalPrice, TaxPrice and Price by the new quantity over the current one. Going
	 * from 2 to 3 gives a ratio of 1.5, so a total of 20 becomes 30. With a current Quantity of 0,
	 * the double division yields Infinity or NaN.
	 */
	public void scalePrices(double newQuantity) {
		double ratio = newQuantity / getQuantity();
		TotalPrice *= ratio;
		TaxPrice *= ratio;
		Price *= ratio;
	}

	public ArrayList<OrderItemFeature> getOrderItemFeatures() {
		return OrderItemFeatures;
	}

	/**
	 * Replacing the list recomputes TotalPrice, and may scale Quantity, but leaves TaxPrice as it
	 * was.
	 */
	public void setOrderItemFeatures(
			ArrayList<OrderItemFeature> orderItemFeatures) {
		OrderItemFeatures = orderItemFeatures;
		calculateTotalPrice();
	}

	@Override
	public String toString() {
		return "OrderItem [OrderTime = " + OrderTime + ", Deleted = "
				+ Deleted + ", Description = " + Description + ", Quantity = "
				+ Quantity + ", PortionID = " + PortionID + ", OrderID = "
				+ OrderID + ", Closed = " + Closed + ", Type = " + Type
				+ ", OrderItemID = " + OrderItemID + ", TotalPrice = "
				+ TotalPrice + ", GuestID = " + GuestID + ", ProductID = "
				+ ProductID + ", Comment = " + Comment + ", Cancelled = "
				+ Cancelled + ", Tax = " + Tax + ", TaxPrice = " + TaxPrice
				+ ", Name = " + Name + ", Status = " + Status
				+ ", CustomerID = " + CustomerID + ", Price = " + Price
				+ ", TableID = " + TableID + "]";
	}

	public Product getProduct() {
		return this.product;
	}

	/**
	 * Both items need non-null feature lists. They match when their product IDs are equal (two
	 * nulls count as equal), their feature counts are equal, and each feature of another has a
	 * ProductFeatureID found among this item's features.
	 */
	public boolean compare(OrderItem another) {
		final int currentSize = getOrderItemFeatures().size();
		final Long productID = getProductID();
		if (productID == null ? another.getProductID() != null
				: !productID.equals(another.getProductID()))
			return false;
		if (getOrderItemFeatures().size() != another.getOrderItemFeatures()
				.size()) {
			return false;
		}
		int success = 0;
		for (OrderItemFeature otherFeature : another.getOrderItemFeatures()) {
			if (!hasFeature(otherFeature))
				continue;
			success++;
		}
		return success == currentSize;
	}

	/**
	 * Linear search by ProductFeatureID; a null ID matches a null ID.
	 */
	private boolean hasFeature(OrderItemFeature otherOrderItemFeature) {
		for (OrderItemFeature orderItemFeature : getOrderItemFeatures()) {
			final Long featureID = orderItemFeature.getProductFeatureID();
			if (featureID == null ? otherOrderItemFeature.getProductFeatureID() == null
					: featureID.equals(otherOrderItemFeature.getProductFeatureID())) {
				return true;
			}
		}
		return false;
	}

	public void increaseQuantity() {
		update(getQuantity() + 1.0);
	}

	public boolean hasFeatureName() {
		String name = getFeatureName();
		return name != null && name.length() > 0;
	}

	/**
	 * Joins the option names (getFeatureName returns the feature's Name) of non-countable features
	 * with ", ". An empty result, including the case where all features are countable, becomes
	 * null, which is what hasFeatureName checks. Needs a non-null feature list.
	 */
	public String getFeatureName() {
		ArrayList<String> featureNames = new ArrayList<String>();
		for (OrderItemFeature f : getOrderItemFeatures()) {
			if (f.isCountable())
				continue;
			featureNames.add(f.getFeatureName());
		}
		final String join = TextUtils.join(", ", featureNames.toArray());
		if (join == null || join.isEmpty()) {
			return null;
		}
		return join;
	}

}
