// Stand-in for the TV device's AIDL parcelable AIDL_AUTO_PIC_MODE_INFO: a source's automatic picture modes.
package vendor.rtk.tv;

public class AIDL_AUTO_PIC_MODE_INFO {
    public int src = 0;
    public boolean isImaxEnhanceMode = false;
    public boolean isFilmMakerMode = false;
}
