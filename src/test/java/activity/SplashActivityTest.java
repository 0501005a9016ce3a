package activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.menulux.menu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import support.AppTest;

public class SplashActivityTest extends AppTest {
    @Test
    public void startsAndSetsUpToTheReadyScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        TextView hint = splash.findViewById(R.id.tv_splash_hint);
        waitFor("ready screen", () -> splash.getString(R.string.tap_to_start_capitalize).contentEquals(hint.getText()));
        System.out.println(texts(splash.getWindow().getDecorView()));
    }
}
