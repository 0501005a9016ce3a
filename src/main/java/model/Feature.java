/*
 * A selectable product option with a price, a value, default and countable flags, and the name of
 * its group. The copy constructor duplicates every data field, so a copy starts unselected and
 * changing its selection leaves the source untouched. The selected flag is held only in memory.
 */
package model;

public class Feature {
    /**
     * Marked transient, so Java serialization leaves it out and a deserialized feature starts
     * unselected.
     */
    private transient boolean selected = false;


    private Long ProductFeatureID;
    private Long ProductFeatureGroupID;
    private String Name;
    private double Price;
    private double Value;
    /**
     * Backs isDefault and setDefault.
     */
    private boolean Dafault;
    private boolean Countable;
    private String GroupName;

    public Feature() {

    }

    /**
     * A null source leaves every field at its default. selected is not copied, so a copy always
     * starts unselected.
     */
    public Feature(Feature feature) {
        if (feature == null) {
            return;
        }

        this.setProductFeatureID(feature.getProductFeatureID());
        this.setProductFeatureGroupID(feature.getProductFeatureGroupID());
        this.setPrice(feature.getPrice());
        this.setValue(feature.getValue());
        this.setDefault(feature.isDefault());
        this.setCountable(feature.isCountable());
        this.setName(feature.getName());
        this.setGroupName(feature.getGroupName());
    }

    public String getName() {
        return Name;
    }


    /**
     * Private, and read only by the copy constructor.
     */
    private Long getProductFeatureID() {
        return ProductFeatureID;
    }

    public void setProductFeatureID(Long productFeatureID) {
        this.ProductFeatureID = productFeatureID;
    }


    public void setProductFeatureGroupID(Long productFeatureGroupID) {
        this.ProductFeatureGroupID = productFeatureGroupID;
    }

    public Long getProductFeatureGroupID() {
        return ProductFeatureGroupID;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double value) {
        Value = value;
    }

    public boolean isDefault() {
        return Dafault;
    }

    public void setDefault(boolean aDefault) {
        Dafault = aDefault;
    }

    public boolean isCountable() {
        return Countable;
    }

    public void setCountable(boolean countable) {
        Countable = countable;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns Name, which is null if it was never set.
     */
    @Override
    public String toString() {
        return this.Name;
    }
}
