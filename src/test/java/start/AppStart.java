package start;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.menulux.menu.R;

import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import activity.SplashActivity;
import support.AppTest;

/**
 * Starts the app the way Android does (Robolectric creates APP from the manifest and launches the
 * launcher activity, SplashActivity) against the replacement server, and prints what each screen shows.
 * Run: mvn -q test -Dtest=AppStart (see README). Not part of the test run.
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
            return ready.equals(now) || splash.getSupportFragmentManager().getFragments().size() > 0;
        });
        show("Splash", splash);
        splash.findViewById(R.id.iv_splash).performClick();
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        waitFor("the next screen", () -> true);
        show(next.getClass().getSimpleName(), next);
    }

    private static void show(String screen, Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        System.out.println(screen + " shows: " + String.join(" | ", texts));
    }
}
