/*
 * Keeps the selected Language under the LANGUAGE key and the list of available languages under
 * LANGUAGECONFIG, both as JSON in the shared preferences. It applies the selection to the process
 * default Locale and to the app resources. On first access it loads the saved selection; if there
 * is none, it picks the first language in the stored list that is flagged as default and sets it
 * through setLanguage, which applies the locale and then saves. Saves use a synchronous commit,
 * while removals use apply.
 */
package app.state;

import android.content.res.Configuration;

import app.APP;
import app.enums.LanguageCode;
import app.enums.PreferenceKey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import model.Language;

/**
 * Class for handling language operations.
 */
public class LanguageStore {
    private static LanguageStore instance;
    private Language language;
    /** The process default before any language was applied: what UNDEFINED goes back to. */
    private final Locale systemLocale = Locale.getDefault();

    private LanguageStore() {
        loadLanguage();
    }

    public static LanguageStore getInstance() {
        if (instance == null) {
            instance = new LanguageStore();
        }
        return instance;
    }

    /**
     * Has the same steps as reloadLanguage: restore the saved selection and apply it, or fall back
     * to the default language in the list.
     */
    public void loadLanguage() {
        language = readLanguage();
        if (language == null) {
            loadDefaultLanguage();
        } else {
            applyLocale();
        }
    }

    public void applyLocale() {
        // With no selection, the current locale is left as it is.
        if (this.language == null) return;

        LanguageCode code = this.language.getLanguageCode();
        // Every branch of the switch overwrites this starting value.
        Locale locale = Locale.getDefault();

        switch (code) {
            case UNDEFINED:
                // Use system locale
                locale = systemLocale;
                break;

            case AR:
                // Arabic with Latin numerals
                locale = Locale.forLanguageTag("ar-u-nu-latn");
                break;

            default:
                // Use language-specific locale
                String lang = this.language.getCode();
                // For example, a code of "de" gives new Locale("de"), a language with no country.
                locale = new Locale(lang);
                break;
        }

        // Apply globally
        Locale.setDefault(locale);

        // A fresh Configuration that carries only the chosen locale is pushed into the shared app
        // resources.
        Configuration config = new Configuration();
        config.locale = locale;
        APP.resources.updateConfiguration(config, null);
    }

    public Language getLanguage() {
        return language;
    }

    public ArrayList<Language> getLanguages() {
        Language[] languages = readLanguages();
        // Null when no list has been stored.
        if (languages == null) return null;
        return new ArrayList<>(Arrays.asList(languages));
    }

    /**
     * Joins the stored codes with dashes in list order; for example, tr, en and ar give
     * "tr-en-ar". Returns null when the list is missing or empty.
     */
    public String getLanguageKey() {
        StringBuilder codes = new StringBuilder();

        Language[] languages = readLanguages();
        if (languages == null || languages.length == 0) return null;

        int ix = 0;
        for (Language language : languages) {
            if (ix != 0) {
                codes.append("-");
            }
            codes.append(language.getCode());
            ix++;
        }

        return codes.toString();
    }

    public LanguageCode getLanguageCode() {
        if (language == null) {
            // Falls back to TR when no language is selected.
            return LanguageCode.TR;
        }

        return language.getLanguageCode();
    }

    public void setLanguage(Language language) {
        if (language == null) return;
        this.language = language;
        // The locale is applied first and then the selection is saved with commit.
        applyLocale();
        saveLanguage(language);
    }

    public void setLanguages(Language[] languages) {
        // Saves the list only; the current selection and the locale stay as they are.
        if (languages == null) return;
        saveLanguages(languages);
    }

    public void reloadLanguage() {
        language = readLanguage();
        if (language == null) {
            loadDefaultLanguage();
        } else {
            applyLocale();
        }
    }

    /** Selects the language flagged as default in the stored list. */
    public void selectMainLanguage() {
        loadDefaultLanguage();
    }

    private void loadDefaultLanguage() {
        Language[] languages = readLanguages();
        if (languages == null) return;

        for (Language language : languages) {
            if (language == null) continue;

            // Boolean.TRUE.equals treats a null flag as false. The first flagged language wins,
            // and if none is flagged the selection is left unchanged.
            if (Boolean.TRUE.equals(language.isDefault())) {
                setLanguage(language);
                break;
            }
        }
    }

    public void saveLanguages(Language[] languages) {
        String json = new Gson().toJson(languages);
        // commit writes synchronously, so the list is on disk before this returns.
        APP.preferences.edit().putString(PreferenceKey.LANGUAGECONFIG.name(), json).commit();
    }

    public void saveLanguage(Language language) {
        String json = new Gson().toJson(language);
        APP.preferences.edit().putString(PreferenceKey.LANGUAGE.name(), json).commit();
    }

    public Language[] readLanguages() {
        String json = APP.preferences.getString(PreferenceKey.LANGUAGECONFIG.name(), null);
        // When nothing is stored the JSON is null, and Gson returns null for null input, so
        // callers get null.
        return new GsonBuilder().create().fromJson(json, Language[].class);
    }

    public Language readLanguage() {
        String json = APP.preferences.getString(PreferenceKey.LANGUAGE.name(), null);
        if (json == null) return null;
        return new Gson().fromJson(json, Language.class);
    }

    /**
     * Clears the selection and both keys, but the locale already applied stays in effect.
     */
    public void clearLanguage() {
        language = null;
        removeLanguage();
        removeLanguages();
    }

    public void removeLanguage() {
        APP.preferences.edit().remove(PreferenceKey.LANGUAGE.name()).apply();
    }

    public void removeLanguages() {
        APP.preferences.edit().remove(PreferenceKey.LANGUAGECONFIG.name()).apply();
    }

    public boolean isSupported() {
        // Always true, so the language check in ServiceLocator.isReady never fails.
        return true;
    }
}
