/*
 * Holds receipt layout and sound options for a printer, mostly as int flags read through boolean
 * helpers. Every show and is...Enable helper tests for exactly 1, so 0 and any other value mean
 * off. Printer fills an instance from its Setting string through ParseUtils.fromJson, and init
 * gives a fresh one its defaults.
 */
package model;

public class PrintSetting {

	/**
	 * No method of this class writes TitleText or SubTitleText; Printer's JSON parse is the shown
	 * place that can fill them.
	 */
	private String TitleText;
	private String SubTitleText;
	private int Date;
	private int Time;
	private int Tax;
	private int Staff;
	private int OrderID;
	private int TableNo;
	private int Group;
	private int Cutoff;
	private int Buzzer;
	private int BeepOrder;
	private int BeepReport;
	private int BeepPayment;
	/**
	 * Font, Case and Paper are raw codes passed through unchanged; this class gives them no
	 * meaning.
	 */
	private int Font;
	private int Case;
	private int Paper;

	public PrintSetting() {

	}

	public String getTitleText() {
		return TitleText;
	}

	public String getSubTitleText() {
		return SubTitleText;
	}

	public boolean showDate() {
		return Date == 1;
	}

	public boolean showTime() {
		return Time == 1;
	}

	public boolean showStaff() {
		return Staff == 1;
	}

	public boolean showOrderID() {
		return OrderID == 1;
	}

	public boolean showTableNo() {
		return TableNo == 1;
	}

	public boolean showTax() {
		return Tax == 1;
	}

	public boolean showGroup() {
		return Group == 1;
	}

	public int getFont() {
		return Font;
	}

	public void setFont(int font) {
		Font = font;
	}

	public int getCase() {
		return Case;
	}

	public void setCase(int textCase) {
		Case = textCase;
	}

	public boolean isCutOffEnable() {
		return Cutoff == 1;
	}

	public void setBuzzer(int buzzer) {
		Buzzer = buzzer;
	}

	public int getBuzzer() {
		return Buzzer;
	}

	public boolean isBuzzerEnable() {
		return Buzzer == 1;
	}

	public void setBeepOrder(int beepOrder) {
		BeepOrder = beepOrder;
	}

	public int getBeepOrder() {
		return BeepOrder;
	}

	public boolean isBeepOrderEnable() {
		return BeepOrder == 1;
	}

	public void setBeepReport(int beepReport) {
		BeepReport = beepReport;
	}

	public int getBeepReport() {
		return BeepReport;
	}

	public boolean isBeepReportEnable() {
		return BeepReport == 1;
	}

	public void setBeepPayment(int beepPayment) {
		BeepPayment = beepPayment;
	}

	public int getBeepPayment() {
		return BeepPayment;
	}

	public boolean isBeepPaymentEnable() {
		return BeepPayment == 1;
	}

	public int getPaper() {
		return Paper;
	}

	public void setPaper(int size) {
		this.Paper = size;
	}

	public void setCutoff(int cutoff) {
		this.Cutoff = cutoff;
	}

	public void setStaff(int staff) {
		this.Staff = staff;
	}

	public void setDate(int date) {
		this.Date = date;
	}

	public void setTime(int time) {
		this.Time = time;
	}

	public void setTax(int tax) {
		this.Tax = tax;
	}

	public void setGroup(int group) {
		this.Group = group;
	}

	/**
	 * Turns on cutoff, staff, date and time, and turns off tax and group. OrderID, TableNo, font,
	 * case, paper, buzzer and the beeps are left as they were.
	 */
	public void init() {
		setCutoff(1);
		setStaff(1);
		setDate(1);
		setTime(1);
		setTax(0);
		setGroup(0);
	}
}
