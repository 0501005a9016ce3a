package app.state;

import android.content.Context;

/**
 * Holds the app-wide stores and configs.
 */
public class ServiceLocator {

    public static UserSession preferences;
    public static CustomerStore customerStore;
    public static MenuConfig sessionManager;
    public static LanguageStore languageStore;
    public static DeviceStore deviceStore;
    public static LicenceStore licenceStore;
    public static OrderConfig menuStore;
    public static Settings2 networkService;
    public static ServerConfig settingsStore;
    public static PrinterConfig cacheStore;

    /**
     * Fills the static fields, so APP.preferences must already be set. Building another instance
     * replaces preferences and licenceStore with new objects but reuses the singletons.
     */
    public ServiceLocator(Context context) {
        preferences = new UserSession(context);
        customerStore = CustomerStore.getInstance();
        languageStore = LanguageStore.getInstance();
        sessionManager = MenuConfig.getInstance();
        deviceStore = DeviceStore.getInstance();
        licenceStore = new LicenceStore();
        menuStore = OrderConfig.getInstance();
        networkService = Settings2.getInstance();
        settingsStore = ServerConfig.getInstance();
        cacheStore = PrinterConfig.getInstance();
    }

    /**
     * The preferences, menuStore, networkService and settingsStore entries are left untouched.
     */
    public void clearAll()
    {
        customerStore.clear();
        languageStore.clearLanguage();
        deviceStore.clearDevice();
        licenceStore.clearLicence();
        sessionManager.clearMenu();
        cacheStore.clearPrinters();
    }

    public boolean isReady()
    {
        // The non-short-circuit & runs every check even after one fails. isSupported always
        // returns true.
        return customerStore.hasCustomer() & languageStore.isSupported() & sessionManager.hasMenu() & deviceStore.hasDevice() & cacheStore.hasPrinters();
    }
}
