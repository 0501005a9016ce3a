/*
 * A named group of product options, held as a ProductFeature array that starts empty rather than
 * null. setFeatures replaces the array with new options built from plain names. getDefaultOption
 * and getDefaultOptionIndex both pick the first option flagged as default, or fall back to
 * position 0.
 */
package model;

public class FeatureGroup {

    private Long ProductFeatureGroupID;
    private String Name;
    private ProductFeature[] ProductFeature = new ProductFeature[0];
    private Integer Type;
    private boolean Special;


    public FeatureGroup() {

    }

    public void setName(String name) {
        Name = name;
    }

    public Long getId() {
        return this.ProductFeatureGroupID;
    }

    public void setId(Long id) {
        this.ProductFeatureGroupID = id;
    }

    public String getName() {
        return this.Name;
    }

    public ProductFeature[] getFeatures() {
        return this.ProductFeature;
    }

    public Integer getType() {
        return this.Type;
    }

    public void setType(Integer type) {
        this.Type = type;
    }

    /**
     * Each new option gets only a name here. The old array is dropped, and an empty names array
     * leaves the group with no options.
     */
    public void setFeatures(String[] names) {
        ProductFeature[] productFeatures = new ProductFeature[names.length];
        for(int i = 0; i < names.length; i++) {
            ProductFeature pf = new ProductFeature();
            pf.setName(names[i]);

            productFeatures[i] = pf;
        }
        this.ProductFeature = productFeatures;
    }

    /**
     * Walks the options in order, skips null slots and writes this group's id into each option it
     * visits, stopping at the first default. With options A, B (default) and C, A and B get the
     * id, B is returned and C is not touched. With no default, index 0 is returned, which is null
     * if that slot is null.
     */
    public ProductFeature getDefaultOption() {
        if ((null == this.getFeatures())
                || (this.getFeatures().length == 0)) {
            return null;
        }

        for(ProductFeature feature : this.getFeatures()) {
            if (feature == null) {
                continue;
            }

            feature.setProductFeatureGroupID(this.getId());
            if (feature.isDefault()) {
                return feature;
            }
        }

        return this.ProductFeature[0];
    }

    /**
     * Returns -1 when there are no options, otherwise the index of the first default, or 0 when
     * none is default. Unlike getDefaultOption, it does not skip null slots.
     */
    public int getDefaultOptionIndex() {
        if ((null == this.getFeatures())
                || (this.getFeatures().length == 0)) {
            return -1;
        }

        for(int i = 0; i < this.ProductFeature.length; i++) {
            if (this.ProductFeature[i].isDefault()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Makes no bounds check, so a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public ProductFeature getFeature(int optionPosition) {
        return this.ProductFeature[optionPosition];
    }

    public boolean isSpecial() {
        return this.Special;
    }
}
