package app.state;

import android.content.Context;

/**
 * Holds the app-wide stores and configs.
 */
public class ServiceLocator {

    public static UserSession userSession;
    public static CustomerStore customerStore;
    public static MenuConfig menuConfig;
    public static LanguageStore languageStore;
    public static DeviceStore deviceStore;
    public static LicenceStore licenceStore;
    public static OrderConfig orderConfig;
    public static Settings settings;
    public static ServerConfig serverConfig;
    public static PrinterConfig printerConfig;

    /**
     * Fills the static fields, so APP.preferences must already be set. Building another instance
     * replaces userSession and licenceStore with new objects but reuses the singletons.
     */
    public ServiceLocator(Context context) {
        userSession = new UserSession(context);
        customerStore = CustomerStore.getInstance();
        languageStore = LanguageStore.getInstance();
        menuConfig = MenuConfig.getInstance();
        deviceStore = DeviceStore.getInstance();
        licenceStore = new LicenceStore();
        orderConfig = OrderConfig.getInstance();
        settings = Settings.getInstance();
        serverConfig = ServerConfig.getInstance();
        printerConfig = PrinterConfig.getInstance();
    }

    /**
     * The userSession, orderConfig, settings and serverConfig entries are left untouched.
     */
    public void clearAll()
    {
        customerStore.clear();
        languageStore.clearLanguage();
        deviceStore.clearDevice();
        licenceStore.clearLicence();
        menuConfig.clearMenu();
        printerConfig.clearPrinters();
    }

    public boolean isReady()
    {
        // The non-short-circuit & runs every check even after one fails. isSupported always
        // returns true.
        return customerStore.hasCustomer() & languageStore.isSupported() & menuConfig.hasMenu() & deviceStore.hasDevice() & printerConfig.hasPrinters();
    }
}
