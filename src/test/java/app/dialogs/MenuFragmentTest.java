/*
 * Opens a menu group into the pager and checks the tabs, the product layout and the header image.
 * The first pass uses a list layout with headers on, the second a three-column grid with headers
 * off, and a last test checks the licence label for the demo customer. openFirstGroup clicks the
 * first group row, lets the looper settle, and takes the product list from the pager's first child
 * fragment. The test changes settings only before a group is opened, going back in between.
 */
package app.dialogs;

import static activity.OrderActivityTest.openCustomer2Menu;
import static activity.OrderActivityTest.page;
import static activity.OrderActivityTest.row;
import static activity.OrderActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.menulux.menu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import activity.OrderActivity;
import app.enums.ProductLayout;
import app.state.ServiceLocator;
import support.AppTest;

/** The group pager: a tab per group, the products in the set layout, the header image per the header setting. */
public class MenuFragmentTest extends AppTest {

    private static RecyclerView openFirstGroup(OrderActivity order) {
        row(order.findViewById(R.id.rvMenuGroup), 0).performClick();
        idle();
        MenuFragment pager = (MenuFragment) shown(order, "MenuFragment");
        // Only the first page's list is returned, which is the one for the clicked group.
        return pager.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_menugroup);
    }

    @Test
    public void groupPagerShowsATabPerGroupTheProductsInTheSetLayoutAndTheHeaderPerSetting() {
        ServiceLocator.settings.setProductLayout(ProductLayout.List);
        ServiceLocator.settings.setHeaderCategory(true);
        OrderActivity order = openCustomer2Menu().get();
        RecyclerView products = openFirstGroup(order);
        TabLayout tabs = order.findViewById(R.id.tl_menugroup_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Başlangıçlar", "Izgaralar", "Tavuk", "İçecekler"), titles);

        assertEquals(LinearLayoutManager.class, products.getLayoutManager().getClass());
        // With headers on, row 0 is the group header with a sized image, and products start at row
        // 1.
        View header = row(products, 0);
        assertTrue(header.findViewById(R.id.rl_cat_image).getLayoutParams().height > 0);
        View soup = row(products, 1);
        assertEquals(View.VISIBLE, soup.findViewById(R.id.ll_products_detail).getVisibility());
        // Only the first five texts are compared: the two labels, then the soup's name,
        // description and price.
        assertEquals(Arrays.asList("NEW", "NO LICENCE", "Mercimek Çorbası", "Limon ve kıtır ekmekle", "45,00 ₺"), texts(soup.findViewById(R.id.ll_product)).subList(0, 5));

        // Going back closes the pager before the group is opened again with the new settings.
        order.onBackPressed();
        idle();
        ServiceLocator.settings.setProductLayout(ProductLayout.Grid3);
        ServiceLocator.settings.setHeaderCategory(false);
        products = openFirstGroup(order);
        assertEquals(3, ((GridLayoutManager) products.getLayoutManager()).getSpanCount());
        // With headers off, row 0 is still there but its image collapses to zero height.
        assertEquals(0, row(products, 0).findViewById(R.id.rl_cat_image).getLayoutParams().height);
        assertEquals(View.VISIBLE, row(products, 1).findViewById(R.id.rl_grid_show).getVisibility());
        assertEquals(View.GONE, row(products, 1).findViewById(R.id.ll_products_detail).getVisibility());
    }

    @Test
    public void theDemoCustomerCountsAsLicensedSoNoLicenceLabelShows() {
        OrderActivity order = openMenu(null, null);
        // The demo menu has a single group.
        assertEquals(Arrays.asList("Örnekler"), texts(order.findViewById(R.id.rvMenuGroup)));
        RecyclerView products = openFirstGroup(order);
        // No NO LICENCE label follows NEW here, unlike in the second customer's list above.
        assertEquals(Arrays.asList("NEW", "40,00 ₺", "Tost"), texts(row(products, 1).findViewById(R.id.ll_product)).subList(0, 3));
        row(products, 1).findViewById(R.id.ll_product).performClick();
        idle();
        ViewPager pager = shown(order, "ProductViewVPFragment").getView().findViewById(R.id.vp_products);
        // The product detail page hides its no-licence label as well.
        assertEquals(View.GONE, page(pager, 0).getView().findViewById(R.id.tv_nolicence).getVisibility());
    }
}
