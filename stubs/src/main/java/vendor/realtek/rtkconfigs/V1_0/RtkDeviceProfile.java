// Stand-in helper: loads the device profile that gives the TV device's configuration services their first values.
package vendor.realtek.rtkconfigs.V1_0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

final class RtkDeviceProfile {
    /** Names the profile: a properties file path, else a class path resource; unset means dvb.properties. */
    static final String PROFILE_PROPERTY = "rtk.device.profile";

    private RtkDeviceProfile() {
    }

    static Properties load() {
        String name = System.getProperty(PROFILE_PROPERTY, "dvb.properties");
        File file = new File(name);
        Properties profile = new Properties();
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : RtkDeviceProfile.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalArgumentException("No device profile " + name);
            }
            profile.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return profile;
    }

    static OptionalBool optBool(String v) {
        OptionalBool o = new OptionalBool();
        o.specified = v != null;
        o.value = v != null && Boolean.parseBoolean(v.trim());
        return o;
    }

    static OptionalInt32 optInt32(String v) {
        OptionalInt32 o = new OptionalInt32();
        o.specified = v != null;
        o.value = v == null ? 0 : Integer.parseInt(v.trim());
        return o;
    }

    static OptionalString optString(String v) {
        OptionalString o = new OptionalString();
        o.specified = v != null;
        o.value = v == null ? "" : v;
        return o;
    }
}
