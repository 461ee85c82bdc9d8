/*
 * Answers whether the TV's current country, stored as an integer index in the global setting named
 * by TV_CURRENT_COUNTRY, matches one Country constant or belongs to a group of them.
 * Single-country checks delegate to isThatCountry. Group checks either test a list
 * (isInThisContinental, isM7Country) or chain several single checks (isLatinAmericaCountry).
 * Nothing is cached, so every call reads the setting again and sees a country change on the next
 * call.
 */
package com.tordalia.tv.closedcaption.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.tordalia.tv.RtkSettingConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Country check utils
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public final class CountryUtils {

    /**
     * Static-only holder; the private constructor prevents instantiation.
     */
    private CountryUtils() {
    }

    /**
     * Like every single-country wrapper here, this returns true only when the stored index equals
     * this constant's index. A null context yields false through isThatCountry.
     */
    public static boolean isBrazil(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_BRAZIL.getIndex());
    }

    public static boolean isThailand(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_THAILAND.getIndex());
    }

    public static boolean isSpain(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_SPAIN.getIndex());
    }

    public static boolean isAustralia(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_AUSTRALIA.getIndex());
    }

    public static boolean isNewZealand(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_NEW_ZEALAND.getIndex());
    }

    public static boolean isIndonesia(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_INDONESIA.getIndex());
    }

    public static boolean isMalaysia(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_MALAYSIA.getIndex());
    }

    public static boolean isGhana(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_GHANA.getIndex());
    }

    public static boolean isColombia(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_COLOMBIA.getIndex());
    }

    public static boolean isSouthKorea(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_SOUTH_KOREA.getIndex());
    }

    public static boolean isCanada(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_CANADA.getIndex());
    }

    public static boolean isUSA(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_USA.getIndex());
    }

    public static boolean isSingapore(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_SINGAPORE.getIndex());
    }

    /**
     * Mutable list seeded with a single entry, Colombia, so isCentralAmerica gives the same answer
     * as isColombia.
     */
    private static final List<Integer> CENTRAL_AMERICA_LIST = new ArrayList<Integer>(Collections.singletonList(Country.TV_COUNTRY_COLOMBIA.getIndex()));

    public static boolean isCentralAmerica(@NonNull Context context) {
        return isInThisContinental(context, CENTRAL_AMERICA_LIST);
    }

    public static boolean isUnitedKingdom(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_UNITED_KINGDOM.getIndex());
    }

    public static boolean isFrance(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_FRANCE.getIndex());
    }

    public static boolean isItaly(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_ITALY.getIndex());
    }

    public static boolean isTurkey(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_TURKEY.getIndex());
    }

    public static boolean isMexico(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_MEXICO.getIndex());
    }

    public static boolean isNetherlands(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_NETHERLANDS.getIndex());
    }

    /**
     * Value read when the global setting is absent. It matches a country only if that country's
     * index is also -1.
     */
    private static final int TV_CURRENT_COUNTRY_DEFAULT_INDEX = -1;

    @SuppressLint("AnnotateVersionCheck")
    public static boolean isThatCountry(@NonNull Context context, int countryIndex) {
        ContentResolver contentResolver;
        if (context == null) {
            return false;
        } else {
            contentResolver = context.getContentResolver();
        }

        return Settings.Global.getInt(contentResolver, RtkSettingConstants.TV_CURRENT_COUNTRY,
                TV_CURRENT_COUNTRY_DEFAULT_INDEX) == countryIndex;
    }

    /**
     * Tests membership in a caller-supplied list of indices. The int read from the setting is
     * autoboxed, so contains matches the Integer elements by value. An empty list gives false, and
     * a null list throws once the context is non-null.
     */
    public static boolean isInThisContinental(Context context, List<Integer> countryList) {
        ContentResolver contentResolver;
        if (context == null) {
            return false;
        } else {
            contentResolver = context.getContentResolver();
        }
        int currentCountryIndex = Settings.Global.getInt(contentResolver, RtkSettingConstants.TV_CURRENT_COUNTRY, TV_CURRENT_COUNTRY_DEFAULT_INDEX);
        return countryList.contains(currentCountryIndex);
    }

    /**
     * Performs the same check as isThatCountry with the Germany index, written out inline.
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isGermany(@NonNull Context context) {
        ContentResolver contentResolver;
        if (context == null) {
            return false;
        } else {
            contentResolver = context.getContentResolver();
        }
        
        return Settings.Global.getInt(contentResolver, RtkSettingConstants.TV_CURRENT_COUNTRY,
                TV_CURRENT_COUNTRY_DEFAULT_INDEX) == Country.TV_COUNTRY_GERMANY.getIndex();
    }

    /**
     * Built once at class load by createM7CountryList and read only by isM7Country. The order of
     * entries does not affect the result.
     */
    private static final List<Country> M7_COUNTRY_LIST = createM7CountryList();

    /**
     * Package-private factory that returns a new mutable list of eight Country constants on each
     * call.
     */
    static List<Country> createM7CountryList() {
        List<Country> list = new ArrayList<>();
        list.add(Country.TV_COUNTRY_NETHERLANDS);
        list.add(Country.TV_COUNTRY_BELGIUM);
        list.add(Country.TV_COUNTRY_AUSTRIA);
        list.add(Country.TV_COUNTRY_CZECH);
        list.add(Country.TV_COUNTRY_SLOVAKIA);
        list.add(Country.TV_COUNTRY_GERMANY);
        list.add(Country.TV_COUNTRY_HUNGARY);
        list.add(Country.TV_COUNTRY_ROMANIA);
        return list;
    }

    /**
     * Unlike the other checks, this one uses context without a null test. It scans M7_COUNTRY_LIST
     * and returns true at the first Country whose index equals the stored one. When the setting is
     * missing the stored value is -1.
     */
    public static boolean isM7Country(@NonNull Context context) {
        int curCountryIndex = Settings.Global.getInt(context.getContentResolver(),
                RtkSettingConstants.TV_CURRENT_COUNTRY,
                TV_CURRENT_COUNTRY_DEFAULT_INDEX);
        for (Country country : M7_COUNTRY_LIST) {
            if (country.getIndex() == curCountryIndex) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPanama(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_PANAMA.getIndex());
    }

    public static boolean isPhilippines(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_PHILIPPINES.getIndex());
    }

    /**
     * Austria is also in M7_COUNTRY_LIST, so isM7Country is true whenever this is; the same holds
     * for isNetherlands and isGermany.
     */
    public static boolean isAustria(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_AUSTRIA.getIndex());
    }

    public static boolean isArgentina(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_ARGENTINA.getIndex());
    }

    public static boolean isSouthAfrica(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_SOUTH_AFRICA.getIndex());
    }

    public static boolean isParaguay(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_PARAGUAY.getIndex());
    }

    public static boolean isUruguay(@NonNull Context context) {
        return isThatCountry(context, Country.TV_COUNTRY_URUGUAY.getIndex());
    }

    /**
     * @param context context
     * @return true if it is the America Latinas country.
     * True : Argentina, Belize, Bolivia, Brazil, Chile, Colombia, Costa Rica, Ecuador,
     * El Salvador, Guatemala, Honduras, Nicaragua, Panama, Paraguay, Peru, Uruguay, Venezuela
     * False : Other country.
     */
    public static boolean isLatinAmericaCountry(@NonNull Context context) {
        // Each isThatCountry call reads the setting again, and the || chain stops at the first
        // match. For example, if the stored index matches Brazil and none of the earlier entries,
        // four reads happen (Argentina, Belize, Bolivia, Brazil) and the result is true. A country
        // not in the chain costs seventeen reads and gives false.
        boolean isLatinAmericaCountry = false;
        if (isThatCountry(context, Country.TV_COUNTRY_ARGENTINA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_BELIZE.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_BOLIVIA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_BRAZIL.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_CHILE.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_COLOMBIA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_COSTARICA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_ECUADOR.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_EL_SALVADOR.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_GUATEMALA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_HONDURAS.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_NICARAGUA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_PANAMA.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_PARAGUAY.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_PERU.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_URUGUAY.getIndex())
                || isThatCountry(context, Country.TV_COUNTRY_VENEZUELA.getIndex())) {
            isLatinAmericaCountry = true;
        }
        return isLatinAmericaCountry;
    }

}
