package com.tordalia.tv;

import android.os.HidlMemory;
import android.os.NativeHandle;
import android.os.Parcel;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import vendor.realtek.common.Ashmem;

/**
 * Byte boxing and shared-memory helpers for the HIDL and AIDL clients. The shared memory a
 * service sends holds a marshalled Parcel.
 */
public class ToolUtils {
    private static final String TAG = "ToolUtils";

    /**
     * Logs only when the caller's flag is on.
     */
    public static class DebugLogUtils {
        public static void d(boolean on, String tag, String msg) {
            if (on) Log.d(tag, msg);
        }

        public static void e(boolean on, String tag, String msg) {
            if (on) Log.e(tag, msg);
        }
    }

    public static Byte[] toObjects(byte[] bytes) {
        Byte[] objects = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            objects[i] = bytes[i];
        }
        return objects;
    }

    public static byte[] toPrimitives(Byte[] objects) {
        byte[] bytes = new byte[objects.length];
        for (int i = 0; i < objects.length; i++) {
            bytes[i] = objects[i];
        }
        return bytes;
    }

    /**
     * The bytes of the memory, empty when it has no handle or no size. The descriptor is left
     * open: the caller closes the memory afterwards.
     */
    public static byte[] getBuffer(HidlMemory mem) {
        NativeHandle handle = mem.getHandle();
        if (handle == null || mem.getSize() <= 0) {
            return new byte[0];
        }
        return readFd(handle.getFileDescriptors()[0], (int) mem.getSize());
    }

    /** Recycles an event's payload when it is a Parcel; anything else, null included, is left. */
    public static void recycleParcel(Object obj) {
        if (obj instanceof Parcel) {
            ((Parcel) obj).recycle();
        }
    }

    /**
     * Unmarshalls buf into p and rewinds it. An empty buf leaves p empty; the event still counts.
     */
    public static boolean nativeGetParcelFromMem(Parcel p, int msgType, int arg1, int arg2, byte[] buf) {
        if (buf.length > 0) {
            p.unmarshall(buf, 0, buf.length);
        }
        p.setDataPosition(0);
        return true;
    }

    /**
     * The factory update Parcel (type, value) rewound to 0, or null when the memory is empty.
     */
    public static Parcel getFactoryParcelFromMem(HidlMemory mem) {
        byte[] buf = getBuffer(mem);
        if (buf.length == 0) {
            return null;
        }
        Parcel p = Parcel.obtain();
        nativeGetParcelFromMem(p, 0, 0, 0, buf);
        return p;
    }

    /**
     * size bytes from the ashmem descriptor, which the caller closes afterwards.
     */
    public static byte[] getByteByAshmem(Ashmem ashmem) {
        return readFd(ashmem.fd.getFileDescriptor(), (int) ashmem.size);
    }

    // Reads from offset 0 without moving the descriptor's offset and without closing it.
    private static byte[] readFd(FileDescriptor fd, int size) {
        byte[] buf = new byte[size];
        ByteBuffer bb = ByteBuffer.wrap(buf);
        try {
            FileChannel channel = new FileInputStream(fd).getChannel();
            while (bb.hasRemaining() && channel.read(bb, bb.position()) > 0) { }
        } catch (IOException e) {
            Log.e(TAG, "read shared memory failed: " + e);
        }
        return buf;
    }
}
