package app.order;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.menulux.menu.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import activity.OrderActivity;
import app.enums.ConnectionMode;
import app.state.ServiceLocator;
import support.AppTest;

/** The ordering tests' way into the app: customer 2 with ordering on, and taps on what the screens show. */
public abstract class OrderingTest extends AppTest {
    protected OrderActivity activity;

    /** Ordering on and the connection mode stored as the Settings screen stores them, then the menu of customer 2. */
    protected OrderActivity openOrdering(ConnectionMode mode, String tableNo) {
        ServiceLocator.settings.setSendOrder(true);
        ServiceLocator.settings.setConnectionMode(mode);
        ServiceLocator.settings.setTableNo(tableNo);
        return activity = openMenu("manager", "secret2");
    }

    protected OrderActivity restart(Intent intent) {
        activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected View screen() {
        return activity.getWindow().getDecorView();
    }

    /** The cart panel (CartFragment's frame). */
    protected View cart() {
        return activity.findViewById(R.id.fl_right_menu);
    }

    protected String badge() {
        return ((TextView) screen().findViewById(R.id.tv_order_count)).getText().toString();
    }

    /** The window of the dialog fragment shown under this tag. */
    protected View dialog(String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog().getWindow().getDecorView();
    }

    /** Opens a category of the main menu and taps "add to cart" on a product of its list. */
    protected void addFromList(String category, String product) {
        if (find(screen(), product) == null) tap(find(screen(), category));
        tap(row(screen(), R.id.ll_product, product).findViewById(R.id.add_to_carts));
    }

    /** In the shown option dialog: taps the options, "+" until the quantity, then "add to cart". */
    protected void chooseOptions(int quantity, String... options) {
        for (String option : options) tap(option(dialog("ProductFeatureFragment"), option));
        for (int i = 1; i < quantity; i++) tap(dialog("ProductFeatureFragment").findViewById(R.id.ib_increase));
        tap(dialog("ProductFeatureFragment").findViewById(R.id.add_to_order));
    }

    /** The radio button or check box of an option in the option dialog. */
    protected static View option(View dialog, String name) {
        ViewGroup row = (ViewGroup) find(dialog, name).getParent().getParent();
        View box = row.findViewById(R.id.cb_option);
        return box.getVisibility() == View.VISIBLE ? box : row.findViewById(R.id.rb_option);
    }

    /** Taps the view, or the nearest ancestor that takes taps, and lets the app run. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) v = (View) v.getParent();
        v.performClick();
        idle();
    }


    /** Lets the main looper's clock run on (animations) until the condition holds, at most 5 s. */
    protected static void runUntil(String what, BooleanSupplier condition) {
        for (int ms = 0; !condition.getAsBoolean(); ms += 50) {
            if (ms > 5000) throw new AssertionError("no " + what + " within 5 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The first shown TextView with this text. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view with this id that holds the text. */
    protected static View row(View v, int id, String text) {
        if (v.getId() == id && v.isShown() && find(v, text) != null) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
