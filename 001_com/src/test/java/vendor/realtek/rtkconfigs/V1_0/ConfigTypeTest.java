package vendor.realtek.rtkconfigs.V1_0;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 36: names of the configuration slots and of an EDID version, one or several at a time. */
public class ConfigTypeTest {

    @Test
    public void slotsAndEdidVersionsAreNamed() {
        assertEquals("DTV_SYSTEM", ConfigType.toString(4));
        assertEquals("WOW_ENABLED", ConfigType.toString(24));
        assertEquals("0x19", ConfigType.toString(25));
        assertEquals("ATV_SYSTEM | ATV_ENABLED | ATV_ANTENNA | ATV_CABLE", ConfigType.dumpBitfield(3));
        assertEquals("ATV_SYSTEM | 0x20", ConfigType.dumpBitfield(32));
        assertEquals("EDID_2P1", EdidVer.toString(2));
        assertEquals("0x7", EdidVer.toString(7));
        assertEquals("EDID_1P4 | EDID_2P0 | EDID_2P1", EdidVer.dumpBitfield(3));
        assertEquals("EDID_1P4 | 0x4", EdidVer.dumpBitfield(4));
    }
}
