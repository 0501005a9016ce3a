/*
 * Shows the products of one menu group, chosen by index, as a list or as a grid of 2, 3 or 4
 * columns per the stored product layout. A tapped product is reported together with that group
 * index to a GroupSelectListener. newInstance stores the index in the arguments, onCreate reads it
 * back, and onCreateView builds the RecyclerView for that group.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.menulux.menu.R;

import adapter.ProductsAdapter;
import app.enums.ProductLayout;
import app.state.ServiceLocator;

import model.MenuGroup;

public class ProductsFragment extends Fragment implements ProductsAdapter.ProductClickListener {

    private final String tag = "ProductsFragment";

    private ProductsAdapter adapter;
    /**
     * Receives every product click; it must be set before the first tap, because onProductClick
     * calls it directly.
     */
    public GroupSelectListener listener;

    private View rootView;
    private MenuGroup group;
    /**
     * Group this page shows; kept in the arguments, so a recreated fragment shows the same group.
     */
    private int groupIndex;

    /**
     * A new instance of the fragment.
     */
    public ProductsFragment() {
    }

    /**
     * Creates and configures an instance of {@link ProductsFragment}.
     *
     * @param index is the current index of {@link model.MenuGroup MenuGroup}.
     * @return A new instance of fragment ProductsFragment.
     */
    public static ProductsFragment newInstance(int index) {

        // Create instances here rather than through the empty constructor, because onCreate reads
        // the index from the arguments.
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();

        args.putInt("groupIndex", index);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to group 0 when the arguments lack the key.
        groupIndex = getArguments().getInt("groupIndex", 0);
    }

    /**
     * Sets up the recycler view with the adapter and a layout manager that fits the product layout.
     */
    private void setupRecycler() {
        // Both the layout and the group come from shared state each time the view is created, so a
        // recreated view reflects the current settings.
        ProductLayout layout = ServiceLocator.settings.getProductLayout();
        group = ServiceLocator.menuConfig.getGroup(groupIndex);

        RecyclerView recyclerView = rootView.findViewById(R.id.gv_menugroup);
        adapter = new ProductsAdapter(getActivity(), group, layout);

        // Configure layout manager according to product layout type.
        RecyclerView.LayoutManager layoutManager;
        GridLayoutManager.SpanSizeLookup spanSizeLookup;

        // Layout Lookup object returns respective column sizes according to position.
        switch (layout) {
            // The list branch sets up everything itself and returns early, skipping the grid code
            // below.
            case List:

                recyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.setAdapter(adapter);
                adapter.setProductClickListener(this);

                return;

            case Grid2:
                layoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 2);
                spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // An item of view type 1 takes every span of its row and any other item
                        // takes one, so with 2 columns a type-1 item sits alone on its row.
                        return (adapter.getItemViewType(position) == 1) ? 2 : 1;
                    }
                };

                break;

            case Grid3:
                layoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Same rule for 3 columns: type 1 spans 3 and the rest span 1, so three
                        // ordinary items fill a row.
                        return (adapter.getItemViewType(position) == 1) ? 3 : 1;
                    }
                };

                break;
            case Grid4:
                layoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 4);
                spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (adapter.getItemViewType(position) == 1) ? 4 : 1;
                    }
                };

                break;

            default:
                // Any other layout value gets a 3-column grid with no span lookup, so every item,
                // type 1 included, takes one cell.
                layoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
                spanSizeLookup = null;

                break;
        }

        // The cast holds because every path that reaches here builds a GridLayoutManager.
        if (spanSizeLookup != null)
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setProductClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menugroup_grid, container, false);

        setupRecycler();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onProductClick(int productIndex) {
        // Adds this page's group index, which the adapter's click does not carry.
        listener.onGroupSelected(productIndex, groupIndex);
    }

    public interface GroupSelectListener {
        void onGroupSelected(int productIndex, int groupIndex);
    }

    public void setListener(GroupSelectListener listener) {
        this.listener = listener;
    }
}
