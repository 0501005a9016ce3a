/*
 * Robolectric tests of the splash flow that sets the app up. They cover the start, the kiosk
 * overlay lock, the staged loading shown in the hint as Loading %n, the login and licence dialogs,
 * connection and offline errors, the ready screen, the language, the battery and the back key.
 * Some rules the loaders rely on are tested too. Most tests start a SplashActivity and then follow
 * the flow as a user would, polling with waitFor on hint and the dialog helpers and clicking
 * dialog buttons by id. newProcess rebuilds ServiceLocator from stored data to act as an app
 * restart.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.menulux.menu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.APP;
import app.enums.Orientation;
import app.state.ServiceLocator;
import app.util.CacheManager;
import app.util.FileDownloader;
import model.Language;
import support.AppTest;
import view.OverlayView;

public class SplashActivityTest extends AppTest {
    // ---- S1 app start

    @Test
    public void everyActivityHidesTheBarsKeepsTheScreenOnAndTheMenuFollowsTheOrientationSetting() {
        // Orientation.Yatay is set before any activity starts, and the order screen must then
        // request landscape.
        ServiceLocator.settings.setOrientation(Orientation.Yatay);
        SplashActivity splash = setUpToReady();
        OrderActivity order = tapToStart(splash, OrderActivity.class);
        for (Activity a : new Activity[] {splash, order}) {
            // Each activity must keep the screen on through its window flags.
            assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Masking with hidden checks only these three flags, so other system UI flags may be
            // set as well.
            assertEquals(hidden, a.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, order.getRequestedOrientation());
    }

    // ---- S2 kiosk lock

    @Test
    public void withoutOverlayPermissionTheDialogSendsToTheSettingsAndTheLockIsAddedOnReturn() {
        // Storage permission is denied and overlays are refused, so the splash must both request
        // the permission and show the overlay dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(List.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(dialogTexts(splash).contains("Permission Required!"));
        // No OverlayView is added while drawing overlays is refused.
        assertEquals(0, overlays(splash));

        dialogButton(splash, R.id.button_ok).performClick();
        // OK opens the overlay permission settings for a result; granting the permission and
        // delivering that result must add exactly one overlay.
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(1, overlays(splash));
    }

    // ---- S3 setup flow

    @Test
    public void setsUpACustomerToTheReadyScreen() {
        logInAs("manager", "secret2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // The hint is recorded on every poll, so the loading steps passed before the licence
        // dialog appears can be counted.
        waitFor("the licence refusal", () -> {
            shown.add(hint(splash));
            return dialogButton(splash, R.id.button_cancel) != null;
        });
        assertTrue(dialogTexts(splash).contains("CONTINUE"));
        // Cancel is the dialog's CONTINUE choice and carries on without a licence.
        dialogButton(splash, R.id.button_cancel).performClick();
        waitFor("the ready screen", () -> "Tap to start".equals(hint(splash)));

        // More than three distinct Loading values show that progress was reported in steps, not
        // only at the end.
        assertTrue(shown.toString(), shown.stream().filter(s -> s.startsWith("Loading %")).distinct().count() > 3);
        assertEquals(Long.valueOf(2), ServiceLocator.customerStore.getCustomer().getCustomerID());
        assertEquals("tr", ServiceLocator.languageStore.getLanguage().getCode());
        assertEquals("Ana Menü", ServiceLocator.menuConfig.getCurrentMenu().getName());
        // Customer 2's cover, product image and menu video must all be in their cache folders.
        assertTrue(CacheManager.listCacheFiles(CacheManager.CacheFolder.MenuCover).containsKey("cover20.png"));
        assertTrue(CacheManager.listCacheFiles(CacheManager.CacheFolder.Products).containsKey("product2001.png"));
        assertTrue(CacheManager.listCacheFiles(CacheManager.CacheFolder.GalleryVideos).containsKey("menu20.mp4"));
        Long device = ServiceLocator.deviceStore.getDevice().getDeviceID();
        // The test server must hold this device registered under customer 2.
        assertTrue(server.getDevices().stream().anyMatch(d -> d.get("DeviceID").getAsLong() == device && d.get("CustomerID").getAsLong() == 2));
        // Printer settings are loaded by the setup as well, with the first printer's address from
        // the server.
        assertEquals("127.0.0.1", ServiceLocator.printerConfig.getPrinters().get(0).getIPAddress());
    }

    @Test
    public void theGuestIsSetUpWithoutCachingAndWithoutLicence() {
        // With no login, the guest customer 1 is set up with no dialog on the way; demo mode
        // leaves the cover and group caches empty.
        SplashActivity splash = setUpToReadyWithoutDialog();
        assertEquals(Long.valueOf(1), ServiceLocator.customerStore.getCustomer().getCustomerID());
        assertTrue(ServiceLocator.userSession.isDemoMode());
        assertTrue(CacheManager.listCacheFiles(CacheManager.CacheFolder.MenuCover).isEmpty());
        assertTrue(CacheManager.listCacheFiles(CacheManager.CacheFolder.MenuGroup).isEmpty());
        assertEquals("Tap to start", hint(splash));
    }

    // ---- S4 login dialog

    @Test
    public void aRefusedUserLogsInThroughTheLoginDialog() {
        // Stored credentials the server refuses make the splash offer the login dialog.
        logInAs("manager", "wrong");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the login dialog", () -> dialogButton(splash, R.id.login_button_next) != null);
        // Next opens the form with the username and password fields, which is read from the dialog
        // shown afterwards.
        dialogButton(splash, R.id.login_button_next).performClick();
        Dialog login = shownDialog(splash);
        ((TextView) login.findViewById(R.id.login_username_text)).setText("manager");
        ((TextView) login.findViewById(R.id.login_password_text)).setText("secret2");
        login.findViewById(R.id.login_button_user_pass).performClick();
        waitFor("the licence refusal", () -> dialogButton(splash, R.id.button_cancel) != null);
        // The new credentials are stored and lead on to the setup of customer 2, which stops at
        // its licence refusal.
        assertEquals(Long.valueOf(2), ServiceLocator.customerStore.getCustomer().getCustomerID());
        assertEquals("secret2", ServiceLocator.userSession.getUser().getPassword());
    }

    @Test
    public void theLoginDialogOffersTheDemoLogin() {
        logInAs("manager", "wrong");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The demo button of the login dialog sets up customer 1 and runs to the ready screen.
        waitFor("the login dialog", () -> dialogButton(splash, R.id.logion_button_demo_user) != null);
        dialogButton(splash, R.id.logion_button_demo_user).performClick();
        waitFor("the ready screen", () -> "Tap to start".equals(hint(splash)));
        assertEquals(Long.valueOf(1), ServiceLocator.customerStore.getCustomer().getCustomerID());
    }

    // ---- S5 error dialogs

    @Test
    public void theConnectionDialogRetriesTheFailedStepAndContinuesWithTheData() {
        logInAs("manager", "secret2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Here button_ok is the RETRY choice of the error dialog.
        waitFor("the licence refusal", () -> dialogButton(splash, R.id.button_ok) != null);
        assertTrue(dialogTexts(splash).contains("RETRY"));
        dialogButton(splash, R.id.button_ok).performClick();
        // Retry goes straight back to Loading %90, the step that failed, not to the start of the
        // flow.
        assertEquals("Loading %90", hint(splash));
        waitFor("the licence refusal again", () -> dialogButton(splash, R.id.button_cancel) != null);
        // On the second failure the dialog text is the connection sentence and the
        // retry-or-continue sentence joined by one space.
        assertTrue(dialogTexts(splash).toString(), dialogTexts(splash).contains(splash.getString(R.string.check_internet_connection_sentence)
                + " " + splash.getString(R.string.retry_or_continue_message_sentence)));
        dialogButton(splash, R.id.button_cancel).performClick();
        // Continue goes straight to the ready screen with the data already loaded.
        assertEquals("Tap to start", hint(splash));
    }

    // ---- S6 offline start

    @Test
    public void offlineTheAppStartsFromTheStoredData() {
        // A finished guest setup leaves stored data behind; newProcess and going offline then make
        // the next start read it.
        setUpToReadyWithoutDialog().finish();
        newProcess();
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper once is enough for the offline start to reach the ready screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tap to start", hint(splash));
        assertEquals("Demo Restaurant", ServiceLocator.customerStore.getCustomer().getName());
    }

    @Test
    public void offlineWithoutStoredDataTheConfigErrorAsksToRestart() {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing stored and no network, the config error asks to restart; going online
        // before OK lets the restarted setup finish.
        assertTrue(dialogTexts(splash).contains(splash.getString(R.string.config_not_available_sentence)
                + " " + splash.getString(R.string.restart_configuration_sentence)));
        goOnline();
        dialogButton(splash, R.id.button_ok).performClick();
        waitFor("the ready screen", () -> "Tap to start".equals(hint(splash)));
    }

    // ---- S7 ready screen

    @Test
    public void aMenuWithAVideoStartsWithTheVideo() {
        logInAs("manager", "secret2");
        SplashActivity splash = setUpToReady();
        // Tapping the hint on the ready screen starts MenuVideoActivity, because customer 2's menu
        // has a video.
        splash.findViewById(R.id.tv_splash_hint).performClick();
        assertEquals(MenuVideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- S8 language button

    @Test
    public void theLanguageButtonRestartsTheAppInTheChosenLanguage() {
        SplashActivity splash = setUpToReadyWithoutDialog();
        View button = splash.findViewById(R.id.splash_screen_language_image);
        assertTrue(button.isShown());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = shownDialogFragment(splash).getView().findViewById(R.id.listLangs);
        // Item 1 of the guest's language list is English; choosing it changes the language store,
        // the default locale and the menu, and starts the splash again.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("en", ServiceLocator.languageStore.getLanguage().getCode());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Demo Menu", ServiceLocator.menuConfig.getCurrentMenu().getName());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- S9 battery

    @Test
    public void theBatteryIconFollowsTheBatteryBroadcasts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView icon = splash.findViewById(R.id.iv_battery_level);
        battery(splash, 15);
        assertEquals(R.drawable.battery_level_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        battery(splash, 95);
        assertEquals(R.drawable.battery_level_5, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---- S10 back key, return to the splash

    @Test
    public void theBackKeyRestartsAStoppedFlowAndExitsWhenOffline() {
        logInAs("manager", "secret2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the licence refusal", () -> dialogButton(splash, R.id.button_cancel) != null);
        // Back while the licence dialog is up starts the flow again from Loading %10, and the flow
        // reaches the same dialog.
        splash.onBackPressed();
        assertEquals("Loading %10", hint(splash));
        waitFor("the licence refusal again", () -> dialogButton(splash, R.id.button_cancel) != null);

        goOffline();
        // Back while offline finishes the splash instead.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningToTheSplashKeepsTheSetupUnlessTheLoginChanged() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitFor("the ready screen", () -> "Tap to start".equals(hint(splash)));
        // A full stop and restart with the login unchanged keeps the ready screen and does not
        // load again.
        controller.pause().stop().restart().start().resume();
        assertEquals("Tap to start", hint(splash));

        // Once LoggedIn is set, the next restart loads again from Loading %10, and
        // isCustomerChanged reads false after it.
        ServiceLocator.settings.setLoggedIn(true);
        controller.pause().stop().restart().start().resume();
        assertEquals("Loading %10", hint(splash));
        assertFalse(ServiceLocator.settings.isCustomerChanged());
        waitFor("the ready screen", () -> "Tap to start".equals(hint(splash)));
    }

    @Test
    public void aMenuReplyFromBeforeTheSplashStoppedIsDropped() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        List<Runnable> menuRequests = new ArrayList<>();
        // Tasks started while the hint reads Loading %50 are held back as menu requests; all other
        // tasks run on the serial executor as usual.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if ("Loading %50".equals(hint(controller.get()))) menuRequests.add(task);
            else AsyncTask.SERIAL_EXECUTOR.execute(task);
        });
        controller.setup();
        waitFor("the menu request", () -> menuRequests.size() == 1);
        // Stopping and restarting the splash runs the flow again, which sends a second menu
        // request.
        controller.pause().stop().restart().start().resume();
        waitFor("the menu request again", () -> menuRequests.size() == 2);
        menuRequests.forEach(Runnable::run); // the reply from before the stop comes first
        waitFor("the ready screen", () -> "Tap to start".equals(hint(controller.get())));
        // Demo Menü is the guest's menu name, so the reply from before the stop did not replace
        // the later one.
        assertEquals("Demo Menü", ServiceLocator.menuConfig.getCurrentMenu().getName());
    }

    @Test
    public void theSplashGoesToTheBackgroundWithADialogUpAndSetsUpAgainOnReturn() {
        logInAs("manager", "secret2");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the licence refusal", () -> dialogButton(controller.get(), R.id.button_cancel) != null);
        // Saving state and stopping with the licence dialog up must dismiss it, so no dialog comes
        // back from the saved state.
        controller.pause().saveInstanceState(new Bundle()).stop();
        assertNull(shownDialog(controller.get()));
        controller.restart().start().resume();
        // On return the setup runs again and reaches the same dialog anew.
        waitFor("the licence refusal again", () -> dialogButton(controller.get(), R.id.button_cancel) != null);
    }

    // ---- rules the jobs rest on

    @Test
    public void arabicIsAppliedAsTheArabicLocale() {
        // Setting an Arabic language changes the default locale and makes the app's resources
        // right-to-left.
        ServiceLocator.languageStore.setLanguage(language("ar", true));
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, APP.resources.getConfiguration().getLayoutDirection());
    }

    @Test
    public void aLanguageWithoutTheDefaultFlagIsNotTheMainLanguage() {
        // en has a null default flag, not false; selectMainLanguage must still pick tr, the one
        // whose flag is true.
        ServiceLocator.languageStore.setLanguages(new Language[] {language("en", null), language("tr", true)});
        ServiceLocator.languageStore.selectMainLanguage();
        assertEquals("tr", ServiceLocator.languageStore.getLanguage().getCode());
    }

    @Test
    public void withoutMountedStorageTheCacheIsInTheAppsOwnFolder() {
        // With external storage removed, the cache folders fall back to the app's internal cache
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        String own = "/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/";
        assertTrue(CacheManager.CacheFolder.MenuCover.toString(), CacheManager.CacheFolder.MenuCover.toString().startsWith(own));
    }

    @Test
    public void aStoredMenuEntryThatReadsAsNoMenuIsDroppedAtStart() {
        setUpToReadyWithoutDialog().finish();
        // The stored entry for this menu is overwritten so that it reads as no menu; the next
        // start must remove the key and still load the guest menu.
        APP.preferences.edit().putString("MENUCONFIG.1.11", "").commit();
        newProcess();
        assertFalse(APP.preferences.contains("MENUCONFIG.1.11"));
        assertEquals("Demo Menü", ServiceLocator.menuConfig.getCurrentMenu().getName());
    }

    @Test
    public void theFileDownloaderFetchesEveryAddedFileAndReportsEach() {
        // The cache manager is initialised before its folder paths are used.
        CacheManager.initialize();
        File folder = new File(CacheManager.CacheFolder.GalleryVideos.toString());
        FileDownloader downloader = new FileDownloader();
        downloader.addDownload("http://videostorage.example/videos/menu20.mp4", folder + "/menu20.mp4");
        downloader.addDownload("http://media-storage.example/videos/product2003.mp4", folder + "/product2003.mp4");
        // Single-element arrays let the lambdas count and set a flag, because captured locals must
        // be effectively final.
        int[] progress = {0};
        boolean[] done = {false};
        downloader.setProgressListener(() -> progress[0]++);
        downloader.setCompletionListener(() -> done[0] = true);
        downloader.start();
        waitFor("the downloads", () -> done[0]);
        // One progress report per file, two in all, and both files end up non-empty.
        assertEquals(2, progress[0]);
        assertTrue(new File(folder, "menu20.mp4").length() > 0);
        assertTrue(new File(folder, "product2003.mp4").length() > 0);
    }

    @Test
    public void inLandscapeTheSplashLoadsTheUncachedCover() {
        ServiceLocator.settings.setOrientation(Orientation.Yatay);
        SplashActivity splash = setUpToReadyWithoutDialog();
        SimpleDraweeView cover = splash.findViewById(R.id.iv_splash);
        // In landscape the cover view is given the server address of cover10 rather than a cached
        // file, checked through the controller's text.
        assertTrue(String.valueOf(cover.getController()).contains("uri=http://api.orders.example/images/cover10.png"));
    }

    // ---- helpers

    private static SplashActivity setUpToReadyWithoutDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The assertion runs on every poll, so any dialog shown on the way fails the test.
        waitFor("the ready screen", () -> {
            assertNull(shownDialog(splash));
            return "Tap to start".equals(hint(splash));
        });
        return splash;
    }

    private static String hint(SplashActivity splash) {
        TextView hint = splash.findViewById(R.id.tv_splash_hint);
        // Returns an empty string while the hint is hidden, so comparisons with the hint text need
        // no null check.
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    private static DialogFragment shownDialogFragment(SplashActivity splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment whose dialog is showing counts; the first one found is
            // returned, and null if there is none.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static Dialog shownDialog(SplashActivity splash) {
        DialogFragment f = shownDialogFragment(splash);
        return f == null ? null : f.getDialog();
    }

    private static List<String> dialogTexts(SplashActivity splash) {
        Dialog d = shownDialog(splash);
        // With no dialog the list is empty, so a contains check simply fails.
        return d == null ? List.of() : texts(d.getWindow().getDecorView());
    }

    private static int overlays(SplashActivity splash) {
        int n = 0;
        // Counts the OverlayView instances among the views the shadow window manager holds.
        ShadowWindowManagerImpl wm = Shadow.extract(splash.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof OverlayView) n++;
        }
        return n;
    }

    private static void battery(SplashActivity splash, int level) {
        splash.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The broadcast is delivered on the main looper, so the looper is idled before the icon is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void goOffline() {
        // With no active network, the app sees itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network info puts the app back online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A new process: the stores are built again from what the app stored (as APP.onCreate does). */
    private void newProcess() {
        // Static state is cleared before the locator is rebuilt, so only stored data carries over.
        resetStatics();
        APP.services = new ServiceLocator(RuntimeEnvironment.getApplication());
    }

    private static Language language(String code, Boolean main) {
        Language l = new Language();
        l.setCode(code);
        // setDefault takes a Boolean, so callers may pass null as well as true or false.
        l.setDefault(main);
        return l;
    }
}
