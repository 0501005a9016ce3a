/*
 * Drives the sliding cart panel end to end: two items are added, the panel is opened from the cart
 * button, edited in edit mode, and read again after a simulated app restart. Panel positions come
 * from window coordinates through left, and rows are found by product name through item.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.menulux.menu.R;

import java.util.List;

import org.junit.Test;

import app.enums.ConnectionMode;
import app.order.OrderingTest;
import app.state.OrderConfig;
import app.state.ServiceLocator;

public class CartFragmentTest extends OrderingTest {

    @Test
    public void theCartPanelSlidesInListsEditsAndKeepsTheItemsAcrossARestart() {
        openOrdering(ConnectionMode.Cloud, "1");
        addFromList("Başlangıçlar", "Mercimek Çorbası");
        addFromList("Başlangıçlar", "Humus");
        int width = screen().getWidth();
        // While closed, the panel lies wholly past the right edge of the screen.
        assertTrue(left(cart()) >= width);

        tap(screen().findViewById(R.id.rl_cart));
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        // in from the right edge (the 360dp panel is wider than the test's screen)
        assertTrue(left(cart()) < width && left(cart()) + cart().getWidth() >= width);
        // The send total is the sum of the list prices: 45,00 plus 60,00 gives 105,00.
        assertEquals(List.of("My cart (2)", "Mercimek Çorbası", "45,00 ₺", "1.0", "Humus", "60,00 ₺", "1.0", "Send order (105,00 ₺)"),
                texts(cart()));

        // edit mode: + and - on each item, - at one removes it
        tap(cart().findViewById(R.id.iv_toggle_edit));
        tap(item("Humus").findViewById(R.id.iv_decrease_item));
        tap(item("Mercimek Çorbası").findViewById(R.id.iv_increase_item));
        // Humus at quantity one drops out and the soup doubles to 90,00, so the count, line price
        // and total all follow.
        assertEquals(List.of("My cart (1)", "Mercimek Çorbası", "90,00 ₺", "2.0", "Send order (90,00 ₺)"), texts(cart()));
        assertEquals("1", badge());

        // the app starts again: the stores read what was saved
        ServiceLocator.orderConfig = new OrderConfig();
        restart(activity.getIntent());
        assertEquals("1", badge());
        tap(screen().findViewById(R.id.rl_cart));
        assertEquals(List.of("My cart (1)", "Mercimek Çorbası", "90,00 ₺", "2.0", "Send order (90,00 ₺)"), texts(cart()));

        tap(cart().findViewById(R.id.iv_toggle_edit));
        tap(item("Mercimek Çorbası").findViewById(R.id.iv_delete_item));
        // Deleting the last item leaves only the header, with no count and no send button.
        assertEquals(List.of("My cart"), texts(cart()));
        assertEquals("0", badge());

        tap(screen().findViewById(R.id.rl_cart));
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertTrue(left(cart()) >= width);
    }

    /** The cart row of a product. */
    private View item(String product) {
        // The grandparent of the product name's view is taken as the row, so this depends on how
        // the row layout is nested.
        return (View) find(cart(), product).getParent().getParent();
    }

    private static int left(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy[0];
    }
}
