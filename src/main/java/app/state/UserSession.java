/*
 * Keeps the signed-in user in memory and mirrors it as Gson JSON in the package-named private
 * SharedPreferences, restoring it on construction. Setting a user recomputes the demo flag and
 * saves it; restoring recomputes the flag without saving.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.enums.PreferenceKey;

import model.User;

public class UserSession {
    private User user;
    /**
     * Stays false when no user is stored, because restoreUser returns before updateDemoMode runs.
     */
    private boolean demoMode = false;
    private SharedPreferences preferences;

    public UserSession(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        restoreUser();
    }

    public void setUser(User user) {
        this.user = user;
        updateDemoMode();
        saveUser();
    }

    public void restoreUser() {
        User restoredUser = loadUser();

        if (restoredUser == null) return;

        this.user = restoredUser;
        updateDemoMode();
    }

    public boolean hasCompleteUser() {
        // Complete means both the user ID and the customer ID are present.
        return user != null && user.getUserID()!=null && user.getCustomerID()!=null;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void updateDemoMode() {
        // Needs a non-null user. Worked: customer 7 gives false, while customer 1 or null gives
        // true.
        Long customerID = this.user.getCustomerID();

        // demo mode unless the user belongs to a customer other than 1
        demoMode = !(customerID != null && !customerID.equals(1L) && customerID != 1L);
    }

    public User getUser() {
        return user;
    }

    public void saveUser() {
        // With no user, the stored copy is left as it was.
        if (this.user==null) return;
        String jsonUser = new Gson().toJson(this.user);
        preferences.edit().putString(PreferenceKey.USER.name(), jsonUser).apply();
    }

    public User loadUser() {
        String jsonUser = preferences.getString(PreferenceKey.USER.name(), null);
        if (jsonUser == null) return null;
        return new Gson().fromJson(jsonUser, User.class);
    }
}
