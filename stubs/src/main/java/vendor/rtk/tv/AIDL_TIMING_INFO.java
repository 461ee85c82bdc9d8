// Stand-in for the TV device's AIDL parcelable AIDL_TIMING_INFO: a source's timing.
package vendor.rtk.tv;

public class AIDL_TIMING_INFO {
    public int src = 0;
    public int iPort = 0;
    public int iWidth = 0;
    public int iHeight = 0;
    public int standard = 0;
    public int scanType = 0;
    public int iFrameRate = 0;
    public int HDRType = 0;
}
