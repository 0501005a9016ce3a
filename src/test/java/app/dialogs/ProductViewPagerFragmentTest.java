/*
 * Opens a product from the first category and checks the product pager that appears. The pager
 * starts on item 0, and the test checks the activity title, the page texts and the image view's
 * controller, which points at the product's high-priority local image. A tap on the second
 * thumbnail of the slider strip then moves the pager, and the title follows.
 */
package app.dialogs;

import static activity.OrderActivityTest.openCustomer2Menu;
import static activity.OrderActivityTest.openProductOfFirstCategory;
import static activity.OrderActivityTest.page;
import static activity.OrderActivityTest.row;
import static activity.OrderActivityTest.rows;
import static activity.OrderActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.menulux.menu.R;

import java.util.Arrays;

import org.junit.Test;

import activity.OrderActivity;
import app.enums.Priority;
import app.state.ServiceLocator;
import support.AppTest;

/** A product tap opens the product pager; the thumbnail strip moves it. */
public class ProductViewPagerFragmentTest extends AppTest {

    @Test
    public void productTapOpensTheProductPagerAndAThumbnailTapMovesIt() {
        OrderActivity order = openCustomer2Menu().get();
        openProductOfFirstCategory(order, 1);

        Fragment productPager = shown(order, "ProductViewVPFragment");
        ViewPager pager = productPager.getView().findViewById(R.id.vp_products);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Mercimek Çorbası", order.titleView.getText().toString());
        Fragment soup = page(pager, pager.getCurrentItem());
        // Page texts in view order: name, price, the two badges, preparation time, calories and
        // description.
        assertEquals(Arrays.asList("Mercimek Çorbası", "45,00 ₺", "NEW", "NO LICENCE", "10 min", "180 cal", "Limon ve kıtır ekmekle"), texts(soup.getView()));
        String image = ServiceLocator.menuConfig.getGroup(0).getProducts().get(0).getImagePath(Priority.High);
        // The controller's text is matched for a file URI, so the image is loaded from the local
        // path.
        assertTrue(((SimpleDraweeView) soup.getView().findViewById(R.id.iv_product_image)).getController().toString().contains("uri=file://" + image));

        RecyclerView thumbnails = productPager.getView().findViewById(R.id.rv_slider);
        // The strip cuts the long name short and ends it with two dots, while the short name stays
        // whole.
        assertEquals(Arrays.asList("Mercimek Çorb..", "Humus"), rows(thumbnails));
        row(thumbnails, 1).findViewById(R.id.iv_recommend_image).performClick();
        idle();
        // The thumbnail tap selects page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Humus", order.titleView.getText().toString());
        // a product without description shows no "null"
        assertEquals(Arrays.asList("Humus", "60,00 ₺", "NO LICENCE"), texts(page(pager, pager.getCurrentItem()).getView()));
    }
}
