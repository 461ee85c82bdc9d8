// Stand-in implementation of IRtkTvConfigs: a store of 25 slots indexed by ConfigType, first filled from the device profile.
package vendor.realtek.rtkconfigs.V1_0;

import java.util.Properties;

public final class RtkTvConfigsImpl implements IRtkTvConfigs {
    /** The one instance of the process; IRtkTvConfigs.getService returns it. */
    public static final RtkTvConfigsImpl INSTANCE = new RtkTvConfigsImpl();

    /** The slots: ordinal and name are those of ConfigType (module com); the names are the profile's keys. */
    private enum Slot {
        ATV_SYSTEM, ATV_ENABLED, ATV_ANTENNA, ATV_CABLE, DTV_SYSTEM, DTV_ENABLED,
        DTV_ANTENNA, DTV_CABLE, DTV_SATELITE, PVR, LIVEPAUSE, HDMI, VGA,
        AV, YPP, CI, PIP, MHEG5, GINGA, TELTEX,
        CLOSECAPTION, ATSCCLOSECAPTION, NTSCCLOSECAPTION, ISDBCLOSECAPTION, WOW_ENABLED
    }

    private final String[] mSlots = new String[Slot.values().length];

    private RtkTvConfigsImpl() {
        Properties profile = RtkDeviceProfile.load();
        for (Slot slot : Slot.values()) {
            mSlots[slot.ordinal()] = profile.getProperty(slot.name());
        }
    }

    private OptionalBool bool(Slot slot) {
        return RtkDeviceProfile.optBool(mSlots[slot.ordinal()]);
    }

    private OptionalInt32 int32(Slot slot) {
        return RtkDeviceProfile.optInt32(mSlots[slot.ordinal()]);
    }

    private OptionalBool set(Slot slot, boolean value) {
        mSlots[slot.ordinal()] = String.valueOf(value);
        return bool(slot);
    }

    private OptionalInt32 set(Slot slot, int value) {
        mSlots[slot.ordinal()] = String.valueOf(value);
        return int32(slot);
    }

    @Override
    public OptionalInt32 getAtvSystem() {
        return int32(Slot.ATV_SYSTEM);
    }

    @Override
    public OptionalInt32 setAtvSystem(int value) {
        return set(Slot.ATV_SYSTEM, value);
    }

    @Override
    public OptionalInt32 getDtvSystem() {
        return int32(Slot.DTV_SYSTEM);
    }

    @Override
    public OptionalInt32 setDtvSystem(int value) {
        return set(Slot.DTV_SYSTEM, value);
    }

    @Override
    public OptionalBool atvEnabled() {
        return bool(Slot.ATV_ENABLED);
    }

    @Override
    public OptionalBool setAtvEnabled(boolean value) {
        return set(Slot.ATV_ENABLED, value);
    }

    @Override
    public OptionalBool atvAntennaEnabled() {
        return bool(Slot.ATV_ANTENNA);
    }

    @Override
    public OptionalBool setAtvAntennaEnabled(boolean value) {
        return set(Slot.ATV_ANTENNA, value);
    }

    @Override
    public OptionalBool atvCableEnabled() {
        return bool(Slot.ATV_CABLE);
    }

    @Override
    public OptionalBool setAtvCableEnabled(boolean value) {
        return set(Slot.ATV_CABLE, value);
    }

    @Override
    public OptionalBool dtvEnabled() {
        return bool(Slot.DTV_ENABLED);
    }

    @Override
    public OptionalBool setDtvEnabled(boolean value) {
        return set(Slot.DTV_ENABLED, value);
    }

    @Override
    public OptionalBool dtvAntennaEnabled() {
        return bool(Slot.DTV_ANTENNA);
    }

    @Override
    public OptionalBool setDtvAntennaEnabled(boolean value) {
        return set(Slot.DTV_ANTENNA, value);
    }

    @Override
    public OptionalBool dtvCableEnabled() {
        return bool(Slot.DTV_CABLE);
    }

    @Override
    public OptionalBool setDtvCableEnabled(boolean value) {
        return set(Slot.DTV_CABLE, value);
    }

    @Override
    public OptionalBool dtvSatelliteEnabled() {
        return bool(Slot.DTV_SATELITE);
    }

    @Override
    public OptionalBool setDtvSatelliteEnabled(boolean value) {
        return set(Slot.DTV_SATELITE, value);
    }

    @Override
    public OptionalBool pvrEnabled() {
        return bool(Slot.PVR);
    }

    @Override
    public OptionalBool setPvrEnabled(boolean value) {
        return set(Slot.PVR, value);
    }

    @Override
    public OptionalBool livepauseEnabled() {
        return bool(Slot.LIVEPAUSE);
    }

    @Override
    public OptionalBool setLivepauseEnabled(boolean value) {
        return set(Slot.LIVEPAUSE, value);
    }

    @Override
    public OptionalBool hdmiEnabled() {
        return bool(Slot.HDMI);
    }

    @Override
    public OptionalBool setHdmiEnabled(boolean value) {
        return set(Slot.HDMI, value);
    }

    @Override
    public OptionalBool vgaEnabled() {
        return bool(Slot.VGA);
    }

    @Override
    public OptionalBool setVgaEnabled(boolean value) {
        return set(Slot.VGA, value);
    }

    @Override
    public OptionalBool avEnabled() {
        return bool(Slot.AV);
    }

    @Override
    public OptionalBool setAvEnabled(boolean value) {
        return set(Slot.AV, value);
    }

    @Override
    public OptionalBool yppEnabled() {
        return bool(Slot.YPP);
    }

    @Override
    public OptionalBool setYppEnabled(boolean value) {
        return set(Slot.YPP, value);
    }

    @Override
    public OptionalBool ciEnabled() {
        return bool(Slot.CI);
    }

    @Override
    public OptionalBool setCiEnabled(boolean value) {
        return set(Slot.CI, value);
    }

    @Override
    public OptionalBool pipEnabled() {
        return bool(Slot.PIP);
    }

    @Override
    public OptionalBool setPipEnabled(boolean value) {
        return set(Slot.PIP, value);
    }

    @Override
    public OptionalBool mheg5Enabled() {
        return bool(Slot.MHEG5);
    }

    @Override
    public OptionalBool setMheg5Enabled(boolean value) {
        return set(Slot.MHEG5, value);
    }

    @Override
    public OptionalBool gingaEnabled() {
        return bool(Slot.GINGA);
    }

    @Override
    public OptionalBool setGingaEnabled(boolean value) {
        return set(Slot.GINGA, value);
    }

    @Override
    public OptionalBool teltexEnabled() {
        return bool(Slot.TELTEX);
    }

    @Override
    public OptionalBool setTeltexEnabled(boolean value) {
        return set(Slot.TELTEX, value);
    }

    @Override
    public OptionalBool closeCaptionEnabled() {
        return bool(Slot.CLOSECAPTION);
    }

    @Override
    public OptionalBool setCloseCaptionEnabled(boolean value) {
        return set(Slot.CLOSECAPTION, value);
    }

    @Override
    public OptionalBool atscCloseCaptionEnabled() {
        return bool(Slot.ATSCCLOSECAPTION);
    }

    @Override
    public OptionalBool setAtscCloseCaptionEnabled(boolean value) {
        return set(Slot.ATSCCLOSECAPTION, value);
    }

    @Override
    public OptionalBool ntscCloseCaptionEnabled() {
        return bool(Slot.NTSCCLOSECAPTION);
    }

    @Override
    public OptionalBool setNtscCloseCaptionEnabled(boolean value) {
        return set(Slot.NTSCCLOSECAPTION, value);
    }

    @Override
    public OptionalBool isdbCloseCaptionEnabled() {
        return bool(Slot.ISDBCLOSECAPTION);
    }

    @Override
    public OptionalBool setIsdbCloseCaptionEnabled(boolean value) {
        return set(Slot.ISDBCLOSECAPTION, value);
    }

    @Override
    public OptionalBool getWOWEnabled() {
        return bool(Slot.WOW_ENABLED);
    }

    @Override
    public OptionalBool setWOWEnabled(boolean value) {
        return set(Slot.WOW_ENABLED, value);
    }
}
