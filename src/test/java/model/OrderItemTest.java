package model;

import static org.junit.Assert.assertEquals;

import com.menulux.menu.R;

import java.util.List;

import org.junit.Test;

import app.enums.ConnectionMode;
import app.order.OrderingTest;

/** The cart's prices for items added through the option dialog: the chosen quantity always counts. */
public class OrderItemTest extends OrderingTest {

    @Test
    public void theChosenQuantityCountsForOptionsWithoutPriceAndForAnItemAlreadyInTheCart() {
        openOrdering(ConnectionMode.Cloud, "1");
        // only the default option, which costs nothing: 2 x 180
        addFromList("Başlangıçlar", "Izgara Köfte");
        chooseOptions(2);
        // priced options: 3 x (180 + 15), then 2 more of the same
        addFromList("Başlangıçlar", "Izgara Köfte");
        chooseOptions(3, "İyi pişmiş", "Ekstra peynir");
        addFromList("Başlangıçlar", "Izgara Köfte");
        chooseOptions(2, "İyi pişmiş", "Ekstra peynir");

        tap(screen().findViewById(R.id.rl_cart));
        assertEquals(List.of("My cart (2)", "Izgara Köfte", "Orta", "360,00 ₺", "2.0",
                "Izgara Köfte", "İyi pişmiş, Ekstra peynir", "975,00 ₺", "5.0", "Send order (1335,00 ₺)"), texts(cart()));
    }
}
