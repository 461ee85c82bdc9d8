/*
 * Holds a fixed table of per-country broadcast defaults as enum constants and answers lookups
 * against that table. Each constant receives its row through the constructor, and the getters and
 * setters then read and replace fields on that single shared instance. The static getCountry
 * overloads scan values() in declaration order, one matching the stored index and the other the
 * country code, and each logs and returns null when nothing matches. getCountryCode(int) chains
 * onto the index lookup. Daylight saving is kept in a private enum, which getDayLightSave exposes
 * as its ordinal and toString prints by name.
 */
package com.tordalia.tv.closedcaption.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordalia.tv.bean.TvRegion;

/**
 * Per-country defaults for audio, subtitle and teletext languages, plus the timezone key, TV
 * region, country code and daylight saving mode. Constants are found by their stored index or by
 * country code. All fields except the country code can be changed at runtime through setters.
 */
public enum Country {
    /**
     * Arguments in order: index, first and second audio language, first and second subtitle
     * language, teletext language, timezone key, TV region, country code and daylight saving mode.
     * In every row the subtitle pair repeats the audio pair, and the teletext language repeats the
     * first audio language. The getters return each field separately, so an edit to one column
     * does not carry over to the others.
     */
    TV_COUNTRY_ANDORRA(0, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_ANDORRA, TvRegion.TV_REGION_ANDORRA, "AD", DayLightSave.AUTO),
    /**
     * Most rows after this one put a single language value in all five language columns and
     * declare DayLightSave.AUTO. The rows that differ either carry two distinct values across the
     * language columns or declare DISABLE.
     */
    TV_COUNTRY_AUSTRALIA(1, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_AUSTRALIA, TvRegion.TV_REGION_AUSTRALIA, "AU", DayLightSave.AUTO),
    TV_COUNTRY_AUSTRIA(2, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_AUSTRIA, TvRegion.TV_REGION_AUSTRIA, "AT", DayLightSave.AUTO),
    TV_COUNTRY_BELGIUM(3, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_BELGIUM, TvRegion.TV_REGION_BELGIUM, "BE", DayLightSave.AUTO),
    TV_COUNTRY_BOTSWANA(4, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_BOTSWANA, TvRegion.TV_REGION_BOTSWANA, "BW", DayLightSave.AUTO),
    TV_COUNTRY_BRAZIL(5, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BRAZIL, TvRegion.TV_REGION_BRAZIL, "BR", DayLightSave.AUTO),
    TV_COUNTRY_CANADA(6, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CANADA, TvRegion.TV_REGION_CANADA, "CA", DayLightSave.AUTO),
    TV_COUNTRY_CHINA(7, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CHINA, TvRegion.TV_REGION_CHINA, "CN", DayLightSave.AUTO),
    TV_COUNTRY_CROATIA(8, 6845046L, 6845046L, 6845046L, 6845046L, 6845046L, TimezoneKey.EN_COUNTRY_CROATIA, TvRegion.TV_REGION_CROATIA, "HR", DayLightSave.AUTO),
    TV_COUNTRY_CZECH(9, 6519397L, 6519397L, 6519397L, 6519397L, 6519397L, TimezoneKey.EN_COUNTRY_CZECH, TvRegion.TV_REGION_CZECH, "CZ", DayLightSave.AUTO),
    /**
     * This is the first row whose first and second languages differ. getAudioLanguage1 returns
     * 6578542 and getAudioLanguage2 returns 6647399. The subtitle getters return the same pair in
     * the same order.
     */
    TV_COUNTRY_DENMARK(10, 6578542L, 6647399L, 6578542L, 6647399L, 6578542L, TimezoneKey.EN_COUNTRY_DENMARK, TvRegion.TV_REGION_DENMARK, "DK", DayLightSave.AUTO),
    TV_COUNTRY_ESTONIA(11, 6648692L, 6648692L, 6648692L, 6648692L, 6648692L, TimezoneKey.EN_COUNTRY_ESTONIA, TvRegion.TV_REGION_ESTONIA, "EE", DayLightSave.AUTO),
    /**
     * The second value here, 7567205, is the first value of TV_COUNTRY_SWEDEN. Equal numbers can
     * therefore sit in different columns on different rows, so a language value alone does not
     * tell which column it came from.
     */
    TV_COUNTRY_FINLAND(12, 6711662L, 7567205L, 6711662L, 7567205L, 6711662L, TimezoneKey.EN_COUNTRY_FINLAND, TvRegion.TV_REGION_FINLAND, "FI", DayLightSave.AUTO),
    TV_COUNTRY_FRANCE(13, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_FRANCE, TvRegion.TV_REGION_FRANCE, "FR", DayLightSave.AUTO),
    TV_COUNTRY_GERMANY(14, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_GERMANY, TvRegion.TV_REGION_GERMANY, "DE", DayLightSave.AUTO),
    TV_COUNTRY_GREECE(15, 6779493L, 6779493L, 6779493L, 6779493L, 6779493L, TimezoneKey.EN_COUNTRY_GREECE, TvRegion.TV_REGION_GREECE, "GR", DayLightSave.AUTO),
    TV_COUNTRY_HUNGARY(16, 6845806L, 6845806L, 6845806L, 6845806L, 6845806L, TimezoneKey.EN_COUNTRY_HUNGARY, TvRegion.TV_REGION_HUNGARY, "HU", DayLightSave.AUTO),
    TV_COUNTRY_INDIA(17, 6845806L, 6845806L, 6845806L, 6845806L, 6845806L, TimezoneKey.EN_COUNTRY_INDIA, TvRegion.TV_REGION_INDIA, "IN", DayLightSave.AUTO),
    TV_COUNTRY_INDONESIA(18, 6845806L, 6845806L, 6845806L, 6845806L, 6845806L, TimezoneKey.EN_COUNTRY_INDONESIA, TvRegion.TV_REGION_INDONESIA, "ID", DayLightSave.AUTO),
    /**
     * Both this row and TV_COUNTRY_UNITED_KINGDOM have 6647399 as the first value. Only this row
     * has a different second value, 6777957, so getAudioLanguage2 is where the two first differ.
     */
    TV_COUNTRY_IRELAND(19, 6647399L, 6777957L, 6647399L, 6777957L, 6647399L, TimezoneKey.EN_COUNTRY_IRELAND, TvRegion.TV_REGION_IRELAND, "IE", DayLightSave.AUTO),
    TV_COUNTRY_ITALY(20, 6911073L, 6911073L, 6911073L, 6911073L, 6911073L, TimezoneKey.EN_COUNTRY_ITALY, TvRegion.TV_REGION_ITALY, "IT", DayLightSave.AUTO),
    TV_COUNTRY_JAPAN(21, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_JAPAN, TvRegion.TV_REGION_JAPAN, "JP", DayLightSave.AUTO),
    TV_COUNTRY_LITHUANIA(22, 7104884L, 7104884L, 7104884L, 7104884L, 7104884L, TimezoneKey.EN_COUNTRY_LITHUANIA, TvRegion.TV_REGION_LITHUANIA, "LT", DayLightSave.AUTO),
    TV_COUNTRY_LUXEMBOURG(23, 7107706L, 7107706L, 7107706L, 7107706L, 7107706L, TimezoneKey.EN_COUNTRY_LUXEMBOURG, TvRegion.TV_REGION_LUXEMBOURG, "LU", DayLightSave.AUTO),
    TV_COUNTRY_NORTH_MACEDONIA(24, 7107706L, 7107706L, 7107706L, 7107706L, 7107706L, TimezoneKey.EN_COUNTRY_NORTH_MACEDONIA, TvRegion.TV_REGION_MACEDONIA, "MK", DayLightSave.AUTO),
    TV_COUNTRY_MALTA(25, 7107706L, 7107706L, 7107706L, 7107706L, 7107706L, TimezoneKey.EN_COUNTRY_MALTA, TvRegion.TV_REGION_MALTA, "MT", DayLightSave.AUTO),
    TV_COUNTRY_MALAYSIA(26, 7107706L, 7107706L, 7107706L, 7107706L, 7107706L, TimezoneKey.EN_COUNTRY_MALAYSIA, TvRegion.TV_REGION_MALAYSIA, "MY", DayLightSave.AUTO),
    TV_COUNTRY_MEXICO(27, 7107706L, 7107706L, 7107706L, 7107706L, 7107706L, TimezoneKey.EN_COUNTRY_MEXICO, TvRegion.TV_REGION_MEXICO, "MX", DayLightSave.AUTO),
    TV_COUNTRY_NETHERLANDS(28, 6583668L, 6583668L, 6583668L, 6583668L, 6583668L, TimezoneKey.EN_COUNTRY_NETHERLANDS, TvRegion.TV_REGION_NETHERLANDS, "NL", DayLightSave.AUTO),
    /**
     * TV_COUNTRY_PHILIPPINES on the next row declares the same five language values. Two constants
     * can therefore return equal language getters while differing in code, timezone key and
     * region.
     */
    TV_COUNTRY_NORWAY(29, 7237490L, 6647399L, 7237490L, 6647399L, 7237490L, TimezoneKey.EN_COUNTRY_NORWAY, TvRegion.TV_REGION_NORWAY, "NO", DayLightSave.AUTO),
    TV_COUNTRY_PHILIPPINES(30, 7237490L, 6647399L, 7237490L, 6647399L, 7237490L, TimezoneKey.EN_COUNTRY_PHILIPPINES, TvRegion.TV_REGION_PHILIPPINES, "PH", DayLightSave.AUTO),
    TV_COUNTRY_ROMANIA(31, 7501165L, 7501165L, 7501165L, 7501165L, 7501165L, TimezoneKey.EN_COUNTRY_ROMANIA, TvRegion.TV_REGION_ROMANIA, "RO", DayLightSave.AUTO),
    TV_COUNTRY_POLAND(32, 7368556L, 7368556L, 7368556L, 7368556L, 7368556L, TimezoneKey.EN_COUNTRY_POLAND, TvRegion.TV_REGION_POLAND, "PL", DayLightSave.AUTO),
    TV_COUNTRY_PORTUGAL(33, 7368562L, 7368562L, 7368562L, 7368562L, 7368562L, TimezoneKey.EN_COUNTRY_PORTUGAL, TvRegion.TV_REGION_PORTUGAL, "PT", DayLightSave.AUTO),
    TV_COUNTRY_SINGAPORE(34, 7368562L, 7368562L, 7368562L, 7368562L, 7368562L, TimezoneKey.EN_COUNTRY_SINGAPORE, TvRegion.TV_REGION_SINGAPORE, "SG", DayLightSave.AUTO),
    TV_COUNTRY_SLOVAKIA(35, 7564399L, 7564399L, 7564399L, 7564399L, 7564399L, TimezoneKey.EN_COUNTRY_SLOVAKIA, TvRegion.TV_REGION_SLOVAKIA, "SK", DayLightSave.AUTO),
    TV_COUNTRY_SLOVENIA(36, 7564406L, 7564406L, 7564406L, 7564406L, 7564406L, TimezoneKey.EN_COUNTRY_SLOVENIA, TvRegion.TV_REGION_SLOVENIA, "SI", DayLightSave.AUTO),
    /**
     * This row declares TvRegion.TV_REGION_NONE, as do most constants from index 68 on. The TV
     * region alone therefore does not identify a constant, and the lookups here use the index or
     * the code instead.
     */
    TV_COUNTRY_SPAIN(37, 7565409L, 7565409L, 7565409L, 7565409L, 7565409L, TimezoneKey.EN_COUNTRY_SPAIN, TvRegion.TV_REGION_NONE, "ES", DayLightSave.AUTO),
    TV_COUNTRY_SWEDEN(38, 7567205L, 6647399L, 7567205L, 6647399L, 7567205L, TimezoneKey.EN_COUNTRY_SWEDEN, TvRegion.TV_REGION_SWEDEN, "SE", DayLightSave.AUTO),
    TV_COUNTRY_SWITZERLAND(39, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_SWITZERLAND, TvRegion.TV_REGION_SWITZERLAND, "CH", DayLightSave.AUTO),
    TV_COUNTRY_TAIWAN(40, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TAIWAN, TvRegion.TV_REGION_TAIWAN, "TW", DayLightSave.AUTO),
    TV_COUNTRY_THAILAND(41, 6776178L, 6776178L, 6776178L, 6776178L, 6776178L, TimezoneKey.EN_COUNTRY_THAILAND, TvRegion.TV_REGION_THAILAND, "TH", DayLightSave.AUTO),
    TV_COUNTRY_TURKEY(42, 7632242L, 7632242L, 7632242L, 7632242L, 7632242L, TimezoneKey.EN_COUNTRY_TURKEY, TvRegion.TV_REGION_TURKEY, "TR", DayLightSave.AUTO),
    TV_COUNTRY_UNITED_KINGDOM(43, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_UNITED_KINGDOM, TvRegion.TV_REGION_UNITED_KINGDOM, "GB", DayLightSave.AUTO),
    TV_COUNTRY_USA(44, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_US, TvRegion.TV_REGION_USA, "US", DayLightSave.AUTO),
    TV_COUNTRY_VIETNAM(45, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_VIETNAM, TvRegion.TV_REGION_VIETNAM, "VN", DayLightSave.AUTO),
    TV_COUNTRY_IRAN(46, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_IRAN, TvRegion.TV_REGION_IRAN, "IR", DayLightSave.AUTO),
    TV_COUNTRY_MOROCCO(47, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MOROCCO, TvRegion.TV_REGION_MOROCCO, "MA", DayLightSave.AUTO),
    TV_COUNTRY_MYANMAR(48, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MYANMAR, TvRegion.TV_REGION_MYANMAR, "MM", DayLightSave.AUTO),
    TV_COUNTRY_NIGERIA(49, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NIGERIA, TvRegion.TV_REGION_NIGERIA, "NG", DayLightSave.AUTO),
    TV_COUNTRY_GEORGIA(50, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GEORGIA, TvRegion.TV_REGION_GEORGIA, "GE", DayLightSave.AUTO),
    TV_COUNTRY_KENYA(51, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_KENYA, TvRegion.TV_REGION_KENYA, "KE", DayLightSave.AUTO),
    TV_COUNTRY_ANGOLA(52, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ANGOLA, TvRegion.TV_REGION_ANGOLA, "AO", DayLightSave.AUTO),
    TV_COUNTRY_MAURITIUS(53, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MAURITIUS, TvRegion.TV_REGION_MAURITIUS, "MU", DayLightSave.AUTO),
    TV_COUNTRY_UZBEKISTAN(54, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_UZBEKISTAN, TvRegion.TV_REGION_UZBEKISTAN, "UZ", DayLightSave.AUTO),
    TV_COUNTRY_TANZANIA(55, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TANZANIA, TvRegion.TV_REGION_TANZANIA, "TZ", DayLightSave.AUTO),
    TV_COUNTRY_ARE(56, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ARE, TvRegion.TV_REGION_ARE, "", DayLightSave.AUTO),
    TV_COUNTRY_LAO_PDR(57, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_LAO_PDR, TvRegion.TV_REGION_LAO_PDR, "LA", DayLightSave.AUTO),
    TV_COUNTRY_MONGOLIA(58, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MONGOLIA, TvRegion.TV_REGION_MONGOLIA, "MN", DayLightSave.AUTO),
    TV_COUNTRY_CAMBODIA(59, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CAMBODIA, TvRegion.TV_REGION_CAMBODIA, "KH", DayLightSave.AUTO),
    TV_COUNTRY_BANGLADESH(60, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BANGLADESH, TvRegion.TV_REGION_BANGLADESH, "BD", DayLightSave.AUTO),
    TV_COUNTRY_SRI_LANKA(61, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SRI_LANKA, TvRegion.TV_REGION_SRI_LANKA, "LK", DayLightSave.AUTO),
    TV_COUNTRY_NEPAL(62, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NEPAL, TvRegion.TV_REGION_NEPAL, "NP", DayLightSave.AUTO),
    TV_COUNTRY_BRUNEI(63, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BRUNEI, TvRegion.TV_REGION_BRUNEI, "BN", DayLightSave.AUTO),
    TV_COUNTRY_FIJI(64, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_FIJI, TvRegion.TV_REGION_FIJI, "FJ", DayLightSave.AUTO),
    TV_COUNTRY_MALDIVES(65, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MALDIVES, TvRegion.TV_REGION_MALDIVES, "MV", DayLightSave.AUTO),
    TV_COUNTRY_ISRAEL(66, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ISRAEL, TvRegion.TV_REGION_ISRAEL, "IL", DayLightSave.AUTO),
    /**
     * getCountry("ZZ") returns this constant, and getCountryCode(67) returns "ZZ", provided no
     * setIndex call has moved index 67.
     */
    TV_COUNTRY_ASIA_NONE(67, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ASIA_NONE, TvRegion.TV_REGION_ASIA_NONE, "ZZ", DayLightSave.AUTO),
    TV_COUNTRY_AFGHANISTAN(68, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_AFGHANISTAN, TvRegion.TV_REGION_NONE, "AF", DayLightSave.AUTO),
    TV_COUNTRY_ALBANIA(69, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ALBANIA, TvRegion.TV_REGION_NONE, "AL", DayLightSave.AUTO),
    TV_COUNTRY_ALGERIA(70, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ALGERIA, TvRegion.TV_REGION_NONE, "DZ", DayLightSave.AUTO),
    TV_COUNTRY_ANTIGUA_BARBUDA(71, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ANTIGUA, TvRegion.TV_REGION_NONE, "AG", DayLightSave.AUTO),
    TV_COUNTRY_ARGENTINA(72, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ARGENTINA, TvRegion.TV_REGION_ARGENTINA, "AR", DayLightSave.AUTO),
    TV_COUNTRY_ARMENIA(73, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ARMENIA, TvRegion.TV_REGION_NONE, "AM", DayLightSave.AUTO),
    TV_COUNTRY_ARUBA(74, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ARUBA, TvRegion.TV_REGION_NONE, "AW", DayLightSave.AUTO),
    TV_COUNTRY_BAHRAIN(75, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BAHRAIN, TvRegion.TV_REGION_NONE, "BH", DayLightSave.AUTO),
    TV_COUNTRY_BARBADOS(76, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BARBADOS, TvRegion.TV_REGION_NONE, "BB", DayLightSave.AUTO),
    TV_COUNTRY_BELARUS(77, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BELARUS, TvRegion.TV_REGION_NONE, "BY", DayLightSave.AUTO),
    TV_COUNTRY_BELIZE(78, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BELIZE, TvRegion.TV_REGION_NONE, "BZ", DayLightSave.AUTO),
    TV_COUNTRY_BENIN(79, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BENIN, TvRegion.TV_REGION_NONE, "BJ", DayLightSave.AUTO),
    TV_COUNTRY_BOLIVIA(80, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BOLIVIA, TvRegion.TV_REGION_NONE, "BO", DayLightSave.AUTO),
    TV_COUNTRY_BOSNIA_HERZEGOVINA(81, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BOSNIA_HERZEGOVINA, TvRegion.TV_REGION_NONE, "BA", DayLightSave.AUTO),
    TV_COUNTRY_BULGARIA(82, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BULGARIA, TvRegion.TV_REGION_NONE, "BG", DayLightSave.AUTO),
    TV_COUNTRY_CHILE(83, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CHILE, TvRegion.TV_REGION_NONE, "CL", DayLightSave.AUTO),
    TV_COUNTRY_COLOMBIA(84, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_COLOMBIA, TvRegion.TV_REGION_NONE, "CO", DayLightSave.AUTO),
    TV_COUNTRY_CONGO(85, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CONGO, TvRegion.TV_REGION_NONE, "CG", DayLightSave.AUTO),
    TV_COUNTRY_COSTARICA(86, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_COSTARICA, TvRegion.TV_REGION_NONE, "CR", DayLightSave.AUTO),
    TV_COUNTRY_CUBA(87, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CUBA, TvRegion.TV_REGION_NONE, "CU", DayLightSave.AUTO),
    TV_COUNTRY_CURACAO(88, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CURACAO, TvRegion.TV_REGION_NONE, "CW", DayLightSave.AUTO),
    TV_COUNTRY_CYPRUS(89, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_CYPRUS, TvRegion.TV_REGION_NONE, "CY", DayLightSave.AUTO),
    TV_COUNTRY_DEMOCRATIC_CONGO(90, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_DEMOCRATIC_CONGO, TvRegion.TV_REGION_NONE, "CD", DayLightSave.AUTO),
    TV_COUNTRY_DOMINICA(91, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_DOMINICA, TvRegion.TV_REGION_NONE, "DM", DayLightSave.AUTO),
    TV_COUNTRY_ECUADOR(92, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ECUADOR, TvRegion.TV_REGION_NONE, "EC", DayLightSave.AUTO),
    TV_COUNTRY_EGYPT(93, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_EGYPT, TvRegion.TV_REGION_NONE, "EG", DayLightSave.AUTO),
    TV_COUNTRY_ETHIOPIA(94, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ETHIOPIA, TvRegion.TV_REGION_NONE, "ET", DayLightSave.AUTO),
    TV_COUNTRY_GHANA(95, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GHANA, TvRegion.TV_REGION_NONE, "GH", DayLightSave.AUTO),
    TV_COUNTRY_GRENADA(96, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GRENADA, TvRegion.TV_REGION_NONE, "GD", DayLightSave.AUTO),
    TV_COUNTRY_GUATEMALA(97, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GUATEMALA, TvRegion.TV_REGION_NONE, "GT", DayLightSave.AUTO),
    TV_COUNTRY_GUYANA(98, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GUYANA, TvRegion.TV_REGION_NONE, "GY", DayLightSave.AUTO),
    TV_COUNTRY_HAITI(99, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_HAITI, TvRegion.TV_REGION_NONE, "HT", DayLightSave.AUTO),
    TV_COUNTRY_HONDURAS(100, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_HONDURAS, TvRegion.TV_REGION_NONE, "HN", DayLightSave.AUTO),
    TV_COUNTRY_HONGKONG(101, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_HONGKONG, TvRegion.TV_REGION_NONE, "HK", DayLightSave.AUTO),
    TV_COUNTRY_ICELAND(102, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ICELAND, TvRegion.TV_REGION_NONE, "IS", DayLightSave.AUTO),
    TV_COUNTRY_IRAQ(103, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_IRAQ, TvRegion.TV_REGION_NONE, "IQ", DayLightSave.AUTO),
    TV_COUNTRY_IVORY_COAST(104, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_IVORY_COAST, TvRegion.TV_REGION_NONE, "CI", DayLightSave.AUTO),
    TV_COUNTRY_JAMAICA(105, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_JAMAICA, TvRegion.TV_REGION_NONE, "JM", DayLightSave.AUTO),
    TV_COUNTRY_JORDAN(106, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_JORDAN, TvRegion.TV_REGION_NONE, "JO", DayLightSave.AUTO),
    TV_COUNTRY_KAZAKHSTAN(107, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_KAZAKHSTAN, TvRegion.TV_REGION_NONE, "KZ", DayLightSave.AUTO),
    TV_COUNTRY_KOSOVO(108, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_KOSOVO, TvRegion.TV_REGION_NONE, "XK", DayLightSave.AUTO),
    TV_COUNTRY_KUWAIT(109, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_KUWAIT, TvRegion.TV_REGION_NONE, "KW", DayLightSave.AUTO),
    TV_COUNTRY_KYRGYZSTAN(110, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_KYRGYZSTAN, TvRegion.TV_REGION_NONE, "KG", DayLightSave.AUTO),
    TV_COUNTRY_LATVIA(111, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_LATVIA, TvRegion.TV_REGION_NONE, "LV", DayLightSave.AUTO),
    TV_COUNTRY_LEBANON(112, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_LEBANON, TvRegion.TV_REGION_NONE, "LB", DayLightSave.AUTO),
    TV_COUNTRY_LIBERIA(113, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_LIBERIA, TvRegion.TV_REGION_NONE, "LR", DayLightSave.AUTO),
    TV_COUNTRY_LIBYA(114, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_LIBYA, TvRegion.TV_REGION_NONE, "LY", DayLightSave.AUTO),
    TV_COUNTRY_MOLDOVA(115, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MOLDOVA, TvRegion.TV_REGION_NONE, "MD", DayLightSave.AUTO),
    TV_COUNTRY_MONTENEGRO(116, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MONTENEGRO, TvRegion.TV_REGION_NONE, "ME", DayLightSave.AUTO),
    TV_COUNTRY_MOZAMBIQUE(117, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MOZAMBIQUE, TvRegion.TV_REGION_NONE, "MZ", DayLightSave.AUTO),
    TV_COUNTRY_NEW_CALEDONIA(118, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NEW_CALEDONIA, TvRegion.TV_REGION_NONE, "NC", DayLightSave.AUTO),
    TV_COUNTRY_NEW_ZEALAND(119, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NEW_ZEALAND, TvRegion.TV_REGION_NEWZEALAND, "NZ", DayLightSave.AUTO),
    TV_COUNTRY_NICARAGUA(120, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NICARAGUA, TvRegion.TV_REGION_NONE, "NI", DayLightSave.AUTO),
    TV_COUNTRY_NORTH_KOREA(121, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NORTH_KOREA, TvRegion.TV_REGION_KOREA, "KP", DayLightSave.AUTO),
    TV_COUNTRY_OMAN(122, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_OMAN, TvRegion.TV_REGION_NONE, "OM", DayLightSave.AUTO),
    TV_COUNTRY_PAKISTAN(123, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PAKISTAN, TvRegion.TV_REGION_NONE, "PK", DayLightSave.AUTO),
    TV_COUNTRY_PALESTINE(124, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PALESTINE, TvRegion.TV_REGION_NONE, "PS", DayLightSave.AUTO),
    TV_COUNTRY_PANAMA(125, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PANAMA, TvRegion.TV_REGION_NONE, "PA", DayLightSave.AUTO),
    TV_COUNTRY_PARAGUAY(126, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PARAGUAY, TvRegion.TV_REGION_NONE, "PY", DayLightSave.AUTO),
    TV_COUNTRY_PERU(127, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PERU, TvRegion.TV_REGION_NONE, "PE", DayLightSave.AUTO),
    TV_COUNTRY_POLYNESIA(128, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_POLYNESIA, TvRegion.TV_REGION_NONE, "PF", DayLightSave.AUTO),
    TV_COUNTRY_PUERTO_RICO(129, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_PUERTO, TvRegion.TV_REGION_NONE, "PR", DayLightSave.AUTO),
    TV_COUNTRY_QATAR(130, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_QATAR, TvRegion.TV_REGION_NONE, "QA", DayLightSave.AUTO),
    /**
     * From index 68 to 161, this is the only row that does not declare 6647399 in all five
     * columns. Its pairs are 7501171 then 6647399, and it keeps its own TvRegion.TV_REGION_RUSSIA
     * rather than TV_REGION_NONE.
     */
    TV_COUNTRY_RUSSIA(131, 7501171L, 6647399L, 7501171L, 6647399L, 7501171L, TimezoneKey.EN_COUNTRY_RUSSIA, TvRegion.TV_REGION_RUSSIA, "RU", DayLightSave.AUTO),
    TV_COUNTRY_EL_SALVADOR(132, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_EL_SALVADOR, TvRegion.TV_REGION_NONE, "SV", DayLightSave.AUTO),
    TV_COUNTRY_SAUDI_ARABIA(133, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SAUDI_ARABIA, TvRegion.TV_REGION_NONE, "SA", DayLightSave.AUTO),
    TV_COUNTRY_SERBIA(134, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SERBIA, TvRegion.TV_REGION_NONE, "RS", DayLightSave.AUTO),
    TV_COUNTRY_SOUTH_AFRICA(135, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SOUTH_AFRICA, TvRegion.TV_REGION_NONE, "ZA", DayLightSave.AUTO),
    /**
     * This constant and the last four in the table declare DISABLE. Every other constant declares
     * AUTO.
     */
    TV_COUNTRY_SOUTH_KOREA(136, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SOUTH_KOREA, TvRegion.TV_REGION_NONE, "KR", DayLightSave.DISABLE),
    TV_COUNTRY_ST_KITTS(137, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ST_KITTS, TvRegion.TV_REGION_NONE, "KN", DayLightSave.AUTO),
    TV_COUNTRY_ST_LUCIA(138, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ST_LUCIA, TvRegion.TV_REGION_NONE, "LC", DayLightSave.AUTO),
    TV_COUNTRY_ST_VINCENT(139, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ST_VINCENT, TvRegion.TV_REGION_NONE, "VC", DayLightSave.AUTO),
    TV_COUNTRY_SUDAN(140, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SUDAN, TvRegion.TV_REGION_NONE, "SD", DayLightSave.AUTO),
    TV_COUNTRY_SURINAME(141, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SURINAME, TvRegion.TV_REGION_NONE, "SR", DayLightSave.AUTO),
    TV_COUNTRY_SYRIA(142, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SYRIA, TvRegion.TV_REGION_NONE, "SY", DayLightSave.AUTO),
    TV_COUNTRY_TAJIKISTAN(143, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TAJIKISTAN, TvRegion.TV_REGION_NONE, "TJ", DayLightSave.AUTO),
    TV_COUNTRY_TRINIDAD(144, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TRINIDAD, TvRegion.TV_REGION_NONE, "TT", DayLightSave.AUTO),
    TV_COUNTRY_TUNISIA(145, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TUNISIA, TvRegion.TV_REGION_NONE, "TN", DayLightSave.AUTO),
    TV_COUNTRY_TURKMENISTAN(146, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TURKMENISTAN, TvRegion.TV_REGION_NONE, "TM", DayLightSave.AUTO),
    TV_COUNTRY_UNITED_ARAB_EMIRATES(147, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_UAE, TvRegion.TV_REGION_NONE, "AE", DayLightSave.AUTO),
    TV_COUNTRY_UKRAINE(148, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_UKRAINE, TvRegion.TV_REGION_NONE, "UA", DayLightSave.AUTO),
    TV_COUNTRY_URUGUAY(149, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_URUGUAY, TvRegion.TV_REGION_NONE, "UY", DayLightSave.AUTO),
    TV_COUNTRY_VENEZUELA(150, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_VENEZUELA, TvRegion.TV_REGION_NONE, "VE", DayLightSave.AUTO),
    TV_COUNTRY_YEMEN(151, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_YEMEN, TvRegion.TV_REGION_NONE, "YE", DayLightSave.AUTO),
    TV_COUNTRY_ZAMBIA(152, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ZAMBIA, TvRegion.TV_REGION_NONE, "ZM", DayLightSave.AUTO),
    TV_COUNTRY_AZERBAIJAN(153, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_AZERBAIJAN, TvRegion.TV_REGION_NONE, "AZ", DayLightSave.AUTO),
    TV_COUNTRY_NAMIBIA(154, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_NAMIBIA, TvRegion.TV_REGION_NONE, "NA", DayLightSave.AUTO),
    TV_COUNTRY_SENEGAL(155, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SENEGAL, TvRegion.TV_REGION_NONE, "SN", DayLightSave.AUTO),
    /**
     * Shares "BD" with TV_COUNTRY_BANGLADESH, which is declared earlier, so getCountry(String)
     * never returns this constant.
     */
    TV_COUNTRY_BENGAL(156, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BENGAL, TvRegion.TV_REGION_NONE, "BD", DayLightSave.AUTO),
    TV_COUNTRY_BURKINA_FASO(157, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BURKINA_FASO, TvRegion.TV_REGION_NONE, "BF", DayLightSave.AUTO),
    /**
     * Has its own code "RW", so getCountry(String) returns this constant for it.
     */
    TV_COUNTRY_RWANDA(158, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_RWANDA, TvRegion.TV_REGION_NONE, "RW", DayLightSave.AUTO),
    TV_COUNTRY_SOMALIA(159, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SOMALIA, TvRegion.TV_REGION_NONE, "SO", DayLightSave.AUTO),
    TV_COUNTRY_SAMOA(160, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SAMOA, TvRegion.TV_REGION_NONE, "WS", DayLightSave.AUTO),
    /**
     * Shares both the timezone key and the code "CR" with TV_COUNTRY_COSTARICA, so this constant
     * is reachable only by its index.
     */
    TV_COUNTRY_COSTA_RICA_DVB(161, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_COSTARICA, TvRegion.TV_REGION_NONE, "CR", DayLightSave.AUTO),
    /**
     * From here to index 178, the rows declare several distinct language values. Before this
     * point, every row from index 68 to 161 except TV_COUNTRY_RUSSIA uses 6647399 throughout.
     */
    TV_COUNTRY_MALI(162, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_MALI, TvRegion.TV_REGION_NONE, "ML", DayLightSave.AUTO),
    TV_COUNTRY_GUINEA(163, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_GUINEA, TvRegion.TV_REGION_NONE, "GN", DayLightSave.AUTO),
    TV_COUNTRY_CAMEROON(164, 6713957L, 6647399L, 6713957L, 6647399L, 6713957L, TimezoneKey.EN_COUNTRY_CAMEROON, TvRegion.TV_REGION_NONE, "CM", DayLightSave.AUTO),
    TV_COUNTRY_ZIMBABWE(165, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_ZIMBABWE, TvRegion.TV_REGION_NONE, "ZW", DayLightSave.AUTO),
    TV_COUNTRY_GABON(166, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_GABON, TvRegion.TV_REGION_NONE, "GA", DayLightSave.AUTO),
    TV_COUNTRY_GAMBIA(167, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_GAMBIA, TvRegion.TV_REGION_NONE, "GM", DayLightSave.AUTO),
    TV_COUNTRY_MADAGASCAR(168, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_MADAGASCAR, TvRegion.TV_REGION_NONE, "MG", DayLightSave.AUTO),
    TV_COUNTRY_MALAWI(169, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MALAWI, TvRegion.TV_REGION_NONE, "MW", DayLightSave.AUTO),
    TV_COUNTRY_NIGER(170, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_NIGER, TvRegion.TV_REGION_NONE, "NE", DayLightSave.AUTO),
    TV_COUNTRY_SIERRA_LEONE(171, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_SIERRA_LEONE, TvRegion.TV_REGION_NONE, "SL", DayLightSave.AUTO),
    TV_COUNTRY_TOGO(172, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_TOGO, TvRegion.TV_REGION_NONE, "TG", DayLightSave.AUTO),
    TV_COUNTRY_UGANDA(173, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_UGANDA, TvRegion.TV_REGION_NONE, "UG", DayLightSave.AUTO),
    /**
     * This row and TV_COUNTRY_DJIBOUTI declare identical language columns, 6386273 first and
     * 6713957 second. For both, getTeletextLanguage returns 6386273.
     */
    TV_COUNTRY_CHAD(174, 6386273L, 6713957L, 6386273L, 6713957L, 6386273L, TimezoneKey.EN_COUNTRY_CHAD, TvRegion.TV_REGION_NONE, "TD", DayLightSave.AUTO),
    TV_COUNTRY_DJIBOUTI(175, 6386273L, 6713957L, 6386273L, 6713957L, 6386273L, TimezoneKey.EN_COUNTRY_DJIBOUTI, TvRegion.TV_REGION_NONE, "DJ", DayLightSave.AUTO),
    TV_COUNTRY_MAURITANIA(176, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_MAURITANIA, TvRegion.TV_REGION_NONE, "MR", DayLightSave.AUTO),
    /**
     * This row reverses the order used by TV_COUNTRY_CAMEROON: 6647399 comes first and 6713957
     * second. getAudioLanguage1 therefore differs between the two rows even though they hold the
     * same two values.
     */
    TV_COUNTRY_SEYCHELLES(177, 6647399L, 6713957L, 6647399L, 6713957L, 6647399L, TimezoneKey.EN_COUNTRY_SEYCHELLES, TvRegion.TV_REGION_NONE, "SC", DayLightSave.AUTO),
    TV_COUNTRY_EQUATORIAL_GUINEA(178, 6713957L, 6713957L, 6713957L, 6713957L, 6713957L, TimezoneKey.EN_COUNTRY_EQUATORIAL_GUINEA, TvRegion.TV_REGION_NONE, "GQ", DayLightSave.AUTO),
    /**
     * This row shares its language value, 7565409, with TV_COUNTRY_SPAIN but declares
     * DayLightSave.DISABLE. getDayLightSave therefore returns 1 here and 0 for Spain.
     */
    TV_COUNTRY_DOMINICAN_REPUBLIC(179, 7565409L, 7565409L, 7565409L, 7565409L, 7565409L, TimezoneKey.EN_COUNTRY_DOMINICAN_REPUBLIC, TvRegion.TV_REGION_NONE, "DO", DayLightSave.DISABLE),
    TV_COUNTRY_BRITISH_VIRGIN_ISLANDS(180, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_BRITISH_VIRGIN_ISLANDS, TvRegion.TV_REGION_NONE, "VG", DayLightSave.DISABLE),
    TV_COUNTRY_MONTSERRAT(181, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_MONTSERRAT, TvRegion.TV_REGION_NONE, "MS", DayLightSave.DISABLE),
    /**
     * This is the last constant, with index 182. getCountry(183), or any larger index, finds
     * nothing unless setIndex has moved some constant there. The semicolon ends the constant list,
     * and every field and method below it is shared by all constants.
     */
    TV_COUNTRY_TURKS_AND_CAICOS_ISLANDS(182, 6647399L, 6647399L, 6647399L, 6647399L, 6647399L, TimezoneKey.EN_COUNTRY_TURKS_AND_CAICOS_ISLANDS, TvRegion.TV_REGION_NONE, "TC", DayLightSave.DISABLE);
    /**
     * The three lookup methods use this as their log tag. It appears only on error-level messages,
     * which are written when a lookup fails.
     */
    private static final String TAG = "Country";
    /**
     * In the declarations this equals the declaration position, 0 through 182, but nothing
     * enforces it. Lookups by index read this field, so it can drift from ordinal() after
     * setIndex.
     */
    private int mIndex;
    // Language fields hold three-letter language codes packed into the low three bytes.
    private long mAudioLanguage1;
    /**
     * Every declared language value is below 2^24 (16777216). The largest is 7632242, so only the
     * low three bytes are ever set.
     */
    private long mAudioLanguage2;
    private long mSubtitleLanguage1;
    private long mSubtitleLanguage2;
    /**
     * toString prints this field and the other language fields as plain decimal numbers, such as
     * 6647399, with no conversion back to letters.
     */
    private long mTeletextLanguage;
    /**
     * No lookup here reads this field. It is only returned by getTimeZoneKey and printed by
     * toString.
     */
    private TimezoneKey mTimezoneKey;
    /**
     * Like the timezone key, this field plays no part in any lookup. getTvRegion returns it and
     * toString prints it.
     */
    private TvRegion mTvRegion;
    /**
     * This is the only final field and it has no setter, so lookups by code always see the
     * declared strings. The same code can appear on more than one constant.
     */
    private final String mCountryCode;
    /**
     * No declared row leaves this null. Each row passes AUTO or DISABLE, and the field holds
     * ALWAYS_ON only if setDayLightSave assigns it.
     */
    private DayLightSave mDayLightSave;

    /**
     * Declaration order here is part of the contract, because getDayLightSave hands out the
     * ordinal. A new constant also needs its own case in parseStringToDayLightSave, or toString
     * prints it as AUTO.
     */
    private enum DayLightSave {
        /**
         * Ordinal 0. Every constant declares this except the five that declare DISABLE.
         */
        AUTO,
        /**
         * Ordinal 1. getDayLightSave returns this number for the five constants that declare it.
         */
        DISABLE,
        /**
         * Ordinal 2. No row declares it, so getDayLightSave can return 2 only after
         * setDayLightSave has run.
         */
        ALWAYS_ON
    }

    /**
     * Stores the arguments as given. Nothing here checks for null values or for index uniqueness.
     */
    Country(int index,
            long audioLanguage1,
            long audioLanguage2,
            long subtitleLanguage1,
            long subtitleLanguage2,
            long teletextLanguage,
            TimezoneKey timezoneKey,
            TvRegion tvRegion,
            String countryCode,
            DayLightSave dayLightSaveEnable) {
        // The constructor runs once per constant while the enum class initializes, in declaration
        // order, so every row is stored before any lookup can see it.
        mIndex = index;
        mAudioLanguage1 = audioLanguage1;
        mAudioLanguage2 = audioLanguage2;
        mSubtitleLanguage1 = subtitleLanguage1;
        mSubtitleLanguage2 = subtitleLanguage2;
        mTeletextLanguage = teletextLanguage;
        mTimezoneKey = timezoneKey;
        mTvRegion = tvRegion;
        // The code is stored as given, with no trimming or case change. getCountry(String) must
        // therefore be called with the exact declared upper-case form.
        mCountryCode = countryCode;
        // Every row passes a non-null value here, and getDayLightSave and toString both depend on
        // that.
        mDayLightSave = dayLightSaveEnable;
    }

    /**
     * Returns the stored index. It starts as the declared number but follows any later setIndex
     * call. getCountry(int) compares against this value rather than against ordinal().
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * Enum constants are single shared instances, so this setter and the others below change the
     * value seen by every user of the constant for the rest of the process. The declared values
     * come back only when the class is loaded again.
     */
    public void setIndex(int index) {
        // Nothing checks for uniqueness. If this constant takes an index already held by an
        // earlier-declared constant, getCountry(int) keeps returning the earlier one, and this
        // constant's old index matches nothing. For example, after TV_COUNTRY_BRAZIL.setIndex(0),
        // getCountry(0) still returns TV_COUNTRY_ANDORRA, and getCountry(5) logs an error and
        // returns null.
        mIndex = index;
    }

    /**
     * Returns the declared value until setAudioLanguage1 replaces it. For TV_COUNTRY_FINLAND this
     * is 6711662, while getAudioLanguage2 gives 7567205.
     */
    public long getAudioLanguage1() {
        return mAudioLanguage1;
    }

    /**
     * Nothing inside this enum calls this getter. toString reads the underlying field directly.
     */
    public long getAudioLanguage2() {
        return mAudioLanguage2;
    }

    public long getSubtitleLanguage1() {
        return mSubtitleLanguage1;
    }

    public long getSubtitleLanguage2() {
        return mSubtitleLanguage2;
    }

    /**
     * This field is declared equal to the first audio language, but it is read from its own
     * storage. After TV_COUNTRY_GERMANY.setAudioLanguage1 with some other value, this getter still
     * returns 6776178.
     */
    public long getTeletextLanguage() {
        return mTeletextLanguage;
    }

    /**
     * Any long is accepted without a check, including negatives or values wider than the declared
     * ones. The value is stored and returned unchanged.
     */
    public void setAudioLanguage1(long audioLanguage) {
        mAudioLanguage1 = audioLanguage;
    }

    /**
     * This is the same unchecked store as setAudioLanguage1. Nothing keeps the second language
     * different from the first, so both may end up holding one value.
     */
    public void setAudioLanguage2(long audioLanguage) {
        mAudioLanguage2 = audioLanguage;
    }

    public void setSubtitleLanguage1(long subtitleLanguage) {
        mSubtitleLanguage1 = subtitleLanguage;
    }

    public void setSubtitleLanguage2(long subtitleLanguage) {
        mSubtitleLanguage2 = subtitleLanguage;
    }

    public void setTeletextLanguage(long teletextLanguage) {
        mTeletextLanguage = teletextLanguage;
    }

    /**
     * Returns the stored key, which may be null after setTimeZoneKey(null), since neither method
     * checks for it.
     */
    public TimezoneKey getTimeZoneKey() {
        return mTimezoneKey;
    }

    public void setTimeZoneKey(TimezoneKey timezoneKey) {
        this.mTimezoneKey = timezoneKey;
    }

    /**
     * Like getTimeZoneKey, this returns whatever was stored last, with no fallback to the declared
     * region.
     */
    public TvRegion getTvRegion() {
        return mTvRegion;
    }

    /**
     * A null region is accepted. toString then prints it as null rather than failing, unlike a
     * null daylight saving value.
     */
    public void setTvRegion(TvRegion tvRegion) {
        this.mTvRegion = tvRegion;
    }

    /**
     * Returns the ordinal of the private DayLightSave enum rather than the constant, so callers
     * see AUTO as 0, DISABLE as 1 and ALWAYS_ON as 2. Reordering or inserting constants in
     * DayLightSave changes these numbers for every caller.
     */
    public int getDayLightSave() {
        // Example: this returns 1 for TV_COUNTRY_SOUTH_KOREA and 0 for TV_COUNTRY_GERMANY.
        return mDayLightSave.ordinal();
    }

    /**
     * A null here makes both getDayLightSave and toString throw NullPointerException, since one
     * calls ordinal() and the other switches on the field.
     */
    public void setDayLightSave(DayLightSave dayLightSave) {
        // A later getDayLightSave call reflects the new value. For example, assigning ALWAYS_ON
        // makes it return 2.
        this.mDayLightSave = dayLightSave;
    }

    /**
     * This overrides the name-based Enum.toString. String concatenation or logging of a constant
     * therefore gives this field dump, while name() and valueOf still use the constant name, such
     * as TV_COUNTRY_USA. For that constant the dump begins with Country{mIndex=44,
     * mAudioLanguage1=6647399 and ends with mCountryCode='US', mDayLightSave=AUTO}.
     */
    @NonNull
    @Override
    public String toString() {
        // Prints daylight saving by name through parseStringToDayLightSave, whereas
        // getDayLightSave returns the ordinal.
        return "Country{" +
                "mIndex=" + mIndex +
                ", mAudioLanguage1=" + mAudioLanguage1 +
                ", mAudioLanguage2=" + mAudioLanguage2 +
                ", mSubtitleLanguage1=" + mSubtitleLanguage1 +
                ", mSubtitleLanguage2=" + mSubtitleLanguage2 +
                ", mTeletextLanguage=" + mTeletextLanguage +
                ", mTimezoneKey=" + mTimezoneKey +
                ", mTvRegion=" + mTvRegion +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mDayLightSave=" + parseStringToDayLightSave(mDayLightSave) +
                '}';
    }

    @Nullable
    public static Country getCountry(final int countryIndex) {
        // Matches on the stored index, not on ordinal(), so a value changed through setIndex
        // changes which constant this finds. values() returns a fresh array copy on each call, and
        // the scan is linear over all constants. If two constants hold the same index, the one
        // declared first wins. An unknown index logs an error and returns null.
        for (Country country : values()) {
            // Example: getCountry(14) passes the first fourteen constants, whose indexes are 0
            // through 13 as declared, and returns TV_COUNTRY_GERMANY at the first equal index.
            if (country.getIndex() == countryIndex) {
                return country;
            }
        }
        // This line is reached only after every constant has been checked. Negative input such as
        // -1 ends here too.
        Log.e(TAG, "Can't find proper country. countryIndex : " + countryIndex);
        // Callers must handle null. getCountryCode(int) does so by logging a second error.
        return null;
    }

    @Nullable
    public static Country getCountry(final String countryCode) {
        // Country codes are not unique, so the first constant in declaration order wins: "BD"
        // always yields TV_COUNTRY_BANGLADESH, "BW" yields TV_COUNTRY_BOTSWANA and "CR" yields
        // TV_COUNTRY_COSTARICA. The comparison is case-sensitive, so "us" matches nothing. A null
        // argument also matches nothing, because equals(null) is false, and the method logs and
        // returns null.
        for (Country country : values()) {
            // Example: getCountry("GB") compares the argument against each code from "AD" onward
            // and returns TV_COUNTRY_UNITED_KINGDOM at the first equal string.
            if (country.getCountryCode().equals(countryCode)) {
                return country;
            }
        }
        // The argument is logged as given, so a null input appears as the text null in the
        // message.
        Log.e(TAG, "Can't get country by countryCode : " + countryCode);
        return null;
    }

    /**
     * This code is never null in any declared row and never changes, which is why
     * getCountry(String) can call equals on it without a null check.
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * Returns null for an unknown index. In that case two errors are logged, one from getCountry
     * and one here.
     */
    @Nullable
    public static String getCountryCode(final int countryIndex) {
        // The variable stays null unless the index lookup succeeds, so one return serves both
        // outcomes.
        String countryCode = null;
        // The scan is delegated to getCountry(int), so the same stored-index rules apply.
        // getCountryCode(43) returns "GB", and an index moved by setIndex follows its constant.
        Country country = getCountry(countryIndex);
        if (country == null) {
            Log.e(TAG, "country is null. countryIndex : " + countryIndex);
        } else {
            // Example: getCountryCode(156) returns "BD" from TV_COUNTRY_BENGAL, even though
            // getCountry("BD") returns TV_COUNTRY_BANGLADESH.
            countryCode = country.getCountryCode();
        }
        return countryCode;
    }

    /**
     * Switching on a null value throws NullPointerException before any case is tried. The default
     * label is reached only by a DayLightSave constant without its own case, which then prints as
     * AUTO.
     */
    private String parseStringToDayLightSave(DayLightSave save) {
        // Only toString calls this, passing the current field value.
        switch (save) {
            case DISABLE:
                return "DISABLE";
            case ALWAYS_ON:
                return "ALWAYS_ON";
            case AUTO:
            default:
                // AUTO is grouped with default so that every path returns. A switch statement on
                // an enum is not treated as exhaustive, so without a default the method would need
                // a return after the switch.
                return "AUTO";
        }
    }
}
