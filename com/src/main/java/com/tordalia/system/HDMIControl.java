/*
 * Wraps a vendor IRtkHDMIManager binder service behind a process-wide singleton so callers can
 * toggle HDMI auto-wakeup per port. The static initializer looks the service up once, by name,
 * through ServiceManager reached by reflection, and stores the proxy in a static field that every
 * later call reads. If the service is absent when the class loads, the field stays null and calls
 * return false without retrying the lookup.
 */
package com.tordalia.system;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import vendor.realtek.hdmi.IRtkHDMIManager;

public final class HDMIControl {
    private static final String TAG = "HDMIControl";
    private static IRtkHDMIManager sRtkHDMIManager = null;
    private static HDMIControl sHDMIControlSingle = new HDMIControl();
    private static final String SERVICE_NAME = "vendor.realtek.hdmi.IRtkHDMIManager/default";

    static {
        // Only reflection errors reach the catch and end the process with System.exit(-1); a null
        // binder or proxy just leaves sRtkHDMIManager null.
        try {
            // Call getService(name) first to check the service exists before calling
            // IRtkHDMIManager.Stub.asInterface()
            Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            IBinder binder = (IBinder) method.invoke(null, SERVICE_NAME);
            if (binder != null) {
                Log.d(TAG, "get IBinder ok");
                IRtkHDMIManager hdmi_manager = IRtkHDMIManager.Stub.asInterface(binder);
                if (hdmi_manager != null) {
                    Log.d(TAG, "get Aidl service success");
                    sRtkHDMIManager = hdmi_manager;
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

    public static HDMIControl getInstance() {
        return sHDMIControlSingle;
    }

    /**
     * Returns the service's answer, or false when the service is unavailable or the binder call
     * throws RemoteException, so a false result does not tell refusal from failure.
     */
    public boolean enableHDMI_AutoWakeup(int port, boolean enable) {
        if (sRtkHDMIManager != null) {
            try {
                Log.d(TAG, "enableHDMI_AutoWakeup: " + port + ", " + enable);
                return sRtkHDMIManager.enableHDMI_AutoWakeup(port, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "failure to enableHDMI Auto Wakeup: " + port + ", " + enable);
        return false;
    }
}
