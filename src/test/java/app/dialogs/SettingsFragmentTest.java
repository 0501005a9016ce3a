/*
 * Exercises the settings dialog opened from the menu's settings icon. The dialog is reached by its
 * fragment tag and read through its window's decor view. A passcode keypad guards the dialog's
 * first flipper page, and the correct code flips it to the settings page. Further tests save every
 * field with OK and check the stored settings and the restart into the splash activity. Others
 * show the stored printer address, let a licence request be refused, and exit the app. The helpers
 * type on the keypad by child index and read the indicator's private dot count by reflection.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.PasscodeIndicator;
import com.solrivex.mobile.view.passcode.PasscodeView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import activity.OrderActivity;
import activity.SplashActivity;
import app.enums.CategoryLayout;
import app.enums.ConnectionMode;
import app.enums.NavigationBarPlacement;
import app.enums.Orientation;
import app.enums.ProductLayout;
import app.enums.ThemeColor;
import app.state.ServiceLocator;
import app.state.Settings;
import support.AppTest;

public class SettingsFragmentTest extends AppTest {
    /**
     * Opens the menu with the given login and moves the splash controller to stopped, as it is
     * behind the menu; later tests can then call restart() on it.
     */
    private OrderActivity menu(String user, String password) {
        OrderActivity order = openMenu(user, password);
        splash.pause().stop();
        return order;
    }

    /**
     * The fragment is added asynchronously after the click, so the helper waits for it before
     * reading the dialog's window.
     */
    private static View openSettings(OrderActivity order) {
        order.findViewById(R.id.iv_settings).performClick();
        waitFor("the settings", () -> order.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null);
        return ((SettingsFragment) order.getSupportFragmentManager().findFragmentByTag("SettingsFragment")).getDialog().getWindow().getDecorView();
    }

    /**
     * Keypad children follow the order of this string; the space at index 9 is never typed, and
     * every key must come from the string.
     */
    private static void type(View root, String keys) {
        PasscodeView keypad = root.findViewById(R.id.passcode_view);
        for (char k : keys.toCharArray()) keypad.getChildAt("123456789 0<".indexOf(k)).performClick();
    }

    /**
     * Reads the indicator's private level field, the number of filled dots, by reflection.
     */
    private static int dots(PasscodeIndicator indicator) throws ReflectiveOperationException {
        Field level = PasscodeIndicator.class.getDeclaredField("level");
        level.setAccessible(true);
        return level.getInt(indicator);
    }

    @Test
    public void theKeypadOpensOnTheSecurityCodeAndShakesOffAWrongOne() throws Exception {
        ServiceLocator.settings.setSecurityCode("1234");
        View root = openSettings(menu(null, null));
        ViewFlipper pages = root.findViewById(R.id.setting_flipper);
        PasscodeIndicator indicator = root.findViewById(R.id.password_view);
        // Page 0 is the keypad; page 1 holds the settings.
        assertEquals(0, pages.getDisplayedChild());
        // five quick taps on the logo do not pass the code
        for (int i = 0; i < 5; i++) root.findViewById(R.id.settings_menulux_image).performClick();
        assertEquals(0, pages.getDisplayedChild());

        // Typing 12 fills two dots, and the back key removes one.
        type(root, "12");
        assertEquals(2, dots(indicator));
        type(root, "<");
        assertEquals(1, dots(indicator));
        // 1 then 355 makes the four digits 1355, which is wrong: the indicator shakes and its dots
        // drop to 0.
        type(root, "355");
        assertTrue(indicator.isAnimating());
        assertEquals(0, dots(indicator));
        // A key typed during the shake is ignored, so the count stays 0 and the page does not
        // change.
        type(root, "1");
        assertEquals(0, dots(indicator));
        assertEquals(0, pages.getDisplayedChild());

        waitFor("the shake", () -> !indicator.isAnimating());
        // Once the shake has stopped, the right code 1234 flips to page 1.
        type(root, "1234");
        assertEquals(1, pages.getDisplayedChild());
    }

    @Test
    public void theKeypadStaysWhenTheMenuIsRecreated() {
        ServiceLocator.settings.setSecurityCode("1234");
        ActivityController<OrderActivity> menu = openMenuController(null, null);
        openSettings(menu.get());
        // The recreated activity restores the dialog under the same tag, and it stays on the
        // keypad page instead of skipping the code.
        View root = ((SettingsFragment) menu.recreate().get().getSupportFragmentManager().findFragmentByTag("SettingsFragment")).getDialog().getWindow().getDecorView();
        assertEquals(0, ((ViewFlipper) root.findViewById(R.id.setting_flipper)).getDisplayedChild());
    }

    @Test
    public void okSavesEveryFieldUnderItsReadersNamesAndRestartsWithTheNewLogin() {
        OrderActivity order = menu(null, null);
        // Each spinner index is checked below against the value it stores, for example theme 1 as
        // Blue and category 3 as Buttons.
        View root = openSettings(order);
        ((Spinner) root.findViewById(R.id.settings_theme_color_spinner)).setSelection(1);
        ((EditText) root.findViewById(R.id.settings_table_no_value)).setText("4");
        ((Spinner) root.findViewById(R.id.settings_orientation_view_spinner)).setSelection(1);
        ((Spinner) root.findViewById(R.id.settings_product_view_spinner)).setSelection(0);
        ((Spinner) root.findViewById(R.id.settings_category_view_spinner)).setSelection(3);
        ((Spinner) root.findViewById(R.id.settings_navigation_bar_placement_spinner)).setSelection(1);
        // The three switches start off, so one click each turns them on.
        for (int id : new int[] {R.id.settings_send_order_switch, R.id.settings_waiter_switch, R.id.settings_header_category_switch}) {
            root.findViewById(id).performClick();
        }
        ((Spinner) root.findViewById(R.id.order_mode_spinner)).setSelection(1);
        ((EditText) root.findViewById(R.id.settings_server_ip_adress)).setText("127.0.0.1");
        ((EditText) root.findViewById(R.id.settings_security_code_value)).setText("4321");
        ((EditText) root.findViewById(R.id.settings_username_edit)).setText("manager");
        ((EditText) root.findViewById(R.id.settings_password_edit)).setText("secret2");
        // OK first checks the typed login with the server; only after that does it start the
        // splash activity.
        root.findViewById(R.id.settings_bottom_ok_button).performClick();

        waitFor("the credentials check", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent restart = shadowOf(order).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Settings s = ServiceLocator.settings;
        assertEquals(ThemeColor.Blue, s.getThemeColor());
        assertEquals("4", s.getTableNo());
        assertEquals(Orientation.Yatay, s.getOrientation());
        assertEquals(ProductLayout.List, s.getProductLayout());
        assertEquals(CategoryLayout.Buttons, s.getCategoryLayout());
        assertEquals(NavigationBarPlacement.Bottom, NavigationBarPlacement.loadPlacement());
        assertTrue(s.isSendOrder() && s.isWaiter() && s.isHeaderCategory());
        assertTrue(s.isLanMode());
        // The typed server address is stored with port 8880 added.
        assertEquals("127.0.0.1:8880", ServiceLocator.serverConfig.getLanAddress());
        assertEquals("4321", s.getSecurityCode());
        assertEquals("manager", ServiceLocator.userSession.getUser().getUserName());

        // Android brings the singleTask splash back; the new login makes it set up again
        splash.restart().resume();
        waitForReady(splash.get());
        // The setup run after the new login ends with customer 2 stored.
        assertEquals(Long.valueOf(2), ServiceLocator.customerStore.getCustomer().getCustomerID());
    }

    @Test
    public void theStoredPrinterAddressIsShownAndKept() {
        ServiceLocator.settings.setConnectionMode(ConnectionMode.PRINTER);
        ServiceLocator.settings.setPrinterAddress("127.0.0.1");
        OrderActivity order = menu(null, null);
        View root = openSettings(order);
        assertEquals("127.0.0.1", ((EditText) root.findViewById(R.id.settings_print_ip_adress)).getText().toString());
        // Cancel leaves the stored printer address as it was.
        root.findViewById(R.id.settings_bottom_cancel_button).performClick();
        assertEquals("127.0.0.1", ServiceLocator.settings.getPrintIpAddress());
    }

    @Test
    public void theLicenceRequestIsRefusedAndTheButtonComesBack() {
        View root = openSettings(menu("manager", "secret2"));
        Button request = root.findViewById(R.id.settings_licence_button);
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        // The button stays disabled while the request runs and is enabled again once the refusal
        // arrives.
        assertFalse(request.isEnabled());
        waitFor("the refusal", request::isEnabled);
        assertEquals(View.VISIBLE, request.getVisibility());
        assertNull(ServiceLocator.licenceStore.getLicence());
    }

    @Test
    public void exitClosesTheApp() {
        OrderActivity order = menu(null, null);
        openSettings(order).findViewById(R.id.exit_aplication).performClick();
        // Exit starts the splash activity, which finishes itself when it is brought back.
        assertEquals(SplashActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        splash.restart().resume();
        assertTrue(splash.get().isFinishing());
    }
}
