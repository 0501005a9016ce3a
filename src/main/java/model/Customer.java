/*
 * Holds one customer's contact, address and media data, and works out the cache locations for its
 * pictures. Gallery images arrive as an array of CustomerImage. getCustomerImageUrls and
 * getCustomerImagePaths walk that array, keep only entries whose hasImage is true, and build a
 * download map and a list of local paths from them. The main image and logo URLs can take a
 * Priority name suffix through StringUtils.insertBeforeExtension. The matching local path is the
 * resulting file name under the Customer cache folder.
 */
package model;

import app.enums.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.CacheManager.CacheFolder;
import app.util.StringUtils;

public class Customer {

    private Long CustomerID;
    private String Name;
    private String Telephone;
    private String Cellphone;
    private String Email;
    private String Address;
    private String CityTown;
    private String District;
    private String Country;

    private String Description;

    private String WebUrl;
    private String ImageUrl;
    private String LogoUrl;
    /**
     * Null until setCustomerImages is called; both gallery collection methods then return null
     * rather than an empty result.
     */
    private CustomerImage[] CustomerImages;
    /**
     * Exposed through getCustomerStaffs; this class has no setter for it or for Reseller.
     */
    private CustomerStaff[] Staffs;
    private Reseller Reseller;

    public Customer() {

    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCityTown() {
        return CityTown;
    }

    public void setCityTown(String cityTown) {
        CityTown = cityTown;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public CustomerImage[] getCustomerImages() {
        return CustomerImages;
    }

    public CustomerStaff[] getCustomerStaffs() {
        return Staffs;
    }

    public Reseller getReseller() {
        return Reseller;
    }

    /**
     * Maps each cache key to the image's remote URL; the key is the Gallery folder name, a "/" and
     * the image name. Images failing hasImage are left out. Two images with the same name keep
     * only the later URL, because put replaces the earlier entry. An array with no usable images
     * gives an empty map.
     */
    public HashMap<String, String> getCustomerImageUrls() {
        HashMap<String, String> urls = new HashMap<>();
        if (CustomerImages == null) {
            return null;
        }

        for (CustomerImage image : CustomerImages) {
            if (image.hasImage()) {
                urls.put(CacheFolder.Gallery.toString() + "/" + image.getImageName(), image.getImageUrl());
            }
        }

        return urls;
    }

    /**
     * Lists the local path from CustomerImage.getImagePath for each image with hasImage true, in
     * array order.
     */
    public ArrayList<String> getCustomerImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (CustomerImages == null) {
            return null;
        }

        for (CustomerImage image : CustomerImages) {
            if (image.hasImage()) {
                paths.add(image.getImagePath());
            }
        }

        return paths;
    }

    /**
     * A null priority returns the stored URL unchanged. Otherwise the URL and the priority's name
     * suffix go to StringUtils.insertBeforeExtension.
     */
    public String getImageUrl(Priority priority) {
        if (priority == null) {
            return ImageUrl;
        }

        return StringUtils.insertBeforeExtension(ImageUrl, priority.getNameSuffix());
    }

    /**
     * The suffix is applied to the full URL before the file name is taken from it. The file name
     * then goes under the Customer cache folder, whose toString gives the folder part of the path.
     */
    public String getImagePath(Priority priority) {
        String url = ImageUrl;
        if (priority != null) {
            url = StringUtils.insertBeforeExtension(ImageUrl, priority.getNameSuffix());
        }

        String fileName = StringUtils.getFileName(url);

        return CacheFolder.Customer + "/" + fileName;
    }

    public String getLogoUrl(Priority priority) {
        if (priority == null) {
            return LogoUrl;
        }

        return StringUtils.insertBeforeExtension(LogoUrl, priority.getNameSuffix());
    }

    /**
     * Same steps as getImagePath, applied to the logo URL, so image and logo files share the
     * Customer cache folder and differ only by file name.
     */
    public String getLogoPath(Priority priority) {
        String url = LogoUrl;
        if (priority != null) {
            url = StringUtils.insertBeforeExtension(LogoUrl, priority.getNameSuffix());
        }

        String fileName = StringUtils.getFileName(url);

        return CacheFolder.Customer + "/" + fileName;
    }

    public void setCustomerImages(CustomerImage[] customerImages) {
        CustomerImages = customerImages;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

}
