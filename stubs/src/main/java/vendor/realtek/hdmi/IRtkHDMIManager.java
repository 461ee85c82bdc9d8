// Stand-in for the TV device's AIDL service IRtkHDMIManager (name "vendor.realtek.hdmi.IRtkHDMIManager/default"): the called members only.
package vendor.realtek.hdmi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRtkHDMIManager extends IInterface {
    boolean enableHDMI_AutoWakeup(int port, boolean enable) throws RemoteException;

    /** A local binder only: asInterface finds the implementation attached under DESCRIPTOR. */
    abstract class Stub extends Binder implements IRtkHDMIManager {
        public static final String DESCRIPTOR = "vendor.realtek.hdmi.IRtkHDMIManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRtkHDMIManager asInterface(IBinder obj) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRtkHDMIManager ? (IRtkHDMIManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
