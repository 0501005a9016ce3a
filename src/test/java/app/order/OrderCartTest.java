/*
 * Takes the cart from adding products through to sending an order on each connection mode. One
 * test goes to the online server with a table typed on the keypad, one to the LAN server at the
 * set address, and two print to a receipt printer. The test server records online orders, LAN
 * orders and receipt bytes, so each test takes a count before the send and reads the entry at that
 * index. The last test drives failures one after another on the same keypad: an unknown table, an
 * unreachable printer, no LAN server, and a LAN reply cut off in its body. It checks a warning
 * each time and that the confirm button and the cart are kept. The helpers read the shown message
 * dialog, check the sent state, and collect option names from the order JSON.
 */
package app.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.menulux.menu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import app.enums.ConnectionMode;
import app.enums.LanguageCode;
import app.state.ServiceLocator;
import model.PrintSetting;
import print.PrinterCommands;

public class OrderCartTest extends OrderingTest {

    @Test
    public void addsAProductFromTheListAndFromItsPage() {
        openOrdering(ConnectionMode.Cloud, "1");
        // The badge counts cart lines and starts at 0.
        assertEquals("0", badge());

        addFromList("Başlangıçlar", "Mercimek Çorbası");
        assertEquals("1", badge());

        // the product's page: tap its row, then its own "add to cart"
        tap(row(screen(), R.id.ll_product, "Humus"));
        // The product's own page, found by its name among rows of that layout.
        View page = row(screen(), R.id.rl_fragment_product, "Humus");
        Button add = page.findViewById(R.id.add_to_cart);
        View mark = page.findViewById(R.id.iv_success);
        // frames only as the clock runs on, so the animation can be seen on its way
        ShadowChoreographer.setPaused(true);
        tap(add);
        assertEquals("2", badge());
        // The mark is fully open when its width is set and equals its measured height.
        runUntil("the success mark open", () -> mark.getLayoutParams().width > 0 && mark.getLayoutParams().width == mark.getMeasuredHeight());
        assertEquals(activity.getString(R.string.completed), add.getText().toString());
        // The mark closes again by the time the button text comes back.
        runUntil("the button back", () -> add.getText().toString().equals(activity.getString(R.string.add_to_cart_2)));
        assertEquals(0, mark.getLayoutParams().width);
    }

    @Test
    public void sendsAnOnlineOrderWithTheTableTypedOnTheKeypad() {
        // An empty table number makes the send ask for a table on the keypad.
        openOrdering(ConnectionMode.Cloud, "");
        addFromList("Başlangıçlar", "Izgara Köfte");
        chooseOptions(2, "İyi pişmiş", "Ekstra peynir");
        tap(screen().findViewById(R.id.rl_cart));
        int before = server.getOnlineOrders().size();

        tap(cart().findViewById(R.id.button3));
        View keypad = dialog("MLXPasscodeFragment");
        // 4, 2, back leaves 4.
        tap(find(keypad, "4"));
        tap(find(keypad, "2"));
        tap(find(keypad, "<"));
        assertEquals("4", ((TextView) keypad.findViewById(R.id.password_view)).getText().toString());
        tap(keypad.findViewById(R.id.button3));
        waitFor("the sent dialog", () -> dialogButton(activity, R.id.button_cancel) != null);

        assertEquals(before + 1, server.getOnlineOrders().size());
        JsonObject order = server.getOnlineOrders().get(before).getBody();
        assertEquals(204, order.get("TableID").getAsLong());
        // 180 base plus 15 cheese is 195, times quantity 2 gives 390.
        assertEquals(390.0, order.get("TotalPrice").getAsDouble(), 0.001);
        JsonObject item = order.getAsJsonArray("OrderItems").get(0).getAsJsonObject();
        assertEquals(2003, item.get("ProductID").getAsLong());
        assertEquals(2.0, item.get("Quantity").getAsDouble(), 0.001);
        assertEquals(390.0, item.get("TotalPrice").getAsDouble(), 0.001);
        // The chosen options are sent as features in the order they were picked.
        assertEquals(List.of("İyi pişmiş", "Ekstra peynir"), names(item.getAsJsonArray("OrderItemFeatures")));
        assertSent();
    }

    @Test
    public void sendsToTheLanServerAtTheSetAddressWithTheTableFromSettings() {
        // The LAN order goes to this IP, with port 8880 as stored by the settings tests.
        ServiceLocator.serverConfig.setServerIp("127.0.0.1");
        openOrdering(ConnectionMode.Lan, "3");
        addFromList("Başlangıçlar", "Mercimek Çorbası");
        // The same product added twice is one line with quantity 2: 2 × 45 = 90, plus 60 for the
        // second product, gives 150.
        addFromList("Başlangıçlar", "Mercimek Çorbası");
        addFromList("Başlangıçlar", "Humus");
        tap(screen().findViewById(R.id.rl_cart));
        int before = server.getOrders().size();

        tap(cart().findViewById(R.id.button3));
        waitFor("the sent dialog", () -> dialogButton(activity, R.id.button_cancel) != null);

        assertEquals(before + 1, server.getOrders().size());
        JsonObject order = server.getOrders().get(before).getBody();
        // Table 3 is sent as TableID 203 together with its number and this device's ID.
        assertEquals(203, order.get("TableID").getAsLong());
        assertEquals("3", order.get("TableNumber").getAsString());
        assertEquals(ServiceLocator.deviceStore.getDeviceId().longValue(), order.get("DeviceID").getAsLong());
        assertEquals(150.0, order.get("TotalPrice").getAsDouble(), 0.001);
        JsonArray items = order.getAsJsonArray("OrderItem");
        assertEquals(2, items.size());
        assertEquals("Mercimek Çorbası", items.get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals(2.0, items.get(0).getAsJsonObject().get("Quantity").getAsDouble(), 0.001);
        assertEquals(90.0, items.get(0).getAsJsonObject().get("TotalPrice").getAsDouble(), 0.001);
        assertEquals("Humus", items.get(1).getAsJsonObject().get("Name").getAsString());
        assertSent();
    }

    @Test
    public void printsTheReceiptOnThePrinterAtTheSetIp() {
        ServiceLocator.settings.setPrinterAddress("127.0.0.1");
        openOrdering(ConnectionMode.PRINTER, "2");
        addFromList("Başlangıçlar", "Izgara Köfte");
        chooseOptions(3, "İyi pişmiş", "Ekstra peynir");
        addFromList("Başlangıçlar", "Humus");
        tap(screen().findViewById(R.id.rl_cart));
        int before = server.getReceipts().size();

        tap(cart().findViewById(R.id.button3));
        waitFor("the sent dialog", () -> dialogButton(activity, R.id.button_cancel) != null);

        waitFor("the receipt", () -> server.getReceipts().size() > before);
        byte[] bytes = server.getReceipts().get(before);
        // ISO-8859-1 maps each byte to one character, so string positions match byte positions.
        String receipt = new String(bytes, StandardCharsets.ISO_8859_1);
        assertEquals((byte) 255, bytes[0]);
        // The language command for Turkish follows the first byte, at index 1.
        assertTrue(receipt.startsWith(new String(PrinterCommands.languageCommand(LanguageCode.TR), StandardCharsets.ISO_8859_1), 1));
        assertTrue(receipt, receipt.contains("LIMAN MUTFAK"));
        assertTrue(receipt, receipt.contains("#2\n"));
        // Names are printed upper case without Turkish letters, with the quantity padded to the
        // right, and the options on the next line after an asterisk.
        assertTrue(receipt, receipt.matches("(?s).*IZGARA KOFTE +3\n +\\* IYI PISMIS, EKSTRA PEYNIR +\n.*"));
        assertTrue(receipt, receipt.matches("(?s).*HUMUS +1\n.*"));
        // With the default setting, the receipt ends with the 3-byte cut command.
        assertArrayEquals(PrinterCommands.cutCommand(), Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        assertSent();
    }

    @Test
    public void printsAsThePrinterIsSetNarrowAndWithoutCut() {
        ServiceLocator.settings.setPrinterAddress("127.0.0.1");
        openOrdering(ConnectionMode.PRINTER, "2");
        PrintSetting setting = ServiceLocator.printerConfig.getPrinters().get(0).getPrinterSetting();
        // Zero for paper and cutoff gives the narrow layout with no final cut.
        setting.setPaper(0);
        setting.setCutoff(0);
        addFromList("Başlangıçlar", "Humus");
        tap(screen().findViewById(R.id.rl_cart));
        int before = server.getReceipts().size();

        tap(cart().findViewById(R.id.button3));
        waitFor("the receipt", () -> server.getReceipts().size() > before);
        byte[] bytes = server.getReceipts().get(before);
        String receipt = new String(bytes, StandardCharsets.ISO_8859_1);
        // The narrow separator is 30 dashes after two spaces.
        assertTrue(receipt, receipt.contains("\n  " + "-".repeat(30) + "\n"));
        // the quantity right-aligned in 6, then the name
        assertTrue(receipt, receipt.contains("\n       1 HUMUS"));
        assertFalse(Arrays.equals(PrinterCommands.cutCommand(), Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length)));
    }

    @Test
    public void aFailedSendWarnsKeepsTheCartAndGivesTheConfirmButtonBack() throws IOException {
        // Nothing listens at this address, so printing fails once the table is accepted.
        ServiceLocator.settings.setPrinterAddress("127.0.0.2");
        openOrdering(ConnectionMode.PRINTER, "");
        addFromList("Başlangıçlar", "Humus");
        tap(screen().findViewById(R.id.rl_cart));
        tap(cart().findViewById(R.id.button3));
        View keypad = dialog("MLXPasscodeFragment");
        View confirm = keypad.findViewById(R.id.button3);

        // a table the server does not know
        tap(find(keypad, "9"));
        tap(confirm);
        // The confirm button is disabled while the send runs and is enabled again after the
        // warning is closed.
        assertFalse(confirm.isEnabled());
        waitFor("the warning", () -> dialogButton(activity, R.id.button_cancel) != null);
        assertEquals(message(R.string.order_not_sended, R.string.table_number_warning_message), message());
        tap(dialogButton(activity, R.id.button_cancel));
        assertTrue(confirm.isEnabled());

        // a known table, but no printer at the set IP
        tap(find(keypad, "<"));
        // Deleting the 9 and typing 1 gives a table the server knows.
        tap(find(keypad, "1"));
        tap(confirm);
        waitFor("the warning", () -> dialogButton(activity, R.id.button_cancel) != null);
        assertEquals(message(R.string.warning_printer_not_printed, R.string.warning_ip_adress_connection_message), message());
        tap(dialogButton(activity, R.id.button_cancel));
        assertTrue(confirm.isEnabled());

        // LAN mode, no server at the set address
        ServiceLocator.settings.setConnectionMode(ConnectionMode.Lan);
        ServiceLocator.serverConfig.setServerIp("127.0.0.2");
        tap(confirm);
        waitFor("the warning", () -> dialogButton(activity, R.id.button_cancel) != null);
        assertEquals(message(R.string.order_not_sended, R.string.warning_ip_adress_connection_message), message());
        tap(dialogButton(activity, R.id.button_cancel));
        assertTrue(confirm.isEnabled());

        // LAN mode, a server whose reply breaks off in its body
        try (ServerSocket lan = new ServerSocket(8880, 50, InetAddress.getByName("127.0.0.2"))) {
            replyCutOff(lan);
            tap(confirm);
            waitFor("the warning", () -> dialogButton(activity, R.id.button_cancel) != null);
            assertEquals(message(R.string.order_not_sended, R.string.warning_ip_adress_connection_message), message());
        }
        tap(dialogButton(activity, R.id.button_cancel));
        assertTrue(confirm.isEnabled());
        // After every failure the keypad stays open and the cart keeps its one line.
        assertTrue(keypad.isShown());
        assertEquals("1", badge());
    }

    /** Reads each request, then answers 200 with a body that ends after its first byte. */
    private static void replyCutOff(ServerSocket lan) {
        // Serves connections one after another on a daemon thread so that it cannot keep the test
        // JVM alive.
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = lan.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                    long length = 0;
                    // Header lines run up to the empty line; 15 is the length of the
                    // content-length: prefix.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Long.parseLong(line.substring(15).trim());
                    }
                    // Skips the request body before answering; with ISO-8859-1, characters and
                    // bytes count the same.
                    in.skip(length);
                    // The reply promises a 40-byte body but sends only one byte, then closes the
                    // socket when the try block ends.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 40\r\n\r\n{".getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Header and text of the shown message dialog. */
    private List<String> message() {
        // The root view of the dialog that holds the cancel button, whose first two texts are its
        // header and text.
        return texts(dialogButton(activity, R.id.button_cancel).getRootView()).subList(0, 2);
    }

    private List<String> message(int header, int text) {
        // appendDescription joins the text to the empty default description with a space
        return List.of(activity.getString(header), " " + activity.getString(text));
    }

    /** The "sent" dialog, an emptied cart and a closed panel. */
    private void assertSent() {
        // Checks the sent message, an emptied badge, a closed side panel and no keypad, then
        // closes the dialog and reopens the cart.
        assertEquals(message(R.string.order_sended, R.string.success_order_send_message), message());
        assertEquals("0", badge());
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MLXPasscodeFragment"));
        tap(dialogButton(activity, R.id.button_cancel));
        tap(screen().findViewById(R.id.rl_cart));
        // An emptied cart shows only its title.
        assertEquals(List.of(activity.getString(R.string.my_cart_capitalize)), texts(cart()));
    }

    /**
     * Collects the Name field of each feature in array order.
     */
    private static List<String> names(JsonArray features) {
        String[] out = new String[features.size()];
        for (int i = 0; i < out.length; i++) out[i] = features.get(i).getAsJsonObject().get("Name").getAsString();
        return Arrays.asList(out);
    }
}
