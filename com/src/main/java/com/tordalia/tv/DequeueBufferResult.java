/*
 * Bundles a dequeue call's status code, NativeHandle buffer and stride, and exposes each through a
 * getter; the fields themselves are package-private.
 */
package com.tordalia.tv;

import android.os.NativeHandle;

public class DequeueBufferResult {
    int mStatus;
    NativeHandle mBuffer;
    int mStride;

    public DequeueBufferResult(int status, NativeHandle buffer, int stride) {
        mStatus = status;
        mBuffer = buffer;
        mStride = stride;
    }

    public int getStatus() {
        return mStatus;
    }

    public NativeHandle getBuffer() {
        return mBuffer;
    }

    public int getStride() {
        return mStride;
    }
}
