package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.menulux.menu.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import activity.MenuVideoActivity;
import activity.OrderActivity;
import activity.SplashActivity;
import app.state.ServiceLocator;
import model.User;
import server.StubServer;

/**
 * Base of the app's tests: the app runs as Android starts it (APP from the manifest) against the
 * replacement server in stubs/, which the JVM reaches through stubs/hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void startApp() throws Exception {
        // Crashlytics exits the JVM on an uncaught exception unless a default handler exists.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        if (server == null) {
            // Android's URLConnection.getContent() gives the response stream for every type; the JVM's would decode images.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
            server = StubServer.start(Paths.get("stubs/data/server.json"), Paths.get("target/server-records"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // a tablet has its storage mounted: the media cache lives in this test's own folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a device on Wi-Fi has DHCP data (the device registration reads its gateway)
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        installProviders();
    }

    /** Android starts the manifest's content providers (Firebase's and Facebook's init providers) with the app; Robolectric does not. */
    public static void installProviders() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("target/merged/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<provider\\s[^>]*>").matcher(manifest);
        while (m.find()) {
            Robolectric.setupContentProvider(Class.forName(attribute(m.group(), "name")).asSubclass(ContentProvider.class),
                    attribute(m.group(), "authorities"));
        }
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("android:" + name + "=\"([^\"]+)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    /** The stores are process-wide singletons; the next test is a new process. */
    @After
    public void resetStatics() {
        try {
            for (String name : new String[] {"Settings", "MenuConfig", "LanguageStore", "CustomerStore", "DeviceStore",
                    "OrderConfig", "ServerConfig", "PrinterConfig"}) {
                set(Class.forName("app.state." + name), "instance", null);
            }
            Class<?> order = Class.forName("activity.OrderActivity");
            set(order, "pendingMenuGroup", null);
            set(order, "restoreMode", 0);
            set(order, "pendingGroupIndex", 0);
            set(order, "pendingProductPosition", 0);
            set(Class.forName("activity.SplashActivity"), "finishOnResume", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background work (requests, downloads) runs meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the credentials the setup logs in with (what Settings stores after a login); null = the guest. */
    public static void logInAs(String user, String password) {
        if (user != null) ServiceLocator.userSession.setUser(new User(user, password));
    }

    /** The splash launched last; it stays under the menu, as in Android's task. */
    protected static ActivityController<SplashActivity> splash;

    /**
     * Launches SplashActivity and runs the setup flow to the ready screen. For customer 2 the licence
     * step is refused by the licence stand-in; the connection dialog's "continue" is tapped.
     */
    public static SplashActivity setUpToReady() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForReady(splash.get());
        return splash.get();
    }

    /** Runs the setup flow of a started splash to the ready screen, tapping "continue" on the connection dialog. */
    public static void waitForReady(SplashActivity activity) {
        TextView hint = activity.findViewById(R.id.tv_splash_hint);
        String ready = activity.getString(R.string.tap_to_start_capitalize);
        waitFor("the ready screen", () -> {
            View cont = dialogButton(activity, R.id.button_cancel);
            if (cont != null) cont.performClick();
            return ready.contentEquals(hint.getText());
        });
    }

    /** A visible button of the dialog shown by the activity, or null. */
    public static View dialogButton(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View b = ((DialogFragment) f).getDialog().findViewById(id);
                if (b != null && b.getVisibility() == View.VISIBLE) return b;
            }
        }
        return null;
    }

    /** Taps "tap to start" on the ready screen and starts the activity the splash asks for, as Android would. */
    public static <T extends Activity> T tapToStart(SplashActivity splash, Class<T> expected) {
        splash.findViewById(R.id.iv_splash).performClick();
        return startNext(splash, expected).get();
    }

    /** Sets up as the given user and opens the menu (OrderActivity), through the menu's video when it has one. */
    public static OrderActivity openMenu(String user, String password) {
        return openMenuController(user, password).get();
    }

    public static ActivityController<OrderActivity> openMenuController(String user, String password) {
        logInAs(user, password);
        SplashActivity ready = setUpToReady();
        ready.findViewById(R.id.iv_splash).performClick();
        if (ServiceLocator.menuConfig.getCurrentMenu().getVideoUrl() == null) return startNext(ready, OrderActivity.class);
        MenuVideoActivity video = startNext(ready, MenuVideoActivity.class).get();
        video.findViewById(R.id.tvSkip).performClick();
        return startNext(video, OrderActivity.class);
    }

    /** Starts the activity the given one asked for, as Android would. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return next;
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
