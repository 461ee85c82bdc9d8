// Stand-in for the TV device's AIDL parcelable Ashmem: shared memory, given as a file descriptor and a size, that carries an event's payload.
package vendor.realtek.common;

import android.os.ParcelFileDescriptor;

public class Ashmem {
    public ParcelFileDescriptor fd;
    public long size = 0L;
}
