// Stand-in for the TV device's AIDL callback IAidlRtkSourceClient: source, timing, audio and system events reach the app through notify.
package vendor.rtk.tv;

import android.os.Binder;

import vendor.realtek.common.Ashmem;

public interface IAidlRtkSourceClient {
    void notify(int msgType, int subType, int arg, Ashmem ashmem);

    /** Base of the app's listener. */
    abstract class Stub extends Binder implements IAidlRtkSourceClient {
    }
}
