/*
 * Shows a list of products as swipeable pages alongside a horizontal slider of the same list. The
 * slider, the activity's title and OrderActivity's static pendingProductPosition follow the
 * current page. setProducts and setCurrentIndex must run before onCreateView. A slider tap comes
 * back through onIndex, which moves the pager, and the page-change listener then updates the title
 * and the slider.
 */
package app.dialogs;

import activity.OrderActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.ProductPagerAdapter;
import adapter.RecommendAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.APP;
import app.callback.IndexCallback;

import com.menulux.menu.R;

import java.util.List;

import model.Product;

public class ProductViewPagerFragment extends Fragment implements IndexCallback {

    private OrderActivity activity;
    private ViewPager pager;
    private TextView titleView;
    private RecyclerView sliderView;
    private List<Product> products;
    private int currentIndex;

    private String logTag = "ProductViewVPFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_viewpager, null);

        setHasOptionsMenu(true);

        titleView = activity.titleView;

        sliderView = rootView.findViewById(R.id.rv_slider);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        sliderView.setLayoutManager(linearLayoutManager);

        sliderView.setAdapter(new RecommendAdapter(activity, this.products, this));


        pager = rootView.findViewById(R.id.vp_products);

        pager.setAdapter(new ProductPagerAdapter(getChildFragmentManager(), this.products));
        pager.setCurrentItem(getCurrentIndex());

        // setCurrentItem clamps to the adapter's range, so the title comes from the page actually
        // shown. A null name leaves the previous title in place instead of setTitle's "Menu".
        String title = products.get(pager.getCurrentItem()).getName();
        if (title != null) {
            setTitle(title);
        }

        pager.addOnPageChangeListener((new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Not called for the initial setCurrentItem above, because the listener is added
                // after it.
                OrderActivity.pendingProductPosition = position;

                setTitle(products.get(position).getName());
                scrollSliderTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }));

        // Deferred until after layout, since the slider's scroll offset and smooth scroll need it
        // laid out.
        pager.post(new Runnable() {
            @Override
            public void run() {
                scrollSliderTo(getCurrentIndex());
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (OrderActivity) context;
    }

    /**
     * Treats each slider item as 150 dp wide and aims the scroll at (xIndex - half the visible
     * item count + 0.5) items. For example, density 2 on a 1080-pixel screen gives 300-pixel
     * items, 3 visible and an offset of 1. Index 4 then targets 300 * 3.5 = 1050 pixels, and dx is
     * that minus the current offset.
     */
    private void scrollSliderTo(int xIndex) {
        float itemWidth = 150 * APP.screenDensity;

        int itemCount = (int) (APP.screenWidth / itemWidth);
        int offset = itemCount / 2;

        int currentScroll = sliderView.computeHorizontalScrollOffset();

        int x = (int) (itemWidth * (xIndex - offset + 0.5f));
        int dx = x - currentScroll;

        sliderView.smoothScrollBy(dx, 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setTitle(String title) {
        if(title == null)
            title = "Menu";

        titleView.setText(title);
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onIndex(int i) {
        pager.setCurrentItem(i);
    }
}
