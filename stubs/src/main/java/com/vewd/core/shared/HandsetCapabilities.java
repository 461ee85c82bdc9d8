// Stand-in for the browser SDK's companion-screen handset settings (no browser engine here).
package com.vewd.core.shared;

public class HandsetCapabilities {
    public String csFriendlyName;
    public String localAddress;

    public void setCsFriendlyName(String name) {
        csFriendlyName = name;
    }

    public void setLocalAddress(String address) {
        localAddress = address;
    }

    public String getLocalAddress() {
        return localAddress;
    }
}
