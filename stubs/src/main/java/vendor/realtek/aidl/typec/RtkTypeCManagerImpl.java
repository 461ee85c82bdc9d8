// Stand-in implementation of IRtkTypeCManager: keeps each port's auto, reverse and HIDG mode; otherwise answers defaults. A host registers it under the service name.
package vendor.realtek.aidl.typec;

import java.util.HashMap;
import java.util.Map;

public class RtkTypeCManagerImpl extends IRtkTypeCManager.Stub {
    private final Map<Integer, Integer> mAutoMode = new HashMap<>();
    private final Map<Integer, Integer> mReverseMode = new HashMap<>();
    private final Map<Integer, Integer> mHIDGMode = new HashMap<>();

    @Override
    public boolean enableHIDG(boolean enable) {
        return false;
    }

    @Override
    public boolean setAutoMode(int port, int mode) {
        mAutoMode.put(port, mode);
        return true;
    }

    @Override
    public int getAutoMode(int port) {
        return mAutoMode.getOrDefault(port, 0);
    }

    @Override
    public boolean enableTypecDP_AutoWakeup(boolean enable) {
        return false;
    }

    @Override
    public boolean enableReverseMode(int port, boolean enable) {
        mReverseMode.put(port, enable ? 1 : 0);
        return true;
    }

    @Override
    public boolean enableHIDGMode(int port, boolean enable) {
        mHIDGMode.put(port, enable ? 1 : 0);
        return true;
    }

    @Override
    public int isReverseModeEnable(int port) {
        return mReverseMode.getOrDefault(port, 0);
    }

    @Override
    public int isHIDGModeEnable(int port) {
        return mHIDGMode.getOrDefault(port, 0);
    }

    @Override
    public boolean enableTypec_PDDrving(boolean enable) {
        return false;
    }
}
