// Stand-in for the Android system's Ethernet service (ethernet), which Robolectric does not publish: one interface,
// named by the system property rtk.ethernet.interface (eth0 when unset), starting on DHCP. It keeps each interface's
// IpConfiguration set on it; configurations go in and out as copies, as across the binder. A host registers it with
// ShadowServiceManager.addBinderService(Context.ETHERNET_SERVICE, IEthernetManager.class, ...).
package stubs.system;

import android.net.IEthernetManager;
import android.net.IpConfiguration;

import java.util.HashMap;
import java.util.Map;

public class EthernetService extends IEthernetManager.Default {
    public final String iface = System.getProperty("rtk.ethernet.interface", "eth0");
    /** Each interface's configuration, as last set. */
    public final Map<String, IpConfiguration> configurations = new HashMap<>();

    public EthernetService() {
        IpConfiguration dhcp = new IpConfiguration();
        dhcp.setIpAssignment(IpConfiguration.IpAssignment.DHCP);
        configurations.put(iface, dhcp);
    }

    @Override
    public String[] getAvailableInterfaces() {
        return new String[] {iface};
    }

    @Override
    public IpConfiguration getConfiguration(String iface) {
        return new IpConfiguration(configurations.get(iface));
    }

    @Override
    public void setConfiguration(String iface, IpConfiguration config) {
        configurations.put(iface, new IpConfiguration(config));
    }
}
