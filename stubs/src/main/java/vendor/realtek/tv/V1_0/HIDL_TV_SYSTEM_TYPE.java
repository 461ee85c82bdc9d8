// Stand-in for the TV device's HIDL enum HIDL_TV_SYSTEM_TYPE (the tvSystem of HIDL_DTV_EPG), as hidl-gen renders it: int constants.
package vendor.realtek.tv.V1_0;

public final class HIDL_TV_SYSTEM_TYPE {
    public static final int TV_SYSTEM_TYPE_UNKNOWN = 0;
    public static final int TV_SYSTEM_TYPE_DVB = 1;
    public static final int TV_SYSTEM_TYPE_ATSC = 2;
    public static final int TV_SYSTEM_TYPE_ISDB = 3;
    public static final int TV_SYSTEM_TYPE_DTMB = 4;

    /**
     * Unknown values come back as hex, e.g. 9 gives "0x9".
     */
    public static final String toString(int o) {
        if (o == TV_SYSTEM_TYPE_UNKNOWN) {
            return "TV_SYSTEM_TYPE_UNKNOWN";
        }
        if (o == TV_SYSTEM_TYPE_DVB) {
            return "TV_SYSTEM_TYPE_DVB";
        }
        if (o == TV_SYSTEM_TYPE_ATSC) {
            return "TV_SYSTEM_TYPE_ATSC";
        }
        if (o == TV_SYSTEM_TYPE_ISDB) {
            return "TV_SYSTEM_TYPE_ISDB";
        }
        if (o == TV_SYSTEM_TYPE_DTMB) {
            return "TV_SYSTEM_TYPE_DTMB";
        }
        return "0x" + Integer.toHexString(o);
    }
}
