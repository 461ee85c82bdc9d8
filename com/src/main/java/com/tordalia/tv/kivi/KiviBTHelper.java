package com.tordalia.tv.kivi;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 *  KiviBTHelper
 */
public class KiviBTHelper {
    private String TAG = "KiviBTHelper";
    private BluetoothHidHost mInputProxy;

    /**
     *  connect bluetooth
     * @param mA2dpProfile A2dpProfile
     * @param mTarget       the special bluetooth device
     */
    public void connect(BluetoothA2dp mA2dpProfile, BluetoothDevice mTarget) {
        mA2dpProfile.connect(mTarget);
    }

    /**
     * set the priority of bluetooth mTarget to auto-connect (1000)
     * @param mA2dpProfile A2dpProfile
     * @param mTarget the special bluetooth device
     */
    public void setAutoConnectPriority(BluetoothA2dp mA2dpProfile, BluetoothDevice mTarget) {
        mA2dpProfile.setPriority(mTarget, 1000);
    }

    /**
     *  cancel bond process
     * @param device  the special device
     */
    public void cancelBondProcess(BluetoothDevice device) {
        device.cancelBondProcess();
    }


    /**
     * get BluetoothA2dp
     * @param mContext context
     * @return Intent, or null if no system service resolves it
     */
    public Intent getIBluetoothA2dpIntent(Context mContext) {
        final Intent intent= new Intent(BluetoothA2dp.class.getName());
        final ComponentName comp= intent.resolveSystemService(mContext.getPackageManager(), 0);

        return comp != null ? intent : null;
    }

    /**
     * onService connected callback
     * @param proxy  BluetoothProfile
     * @param mTarget BluetoothDevice
     */
    public void onServiceConnected(BluetoothProfile proxy, BluetoothDevice mTarget) {
        // The proxy is stored even when mTarget is null, so closeInputProfileProxy can still
        // release it; with no target no connection is attempted.
        mInputProxy = (BluetoothHidHost) proxy;
        if (mTarget != null) {
            mInputProxy.connect(mTarget);
            // 1000 is the same auto-connect priority that setAutoConnectPriority gives the A2DP
            // profile.
            mInputProxy.setPriority(mTarget, 1000);
        }
    }

    /**
     * close InputProfileProxy
     */
    public void closeInputProfileProxy() {
        if (mInputProxy != null) {
            try {
                // On a device without Bluetooth the default adapter is null; the resulting
                // exception is caught below and only logged.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // 4 = HID host profile
                adapter.closeProfileProxy(4,
                        mInputProxy);
                // Cleared only after closeProfileProxy returns, so a failed close keeps the field
                // set and a later call retries.
                mInputProxy = null;
            } catch (Throwable t) {
                Log.w(TAG, "Error cleaning up input profile proxy", t);
            }
        }
    }

    /**
     * Returns the intent without resolving it; pass it to getComponentName to learn whether a
     * system service answers it.
     */
    public Intent getIBluetoothA2dpIntent() {
        final Intent intent= new Intent(BluetoothA2dp.class.getName());
        return intent;
    }

    /**
     * Null when no system service resolves the intent.
     */
    public ComponentName getComponentName(Context mContext,Intent intent){
        final ComponentName comp= intent.resolveSystemService(mContext.getPackageManager(), 0);
        return comp;
    }
}
