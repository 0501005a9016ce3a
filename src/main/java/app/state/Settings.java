/*
 * Holds the app's layout, connection, printer, table, update and lock settings as one lazily
 * created instance. The constructor reads each value from APP.preferences once, and later reads
 * come from fields. Each setter updates its field and writes the value back with apply(), and most
 * enum setters first replace a null with a fixed default, so the cached value and the stored code
 * agree. The theme color is the exception, since its getter rereads preferences on every call. The
 * configChanged flag lives only in memory and answers both the device-change and customer-change
 * checks.
 */
package app.state;

import app.APP;

import app.enums.CategoryLayout;
import app.enums.ConnectionMode;
import app.enums.NavigationBarPlacement;
import app.enums.Orientation;
import app.enums.Priority;
import app.enums.PreferenceKey;
import app.enums.ProductLayout;
import app.enums.ScreenType;
import app.enums.ThemeColor;

public class Settings {
    /**
     * Created on the first getInstance call; APP.preferences must be ready by then, because the
     * constructor reads from it.
     */
    private static Settings instance;
    private ScreenType screenNotation;
    private CategoryLayout categoryNotation;
    private ProductLayout productNotation;
    private ProductLayout menuGroupNotation;
    private Orientation orientationNotation;
    private ConnectionMode connectionMode;
    private String printIpAddress;
    private boolean printConnection;
    private String tableNo;
    private String securityCode;
    private boolean autoUpdate;
    private boolean manualUpdate;
    private boolean appLock;
    private boolean sendOrder;
    private boolean waiterMode;
    private boolean categoryHeader;
    private NavigationBarPlacement navigationBarPlacement;
    private Priority resolution;
    private ThemeColor themeColor;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }

        return instance;
    }

    /**
     * Each loader maps a stored integer back through the enum's own lookup, or reads a string or
     * boolean, and falls back to the default named in that loader when the key is missing.
     * themeColor is not loaded here.
     */
    private Settings() {
        resolution = loadResolution();
        screenNotation = loadScreenNotation();
        categoryNotation = loadCategoryNotation();
        productNotation = loadProductNotation();
        menuGroupNotation = loadMenuGroupNotation();
        connectionMode = loadConnectionMode();
        tableNo = loadTableNo();
        securityCode = loadSecurityCode();
        sendOrder = loadSendOrder();
        autoUpdate = loadAutoUpdate();
        manualUpdate = loadManualUpdate();
        appLock = loadAppLock();
        printIpAddress = loadPrintIpAddress();
        printConnection = loadPrintConnection();
        waiterMode = loadWaiterMode();
        categoryHeader = loadCategoryHeader();
        navigationBarPlacement = loadNavigationBarPlacement();
        orientationNotation = loadOrientationNotation();
    }


    //waiter page
    public boolean isWaiter() {
        return waiterMode;
    }

    //category header
    public boolean isHeaderCategory() {
        return categoryHeader;
    }

    public void setHeaderCategory(boolean categoryHeader) {
        this.categoryHeader = categoryHeader;
        saveCategoryHeader(categoryHeader);
    }

    //print connection
    public boolean isPrintConnection() {
        return printConnection;
    }

    //product page
    public CategoryLayout getCategoryLayout() {
        // A null field reads as Grid2, so this getter never returns null; the field itself stays
        // null until setCategoryView stores a value.
        return categoryNotation == null ? CategoryLayout.Grid2: categoryNotation;
    }

    public void setCategoryView(CategoryLayout categoryNotation) {
        // The null swap happens before the assignment, so the field and the stored code both hold
        // Grid2.
        if (categoryNotation == null)
            categoryNotation = CategoryLayout.Grid2;

        this.categoryNotation = categoryNotation;
        saveCategoryNotation(categoryNotation);
    }

    public void setNavigationPlacement(NavigationBarPlacement navigationBarPlacement) {
        if (navigationBarPlacement == null)
            navigationBarPlacement = NavigationBarPlacement.Top;

        this.navigationBarPlacement = navigationBarPlacement;
        saveNavigationBarPlacement(navigationBarPlacement);
    }

    /**
     * A null becomes Dikey for both the field and the stored code, mirroring the guard in
     * saveOrientationNotation.
     */
    public void setOrientation(Orientation orientationNotation) {
        if (orientationNotation == null)
            orientationNotation = Orientation.Dikey;

        this.orientationNotation = orientationNotation;
        saveOrientationNotation(orientationNotation);
    }

    public ProductLayout getProductLayout() {
        // Same fallback as the category getter: a null field reads as Grid2.
        return productNotation == null ? ProductLayout.Grid2: productNotation;
    }

    public void setProductLayout(ProductLayout productNotation) {
        if (productNotation == null)
            productNotation = ProductLayout.Grid2;

        this.productNotation = productNotation;
        saveProductNotation(productNotation);
    }

    public void setWaiter(boolean waiterMode) {
        this.waiterMode = waiterMode;
        saveWaiterMode(waiterMode);
    }
    public void setConnectionMode(ConnectionMode connectionMode) {
        // A null becomes Cloud, which keeps saveConnectionMode from reading getValue on null.
        if (connectionMode == null)
            connectionMode = ConnectionMode.Cloud;

        this.connectionMode = connectionMode;
        saveConnectionMode(this.connectionMode);
    }

    /**
     * Returns the field with no fallback, so a null from loadOrientationNotation reaches callers
     * as is.
     */
    public Orientation getOrientation() {
        return orientationNotation;
    }

    //configuration changed by a new login in settings: the splash then sets the app up again
    private boolean configChanged;

    /**
     * This and isCustomerChanged return the same flag, so raising it for one change reports the
     * other as changed too.
     */
    public boolean isDeviceChanged() {
        return configChanged;
    }

    public boolean isCustomerChanged() {
        return configChanged;
    }

    public void setConfigChanged(boolean configChanged) {
        this.configChanged = configChanged;
    }

    /**
     * Logging in raises the shared change flag, and logging out clears it.
     */
    public void setLoggedIn(boolean loggedIn) {
        setConfigChanged(loggedIn);
    }

    //theme color
    public ThemeColor getThemeColor() {
        // Reads preferences on every call with default code 0 and overwrites the cached field; a
        // code with no matching color gives null, which reads as Red.
        themeColor = ThemeColor.fromCode(APP.preferences.getInt(PreferenceKey.THEMECOLOR.name(), 0));

        return themeColor == null ? ThemeColor.Red: themeColor;
    }

    public void setThemeColor(ThemeColor themeColor) {
        if (themeColor == null)
            themeColor = ThemeColor.Red;

        this.themeColor = themeColor;
        saveThemeColor(themeColor);
    }

    /**
     * Repeats the null guard, so the stored code is always a real color's code.
     */
    private void saveThemeColor(ThemeColor themeColor) {
        if (themeColor == null)
            themeColor = ThemeColor.Red;

        APP.preferences.edit().putInt(PreferenceKey.THEMECOLOR.name(), themeColor.getCode()).apply();
    }

    //print ip address
    public String getPrintIpAddress() {
        return printIpAddress;
    }
    public void setPrinterAddress(String printIpAddress) {
        // The address is cached and stored as given, with no format check; resolution happens
        // later, when a caller looks it up.
        this.printIpAddress = printIpAddress;
        savePrintIpAddress(printIpAddress);
    }

    //table number
    public String getTableNo() {
        return tableNo;
    }
    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
        saveTableNo(tableNo);
    }

    //send order
    public boolean isSendOrder() {
        return sendOrder;
    }
    public void setSendOrder(boolean sendOrder) {
        this.sendOrder = sendOrder;
        saveSendOrder(sendOrder);
    }

    //security code
    public String getSecurityCode() {
        return securityCode;
    }
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        // A null code takes the clearing path, which removes the stored value instead of writing
        // an empty one.
        if (securityCode == null)
            clearSecurityCode();
        else
            saveSecurityCode(securityCode);
    }

    //auto update
    public boolean isAutoUpdate() {
        return autoUpdate;
    }
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        saveAutoUpdate(autoUpdate);
    }

    //manual update
    public boolean isManualUpdate() {
        return manualUpdate;
    }
    public void setManualUpdate(boolean manualUpdate) {
        this.manualUpdate = manualUpdate;
        saveManualUpdate(this.manualUpdate);
    }

    //lock
    public boolean isAppLock() {
        return appLock;
    }
    public void setAppLock(boolean appLock) {
        this.appLock = appLock;
        saveAppLock(appLock);
    }

    //loading
    private Priority loadResolution() {
        // Each loader has its own default when nothing is stored: resolution and category read
        // code 0, screen reads code 1, product reads index 1, and menu group reads index 2.
        return Priority.fromCode(APP.preferences.getInt(PreferenceKey.RESOLUTION.name(), 0));
    }

    private ScreenType loadScreenNotation() {
        return ScreenType.fromCode(APP.preferences.getInt(PreferenceKey.SCREENNOTATION.name(), 1));
    }

    private CategoryLayout loadCategoryNotation() {
        return CategoryLayout.fromValue(APP.preferences.getInt(PreferenceKey.CATEGORYNOTATION.name(), 0));
    }

    private ProductLayout loadProductNotation() {
        return ProductLayout.fromIndex(APP.preferences.getInt(PreferenceKey.PRODUCTNOTATION.name(), 1));
    }

    private ProductLayout loadMenuGroupNotation() {
        return ProductLayout.fromIndex(APP.preferences.getInt(PreferenceKey.MENUGROUPNOTATION.name(), 2));
    }

    public Orientation loadOrientationNotation() {
        return Orientation.fromCode(APP.preferences.getInt(PreferenceKey.ORIENTATIONNOTATION.name(), 0));
    }

    public NavigationBarPlacement loadNavigationBarPlacement() {
        return NavigationBarPlacement.fromCode(APP.preferences.getInt(PreferenceKey.NAVIGATIONBARPLACEMENT.name(), 0));
    }

    private ConnectionMode loadConnectionMode() {
        // The default is Cloud's own value, so on a fresh install neither isLanMode nor
        // isPrinterMode holds.
        return ConnectionMode.fromValue(APP.preferences.getInt(PreferenceKey.CONNECTIONMODE.name(), ConnectionMode.Cloud.getValue()));
    }

    private String loadTableNo() {
        // Table number and security code default to null when never set.
        return APP.preferences.getString(PreferenceKey.TABLENO.name(), null);
    }

    private String loadSecurityCode() {
        return APP.preferences.getString(PreferenceKey.SECURITYCODE.name(), null);
    }

    public boolean loadSendOrder() {
        return APP.preferences.getBoolean(PreferenceKey.SENDORDER.name(), false);
    }

    private boolean loadAutoUpdate() {
        // Auto update defaults to true; every other flag here defaults to false.
        return APP.preferences.getBoolean(PreferenceKey.AUTOUPDATE.name(), true);
    }

    private boolean loadManualUpdate() {
        return APP.preferences.getBoolean(PreferenceKey.MANUALUPDATE.name(), false);
    }

    private boolean loadAppLock() {
        return APP.preferences.getBoolean(PreferenceKey.APPLOCK.name(), false);
    }

    private String loadPrintIpAddress() {
        // This address is returned until setPrinterAddress stores another.
        return APP.preferences.getString(PreferenceKey.PRINTIPADRESS.name(), "192.168.1.1");
    }

    private Boolean loadPrintConnection() {
        // getBoolean yields a primitive that is boxed for this return and unboxed again into the
        // boolean field.
        return APP.preferences.getBoolean(PreferenceKey.PRINTCONNECTION.name(), false);
    }

    private Boolean loadCategoryHeader() {
        return APP.preferences.getBoolean(PreferenceKey.CATEGORYHEADER.name(), false);
    }

    private Boolean loadWaiterMode() {
        return APP.preferences.getBoolean(PreferenceKey.WAITERMODE.name(), false);
    }

    //saving
    private void savePrintIpAddress(String printIpAddress) {
        APP.preferences.edit().putString(PreferenceKey.PRINTIPADRESS.name(), printIpAddress).apply();
    }

    private void saveAutoUpdate(boolean autoUpdate) {
        APP.preferences.edit().putBoolean(PreferenceKey.AUTOUPDATE.name(), autoUpdate).apply();
    }

    private void saveManualUpdate(boolean manualUpdate) {
        APP.preferences.edit().putBoolean(PreferenceKey.MANUALUPDATE.name(), manualUpdate).apply();
    }

    private void saveAppLock(boolean locked) {
        APP.preferences.edit().putBoolean(PreferenceKey.APPLOCK.name(), locked).apply();
    }

    private void saveSendOrder(boolean sendOrder) {
        APP.preferences.edit().putBoolean(PreferenceKey.SENDORDER.name(), sendOrder).apply();
    }

    private void saveTableNo(String tableNo) {
        APP.preferences.edit().putString(PreferenceKey.TABLENO.name(), tableNo).apply();
    }

    private void saveSecurityCode(String securityCode) {
        APP.preferences.edit().putString(PreferenceKey.SECURITYCODE.name(), securityCode).apply();
    }

    private void clearSecurityCode() {
        securityCode = null;
        // Android's SharedPreferences treats putString with null as removing the key, so
        // loadSecurityCode returns its null default next time.
        APP.preferences.edit().putString(PreferenceKey.SECURITYCODE.name(),null).apply();
    }

    private void saveConnectionMode(ConnectionMode connectionMode) {
        // connectionMode must be non-null here; setConnectionMode makes sure of that before
        // calling.
        APP.preferences.edit().putInt(PreferenceKey.CONNECTIONMODE.name(), connectionMode.getValue()).apply();
    }

    private void saveNavigationBarPlacement(NavigationBarPlacement navigationBarPlacement) {
        if (navigationBarPlacement == null)
            navigationBarPlacement = NavigationBarPlacement.Top;

        APP.preferences.edit().putInt(PreferenceKey.NAVIGATIONBARPLACEMENT.name(), navigationBarPlacement.getCode()).apply();
    }

    private void saveOrientationNotation(Orientation orientationNotation) {
        if (orientationNotation == null)
            orientationNotation = Orientation.Dikey;

        APP.preferences.edit().putInt(PreferenceKey.ORIENTATIONNOTATION.name(), orientationNotation.getCode()).apply();
    }

    private void saveProductNotation(ProductLayout productNotation) {
        if (productNotation == null)
            productNotation = ProductLayout.Grid2;

        // Stored by getIndex so that loadProductNotation's fromIndex maps it back; the category
        // pair uses getValue and fromValue in the same way.
        APP.preferences.edit().putInt(PreferenceKey.PRODUCTNOTATION.name(), productNotation.getIndex()).apply();
    }

    private void saveCategoryNotation(CategoryLayout categoryNotation) {
        if (categoryNotation == null)
            categoryNotation = CategoryLayout.Grid2;

        APP.preferences.edit().putInt(PreferenceKey.CATEGORYNOTATION.name(), categoryNotation.getValue()).apply();
    }

    private void saveWaiterMode(Boolean waiterMode) {
        // Takes a boxed Boolean, so a null argument is stored as false.
        if (waiterMode == null)
            waiterMode = false;

        APP.preferences.edit().putBoolean(PreferenceKey.WAITERMODE.name(), waiterMode).apply();
    }

    private void saveCategoryHeader(boolean categoryHeader) {
        APP.preferences.edit().putBoolean(PreferenceKey.CATEGORYHEADER.name(), categoryHeader).apply();
    }

    public boolean isLanMode() {
        // Calling equals on the constant means a null mode returns false here rather than
        // throwing.
        return ConnectionMode.Lan.equals(connectionMode);
    }

    public boolean isPrinterMode() {
        // When the mode is neither Lan nor PRINTER, both checks are false.
        return ConnectionMode.PRINTER.equals(connectionMode);
    }

    public ConnectionMode getConnectionMode() {
        return connectionMode;
    }
}
