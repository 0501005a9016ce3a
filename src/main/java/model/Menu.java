/*
 * Holds one menu's header fields and an array of MenuGroup, and derives currency, language code,
 * cache paths and lookup maps from them. getMenuSummary copies the header without the groups. The
 * four map builders walk every group in array order and flatten its products or images into maps
 * keyed by id or file name. Each map builder returns null when no group array is set, and an empty
 * map when the array exists but yields nothing.
 */
package model;

import app.enums.Currency;
import app.enums.LanguageCode;
import app.enums.Priority;
import app.util.CacheManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Menu {

    private static final String TAG = "MENU";

    private boolean Dafault;

    // Menu description
    private String Description;
    private String ImageUrl;
    private Integer Language;
    private MenuGroup[] MenuGroup;
    private String Name;

    // Menu identity
    private Long MenuID, CustomerID, CurrencyID;
    private Integer Status, Type, Version, ViewIndex;
    private String VideoUrl;

    /**
     * The summary carries only the header: MenuGroup, Status, ViewIndex and VideoUrl stay null, so
     * it cannot stand in for the full menu. getVersion unboxes, so a menu whose Version is null
     * throws here.
     */
    public Menu getMenuSummary() {
        Menu menu = new Menu();
        menu.setMenuID(getMenuID());
        menu.setCustomerID(getCustomerID());
        menu.setCurrencyID(getCurrencyID());
        menu.setName(getName());
        menu.setImageUrl(getImageUrl());
        menu.setLanguage(getLanguage());
        menu.setVersion(getVersion());
        menu.setType(getType());
        menu.setDefault(isDefault());
        menu.setDescription(getDescription());
        return menu;
    }

    /**
     * Menu ID
     */
    public Long getMenuID() {
        return MenuID;
    }

    public void setMenuID(Long menuID) {
        MenuID = menuID;
    }

    /**
     * Customer ID
     */
    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    /**
     * Currency ID
     */
    public Long getCurrencyID() {
        return CurrencyID;
    }

    public Currency getCurrencyCode() {
        // A menu without CurrencyID falls back to TL. Otherwise the id is narrowed to int and
        // looked up with fromCode.
        if (CurrencyID == null) return Currency.TL;
        return Currency.fromCode(CurrencyID.intValue());
    }

    public String getCurrencyResource() {
        Currency currency = getCurrencyCode();
        // If fromCode yields null, TL's symbol is used instead.
        if (currency == null) currency = Currency.TL;
        return currency.getSymbol();
    }

    public void setCurrencyID(Long currencyID) {
        CurrencyID = currencyID;
    }

    /**
     * Menu Name
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Menu Picture
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getVideoPath() {
        // Keeps only the file name of VideoUrl and places it under the GalleryVideos cache folder.
        // E.g. a URL ending in intro.mp4 maps to that folder, a slash, then intro.mp4.
        final String fileName = StringUtils.getFileName(VideoUrl);
        return CacheManager.CacheFolder.GalleryVideos.toString() + "/" + fileName;
    }

    public void setVideoUrl(String videoUrl) {
        this.VideoUrl = videoUrl;
    }

    public Integer getLanguage() {
        return Language;
    }

    public LanguageCode getLanguageCode() {
        if (Language == null) return LanguageCode.UNDEFINED;
        return LanguageCode.fromCode(Language.intValue());
    }

    public void setLanguage(Integer language) {
        Language = language;
    }

    /**
     * A null code stores -1 instead of null, so getLanguage then returns -1 and equalsLanguage(-1)
     * is true for that menu.
     */
    public void setLanguage(LanguageCode language) {
        if (language == null) {
            Language = -1;
            return;
        }
        setLanguage(language.getCode());
    }

    public boolean equalsLanguage(Integer language) {
        // Null on either side counts as a mismatch, even when both sides are null.
        if (Language == null || language == null) return false;
        return Language.equals(language);
    }

    public String getImagePath() {
        // With no ImageUrl the result is null, not a folder path, so callers must check before
        // loading.
        if (ImageUrl == null) return null;
        return StringUtils.buildPath(CacheManager.CacheFolder.MenuCover, ImageUrl);
    }

    /**
     * Unboxes Version, so it throws NullPointerException when the field was never set.
     */
    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getViewIndex() {
        return ViewIndex;
    }

    public void setViewIndex(Integer viewIndex) {
        this.ViewIndex = viewIndex;
    }

    public boolean getDafault() {
        return Dafault;
    }

    public boolean isDefault() {
        return getDafault();
    }

    public void setDefault(boolean defaultMenu) {
        Dafault = defaultMenu;
    }

    /**
     * Menu description
     */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * MenuGroup
     */
    public MenuGroup getMenuGroup(int index) {
        // Has no null or range check, so a menu with no groups, or an index at or past
        // getMenuGroupCount, throws.
        return MenuGroup[index];
    }

    public int getMenuGroupCount() {
        return MenuGroup == null ? 0 : MenuGroup.length;
    }

    public MenuGroup[] getMenuGroups() {
        return MenuGroup;
    }

    public void setMenuGroups(MenuGroup[] menuGroup) {
        MenuGroup = menuGroup;
    }

    public HashMap<Long, Product> getProducts() {
        if (MenuGroup == null) return null;
        HashMap<Long, Product> productMap = new HashMap<>();
        for (MenuGroup menuGroup : this.MenuGroup) {
            ArrayList<Product> products = menuGroup.getProducts();
            // getProducts never returns null, so this check only skips empty groups. Null and
            // Message-type entries are already dropped by it.
            if (products.size() == 0) continue;
            for (Product product : products) {
                if (product == null || product.getProductID() == null)
                    continue;
                // Keyed by ProductID, so a product listed in two groups appears once, and the
                // later group's object wins.
                productMap.put(product.getProductID(), product);
            }
        }
        return productMap;
    }

    public HashMap<String, String> getMenuGroupImages(boolean withPath, Priority priority) {
        if (MenuGroup == null) return null;
        // With withPath, each key is the MenuGroup cache folder, a slash and the priority-suffixed
        // file name; without it, the key is just the suffixed name. Each value is the URL with the
        // same suffix, which gives a map from local target name to source.
        final String folderPath = withPath ? CacheManager.CacheFolder.MenuGroup.toString()+"/" : "";
        HashMap<String, String> menuGroupMap = new HashMap<>();
        for (MenuGroup menuGroup : this.MenuGroup) {
            if (menuGroup.hasImage()) {
                menuGroupMap.put(folderPath+menuGroup.getImageName(priority), menuGroup.getImageUrl(priority));
            }
        }
        return menuGroupMap;
    }

    public HashMap<String, String> getProductImages(Priority priority) {
        if (MenuGroup == null) return null;
        HashMap<String, String> productImageMap = new HashMap<>();
        for (MenuGroup menuGroup : this.MenuGroup) {
            ArrayList<Product> products = menuGroup.getProducts();
            if (products.size() == 0) continue;
            for (Product product : products) {
                if (!product.hasImage()) continue;
                // Products whose suffixed file names match share a key, so only the last one read
                // stays.
                productImageMap.put(product.getImageName(priority), product.getImageUrl(priority));
            }
        }
        return productImageMap;
    }

    public HashMap<String, String> getProductVideos() {
        if (MenuGroup == null) return null;
        HashMap<String, String> productVideoMap = new HashMap<>();
        for (MenuGroup menuGroup : this.MenuGroup) {
            ArrayList<Product> products = menuGroup.getProducts();
            if (products.size() == 0) continue;
            for (Product product : products) {
                if (product.getVideoUrl() == null || product.getVideoUrl().equals("")) continue;
                // The key is the product's video name, and the value is that same name appended to
                // a fixed remote base, not the product's own VideoUrl.
                productVideoMap.put(product.getVideoName(), "http://media-storage.example/videos/" + product.getVideoName());
            }
        }
        return productVideoMap;
    }

}
