/*
 * Maps the HDR type codes 0 to 5 to their names for printing, either as one exact value or as the
 * set of codes that match a value when each is used as a bit mask.
 */
package vendor.realtek.tv.V1_0;

public final class HIDL_TV_HDR_TYPE {
    public static final int TV_HDR_TYPE_NORMAL = 0;
    public static final int TV_HDR_TYPE_HDR10 = 1;
    public static final int TV_HDR_TYPE_HLG = 2;
    public static final int TV_HDR_TYPE_PRIME = 3;
    public static final int TV_HDR_TYPE_DOLBY = 4;
    public static final int TV_HDR_TYPE_SDR = 5;

    /**
     * Returns the name of the first code equal to o; anything outside 0..5 comes back as lowercase
     * hex, e.g. 7 gives "0x7" and -1 gives "0xffffffff".
     */
    public static final String toString(int o) {
        if (o == TV_HDR_TYPE_NORMAL) {
            return "TV_HDR_TYPE_NORMAL";
        }
        if (o == TV_HDR_TYPE_HDR10) {
            return "TV_HDR_TYPE_HDR10";
        }
        if (o == TV_HDR_TYPE_HLG) {
            return "TV_HDR_TYPE_HLG";
        }
        if (o == TV_HDR_TYPE_PRIME) {
            return "TV_HDR_TYPE_PRIME";
        }
        if (o == TV_HDR_TYPE_DOLBY) {
            return "TV_HDR_TYPE_DOLBY";
        }
        if (o == TV_HDR_TYPE_SDR) {
            return "TV_HDR_TYPE_SDR";
        }
        return "0x" + Integer.toHexString(o);
    }

    /**
     * Each nonzero code is tested as a mask, so overlapping codes can all match: o = 3 matches
     * HDR10 (1), HLG (2) and PRIME (3), giving "TV_HDR_TYPE_NORMAL | TV_HDR_TYPE_HDR10 |
     * TV_HDR_TYPE_HLG | TV_HDR_TYPE_PRIME".
     */
    public static final String dumpBitfield(int o) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        int flipped = 0;
        // The zero-valued name is always listed first, whatever o holds.
        list.add("TV_HDR_TYPE_NORMAL");
        if ((o & TV_HDR_TYPE_HDR10) == TV_HDR_TYPE_HDR10) {
            list.add("TV_HDR_TYPE_HDR10");
            flipped |= TV_HDR_TYPE_HDR10;
        }
        if ((o & TV_HDR_TYPE_HLG) == TV_HDR_TYPE_HLG) {
            list.add("TV_HDR_TYPE_HLG");
            flipped |= TV_HDR_TYPE_HLG;
        }
        if ((o & TV_HDR_TYPE_PRIME) == TV_HDR_TYPE_PRIME) {
            list.add("TV_HDR_TYPE_PRIME");
            flipped |= TV_HDR_TYPE_PRIME;
        }
        if ((o & TV_HDR_TYPE_DOLBY) == TV_HDR_TYPE_DOLBY) {
            list.add("TV_HDR_TYPE_DOLBY");
            flipped |= TV_HDR_TYPE_DOLBY;
        }
        if ((o & TV_HDR_TYPE_SDR) == TV_HDR_TYPE_SDR) {
            list.add("TV_HDR_TYPE_SDR");
            flipped |= TV_HDR_TYPE_SDR;
        }
        // Bits that no mask claimed are appended in hex: o = 8 matches nothing and yields
        // "TV_HDR_TYPE_NORMAL | 0x8".
        if (o != flipped) {
            list.add("0x" + Integer.toHexString((~flipped) & o));
        }
        return String.join(" | ", list);
    }

}
