/*
 * Loads the rtk_framework_jni library when the class loads and calls nativeInit from the
 * constructor; the other methods are native, and native code uses mNativeContext.
 */
package com.tordalia.system;

public class RtkSettingSetupHelper {
    static {
		System.loadLibrary("rtk_framework_jni");
	}
	private long mNativeContext; // accessed by native methods

	public RtkSettingSetupHelper()
	{
		nativeInit();
	}
	private native int nativeInit();
	public native String[] GetValueArrayByXml();
	public native boolean createRtkSettingSetupXml(String pathXml);
	public native void releaseRtkSettingSetupXml();
}
