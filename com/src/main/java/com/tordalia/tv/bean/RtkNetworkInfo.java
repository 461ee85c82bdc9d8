/*
 * Holds one network interface's settings as plain fields: type, connection status, MAC and IP
 * addresses, netmask, gateway, DHCP server, DNS count and two DNS addresses. Setting the type to
 * -1 clears every field through resetInfo, and toString joins the address fields into a log string
 * that spans three lines.
 */
package com.tordalia.tv.bean;

public class RtkNetworkInfo {
    private int mNetworkType;

    private int mConnectStatus;

    private String mMacAddr;

    private String mIpAddr;

    private String mNetmask;

    private String mGateway;

    private String mDhcpAddr;

    private int mNumDns;

    private String mDnsAddr;

    private String mDns2Addr;

    /**
     * Restores the cleared state: type -1, status and DNS count 0, and every address set to an
     * empty string. Until this runs, a new object holds null strings and zero ints, so toString
     * prints "null" for any address not yet set.
     */
    public void resetInfo() {
        mNetworkType = -1;
        mConnectStatus = 0;
        mMacAddr = "";
        mIpAddr = "";
        mNetmask = "";
        mGateway = "";
        mDhcpAddr = "";
        mNumDns = 0;
        mDnsAddr = "";
        mDns2Addr = "";
    }

    public void setNetworkType(int n) {
        mNetworkType = n;
        // Type -1 means no network, so the other fields are wiped too; resetInfo writes -1 again,
        // which matches the value just stored.
        if (mNetworkType == -1)
            resetInfo();
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    public void setConnectStatus(int n) {
        mConnectStatus = n;
    }

    public int getConnectStatus() {
        return mConnectStatus;
    }

    public void setMacaddr(String Macaddr) {
        mMacAddr = Macaddr;
    }

    public String getMacaddr() {
        return mMacAddr;
    }

    public void setIpaddr(String Ipaddr) {
        mIpAddr = Ipaddr;
    }

    public String getIpaddr() {
        return mIpAddr;
    }

    public void setNetmask(String Netmask) {
        mNetmask = Netmask;
    }

    public String getNetmask() {
        return mNetmask;
    }

    public void setGateway(String Gateway) {
        mGateway = Gateway;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setDhcpaddr(String Dhcpaddr) {
        mDhcpAddr = Dhcpaddr;
    }

    public String getDhcpaddr() {
        return mDhcpAddr;
    }

    public void setNumDns(int n) {
        mNumDns = n;
    }

    public int getNumDns() {
        return mNumDns;
    }

    public void setDnsaddr(String Dnsaddr) {
        mDnsAddr = Dnsaddr;
    }

    public String getDnsaddr() {
        return mDnsAddr;
    }

    public void setDns2addr(String Dns2addr) {
        mDns2Addr = Dns2addr;
    }

    public String getDns2addr() {
        return mDns2Addr;
    }

    /**
     * Connect status and DNS count are left out, and the embedded newlines split the text over
     * three lines.
     */
    public String toString() {
        return "mac:" + mMacAddr + " ipaddr:" + mIpAddr + "\nnetmask:"
                + mNetmask + " gateway:" + mGateway + "\ndhcpaddr:" + mDhcpAddr
                + " dnsaddr:" + mDnsAddr + "\n dns2addr:" + mDns2Addr
                + " networkType:" + mNetworkType;
    }
}
