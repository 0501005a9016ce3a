/*
 * Holds a reseller's identity, contact details, address, location and web presence as a plain
 * mutable bean. Five address getters (Address, PostCode, City, District, Country) turn null into
 * an empty string so callers can concatenate or display them without null checks, while every
 * other getter returns the stored value, null included.
 */
package model;

public class Reseller {
    /**
     * Boxed, so the ID is null until set, unlike Type and Status, which are primitives and default
     * to 0.
     */
    private Integer ResellerID;
    private String Name;
    private String Sector;
    private String PostCode;
    private String Address;
    private String District;
    private String City;
    private String Country;
    private String Fax;
    private String Email;
    private String Telephone;
    private String Cellphone;
    private int Type;
    private int Status;
    /**
     * Stored as a single string; nothing here parses or checks its format.
     */
    private String LatLng;
    private String ContactName;
    /**
     * Kept as a string; the setter stores any value unchanged.
     */
    private String Utc;
    private String WebUrl;
    private String ImageUrl;
    private String LogoUrl;
    private String Description;

    /**
     * The no-argument constructor leaves every field at its default: references null, Type and
     * Status 0.
     */
    public Reseller() {

    }

    public Integer getResellerID() {
        return ResellerID;
    }

    public void setResellerID(Integer resellerID) {
        ResellerID = resellerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSector() {
        return Sector;
    }

    public void setSector(String sector) {
        Sector = sector;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    /**
     * Returns "" for a missing address, so building a line such as getAddress() + " " + getCity()
     * never shows "null"; an empty stored string also comes back as "".
     */
    public String getAddress() {
        if(Address == null) return "";
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPostCode() {
        if(PostCode == null) return "";
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getCity() {
        if(City == null) return "";
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        if(District == null) return "";
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getCountry() {
        if(Country == null) return "";
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Unlike the address getters, this returns null when unset.
     */
    public String getLatLng() {
        return LatLng;
    }

    public void setLatLng(String latLng) {
        LatLng = latLng;
    }

    public String getUtc() {
        return Utc;
    }

    public void setUtc(String utc) {
        Utc = utc;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Status is a plain int with no range check; any value is stored.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
