// Stand-in implementation of IRtkProjectConfigs: a store first filled from the device profile; getTvFile reads this machine's file.
package vendor.realtek.rtkconfigs.V1_0;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

public final class RtkProjectConfigsImpl implements IRtkProjectConfigs {
    /** The one instance of the process; IRtkProjectConfigs.getService returns it. */
    public static final RtkProjectConfigsImpl INSTANCE = new RtkProjectConfigsImpl();
    /** Overrides the profile's hbbtvFvpFolderPath when set. */
    public static final String FVP_FOLDER_PROPERTY = "rtk.hbbtv.fvp.folder";

    private final Properties mValues = RtkDeviceProfile.load();

    private RtkProjectConfigsImpl() {
    }

    @Override
    public OptionalBool setProjectId(int id) {
        mValues.setProperty("projectId", String.valueOf(id));
        return RtkDeviceProfile.optBool("true");
    }

    @Override
    public OptionalInt32 getProjectId() {
        return RtkDeviceProfile.optInt32(mValues.getProperty("projectId"));
    }

    @Override
    public OptionalInt32 getProjectMaxIdx() {
        return RtkDeviceProfile.optInt32(mValues.getProperty("projectMaxIdx"));
    }

    @Override
    public OptionalString getCustomerId() {
        return RtkDeviceProfile.optString(mValues.getProperty("customerId"));
    }

    @Override
    public OptionalString getConfig(ProjectConfigKey key) {
        return RtkDeviceProfile.optString(null);
    }

    @Override
    public OptionalString getClientType() {
        return RtkDeviceProfile.optString(mValues.getProperty("clientType"));
    }

    @Override
    public OptionalString getInputSource() {
        return RtkDeviceProfile.optString(mValues.getProperty("inputSource"));
    }

    @Override
    public OptionalString getTunerType() {
        return RtkDeviceProfile.optString(mValues.getProperty("tunerType"));
    }

    @Override
    public OptionalBool getDPVREnabled() {
        return RtkDeviceProfile.optBool(mValues.getProperty("dpvrEnabled"));
    }

    /** countryList holds country ids joined by ",". */
    @Override
    public ArrayList<Integer> getCountryList() {
        ArrayList<Integer> countries = new ArrayList<>();
        for (String id : mValues.getProperty("countryList", "").split(",")) {
            if (!id.isBlank()) {
                countries.add(Integer.parseInt(id.trim()));
            }
        }
        return countries;
    }

    @Override
    public OptionalBool isSupportEWBS() {
        return RtkDeviceProfile.optBool(mValues.getProperty("supportEWBS"));
    }

    @Override
    public OptionalBool isSupportHbbtv() {
        return RtkDeviceProfile.optBool(mValues.getProperty("supportHbbtv"));
    }

    @Override
    public OptionalInt32 getHBBTVSubDelayOffset() {
        return RtkDeviceProfile.optInt32(mValues.getProperty("hbbtvSubDelayOffset"));
    }

    @Override
    public OptionalString getHBBTVFvpFolderPath() {
        return RtkDeviceProfile.optString(
                System.getProperty(FVP_FOLDER_PROPERTY, mValues.getProperty("hbbtvFvpFolderPath")));
    }

    @Override
    public ArrayList<Byte> getTvFile(String path) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            bytes = new byte[0];
        }
        ArrayList<Byte> data = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            data.add(b);
        }
        return data;
    }
}
