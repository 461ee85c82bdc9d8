/*
 * Reads and sets project-level TV configuration through a vendor HIDL service. Values covered
 * include the project id, customer id, category/key config entries, client and tuner types, input
 * source, feature flags, the country list, HbbTV settings and raw file bytes. The service handle
 * is fetched once when the class initializes and is shared by every instance. Each method repeats
 * one pattern: check the handle for null, call the matching service method, unwrap the reply, and
 * log the outcome. The only required order is to obtain an instance through getInstance, because
 * the handle already exists by the time any method can run.
 */
package com.tordalia.system;

import android.os.RemoteException;

import com.tordalia.tv.ToolUtils;

import java.util.ArrayList;

import vendor.realtek.rtkconfigs.V1_0.IRtkProjectConfigs;
import vendor.realtek.rtkconfigs.V1_0.OptionalBool;
import vendor.realtek.rtkconfigs.V1_0.OptionalInt32;
import vendor.realtek.rtkconfigs.V1_0.OptionalString;
import vendor.realtek.rtkconfigs.V1_0.ProjectConfigKey;

/**
 * Wrapper over the IRtkProjectConfigs service. Every failure returns a fixed default: false for
 * booleans, 0 for ints, an empty string for strings, an empty list for getCountryList and null
 * for getTvFile. Failures come from a missing service, an unspecified reply, or a
 * RemoteException. Callers cannot tell these defaults apart from real values.
 */
public class RtkProjectConfigs{
    /**
     * Holds the same text as the literal in the static block, which cannot read this field because
     * a static initializer has no instance to read it from.
     */
    private final String TAG = "RtkProjectConfigs-JAVA";
    /**
     * Created on the first getInstance call, while the service handle is fetched at class load.
     */
    private static RtkProjectConfigs mRtkProjectConfigsSingle = null;
    /**
     * Written only by the static block below, so its null or non-null state is fixed before any
     * method here can run, and every method reads it directly.
     */
    private static IRtkProjectConfigs mRtkProjectConfigs = null;

    static {
        // The static block runs when the class is first initialized, which happens before
        // getInstance can return. Only RemoteException is caught here, and it leaves the handle
        // null.
        try {
            // Looked up once and never retried. If this yields null, all methods return their
            // defaults for the life of the process.
            mRtkProjectConfigs = IRtkProjectConfigs.getService();
            android.util.Log.d("RtkProjectConfigs-JAVA","get RtkProjectConfigs service:" + mRtkProjectConfigs);
        } catch (RemoteException e) {
            android.util.Log.e("RtkProjectConfigs-JAVA","get RtkProjectConfigs service failed");
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates and caches one instance. The instance holds no service state of its own, so
     * every call goes through the same static handle.
     */
    public static RtkProjectConfigs getInstance() {
        if(mRtkProjectConfigsSingle == null)
            mRtkProjectConfigsSingle = new RtkProjectConfigs();
        return mRtkProjectConfigsSingle;
    }

    private void RtkProjectConfigs() {}

    /**
     * The id is passed to the service unchecked. False means the service refused it or could not
     * be reached.
     */
    public boolean setProjectId(int id) {
        // This guard is repeated in every method so that a missing service returns a default
        // instead of throwing NullPointerException on the call below.
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return false for setProjectId");
            return false;
        }
        try {
            OptionalBool ret = mRtkProjectConfigs.setProjectId(id);
            // The reply value is used only when specified is set. A reply such as
            // {specified=false, value=true} still returns false through the else branch.
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for setProjectId");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return false for setProjectId");
                return false;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"setProjectId failed "+e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 0 is also the failure value, so a real project id of 0 looks the same as an unreachable
     * service.
     */
    public int getProjectId() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return 0 for getProjectId");
            return 0;
        }
        try {
            OptionalInt32 ret = mRtkProjectConfigs.getProjectId();
            // If the service reports {specified=true, value=7}, the result is 7. The same value 0
            // comes back for an unspecified reply, a remote failure or a missing service.
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getProjectId");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return 0 for getProjectId");
                return 0;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getProjectId failed "+e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like getProjectId, 0 doubles as the failure value.
     */
    public int getProjectMaxIdx() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return 0 for getProjectMaxIdx");
            return 0;
        }
        try {
            // The value is returned exactly as the service reports it, and this method does not
            // compare it with getProjectId or setProjectId.
            OptionalInt32 ret = mRtkProjectConfigs.getProjectMaxIdx();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getProjectMaxIdx");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return 0 for getProjectMaxIdx");
                return 0;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getProjectMaxIdx failed "+e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns an empty string rather than null on every failure path.
     */
    public String getCustomerId() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getCustomerId");
            return "";
        }
        try {
            OptionalString ret = mRtkProjectConfigs.getCustomerId();
            // A specified reply is passed through as is, including an empty string, which cannot
            // be told apart from the failure value.
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getCustomerId");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getCustomerId");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getCustomerId failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Category and key are wrapped as given in a ProjectConfigKey; nulls are not checked here. An
     * empty result may mean the key is missing or the service failed.
     */
    public String getConfig(String category, String key) {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getConfig");
            return "";
        }
        try {
            // A new key object is built on each call, and both fields are set before the call so
            // the service receives the exact pair the caller gave.
            ProjectConfigKey config = new ProjectConfigKey();
            config.Category = category;
            config.Key = key;
            OptionalString ret = mRtkProjectConfigs.getConfig(config);
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getConfig");
                // For example, getConfig("a", "b") with a reply of {specified=true, value="x"}
                // returns "x". If the reply is not specified, the result is "".
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getConfig");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getConfig failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This getter follows the same unwrap pattern as getCustomerId: the specified value is
     * returned, and every failure path returns an empty string.
     */
    public String getClientType() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getClientType");
            return "";
        }
        try {
            OptionalString ret = mRtkProjectConfigs.getClientType();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getClientType");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getClientType");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getClientType failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Again a string passthrough. Callers that need to know whether a source was actually reported
     * must treat "" as unknown.
     */
    public String getInputSource() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getInputSource");
            return "";
        }
        try {
            OptionalString ret = mRtkProjectConfigs.getInputSource();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getInputSource");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getInputSource");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getInputSource failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same string pattern. The tuner type text is returned unparsed, so any
     * interpretation belongs to the caller.
     */
    public String getTunerType() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getTunerType");
            return "";
        }
        try {
            OptionalString ret = mRtkProjectConfigs.getTunerType();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getTunerType");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getTunerType");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getTunerType failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any failure reads as false, the same as a disabled setting.
     */
    public boolean getDPVREnabled() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getDPVREnabled");
            return false;
        }
        try {
            // Only a specified true enables the feature. An unspecified reply, an exception and a
            // missing service all end as false.
            OptionalBool ret = mRtkProjectConfigs.getDPVREnabled();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getDPVREnabled");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return null for getDPVREnabled");
                return false;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getDPVREnabled failed "+e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other getters, this reply has no specified flag. On success it returns the list
     * from the service call. On failure it returns a new empty list each time.
     */
    public ArrayList<Integer> getCountryList() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getTunerType");
            // A fresh list is returned on each failure, so a caller that adds to the result does
            // not change what later calls return.
            return new ArrayList<Integer>();
        }
        try {
            // A RemoteException from this call falls through to the empty list below.
            return mRtkProjectConfigs.getCountryList();
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getCountryList failed "+e);
            e.printStackTrace();
        }
        return new ArrayList<Integer>();
    }

    /**
     * Boolean unwrap with false on every failure path, so "not supported" and "could not ask" look
     * the same to callers.
     */
    public boolean isSupportEWBS() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return false for isSupportEWBS");
            return false;
        }
        try {
            OptionalBool ret = mRtkProjectConfigs.isSupportEWBS();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for isSupportEWBS");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return false for isSupportEWBS");
                return false;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"isSupportEWBS failed "+e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same boolean unwrap as isSupportEWBS, returning true only when the reply is specified and
     * its value is true.
     */
    public boolean isSupportHbbtv() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return false for isSupportHbbtv");
            return false;
        }
        try {
            OptionalBool ret = mRtkProjectConfigs.isSupportHbbtv();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for isSupportHbbtv");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return false for isSupportHbbtv");
                return false;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"isSupportHbbtv failed "+e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The specified value is returned without range checks, so a negative offset passes through
     * unchanged. Only the failure paths force the result to 0.
     */
    public int getHBBTVSubDelayOffset() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return 0 for getHBBTVSubDelayOffset");
            return 0;
        }
        try {
            OptionalInt32 ret = mRtkProjectConfigs.getHBBTVSubDelayOffset();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getHBBTVSubDelayOffset");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return 0 for getHBBTVSubDelayOffset");
                return 0;
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getHBBTVSubDelayOffset failed "+e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An empty result can mean either that no path is configured or that the call failed, so
     * callers should check isEmpty before building file paths from it.
     */
    public String getHBBTVFvpFolderPath() {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return empty string for getHBBTVFvpFolderPath");
            return "";
        }
        try {
            OptionalString ret = mRtkProjectConfigs.getHBBTVFvpFolderPath();
            if (ret.specified) {
                android.util.Log.d(TAG,"return "+ret.value+" for getHBBTVFvpFolderPath");
                return ret.value;
            } else {
                android.util.Log.d(TAG,"ret value not specified, return empty string for getHBBTVFvpFolderPath");
                return "";
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getHBBTVFvpFolderPath failed "+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The bytes of a file the service reads for the caller; null when it cannot be read.
     */
    public byte[] getTvFile(String path) {
        if (mRtkProjectConfigs == null) {
            android.util.Log.d(TAG,"RtkProjectConfigs service get failed, just return null for getTvFile");
            return null;
        }
        try {
            // The path is passed to the service unchecked, and the service returns the file
            // contents as a list of boxed Byte values.
            ArrayList<Byte> ret = mRtkProjectConfigs.getTvFile(path);
            // A null reply and an empty reply both skip the conversion, so a zero-length file
            // returns null just like a failed read.
            if (ret != null && !ret.isEmpty()) {
                // toArray with a zero-length array allocates a Byte array of the list's size; for
                // a three-element list it produces Byte[3]. That array is handed to
                // ToolUtils.toPrimitives, and its result is returned as is.
                return ToolUtils.toPrimitives(ret.toArray(new Byte[0]));
            }
        } catch (RemoteException e) {
            android.util.Log.e(TAG,"getTvFile failed "+e);
            e.printStackTrace();
        }
        // This return is reached after a RemoteException and after a null or empty reply.
        return null;
    }
}
