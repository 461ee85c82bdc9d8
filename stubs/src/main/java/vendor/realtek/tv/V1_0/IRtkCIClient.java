// Stand-in for the TV device's HIDL callback IRtkCIClient: the device's events reach the app through notify.
package vendor.realtek.tv.V1_0;

import android.os.HidlMemory;

public interface IRtkCIClient {
    void notify(int msgType, int arg1, int arg2, HidlMemory memory);

    /** Base of the app's listener; a plain class, as HwBinder needs the device's native side. */
    abstract class Stub implements IRtkCIClient {
    }
}
