/*
 * Pages through a list of products, building a fresh ProductFragment for each position when it is
 * needed; a null list gives no pages.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dialogs.ProductFragment;

import java.util.List;

import model.Product;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {

    private List<Product> products;

    public ProductPagerAdapter(FragmentManager fm, List<Product> products) {
        super(fm);
        this.products = products;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may drop pages and recreate them later, calling getItem again
        // for the same position.
        ProductFragment fragment = new ProductFragment();
        fragment.setProduct(products.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        if (products == null) return 0;
        return products.size();
    }
}
