/*
 * Opens the menu, taps the about icon and checks that the first text in the about dialog's window
 * is the version line.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;

import com.menulux.menu.R;

import org.junit.Test;

import activity.OrderActivity;
import support.AppTest;

public class AboutFragmentTest extends AppTest {
    @Test
    public void showsTheVersion() {
        OrderActivity order = openMenu(null, null);
        order.findViewById(R.id.iv_about).performClick();
        // The close button appearing shows the dialog is up, so the fragment lookup below finds
        // it.
        waitFor("the about dialog", () -> dialogButton(order, R.id.btn_close) != null);
        AboutFragment about = (AboutFragment) order.getSupportFragmentManager().findFragmentByTag("AboutFragment");
        assertEquals("Version 1.0", texts(about.getDialog().getWindow().getDecorView()).get(0));
    }
}
