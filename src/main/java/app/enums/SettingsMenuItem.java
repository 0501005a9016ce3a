/*
 * Lists settings-menu entries plus the DISMISS and NOCHANGE outcomes, with no attached data.
 */
package app.enums;

public enum SettingsMenuItem {
	MENU, GAMES, APPS, FEEDBACK, LANGUAGE, SETTINGS, ABOUT, DISMISS, NOCHANGE
	
	
	
	
}
