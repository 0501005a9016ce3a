package app.enums;

import com.menulux.menu.R;

/**
 * Each constant's code equals its position in the list, from AF = 0 to RW = 81, except UNDEFINED,
 * which is -1. fromCode, getFlagResource and fromIsoCode each repeat this mapping by hand, so a
 * new language needs an entry in all three plus a matching language_NN drawable.
 */
public enum Language2 
{
	AF(0), // 0
    AR(1), // 1
    AZ(2), // 2
    BE(3), // 3
    BG(4), // 4
    BS(5), // 5
    CA(6), // 6
    CS(7), // 7
    CY(8), // 8
    DA(9), // 9
    DE(10), // 10
    DV(11), // 11
    EL(12), // 12
    EN(13),  // 13
    EO(14), // 14
    ES(15), // 15
    ET(16), // 16
    EU(17), // 17
    FA(18), // 18
    FI(19), // 19
    FO(20), // 20
    FR(21), // 21
    GL(22), // 22
    GU(23), // 23
    HE(24), // 24
    HI(25), // 25
    HR(26), // 26
    HU(27), // 27
    HY(28), // 28 Ermeni
    ID(29), // 29
    IS(30), // 30
    IT(31), // 31
    JA(32), // 32
    KA(33), // 33 Gürcü
    KK(34), // 34
    KN(35), // 35
    KO(36), // 36
    KOK(37), // 37
    KY(38), // 38
    LT(39), // 39
    LV(40), // 40
    MI(41), // 41
    MK(42), // 42
    MN(43), // 43
    MR(44), // 44
    MS(45), // 45
    MT(46), // 46
    NB(47), // 47
    NL(48), // 48
    NS(49), // 49
    PA(50), // 50
    PL(51), // 51
    PS(52), // 52
    PT(53), // 53
    QU(54), // 54
    RO(55), // 55
    RU(56), // 56
    SA(57), // 57
    SE(58), // 58
    SK(59), // 59
    SL(60), // 60
    SQ(61), // 61
    SR(62), // 62
    SV(63), // 63
    SW(64), // 64
    SYR(65), // 65
    TA(66), // 66
    TE(67), // 67
    TH(68), // 68
    TL(69), // 69
    TN(70), // 70
    TR(71), // 71 Türkçe
    TT(72), // 72
    TS(73), // 73
    UK(74), // 74
    UR(75), // 75
    UZ(76), // 76
    VI(77), // 77
    XH(78), // 78
    ZH(79), // 79
    ZU(80), // 80
    RW(81), // 81
    UNDEFINED(-1);
	
	private Language2(int code) 
	{
		this.code = code;
	}
	
	private int code;
	
	public int getCode()
	{
		return this.code;
	}
	
	/**
	 * The switch is on the numeric code, not the constant, so the order of cases does not matter.
	 * UNDEFINED (-1) and any unlisted code fall to the default and get language_71, the same
	 * drawable as TR.
	 */
	public int getFlagResource()
	{
		switch (this.code)
		{
			case 1: return R.drawable.language_01; // AR
			case 0: return R.drawable.language_00; // AF
			case 2: return R.drawable.language_02; // AZ
			case 3: return R.drawable.language_03; // BE
			case 4: return R.drawable.language_04; // BG
			case 5: return R.drawable.language_05; // BS
			case 6: return R.drawable.language_06; // CA
			case 7: return R.drawable.language_07; // CS
			case 8: return R.drawable.language_08; // CY
			case 9: return R.drawable.language_09; // DA
			case 10: return R.drawable.language_10; // DE
			case 11: return R.drawable.language_11; // DV
			case 12: return R.drawable.language_12; // EL
			case 13: return R.drawable.language_13; // EN
			case 15: return R.drawable.language_15; // ES
			case 14: return R.drawable.language_14; // EO
			case 16: return R.drawable.language_16; // ET
			case 17: return R.drawable.language_17; // EU
			case 18: return R.drawable.language_18; // FA
			case 19: return R.drawable.language_19; // FI
			case 20: return R.drawable.language_20; // FO
			case 21: return R.drawable.language_21; // FR
			case 22: return R.drawable.language_22; // GL
			case 23: return R.drawable.language_23; // GU
			case 24: return R.drawable.language_24; // HE
			case 25: return R.drawable.language_25; // HI
			case 26: return R.drawable.language_26; // HR
			case 27: return R.drawable.language_27; // HU
			case 28: return R.drawable.language_28; // HY
			case 29: return R.drawable.language_29; // ID
			case 31: return R.drawable.language_31; // IT
			case 30: return R.drawable.language_30; // IS
			case 32: return R.drawable.language_32; // JA
			case 33: return R.drawable.language_33; // KA
			case 34: return R.drawable.language_34; // KK
			case 35: return R.drawable.language_35; // KN
			case 36: return R.drawable.language_36; // KO
			case 37: return R.drawable.language_37; // KOK
			case 38: return R.drawable.language_38; // KY
			case 39: return R.drawable.language_39; // LT
			case 40: return R.drawable.language_40; // LV
			case 41: return R.drawable.language_41; // MI
			case 42: return R.drawable.language_42; // MK
			case 43: return R.drawable.language_43; // MN
			case 44: return R.drawable.language_44; // MR
			case 45: return R.drawable.language_45; // MS
			case 46: return R.drawable.language_46; // MT
			case 47: return R.drawable.language_47; // NB
			case 48: return R.drawable.language_48; // NL
			case 49: return R.drawable.language_49; // NS
			case 50: return R.drawable.language_50; // PA
			case 51: return R.drawable.language_51; // PL
			case 52: return R.drawable.language_52; // PS
			case 53: return R.drawable.language_53; // PT
			case 54: return R.drawable.language_54; // QU
			case 55: return R.drawable.language_55; // RO
			case 56: return R.drawable.language_56; // RU
			case 57: return R.drawable.language_57; // SA
			case 58: return R.drawable.language_58; // SE
			case 59: return R.drawable.language_59; // SK
			case 60: return R.drawable.language_60; // SL
			case 61: return R.drawable.language_61; // SQ
			case 62: return R.drawable.language_62; // SR
			case 63: return R.drawable.language_63; // SV
			case 64: return R.drawable.language_64; // SW
			case 65: return R.drawable.language_65; // SYR
			case 66: return R.drawable.language_66; // TA
			case 67: return R.drawable.language_67; // TE
			case 68: return R.drawable.language_68; // TH
			case 69: return R.drawable.language_69; // TL
			case 70: return R.drawable.language_70; // TN
			case 71: return R.drawable.language_71; // TR
			case 72: return R.drawable.language_72; // TT
			case 73: return R.drawable.language_73; // TS
			case 74: return R.drawable.language_74; // UK
			case 75: return R.drawable.language_75; // UR
			case 76: return R.drawable.language_76; // UZ
			case 77: return R.drawable.language_77; // VI
			case 78: return R.drawable.language_78; // XH
			case 79: return R.drawable.language_79; // ZH
			case 80: return R.drawable.language_80; // ZU
			case 81: return R.drawable.language_81; // RW
			default: return R.drawable.language_71;
		}
	}
	
	/**
	 * This is the inverse of getCode for every constant. -1 and any code outside 0 to 81 give
	 * UNDEFINED, so UNDEFINED survives a round trip through its code.
	 */
	public static Language2 fromCode ( int cd )
	{		
		switch ( cd ) 
		{
			case 0: return Language2.AF;
			case 1: return Language2.AR;
			case 2: return Language2.AZ; 
			case 3: return Language2.BE;
			case 4: return Language2.BG;
			case 5: return Language2.BS;
			case 6: return Language2.CA;
			case 7: return Language2.CS;
			case 8: return Language2.CY;
			case 9: return Language2.DA;
			case 10: return Language2.DE;
			case 11: return Language2.DV;
			case 12: return Language2.EL;
			case 13: return Language2.EN;
			case 14: return Language2.EO;
			case 15: return Language2.ES;
			case 16: return Language2.ET;
			case 17: return Language2.EU;
			case 18: return Language2.FA;
			case 19: return Language2.FI;
			case 20: return Language2.FO;
			case 21: return Language2.FR;
			case 22: return Language2.GL;
			case 23: return Language2.GU;
			case 24: return Language2.HE;
			case 25: return Language2.HI;
			case 26: return Language2.HR;
			case 27: return Language2.HU;
			case 28: return Language2.HY;
			case 29: return Language2.ID;
			case 30: return Language2.IS;
			case 31: return Language2.IT;
			case 32: return Language2.JA;
			case 33: return Language2.KA;
			case 34: return Language2.KK;
			case 35: return Language2.KN;
			case 36: return Language2.KO;
			case 37: return Language2.KOK;
			case 38: return Language2.KY;
			case 39: return Language2.LT;
			case 40: return Language2.LV;
			case 41: return Language2.MI;
			case 42: return Language2.MK;
			case 43: return Language2.MN;
			case 44: return Language2.MR;
			case 45: return Language2.MS;
			case 46: return Language2.MT;
			case 47: return Language2.NB;
			case 48: return Language2.NL;
			case 49: return Language2.NS;
			case 50: return Language2.PA;
			case 51: return Language2.PL;
			case 52: return Language2.PS;
			case 53: return Language2.PT;
			case 54: return Language2.QU;
			case 55: return Language2.RO;
			case 56: return Language2.RU;
			case 57: return Language2.SA;
			case 58: return Language2.SE;
			case 59: return Language2.SK;
			case 60: return Language2.SL;
			case 61: return Language2.SQ;
			case 62: return Language2.SR;
			case 63: return Language2.SV;
			case 64: return Language2.SW;
			case 65: return Language2.SYR;
			case 66: return Language2.TA;
			case 67: return Language2.TE;
			case 68: return Language2.TH;
			case 69: return Language2.TL;
			case 70: return Language2.TN;
			case 71: return Language2.TR;
			case 72: return Language2.TT;
			case 73: return Language2.TS;
			case 74: return Language2.UK;
			case 75: return Language2.UR;
			case 76: return Language2.UZ;
			case 77: return Language2.VI;
			case 78: return Language2.XH;
			case 79: return Language2.ZH;
			case 80: return Language2.ZU;
			case 81: return Language2.RW;
			default: return Language2.UNDEFINED;
		}
	}
	
	/**
	 * The match is exact and case-sensitive: "EN" gives EN but "en" gives UNDEFINED. KOK and SYR
	 * are the only three-letter entries. Every string equals the constant's name, yet unlike
	 * valueOf, an unknown string returns UNDEFINED instead of throwing. "UNDEFINED" itself also
	 * lands in the final else. isoCode must not be null, since equals is called on it.
	 */
	public static Language2 fromIsoCode ( String isoCode )
	{		
		if ( isoCode.equals ( "AF" ) ) return Language2.AF;
		else if ( isoCode.equals ( "AR" ) ) return Language2.AR;
		else if ( isoCode.equals ( "AZ" ) ) return Language2.AZ;
		else if ( isoCode.equals ( "BE" ) ) return Language2.BE;
		else if ( isoCode.equals ( "BG" ) ) return Language2.BG;
		else if ( isoCode.equals ( "BS" ) ) return Language2.BS;
		else if ( isoCode.equals ( "CA" ) ) return Language2.CA;
		else if ( isoCode.equals ( "CS" ) ) return Language2.CS;
		else if ( isoCode.equals ( "CY" ) ) return Language2.CY;
		else if ( isoCode.equals ( "DA" ) ) return Language2.DA;
		else if ( isoCode.equals ( "DE" ) ) return Language2.DE;
		else if ( isoCode.equals ( "DV" ) ) return Language2.DV;
		else if ( isoCode.equals ( "EL" ) ) return Language2.EL;
		else if ( isoCode.equals ( "EN" ) ) return Language2.EN;
		else if ( isoCode.equals ( "EO" ) ) return Language2.EO;
		else if ( isoCode.equals ( "ES" ) ) return Language2.ES;
		else if ( isoCode.equals ( "ET" ) ) return Language2.ET;
		else if ( isoCode.equals ( "EU" ) ) return Language2.EU;
		else if ( isoCode.equals ( "FA" ) ) return Language2.FA;
		else if ( isoCode.equals ( "FI" ) ) return Language2.FI;
		else if ( isoCode.equals ( "FO" ) ) return Language2.FO;
		else if ( isoCode.equals ( "FR" ) ) return Language2.FR;
		else if ( isoCode.equals ( "GL" ) ) return Language2.GL;
		else if ( isoCode.equals ( "GU" ) ) return Language2.GU;
		else if ( isoCode.equals ( "HE" ) ) return Language2.HE;
		else if ( isoCode.equals ( "HI" ) ) return Language2.HI;
		else if ( isoCode.equals ( "HR" ) ) return Language2.HR;
		else if ( isoCode.equals ( "HU" ) ) return Language2.HU;
		else if ( isoCode.equals ( "HY" ) ) return Language2.HY;
		else if ( isoCode.equals ( "ID" ) ) return Language2.ID;
		else if ( isoCode.equals ( "IS" ) ) return Language2.IS;
		else if ( isoCode.equals ( "IT" ) ) return Language2.IT;
		else if ( isoCode.equals ( "JA" ) ) return Language2.JA;
		else if ( isoCode.equals ( "KA" ) ) return Language2.KA;
		else if ( isoCode.equals ( "KK" ) ) return Language2.KK;
		else if ( isoCode.equals ( "KN" ) ) return Language2.KN;
		else if ( isoCode.equals ( "KO" ) ) return Language2.KO;
		else if ( isoCode.equals ( "KOK" ) ) return Language2.KOK;
		else if ( isoCode.equals ( "KY" ) ) return Language2.KY;
		else if ( isoCode.equals ( "LT" ) ) return Language2.LT;
		else if ( isoCode.equals ( "LV" ) ) return Language2.LV;
		else if ( isoCode.equals ( "MI" ) ) return Language2.MI;
		else if ( isoCode.equals ( "MK" ) ) return Language2.MK;
		else if ( isoCode.equals ( "MN" ) ) return Language2.MN;
		else if ( isoCode.equals ( "MR" ) ) return Language2.MR;
		else if ( isoCode.equals ( "MS" ) ) return Language2.MS;
		else if ( isoCode.equals ( "MT" ) ) return Language2.MT;
		else if ( isoCode.equals ( "NB" ) ) return Language2.NB;
		else if ( isoCode.equals ( "NL" ) ) return Language2.NL;
		else if ( isoCode.equals ( "NS" ) ) return Language2.NS;
		else if ( isoCode.equals ( "PA" ) ) return Language2.PA;
		else if ( isoCode.equals ( "PL" ) ) return Language2.PL;
		else if ( isoCode.equals ( "PS" ) ) return Language2.PS;
		else if ( isoCode.equals ( "PT" ) ) return Language2.PT;
		else if ( isoCode.equals ( "QU" ) ) return Language2.QU;
		else if ( isoCode.equals ( "RO" ) ) return Language2.RO;
		else if ( isoCode.equals ( "RU" ) ) return Language2.RU;
		else if ( isoCode.equals ( "SA" ) ) return Language2.SA;
		else if ( isoCode.equals ( "SE" ) ) return Language2.SE;
		else if ( isoCode.equals ( "SK" ) ) return Language2.SK;
		else if ( isoCode.equals ( "SL" ) ) return Language2.SL;
		else if ( isoCode.equals ( "SQ" ) ) return Language2.SQ;
		else if ( isoCode.equals ( "SR" ) ) return Language2.SR;
		else if ( isoCode.equals ( "SV" ) ) return Language2.SV;
		else if ( isoCode.equals ( "SW" ) ) return Language2.SW;
		else if ( isoCode.equals ( "SYR" ) ) return Language2.SYR;
		else if ( isoCode.equals ( "TA" ) ) return Language2.TA;
		else if ( isoCode.equals ( "TE" ) ) return Language2.TE;
		else if ( isoCode.equals ( "TH" ) ) return Language2.TH;
		else if ( isoCode.equals ( "TL" ) ) return Language2.TL;
		else if ( isoCode.equals ( "TN" ) ) return Language2.TN;
		else if ( isoCode.equals ( "TR" ) ) return Language2.TR;
		else if ( isoCode.equals ( "TT" ) ) return Language2.TT;
		else if ( isoCode.equals ( "TS" ) ) return Language2.TS;
		else if ( isoCode.equals ( "UK" ) ) return Language2.UK;
		else if ( isoCode.equals ( "UR" ) ) return Language2.UR;
		else if ( isoCode.equals ( "UZ" ) ) return Language2.UZ;
		else if ( isoCode.equals ( "VI" ) ) return Language2.VI;
		else if ( isoCode.equals ( "XH" ) ) return Language2.XH;
		else if ( isoCode.equals ( "ZH" ) ) return Language2.ZH;
		else if ( isoCode.equals ( "ZU" ) ) return Language2.ZU;
		else if ( isoCode.equals ( "RW" ) ) return Language2.RW;
		else return Language2.UNDEFINED;
	}
	
	/**
	 * A null code never matches. Comparing intValue avoids reference comparison of boxed Integers,
	 * so an Integer from any source compares by value.
	 */
	public boolean matchesCode ( Integer code )
	{
		if ( code == null )
		{
			return false;
		}
		
		return this.code == code.intValue();
	}
	
	/**
	 * Either side being null gives false, even when both are null. For two non-null constants,
	 * comparing names gives the same result as comparing the constants themselves.
	 */
	public static boolean sameLanguage ( Language2 lang1, Language2 lang2 )
	{
		if ( lang1 == null || lang2 == null )
		{
			return false;
		}
		
		return lang1.name().equals(lang2.name());
	}
	
	/**
	 * This returns a label, e.g. EN gives "Name: EN Code: 13". Use name() or getCode() wherever
	 * the identifier is needed.
	 */
	@Override
	public String toString() 
	{
		return "Name: " + name() + " Code: " + getCode();
	}
}
