/*
 * Wraps a vendor configuration service and package-manager lookups into plain boolean and int
 * answers. A static block looks up the IRtkFrameworkConfigs service once when the class loads and
 * keeps it in a shared static field. Each get/set method checks that field, calls the service, and
 * unwraps its OptionalBool result. Every failure path returns false: a missing service, an
 * unspecified result or a RemoteException. The menu-version and AOSP checks only test whether a
 * given package is installed.
 */
package com.tordalia.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import vendor.realtek.rtkconfigs.V1_0.IRtkFrameworkConfigs;
import vendor.realtek.rtkconfigs.V1_0.OptionalBool;

public class RtkFrameworkConfigs {
    private static final String TAG = "RtkFrameworkConfigs-JAVA";
    private static final boolean DEBUG = true;
    /**
     * Assigned only by the static block below; it stays null if that lookup threw RemoteException,
     * and every wrapper checks it before calling.
     */
    private static IRtkFrameworkConfigs mRtkFrameworkConfigs = null;
    private static RtkFrameworkConfigs mRtkFrameworkConfigsSingle = new RtkFrameworkConfigs();
    private static final String PKG_NAME_NEW_MENU = "com.tordalia.menu";
    private static final String PKG_NAME_GMS = "com.google.android.gms";

    public static RtkFrameworkConfigs getInstance() {
        return mRtkFrameworkConfigsSingle;
    }

    static {
        // Runs once at class load, so a service that is unavailable at that moment is never looked
        // up again for the life of this class.
        try {
            mRtkFrameworkConfigs = IRtkFrameworkConfigs.getService();
            if (DEBUG) Log.d(TAG, "get RtkFrameworkConfigs service:" + mRtkFrameworkConfigs);
        } catch (RemoteException e) {
            Log.e(TAG, "get RtkFrameworkConfigs service failed");
            e.printStackTrace();
        }
    }

    public boolean setWowEnabled(boolean enable) {
        if (mRtkFrameworkConfigs == null) {
            if (DEBUG) Log.d(TAG, "RtkFrameworkConfigs service get failed, just return false for setWowEnabled");
            return false;
        }

        try {
            OptionalBool ret = mRtkFrameworkConfigs.setWowEnabled(enable);
            // A reply with specified false carries no usable value, so it collapses to false like
            // the other failure paths; callers cannot tell a real false from a failed call.
            if (ret.specified == true) {
                if (DEBUG) Log.d(TAG, "return " + ret.value + " for setWowEnabled");
                return ret.value;
            } else {
                if (DEBUG) Log.d(TAG, "ret value not specified, return false for setWowEnabled");
                return false;
            }
        } catch (RemoteException re) {
            Log.e(TAG, "setWowEnabled failed, got RemoteException" + re);
            re.printStackTrace();
            return false;
        }
    }

    public boolean getWowEnabled() {
        if (mRtkFrameworkConfigs == null) {
            if (DEBUG) Log.d(TAG, "RtkFrameworkConfigs service get failed, just return false for getWowEnabled");
            return false;
        }

        try {
            OptionalBool ret = mRtkFrameworkConfigs.getWowEnabled();
            if (ret.specified == true) {
                if (DEBUG) Log.d(TAG, "return " + ret.value + " for getWowEnabled");
                return ret.value;
            } else {
                if (DEBUG) Log.d(TAG, "ret value not specified, return false for getWowEnabled");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getWowEnabled failed, got RemoteException" + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same null check, OptionalBool unwrapping and false-on-failure handling as
     * setWowEnabled, forwarding to the service's setForceStrEnabled.
     */
    public boolean setForceStrEnabled(boolean enable) {
        if (mRtkFrameworkConfigs == null) {
            if (DEBUG) Log.d(TAG, "RtkFrameworkConfigs service get failed, just return false for setForceStrEnabled");
            return false;
        }

        try {
            OptionalBool ret = mRtkFrameworkConfigs.setForceStrEnabled(enable);
            if (ret.specified == true) {
                if (DEBUG) Log.d(TAG, "return " + ret.value + " for setForceStrEnabled");
                return ret.value;
            } else {
                if (DEBUG) Log.d(TAG, "ret value not specified, return false for setForceStrEnabled");
                return false;
            }
        } catch (RemoteException re) {
            Log.e(TAG, "setForceStrEnabled failed, got RemoteException" + re);
            re.printStackTrace();
            return false;
        }
    }

    public boolean getForceStrEnabled() {
        if (mRtkFrameworkConfigs == null) {
            if (DEBUG) Log.d(TAG, "RtkFrameworkConfigs service get failed, just return false for getForceStrEnabled");
            return false;
        }

        try {
            OptionalBool ret = mRtkFrameworkConfigs.getForceStrEnabled();
            if (ret.specified == true) {
                if (DEBUG) Log.d(TAG, "return " + ret.value + " for getForceStrEnabled");
                return ret.value;
            } else {
                if (DEBUG) Log.d(TAG, "ret value not specified, return false for getForceStrEnabled");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getForceStrEnabled failed, got RemoteException" + e);
            e.printStackTrace();
            return false;
        }
    }

    // 1->old_menu,2->new_menu.
    public int getTvMenuVersion(Context context) {
         // The menu version depends only on whether the new menu package is present: installed
         // gives 2, absent gives 1.
         if (isPkgInstall(context,PKG_NAME_NEW_MENU)) {
             return 2;
         } else {
             return 1;
         }
    }

    public boolean isAOSP(Context context) {
        // The only test is whether the GMS package is present: installed gives false, absent gives
        // true.
        if (isPkgInstall(context, PKG_NAME_GMS)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isPkgInstall(Context context,String pkgName) {
        // The full installed list is fetched even when pkgName is null, because the null check
        // comes afterwards; flag 0 requests no extra package details.
        List packages = context.getPackageManager().getInstalledPackages(0);
        if (pkgName == null) {
            return false;
        }
        boolean result = false;
        // Scans every installed package in turn; the first exact, case-sensitive name match ends
        // the loop.
        for(PackageInfo packageInfo : (List<PackageInfo>)packages) {
            String packageName = packageInfo.packageName;
            if (packageName != null && packageName.equals(pkgName)) {
                result = true;
                if (DEBUG) Log.d(TAG, "isPkgInstall T,packageName = " + packageName);
                break;
            }
        }
        return result;
    }
}
