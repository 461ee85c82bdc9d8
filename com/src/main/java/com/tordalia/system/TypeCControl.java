/*
 * Wraps a vendor IRtkTypeCManager binder service behind a process-wide singleton that exposes the
 * HIDG, reverse mode, auto mode, DP auto-wakeup and PD settings. The service proxy is fetched once
 * in the static initializer, through reflection on ServiceManager, and kept in a static field that
 * every method shares. Each method forwards its arguments to the proxy. If the service is missing
 * or the call throws RemoteException, setters return false and getters return -1.
 */
package com.tordalia.system;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import vendor.realtek.aidl.typec.IRtkTypeCManager;

public final class TypeCControl {
    private static final String TAG = "TypeCControl";
    private static IRtkTypeCManager sRtkTypeCManager = null;
    /**
     * Eagerly created instance that holds no state; all shared state lives in the static
     * sRtkTypeCManager field set by the block below.
     */
    private static TypeCControl sTypeCControlSingle = new TypeCControl();
    private static final String SERVICE_NAME = "vendor.realtek.aidl.typec.IRtkTypeCManager/default";

    static {
        // Only reflection errors reach the catch and terminate the process; a null binder or proxy
        // just leaves sRtkTypeCManager null, so every method then takes its fallback path and the
        // lookup is never retried.
        try {
            // Call getService(name) first to check the service exists before calling
            // IRtkTypeCManager.Stub.asInterface()
            Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            IBinder binder = (IBinder) method.invoke(null, SERVICE_NAME);
            if (binder != null) {
                Log.d(TAG, "get IBinder ok");
                IRtkTypeCManager typeC_manager = IRtkTypeCManager.Stub.asInterface(binder);
                if (typeC_manager != null) {
                    Log.d(TAG, "get Aidl service success");
                    sRtkTypeCManager = typeC_manager;
                } else {
                    Log.d(TAG, "Service get failed");
                }
            } else {
                Log.d(TAG, "initAidlObject, binder is null");
            }
        } catch (InvocationTargetException | ClassNotFoundException
                | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    public static TypeCControl getInstance() {
        return sTypeCControlSingle;
    }

    /**
     * Returns the service's result; false also covers a missing service and a failed binder call,
     * so callers cannot tell refusal from failure.
     */
    public boolean enableHIDG(boolean enable) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "enableHIDG " + enable);
                return sRtkTypeCManager.enableHIDG(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enableHIDG " + enable);
        return false;
    }

    /**
     * Maps the boolean onto the service's two-argument call: the first argument is always 0, and
     * the second is 0 for auto mode and 1 otherwise, e.g. setAutoMode(false) sends setAutoMode(0,
     * 1).
     */
    public boolean setAutoMode(boolean isAutoMode) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "setTypeCDiskType isAutoMode" + isAutoMode);
                if (isAutoMode) {
                    return sRtkTypeCManager.setAutoMode(0, 0);
                } else {
                    return sRtkTypeCManager.setAutoMode(0, 1);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to setAutoMode " + isAutoMode);
        return false;
    }

    /**
     * Queries with the same fixed first argument 0 that setAutoMode uses; -1 is the local fallback
     * for a missing service or a RemoteException, and any other value comes straight from the
     * service.
     */
    public int getAutoMode() {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "getAutoMode");
                return sRtkTypeCManager.getAutoMode(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to getAutoMode ");
        return -1;
    }

    public boolean enableTypecDP_AutoWakeup(boolean enable) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "enable Typec/DP auto wakeup: " + enable);
                return sRtkTypeCManager.enableTypecDP_AutoWakeup(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enable Typec/DP auto wakeup: " + enable);
        return false;
    }

    /**
     * Per-port variant; the port number is passed through to the service without any check here.
     */
    public boolean enableReverseMode(int port, boolean enable) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "enableReverseMode: " + port + ", " + enable);
                return sRtkTypeCManager.enableReverseMode(port, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enableReverseMode: " + port + ", " + enable);
        return false;
    }

    public boolean enableHIDGMode(int port, boolean enable) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "enableHIDGMode: " + port + ", " + enable);
                return sRtkTypeCManager.enableHIDGMode(port, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enableHIDGMode: " + port + ", " + enable);
        return false;
    }

    /**
     * Returns an int rather than a boolean so that -1 can report a missing service or a failed
     * call; other values are the service's own answer.
     */
    public int isReverseModeEnable(int port) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "isReverseModeEnable : " + port);
                return sRtkTypeCManager.isReverseModeEnable(port);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to get reverse mode: " + port);
        return -1;
    }

    /**
     * Same -1 fallback as isReverseModeEnable, applied to the HIDG setting of the given port.
     */
    public int isHIDGModeEnable(int port) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "isHIDGModeEnable: " + port);
                return sRtkTypeCManager.isHIDGModeEnable(port);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to get HIDG mode: " + port);
        return -1;
    }

    /**
     * Forwards to enableTypec_PDDrving on the service, with the usual false fallback.
     */
    public boolean enableTypecPDDrving(boolean enable) {
        if (sRtkTypeCManager != null) {
            try {
                Log.d(TAG, "enable Typec PD Drving: " + enable);
                return sRtkTypeCManager.enableTypec_PDDrving(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enable Typec PD Drving: " + enable);
        return false;
    }
}
