/*
 * Pairs a device with a licence for one application and is built in a single step from a Device
 * and a Licence. The constructor copies the customer id, device id and device name from the
 * device, and the licence id and code from the licence. It stamps the fixed app id and starts type
 * and status at 0.
 */
package model;

public class DeviceLicence {
    /**
     * App id written into every record by the constructor. It is public and not final, so a change
     * to it applies to all records built afterwards.
     */
    public static Long MLXMENUAPPID = 1L;

    private Long DeviceID;
    private Long CustomerID;
    private Long AppID;

    private Long LicenceID;
    private String LicenceCode;

    private String DeviceName;

    private int Type;
    private int Status;

    /**
     * Both arguments are dereferenced, so neither may be null. Device values are read as they are
     * at this moment: a device without an id gives a null DeviceID, and one whose setDeviceName
     * returned early gives a null DeviceName.
     */
    public DeviceLicence(Device device, model.Licence licence) {
        this.setAppID(MLXMENUAPPID);
        this.setCustomerID(device.getCustomerID());
        this.setDeviceID(device.getDeviceID());
        this.setDeviceName(device.getName());
        this.setLicenceID(licence.getLicenceID());
        this.setLicenceCode(licence.getLicenceCode());
        this.setType(0);
        this.setStatus(0);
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

    public void setAppID(Long appID) {
        AppID = appID;
    }

    public Long getAppID() {
        return this.AppID;
    }

    public void setLicenceID(Long licenceID) {
        LicenceID = licenceID;
    }

    public Long getLicenceID() {
        return this.LicenceID;
    }

    public void setLicenceCode(String licenceCode) {
        LicenceCode = licenceCode;
    }

    public String getLicenceCode() {
        return this.LicenceCode;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceName() {
        return this.DeviceName;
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

}
