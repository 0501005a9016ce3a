/*
 * Keeps two lists in memory: printers and payment-point printers. Both are read once, when the
 * singleton is built, from a private shared-preferences file named after the app package, where
 * each is stored as a Gson JSON array under its own key. savePrinters replaces the printer list
 * and persists it, and clearPrinters drops both lists and both keys. Each time a list is set,
 * entries without an ID are dropped, and printers without an IP address are dropped too.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import app.APP;
import app.enums.PreferenceKey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import model.PaymentPointPrinter;
import model.Printer;

/** Stores and records any printers */
public class PrinterConfig {
    private static PrinterConfig instance = null;
    private ArrayList<Printer> printers;
    private ArrayList<PaymentPointPrinter> paymentPointPrinters;
    /**
     * Opened once in the constructor, and every read and write in this class goes through it, not
     * through APP.preferences.
     */
    private SharedPreferences preferences;

    private PrinterConfig() {
        preferences = APP.getAppContext().getSharedPreferences(APP.getAppContext().getPackageName(), Context.MODE_PRIVATE);
        loadAll();
    }


    /**
     * The first call builds the instance, so stored printers are read at that moment.
     */
    public static PrinterConfig getInstance() {
        if (instance == null) {
            instance = new PrinterConfig();
        }
        return instance;
    }

    //----------------------------------- load / save printers ---------------------------------------//
    /** loads all printers */
    private void loadAll() {
        loadPrinters();
        loadPaymentPrinters();
    }

    /** saves printers in memory and in persistent storage */
    public void savePrinters(Printer[] printers) {
        if (printers == null) return;
        setPrinters(printers);
        // Writes the raw input array, so entries that setPrinters skipped are still stored and are
        // filtered again on the next load.
        storePrinters(printers);
    }

    private void loadPrinters() {
        Printer[] printers = readPrinters();
        // With no stored printers this returns early, so printers stays null and hasPrinters
        // reports false.
        if (printers == null) return;
        setPrinters(printers);
    }

    /** loads the newPrinters */
    private void setPrinters(Printer[] newPrinters) {
        if (newPrinters == null) return;
        if (this.printers == null) this.printers = new ArrayList<Printer>();
        // Clears and refills the same list object, so a list returned earlier by getPrinters shows
        // the new contents.
        printers.clear();
        for (Printer p : newPrinters) {
            if (p == null || p.getPrinterID() == null || p.getIPAddress() == null) continue;
            //Make sure the printer has a printer setting.
            p.checkAndCreatePrinterSetting();
            printers.add(p);
        }
    }

    private void loadPaymentPrinters() {
        PaymentPointPrinter printers[] = readPaymentPrinters();
        if (printers == null) return;
        setPaymentPrinters(printers);
    }

    private void setPaymentPrinters(PaymentPointPrinter[] newPrinters) {
        if (newPrinters == null) return;
        if (this.paymentPointPrinters == null) this.paymentPointPrinters = new ArrayList<PaymentPointPrinter>();
        paymentPointPrinters.clear();
        for (PaymentPointPrinter p : newPrinters) {
            if (p == null || p.getPrinterID() == null) continue;
            paymentPointPrinters.add(p);
        }
    }

    public boolean hasPrinters() {
        if (printers == null) return false;
        // Checks only that a list exists. For example, saving an array whose entries all lack a
        // printer ID leaves an empty list, yet this still returns true.
        return true;
    }

    //----------------------------------- retrieve ---------------------------------------//
    /** returns all printers, if any exist */
    public ArrayList<Printer> getPrinters() { return printers; }

    /** clears all printers from memory and persistent storage */
    public void clearPrinters() {
        // Setting the lists to null, rather than clearing them, makes getPrinters return null and
        // hasPrinters return false until savePrinters runs again.
        printers = null;
        paymentPointPrinters = null;
        removeKeys();
    }

    //----------------------------------- store / read -----------------------------------//
    /** saves the printers as a json string in persistent storage */
    private void storePrinters(Printer[] printers) {
        Gson gson = new Gson();
        String printerString = gson.toJson(printers);
        preferences.edit().putString(PreferenceKey.PRINTERCONFIG.name(), printerString).apply();
    }

    private Printer[] readPrinters() {
        String storedString = preferences.getString(PreferenceKey.PRINTERCONFIG.name(), null);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // A missing stored string yields null.
        return gson.fromJson(storedString, Printer[].class);
    }

    private PaymentPointPrinter[] readPaymentPrinters() {
        String storedString = preferences.getString(PreferenceKey.PAYMENTPRINTERS.name(), null);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // As with readPrinters, a missing key gives null, so loadPaymentPrinters leaves
        // paymentPointPrinters unset.
        return gson.fromJson(storedString, PaymentPointPrinter[].class);
    }

    /** clears any keys associated with this class */
    private void removeKeys() {
        // Removes the two keys in separate edits, each applied asynchronously.
        preferences.edit().remove(PreferenceKey.PRINTERCONFIG.name()).apply();
        preferences.edit().remove(PreferenceKey.PAYMENTPRINTERS.name()).apply();
    }
}
