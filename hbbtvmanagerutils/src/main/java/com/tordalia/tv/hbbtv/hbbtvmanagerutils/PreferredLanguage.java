/*
 * Holds a table of DTV languages in which each constant links a numeric language code, the value
 * HbbtvManagerUtils.getLangCode639Part1 looks up, to a display name and to three- and two-letter
 * ISO 639 codes. The two getPreferredLanguage lookups go from a code or a string to a constant by
 * a linear scan in declaration order. Both fall back to English when nothing matches, so callers
 * never receive null.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

public enum PreferredLanguage {
    /**
     * Each entry gives index, numeric code, name, then the three-letter code before the two-letter
     * one; index runs 0 to 55 in declaration order.
     */
    DTV_LANGUAGE_ENG(0, 6647399L, "English", "eng", "en"),
    DTV_LANGUAGE_WEL(1, 7824748L, "Welsh", "cym", "cy"),
    DTV_LANGUAGE_GLA(2, 6777953L,   "Gaelic", "gla", "gd"),
    DTV_LANGUAGE_GLE(3, 6777957L,   "Irish", "gle", "ga"),
    DTV_LANGUAGE_GER(4, 6776178L,   "German", "deu", "de"),
    DTV_LANGUAGE_FRE(5, 6713957L,   "French", "fra", "fr"),
    DTV_LANGUAGE_DUT(6, 6583668L,   "Dutch", "nld", "nl"),
    DTV_LANGUAGE_SPA(7, 7565409L,   "Spanish", "spa", "es"),
    DTV_LANGUAGE_POR(8, 7368562L,   "Portuguese", "por", "pt"),
    DTV_LANGUAGE_ITA(9, 6911073L,   "Italian", "ita", "it"),
    DTV_LANGUAGE_TUR(10, 7632242L,  "Turkish", "tur", "tr"),
    DTV_LANGUAGE_DAN(11, 6578542L,  "Danish", "dan", "da"),
    DTV_LANGUAGE_SWE(12, 7567205L,  "Swedish", "swe", "sv"),
    DTV_LANGUAGE_FIN(13, 6711662L,  "Finnish", "fin", "fi"),
    DTV_LANGUAGE_NOR(14, 7237490L,  "Norwegian", "nor", "no"),
    DTV_LANGUAGE_POL(15, 7368556L,  "Polish", "pol", "pl"),
    DTV_LANGUAGE_BAQ(16, 6447473L,  "Basque", "eus", "eu"),
    DTV_LANGUAGE_CAT(17, 6513012L,  "Catalan", "cat", "ca"),
    DTV_LANGUAGE_COS(18, 6516595L,  "Corsican", "cos", "co"),
    DTV_LANGUAGE_GLG(19, 6777959L,  "Galician", "glg", "gl"),
    DTV_LANGUAGE_CZE(20, 6519397L,  "Czech", "ces", "cs"),
    DTV_LANGUAGE_GRE(21, 6779493L,  "Greek", "ell", "el"),
    DTV_LANGUAGE_LTZ(22, 7107706L,  "Luxembourgish", "ltz", "lb"),
    DTV_LANGUAGE_SLO(23, 7564399L,  "Slovak", "slk", "sk"),
    DTV_LANGUAGE_HRV(24, 6845046L, "Croatian", "hrv", "hr"),
    DTV_LANGUAGE_SLV(25, 7564406L,  "Slovenian", "slv", "sl"),
    DTV_LANGUAGE_EST(26, 6648692L,  "Estonian", "est", "et"),
    DTV_LANGUAGE_LIT(27, 7104884L,  "Lithuanian", "lit", "lt"),
    DTV_LANGUAGE_HUN(28, 6845806L,  "Hungarian", "hun", "hu"),
    DTV_LANGUAGE_LAV(29, 7102838L, "Latvian", "lav", "lv"),
    DTV_LANGUAGE_SRP(30, 7565936L,  "Serbian", "srp", "sr"),
    DTV_LANGUAGE_RUM(31, 7501165L,  "Romanian", "ron", "ro"),
    DTV_LANGUAGE_BUL(32, 6452588L,  "Bulgarian", "bul", "bg"),
    DTV_LANGUAGE_MAC(33, 7168355L,  "Macedonian", "mkd", "mk"),
    DTV_LANGUAGE_RUS(34, 7501171L, "Russian", "rus", "ru"),
    DTV_LANGUAGE_ALB(35, 6384738L, "Albanian", "sqi", "sq"),
    DTV_LANGUAGE_CHI(36, 6514793L,  "Chinese", "zho", "zh"),
    DTV_LANGUAGE_ARA(37, 6386273L, "Arabic", "ara", "ar"),
    DTV_LANGUAGE_ARM(38, 6386285L, "Armenian", "hye", "hy"),
    DTV_LANGUAGE_AZE(39, 6388325L, "Azerbaijani", "aze", "az"),
    DTV_LANGUAGE_HEB(40, 6841698L, "Hebrew", "heb", "he"),
    DTV_LANGUAGE_PER(41, 7366002L, "Persian", "fas", "fa"),
    DTV_LANGUAGE_BOS(42, 6451059L, "Bosnian", "bos", "bs"),
    DTV_LANGUAGE_BEL(43, 6448492L, "Belarusian", "bel", "be"),
    DTV_LANGUAGE_UZB(44, 7699042L, "Uzbek", "uzb", "uz"),
    DTV_LANGUAGE_VIE(45, 7760229L, "Vietnamese", "vie", "vi"),
    DTV_LANGUAGE_ICE(46, 6906725L, "Icelandic", "isl", "is"),
    DTV_LANGUAGE_HIN(47, 6842734L, "Hindi", "hin", "hi"),
    DTV_LANGUAGE_THA(48, 7628897L, "Thai", "tha", "th"),
    DTV_LANGUAGE_UKR(49, 7695218L, "Ukrainian", "ukr", "uk"),
    DTV_LANGUAGE_MLT(50, 7171188L, "Maltese", "mlt", "mt"),
    DTV_LANGUAGE_KOR(51, 7040882L, "Korean", "kor", "ko"),
    DTV_LANGUAGE_JPN(52, 6975598L,  "Japanese", "jpn", "ja"),
    /**
     * Cantonese shares the two-letter code zh with Chinese, so its getLangCode639Part1 also gives
     * zh.
     */
    DTV_LANGUAGE_YUE(53, 7959909L, "Cantonese", "yue", "zh"),
    DTV_LANGUAGE_MAO(54, 7168367L, "Maori", "mao", "mi"),
    DTV_LANGUAGE_QAA(55, 7430497L, "Original", "qaa", "qa");


    /**
     * The fields are not final and have public setters, so a change to one constant is seen by
     * every user in the process, including the lookups below.
     */
    private int index;
    private long langCode;
    private String name;
    private String code639Part1;
    private String code639Part2;
    /**
     * The parameter order puts code639Part2 before code639Part1, the reverse of the field order,
     * which is why each constant lists the three-letter code first.
     */
    private PreferredLanguage(int index, long langCode, String name, String code639Part2, String code639Part1) {
        this.index = index;
        this.langCode = langCode;
        this.name = name;
        this.code639Part2 = code639Part2;
        this.code639Part1 = code639Part1;
    }

    public int getIndex() {
        return this.index;
    }
    /**
     * The index field is separate from ordinal() and matches it only until setIndex changes it.
     */
    public void setIndex(int index) {
        this.index = index;
    }
    public long getLangCode() {
        return this.langCode;
    }
    public String getLangCode639Part2() {
        return this.code639Part2;
    }
    public String getLangCode639Part1() {
        return this.code639Part1;
    }
    /**
     * Changing a code changes what getPreferredLanguage(long) matches for the whole process; if
     * two constants end up with the same code, the earlier one is found.
     */
    public void setLangCode(long langCode) {
        this.langCode = langCode;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares codes for exact equality and returns the first match; with the table as declared,
     * an unmatched code, 0 included, returns English.
     */
    public static PreferredLanguage getPreferredLanguage(long langCode) {
        for (PreferredLanguage pl : PreferredLanguage.values()) {
            if (pl.getLangCode() == langCode) {
                return pl;
            }
        }
        return PreferredLanguage.DTV_LANGUAGE_ENG;
    }

    /**
     * Matching tries the display name first, then the three-letter code, then the two-letter code.
     * Within each pass the first constant in declaration order wins, so "zh" returns Chinese
     * rather than Cantonese. A null or unknown name falls through to English.
     */
    public static PreferredLanguage getPreferredLanguage(String name) {
        for (PreferredLanguage pl : PreferredLanguage.values()) {
            if (pl.getName().equals(name)) {
                return pl;
            }
        }
        for (PreferredLanguage pl : PreferredLanguage.values()) {
            if (pl.getLangCode639Part2().equals(name)) {
                return pl;
            }
        }
        for (PreferredLanguage pl : PreferredLanguage.values()) {
            if (pl.getLangCode639Part1().equals(name)) {
                return pl;
            }
        }
        return PreferredLanguage.DTV_LANGUAGE_ENG;
    }
};
