// Stand-in implementation of IRtkFrameworkConfigs: a store of two flags, first filled from the device profile.
package vendor.realtek.rtkconfigs.V1_0;

import java.util.Properties;

public final class RtkFrameworkConfigsImpl implements IRtkFrameworkConfigs {
    /** The one instance of the process; IRtkFrameworkConfigs.getService returns it. */
    public static final RtkFrameworkConfigsImpl INSTANCE = new RtkFrameworkConfigsImpl();

    private final Properties mValues = RtkDeviceProfile.load();

    private RtkFrameworkConfigsImpl() {
    }

    private OptionalBool set(String key, boolean value) {
        mValues.setProperty(key, String.valueOf(value));
        return RtkDeviceProfile.optBool(mValues.getProperty(key));
    }

    @Override
    public OptionalBool setWowEnabled(boolean enable) {
        return set("wowEnabled", enable);
    }

    @Override
    public OptionalBool getWowEnabled() {
        return RtkDeviceProfile.optBool(mValues.getProperty("wowEnabled"));
    }

    @Override
    public OptionalBool setForceStrEnabled(boolean enable) {
        return set("forceStrEnabled", enable);
    }

    @Override
    public OptionalBool getForceStrEnabled() {
        return RtkDeviceProfile.optBool(mValues.getProperty("forceStrEnabled"));
    }
}
