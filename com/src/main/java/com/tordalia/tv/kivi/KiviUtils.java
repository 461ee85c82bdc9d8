/*
 * Lists the device's asset locales as display names, applies one chosen by its index, and gives
 * helpers for time zones and package restrictions. initLocale must run before getLocaleList, and
 * getLocaleList before setLanguage, because supportLocales is filled only there and positions
 * index into it.
 */
package com.tordalia.tv.kivi;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.android.internal.app.LocalePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.icu.util.TimeZone;

/**
 * KiviUtils
 */
public class KiviUtils {
    private LocalePicker localePicker = null;
    private List<LocalePicker.LocaleInfo> supportLocales = null;
    public void initLocale(){
        localePicker = new LocalePicker();
    }

    /**
     * get locale list
     * @param activity activity
     * @return locale list
     */
    public List<String> getLocaleList(Activity activity){
        List<String> languageList = new ArrayList<String>();
        // Each language is named in its own locale; for example, a German locale gives "Deutsch".
        supportLocales = localePicker.getAllAssetLocales(activity, false);
        for (int i = 0; i < supportLocales.size(); i++) {
            Locale loc = supportLocales.get(i).getLocale();
            String language = toUpperCaseInFirst(loc.getDisplayLanguage(loc));
            languageList.add(language);
        }
        return languageList;
    }

    /**
     * set language
     * @param position language position
     * @return locale
     */
    public Locale setLanguage(int position) {
        // The position must match an index of the list that getLocaleList last returned.
        Locale loc = supportLocales.get(position).getLocale();
        localePicker.updateLocale(loc);
        return loc;
    }

    /**
     * String toUpperCaseInFirst; upper-cases the first letter
     * @param s input String
     * @return String
     */
    public String toUpperCaseInFirst(String s) {
        // An empty string throws StringIndexOutOfBoundsException; "français" becomes "Français".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }


    public String[] timeZonesForLocale(Locale locale){
        // Uses only the country code, for example DE for de_DE, so the language part has no
        // effect.
        return  TimeZone.getAvailableIDs(locale.getCountry());
    }


    /**
     * flushPackageRestrictionsAsUser
     * @param pm package manager
     */
    public static void flushPackageRestrictionsAsUser(PackageManager pm){
        // User id 0 is the system user.
        pm.flushPackageRestrictionsAsUser(0);
    }


}
