// Stand-in for the TV device's HIDL service IRtkTvService: the called members only; getService gives RtkTvServiceImpl.
package vendor.realtek.tv.V1_0;

import android.os.IHwBinder;
import android.os.RemoteException;

public interface IRtkTvService {
    /**
     * Ignores retry and returns the local singleton, whereas hidl-gen's getService looks the
     * service up through hwservicemanager.
     */
    static IRtkTvService getService(boolean retry) throws RemoteException {
        return RtkTvServiceImpl.INSTANCE;
    }

    boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) throws RemoteException;

    void createFactory(IRtkFactoryClient client, createFactoryCallback cb) throws RemoteException;

    void createCI(IRtkCIClient client, createCICallback cb) throws RemoteException;

    void createMheg5(IRtkMheg5Client client, createMheg5Callback cb) throws RemoteException;

    interface createFactoryCallback {
        void onValues(int ret, IRtkFactory factory);
    }

    interface createCICallback {
        void onValues(int ret, IRtkCI ci);
    }

    interface createMheg5Callback {
        void onValues(int ret, IRtkMheg5 mheg5);
    }
}
