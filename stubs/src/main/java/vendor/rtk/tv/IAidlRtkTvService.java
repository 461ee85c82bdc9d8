// Stand-in for the TV device's AIDL service IAidlRtkTvService (name "vendor.rtk.tv.IAidlRtkTvService/default"): the called members only.
package vendor.rtk.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlRtkTvService extends IInterface {
    IAidlRtkSource createSource(IAidlRtkSourceClient client) throws RemoteException;

    /** A local binder only: asInterface finds the implementation attached under DESCRIPTOR. */
    abstract class Stub extends Binder implements IAidlRtkTvService {
        public static final String DESCRIPTOR = "vendor.rtk.tv.IAidlRtkTvService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAidlRtkTvService asInterface(IBinder obj) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAidlRtkTvService ? (IAidlRtkTvService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
