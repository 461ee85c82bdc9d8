/*
 * Defines integer codes 0 to 9 for key kinds used with the TV HAL. It also provides two helpers:
 * one renders a single code as its name, and the other renders a value as the set of codes that
 * match it when each is used as a mask.
 */
package vendor.realtek.tv.V1_0;

public final class HIDL_TV_KEY_TYPE {
    public static final int HAL_HDCP_1_4 = 0;
    public static final int HAL_HDCP_2_2 = 1;
    public static final int HAL_WIDEVINE = 2;
    public static final int HAL_MKGID = 3;
    public static final int HAL_PLAYREADY = 4;
    public static final int HAL_ATTESTATION = 5;
    public static final int HAL_RMCA = 6;
    public static final int HAL_CI = 7;
    public static final int HAL_MAC = 8;
    public static final int HAL_OEM = 9;

    /**
     * Checks each code in order and returns the name that equals o; codes outside 0..9 come back
     * as lowercase hex, e.g. 12 gives "0xc".
     */
    public static final String toString(int o) {
        if (o == HAL_HDCP_1_4) {
            return "HAL_HDCP_1_4";
        }
        if (o == HAL_HDCP_2_2) {
            return "HAL_HDCP_2_2";
        }
        if (o == HAL_WIDEVINE) {
            return "HAL_WIDEVINE";
        }
        if (o == HAL_MKGID) {
            return "HAL_MKGID";
        }
        if (o == HAL_PLAYREADY) {
            return "HAL_PLAYREADY";
        }
        if (o == HAL_ATTESTATION) {
            return "HAL_ATTESTATION";
        }
        if (o == HAL_RMCA) {
            return "HAL_RMCA";
        }
        if (o == HAL_CI) {
            return "HAL_CI";
        }
        if (o == HAL_MAC) {
            return "HAL_MAC";
        }
        if (o == HAL_OEM) {
            return "HAL_OEM";
        }
        return "0x" + Integer.toHexString(o);
    }

    /**
     * The codes are not single bits, so several masks can match one value: o = 5 matches
     * HAL_HDCP_2_2 (1), HAL_PLAYREADY (4) and HAL_ATTESTATION (5), but not HAL_MKGID, since 5 & 3
     * = 1.
     */
    public static final String dumpBitfield(int o) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        int flipped = 0;
        // Listed unconditionally, because a zero mask cannot be tested with &.
        list.add("HAL_HDCP_1_4");
        if ((o & HAL_HDCP_2_2) == HAL_HDCP_2_2) {
            list.add("HAL_HDCP_2_2");
            flipped |= HAL_HDCP_2_2;
        }
        if ((o & HAL_WIDEVINE) == HAL_WIDEVINE) {
            list.add("HAL_WIDEVINE");
            flipped |= HAL_WIDEVINE;
        }
        if ((o & HAL_MKGID) == HAL_MKGID) {
            list.add("HAL_MKGID");
            flipped |= HAL_MKGID;
        }
        if ((o & HAL_PLAYREADY) == HAL_PLAYREADY) {
            list.add("HAL_PLAYREADY");
            flipped |= HAL_PLAYREADY;
        }
        if ((o & HAL_ATTESTATION) == HAL_ATTESTATION) {
            list.add("HAL_ATTESTATION");
            flipped |= HAL_ATTESTATION;
        }
        if ((o & HAL_RMCA) == HAL_RMCA) {
            list.add("HAL_RMCA");
            flipped |= HAL_RMCA;
        }
        if ((o & HAL_CI) == HAL_CI) {
            list.add("HAL_CI");
            flipped |= HAL_CI;
        }
        if ((o & HAL_MAC) == HAL_MAC) {
            list.add("HAL_MAC");
            flipped |= HAL_MAC;
        }
        if ((o & HAL_OEM) == HAL_OEM) {
            list.add("HAL_OEM");
            flipped |= HAL_OEM;
        }
        // flipped gathers every matched mask and leftover bits print in hex, so o = 16 ends in
        // "0x10", while o = 5 leaves nothing over since 1 | 4 | 5 = 5.
        if (o != flipped) {
            list.add("0x" + Integer.toHexString((~flipped) & o));
        }
        return String.join(" | ", list);
    }

}
