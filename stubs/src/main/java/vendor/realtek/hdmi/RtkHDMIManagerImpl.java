// Stand-in implementation of IRtkHDMIManager: answers defaults. A host registers it under the service name.
package vendor.realtek.hdmi;

public class RtkHDMIManagerImpl extends IRtkHDMIManager.Stub {
    @Override
    public boolean enableHDMI_AutoWakeup(int port, boolean enable) {
        return false;
    }
}
