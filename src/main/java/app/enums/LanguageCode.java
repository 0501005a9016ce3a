/*
 * Gives each language constant a fixed integer code and converts between that code, the constant's
 * upper-case name and a flag drawable. fromCode and getCode are inverses for every constant,
 * UNDEFINED included, so a code read from storage or a server maps back to the same constant.
 * fromIsoCode does the same for names, and getFlagResource picks the drawable whose number equals
 * the code. Unknown codes or names never throw; they become UNDEFINED, whose flag falls back to
 * the drawable of code 71.
 */
package app.enums;

import com.menulux.menu.R;

/**
 * Apart from UNDEFINED, which comes last with -1, each constant's code equals its ordinal, 0
 * through 81. A new constant must therefore get the next free code and be added to
 * getFlagResource, fromCode and fromIsoCode as well.
 */
public enum LanguageCode 
{
	/**
	 * The trailing comments repeat the code and add no information; the argument in parentheses is
	 * the value getCode returns.
	 */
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
    /**
     * Stands for any code or name that none of the other constants has. -1 lies outside 0..81, so
     * fromCode(-1) reaches the default branch and still returns this constant.
     */
    UNDEFINED(-1);
	
	/**
	 * Enum constructors are private by rule, so the codes can only be set in the constant list
	 * above.
	 */
	private LanguageCode(int code) 
	{
		this.code = code;
	}
	
	/**
	 * Written only by the constructor; nothing in this type changes it afterwards.
	 */
	private int code;
	
	public int getCode()
	{
		return this.code;
	}
	
	/**
	 * Returns a drawable resource id, so the result is for image views or setImageResource rather
	 * than for display as text.
	 */
	public int getFlagResource()
	{
		// Each case returns the drawable numbered like the code, e.g. EN has code 13 and gets
		// language_13.
		switch (this.code)
		{
			// The cases are not in numeric order (1 before 0, 15 before 14, 31 before 30); in a
			// switch this changes nothing.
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
			// Only UNDEFINED (-1) gets here, and it receives the same flag as TR (code 71).
			default: return R.drawable.language_71;
		}
	}
	
	/**
	 * Example: fromCode(13) gives EN, while fromCode(82), fromCode(-5) and fromCode(-1) all give
	 * UNDEFINED.
	 */
	public static LanguageCode fromCode ( int cd )
	{		
		// The cases list the same code-to-constant pairs as the constant declarations; the two
		// must be kept in step.
		switch ( cd ) 
		{
			case 0: return LanguageCode.AF;
			case 1: return LanguageCode.AR;
			case 2: return LanguageCode.AZ; 
			case 3: return LanguageCode.BE;
			case 4: return LanguageCode.BG;
			case 5: return LanguageCode.BS;
			case 6: return LanguageCode.CA;
			case 7: return LanguageCode.CS;
			case 8: return LanguageCode.CY;
			case 9: return LanguageCode.DA;
			case 10: return LanguageCode.DE;
			case 11: return LanguageCode.DV;
			case 12: return LanguageCode.EL;
			case 13: return LanguageCode.EN;
			case 14: return LanguageCode.EO;
			case 15: return LanguageCode.ES;
			case 16: return LanguageCode.ET;
			case 17: return LanguageCode.EU;
			case 18: return LanguageCode.FA;
			case 19: return LanguageCode.FI;
			case 20: return LanguageCode.FO;
			case 21: return LanguageCode.FR;
			case 22: return LanguageCode.GL;
			case 23: return LanguageCode.GU;
			case 24: return LanguageCode.HE;
			case 25: return LanguageCode.HI;
			case 26: return LanguageCode.HR;
			case 27: return LanguageCode.HU;
			case 28: return LanguageCode.HY;
			case 29: return LanguageCode.ID;
			case 30: return LanguageCode.IS;
			case 31: return LanguageCode.IT;
			case 32: return LanguageCode.JA;
			case 33: return LanguageCode.KA;
			case 34: return LanguageCode.KK;
			case 35: return LanguageCode.KN;
			case 36: return LanguageCode.KO;
			case 37: return LanguageCode.KOK;
			case 38: return LanguageCode.KY;
			case 39: return LanguageCode.LT;
			case 40: return LanguageCode.LV;
			case 41: return LanguageCode.MI;
			case 42: return LanguageCode.MK;
			case 43: return LanguageCode.MN;
			case 44: return LanguageCode.MR;
			case 45: return LanguageCode.MS;
			case 46: return LanguageCode.MT;
			case 47: return LanguageCode.NB;
			case 48: return LanguageCode.NL;
			case 49: return LanguageCode.NS;
			case 50: return LanguageCode.PA;
			case 51: return LanguageCode.PL;
			case 52: return LanguageCode.PS;
			case 53: return LanguageCode.PT;
			case 54: return LanguageCode.QU;
			case 55: return LanguageCode.RO;
			case 56: return LanguageCode.RU;
			case 57: return LanguageCode.SA;
			case 58: return LanguageCode.SE;
			case 59: return LanguageCode.SK;
			case 60: return LanguageCode.SL;
			case 61: return LanguageCode.SQ;
			case 62: return LanguageCode.SR;
			case 63: return LanguageCode.SV;
			case 64: return LanguageCode.SW;
			case 65: return LanguageCode.SYR;
			case 66: return LanguageCode.TA;
			case 67: return LanguageCode.TE;
			case 68: return LanguageCode.TH;
			case 69: return LanguageCode.TL;
			case 70: return LanguageCode.TN;
			case 71: return LanguageCode.TR;
			case 72: return LanguageCode.TT;
			case 73: return LanguageCode.TS;
			case 74: return LanguageCode.UK;
			case 75: return LanguageCode.UR;
			case 76: return LanguageCode.UZ;
			case 77: return LanguageCode.VI;
			case 78: return LanguageCode.XH;
			case 79: return LanguageCode.ZH;
			case 80: return LanguageCode.ZU;
			case 81: return LanguageCode.RW;
			// Any code outside 0..81 ends here, so callers test for UNDEFINED rather than for
			// null.
			default: return LanguageCode.UNDEFINED;
		}
	}
	
	/**
	 * Matching is exact and case-sensitive, so "en" or " EN" gives UNDEFINED. Only the upper-case
	 * constant names are recognised, three-letter ones such as "KOK" and "SYR" included. Unlike
	 * valueOf, an unknown name does not throw; the string "UNDEFINED" also falls through to the
	 * final else.
	 */
	public static LanguageCode fromIsoCode ( String isoCode )
	{		
		// Calls equals on the argument itself, so a null isoCode throws NullPointerException; the
		// checks run in sequence, one comparison per constant until a match.
		if ( isoCode.equals ( "AF" ) ) return LanguageCode.AF;
		else if ( isoCode.equals ( "AR" ) ) return LanguageCode.AR;
		else if ( isoCode.equals ( "AZ" ) ) return LanguageCode.AZ;
		else if ( isoCode.equals ( "BE" ) ) return LanguageCode.BE;
		else if ( isoCode.equals ( "BG" ) ) return LanguageCode.BG;
		else if ( isoCode.equals ( "BS" ) ) return LanguageCode.BS;
		else if ( isoCode.equals ( "CA" ) ) return LanguageCode.CA;
		else if ( isoCode.equals ( "CS" ) ) return LanguageCode.CS;
		else if ( isoCode.equals ( "CY" ) ) return LanguageCode.CY;
		else if ( isoCode.equals ( "DA" ) ) return LanguageCode.DA;
		else if ( isoCode.equals ( "DE" ) ) return LanguageCode.DE;
		else if ( isoCode.equals ( "DV" ) ) return LanguageCode.DV;
		else if ( isoCode.equals ( "EL" ) ) return LanguageCode.EL;
		else if ( isoCode.equals ( "EN" ) ) return LanguageCode.EN;
		else if ( isoCode.equals ( "EO" ) ) return LanguageCode.EO;
		else if ( isoCode.equals ( "ES" ) ) return LanguageCode.ES;
		else if ( isoCode.equals ( "ET" ) ) return LanguageCode.ET;
		else if ( isoCode.equals ( "EU" ) ) return LanguageCode.EU;
		else if ( isoCode.equals ( "FA" ) ) return LanguageCode.FA;
		else if ( isoCode.equals ( "FI" ) ) return LanguageCode.FI;
		else if ( isoCode.equals ( "FO" ) ) return LanguageCode.FO;
		else if ( isoCode.equals ( "FR" ) ) return LanguageCode.FR;
		else if ( isoCode.equals ( "GL" ) ) return LanguageCode.GL;
		else if ( isoCode.equals ( "GU" ) ) return LanguageCode.GU;
		else if ( isoCode.equals ( "HE" ) ) return LanguageCode.HE;
		else if ( isoCode.equals ( "HI" ) ) return LanguageCode.HI;
		else if ( isoCode.equals ( "HR" ) ) return LanguageCode.HR;
		else if ( isoCode.equals ( "HU" ) ) return LanguageCode.HU;
		else if ( isoCode.equals ( "HY" ) ) return LanguageCode.HY;
		else if ( isoCode.equals ( "ID" ) ) return LanguageCode.ID;
		else if ( isoCode.equals ( "IS" ) ) return LanguageCode.IS;
		else if ( isoCode.equals ( "IT" ) ) return LanguageCode.IT;
		else if ( isoCode.equals ( "JA" ) ) return LanguageCode.JA;
		else if ( isoCode.equals ( "KA" ) ) return LanguageCode.KA;
		else if ( isoCode.equals ( "KK" ) ) return LanguageCode.KK;
		else if ( isoCode.equals ( "KN" ) ) return LanguageCode.KN;
		else if ( isoCode.equals ( "KO" ) ) return LanguageCode.KO;
		else if ( isoCode.equals ( "KOK" ) ) return LanguageCode.KOK;
		else if ( isoCode.equals ( "KY" ) ) return LanguageCode.KY;
		else if ( isoCode.equals ( "LT" ) ) return LanguageCode.LT;
		else if ( isoCode.equals ( "LV" ) ) return LanguageCode.LV;
		else if ( isoCode.equals ( "MI" ) ) return LanguageCode.MI;
		else if ( isoCode.equals ( "MK" ) ) return LanguageCode.MK;
		else if ( isoCode.equals ( "MN" ) ) return LanguageCode.MN;
		else if ( isoCode.equals ( "MR" ) ) return LanguageCode.MR;
		else if ( isoCode.equals ( "MS" ) ) return LanguageCode.MS;
		else if ( isoCode.equals ( "MT" ) ) return LanguageCode.MT;
		else if ( isoCode.equals ( "NB" ) ) return LanguageCode.NB;
		else if ( isoCode.equals ( "NL" ) ) return LanguageCode.NL;
		else if ( isoCode.equals ( "NS" ) ) return LanguageCode.NS;
		else if ( isoCode.equals ( "PA" ) ) return LanguageCode.PA;
		else if ( isoCode.equals ( "PL" ) ) return LanguageCode.PL;
		else if ( isoCode.equals ( "PS" ) ) return LanguageCode.PS;
		else if ( isoCode.equals ( "PT" ) ) return LanguageCode.PT;
		else if ( isoCode.equals ( "QU" ) ) return LanguageCode.QU;
		else if ( isoCode.equals ( "RO" ) ) return LanguageCode.RO;
		else if ( isoCode.equals ( "RU" ) ) return LanguageCode.RU;
		else if ( isoCode.equals ( "SA" ) ) return LanguageCode.SA;
		else if ( isoCode.equals ( "SE" ) ) return LanguageCode.SE;
		else if ( isoCode.equals ( "SK" ) ) return LanguageCode.SK;
		else if ( isoCode.equals ( "SL" ) ) return LanguageCode.SL;
		else if ( isoCode.equals ( "SQ" ) ) return LanguageCode.SQ;
		else if ( isoCode.equals ( "SR" ) ) return LanguageCode.SR;
		else if ( isoCode.equals ( "SV" ) ) return LanguageCode.SV;
		else if ( isoCode.equals ( "SW" ) ) return LanguageCode.SW;
		else if ( isoCode.equals ( "SYR" ) ) return LanguageCode.SYR;
		else if ( isoCode.equals ( "TA" ) ) return LanguageCode.TA;
		else if ( isoCode.equals ( "TE" ) ) return LanguageCode.TE;
		else if ( isoCode.equals ( "TH" ) ) return LanguageCode.TH;
		else if ( isoCode.equals ( "TL" ) ) return LanguageCode.TL;
		else if ( isoCode.equals ( "TN" ) ) return LanguageCode.TN;
		else if ( isoCode.equals ( "TR" ) ) return LanguageCode.TR;
		else if ( isoCode.equals ( "TT" ) ) return LanguageCode.TT;
		else if ( isoCode.equals ( "TS" ) ) return LanguageCode.TS;
		else if ( isoCode.equals ( "UK" ) ) return LanguageCode.UK;
		else if ( isoCode.equals ( "UR" ) ) return LanguageCode.UR;
		else if ( isoCode.equals ( "UZ" ) ) return LanguageCode.UZ;
		else if ( isoCode.equals ( "VI" ) ) return LanguageCode.VI;
		else if ( isoCode.equals ( "XH" ) ) return LanguageCode.XH;
		else if ( isoCode.equals ( "ZH" ) ) return LanguageCode.ZH;
		else if ( isoCode.equals ( "ZU" ) ) return LanguageCode.ZU;
		else if ( isoCode.equals ( "RW" ) ) return LanguageCode.RW;
		else return LanguageCode.UNDEFINED;
	}
	
	/**
	 * Takes a boxed Integer so that an absent code can be passed straight in, e.g.
	 * EN.matchesCode(13) is true and EN.matchesCode(null) is false.
	 */
	public boolean matchesCode ( Integer code )
	{
		// Without this check the unboxing below would throw NullPointerException.
		if ( code == null )
		{
			return false;
		}
		
		// Compares the stored code with the unboxed value, so UNDEFINED.matchesCode(-1) is true.
		return this.code == code.intValue();
	}
	
	/**
	 * A null on either side gives false, even when both are null.
	 */
	public static boolean sameLanguage ( LanguageCode lang1, LanguageCode lang2 )
	{
		if ( lang1 == null || lang2 == null )
		{
			return false;
		}
		
		// Enum names are unique, so equal names mean the same constant; two UNDEFINED values count
		// as the same language.
		return lang1.name().equals(lang2.name());
	}
	
	/**
	 * Because this replaces the name-only default, string concatenation and logging show this
	 * longer form. Use name() to get the bare constant name for fromIsoCode;
	 * fromIsoCode(toString()) gives UNDEFINED.
	 */
	@Override
	public String toString() 
	{
		// Example: EN gives "Name: EN Code: 13" and UNDEFINED gives "Name: UNDEFINED Code: -1".
		return "Name: " + name() + " Code: " + getCode();
	}
}
