/*
 * Maps each supported code page to the charset name string it carries, and picks a default code
 * page for a receipt language. Callers read the name with getCharsetName. fromLanguage returns ISO
 * Arabic for AR, ISO Turkish for TR and ISO Cyrillic for RU, and UTF-8 for every other language or
 * for null.
 */
package j.printer;

import app.enums.LanguageCode;

public enum CodePage {

    ArabicAlphabetASMO("ASMO-708"),
    ArabicAlphabetISO("iso-8859-6"),
    ArabicAlphabetMAC("x-mac-arabic"),
    ArabicAlphabetWindows("windows-1256"),
    BalticAlphabet("iso-8859-4"),
    BalticWindows("windows-1257"),
    CentralEuropeanISO("iso-8859-2"),
    CentralEuropeanWindows("windows-1250"),
    ChineseTraditionalBig5("Big5"),
    ChineseTraditionalCNS("x-Chinese-CNS"),
    ChineseTraditionalEten("x-Chinese-Eten"),
    ChineseTraditionalMAC("x-mac-chinesetrad"),
    ChineseTraditional950("950"),
    ChineseSimplifiedEUC("EUC-CN"),
    ChineseSimplifiedGB("gb2312"),
    ChineseSimplifiedHZ("hz-gb-2312"),
    ChineseSimplifiedMAC("x-mac-chinesesimp"),
    ChineseAlphabetDOS("cp866"),
    ChineseAlphabetISO("iso-8859-5"),
    CyrillicAlphabetISO("iso-8859-5"),
    CyrillicAlphabetKOI8R("koi8-r"),
    CyrillicAlphabetKOI8U("koi8-u"),
    CyrillicAlphabetMAC("x-mac-cyrillic"),
    CyrillicAlphabetWindows("windows-1251"),
    EuropaAlphabetDOS("x-Europa"),
    GermanAlphabetIA5("x-IA5-German"),
    GreekAlphabetDOS("ibm737"),
    GreekModernDOS("ibm869"),
    GreekAlphabetISO("iso-8859-7"),
    GreekAlphabetMAC("x-mac-greek"),
    GreekAlphabetWindows("windows-1253"),
    NorwegianAlphabetIA5("x-IA5-Norwegian"),
    SwedishAlphabetIA5("x-IA5-Swedish"),
    HebrewAlphabetISO("iso-8859-8"),
    HebrewAlphabetISOLog("iso-8859-8-i"),
    HebrewAlphabetDOS("iso-8859-8"),
    HebrewAlphabetWindows("windows-1255"),
    HebrewAlphabetMAC("x-mac-hebrew"),
    JapaneseAlphabetShift("shift-jis"),
    JapaneseAlphabetEUC("euc-jp"),
    JapaneseAlphabetXEUC("x-euc-jp"),
    JapaneseAlphabetJIS("iso-2022-jp"),
    JapaneseAlphabetJISA("csISO2022JP"),
    JapaneseAlphabetMAC("x-mac-japanese"),
    KoreanAlphabet("euc-kr"),
    KoreanAlphabetKS("ks_c_5601-1987"),
    KoreanAlphabetISO("iso-2022-kr"),
    KoreanAlphabetJohab("Johab"),
    KoreanAlphabetMAC("x-mac-korean"),
    LatinAlphabetISO3("iso-8859-3"),
    LatinAlphabetISO9("iso-8859-15"),
    UnitedStatesOEM("IBM437"),
    UnitedStatesASCII("us-ascii"),
    ThaiAlphabetWindows("windows-874"),
    TurkishAlphabetDOS("ibm857"),
    TurkishAlphabetISO("ISO-8859-9"),
    TurkishAlphabetMAC("x-mac-turkish"),
    TurkishAlphabetWindows("windows-1254"),
    UniversalAlphabet("unicode"),
    UniversalAlphabetBE("unicodeFFFE"),
    UniversalAlphabet7("utf-7"),
    UniversalAlphabet8("utf-8"),
    VietnameseAlphabetWindows("windows-1258"),
    WesternAlphabetISO("iso-8859-1"),
    WesternEuropeanDOS("ibm850"),
    WesternEuropeanMAC("macintosh"),
    WesternEuropeanIA5("x-IA5"),
    WesternAlphabetWindows("windows-1252");

    /**
     * The constructor sets this once and the enum offers no setter, so each constant's name stays
     * fixed for the life of the process. Names are passed on as plain strings and are not checked
     * against the platform's charset list here.
     */
    private String charsetName;

    CodePage(String charsetName) {
        this.charsetName = charsetName;
    }

    public String getCharsetName() {
        return charsetName;
    }

    /**
     * Only three languages get a dedicated single-byte code page; every other LanguageCode falls
     * to the default branch.
     */
    public static CodePage fromLanguage(LanguageCode lang) {
        // The null check must come before the switch, because switching on a null enum reference
        // throws NullPointerException; here null is mapped to UTF-8 instead.
        if (lang == null)
            return UniversalAlphabet8;

        switch (lang) {
            case AR:
                return ArabicAlphabetISO;
            case TR:
                return TurkishAlphabetISO;
            case RU:
                return CyrillicAlphabetISO;
            // Unlisted languages get UTF-8, the same result as a null language.
            default:
                return UniversalAlphabet8;
        }
    }
}
