// Stand-in for the TV device's HIDL interface IRtkInput (a key session): the called members only.
package vendor.realtek.input.V1_0;

import android.os.RemoteException;

import java.util.ArrayList;

public interface IRtkInput {
    void disconnect() throws RemoteException;

    boolean registerKey(int keyCode, int flags) throws RemoteException;

    boolean unregisterKey(int keyCode, int flags) throws RemoteException;

    boolean registerAllKey(int flags) throws RemoteException;

    boolean unregisterAllKey(int flags) throws RemoteException;

    int injectKeyEvent(int keyCode, int type) throws RemoteException;

    void GetGlobalKeys(GetGlobalKeysCallback cb) throws RemoteException;

    interface GetGlobalKeysCallback {
        void onValues(int count, ArrayList<HIDL_GlobalKey> keys);
    }
}
