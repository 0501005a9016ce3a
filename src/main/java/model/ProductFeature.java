/*
 * Holds one selectable option of a product feature group, with its price, value, default and
 * countable flags, and a selection flag that Product.resetToDefaults sets. The copy constructor
 * clones an option so it can be selected separately, while the transient flag stays out of Java
 * serialization.
 */
package model;

public class ProductFeature {

    private Long ProductFeatureID;

    private Long FeatureID;

    private Long FeatureGroupID;

    private Long ProductFeatureGroupID;

    private String Name;

    private double Price;

    private Long ProductID;

    /**
     * Backs isDefault and setDefault; the accessor names differ from the field name.
     */
    private boolean Dafault;

    private boolean Countable;

    private double Value;

    private String GroupName;

    /**
     * The transient modifier keeps this runtime flag out of Java serialization; every new
     * instance, including copies, starts unselected.
     */
    private transient boolean selected = false;

    public ProductFeature() {

    }

    /**
     * Copies IDs, price, value, flags and names but not FeatureID, FeatureGroupID or ProductID,
     * which stay null, and not the selection, which starts false; a null argument throws
     * NullPointerException.
     */
    public ProductFeature(ProductFeature productFeature) {
        setProductFeatureID(productFeature.getProductFeatureID());
        setProductFeatureGroupID(productFeature.getProductFeatureGroupID());
        setPrice(productFeature.getPrice());
        setValue(productFeature.getValue());
        setDefault(productFeature.isDefault());
        setCountable(productFeature.isCountable());
        setName(productFeature.getName());
        setGroupName(productFeature.getGroupName());
    }

    public Long getID() {
        return ProductFeatureID;
    }

    public Long getProductID() {
        return ProductID;
    }

    public void setProductID(Long productID) {
        this.ProductID = productID;
    }

    public Long getFeatureID() {
        return FeatureID;
    }

    public void setFeatureID(Long featureID) {
        FeatureID = featureID;
    }

    public Long getProductFeatureID() {
        return ProductFeatureID;
    }

    public void setProductFeatureID(Long id) {
        ProductFeatureID = id;
    }

    public Long getFeatureGroupID() {
        return FeatureGroupID;
    }

    public void setFeatureGroupID(Long featureGroupID) {
        FeatureGroupID = featureGroupID;
    }

    public Long getProductFeatureGroupID() {
        return ProductFeatureGroupID;
    }

    public void setProductFeatureGroupID(Long productFeatureGroupID) {
        this.ProductFeatureGroupID = productFeatureGroupID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Same result as getName and toString: all three return the stored Name, possibly null.
     */
    public String getText() {
        return Name;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public boolean isDefault() {
        return Dafault;
    }

    public void setDefault(boolean defaultOption) {
        this.Dafault = defaultOption;
    }

    public boolean isCountable() {
        return Countable;
    }

    public void setCountable(boolean countable) {
        Countable = countable;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return Name;
    }
}
