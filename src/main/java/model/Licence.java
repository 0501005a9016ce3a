/*
 * Carries one licence record as plain fields: ids linking it to a customer, subscription and app,
 * a code, device and assignment counts, and status and type codes. The counts, the full flag and
 * both time strings are stored as given. Nothing here derives RemeainingCount from DeviceCount and
 * AssignedCount, or sets LicenceFull from them, so a caller that changes one must update the
 * others itself.
 */
package model;

public class Licence {
    private Long AppID;
    private int AppType;
    private int AssignedCount;
    private Long CustomerID;
    private String Description;
    private int DeviceCount;
    private String LicenceCode;
    private boolean LicenceFull;
    private Long LicenceID;
    /**
     * LicenceTime and ValidThrough are raw strings with no parsing, so any date comparison has to
     * parse them outside this class.
     */
    private String LicenceTime;
    private int RemeainingCount;
    private int Status;
    private Long SubscriptionID;
    /**
     * AppType and Type are int codes that read 0 until set.
     */
    private int Type;
    private String ValidThrough;

    public Long getLicenceID() {
        return LicenceID;
    }

    public void setLicenceID(Long licenceID) {
        LicenceID = licenceID;
    }

    public Long getSubscriptionID() {
        return SubscriptionID;
    }

    public void setSubscriptionID(Long subscriptionID) {
        SubscriptionID = subscriptionID;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public Long getAppID() {
        return AppID;
    }

    public void setAppID(Long appID) {
        AppID = appID;
    }

    public String getLicenceCode() {
        return LicenceCode;
    }

    public void setLicenceCode(String licenceCode) {
        LicenceCode = licenceCode;
    }

    public String getValidThrough() {
        return ValidThrough;
    }

    public void setValidThrough(String validThrough) {
        ValidThrough = validThrough;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getDeviceCount() {
        return DeviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        DeviceCount = deviceCount;
    }

    public int getRemeainingCount() {
        return RemeainingCount;
    }

    public void setRemeainingCount(int remeainingCount) {
        RemeainingCount = remeainingCount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    public int getAssignedCount() {
        return AssignedCount;
    }

    public void setAssignedCount(int assignedCount) {
        AssignedCount = assignedCount;
    }

    public String getLicenceTime() {
        return LicenceTime;
    }

    public void setLicenceTime(String licenceTime) {
        LicenceTime = licenceTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isLicenceFull() {
        return LicenceFull;
    }

    public void setLicenceFull(boolean licenceFull) {
        LicenceFull = licenceFull;
    }

    /**
     * Prints only the id and the code, e.g. "LicenceID: 7 Code: null" when no code was set, so no
     * other field shows up in text built from it.
     */
    @Override
    public String toString() {
        return "LicenceID: " + LicenceID + " Code: " + LicenceCode;
    }

}
