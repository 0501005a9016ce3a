package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.menulux.menu.R;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import activity.OrderActivity;
import activity.SplashActivity;
import support.AppTest;

/**
 * Starts the app the way Android does (Robolectric creates APP from the manifest and launches the
 * launcher activity, SplashActivity) against the replacement server, and prints what each screen shows:
 * the setup's progress and dialogs to the ready screen, then each screen a tap on it leads to
 * (menu video, skipped, then the menu). Run: mvn -q test -Dtest=AppStart [-Duser=.. -Dpassword=..]
 * (see README). Not part of the test run.
 */
public class AppStart extends AppTest {
    @Test
    public void run() throws Exception {
        logInAs(System.getProperty("user"), System.getProperty("password"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView hint = splash.findViewById(R.id.tv_splash_hint);
        String ready = splash.getString(R.string.tap_to_start_capitalize);
        String[] last = {null};
        waitFor("the ready screen", () -> {
            String now = hint.getText().toString();
            if (!Objects.equals(now, last[0])) System.out.println("Splash: " + (last[0] = now));
            View cont = dialogButton(splash, R.id.button_cancel);
            if (cont != null) {
                showDialogs(splash);
                System.out.println("  -> tap " + ((TextView) cont).getText());
                cont.performClick();
            }
            return ready.equals(now);
        });
        show("Splash", splash);
        splash.findViewById(R.id.iv_splash).performClick();
        Activity screen = next(splash);
        show(screen.getClass().getSimpleName(), screen);
        if (!(screen instanceof OrderActivity)) {
            screen.findViewById(R.id.tvSkip).performClick();
            screen = next(screen);
            show(screen.getClass().getSimpleName(), screen);
        }
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        waitFor("the next screen", () -> true);
        return next;
    }

    private static void show(String screen, Activity activity) {
        System.out.println(screen + " shows: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
    }

    private static void showDialogs(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                System.out.println("  dialog: " + String.join(" | ", texts(((DialogFragment) f).getDialog().getWindow().getDecorView())));
            }
        }
    }
}
