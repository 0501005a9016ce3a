/*
 * Callback that receives the chosen SettingsMenuItem.
 */
package app.callback;

import app.enums.SettingsMenuItem;

public interface ResultCallback {
    public void onResult(SettingsMenuItem selection);
}
