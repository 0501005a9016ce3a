/*
 * Checks the language picker. Choosing another language finishes the menu activity, and the next
 * started activity shows the menu and resources in that language. Choosing the current language
 * only dismisses the picker. The language store sets the default locale only for codes the app
 * knows. The picker is found by its fragment tag after the translate icon is tapped.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.ListView;

import com.menulux.menu.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import activity.OrderActivity;
import app.state.ServiceLocator;
import model.Language;
import support.AppTest;

public class LanguageFragmentTest extends AppTest {
    @Test
    public void theChosenLanguageSwitchesMenuAndLocale() {
        OrderActivity order = openMenu(null, null);
        assertTrue(texts(order.getWindow().getDecorView()).contains("Demo Menü"));
        order.findViewById(R.id.iv_translate).performClick();
        waitFor("the language dialog", () -> order.getSupportFragmentManager().findFragmentByTag("LanguageFragment") != null);
        Dialog dialog = ((LanguageFragment) order.getSupportFragmentManager().findFragmentByTag("LanguageFragment")).getDialog();
        // the shown dialog lets touches outside through and does not dim the menu
        int flags = dialog.getWindow().getAttributes().flags;
        // Masking both flags and expecting only the not-touch-modal bit checks two things in one
        // assertion: that bit is set and dim-behind is clear.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_DIM_BEHIND));
        ListView list = dialog.findViewById(R.id.listLangs);
        assertEquals("English", texts(list.getAdapter().getView(1, null, list)).get(0));
        // Position 1 is the English row, as checked above, and clicking it restarts the activity
        // rather than updating the menu in place.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));

        assertTrue(order.isFinishing());
        // The new activity is built from the intent the old one started, because Robolectric does
        // not launch it by itself.
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // Waiting for the English group name shows the menu has loaded before the title and locale
        // are checked.
        waitFor("the menu", () -> texts(again.getWindow().getDecorView()).contains("Samples"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("Demo Menu"));
        assertEquals("en", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theCurrentLanguageOnlyClosesTheDialog() {
        OrderActivity order = openMenu(null, null);
        order.findViewById(R.id.iv_translate).performClick();
        waitFor("the language dialog", () -> order.getSupportFragmentManager().findFragmentByTag("LanguageFragment") != null);
        ListView list = ((LanguageFragment) order.getSupportFragmentManager().findFragmentByTag("LanguageFragment")).getDialog().findViewById(R.id.listLangs);
        assertEquals("Türkçe", texts(list.getAdapter().getView(0, null, list)).get(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        // Idling lets the dismissal finish so the fragment is gone before the lookup.
        idle();

        assertFalse(order.isFinishing());
        assertNull(order.getSupportFragmentManager().findFragmentByTag("LanguageFragment"));
    }

    @Test
    public void aLanguageTheAppDoesNotKnowFollowsTheSystemLocale() {
        Locale system = Locale.getDefault();
        ServiceLocator.languageStore.setLanguage(language("tr"));
        assertEquals("tr", Locale.getDefault().getLanguage());
        ServiceLocator.languageStore.setLanguage(language("ku"));
        // An unknown code such as ku leaves the default locale equal to the one saved at the
        // start, even though tr had changed it.
        assertEquals(system, Locale.getDefault());
    }

    private static Language language(String code) {
        Language l = new Language();
        l.setCode(code);
        return l;
    }
}
