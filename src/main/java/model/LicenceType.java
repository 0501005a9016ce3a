/*
 * Describes one kind of licence offer as plain fields with accessors: name, OS type, app type,
 * edition, a MonthTime count, an image URL and a description.
 */
package model;

public class LicenceType {

    /**
     * Unlike Licence, which keeps AppType as an int, this class stores it as a String, so
     * comparing the two needs a conversion.
     */
    private String AppType;
    private String Description;
    private String Edition;
    private String ImageUrl;
    private Long LicenceTypeID;
    private int MonthTime;
    private String Name;
    private String OSType;

    public Long getLicenceTypeID() {
        return LicenceTypeID;
    }

    public void setLicenceTypeID(Long licenceTypeID) {
        LicenceTypeID = licenceTypeID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOSType() {
        return OSType;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    /**
     * Returns 0 when never set, the int default.
     */
    public int getMonthTime() {
        return MonthTime;
    }

    public void setMonthTime(int monthTime) {
        MonthTime = monthTime;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
