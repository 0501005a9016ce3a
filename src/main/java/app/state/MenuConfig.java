package app.state;

import android.util.Log;

import app.APP;
import app.enums.LanguageCode;
import app.enums.PreferenceKey;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.FeatureGroup;
import model.Language;
import model.Menu;
import model.MenuGroup;
import model.OrderItem;
import model.Product;
import model.ProductFeature;

/* MenuConfig loads, searches, and caches the menu.
 * Menus are stored locally as Json strings in the shared preferences, under keys built from the
 * customer ID, the menu ID and the menu language.
 * @see model.Menu
 */
public class MenuConfig {
    private static MenuConfig instance = null;
    private Menu menu = null;
    private ConcurrentHashMap<Long, Product> products;
    private ConcurrentHashMap<Long, List<MenuGroup>> menuGroupsByParent;

    /**
     * Construction reads storage and may delete menu entries of other customers.
     */
    private MenuConfig() { initialize(); }

    public static MenuConfig getInstance() {
        if (instance == null) {
            instance = new MenuConfig();
        }
        return instance;
    }

    /** picks the current menu among the menus just downloaded and stored */
    public void finishMenuDownload() { initialize(); }

    /** handles startup requirements of this singleton */
    private void initialize() {
        // Runs before the saved menu is loaded. If it removed the entry that the MENU key points
        // at, it also removed the MENU key, so loadSavedMenu finds nothing and a default is
        // selected instead.
        removeStaleEntries();
        menu = loadSavedMenu();
        // selectDefaultMenu builds the indexes through setMenu, so returning here skips no
        // indexing.
        if (menu == null) {
            selectDefaultMenu();
            return;
        }

        // Must run before indexChildGroups: it creates and clears both maps, and indexChildGroups
        // only adds to menuGroupsByParent.
        indexProducts();
        indexChildGroups();
    }

    //---------------------------------------------- add sync methods ----------------------------------------------//
    /** saves a menu */
    public void addMenu(Menu addme) {
        // Only stores the menu under its customer/menu/language key. An entry with the same key is
        // overwritten. The current menu and the indexes are unchanged.
        if (addme == null) return;
        saveMenuEntry(addme);
    }

    /** saves multiple menus at once */
    public void addMenus(Menu[] addmeMenus) {
        // A null array is ignored. Null elements are skipped by saveMenuEntry.
        if (addmeMenus == null) return;
        for (Menu m : addmeMenus) {
            saveMenuEntry(m);
        }
    }

    /** helper method to reload the index */
    private void indexProducts() {
        // Rebuilds the product index from the current menu. If two products share an ID, the later
        // one wins. As a side effect, each feature with an ID is stamped with the name of its
        // feature group.
        if (menu == null) return;
        // Clears the product and child-group maps, creating them on first use. indexChildGroups
        // depends on this.
        resetIndexes();
        MenuGroup menuGroups[] = menu.getMenuGroups();
        if (menuGroups == null || menuGroups.length == 0) return;
        for (MenuGroup mg : menuGroups) {
            if (mg == null) continue;
            List<Product> pp = mg.getProducts();
            for (Product p : pp) {
                if (p == null) continue;
                Long productID = p.getProductID();
                if (productID == null) continue;
                products.put(productID, p);
                FeatureGroup pfgs[] = p.getProductFeatureGroups();
                if (pfgs == null || pfgs.length == 0) continue;
                for (FeatureGroup pfg : pfgs) {
                    if (pfg == null || pfg.getId() == null) continue;
                    ProductFeature pf[] = pfg.getFeatures();
                    if (pf == null || pf.length == 0) continue;
                    for (ProductFeature feature : pf) {
                        if (feature == null || feature.getProductFeatureID() == null) continue;
                        feature.setGroupName(pfg.getName());
                    }
                }
            }
        }
    }

    /** reloads a menu */
    public void reloadMenu() {
        // If the saved menu is in another language, stored menus with the same menu ID are
        // searched for one in the app language. setMenu then indexes and persists it.
        menu = loadSavedMenu();
        if (menu == null) {
            selectDefaultMenu();
            return;
        }
        if (!matchesLanguage(menu)) { setDefaultMenu(menu.getMenuID()); }
        else {
            indexProducts();
            indexChildGroups();
        }
    }

    /**
     * Logs and changes nothing when menuId is null. Otherwise it switches to the stored variant of
     * that menu in the app language, or to the first variant found.
     */
    private void setDefaultMenu(Long menuId) {
        Log.i("MenuConfig","setDefaultMenu()");
        if (menuId == null) { Log.i("MenuConfig","setDefaultMenu() | Menu is NULL!");return; }
        ArrayList<Menu> menus = readMenusById(menuId);
        if (menus == null) { Log.i("MenuConfig","setDefaultMenu() | There is NO MENU ID: " + menuId); return; }
        selectMenuByLanguage(menus);
    }



    /** selects the default menu, or chooses any menu that is available locally. */
    private void selectDefaultMenu() {
        // Does nothing without a current customer or without stored menus.
        Long customerId = CustomerStore.getCurrentCustomerId();
        if (customerId == null) return;
        ArrayList<Menu> menus = loadAllMenus();
        if (menus == null || menus.size() == 0) return;
        // Cleared only after stored menus are known to exist, so the current menu is not dropped
        // when nothing can replace it.
        clearCurrentMenu();

        ArrayList<Menu> defaultMenus = new ArrayList<Menu>();
        for (Menu m : menus) {
            if (m == null || m.getMenuID() == null) continue;
            if (!(customerId.equals(m.getCustomerID()))) continue;
            if (m.isDefault()) defaultMenus.add(m);
        }
        // No default menu for this customer: the first loaded menu is taken. That menu is not
        // filtered by customer, and its place follows the iteration order of the stored
        // preferences.
        if (defaultMenus.size() == 0) {
            setMenu(menus.get(0));
            return;
        }
        // A single default menu is used whatever its language.
        if (defaultMenus.size() == 1) {
            setMenu(defaultMenus.get(0));
            return;
        }
        selectMenuByLanguage(defaultMenus);
    }

    /** Select a menu that matches the app language. If nothing matches, take the first one.   */
    private void selectMenuByLanguage(ArrayList<Menu> menusByID) {
        if (menusByID == null || menusByID.size() == 0) return;
        for (Menu m : menusByID) {
            if (m == null || m.getMenuID() == null) continue;
            if (matchesLanguage(m)) {
                setMenu(m);
                return;
            }
        }
        setMenu(menusByID.get(0));
    }

    /** checks if the provided menu matches the current app language.
     * returns false if no match, and true if there is a match. If the app language is UNDEFINED, this method always returns 'true'.
     * */
    private boolean matchesLanguage(Menu m) {
        Language lang = ServiceLocator.languageStore.getLanguage();
        if (lang == null) return true;
        LanguageCode appLanguage = lang.getLanguageCode();
        if (appLanguage == null || appLanguage.equals(LanguageCode.UNDEFINED)) return true;
        return appLanguage.matchesCode(m.getLanguage());
    }

    /** clears the current menu from the instance and from storage */
    private void clearCurrentMenu() {
        menu = null;
        resetIndexes();
        removeDefaultKey();
    }

    /** returns true if the provided key is the current menu key */
    private boolean isCurrentMenuKey(String key) {
        if (key == null) return false;
        String menuKey = APP.preferences.getString(PreferenceKey.MENU.name(), null);
        if (menuKey == null) return false;
        return key.equals(menuKey);
    }

    /** clears the current index to make room for new data */
    private void resetIndexes() {
        resetProductMap();
        resetGroupMap();
    }

    /** resets the current products Map to make room for new products. */
    private void resetProductMap() {
        // Created lazily with room for about 300 products. Later calls clear the same map instance
        // instead of replacing it.
        if (products == null) products = new ConcurrentHashMap<Long, Product>(300, 0.9f);
        products.clear();
    }

    /** resets the group menu map to make room for new groups */
    private void resetGroupMap() {
        if (menuGroupsByParent == null) menuGroupsByParent = new ConcurrentHashMap<>();
        menuGroupsByParent.clear();
    }

    /** Returns TRUE if there is a menu. */
    public boolean hasMenu() {
        if (menu == null) return false;
        else return true;
    }

    /** Returns the current menu. */
    public Menu getCurrentMenu() { return menu; }

    /**
     * Reads the menu held by ServiceLocator.menuConfig, not by the instance that calls it.
     */
    private static Menu currentMenu() {
        return ServiceLocator.menuConfig.getCurrentMenu();
    }

    /** returns the currency string used by the current menu, if one exists */
    public static String getCurrency() {
        // An empty string when no menu is loaded.
        if (currentMenu() == null) return "";
        return currentMenu().getCurrencyResource();
    }

    //--------------------------------------- construct database keys --------------------------------------------//
    /** creates a unique preference key based on the menu */
    private String buildKey(Menu addme) {
        // Key format is MENUCONFIG.<customerID>.<menuID>[.<language name>]. Customer 7, menu 12
        // with UNDEFINED language gives "MENUCONFIG.7.12". Null IDs are appended as the text null.
        // A null language code throws here.
        StringBuilder sb = new StringBuilder();
        sb.append(PreferenceKey.MENUCONFIG.name());
        sb.append(".");
        sb.append(addme.getCustomerID());
        sb.append(".");
        sb.append(addme.getMenuID());

        LanguageCode lang = addme.getLanguageCode();
        if (!lang.equals(LanguageCode.UNDEFINED)) {
            sb.append(".");
            sb.append(lang.name());
        }
        return sb.toString();
    }

    //--------------------------------------------- search methods ---------------------------------------------//
    /**
     * Returns a unique menu within the local saved menus.
     * @param name unique name of a menu
     * @return The Menu with this name, <br>
     *         NULL if no menu has this name or if the name is null
     */
    public Menu findMenu(String name) {
        // Among menus with this name, the one in the app language wins, otherwise the first
        // loaded.
        if (name == null) return null;

        ArrayList<Menu> menus = findMenusByName(name);
        if (menus.isEmpty()) return null;
        for (Menu m : menus) {
            if (matchesLanguage(m)) return m;
        }
        return menus.get(0);
    }

    /**
     * Returns one saved menu per menu ID.
     *  @return a list of menus, empty if no menus exist.
     */
    public ArrayList<Menu> getMenus() {
        // The first loaded menu per ID is kept, across all customers. Which language variant
        // survives depends on the storage iteration order.
        ArrayList<Menu> menus = loadAllMenus();
        if (menus == null) return null;
        //populate this map with unique menus.
        HashMap<Long, Menu> menuMap = new HashMap<Long, Menu>();
        for (Menu m : menus) {
            if (m == null || m.getMenuID() == null) continue;
            if (!menuMap.containsKey(m.getMenuID())) menuMap.put(m.getMenuID(), m);
        }
        return new ArrayList<Menu>(menuMap.values());
    }

    /**
     * Returns menus that match the provided name.
     * @param name unique name of the menu to search for. (not null)
     * @return a list of menus, empty if no menu matches <br>
     *         NULL if the name is null
     */
    private ArrayList<Menu> findMenusByName(String name) {
        if (name == null) return null;
        ArrayList<Menu> menus = loadAllMenus();
        if (menus == null) return null;
        ArrayList<Menu> found = new ArrayList<Menu>();
        for (Menu m : menus) {
            if (m == null || m.getMenuID() == null) continue;
            if (name.equals(m.getName())) found.add(m);
        }
        return found;
    }

    /**
     * Returns a list of summaries of the menus in the app language.
     * @return a list of menu summaries <br>
     *         NULL if no menus exist
     */
    public ArrayList<Menu> getMenuSummaries() {
        // Returns null when nothing is stored, and an empty list when no menu is in the app
        // language. Each entry is the menu's summary, one per menu ID.
        ArrayList<Menu> menus = loadAllMenus();
        if (menus == null || menus.size() == 0) return null;

        //populate a new map with unique menu summaries.
        HashMap<Long, Menu> menuMap = new HashMap<Long, Menu>();
        for (Menu m : menus) {
            //If we've got a valid un-mapped menu, add it to the map
            if (m == null || m.getMenuID() == null || menuMap.containsKey(m.getMenuID())) continue;
            if (m.getLanguageCode().getCode() == (ServiceLocator.languageStore.getLanguageCode()).getCode())
                menuMap.put(m.getMenuID(), m.getMenuSummary());
        }
        return new ArrayList<Menu>(menuMap.values());
    }

    /** returns all non-empty groups that belong to the menu. Returns NULL if there are no groups.
     * returns an empty list if there are groups, but all groups are empty.
     * @see MenuGroup#getProductCount()
     * */
    private List<MenuGroup> getNonEmptyGroups() {
        // Keeps the stored group order. Child groups with products are included. Groups without
        // products, including parents, are left out.
        if (menu == null) return null;
        MenuGroup menuGroups[] = menu.getMenuGroups();
        if (menuGroups == null) return null;
        List<MenuGroup> nonEmpty = new ArrayList<MenuGroup>();
        for (MenuGroup mg : menuGroups) {
            if (mg == null || mg.getProductCount() == 0) continue;
            nonEmpty.add(mg);
        }
        return nonEmpty;
    }


    /** returns all menuGroups that are visible to the customer.
     * A menu group is visible when it is a leaf node with products,
     * or a parent with children. <br>
     * In contrast, menus should not display empty group leafs.
     * @return A list of menuGroups, or NULL if there is no menu or the menu has no groups.
     * @see MenuGroup#getProductCount()
     * */
    private ArrayList<MenuGroup> getVisibleGroups() {
        // Reads the child-group index, which has entries only for root groups. A child group is
        // therefore kept only if it has products.
        if (menu == null) return null;
        MenuGroup menuGroups[] = menu.getMenuGroups();
        if (menuGroups == null) return null;
        ArrayList<MenuGroup> groups = new ArrayList<MenuGroup>();
        for (MenuGroup mg : menuGroups) {
            if (mg == null) continue;
            if (mg.getMenuGroupID() == null) continue;
            List<MenuGroup> children = getChildGroups(mg.getMenuGroupID());
            if (children != null && children.size() > 0) { //parent nodes
                groups.add(mg);
                continue;
            }
            if (mg.getProductCount() == 0) continue; //skip childless empty groups
            groups.add(mg);
        }
        return groups;
    }

    /** searches for child MenuGroups and indexes them by their parent group.*/
    private void indexChildGroups() {
        // Only root groups (null parent ID) get an entry. Each lists its direct children that have
        // products. A root without such children maps to an empty list. Deeper descendants are
        // never indexed.
        if (menu == null) return;
        MenuGroup menuGroups[] = menu.getMenuGroups();
        if (menuGroups == null) return;
        for (MenuGroup mg : menuGroups) {
            if (mg == null) continue;
            //is this a root node? If not it will be assigned as a child later.
            if (mg.getParentID() != null) continue;
            List<MenuGroup> children = new ArrayList<MenuGroup>();
            Long menuGroupID = mg.getMenuGroupID();
            // search for children. A group is a child of the parent if its parent id matches.
            for (MenuGroup childgroups : menuGroups) {
                if (!(menuGroupID != null && childgroups.getMenuGroupID() != null && childgroups.getParentID() != null && childgroups.getProductCount() != 0 && menuGroupID.equals(childgroups.getParentID()))) continue;
                children.add(childgroups);
            }
            //assign the new list to the parentID
            if (menuGroupID != null) menuGroupsByParent.put(menuGroupID, children);
        }
    }

    /** returns all parent menu groups, if a menu exists.*/
    public List<MenuGroup> getRootGroups() {
        //getVisibleGroups includes empty parents that have children.
        ArrayList<MenuGroup> filtered = getVisibleGroups();
        if (filtered == null) return null;
        List<MenuGroup> roots = new ArrayList<MenuGroup>();
        for (MenuGroup mg : filtered) {
            if (mg == null || mg.getParentID() != null) continue;
            roots.add(mg);
        }
        return roots;
    }

    /** finds the child menu groups of the parent with a given ID
     * @param menuGroupID A menuGroup ID
     * @return a list of child MenuGroup, or null if there is no match */
    public List<MenuGroup> getChildGroups(Long menuGroupID) {
        // Null for non-root or unknown IDs, and an empty list for a root without children.
        // menuGroupID must not be null: ConcurrentHashMap rejects null keys.
        return menuGroupsByParent.get(menuGroupID);
    }

    /** returns a list of menuGroups available for display.
     * Menus that have children will display their children, instead of themselves.
     * */
    public ArrayList<MenuGroup> getDisplayGroups() {
        // Never returns null. Each non-empty group is replaced by its indexed children when it has
        // any.
        ArrayList<MenuGroup> displayGroups = new ArrayList<>();
        // getNonEmptyGroups does not include empty parent nodes with children.
        List<MenuGroup> groups = getNonEmptyGroups();
        if (groups == null) return displayGroups;
        for (MenuGroup mg : groups) {
            List<MenuGroup> children = menuGroupsByParent.get(mg.getMenuGroupID());
            if (children != null && children.size() >= 1) {
                displayGroups.addAll(children);
            }
            else displayGroups.add(mg); //add the group itself as a displayable.
        }
        return displayGroups;
    }

    /** returns the groups that getGroup indexes: the drawer rows and the pager tabs */
    public List<MenuGroup> getMenuGroups() { return getNonEmptyGroups(); }

    /** returns the menu group at the index. */
    public MenuGroup getGroup(int position) {
        // position indexes the non-empty group list, not the display list. An out-of-range
        // position prints the stack trace and yields null.
        if (menu == null) return null;
        List<MenuGroup> groups = getNonEmptyGroups();
        if (groups == null) return null;
        MenuGroup result = null;
        try {
            result = groups.get(position);
        }
        catch (Exception e) {e.printStackTrace(); }
        return result;
    }

    /** returns the product belonging to products HashMap, if one exists. Returns NULL if not found.*/
    private Product findProduct(Long productID) {
        // Null before the first indexing.
        if (products == null) return null;
        return products.get(productID);
    }

    /** gets the product name associated with an orderItem */
    public static String getProductName(OrderItem oi) {
        if (oi == null) return null;
        Long productID = oi.getProductID();
        if (productID == null) return null;
        if (ServiceLocator.menuConfig == null) return null;
        Product p = ServiceLocator.menuConfig.findProduct(productID);
        if (p == null) return null;
        return p.getName();
    }

    //---------------------------------------------- store / load from db -----------------------------------------------------//
    public void setMenu(Menu addMenu) {
        // Order matters: indexProducts creates and clears the maps that indexChildGroups fills.
        // Only the pointer key is persisted, so the menu body must already be stored via addMenu
        // for it to reload at startup.
        if (addMenu == null) return;
        menu = addMenu;
        indexProducts();
        saveDefaultMenuKey();
        indexChildGroups();
    }

    /** saves the default string menu key */
    private void saveDefaultMenuKey() {
        // If buildKey throws, the stack trace is printed and the stored pointer keeps its previous
        // value.
        if (menu == null) return;
        String key;
        try {
            key = buildKey(menu);
            APP.preferences.edit()
                    .putString(PreferenceKey.MENU.name(), key)
                    .apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /** saves a menu to storage */
    private void saveMenuEntry(Menu addMenu) {
        if (addMenu == null) return;
        String key;
        try {
            // Writes are applied with apply(), which updates the preferences in memory at once and
            // writes to disk in the background.
            key = buildKey(addMenu);
            Gson gson = new Gson();
            String value = gson.toJson(addMenu);
            APP.preferences.edit().putString(key, value).apply();
        } catch (Exception e) {e.printStackTrace(); }
    }

    /** Checks storage. Removes stale menu entries that are not assigned to the current customerID */
    private void removeStaleEntries() {
        // Runs only when a current customer is known. Every key containing MENUCONFIG is checked,
        // not just keys that start with it.
        Long customerID = CustomerStore.getCurrentCustomerId();
        if (customerID == null) return;
        Map<String, ?> allEntries = APP.preferences.getAll();
        for (String key : allEntries.keySet()) {
            //check for menu keys
            if (key.contains(PreferenceKey.MENUCONFIG.name())) {
                String [] keyParts = key.split("\\.");
                //If the keyparts have less than 3, we know the key is missing customer IDs and is no longer valid.
                if (keyParts.length < 3) {
                    removeEntriesMatching(key);
                    continue;
                }
                String menuString = APP.preferences.getString(key, null);
                if (menuString == null) continue;
                Gson gson = new Gson();
                Menu m = gson.fromJson(menuString, Menu.class);
                if (m != null && m.getMenuID() != null) {
                    // Menus of another customer are removed with all language variants of the same
                    // customer/menu key.
                    if (!(customerID.equals(m.getCustomerID()))) {
                        removeMenuEntries(m);
                    }
                    continue;
                }
                // An entry that reads as no menu at all (an empty value) is removed by its own key.
                if (m == null) APP.preferences.edit().remove(key).apply();
                else removeMenuEntries(m);
            }
        }
    }

    /** reloads all menus stored on the system. */
    private ArrayList<Menu> loadAllMenus() {
        // Never returns null. It includes menus of every customer. A missing language becomes
        // UNDEFINED, so the language checks that follow get a value.
        ArrayList<Menu> menus = new ArrayList<Menu>();
        Map<String, ?> allEntries = APP.preferences.getAll();
        for (String key : allEntries.keySet()) {
            //check for menu keys.
            if (key.contains(PreferenceKey.MENUCONFIG.name())) {
                String [] keyParts = key.split("\\.");
                //If the keyparts have less than 3, we know the key is missing customer IDs and is no longer valid.
                if (keyParts.length < 3) continue;
                String menuString = APP.preferences.getString(key, null);
                if (menuString == null) continue;
                Gson gson = new Gson();
                Menu m = gson.fromJson(menuString, Menu.class);
                if (m == null || m.getMenuID() == null) continue;
                if (m.getLanguage() == null) m.setLanguage(LanguageCode.UNDEFINED);
                menus.add(m);
            }
        }
        return menus;
    }

    /** reads all stored menus with the given menu ID. */
    private ArrayList<Menu> readMenusById(Long menuId) {
        // Returns null only for a null ID, otherwise a possibly empty list. Languages are
        // normalized as in loadAllMenus.
        Log.i("MenuConfig","readMenus()");
        if (menuId == null) return null;
        Map<String, ?> allEntries = APP.preferences.getAll();
        ArrayList<Menu> menus = new ArrayList<Menu>();
        Gson gson = new Gson();
        for (String key : allEntries.keySet()) {
            //check for menu keys.
            if (key.contains(PreferenceKey.MENUCONFIG.name())) {
                String [] keyParts = key.split("\\.");

                //If the keyparts have less than 3, we know the key is missing customer IDs and is no longer valid.
                if (keyParts.length < 3) continue;
                String menuString = APP.preferences.getString(key, null);
                if (menuString == null) continue;
                Menu m = gson.fromJson(menuString, Menu.class);
                if (m == null || m.getMenuID() == null) continue;
                if (menuId.equals(m.getMenuID())) {
                    if (m.getLanguage() == null) m.setLanguage(LanguageCode.UNDEFINED);
                    menus.add(m);
                }
            }
        }
        return menus;
    }

    /** reads a single menu from storage */
    private Menu readMenu(String key) {
        // Unlike loadAllMenus, this does not replace a missing language with UNDEFINED.
        if (key == null) return null;
        String menuString = APP.preferences.getString(key, null);
        if (menuString == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(menuString, Menu.class);
    }

    /** loads the current menu from storage */
    private Menu loadSavedMenu() {
        // Null when no pointer is stored or the entry it names has been removed.
        String menuKey = APP.preferences.getString(PreferenceKey.MENU.name(), null);
        if (menuKey == null) return null;
        return readMenu(menuKey);
    }

    /** clears the current menu from memory and removes all stored menus. */
    public void clearMenu() {
        // Removes stored menus of every customer and the pointer, not only the current menu.
        menu = null;
        resetIndexes();
        removeAllMenuEntries();
    }

    /** removes all stored menus */
    private void removeAllMenuEntries() {
        Map<String, ?> allEntries = APP.preferences.getAll();
        for (String key : allEntries.keySet()) {
            //remove all menu keys.
            if (key != null && key.contains(PreferenceKey.MENUCONFIG.name())) {
                APP.preferences.edit().remove(key).apply();
            }
        }
        removeDefaultKey();
    }

    /** removes the default menu key from the preferences */
    private void removeDefaultKey() {
        APP.preferences.edit().remove(PreferenceKey.MENU.name()).apply();
    }

    /** removes all entries whose key contains the given key. Also removes the default key, if needed */
    private void removeEntriesMatching(String key) {
        // Matches by substring. If the pointer named a removed entry, the pointer is cleared so it
        // is not followed at the next load.
        if (key == null) return;
        Map<String, ?> allEntries = APP.preferences.getAll();
        for (String entry : allEntries.keySet()) {
            if (entry.contains(key)) {
                APP.preferences.edit().remove(entry).apply();
                if (isCurrentMenuKey(entry)) removeDefaultKey();
            }
        }
    }

    /** removes all entries matching the provided menu. Also removes the default key, if needed */
    private void removeMenuEntries(Menu m) {
        // Substring match: a key without a language also matches every language variant of that
        // customer/menu pair.
        String key = buildKey(m);
        Map<String, ?> allEntries = APP.preferences.getAll();
        for (String entry : allEntries.keySet()) {
            if (entry.contains(key)) {
                APP.preferences.edit().remove(entry).apply();
                if (isCurrentMenuKey(entry)) removeDefaultKey();
            }
        }
    }
}
