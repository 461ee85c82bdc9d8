// Stand-in for the TV device's AIDL service IRtkTypeCManager (name "vendor.realtek.aidl.typec.IRtkTypeCManager/default"): the called members only.
package vendor.realtek.aidl.typec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRtkTypeCManager extends IInterface {
    boolean enableHIDG(boolean enable) throws RemoteException;

    boolean setAutoMode(int port, int mode) throws RemoteException;

    int getAutoMode(int port) throws RemoteException;

    boolean enableTypecDP_AutoWakeup(boolean enable) throws RemoteException;

    boolean enableReverseMode(int port, boolean enable) throws RemoteException;

    boolean enableHIDGMode(int port, boolean enable) throws RemoteException;

    int isReverseModeEnable(int port) throws RemoteException;

    int isHIDGModeEnable(int port) throws RemoteException;

    boolean enableTypec_PDDrving(boolean enable) throws RemoteException;

    /** A local binder only: asInterface finds the implementation attached under DESCRIPTOR. */
    abstract class Stub extends Binder implements IRtkTypeCManager {
        public static final String DESCRIPTOR = "vendor.realtek.aidl.typec.IRtkTypeCManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRtkTypeCManager asInterface(IBinder obj) {
            // A null obj throws NullPointerException here, whereas AIDL-generated asInterface
            // returns null for a null binder before this lookup.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRtkTypeCManager ? (IRtkTypeCManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
