/*
 * Drives the product option dialog on the ordering screen that OrderingTest sets up. A product
 * added from the list opens the dialog tagged ProductFeatureFragment, where its option and
 * quantity buttons are tapped. The label of the add button is read back after each tap as the
 * running total. The second test recreates the menu activity while the dialog is open and checks
 * that the dialog comes back for the same product.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.menulux.menu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import activity.OrderActivity;

import app.enums.ConnectionMode;
import app.order.OrderingTest;
import app.state.ServiceLocator;

public class ProductFeatureFragmentTest extends OrderingTest {

    @Test
    public void choosesOptionsAndQuantityWithALiveTotalAndAddsThemToTheCart() {
        openOrdering(ConnectionMode.Cloud, "1");
        addFromList("Başlangıçlar", "Izgara Köfte");
        View dialog = dialog("ProductFeatureFragment");
        // The dialog's texts in order: name and base price, the cooking group with its three
        // choices, then the extras group with each priced option's price; the double portion shows
        // twice the base, 360 against 180.
        assertEquals(List.of("Izgara Köfte", "180,00 ₺", "Pişirme", "Az pişmiş", "Orta", "İyi pişmiş",
                "Ekstralar", "Ekstra peynir", "15,00 ₺", "Közlenmiş biber", "10,00 ₺", "Duble porsiyon", "360,00 ₺",
                "1", "ADD TO CART (180,00 ₺)"), texts(dialog));
        // The cooking group starts with its middle choice already checked.
        assertTrue(checked("Orta"));

        // single choice: one option of the group at a time
        tap(option(dialog("ProductFeatureFragment"), "Az pişmiş"));
        assertTrue(checked("Az pişmiş"));
        assertFalse(checked("Orta"));
        // multiple choice: a priced option adds its price, the countable one doubles
        tap(option(dialog("ProductFeatureFragment"), "Ekstra peynir"));
        // The 180 base plus 15 for the cheese gives 195.
        assertEquals("ADD TO CART (195,00 ₺)", total());
        tap(option(dialog("ProductFeatureFragment"), "Duble porsiyon"));
        // The double portion doubles the whole line: 195 × 2 = 390.
        assertEquals("ADD TO CART (390,00 ₺)", total());
        tap(dialog("ProductFeatureFragment").findViewById(R.id.ib_increase));
        tap(dialog("ProductFeatureFragment").findViewById(R.id.ib_increase));
        // Two increases raise the quantity from 1 to 3: 390 × 3 = 1170.
        assertEquals("ADD TO CART (1170,00 ₺)", total());
        tap(dialog("ProductFeatureFragment").findViewById(R.id.ib_decrease));
        assertEquals("2", ((TextView) dialog("ProductFeatureFragment").findViewById(R.id.tv_quantity)).getText().toString());
        // One decrease brings the quantity to 2, so the total is 390 × 2 = 780.
        assertEquals("ADD TO CART (780,00 ₺)", total());

        tap(dialog("ProductFeatureFragment").findViewById(R.id.add_to_order));
        // Adding closes the dialog, and the badge counts one cart line.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProductFeatureFragment"));
        assertEquals("1", badge());
        tap(screen().findViewById(R.id.rl_cart));
        // the double portion counts as two of each
        assertEquals(List.of("My cart (1)", "Izgara Köfte", "Az pişmiş, Ekstra peynir, Duble porsiyon", "780,00 ₺", "4.0",
                "Send order (780,00 ₺)"), texts(cart()));
    }

    @Test
    public void theOptionDialogKeepsItsProductWhenTheMenuIsRecreated() {
        ServiceLocator.settings.setSendOrder(true);
        ActivityController<OrderActivity> menu = openMenuController("manager", "secret2");
        activity = menu.get();
        addFromList("Başlangıçlar", "Izgara Köfte");
        // recreate() yields a new activity instance, so the field is reassigned, and idle() runs
        // pending work before the dialog is looked up by its tag again.
        activity = menu.recreate().get();
        idle();
        assertEquals(List.of("Izgara Köfte", "180,00 ₺"), texts(dialog("ProductFeatureFragment")).subList(0, 2));
    }

    /**
     * Each call fetches the dialog by its tag again instead of keeping an older view.
     */
    private boolean checked(String option) {
        return ((CompoundButton) option(dialog("ProductFeatureFragment"), option)).isChecked();
    }

    private String total() {
        return ((TextView) dialog("ProductFeatureFragment").findViewById(R.id.add_to_order)).getText().toString();
    }
}
