/*
 * Defines integer codes for video input sources, plus two text helpers. toString names one exact
 * value, and dumpBitfield lists every code that matches a value when used as a bit mask.
 * VSC_INPUTSRC_MAX and VSC_INPUTSRC_VBY1RX share the value 6, so the two helpers treat that value
 * differently. VSC_INPUTSRC_MAXN is 7, one past that shared value.
 */
package vendor.realtek.tv.V1_0;

public final class HIDL_VSC_INPUT_TYPE {
    public static final int VSC_INPUTSRC_AVD = 0;
    public static final int VSC_INPUTSRC_ADC = 1;
    public static final int VSC_INPUTSRC_HDMI = 2;
    public static final int VSC_INPUTSRC_VDEC = 3;
    public static final int VSC_INPUTSRC_JPEG = 4;
    public static final int VSC_INPUTSRC_HDD = 5;
    public static final int VSC_INPUTSRC_VBY1RX = 6;
    /**
     * Same value as VSC_INPUTSRC_VBY1RX.
     */
    public static final int VSC_INPUTSRC_MAX = 6;
    public static final int VSC_INPUTSRC_MAXN = 7;

    /**
     * Codes outside 0..7 come back as lowercase hex, e.g. 9 gives "0x9".
     */
    public static final String toString(int o) {
        if (o == VSC_INPUTSRC_AVD) {
            return "VSC_INPUTSRC_AVD";
        }
        if (o == VSC_INPUTSRC_ADC) {
            return "VSC_INPUTSRC_ADC";
        }
        if (o == VSC_INPUTSRC_HDMI) {
            return "VSC_INPUTSRC_HDMI";
        }
        if (o == VSC_INPUTSRC_VDEC) {
            return "VSC_INPUTSRC_VDEC";
        }
        if (o == VSC_INPUTSRC_JPEG) {
            return "VSC_INPUTSRC_JPEG";
        }
        if (o == VSC_INPUTSRC_HDD) {
            return "VSC_INPUTSRC_HDD";
        }
        // Tested before VSC_INPUTSRC_MAX, so toString(6) returns "VSC_INPUTSRC_VBY1RX".
        if (o == VSC_INPUTSRC_VBY1RX) {
            return "VSC_INPUTSRC_VBY1RX";
        }
        if (o == VSC_INPUTSRC_MAX) {
            return "VSC_INPUTSRC_MAX";
        }
        if (o == VSC_INPUTSRC_MAXN) {
            return "VSC_INPUTSRC_MAXN";
        }
        return "0x" + Integer.toHexString(o);
    }

    /**
     * Codes are tested as masks and equal codes each add their own name: o = 6 matches HDMI (2),
     * JPEG (4), VBY1RX (6) and MAX (6), but not VDEC (6 & 3 = 2) or HDD (6 & 5 = 4).
     */
    public static final String dumpBitfield(int o) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        int flipped = 0;
        // The zero-valued name is always listed first, whatever o holds.
        list.add("VSC_INPUTSRC_AVD");
        if ((o & VSC_INPUTSRC_ADC) == VSC_INPUTSRC_ADC) {
            list.add("VSC_INPUTSRC_ADC");
            flipped |= VSC_INPUTSRC_ADC;
        }
        if ((o & VSC_INPUTSRC_HDMI) == VSC_INPUTSRC_HDMI) {
            list.add("VSC_INPUTSRC_HDMI");
            flipped |= VSC_INPUTSRC_HDMI;
        }
        if ((o & VSC_INPUTSRC_VDEC) == VSC_INPUTSRC_VDEC) {
            list.add("VSC_INPUTSRC_VDEC");
            flipped |= VSC_INPUTSRC_VDEC;
        }
        if ((o & VSC_INPUTSRC_JPEG) == VSC_INPUTSRC_JPEG) {
            list.add("VSC_INPUTSRC_JPEG");
            flipped |= VSC_INPUTSRC_JPEG;
        }
        if ((o & VSC_INPUTSRC_HDD) == VSC_INPUTSRC_HDD) {
            list.add("VSC_INPUTSRC_HDD");
            flipped |= VSC_INPUTSRC_HDD;
        }
        if ((o & VSC_INPUTSRC_VBY1RX) == VSC_INPUTSRC_VBY1RX) {
            list.add("VSC_INPUTSRC_VBY1RX");
            flipped |= VSC_INPUTSRC_VBY1RX;
        }
        if ((o & VSC_INPUTSRC_MAX) == VSC_INPUTSRC_MAX) {
            list.add("VSC_INPUTSRC_MAX");
            flipped |= VSC_INPUTSRC_MAX;
        }
        if ((o & VSC_INPUTSRC_MAXN) == VSC_INPUTSRC_MAXN) {
            list.add("VSC_INPUTSRC_MAXN");
            flipped |= VSC_INPUTSRC_MAXN;
        }
        // Unclaimed bits are appended in hex: o = 8 matches no mask and yields "VSC_INPUTSRC_AVD |
        // 0x8".
        if (o != flipped) {
            list.add("0x" + Integer.toHexString((~flipped) & o));
        }
        return String.join(" | ", list);
    }

}
