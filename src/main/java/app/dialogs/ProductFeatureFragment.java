/*
 * Shows one product in a dialog where the user picks feature options and a quantity, then adds the
 * product to the OrderActivity's cart. setProduct stores the product and a Gson copy of it in the
 * arguments. onStart sizes the window by orientation, restores the product from that JSON when the
 * field is empty, resets each feature to its default selection, and binds the views and a
 * FeatureGroupAdapter. Button clicks come back through onClick, and updateTotal writes the
 * add-button label from a price that a caller passes in.
 */
package app.dialogs;

import activity.OrderActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.menulux.menu.R;

import adapter.FeatureGroupAdapter;

import app.enums.Orientation;
import app.enums.Priority;
import app.order.OrderCart;
import app.state.MenuConfig;
import app.state.ServiceLocator;
import app.util.ImageHelper;

import java.util.Locale;

import model.FeatureGroup;
import model.Product;
import model.ProductFeature;

import view.SquareImageView;

public class ProductFeatureFragment extends BaseDialogFragment implements View.OnClickListener {
    private ProductViews views;
    private View rootView;
    /**
     * Starts at 1 and is kept at 1 or more by onClick. It is not stored in the arguments, so a
     * recreated dialog starts at 1 again.
     */
    private int quantity = 1;
    private Product product;
    private FeatureGroupAdapter featureAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feature, null);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Dikey and Yatay are the two orientation values checked; for any other value the window
        // keeps its size.
        if (ServiceLocator.settings.getOrientation().equals(Orientation.Dikey)) {
            resizeWindow(0.7f);
        }

        if (ServiceLocator.settings.getOrientation().equals(Orientation.Yatay)) {
            resizeWindow(0.6f, 0.9f);
        }

        // A fragment the system recreated gets its product back from the arguments.
        if (product == null) product = new Gson().fromJson(getArguments().getString("product"), Product.class);

        // Views are looked up on every onStart, so each return to the dialog rebinds them and
        // resets the feature selection to defaults.
        views = new ProductViews();

        views.image = rootView.findViewById(R.id.iv_product_image);
        views.name = rootView.findViewById(R.id.tv_product_name);
        views.price = rootView.findViewById(R.id.tv_price);
        views.quantityText = rootView.findViewById(R.id.tv_quantity);

        views.name.setText(product.getName());
        views.price.setText(getResources().getString(R.string.in_price_capitalize, product.getPrice(), MenuConfig.getCurrency()));

        // A price of exactly zero hides the price text but keeps its space, since an INVISIBLE
        // view still takes part in layout.
        if (product.getPrice() == 0) {
            views.price.setVisibility(View.INVISIBLE);
        }

        views.features = rootView.findViewById(R.id.lv_features);
        views.addToCart = rootView.findViewById(R.id.add_to_order);
        views.closeButton = rootView.findViewById(R.id.ib_close);
        views.decreaseButton = rootView.findViewById(R.id.ib_decrease);
        views.increaseButton = rootView.findViewById(R.id.ib_increase);

        views.closeButton.setOnClickListener(this);
        views.decreaseButton.setOnClickListener(this);
        views.increaseButton.setOnClickListener(this);
        views.addToCart.setOnClickListener(this);

        // Start with each feature's default selection.
        for(FeatureGroup group : product.getFeatureGroups()) {
            for(ProductFeature feature : group.getFeatures()) {
                feature.setSelected(feature.isDefault());
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        featureAdapter = new FeatureGroupAdapter(layoutInflater,  this);
        featureAdapter.setProduct(product);
        featureAdapter.setFeatureGroups(product.getFeatureGroups());
        views.features.setAdapter(featureAdapter);

        // Products without an image show the logo instead.
        if (product.hasImage()) {
            String productImagePath = product.getImagePath(Priority.Low);
            Uri productImageUri = Uri.parse(product.getImageUrl(Priority.Low));
            ImageHelper.loadImage(getContext(), views.image, productImagePath, productImageUri);
        } else {
            ImageHelper.loadLogo(getContext(), views.image);
        }

        refreshQuantity();
    }

    /**
     * notifyObservers lets the adapter react to the new quantity. It needs featureAdapter, so this
     * may only run after onStart has built it.
     */
    private void refreshQuantity() {
        views.quantityText.setText(String.valueOf(quantity));
        this.featureAdapter.notifyObservers();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.add_to_order:
                final OrderCart cart = ((OrderActivity) getContext()).orderManager;
                // The cart receives the feature groups with their selected flags as the user left
                // them in the list.
                cart.addProductWithFeatures(product, quantity, product.getFeatureGroups());
                dismiss();
                break;
            case R.id.ib_decrease:
                // Quantity never drops below one.
                quantity = quantity - 1;
                // From 1, a decrease gives 0, which is reset to 1.
                if (quantity == 0) quantity = 1;
                refreshQuantity();
                break;
            case R.id.ib_increase:
                quantity = quantity + 1;
                refreshQuantity();
                break;
        }
    }

    /**
     * Call before showing: the JSON copy lets onStart rebuild the product if the system recreates
     * the fragment.
     */
    public void setProduct(Product product) {
        this.product = product;
        Bundle args = new Bundle();
        args.putString("product", new Gson().toJson(product));
        setArguments(args);
    }

    public class ProductViews {
        public SquareImageView image;
        public TextView name;
        public TextView price;
        public ListView features;
        public Button addToCart;
        public ImageButton closeButton;
        public ImageButton decreaseButton;
        public ImageButton increaseButton;
        public TextView quantityText;
    }

    /**
     * The label shows the add-to-cart text followed by quantity times featurePrice to two
     * decimals, using the device locale's separator. For quantity 3 and featurePrice 12.5 the
     * figure is 37.50. It reads views, so it only works after onStart.
     */
    public void updateTotal(double featurePrice) {
        views.addToCart.setText(String.format(Locale.getDefault(), "%s (%.2f %s)", getActivity().getResources().getString(R.string.addtocart_uppercase), (quantity * featurePrice), MenuConfig.getCurrency()));
    }
}
