/*
 * Describes one language option and maps its text Code to a LanguageCode. That derived code
 * supplies the flag resource when none is stored and decides whether two Language objects match.
 */
package model;

import app.enums.LanguageCode;

public class Language {

    private String Code;
    private Boolean Dafault;
    private Boolean Deleted;
    private String Description;
    private String IconUrl;
    private Long LanguageID;
    private String Name;
    private Integer Resource;

    public Long getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(Long languageID) {
        this.LanguageID = languageID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getCode() {
        return Code;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.IconUrl = iconUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.Deleted = deleted;
    }

    public Integer getResource() {
        // A stored Resource wins. When it is null, the value comes from the derived LanguageCode,
        // so a language with a null Code falls back to what UNDEFINED supplies.
        if (Resource == null) return getLanguageCode().getFlagResource();
        return Resource;
    }

    public void setResource(Integer resource) {
        this.Resource = resource;
    }

    public LanguageCode getLanguageCode() {
        // Upper-casing first makes "tr" and "TR" resolve alike. A null Code short-circuits to
        // UNDEFINED before fromIsoCode is called.
        String code = Code != null ? Code.toUpperCase() : null;
        if (code == null) return LanguageCode.UNDEFINED;
        return LanguageCode.fromIsoCode(code);
    }

    public Boolean isDefault() {
        return Dafault;
    }

    public void setDefault(Boolean defaultLanguage) {
        this.Dafault = defaultLanguage;
    }

    /**
     * This overload takes a Language, not Object, so Object.equals and hashCode stay
     * identity-based and collections such as HashSet do not use it. Two languages match when
     * sameLanguage accepts their derived codes.
     */
    public boolean equals(Language language) {
        if (language == null) return false;
        return LanguageCode.sameLanguage(getLanguageCode(), language.getLanguageCode());
    }

    @Override
    public String toString() {
        return Name + " | " + Code;
    }
}
