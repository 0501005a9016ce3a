/*
 * Covers the feedback dialog: rating and sending, the thanks message surviving activity
 * recreation, and a failed send with no network. openFeedback taps the feedback icon and, once the
 * send button exists, returns the dialog's window view. message reads the texts of the message
 * dialog found by its tag. Both helpers rely on the fragment tags the app uses.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import java.util.List;

import com.google.gson.JsonObject;
import com.menulux.menu.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import activity.OrderActivity;
import support.AppTest;

public class FeedbackFragmentTest extends AppTest {
    private static View openFeedback(OrderActivity order) {
        order.findViewById(R.id.iv_feedback).performClick();
        waitFor("the feedback dialog", () -> dialogButton(order, R.id.bt_send) != null);
        return ((FeedbackFragment) order.getSupportFragmentManager().findFragmentByTag("FeedbackFragment")).getDialog().getWindow().getDecorView();
    }

    private static List<String> message(OrderActivity order) {
        return texts(((MessageDialog) order.getSupportFragmentManager().findFragmentByTag("MessageDisplay")).getDialog().getWindow().getDecorView());
    }

    @Test
    public void fiveRatingsAndANoteAreSentAndThanked() {
        OrderActivity order = openMenu(null, null);
        // Counting first lets the new request be found at index before, whatever the server
        // already held.
        int before = server.getFeedback().size();
        View dialog = openFeedback(order);
        int[] bars = {R.id.rb_menu, R.id.rb_price, R.id.rb_service, R.id.rb_kindness, R.id.rb_ambiance};
        float[] stars = {4, 3, 2, 1, 3};
        for (int i = 0; i < bars.length; i++) ((RatingBar) dialog.findViewById(bars[i])).setRating(stars[i]);
        ((EditText) dialog.findViewById(R.id.et_description)).setText("Lovely evening");
        dialog.findViewById(R.id.bt_send).performClick();

        waitFor("the thanks", () -> dialogButton(order, R.id.button_ok) != null);
        assertTrue(message(order).contains(order.getString(R.string.feedback_thanks_sentence)));
        assertEquals(before + 1, server.getFeedback().size());
        JsonObject sent = server.getFeedback().get(before).getBody();
        // Each star counts 25: the 4 stars on the menu bar become 100, 3 become 75, 2 become 50
        // and 1 becomes 25.
        assertEquals(100, sent.get("FoodMenu").getAsInt());
        assertEquals(75, sent.get("FoodPrice").getAsInt());
        assertEquals(50, sent.get("ServiceQuality").getAsInt());
        assertEquals(25, sent.get("ServiceCourtesy").getAsInt());
        assertEquals(75, sent.get("EnvironmentAmbiance").getAsInt());
        assertEquals("Lovely evening", sent.get("Description").getAsString());
        // With openMenu given nulls, the sent customer id is 1.
        assertEquals(1, sent.get("CustomerID").getAsInt());
    }

    @Test
    public void theThanksKeepItsButtonWhenTheMenuIsRecreated() {
        // The controller is kept so that the same activity can be recreated after the thanks
        // appear.
        ActivityController<OrderActivity> menu = openMenuController(null, null);
        openFeedback(menu.get()).findViewById(R.id.bt_send).performClick();
        waitFor("the thanks", () -> dialogButton(menu.get(), R.id.button_ok) != null);
        OrderActivity again = menu.recreate().get();
        // Idling lets the restored dialogs be rebuilt before they are looked up.
        idle();
        assertTrue(message(again).contains(again.getString(R.string.feedback_thanks_sentence)));
        assertNotNull(dialogButton(again, R.id.button_ok));
    }

    @Test
    public void aFailedSendShowsTheFailureAndKeepsTheDialog() {
        OrderActivity order = openMenu(null, null);
        View dialog = openFeedback(order);
        // Clearing the active network makes the send fail.
        shadowOf((ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.bt_send).performClick();

        waitFor("the failure message", () -> dialogButton(order, R.id.button_ok) != null);
        assertTrue(message(order).contains(order.getString(R.string.feedback_send_fail_sentence)));
        // The send button is enabled again, so the user can retry from the same dialog.
        assertTrue(dialog.findViewById(R.id.bt_send).isEnabled());
    }
}
