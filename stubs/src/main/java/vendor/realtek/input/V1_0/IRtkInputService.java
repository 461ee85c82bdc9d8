// Stand-in for the TV device's HIDL service IRtkInputService (global keys): the called members only; getService gives RtkInputServiceImpl.
package vendor.realtek.input.V1_0;

import android.os.IHwBinder;
import android.os.RemoteException;

public interface IRtkInputService {
    static IRtkInputService getService(boolean retry) throws RemoteException {
        return RtkInputServiceImpl.INSTANCE;
    }

    boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) throws RemoteException;

    void createSession(IRtkInputClient client, createSessionCallback cb) throws RemoteException;

    interface createSessionCallback {
        void onValues(int ret, IRtkInput input);
    }
}
