/*
 * Models an order as a list of OnlineOrderItem lines plus identifiers, status flags and three sums
 * derived from those lines. An order is built empty, copied from another OnlineOrder with a fresh
 * object for every non-null line, or converted from an Order line by line. addItem either bumps
 * the quantity of a matching line or appends the new one. It then calls
 * calculateAndUpdateOrderPrices, which zeroes the sums and adds up every non-null, non-deleted
 * line. Because getOrderItems hands out the live list, the sums are only as current as the last
 * such call.
 */
package model;

import java.util.ArrayList;

public class OnlineOrder {
    public static final String TAG = "OnlineOrder";

    private Long OrderID;
    private Long CustomerID;
    private Long TableID;
    private Long DeviceID;
    private Long GuestID, GuestDeviceID;
    private String OrderTime;
    private double Price;
    private double TaxPrice;
    private double TotalPrice;
    private Integer Status;
    private Integer Type;
    private boolean Cancelled;
    private boolean Closed;
    private boolean Deleted;
    private String Description;

    private ArrayList<OnlineOrderItem> OrderItems;

    public OnlineOrder(){
        Price = 0.0d;
        TaxPrice = 0.0d;
        TotalPrice = 0.0d;
        Status = 0;
        Type = 0;
        Cancelled = false;
        Closed = false;
        Deleted = false;
        OrderItems = new ArrayList<>();
    }

    public OnlineOrder (OnlineOrder other){
        // A null source leaves every field at its Java default, so OrderItems, Status and Type are
        // null rather than an empty list and 0.
        if(other ==null)
            return;
        OrderID = other.OrderID;
        CustomerID = other.CustomerID;
        TableID = other.TableID;
        DeviceID = other.DeviceID;
        GuestID = other.GuestID;
        GuestDeviceID = other.GuestDeviceID;
        OrderTime = other.OrderTime;
        Price = other.Price;
        TaxPrice = other.TaxPrice;
        TotalPrice = other.TotalPrice;
        Status = other.Status;
        Type = other.Type;
        Cancelled = other.Cancelled;
        Closed = other.Closed;
        Deleted = other.Deleted;
        Description = other.Description;
        OrderItems = other.getItemsCopy();
    }

    public OnlineOrder (Order order){
        if(order ==null)
            return;
        // Only these fields come from the Order, so TaxPrice stays 0 and Status, Type and both
        // guest IDs stay null.
        OrderID = order.getOrderID();
        CustomerID = order.getCustomerID();
        TableID = order.getTableID();
        DeviceID = order.getDeviceID();
        OrderTime = order.getOrderTime();
        Price = order.getPrice();
        TotalPrice = order.getTotalPrice();
        Description = order.getDescription();
        // The Order's item list and each of its entries must be non-null, since both are read
        // without checks.
        OrderItems = toOnlineOrderItems(order.getOrderItems());
    }

    private ArrayList<OnlineOrderItem> toOnlineOrderItems(ArrayList<OrderItem> orderItems){
        ArrayList<OnlineOrderItem> onlineOrderItems = new ArrayList<>();
        for (OrderItem orderItem: orderItems) {
            onlineOrderItems.add(new OnlineOrderItem(orderItem));
        }

        return onlineOrderItems;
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
    public Long getGuestID() {
        return GuestID;
    }
    public void setGuestID(Long guestID) {
        GuestID = guestID;
    }
    public Long getGuestDeviceID() {
        return GuestDeviceID;
    }

    public void setGuestDeviceID(Long guestDeviceID) {
        GuestDeviceID = guestDeviceID;
    }

    public Long getTableID() {
        return TableID;
    }
    public void setTableID(Long tableID) {
        TableID = tableID;
    }
    public Long getDeviceID() {
        return DeviceID;
    }
    public void setDeviceID(Long deviceID) {
        DeviceID = deviceID;
    }
    public String getOrderTime() {
        return OrderTime;
    }
    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }
    public double getPrice() {
        return Price;
    }
    public Integer getStatus() {
        return Status;
    }
    public void setStatus(Integer status) {
        Status = status;
    }
    public Integer getType() {
        return Type;
    }
    public void setType(Integer type) {
        Type = type;
    }
    public double getTotalPrice() {
        return TotalPrice;
    }
    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }
    /**
     * Returns the live list, so changes made through it reach the sums only at the next
     * calculateAndUpdateOrderPrices.
     */
    public ArrayList<OnlineOrderItem> getOrderItems(){
        return OrderItems;
    }
    /**
     * Gives an empty list when OrderItems is null, and drops null entries, so the copy can be
     * shorter than the original.
     */
    public ArrayList<OnlineOrderItem> getItemsCopy(){
        ArrayList<OnlineOrderItem> items = new ArrayList<>();

        if(OrderItems == null)
            return items;
        for(OnlineOrderItem item : OrderItems){
            if(item == null)
                continue;
            items.add(new OnlineOrderItem(item));
        }
        return items;
    }

    /**
     * The first line for which compare returns true grows by exactly one unit through
     * increaseQuantity, whatever orderItem's own quantity is. For example, a line at quantity 2
     * and price 10 becomes quantity 3 and price 15. Without a match the passed object itself is
     * stored, not a copy. OrderItems and the feature lists of both items must be non-null.
     */
    public void addItem(OnlineOrderItem orderItem){
        boolean itemExist = false;
        for (OnlineOrderItem item: OrderItems){
            if(orderItem.compare(item)){
                itemExist =true;
                item.increaseQuantity();
                break;
            }
        }

        if(!itemExist){
            OrderItems.add(orderItem);
        }
        calculateAndUpdateOrderPrices();
    }

    public void resetPrices(){
        Price =0;
        TaxPrice =0;
        TotalPrice =0;
    }

    /**
     * Lines priced 10 and 5 with totals 12 and 6 and taxes 2 and 1, plus a deleted line, give
     * Price 15, TotalPrice 18 and TaxPrice 3. A null or empty list leaves all three at zero.
     */
    public void calculateAndUpdateOrderPrices(){
        resetPrices();
        if(OrderItems ==null)
            return;
        if(OrderItems.size() == 0)
            return;
        for(OnlineOrderItem item:OrderItems){
            if(item ==null){
                continue;
            }
            if(item.isDeleted())
                continue;
            Price +=item.getPrice();
            TotalPrice +=item.getTotalPrice();
            TaxPrice +=item.getTaxPrice();
        }
    }

    public void clearItems(){
        // The current time in milliseconds becomes the new OrderID, while customer, table, status
        // and flags are kept. The list is replaced rather than cleared, so a list obtained earlier
        // from getOrderItems keeps its lines.
        OrderID = System.currentTimeMillis();
        Price =0.0d;
        Description ="";
        TaxPrice =0.0d;
        TotalPrice =0.0d;
        OrderItems = new ArrayList<>();
    }
}
