/*
 * Tests the waiter call dialog opened from the menu's waiter icon, with waiter calls switched on
 * and a table number taken from settings. A call type is chosen with a button, and OK sends it to
 * the test server as a guest call. The dialog then closes with a toast. When the settings give no
 * table, or an unknown one, the dialog flips to a keypad page where the table is typed. The sent()
 * helper sends and waits, then returns the JSON body of the first call recorded after a given
 * count.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import activity.OrderActivity;
import app.state.ServiceLocator;
import support.AppTest;

public class WaiterCallDialogTest extends AppTest {
    private WaiterCallDialog dialog;

    /**
     * Stores the dialog fragment in the field so that sent() can wait for it to be removed.
     */
    private View openWaiterCall(String tableNo) {
        ServiceLocator.settings.setWaiter(true);
        ServiceLocator.settings.setTableNo(tableNo);
        OrderActivity order = openMenu(null, null);
        order.findViewById(R.id.iv_waiter).performClick();
        // The dialog appears asynchronously, so the helper waits until its OK button can be found.
        waitFor("the waiter dialog", () -> dialogButton(order, R.id.okclose) != null);
        dialog = (WaiterCallDialog) order.getSupportFragmentManager().findFragmentByTag("WaiterCallDialog");
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Taps the keypad keys, laid out 1-9, blank, 0, "<". */
    private static void type(View root, String keys) {
        PasscodeView keypad = root.findViewById(R.id.passcode_view);
        for (char k : keys.toCharArray()) keypad.getChildAt("123456789 0<".indexOf(k)).performClick();
    }

    /**
     * before is the server's call count taken ahead of the send, so the new call is the one at
     * that index.
     */
    private JsonObject sent(View root, int before) {
        root.findViewById(R.id.okclose).performClick();
        waitFor("the guest call", () -> server.getGuestCalls().size() > before);
        waitFor("the dialog to close", () -> !dialog.isAdded());
        assertEquals("Çağrınız iletildi.", ShadowToast.getTextOfLatestToast());
        return server.getGuestCalls().get(before).getBody();
    }

    @Test
    public void theChosenCallIsSentForTheTableFromSettings() {
        View root = openWaiterCall("3");
        int before = server.getGuestCalls().size();
        root.findViewById(R.id.bill_button).performClick();
        ((EditText) root.findViewById(R.id.et_description)).setText("Card please");

        JsonObject call = sent(root, before);
        // The bill button sends type 43.
        assertEquals(43, call.get("Type").getAsInt());
        // Table number 3 from settings goes out as TableID 103, with the description and customer
        // 1.
        assertEquals(103, call.get("TableID").getAsInt());
        assertEquals("Card please", call.get("Description").getAsString());
        assertEquals(1, call.get("CustomerID").getAsInt());
    }

    @Test
    public void anUnknownTableFromSettingsLeadsToTheKeypad() {
        View root = openWaiterCall("99");
        TextView typed = root.findViewById(R.id.password_view);
        // For table 99 the first OK only sets a hint on the typed field; the second OK flips to
        // the keypad page.
        root.findViewById(R.id.okclose).performClick();
        waitFor("the hint", () -> "Masa numarası hatalı".equals(typed.getHint().toString().trim()));
        root.findViewById(R.id.okclose).performClick();
        assertEquals(1, ((ViewFlipper) root.findViewById(R.id.flip)).getDisplayedChild());
    }

    @Test
    public void withoutATableTheKeypadAsksAndAnUnknownTableIsHinted() {
        View root = openWaiterCall(null);
        int before = server.getGuestCalls().size();
        root.findViewById(R.id.napkin_button).performClick();
        // With no table in settings, OK goes straight to the keypad page and sends nothing yet.
        root.findViewById(R.id.okclose).performClick();
        assertEquals(1, ((ViewFlipper) root.findViewById(R.id.flip)).getDisplayedChild());

        // 9, 5, back, 9 leaves 99.
        type(root, "95<9");
        TextView typed = root.findViewById(R.id.password_view);
        assertEquals("99", typed.getText().toString());
        root.findViewById(R.id.okclose).performClick();
        waitFor("the hint", () -> "Masa numarası hatalı".equals(typed.getHint().toString().trim()));
        // An unknown table clears the typed digits, sends no call and keeps the dialog open.
        assertEquals("", typed.getText().toString());
        assertEquals(before, server.getGuestCalls().size());
        assertTrue(dialog.isAdded());

        // After the clear, typing 2 makes table 2, so the napkin call goes out as type 45 with
        // TableID 102.
        type(root, "2");
        JsonObject call = sent(root, before);
        assertEquals(45, call.get("Type").getAsInt());
        assertEquals(102, call.get("TableID").getAsInt());
    }
}
