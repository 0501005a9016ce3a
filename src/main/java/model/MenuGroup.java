/*
 * Models one group of a menu, holding its products and one image. It derives the image names, URLs
 * and cache paths used to fetch and store that image at each Priority. getProducts hands out a
 * filtered copy, while getProductCount, getProduct and getProductIndex work on the raw stored
 * list. Positions in the filtered list and the raw list therefore need not line up.
 */
package model;

import app.enums.ChargeType;
import app.enums.Priority;
import app.util.CacheManager;
import app.util.StringUtils;

import java.util.ArrayList;

public class MenuGroup {

    private Long CustomerID;
    private String Description;
    private Long MenuGroupID;
    private Long MenuID;
    private String ImageUrl;
    private String Name;

    private Long ParentID;
    private ArrayList<Product> Products;
    private int ViewIndex;

    public Long getMenuGroupID() {
        return MenuGroupID;
    }

    public void setMenuGroupID(Long menuGroupID) {
        MenuGroupID = menuGroupID;
    }

    public Long getParentID() {
        return ParentID;
    }

    public void setParentID(Long parentID) {
        ParentID = parentID;
    }

    public Long getMenuID() {
        return MenuID;
    }

    public void setMenuID(Long menuID) {
        MenuID = menuID;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageName() {
        // With no ImageUrl this gives an empty string rather than null, which the priority variant
        // below then works on.
        if (ImageUrl == null) return "";
        return StringUtils.getFileName(ImageUrl);
    }

    /**
     * Inserts the priority's name suffix before the file extension.
     */
    public String getImageName(Priority priority) {
        return StringUtils.insertBeforeExtension(getImageName(), priority.getNameSuffix());
    }

    public String getImageUrl(Priority priority) {
        // Unlike getImageName, this works on the whole stored URL, so the suffix goes before the
        // extension at the end of the URL.
        return StringUtils.insertBeforeExtension(getImageUrl(), priority.getNameSuffix());
    }

    /**
     * Only Low and High get the name suffix inserted; any other priority uses the plain file
     * name. A null priority throws NullPointerException at the switch.
     */
    public String getImagePath(Priority priority) {
        String fileName = StringUtils.getFileName(ImageUrl);
        switch (priority) {
            case Low:
            case High:
                fileName = StringUtils.insertBeforeExtension(fileName, priority.getNameSuffix());
                break;
        }
        return CacheManager.CacheFolder.MenuGroup.toString()+"/" + fileName;
    }

    public ArrayList<Product> getProducts() {
        // Builds a new list on each call, leaving out null entries and entries whose type equals
        // the Message charge code. The result is never null, even when no list was set.
        ArrayList<Product> products = new ArrayList<>();
        if (Products == null) return products;
        for (Product product : Products) {
            if (product != null && product.getType() != ChargeType.Message.getCode())
                products.add(product);
        }
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.Products = products;
    }

    /**
     * Counts the raw stored list, including the entries that getProducts drops; a group without a
     * product list, such as a parent holding only subgroups, counts 0. getProduct indexes the same
     * raw list.
     */
    public int getProductCount() {
        return Products == null ? 0 : Products.size();
    }

    public Product getProduct(int index) {
        return Products.get(index);
    }

    public int getProductIndex(Product product) {
        // Returns 0 for a missing product, id or list, the same value as a match in the first
        // slot.
        if (product == null || product.getProductID() == null) return 0;
        if (Products == null) return 0;
        int index = 0;
        // Only entries that have an id advance the index. E.g. for [A, null, B], asking for B
        // gives 1 although its raw slot is 2. With no match, the result is the count of entries
        // that have an id.
        for (Product prod : Products) {
            if (prod == null || prod.getProductID() == null) continue;
            if (product.getProductID().equals(prod.getProductID())) return index;
            index++;
        }
        return index;
    }

    public boolean hasImage() {
        // Rejects null, the empty string and the literal text "null" as image URLs.
        return ImageUrl != null && !ImageUrl.equals("") && !ImageUrl.equals("null");
    }

    /**
     * products Screen View Index
     */
    public int getViewIndex() {
        return ViewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.ViewIndex = viewIndex;
    }

    /**
     * MenuGroup description
     */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    @Override
    public String toString() {
        // Returns the group name, which can be null.
        return Name;
    }

}
