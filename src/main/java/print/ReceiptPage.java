/*
 * Holds the print state shared by receipt pages: the language and code page taken from the
 * language store, and the PrintSetting of the printer whose address matches the configured print
 * address. The constructor first sets up the language and then looks up the printer. Each layout
 * getter falls back to a fixed default while no setting was found. The spacing strings declared
 * here are also used by PrintTextUtils when it builds lines.
 */
package print;

import android.util.Log;

import app.enums.LanguageCode;
import app.state.ServiceLocator;

import model.PrintSetting;
import model.Printer;

import j.printer.CodePage;
import j.printer.PaperWidth;
import j.printer.TextCase;
import j.printer.TextSize;

/**
 * Base class for printed pages. A page takes the PrintSetting of the listed printer at the print
 * address. With none, pages print small and uppercase on wide paper, with cutting on.
 */
public abstract class ReceiptPage {
    public static String logTag = "PrintPage";

    protected static String blank = "";
    protected static String space = " ";
    static String dash = "-";
    protected static String newline = "\n";
    protected static String indent = "  ";
    /**
     * Stays null when no printers are configured or none matches the print address; every layout
     * getter checks for this.
     */
    private PrintSetting setting;

    private CodePage codePage;
    private LanguageCode language;
    private String title;

    private boolean cutFlag = false;
    private int lineCount = 0;

    protected ReceiptPage() {
        Log.i(logTag, "PrintPage(1)");
        initLanguage();
        // Kept printers always have an IP address (PrinterConfig drops those without).
        if (!ServiceLocator.printerConfig.hasPrinters()) return;
        // The loop does not stop at the first match, so if several printers share the address, the
        // last one's setting is used.
        for (Printer printer : ServiceLocator.printerConfig.getPrinters()) {
            if (printer.getIPAddress().equals(ServiceLocator.settings.getPrintIpAddress())) setting = printer.getPrinterSetting();
        }
    }

    private void initLanguage() {
        Log.i(logTag, "initLanguageSettings()");

        LanguageCode lang = ServiceLocator.languageStore.getLanguageCode();
        // A missing language falls back to TR, so the language passed on from here is never null.
        if (lang == null) lang = LanguageCode.TR;

        // setLanguage also derives the code page from the language, so the code page always
        // follows the language chosen here.
        setLanguage(lang);
        setCodePage(CodePage.fromLanguage(lang));
    }


    protected LanguageCode getLanguage() {
        return this.language;
    }

    private void setLanguage(LanguageCode language)
    {
        if (language == null) {

            if (ServiceLocator.languageStore.getLanguage() == null)
                this.language = LanguageCode.TR;

            setCodePage(CodePage.fromLanguage(this.language));
        } else {

            this.language = language;
            setCodePage(CodePage.fromLanguage(language));
        }
    }

    protected CodePage getCodePage() {
        return this.codePage;
    }

    private void setCodePage(CodePage codePage) {
        this.codePage = codePage;
    }

    /**
     * The stored font, paper and case values are mapped to their enums by each type's fromValue.
     */
    protected TextSize getFontSize() {
        if (this.setting == null) return TextSize.Small;
        return TextSize.fromValue(setting.getFont());
    }

    protected PaperWidth getPaperWidth() {
        if (this.setting == null) return PaperWidth.Wide;
        return PaperWidth.fromValue(setting.getPaper());
    }

    protected TextCase getCaseStyle() {
        if (this.setting == null) return TextCase.UpperCase;
        return TextCase.fromValue(setting.getCase());
    }

    protected boolean isCutOffEnabled() {
        if (this.setting == null) return true;
        return setting.isCutOffEnable();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PrintPage";
    }
}
