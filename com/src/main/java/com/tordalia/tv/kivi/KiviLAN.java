/*
 * Reads and writes Ethernet IP settings through EthernetManager, switching an interface between
 * DHCP and a checked static IPv4 setup. init must run first, because every other method uses the
 * manager and the IpConfiguration it creates. The in-memory mIpConfiguration is shared by all
 * methods: updateConfiguration replaces it with the stored one, while autoIP and save change it
 * and send it to the interface named by mInterfaceName, which getInterface may refresh from the
 * available interfaces.
 */
package com.tordalia.tv.kivi;

import android.app.Activity;
import android.content.Context;
import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.net.StaticIpConfiguration;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * KIVI LAN
 */
public class KiviLAN {
    private static final String TAG = "KiviLan";
    private EthernetManager mEthManager;
    private IpConfiguration mIpConfiguration;
    private StaticIpConfiguration mStaticIpConfiguration;
    /**
     * Interface that autoIP and save write to. It stays "Ethernet" until getInterface finds an
     * available interface; updateConfiguration does not change it, because its parameter shadows
     * this field.
     */
    private String mInterfaceName = "Ethernet";
    private IpConfiguration.IpAssignment ipAssignment;
    /**
     * The one error code that save returns for every rejected input; a successful save returns 0.
     */
    private int STATIC_IP_INFO_NOT_NULL = 2;

    /**
     * Init KiviLAN
     * @param activity  activity used to get the ethernet service
     */
    public void init(Activity activity){
        mEthManager = (EthernetManager) activity.getSystemService(Context.ETHERNET_SERVICE);
        // Starts as a blank configuration, so isDHCP and the setters work even before
        // updateConfiguration loads the stored one.
        mIpConfiguration = new IpConfiguration();
    }

    /**
     * get Ip Assignment.
     * @return true : dhcp   false staticIP
     */
    public boolean isDHCP(){
     // Reflects only the in-memory configuration, which save marks STATIC before it checks its
     // input.
     return   mIpConfiguration.getIpAssignment() == IpConfiguration.IpAssignment.DHCP;
    }

    /**
     * get Interface.
     * @return Interface name
     */
    public String getInterface(){

        String[] mIfaces = mEthManager.getAvailableInterfaces();
        if (mIfaces.length > 0) {
            // Takes the first reported interface and keeps it for later writes; with an empty
            // array the previous name is returned unchanged.
            mInterfaceName = mIfaces[0];
        }
        return mInterfaceName;
    }

    /**
     * update configuration information
     * @param mInterfaceName  interface name
     */
    public void updateConfiguration(String mInterfaceName){
        mIpConfiguration = mEthManager.getConfiguration(mInterfaceName);
        Log.e(TAG, "  load()   mInterfaceName = " + mInterfaceName);
        Log.e(TAG, "  load()   mIpConfiguration =" + mIpConfiguration);
    }

    /**
     * set auto ip
     */
    public void autoIP(){
        mIpConfiguration.setIpAssignment(IpConfiguration.IpAssignment.DHCP);
        // Clearing the static part keeps old addresses out of the configuration sent to the
        // interface.
        mIpConfiguration.setStaticIpConfiguration(null);
        if (mInterfaceName != null) {
            mEthManager.setConfiguration(mInterfaceName, mIpConfiguration);
        }
    }

    private Inet4Address getIPv4Address(String text) {
        try {
            // Parses literals only: a host name throws IllegalArgumentException, and an IPv6
            // literal such as fe80::1 fails the cast, so both give null.
            return (Inet4Address) NetworkUtils.numericToInetAddress(text);
        } catch (IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }

    /**
     * save staticIP infomation
     * @param ipAddr ip address
     * @param gateway gateway
     * @param dns1  dns1
     * @param networkPrefixLength  networkPrefixLength
     * @return  error code
     */
    public int save(String ipAddr, String gateway, String dns1, int networkPrefixLength){
        // Creates a fresh object on each call, so DNS servers from an earlier save are not carried
        // over.
        mStaticIpConfiguration = new StaticIpConfiguration();
        return  saveEthernetStaticInfo(mStaticIpConfiguration, ipAddr, gateway, dns1,
                            networkPrefixLength);
    }

    private int saveEthernetStaticInfo(StaticIpConfiguration staticIpConfiguration, String ipAddr,
                                        String gateway, String dns1, int networkPrefixLength) {
        // The assignment is set before any check, so after a rejected save the in-memory
        // configuration already reads STATIC even though nothing was sent.
        mIpConfiguration.setIpAssignment(IpConfiguration.IpAssignment.STATIC);
        int errorCode = 0;

        /* IP address */
        if (TextUtils.isEmpty(ipAddr)) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        }
        Inet4Address inetAddr = getIPv4Address(ipAddr);
        if (inetAddr == null) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        }

        try {
            int prefixLength;
            if (networkPrefixLength < 0 || networkPrefixLength > 32) {
                errorCode = STATIC_IP_INFO_NOT_NULL;
                return errorCode;
            } else {
                prefixLength = networkPrefixLength;
                staticIpConfiguration.ipAddress = new LinkAddress(inetAddr, prefixLength);
            }
        } catch (NumberFormatException e) {
        }
        /* gateway */
        if (TextUtils.isEmpty(gateway)) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        }
        InetAddress gatewayAddr = getIPv4Address(gateway);
        if (gatewayAddr == null) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        } else {
            staticIpConfiguration.gateway = gatewayAddr;
        }

        /* DNS */
        InetAddress dnsAddr = null;
        if (TextUtils.isEmpty(dns1)) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        }
        dnsAddr = getIPv4Address(dns1);
        if (dnsAddr == null) {
            errorCode = STATIC_IP_INFO_NOT_NULL;
            return errorCode;
        } else {
            // Only one DNS server is recorded.
            staticIpConfiguration.dnsServers.add(dnsAddr);
        }

        Log.e(TAG,  " ipAddr= " + ipAddr + "  gateway = " + gateway + "  dns1=" + dns1);
        mIpConfiguration.setStaticIpConfiguration(staticIpConfiguration);

        if (mInterfaceName != null) {
            // Reached only after all four inputs pass, so the interface is never sent a partly
            // filled static configuration.
            mEthManager.setConfiguration(mInterfaceName, mIpConfiguration);
        }

        return errorCode;
    }

}
