package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowSettings;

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
            server = StubServer.start(Paths.get("stubs/data/server.json"), Paths.get("target/server-records"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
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
            for (String name : new String[] {"Settings2", "MenuConfig", "LanguageStore", "CustomerStore", "DeviceStore",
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

    /** Runs the main looper until the condition holds; background work (requests, downloads) runs meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
