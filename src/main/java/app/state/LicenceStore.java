/*
 * Holds the Licence, stored as JSON in the shared preferences under the LICENCE key, and loads it
 * when ServiceLocator constructs the store. In demo mode, as reported by the user session,
 * getLicence returns a newly built demo licence and hasLicence reports true, whatever is stored.
 * Passing null to setLicence clears the licence from memory and storage.
 */
package app.state;

import app.APP;
import app.enums.PreferenceKey;

import com.google.gson.Gson;
import com.menulux.menu.R;

import model.Licence;

public class LicenceStore {
    private Licence licence;

    public Licence getLicence() {
        // Each call in demo mode builds a new demo licence; the stored licence is kept but not
        // returned.
        if (ServiceLocator.userSession.isDemoMode()) {
            return createDemoLicence();
        }
        return licence;
    }

    private Licence createDemoLicence() {
        Licence demoLicence = new Licence();
        // Has licence ID 0, and its customer ID is null when there is no current customer.
        demoLicence.setLicenceID(0L);
        demoLicence.setCustomerID(CustomerStore.getCurrentCustomerId());
        demoLicence.setAppID((long)APP.appId);
        demoLicence.setAppType(APP.appType);
        demoLicence.setLicenceCode(APP.getAppContext().getString(R.string.demo_licence_uppercase));
        return demoLicence;
    }

    /**
     * Package-private, so only classes in app.state can construct it; ServiceLocator builds a new
     * one each time it is constructed.
     */
    LicenceStore() {
        licence = loadLicence();
    }

    public void setLicence(Licence licence) {
        // Unlike the other stores, null here is not ignored: it clears both the field and the
        // stored JSON.
        if(licence == null)
        {
            clearLicence();
            return;
        }
        this.licence = licence;
        saveLicence(licence);
    }

    public boolean hasLicence() {
        // True in demo mode even when no licence is stored.
        return (ServiceLocator.userSession.isDemoMode()) || licence != null;
    }

    private void saveLicence(Licence licence) {
        if (licence == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(licence);
        APP.preferences.edit().putString(PreferenceKey.LICENCE.name(), json).apply();
    }

    private Licence loadLicence() {
        String json = APP.preferences.getString(PreferenceKey.LICENCE.name(), null);
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, Licence.class);
    }

    public void clearLicence() {
        licence = null;
        removeLicence();
    }

    private void removeLicence() {
        APP.preferences.edit().remove(PreferenceKey.LICENCE.name()).apply();
    }
}
