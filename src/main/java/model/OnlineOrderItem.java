/*
 * Represents one order line whose prices are derived from a per-unit product price, attached
 * features and a tax percentage. newInstance puts the unit price times the quantity into Price.
 * calculateTotalPrice then adds the features' contribution into TotalPrice, and calculateTaxPrice
 * extracts the tax share from that total, so these two must run in that order after any change to
 * Price, Tax or features. update and increaseQuantity rescale all three prices in proportion to
 * the quantity change. The compare methods decide whether two lines share a product and the same
 * feature IDs, which OnlineOrder.addItem uses to merge lines.
 */
package model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

public class OnlineOrderItem {
    private static final String TAG = "OnlineOrderItem";
    private Long OrderItemID;
    private Long OrderID;
    private Long CustomerID;
    private Long TableID;
    private Long GuestID;
    private Long ProductID;
    private Long PortionID;
    private String Name;
    private String Comment;
    private double Quantity =0.0d;
    /**
     * Line price before features: the quantity times the unit price, as set by newInstance.
     */
    private double Price= 0.0d;
    private double TaxPrice= 0.0d;
    /**
     * Price plus the feature contribution; tax is already included in this figure, not added on
     * top.
     */
    private double TotalPrice= 0.0d ;

    /**
     * Tax as a percentage, for example 20 for twenty percent.
     */
    private double Tax= 0.0d;
    private String OrderTime;
    private int  Status=0;
    private int  Type;

    private boolean Cancelled=false;
    private boolean Closed;
    private boolean Deleted=false;
    private String Description;
    private ArrayList<OrderItemFeature> OrderItemFeatures;
    private Product product;

    /**
     * FeatureValue and FeaturePrice are recomputed from OrderItemFeatures on every
     * calculateTotalPrice call, and neither copy constructor copies them.
     */
    private double FeatureValue;
    private double FeaturePrice;

    public OnlineOrderItem(){

    }


    /**
     * A null argument throws. product, FeatureValue and FeaturePrice are not copied, so getProduct
     * on the copy returns null. Features go through OrderItemFeature.getCloneFeatures.
     */
    public OnlineOrderItem(OnlineOrderItem orderItem){
        OrderItemID = orderItem.OrderItemID;
        OrderID = orderItem.OrderID;
        CustomerID = orderItem.CustomerID;
        TableID = orderItem.TableID;
        GuestID = orderItem.GuestID;
        ProductID = orderItem.ProductID;
        PortionID = orderItem.PortionID;
        Name = orderItem.Name;
        Comment = orderItem.Comment;
        Quantity = orderItem.Quantity;
        Price = orderItem.Price;
        TaxPrice = orderItem.TaxPrice;
        TotalPrice = orderItem.TotalPrice;
        Tax = orderItem.Tax;
        OrderTime = orderItem.OrderTime;
        Status = orderItem.Status;
        Type = orderItem.Type;
        Cancelled = orderItem.Cancelled;
        Closed = orderItem.Closed;
        Deleted = orderItem.Deleted;
        Description = orderItem.Description;
        OrderItemFeatures = OrderItemFeature.getCloneFeatures(orderItem.OrderItemFeatures);
    }

    /**
     * Cancelled, Closed, Deleted, Description and product are not taken from the OrderItem, so a
     * converted line starts as not deleted and the price sums count it.
     */
    public OnlineOrderItem(OrderItem orderItem){
        OrderItemID = orderItem.getOrderItemID();
        OrderID = orderItem.getOrderID();
        CustomerID = orderItem.getCustomerID();
        TableID =orderItem.getTableID();
        GuestID = orderItem.getGuestID();
        ProductID = orderItem.getProductID();
        PortionID = orderItem.getPortionID();
        Name = orderItem.getName();
        Comment = orderItem.getComment();
        Quantity = orderItem.getQuantity();
        Price = orderItem.getPrice();
        TaxPrice = orderItem.getTaxPrice();
        TotalPrice = orderItem.getTotalPrice();
        Tax = orderItem.getTax();
        OrderTime = orderItem.getOrderTime();
        Status = orderItem.getStatus();
        Type = orderItem.getType();
        OrderItemFeatures = OrderItemFeature.getCloneFeatures(orderItem.getOrderItemFeatures());
    }

    /**
     * With unit price 5, quantity 2 and tax 20, Price is 10 and TotalPrice is 10, since there are
     * no features yet. TaxPrice is then 10*20/120, about 1.67. The feature list stays null, so
     * compare cannot be called on this item until setOrderItemFeatures supplies a list.
     */
    public static OnlineOrderItem newInstance(Product product, double quantity) {
        OnlineOrderItem item = new OnlineOrderItem();
        item.setCustomerID(product.getCustomerID());
        item.setProductID(product.getID());
        item.setName(product.getName());
        item.setQuantity(quantity);
        item.setTax(product.getTax());
        item.setPrice(quantity * product.getPrice());
        item.calculateTotalPrice();
        item.calculateTaxPrice();
        item.setProduct(product);
        return item;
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
     * Treats TotalPrice as tax-inclusive: at Tax 20 a total of 120 yields 20, the part above the
     * net 100.
     */
    public void calculateTaxPrice(){
        TaxPrice= TotalPrice*Tax/(100.0+ Tax);
    }
    /**
     * Quantity itself is multiplied by the summed countable values, and TotalPrice grows by that
     * new quantity times the summed feature prices. Take Price 10 and Quantity 1, a countable
     * feature of value 2 and price 1, and an uncountable one priced 0.5: Quantity becomes 2 and
     * TotalPrice 10 + 2*1.5 = 13. With no countable feature the value defaults to 1, giving 11.5.
     * TaxPrice is not refreshed here.
     */
    public void calculateTotalPrice(){
        calculateFeaturePrice();
        TotalPrice = Price;
        if(FeatureValue == 0 && FeaturePrice == 0) {
            // no feature added
            return;
        }
        if(FeatureValue == 0)
            FeatureValue = 1;
        Log.i(TAG, "calculateTotalPrice: feature price: " + FeaturePrice +"featureValue: " + FeatureValue);
        Quantity *= FeatureValue;
        TotalPrice += Quantity * FeaturePrice;
    }

    /**
     * A null feature list leaves both sums at 0, which calculateTotalPrice reads as having no
     * features. Every entry in a non-null list must itself be non-null.
     */
    private void calculateFeaturePrice() {
        FeaturePrice = 0.0;
        FeatureValue = 0.0;

        if (OrderItemFeatures == null)
            return;

        for (OrderItemFeature feature : OrderItemFeatures) {
            if (feature.isCountable()) {
                FeatureValue += feature.getValue();
            }
            FeaturePrice += feature.getPrice();
        }
    }

    /**
     * Prices must be scaled before Quantity is overwritten, because scalePrices divides by the
     * current quantity. Always returns true.
     */
    public boolean update(double quantity) {
        scalePrices(quantity);
        Quantity = quantity;
        return true;
    }

    /**
     * Leaves Quantity untouched. With Quantity 2, Price 10, TotalPrice 12 and TaxPrice 2, a new
     * quantity of 3 gives scale 1.5 and prices 15, 18 and 3. A current quantity of 0 yields an
     * infinite or NaN scale in double arithmetic, which carries into all three prices.
     */
    public void scalePrices(double quantity) {
        double scale = quantity / getQuantity();
        TotalPrice *= scale;
        TaxPrice *= scale;
        Price *= scale;
    }

    public ArrayList<OrderItemFeature> getOrderItemFeatures() {
        return OrderItemFeatures;
    }

    /**
     * The list is stored as given and calculateTotalPrice runs at once, so Quantity can change
     * here. Call calculateTaxPrice afterwards to keep TaxPrice in step.
     */
    public void setOrderItemFeatures(ArrayList<OrderItemFeature> orderItemFeatures) {
        OrderItemFeatures = orderItemFeatures;
        calculateTotalPrice();
    }

    /**
     * Lists only the scalar fields, leaving out features, product and the two feature sums, and
     * the text starts with "OrderItem [".
     */
    @Override
    public String toString() {
        return  "OrderItem [" +
                "OrderTime = " + OrderTime +
                ", Deleted = " + Deleted +
                ", Description = " + Description +
                ", Quantity = " + Quantity +
                ", PortionID = " + PortionID +
                ", OrderID = " + OrderID +
                ", Closed = " + Closed +
                ", Type = " + Type +
                ", OrderItemID = " + OrderItemID +
                ", TotalPrice = " + TotalPrice +
                ", GuestID = " + GuestID +
                ", ProductID = " + ProductID +
                ", Comment = " + Comment +
                ", Cancelled = " + Cancelled +
                ", Tax = " + Tax +
                ", TaxPrice = " + TaxPrice +
                ", Name = " + Name +
                ", Status = " + Status +
                ", CustomerID = " + CustomerID +
                ", Price = " + Price +
                ", TableID = " + TableID +
                "]";
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Both feature lists must be non-null. Counts how many of the passed item's features have a
     * product feature ID present in this item's list, and requires that count to equal this item's
     * own feature count. Own IDs {3, 5} against passed {5, 3} therefore match. A repeated ID is
     * counted each time it appears, so passed {3, 3} also matches own {3, 5}.
     */
    public boolean compare(OnlineOrderItem orderItem) {

        int ownFeatureCount = this.getOrderItemFeatures().size();
        int count = 0;
        if (!Objects.equals(this.getProductID(), orderItem.getProductID()))
            //new product
            return false;
        if (this.getOrderItemFeatures().size() != orderItem.getOrderItemFeatures().size())
            //different item types
            return false;
        for (OrderItemFeature feature : orderItem.getOrderItemFeatures()) {
            if (!hasFeature(feature))
                continue;
            ++count;
        }

        return count== ownFeatureCount;
    }

    /**
     * Same test as the other overload, with the OrderItem's product ID and feature list on the
     * passed side.
     */
    public boolean compare(OrderItem orderItem) {

        int ownFeatureCount = this.getOrderItemFeatures().size();
        int count = 0;
        if (!Objects.equals(this.getProductID(), orderItem.getProductID()))
            //new product
            return false;
        if (this.getOrderItemFeatures().size() != orderItem.getOrderItemFeatures().size())
            //different item types
            return false;
        for (OrderItemFeature feature : orderItem.getOrderItemFeatures()) {
            if (!hasFeature(feature))
                continue;
            ++count;
        }

        return count== ownFeatureCount;
    }

    /**
     * Linear scan over this item's own features, comparing product feature IDs with ==.
     */
    private boolean hasFeature(OrderItemFeature feature) {
        for(OrderItemFeature featureInOrder : getOrderItemFeatures()) {
            if( featureInOrder.getProductFeatureID() == feature.getProductFeatureID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one unit and scales prices by (q+1)/q, so going from 1 to 2 doubles each price.
     */
    public void increaseQuantity() {
        update(getQuantity() + 1);
    }

    /**
     * Holds the value from the last calculateFeaturePrice run. calculateTotalPrice raises it to 1
     * when features carry a price but no countable value.
     */
    public double getFeatureValue() {
        return FeatureValue;
    }
}
