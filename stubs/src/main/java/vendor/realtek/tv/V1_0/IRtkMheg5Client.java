// Stand-in for the TV device's HIDL callback IRtkMheg5Client: the device's events reach the app through notify.
package vendor.realtek.tv.V1_0;

import android.os.HidlMemory;

public interface IRtkMheg5Client {
    void notify(int msgType, int arg1, int arg2, HidlMemory memory);

    /** Base of the app's listener; a plain class, as HwBinder needs the device's native side. */
    abstract class Stub implements IRtkMheg5Client {
    }
}
