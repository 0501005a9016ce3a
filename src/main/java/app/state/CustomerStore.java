/*
 * Holds one Customer, stored as JSON in the shared preferences under the CUSTOMERCONFIG key. A
 * lazily created singleton loads it on first access and builds a map from staff ID to staff.
 * setCustomer updates both memory and storage, and clear wipes both. The static helpers reach the
 * customer through ServiceLocator.customerStore.
 */
package app.state;

import app.APP;
import app.enums.PreferenceKey;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import model.Customer;
import model.CustomerStaff;

/**
 * Keeps the current customer and an index of its staff.
 */
public class CustomerStore {

    public static String CONFIG_NAME = "CustomerConfig";

    private static CustomerStore instance;
    private Customer customer;

    /**
     * Keyed by staff ID; built from the customer at construction and left null when there is no
     * customer or no staff array.
     */
    private ConcurrentHashMap<Long, CustomerStaff> staffById;

    private CustomerStore() {
        customer = loadCustomer();
        buildStaffIndex();
    }

    /**
     * The first call loads from APP.preferences, so it needs APP.onCreate to have assigned them.
     */
    public static CustomerStore getInstance() {
        if (instance == null) {
            instance = new CustomerStore();
        }
        return instance;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        // Null is ignored; clear is the way to drop the customer.
        if (customer == null) return;
        this.customer = customer;
        saveCustomer(customer);
    }

    private void buildStaffIndex() {
        if (customer == null) return;

        CustomerStaff[] staffs = customer.getCustomerStaffs();
        if (staffs == null) return;

        if (this.staffById == null) {
            // Initial capacity 8, load factor 0.9 and concurrency level 1.
            this.staffById = new ConcurrentHashMap<>(8, 0.9f, 1);
        }

        // Cleared so that a rebuild drops entries left from an earlier customer.
        this.staffById.clear();

        for (CustomerStaff staff : staffs) {
            if (staff == null) continue;

            Long staffId = staff.getStaffID();
            // Skipped because ConcurrentHashMap rejects null keys; when two staff share an ID, the
            // later one in the array wins.
            if (staffId == null) continue;

            staffById.put(staffId, staff);
        }
    }

    public boolean hasCustomer() {
        return customer != null;
    }

    private Customer loadCustomer() {
        String json = APP.preferences.getString(PreferenceKey.CUSTOMERCONFIG.name(), null);
        if (json == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(json, Customer.class);
    }

    private void saveCustomer(Customer customer) {
        String json = new Gson().toJson(customer);
        APP.preferences.edit().putString(PreferenceKey.CUSTOMERCONFIG.name(), json).apply();
    }

    private void removeCustomer() {
        APP.preferences.edit().remove(PreferenceKey.CUSTOMERCONFIG.name()).apply();
    }

    public void clear() {
        customer = null;
        if (staffById != null) {
            staffById.clear();
        }
        removeCustomer();
    }

    public static String getCustomerName() {
        // Reads the singleton directly, so it needs getInstance to have run and a customer to be
        // set.
        return instance.customer.getName();
    }

    public static Customer getCurrentCustomer() {
        return ServiceLocator.customerStore.getCustomer();
    }

    public static Long getCurrentCustomerId() {
        Customer c = getCurrentCustomer();
        // Returns null when there is no customer, so a demo licence gets a null customer ID.
        if (c == null) return null;
        return c.getCustomerID();
    }
}
