/*
 * Names the three EDID version codes 0 to 2 and renders an int as text. toString gives one code's
 * name, dumpBitfield lists the matching bit patterns, and both use hex for anything unnamed.
 */
package vendor.realtek.rtkconfigs.V1_0;

import java.util.ArrayList;

public final class EdidVer {
    public static final int EDID_1P4 = 0;
    public static final int EDID_2P0 = 1;
    public static final int EDID_2P1 = 2;
    public static final String toString(int o) {
        if (o == EDID_1P4) {
            return "EDID_1P4";
        }
        if (o == EDID_2P0) {
            return "EDID_2P0";
        }
        if (o == EDID_2P1) {
            return "EDID_2P1";
        }
        return "0x" + String.format("%x", o);
    }

    /**
     * EDID_1P4 is 0, so it always leads the list. For example, o = 3 matches both EDID_2P0 and
     * EDID_2P1 and leaves no hex remainder.
     */
    public static final String dumpBitfield(int o) {
        ArrayList<String> list = new ArrayList<>();
        int flipped = 0;
        list.add("EDID_1P4");
        if ((o & EDID_2P0) == EDID_2P0) {
            list.add("EDID_2P0");
            flipped |= EDID_2P0;
        }
        if ((o & EDID_2P1) == EDID_2P1) {
            list.add("EDID_2P1");
            flipped |= EDID_2P1;
        }
        if (o != flipped) {
            list.add("0x" + String.format("%x", (o & ~(flipped))));
        }
        return String.join(" | ", list);
    }

}
