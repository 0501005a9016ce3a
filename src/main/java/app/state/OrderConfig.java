package app.state;

import app.APP;
import app.enums.PreferenceKey;
import app.util.AppUtils;

import model.Order;

/** Stores the current order in the shared preferences.
 * @see model.Order
 * */
public class OrderConfig {
    /**
     * The constructor is public, so instances other than the one from getInstance can exist.
     */
    private Order order = null;
    private static OrderConfig instance = null;

    /** Creates a new order config */
    public OrderConfig() { order = loadOrder(); }

    /** returns the singleton created for this class */
    public static OrderConfig getInstance() {
        if (instance == null) { instance = new OrderConfig(); }
        return instance;
    }

    //load order from shared prefs
    public Order loadOrder() {
        //read the order as a json string from shared prefs
        String orderString = APP.preferences.getString(PreferenceKey.ORDERCONFIG.name(), null);
        // Null when no order was ever saved.
        if (orderString == null) return null;
        return AppUtils.fromJson(orderString, Order.class);
    }

    //save order to shared prefs
    public void saveOrder(Order orderForSave) {
        // A null argument stores a new empty Order. The in-memory order follows the stored one.
        if (orderForSave == null) orderForSave = new Order();
        order = orderForSave;
        String orderString = AppUtils.toJson(orderForSave);
        APP.preferences.edit().putString(PreferenceKey.ORDERCONFIG.name(), orderString).apply();
    }
    /** returns the current order */
    public Order getOrder() { return order; }

    /** fully clears the current orders */
    public void clearOrder() { resetOrder(); }
    /** resets the current order to a new, empty order */
    public void resetOrder() {
        // Replaces the in-memory order and overwrites the stored value.
        order = new Order();
        removeOrder();
    }
    /** Clears the stored order */
    public void removeOrder() {
        //Clear any current orders.
        APP.preferences.edit().putString(PreferenceKey.ORDERCONFIG.name(), "").apply();
    }
}
