/*
 * Lists currencies keyed by integer codes 1..44, with UNDEFINED at -1. fromCode turns a stored
 * code into a constant, and getSymbol picks a display symbol from the constant's code. Both
 * switches fall back to TL and "₺" for unknown codes, so fromCode(-1) returns TL rather than
 * UNDEFINED, and UNDEFINED.getSymbol() returns "₺". Several codes share a symbol: codes 2, 7 and 8
 * all give "$". A symbol therefore cannot be mapped back to a single currency.
 */
package app.enums;

public enum Currency {
	TL(1), USD(2), EUR(3), GBP(4), JPY(5), RUB(6), CAD(7), AUD(8), SAR(9), KWD(10), CNY(11), IQD(12), INR(13), IRR(14), AED(15), AFN(16), ARS(17), AZN(
		18), BRL(19), CHF(20), CLP(21), COP(22), CUP(23), DKK(24), EGP(25), HKD(26), KGS(27), KRW(28), KZT(29), LYD(30), MXN(31), MYR(32), PKR(33), TJS(34), TMT(35), TND(36), UZS(37), NOK(
			38), NPR(39), SYP(40), RWF(41), QAR(42), GEL(43), THB(44), UNDEFINED(-1);
				
	/**
	 * This numeric id drives both fromCode and getSymbol. When a constant is added, both switch
	 * tables need a matching case.
	 */
	private int	code;
	
	private Currency(int value) {
		this.code = value;
	}
	
	public static Currency fromCode(int code) {
		switch (code) {
		case 1:
			return TL;
		case 2:
			return USD;
		case 3:
			return EUR;
		case 4:
			return GBP;
		case 5:
			return JPY;
		case 6:
			return RUB;
		case 7:
			return CAD;
		case 8:
			return AUD;
		case 9:
			return SAR;
		case 10:
			return KWD;
		case 11:
			return CNY;
		case 12:
			return IQD;
		case 13:
			return INR;
		case 14:
			return IRR;
		case 15:
			return AED;
		case 16:
			return AFN;
		case 17:
			return ARS;
		case 18:
			return AZN;
		case 19:
			return BRL;
		case 20:
			return CHF;
		case 21:
			return CLP;
		case 22:
			return COP;
		case 23:
			return CUP;
		case 24:
			return DKK;
		case 25:
			return EGP;
		case 26:
			return HKD;
		case 27:
			return KGS;
		case 28:
			return KRW;
		case 29:
			return KZT;
		case 30:
			return LYD;
		case 31:
			return MXN;
		case 32:
			return MYR;
		case 33:
			return PKR;
		case 34:
			return TJS;
		case 35:
			return TMT;
		case 36:
			return TND;
		case 37:
			return UZS;
		case 38:
			return NOK;
		case 39:
			return NPR;
		case 40:
			return SYP;
		case 41:
			return RWF;
		case 42:
			return QAR;
		case 43:
			return GEL;
		case 44:
			return THB;			
		// Any code without a case lands here, so a new constant left out of this table reads back
		// as TL.
		default:
			return TL;
		}
	}
	
	public int getCode() {
		return code;
	}
	
	public String getSymbol() {
		// The switch is on the numeric code rather than on the constant. A constant whose code has
		// no case here is shown as "₺".
		switch (code) {
		case 1:
			return "₺";
		case 2:
			return "$";
		case 3:
			return "€";
		case 4:
			return "£";
		case 5:
			return "¥";
		case 6:
			return "руб";
		case 7:
			return "$";
		case 8:
			return "$";
		case 9:
			return "\ufdfc";
		case 10:
			return "ك";
		case 11:
			return "¥";
		case 12:
			return "د.ع";
		case 13:
			return "₹";
		case 14:
			return "\ufdfc";
		case 15:
			return "د.إ";
		case 16:
			return "؋";
		case 17:
			return "$";
		case 18:
			return "₼";
		case 19:
			return "R$";
		case 20:
			return "₣";
		case 21:
			return "$";
		case 22:
			return "$";
		case 23:
			return "₱";
		case 24:
			return "kr";
		case 25:
			return "£";
		case 26:
			return "HK$";
		case 27:
			return "лв";
		case 28:
			return "₩";
		case 29:
			return "₸";
		case 30:
			return "LD";
		case 31:
			return "$";
		case 32:
			return "RM";
		case 33:
			return "₨";
		case 34:
			return "лв";
		case 35:
			return "₼";
		case 36:
			return "د.ت";
		case 37:
			return "лв";
		case 38:
			return "kr";
		case 39:
			return "₨";
		case 40:
			return "£";
		case 41:
			return "RF";
		case 42:
			return "ر.ق";
		case 43:
			return "ლ";
		case 44:
			return "฿";
		default:
			return "₺";
		}
	}
	
	@Override
	public String toString() {
		// The result is not the bare constant name, for example "Name: USD Code: 2". Enum.valueOf
		// cannot parse this string back into a constant.
		return "Name: "+name() + " Code: "+ getCode(); 
	}
	
}
