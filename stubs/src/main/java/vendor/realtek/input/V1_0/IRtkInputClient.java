// Stand-in for the TV device's HIDL callback IRtkInputClient: key events reach the app through notify.
package vendor.realtek.input.V1_0;

import android.os.HidlMemory;

public interface IRtkInputClient {
    /** msgWhat: 0 key up, 1 key down, 2 down and up; arg1 the key code; obj the class name. */
    int notify(int msgWhat, int arg1, int arg2, String obj, HidlMemory memory);

    /** Base of the app's listener; a plain class, as HwBinder needs the device's native side. */
    abstract class Stub implements IRtkInputClient {
    }
}
