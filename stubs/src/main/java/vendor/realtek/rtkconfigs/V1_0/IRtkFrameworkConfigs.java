// Stand-in for the TV device's HIDL service IRtkFrameworkConfigs (framework flags): the called members only; getService gives RtkFrameworkConfigsImpl.
package vendor.realtek.rtkconfigs.V1_0;

import android.os.RemoteException;

public interface IRtkFrameworkConfigs {
    static IRtkFrameworkConfigs getService() throws RemoteException {
        return RtkFrameworkConfigsImpl.INSTANCE;
    }

    OptionalBool setWowEnabled(boolean enable) throws RemoteException;

    OptionalBool getWowEnabled() throws RemoteException;

    OptionalBool setForceStrEnabled(boolean enable) throws RemoteException;

    OptionalBool getForceStrEnabled() throws RemoteException;
}
