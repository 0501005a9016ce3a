/*
 * Carries one feature record of an online order line: its own ID, the IDs of the line, the order,
 * the product feature and the customer, plus name, price, quantity, status, a deleted flag and a
 * description. Every field has a plain getter and setter, with no logic or validation.
 */
package model;

public class OnlineOrderItemFeature {
    private Long OnlineOrderItemFeatureID;
    private Long OnlineOrderItemID;
    private Long ProductFeatureID;
    private Long OnlineOrderID;
    private Long CustomerID;
    private String Name;
    /**
     * Price, Quantity, Status, Deleted and Description have no access modifier, so other classes
     * in the model package can read and write them directly without going through the setters.
     */
    double Price;
    /**
     * A boxed Double, so it is null until set and getQuantity can return null; unboxing that null
     * throws.
     */
    Double Quantity;
    int Status;
    boolean Deleted = false;
    String Description;

    public Long getOnlineOrderItemFeatureID() {
        return OnlineOrderItemFeatureID;
    }

    public void setOnlineOrderItemFeatureID(Long onlineOrderItemFeatureID) {
        OnlineOrderItemFeatureID = onlineOrderItemFeatureID;
    }

    public Long getOnlineOrderItemID() {
        return OnlineOrderItemID;
    }

    public void setOnlineOrderItemID(Long onlineOrderItemID) {
        OnlineOrderItemID = onlineOrderItemID;
    }

    public Long getProductFeatureID() {
        return ProductFeatureID;
    }

    public void setProductFeatureID(Long productFeatureID) {
        ProductFeatureID = productFeatureID;
    }

    public Long getOnlineOrderID() {
        return OnlineOrderID;
    }

    public void setOnlineOrderID(Long onlineOrderID) {
        OnlineOrderID = onlineOrderID;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        Quantity = quantity;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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
}
