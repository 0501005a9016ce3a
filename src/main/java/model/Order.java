/*
 * Models a placed order: identifiers, staff and table data, an OrderItem list, and Price, TaxPrice
 * and TotalPrice sums derived from that list. Lines enter in three ways. addItem merges by
 * OrderItem.compare and recomputes the sums; appendOrderItem merges by equals and otherwise falls
 * back to addOrderItem; addOrderItem stores a re-keyed copy. Only addItem recomputes, so after the
 * other two a caller must run calculateAndUpdateOrderPrices or updatePrices, which differ in what
 * goes into Price.
 */
package model;

import app.state.MenuConfig;

import java.util.ArrayList;

public class Order {
    public static final String TAG = "Order";
    private Long OrderID;
    private Long CustomerID;
    private Long TableID;
    private Long DeviceID;
    private Long StaffID;
    private String OrderTime;
    private double Price;
    private double TaxPrice;
    private double TotalPrice;
    private Integer Type;
    private boolean Cancelled;
    private boolean Closed;
    private boolean Deleted;
    private String Description;

    private ArrayList<OrderItem> OrderItem;
    private String TableNumber;
    private Integer OrderType;
    private Integer OrderStatus;
    private String ServedTime;
    private boolean Package;
    private boolean Returned;


    /**
     * A null source leaves every field at its Java default, including a null item list. StaffID,
     * OrderType, OrderStatus, ServedTime, Package and Returned are never copied.
     */
    public Order(Order other) {
        if (other == null)
            return;

        OrderID = other.OrderID;
        CustomerID = other.CustomerID;
        TableID = other.TableID;
        DeviceID = other.DeviceID;
        OrderTime = other.OrderTime;
        Price = other.Price;
        TaxPrice = other.TaxPrice;
        TotalPrice = other.TotalPrice;
        Type = other.Type;
        Cancelled = other.Cancelled;
        Closed = other.Closed;
        Deleted = other.Deleted;
        Description = other.Description;
        TableNumber = other.getTableNumber();
        OrderItem = other.getItemsCopy();
    }

    public Order() {
        Price = 0d;
        TaxPrice = 0d;
        TotalPrice = 0d;
        Type = 0;
        Cancelled = false;
        Closed = false;
        Deleted = false;
        OrderID = null;
        TableID = null;
        CustomerID = null;
        StaffID = null;
        DeviceID = null;
        OrderItem = new ArrayList<>();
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

    public void setTableNumber(String tableNumber) {
        TableNumber = tableNumber;
    }

    public String getTableNumber() {
        return TableNumber;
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

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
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

    public Long getStaffID() {
        return StaffID;
    }

    public void setStaffID(Long staffID) {
        this.StaffID = staffID;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return OrderItem;
    }

    /**
     * Matches on product ID alone, ignoring features and deleted state. Every stored line and its
     * product ID must be non-null, since equals is called on the stored side.
     */
    public boolean hasItem(OrderItem newItem) {
        if (newItem == null)
            return false;
        for (OrderItem item : OrderItem) {
            if (item.getProductID().equals(newItem.getProductID()))
                return true;
        }
        return false;
    }

    /**
     * Returns true at the first non-null line that is not deleted. A null or empty list, or one
     * holding only null or deleted lines, gives false.
     */
    public boolean hasAnyItem() {
        boolean hasAnyItem = false;
        if (OrderItem == null)
            return false;
        if (OrderItem.size() == 0)
            return false;
        for (OrderItem item : OrderItem) {
            if (item == null)
                continue;
            if (item.isDeleted())
                continue;
            hasAnyItem = true;
            break;
        }
        return hasAnyItem;
    }

    public ArrayList<OrderItem> getItemsCopy() {
        ArrayList<OrderItem> items = new ArrayList<>();

        if (OrderItem == null)
            return items;
        for (OrderItem item : OrderItem) {
            if (item == null)
                continue;
            items.add(new OrderItem(item));
        }
        return items;
    }

    /**
     * A match grows by the passed item's quantity, otherwise the passed object is stored as is,
     * and the totals are then recomputed.
     */
    public void addItem(OrderItem orderItem) {
        // Only the first match changes: a stored quantity of 2 and a passed quantity of 3 call
        // update(5) on the stored line. The passed item and the list must be non-null.
        boolean itemExist = false;
        for (OrderItem item : OrderItem) {
            if (orderItem.compare(item)) {
                itemExist = true;
                item.update(item.getQuantity() + orderItem.getQuantity());
                break;
            }
        }

        if (!itemExist) {
            OrderItem.add(orderItem);
        }
        calculateAndUpdateOrderPrices();
    }

    /**
     * On a match by OrderItem.equals, the stored line takes the passed features and the summed
     * quantity in place; otherwise a copy is added. Neither path recomputes the order sums.
     */
    public void appendOrderItem(OrderItem item) {
        if (item == null)
            return;
        if (OrderItem == null)
            OrderItem = new ArrayList<>();
        boolean appended = false;
        for (OrderItem orderItem : OrderItem) {
            if (orderItem.equals(item)) {
                double newQuantity = item.getQuantity() + orderItem.getQuantity();
                orderItem.appendOrderItemFeature(item.getOrderItemFeatures());
                orderItem.scalePrices(newQuantity);
                orderItem.setQuantity(newQuantity);
                appended = true;
                break;
            }
        }
        if (!appended)
            addOrderItem(item);
    }

    /**
     * Adds an item to the order without checking for duplicates and merging of items.
     */
    public void addOrderItem(OrderItem item) {
        if (item == null)
            return;

        if (OrderItem == null)
            OrderItem = new ArrayList<>();

        // The copy gets no line ID of its own, plus this order's ID and this order's OrderType,
        // while the passed item is left as it was.
        OrderItem newItem = new OrderItem(item);
        newItem.setOrderItemID(null);
        newItem.setOrderID(OrderID);
        newItem.setType(OrderType);

        // A name from MenuConfig.getProductName replaces the copied one only when it is non-null.
        String itemName = MenuConfig.getProductName(newItem);
        if (itemName != null) {
            newItem.setName(itemName);
        }

        OrderItem.add(newItem);
    }

    /**
     * Price here sums line totals, so it ends equal to TotalPrice, whereas
     * calculateAndUpdateOrderPrices sums line prices. Returns false only for a null list, after
     * the sums have been zeroed.
     */
    public boolean updatePrices() {
        Price = 0d;
        TaxPrice = 0d;
        TotalPrice = 0d;
        if (OrderItem == null)
            return false;

        for (OrderItem item : OrderItem) {
            if (item == null)
                continue;
            if (item.isDeleted())
                continue;
            TaxPrice += item.getTaxPrice();
            Price += item.getTotalPrice();
            TotalPrice += item.getTotalPrice();
        }
        return true;

    }

    public void resetPrices() {
        Price = 0;
        TaxPrice = 0;
        TotalPrice = 0;
    }

    /**
     * Skips null and deleted lines, so lines with prices 10 and 5 and totals 12 and 6 give Price
     * 15 and TotalPrice 18.
     */
    public void calculateAndUpdateOrderPrices() {
        resetPrices();
        if (OrderItem == null)
            return;
        if (OrderItem.size() == 0)
            return;
        for (OrderItem item : OrderItem) {
            if (item == null) {
                continue;
            }
            if (item.isDeleted())
                continue;
            Price += item.getPrice();
            TotalPrice += item.getTotalPrice();
            TaxPrice += item.getTaxPrice();
        }
    }


    /**
     * Keeps the last four characters of the decimal form: 123456 gives "3456", 987 stays "987",
     * -12345 gives "2345", and null gives null.
     */
    public static String getShortOrderID(Long orderID) {
        if (orderID == null)
            return null;
        String idString = String.valueOf(orderID);
        if (idString.length() > 4) {
            return idString.substring(idString.length() - 4);
        } else {
            return idString;
        }
    }

    /**
     * The current time in milliseconds becomes the new OrderID, while table, staff and flags are
     * kept. The list is replaced rather than cleared, so a list held from getOrderItems keeps its
     * lines.
     */
    public void clearItems() {
        OrderID = System.currentTimeMillis();
        Price = 0d;
        Description = "";
        TaxPrice = 0d;
        TotalPrice = 0d;
        OrderItem = new ArrayList<>();
    }

}
