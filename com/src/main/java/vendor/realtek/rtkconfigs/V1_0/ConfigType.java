/*
 * Names the integer configuration-type codes 0 through 24 and turns an int back into readable
 * text. toString maps a single code to its constant name. dumpBitfield treats the int as a set of
 * bits and lists every constant whose bits are all present in it. Both fall back to a lowercase
 * hex string for values they cannot name, so their output suits logs and debugging rather than
 * parsing. The class keeps no state: both methods are static and depend only on the constants
 * declared here.
 */
package vendor.realtek.rtkconfigs.V1_0;

import java.util.ArrayList;

public final class ConfigType {
    /**
     * Codes run from 0 to 24 with no gaps. toString and dumpBitfield each test the constants one
     * by one, so a new constant needs its own branch in both methods to be named.
     */
    public static final int ATV_SYSTEM = 0;
    public static final int ATV_ENABLED = 1;
    public static final int ATV_ANTENNA = 2;
    public static final int ATV_CABLE = 3;
    public static final int DTV_SYSTEM = 4;
    public static final int DTV_ENABLED = 5;
    public static final int DTV_ANTENNA = 6;
    public static final int DTV_CABLE = 7;
    public static final int DTV_SATELITE = 8;
    public static final int PVR = 9;
    public static final int LIVEPAUSE = 10;
    public static final int HDMI = 11;
    public static final int VGA = 12;
    public static final int AV = 13;
    public static final int YPP = 14;
    public static final int CI = 15;
    public static final int PIP = 16;
    public static final int MHEG5 = 17;
    public static final int GINGA = 18;
    public static final int TELTEX = 19;
    public static final int CLOSECAPTION = 20;
    public static final int ATSCCLOSECAPTION = 21;
    public static final int NTSCCLOSECAPTION = 22;
    public static final int ISDBCLOSECAPTION = 23;
    public static final int WOW_ENABLED = 24;
    /**
     * Compares o against each code in declaration order and returns the matching name. The codes
     * are distinct, so at most one branch can match.
     */
    public static final String toString(int o) {
        if (o == ATV_SYSTEM) {
            return "ATV_SYSTEM";
        }
        if (o == ATV_ENABLED) {
            return "ATV_ENABLED";
        }
        if (o == ATV_ANTENNA) {
            return "ATV_ANTENNA";
        }
        if (o == ATV_CABLE) {
            return "ATV_CABLE";
        }
        if (o == DTV_SYSTEM) {
            return "DTV_SYSTEM";
        }
        if (o == DTV_ENABLED) {
            return "DTV_ENABLED";
        }
        if (o == DTV_ANTENNA) {
            return "DTV_ANTENNA";
        }
        if (o == DTV_CABLE) {
            return "DTV_CABLE";
        }
        if (o == DTV_SATELITE) {
            return "DTV_SATELITE";
        }
        if (o == PVR) {
            return "PVR";
        }
        if (o == LIVEPAUSE) {
            return "LIVEPAUSE";
        }
        if (o == HDMI) {
            return "HDMI";
        }
        if (o == VGA) {
            return "VGA";
        }
        if (o == AV) {
            return "AV";
        }
        if (o == YPP) {
            return "YPP";
        }
        if (o == CI) {
            return "CI";
        }
        if (o == PIP) {
            return "PIP";
        }
        if (o == MHEG5) {
            return "MHEG5";
        }
        if (o == GINGA) {
            return "GINGA";
        }
        if (o == TELTEX) {
            return "TELTEX";
        }
        if (o == CLOSECAPTION) {
            return "CLOSECAPTION";
        }
        if (o == ATSCCLOSECAPTION) {
            return "ATSCCLOSECAPTION";
        }
        if (o == NTSCCLOSECAPTION) {
            return "NTSCCLOSECAPTION";
        }
        if (o == ISDBCLOSECAPTION) {
            return "ISDBCLOSECAPTION";
        }
        if (o == WOW_ENABLED) {
            return "WOW_ENABLED";
        }
        // Unknown codes come back as hex, since %x prints an int's two's-complement bits: 25 gives
        // "0x19" and -1 gives "0xffffffff".
        return "0x" + String.format("%x", o);
    }

    /**
     * Joins names with " | ". A constant is listed when every one of its bits is set in o, and
     * flipped collects the union of those bits. The codes are consecutive integers rather than
     * single bits, so one input can match several names. For example, o = 5 matches ATV_ENABLED
     * (1), DTV_SYSTEM (4) and DTV_ENABLED (5), giving "ATV_SYSTEM | ATV_ENABLED | DTV_SYSTEM |
     * DTV_ENABLED".
     */
    public static final String dumpBitfield(int o) {
        ArrayList<String> list = new ArrayList<>();
        int flipped = 0;
        // ATV_SYSTEM is 0, and o & 0 is always 0, so it is added without a test and leads every
        // result; o = 0 yields just "ATV_SYSTEM".
        list.add("ATV_SYSTEM");
        if ((o & ATV_ENABLED) == ATV_ENABLED) {
            list.add("ATV_ENABLED");
            flipped |= ATV_ENABLED;
        }
        if ((o & ATV_ANTENNA) == ATV_ANTENNA) {
            list.add("ATV_ANTENNA");
            flipped |= ATV_ANTENNA;
        }
        if ((o & ATV_CABLE) == ATV_CABLE) {
            list.add("ATV_CABLE");
            flipped |= ATV_CABLE;
        }
        if ((o & DTV_SYSTEM) == DTV_SYSTEM) {
            list.add("DTV_SYSTEM");
            flipped |= DTV_SYSTEM;
        }
        if ((o & DTV_ENABLED) == DTV_ENABLED) {
            list.add("DTV_ENABLED");
            flipped |= DTV_ENABLED;
        }
        if ((o & DTV_ANTENNA) == DTV_ANTENNA) {
            list.add("DTV_ANTENNA");
            flipped |= DTV_ANTENNA;
        }
        if ((o & DTV_CABLE) == DTV_CABLE) {
            list.add("DTV_CABLE");
            flipped |= DTV_CABLE;
        }
        if ((o & DTV_SATELITE) == DTV_SATELITE) {
            list.add("DTV_SATELITE");
            flipped |= DTV_SATELITE;
        }
        if ((o & PVR) == PVR) {
            list.add("PVR");
            flipped |= PVR;
        }
        if ((o & LIVEPAUSE) == LIVEPAUSE) {
            list.add("LIVEPAUSE");
            flipped |= LIVEPAUSE;
        }
        if ((o & HDMI) == HDMI) {
            list.add("HDMI");
            flipped |= HDMI;
        }
        if ((o & VGA) == VGA) {
            list.add("VGA");
            flipped |= VGA;
        }
        if ((o & AV) == AV) {
            list.add("AV");
            flipped |= AV;
        }
        if ((o & YPP) == YPP) {
            list.add("YPP");
            flipped |= YPP;
        }
        if ((o & CI) == CI) {
            list.add("CI");
            flipped |= CI;
        }
        if ((o & PIP) == PIP) {
            list.add("PIP");
            flipped |= PIP;
        }
        if ((o & MHEG5) == MHEG5) {
            list.add("MHEG5");
            flipped |= MHEG5;
        }
        if ((o & GINGA) == GINGA) {
            list.add("GINGA");
            flipped |= GINGA;
        }
        if ((o & TELTEX) == TELTEX) {
            list.add("TELTEX");
            flipped |= TELTEX;
        }
        if ((o & CLOSECAPTION) == CLOSECAPTION) {
            list.add("CLOSECAPTION");
            flipped |= CLOSECAPTION;
        }
        if ((o & ATSCCLOSECAPTION) == ATSCCLOSECAPTION) {
            list.add("ATSCCLOSECAPTION");
            flipped |= ATSCCLOSECAPTION;
        }
        if ((o & NTSCCLOSECAPTION) == NTSCCLOSECAPTION) {
            list.add("NTSCCLOSECAPTION");
            flipped |= NTSCCLOSECAPTION;
        }
        if ((o & ISDBCLOSECAPTION) == ISDBCLOSECAPTION) {
            list.add("ISDBCLOSECAPTION");
            flipped |= ISDBCLOSECAPTION;
        }
        if ((o & WOW_ENABLED) == WOW_ENABLED) {
            list.add("WOW_ENABLED");
            flipped |= WOW_ENABLED;
        }
        // Bits not covered by any matched constant are appended as hex. For example, o = 32 shares
        // no bits with any nonzero code, so flipped stays 0 and the result is "ATV_SYSTEM | 0x20".
        if (o != flipped) {
            list.add("0x" + String.format("%x", (o & ~(flipped))));
        }
        return String.join(" | ", list);
    }

}
