/*
 * Builds the plain-text body of an order receipt from a copy of an Order, using the paper width,
 * font size and other print settings held by ReceiptPage. buildReceipt joins four sections in a
 * fixed order: a title with the store name, localized paper title and table line; a header with
 * personnel and date/time lines; one or two lines per order item; and trailing blank lines. Each
 * section catches its own exceptions and returns blank, so a failure drops only that section. Text
 * goes through PrintTextUtils for ASCII-safe conversion, right-to-left reversal and centering.
 */
package j.receipt;

import android.util.Log;

import app.APP;

import com.menulux.menu.R;

import app.enums.LanguageCode;

import print.PrintTextUtils;
import print.ReceiptPage;
import j.printer.CodePage;
import j.printer.PaperWidth;
import j.printer.TextCase;
import j.printer.TextSize;

import app.state.CustomerStore;
import app.state.TimeFormatter;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import model.Order;
import model.OrderItem;

public class OrderReceipt extends ReceiptPage {

    private Order order;

    /**
     * order must be non-null: getDescription is called before setOrder's null check.
     */
    public OrderReceipt(Order order){
        setTitle(order.getDescription());
        setOrder(order);
    }

    public void setOrder(Order order) {
        if (order == null) {
            Log.w(logTag, "setOrder() | Order is NULL!");
            return;
        }
        // Keeps new Order(order), not the caller's reference; a null argument leaves the
        // previously stored order in place.
        this.order = new Order(order);
    }

    public boolean isCutOffEnabled(){
        return super.isCutOffEnabled();
    }

    /**
     * Exposes the base class's case style and font size under the TextCase and TextSize names used
     * by printer code.
     */
    public TextCase getTextCase() {
        return super.getCaseStyle();
    }

    public TextSize getTextSize() {
        return super.getFontSize();
    }

    public LanguageCode getLanguage(){
        return super.getLanguage();
    }

    public CodePage getCodePage(){
        return super.getCodePage();
    }

    public String buildReceipt(){
        StringBuilder receipt = new StringBuilder();
        String titlePage   = createPageTitle();
        String headerPage  = createPageHeader();
        String contentPage = createPageContent();
        String footerPage  = createPageFooter();

        receipt.append(titlePage);
        receipt.append(headerPage);
        receipt.append(contentPage);
        receipt.append(footerPage);

        // Returns null rather than an empty string only when every section produced nothing.
        return receipt.length()  == 0 ? null : receipt.toString();
    }

    private String createPageTitle(){
        // This log runs outside the try, so a null order or item list throws out of buildReceipt
        // here instead of giving a blank title.
        Log.i(logTag, "createPageTitle: " + order.getOrderItems().size());
        PaperWidth paperWidth = getPaperWidth();

        StringBuilder title = new StringBuilder();
        try {
            String boundLine = PrintTextUtils.boundLine(paperWidth);
            String titlePart  = createTitleLine();
            String paperTitle = createPaperTitle();
            String tableNo    = createTableLine();

            title.append(titlePart).append(paperTitle).append(tableNo).append(boundLine);
        } catch (Exception ex) {
            // Any exception discards the whole title, including parts already built.
            return blank;
        }
        return title.toString();
    }

    private String createPageHeader() {
        Log.i(logTag, "createPageHeader: ");
        PaperWidth paperWidth = getPaperWidth();

        StringBuilder header = new StringBuilder();
        Log.i(logTag, "createPageHeader: ");
        try {
            String boundLine = PrintTextUtils.boundLine(paperWidth);
            String userPart   = createPersonnelLine();
            String dateTime   = createDateTimeLine();

            header.append(userPart).append(dateTime).append(boundLine);

        } catch (Exception ex) {
            return blank;
        }
        return header.toString();
    }

    private String createPageContent(){
        PaperWidth paperWidth = getPaperWidth();

        StringBuilder page = new StringBuilder();
        Log.i(logTag, "createPageContent: ");
        try {
            String boundLine = PrintTextUtils.boundLine(paperWidth);
            page.append(getProductLines()).append(boundLine);
            Log.i(logTag, "createPageContent finish: ");
        } catch (Exception ex) {
            return blank;
        }
        return page.toString();
    }

    private String createPageFooter() {
        StringBuilder page = new StringBuilder();
        Log.i(logTag, "createPageFooter: ");
        try {
            // Five line breaks end the receipt after the last separator.
            page.append(PrintTextUtils.newLines(5));
        } catch (Exception e) {
            Log.e(logTag, "CreatePageFooter() is FAILED! Exc: " + e.getMessage());
            return blank;
        }
        return page.toString();
    }

    private String createTitleLine(){
        String store = CustomerStore.getCustomerName();
        // Centering happens before toAsciiSafe here, whereas createPaperTitle converts first and
        // centers afterwards.
        String titlePart = PrintTextUtils.center(StringUtils.toUpperTrimmed(store), getFontSize(), getPaperWidth());
        return PrintTextUtils.toAsciiSafe(titlePart) + PrintTextUtils.newLines(2);
    }

    private String createPaperTitle(){
        String paperType = PrintTextUtils.getLocalizedString(R.string.order_paper_uppercase);
        String paperTitle = PrintTextUtils.toAsciiSafe(paperType);
        return PrintTextUtils.center(paperTitle, getFontSize(), getPaperWidth()) + PrintTextUtils.newLines(2);
    }

    private String createTableLine(){
        String table = order.getTableNumber();
        // A null table number becomes blank, so the line still prints, ending in a bare " #".
        table = table == null ? blank : table;
        table = " #" + table;
        String line = (APP.resources.getString(R.string.orderdashboard_table_sentence) + ": " + table);
        line = PrintTextUtils.toAsciiSafe(line);
        // Reversal for right-to-left text runs after ASCII conversion, and indent is prepended
        // afterwards so it stays on the left.
        return indent + PrintTextUtils.reverseForRtl(line) + newline;
    }

    private String createPersonnelLine(){
        String user = "Misafir";
        user = PrintTextUtils.toAsciiSafe(user);
        String line = APP.resources.getString(R.string.personnel_sentense) + ": " + user;
        return indent + PrintTextUtils.reverseForRtl(line) + newline;
    }

    private String createDateTimeLine(){
        PaperWidth width = getPaperWidth();
        StringBuilder line = new StringBuilder();
        // Wide layout puts the date right-aligned in 20 columns and the time in 26, 46 columns in
        // all; for example, a 17-character date string gets 3 leading spaces.
        String format = "%20s%26s\n";

        String dateLabel = PrintTextUtils.getLocalizedString(R.string.date_sentence);
        String hourLabel = PrintTextUtils.getLocalizedString(R.string.hour_sentence);
        String date = dateLabel + " : " + TimeFormatter.formatNow("dd.MM.yyyy");
        String clock = hourLabel + " : " + TimeFormatter.formatNow("HH:mm");

        date = PrintTextUtils.toAsciiSafe(date);
        clock = PrintTextUtils.toAsciiSafe(clock);

        // Narrow paper puts date and time on one indented line and prints the time without its
        // label, since clock is used only by the wide format.
        if (width.equals(PaperWidth.Narrow)) {
            line.append(indent);
            line.append(date);
            line.append(space);
            line.append(TimeFormatter.formatNow("HH:mm"));
            line.append(newline);
        } else {
            line.append(String.format(Locale.getDefault(), format, date, clock));
        }

        return line.toString();
    }

    /**
     * Skips null items, items without a name and null lines, so such items leave no trace on
     * paper; a null order or item list gives blank.
     */
    private String getProductLines(){
        Log.i(logTag, "getProductLines");
        if (order == null){
            Log.i(logTag, "getProductLines | order is null");
            return blank;
        }

        StringBuilder lines = new StringBuilder();
        ArrayList<OrderItem> products = order.getOrderItems();

        if (products == null){
            Log.i(logTag, "getProductLines | orderItems is null");
            return blank;
        }

        Log.i(logTag, "getProductLines: " + products.size());
        for (OrderItem orderItem : products){
            Log.i(logTag, "getProductLines: | orderItem foreach ");
            if (orderItem == null){
                Log.i(logTag, "getProductLines | orderItem is null");
                continue;
            }
            if (orderItem.getName() == null){
                Log.i(logTag, "getProductLines: | product name is null ");
                continue;
            }else {
                Log.i(logTag, "getProductLines: | product name is: " + orderItem.getName());
            }

            String productLine = getProductLine(orderItem);
            if (productLine == null){
                Log.i(logTag, "getProductLines | productline is null");
                continue;
            }
            lines.append(productLine);
        }

        return lines.toString();
    }

    private String getProductLine(OrderItem orderItem){
        Log.i(logTag, "getProductLine");
        if (orderItem ==null) {
            return blank;
        }
        if (orderItem.getName() == null) {
            return blank;
        }
        // The name is made ASCII-safe and reversed before the narrow-paper length check, so the
        // 20-character limit applies to the converted text.
        String name = PrintTextUtils.toAsciiSafe(orderItem.getName());
        name = PrintTextUtils.reverseForRtl(name);

        // If narrow paper and long name truncate
        if (getPaperWidth().equals(PaperWidth.Narrow) && name.length() > 20)
            name = StringUtils.truncate(20, name);

        String featureFormat = "  * %-42s\n";
        String quantity = StringUtils.formatNumber(orderItem.getQuantity());
        // Wide layout puts two spaces, the name left-justified in 34 columns and the quantity
        // right-aligned in 10, 46 columns in all, matching the feature line's 4 + 42; for example,
        // quantity "2" gets 9 leading spaces.
        String itemFormat = "  %-34s%10s\n";
        // Narrow layout: quantity right-aligned in 6, a space, name left-justified in 21, 30
        // columns; the feature line is 4 + 28 = 32. Fields pad but never cut, so longer text
        // widens the line.
        if (getPaperWidth().equals(PaperWidth.Narrow)) {
            itemFormat = "  %2$6s %1$-21s\n";
            featureFormat = "  * %-28s\n";
        }
        // Arguments go name first; the narrow format's 2$ and 1$ indexes put the quantity before
        // the name without changing this call.
        String line = String.format(itemFormat, name, quantity);
        String feature = null;
        // The feature line is added only when hasFeatureName is true.
        if (orderItem.hasFeatureName()){
            feature = orderItem.getFeatureName();
            feature = PrintTextUtils.toAsciiSafe(feature);
        }

        if (feature != null)
            line += String.format(featureFormat, feature);

        // The formatted line, feature included, is passed through toAsciiSafe once more, although
        // name and feature were already converted.
        line = PrintTextUtils.toAsciiSafe(line);

        return line;
    }

    @Override
    public String toString(){
        // Builds the full receipt on every call, running all sections and their logging; if
        // buildReceipt returns null, concatenation renders the text null.
        return "OrderReceipt: " + newline + buildReceipt();
    }
}
