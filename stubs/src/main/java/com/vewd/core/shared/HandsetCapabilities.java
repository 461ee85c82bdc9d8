// Stand-in for the browser SDK's companion-screen handset settings (no browser engine here).
package com.vewd.core.shared;

public class HandsetCapabilities {
    public String csFriendlyName;
    private String mLocalAddress;

    public void setCsFriendlyName(String name) {
        csFriendlyName = name;
    }

    public void setLocalAddress(String address) {
        mLocalAddress = address;
    }

    public String getLocalAddress() {
        return mLocalAddress;
    }
}
