/*
 * Describes the device the app runs on, for use in licence records. The Context constructor reads
 * the current customer id from CustomerStore, hardware and OS fields from Build, network and
 * identifier values from AppUtils, and the type from an integer resource. It then derives the
 * display name, DeviceType and DeviceModel from those values. DeviceLicence later copies the
 * customer id, device id and name from this object. The constructor does not set the device id,
 * which stays null until setDeviceID is called.
 */
package model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import app.state.CustomerStore;

import com.menulux.menu.R;

import app.util.AppUtils;

public class Device {
    private Long DeviceID;
    private Long CustomerID;
    private Integer StaffID;

    private String Name;
    private String Model;
    private String DeviceModel;
    private String Manufacturer;
    private String SerialNumber;
    private String ImeiNumber;
    private String MacAddress;
    private String IPAddress;
    private String GatewayAddress;
    private String OSVersion;

    private int DeviceType;
    private int Type;
    private int Status;

    /**
     * The order of these calls matters. setDeviceName reads MacAddress and Model, so it must come
     * after their setters. DeviceType and DeviceModel are copies of Type and Model taken after
     * those are set. If AppUtils yields no MAC address, Name stays null.
     */
    public Device(Context context) {
        this.setCustomerID(CustomerStore.getCurrentCustomerId());
        this.setModel(Build.MODEL);
        this.setManufacturer(Build.MANUFACTURER);
        this.setSerialNumber(Build.SERIAL);
        this.setImeiNumber(AppUtils.getDeviceId(context));
        this.setMacAddress(AppUtils.getMacAddress("wlan0"));
        this.setIPAddress(AppUtils.getIpAddress(context));
        this.setGatewayAddress(AppUtils.getGatewayAddress(context));
        this.setOSVersion(Build.VERSION.RELEASE);
        this.setType(context.getResources().getInteger(R.integer.static_devicetpye));
        this.setDeviceName();

        this.setDeviceType(this.getType());
        this.setDeviceModel(this.getModel());

    }

    /**
     * Same value as getDeviceID; both read DeviceID.
     */
    public Long getID() {
        return this.DeviceID;
    }

    public void setDeviceID(Long deviceID) {
        DeviceID = deviceID;
    }

    public Long getDeviceID() {
        return this.DeviceID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public Long getCustomerID() {
        return this.CustomerID;
    }

    /**
     * Takes a primitive int, which is boxed into the nullable field.
     */
    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    /**
     * Turns an unset staff id into 0 so callers get a primitive.
     */
    public int getStaffID() {
        if (this.StaffID != null) {
            return this.StaffID;
        }

        return 0;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return this.Name;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getModel() {
        return this.Model;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return this.Manufacturer;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return this.SerialNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        ImeiNumber = imeiNumber;
    }

    public String getImeiNumber() {
        return this.ImeiNumber;
    }

    /**
     * A null argument is ignored and the current value kept. Otherwise the address is stored
     * upper-cased, so the name suffix built from it is upper case too.
     */
    @SuppressLint("DefaultLocale")
    public void setMacAddress(String macAddress) {
        if (macAddress == null) {
            return;
        }
        MacAddress = macAddress.toUpperCase();
    }

    public String getMacAddress() {
        return this.MacAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getIPAddress() {
        return this.IPAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        GatewayAddress = gatewayAddress;
    }

    public String getGatewayAddress() {
        return this.GatewayAddress;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getOSVersion() {
        return this.OSVersion;
    }

    public int getType() {
        return this.Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    // Builds the name from the model and the last three octets of the MAC address
    public void setDeviceName() {
        String deviceName;
        // Leaves Name as it is when either input is missing.
        if (this.MacAddress == null || this.Model == null) {
            return;
        }

        try {
            // Expects the 17-character colon-separated form. Indices 9 to 16 hold the last three
            // pairs with their colons, and the next line drops those two colons, leaving six hex
            // characters. A model X1 would become "X1 - " followed by those six characters.
            String macPart = this.MacAddress.substring(9, 17);
            String macDigits = macPart.substring(0,2) + macPart.substring(3, 5) + macPart.substring(6, 8);
            deviceName = this.Model + " - " + macDigits;

        } catch (Exception e) {
            return;
        }

        this.setName(deviceName);

    }

    @Override
    public String toString() {
        return "Device{" +
                "DeviceID=" + DeviceID +
                ", CustomerID=" + CustomerID +
                ", StaffID=" + StaffID +
                ", Name='" + Name + '\'' +
                ", Model='" + Model + '\'' +
                ", DeviceModel='" + DeviceModel + '\'' +
                ", Manufacturer='" + Manufacturer + '\'' +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", ImeiNumber='" + ImeiNumber + '\'' +
                ", MacAddress='" + MacAddress + '\'' +
                ", IPAddress='" + IPAddress + '\'' +
                ", GatewayAddress='" + GatewayAddress + '\'' +
                ", OSVersion='" + OSVersion + '\'' +
                ", DeviceType=" + DeviceType +
                ", Type=" + Type +
                ", Status=" + Status +
                '}';
    }

}
