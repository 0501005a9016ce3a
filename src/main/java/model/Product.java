/*
 * Holds one menu product as a mutable bean and derives file names, cache paths and URLs for its
 * image and video from the stored URLs. The image and video helpers pass the URL through
 * StringUtils to get a file name and, for priority variants, insert the Priority's name suffix
 * before the extension. Local paths join that name with '/' onto a CacheManager folder's string
 * form. Feature groups hold ProductFeature options whose selection flags resetToDefaults and
 * getDefaultFeatures work on; both iterate the stored array directly, so it must be set before
 * either is called.
 */
package model;

import app.enums.Priority;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.CacheManager;
import app.util.StringUtils;

public class Product {

    /**
     * getID and getProductID both return this value; no constructor sets it, so it stays null
     * until setProductID is called.
     */
    private Long ProductID;
    private Long CustomerID;
    /**
     * Type and Tag are boxed, so they may be null; Tag can be set through both an Integer setter
     * and an int setter.
     */
    private Integer Type;
    private Integer Tag;
    private String Name;
    private double Price;
    private String CookingTime;
    private String Description;
    private String ImageUrl;
    private double Tax;
    private String Barcode;
    private int Calorie;
    private String VideoUrl;
    private int ViewIndex;
    private String WebUrl;
    private FeatureGroup[] ProductFeatureGroups;

    public Product() {

    }

    public Long getID() {
        return ProductID;
    }

    public Long getProductID() {
        return ProductID;
    }

    public void setProductID(Long id) {
        ProductID = id;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        this.CustomerID = customerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getTax() {
        return Tax;
    }

    /**
     * A null cooking time is reported as the string "0" rather than null; a stored empty string is
     * returned as is.
     */
    public String getCookingTime() {
        if (CookingTime == null) return "0";
        return CookingTime;
    }

    public String getImageName() {
        return StringUtils.getFileName(ImageUrl);
    }

    public String getVideoName() {
        return StringUtils.getFileName(VideoUrl);
    }

    /**
     * Puts the priority's name suffix before the extension of the image file name.
     */
    public String getImageName(Priority priority) {
        String imageName = StringUtils.getFileName(ImageUrl);
        return StringUtils.insertBeforeExtension(imageName, priority.getNameSuffix());
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * An absent image (null, empty or the literal text "null") skips suffix insertion and returns
     * the stored value unchanged, e.g. "" comes back as "" rather than a suffixed name.
     */
    public String getImageUrl(Priority priority) {
        if (ImageUrl == null || ImageUrl.equals("") || ImageUrl.equals("null")) {
            return getImageUrl();

        } else {
            return StringUtils.insertBeforeExtension(ImageUrl, priority.getNameSuffix());
        }
    }

    /**
     * Treats the literal string "null" as no image, the same test getImageUrl(Priority) uses.
     */
    public boolean hasImage() {
        return !(ImageUrl == null || ImageUrl.equals("") || ImageUrl.equals("null"));
    }

    public boolean hasVideo() {
        return !(VideoUrl == null || VideoUrl.equals("") || VideoUrl.equals("null"));
    }

    /**
     * Gives the plain cached file with no priority suffix, matching what getImagePath(Priority)
     * returns for priorities other than High and Low.
     */
    public String getImagePath() {
        String fileName = StringUtils.getFileName(ImageUrl);
        return CacheManager.CacheFolder.Products.toString() + "/" + fileName;
    }

    /**
     * Only High and Low get the name suffix inserted. Any other priority keeps the plain cached
     * file name.
     */
    public String getImagePath(Priority priority) {
        String fileName = StringUtils.getFileName(ImageUrl);

        switch (priority) {
            case High:
            case Low:
                fileName = StringUtils.insertBeforeExtension(fileName, priority.getNameSuffix());
                break;

        }

        return CacheManager.CacheFolder.Products.toString() + "/" + fileName;
    }

    public String getVideoPath() {
        String fileName = StringUtils.getFileName(VideoUrl);
        return CacheManager.CacheFolder.GalleryVideos.toString() + "/" + fileName;
    }

    public int getCalorie() {
        return Calorie;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getVideoUrl() {
        if (VideoUrl == null) return "";
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.VideoUrl = videoUrl;
    }

    public int getViewIndex() {
        return ViewIndex;
    }

    public void setViewIndex(int viewIndex) {
        ViewIndex = viewIndex;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public void setTag(Integer tag) {
        Tag = tag;
    }

    public FeatureGroup[] getProductFeatureGroups() {
        return ProductFeatureGroups;
    }

    /**
     * Returns a new, separately modifiable list over the stored array's elements; a null array
     * makes Arrays.asList throw NullPointerException.
     */
    public ArrayList<FeatureGroup> getProductFeatureGroupList() {
        return new ArrayList<>(Arrays.asList(ProductFeatureGroups));
    }

    public void setProductFeatureGroups(FeatureGroup[] productFeatureGroups) {
        this.ProductFeatureGroups = productFeatureGroups;
    }

    public void setCookingTime(String cookingTime) {
        this.CookingTime = cookingTime;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public void setCalorie(int calorie) {
        this.Calorie = calorie;
    }

    /**
     * Overload for int input; the value widens to double, so setTax(5) stores 5.0.
     */
    public void setTax(int tax) {
        this.Tax = tax;
    }

    public String getDescription() {
        return Description;
    }

    public FeatureGroup[] getFeatureGroups() {
        return ProductFeatureGroups;
    }

    /**
     * Collects each group's default option in array order, one entry per group, so two groups
     * always yield a list of two.
     */
    public ArrayList<ProductFeature> getDefaultFeatures() {

        ArrayList<ProductFeature> defaultFeatures = new ArrayList<>();

        for (FeatureGroup group : ProductFeatureGroups) {
            defaultFeatures.add(group.getDefaultOption());
        }

        return defaultFeatures;
    }

    public Integer getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    /**
     * Both null and 0 count as having no tag, so after setTag(0) this returns false.
     */
    public boolean hasTag() {
        return (Tag != null && Tag != 0);
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    /**
     * Clears every feature first, then marks only those flagged default, so afterwards the
     * selected options in each group are exactly its defaults; a null group array throws
     * NullPointerException.
     */
    public void resetToDefaults() {
        for (FeatureGroup group : getFeatureGroups()) {
            for (ProductFeature feature : group.getFeatures()) {
                feature.setSelected(false);
                if (feature.isDefault()) feature.setSelected(true);
            }
        }
    }

    /**
     * Builds the share link by appending the product ID as the id query value; a null ID yields
     * the text "null".
     */
    public String getShareUrl() {
        return "http://www.restaurant-menu.example/share/products.aspx?id=" + this.getProductID();
    }

}
