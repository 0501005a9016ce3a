/*
 * Shows a product's feature groups as a list, each row holding a three-column grid of options
 * drawn by the inner FeatureOptionAdapter. Tapping an option changes the shared ProductFeature
 * selection flags, then notifyObservers both redraws the list and recomputes the total, which is
 * pushed to the ProductFeatureFragment through updateTotal. setProduct must be called before
 * setFeatureGroups, because setFeatureGroups computes the price at once and that reads the
 * product's price. Groups of type 0 allow one choice through radio buttons; other types use
 * checkboxes and allow several.
 */
package adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.dialogs.ProductFeatureFragment;
import app.state.MenuConfig;

import com.menulux.menu.R;

import java.util.ArrayList;
import java.util.Locale;

import model.FeatureGroup;
import model.Product;
import model.ProductFeature;

import view.ExpandableGridView;

/**
 * This adapter is for displaying product features  (feature_item_options)
 */
public class FeatureGroupAdapter implements ListAdapter {

    /**
     * Observers registered by the hosting list view; notifyObservers calls onChanged on each one
     * so the rows are rebuilt from the current selection flags.
     */
    private ArrayList<DataSetObserver> observers = new ArrayList<>();
    private FeatureGroup[] featureGroups;
    private LayoutInflater inflater;
    private Product product;
    /**
     * Receives every recomputed total through updateTotal.
     */
    private ProductFeatureFragment priceListener;

    public FeatureGroupAdapter(LayoutInflater inflater, ProductFeatureFragment priceListener) {
        this.inflater = inflater;
        this.priceListener = priceListener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rows are not selectable as list items, so input comes only from the option buttons inside
     * each row.
     */
    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        observers.add(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        observers.remove(dataSetObserver);
    }

    @Override
    public int getCount() {
        // This dereferences featureGroups, so setFeatureGroups must run before the list asks for
        // its size.
        return featureGroups.length;
    }

    @Override
    public Object getItem(int i) {
        return featureGroups[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row is
        // built fresh from the model state.
        view = inflater.inflate(R.layout.feature_item, null);
        FeatureGroup featureGroup = (FeatureGroup) getItem(i);

        TextView featureName = view.findViewById(R.id.tv_feature_name);
        featureName.setText(featureGroup.getName());

        // Each row gets its own option adapter for that group, and that adapter's prices depend on
        // the product set by setProduct.
        FeatureOptionAdapter adapter = new FeatureOptionAdapter(featureGroup);
        ExpandableGridView grid = view.findViewById(R.id.gv_features);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setFeatureGroups(FeatureGroup[] featureGroups) {
        this.featureGroups = featureGroups;
        updatePrice();
    }

    public void notifyObservers() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
        updatePrice();
    }

    /**
     * Total = (product price + prices of selected non-countable features) × the product of the
     * values of selected countable features. Example: price 10, selected extras costing 2 and 3,
     * and one selected countable feature with value 2 give (10 + 5) × 2 = 30.
     */
    private void updatePrice() {
        double multipliers = 1;
        double sum = 0;
        for ( FeatureGroup featureGroup : featureGroups ) {
            for ( ProductFeature feature : featureGroup.getFeatures() ) {
                if ( feature.isSelected() ) {
                    if ( feature.isCountable() ) {
                        multipliers *= feature.getValue();
                    } else {
                        sum += feature.getPrice();
                    }
                }
            }
        }
        // If the product of values is 0, because some selected countable value is 0, it falls back
        // to 1, so the example above would then total 15 instead of 0.
        if ( multipliers == 0 ) multipliers = 1;
        sum += product.getPrice();
        sum *= multipliers;
        this.priceListener.updateTotal(sum);
    }

    /**
     * Renders one group's options and uses the outer adapter's inflater, product and
     * notifyObservers.
     */
    class FeatureOptionAdapter extends BaseAdapter {

        private FeatureGroup group;
        /**
         * False when every option in the group costs 0, so the price labels are hidden instead of
         * showing 0.00 on each option.
         */
        private boolean showPrice;

        public FeatureOptionAdapter(FeatureGroup group) {

            this.group = group;
            ProductFeature[] productFeatures = group.getFeatures();
            int freeCount = 0;
            for ( ProductFeature feature : productFeatures ) {
                double price = calculatePrice(feature);
                if ( price == 0 ) {
                    freeCount++;
                }
            }
            // Example: three options all priced 0 give freeCount 3, which equals the length 3, so
            // showPrice is false; a single priced option makes it true.
            showPrice = freeCount != group.getFeatures().length;
        }

        @Override
        public int getCount() {
            return group.getFeatures().length;
        }

        @Override
        public Object getItem(int i) {
            return group.getFeatures()[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View optionView = inflater.inflate(R.layout.feature_item_options, null);
            final ProductFeature feature = (ProductFeature) getItem(i);

            TextView featureName = optionView.findViewById(R.id.tv_feature_name);
            featureName.setText(feature.getName());

            double price = calculatePrice(feature);
            TextView priceView = optionView.findViewById(R.id.tv_price);
            // Formatted in the device locale to two decimals, followed by the configured currency.
            priceView.setText(String.format(Locale.getDefault(), "%.2f %s", price, MenuConfig.getCurrency()));
            if (!showPrice) {
                priceView.setVisibility(View.GONE);
            }

            CheckBox checkBox = optionView.findViewById(R.id.cb_option);
            RadioButton radioButton = optionView.findViewById(R.id.rb_option);

            if ( group.getType() == 0 ) {
                // The checked state is set before the listener is attached, so restoring a saved
                // selection does not fire onCheckedChanged.
                if ( feature.isSelected() ) {
                    radioButton.setChecked(true);
                }
                radioButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // In a single-choice group every option is cleared before the checked one
                        // is set, so at most one stays selected; the redraw triggered by
                        // notifyObservers then rebuilds the rows from those flags.
                        if ( isChecked && group.getType() == 0 ) {
                            ProductFeature[] features = group.getFeatures();
                            for (ProductFeature feature:features) {
                                feature.setSelected(false);
                            }
                        }
                        feature.setSelected(isChecked);
                        notifyObservers();
                    }
                });
            } else {
                if ( feature.isSelected() ) {
                    checkBox.setChecked(true);
                }
                checkBox.setVisibility(View.VISIBLE);
                radioButton.setVisibility(View.GONE);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        feature.setSelected(isChecked);
                        notifyObservers();
                    }
                });
            }

            return optionView;
        }

        /**
         * Countable options cost their value times the product's price, so a value of 0.5 on a
         * price of 8 gives 4.00; other options show their own price.
         */
        private double calculatePrice(ProductFeature feature) {
            double price;
            if ( feature.isCountable() ) {
                price = feature.getValue() * product.getPrice();
            } else {
                price = feature.getPrice();
            }
            return price;
        }
    }
}
