/*
 * Keeps one Device in memory and as JSON in the shared preferences under the DEVICE key. A lazily
 * created singleton loads it on first access; setDevice and clearDevice keep memory and storage in
 * step.
 */
package app.state;

import app.APP;
import app.enums.PreferenceKey;

import com.google.gson.Gson;

import model.Device;

/**
 * Class for keeping the device related information.
 */
public class DeviceStore {

    private static DeviceStore instance;
    private Device device;

    private DeviceStore() {
        device = loadDevice();
    }

    public static DeviceStore getInstance() {
        if (instance == null) {
            instance = new DeviceStore();
        }
        return instance;
    }

    public Device getDevice() {
        return device;
    }

    public Long getDeviceId() {
        if (device == null) return null;
        return device.getDeviceID();
    }

    public void setDevice(Device device) {
        // Null is ignored; clearDevice is the way to remove the device.
        if (device == null) return;
        this.device = device;
        saveDevice(device);
    }

    public boolean hasDevice() {
        return device != null;
    }

    /**
     * Writes only the stored copy and leaves the in-memory device unchanged.
     */
    public void saveDevice(Device device) {
        if (device == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(device);
        APP.preferences.edit().putString(PreferenceKey.DEVICE.name(), json).apply();
    }

    /**
     * Returns the stored copy without assigning it to the field.
     */
    public Device loadDevice() {
        String json = APP.preferences.getString(PreferenceKey.DEVICE.name(), null);
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, Device.class);
    }

    /**
     * Clears the field first, then removes the stored JSON.
     */
    public void clearDevice() {
        device = null;
        removeDevice();
    }

    public void removeDevice() {
        APP.preferences.edit().remove(PreferenceKey.DEVICE.name()).apply();
    }
}
