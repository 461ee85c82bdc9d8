/*
 * Tests KiviLAN against an Ethernet service stub registered as the system binder service. The stub
 * keeps one IpConfiguration per interface name, and the tests read it back for eth0. setUp
 * initialises KiviLAN with an activity and writes the interface's configuration once, so each test
 * starts with DHCP and one stored entry.
 */
package com.tordalia.tv.kivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.IEthernetManager;
import android.net.IpConfiguration;
import android.net.IpConfiguration.IpAssignment;
import android.net.StaticIpConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import stubs.system.EthernetService;

/** Ethernet by DHCP or with a checked static address, on the host's interface eth0. */
@RunWith(RobolectricTestRunner.class)
public class KiviLANTest {

    private final EthernetService eth = new EthernetService();
    private KiviLAN lan;

    @Before
    public void setUp() {
        // Binder registration comes before init, so the Ethernet manager that KiviLAN obtains
        // talks to this stub.
        ShadowServiceManager.addBinderService(Context.ETHERNET_SERVICE, IEthernetManager.class, eth);
        lan = new KiviLAN();
        lan.init(Robolectric.buildActivity(Activity.class).get());
        lan.updateConfiguration(lan.getInterface());
    }

    private IpConfiguration stored() {
        return eth.configurations.get("eth0");
    }

    @Test
    public void staticAddressIsWrittenAndDhcpTakesItsPlaceAgain() {
        assertTrue(lan.isDHCP());
        // A return of 0 means the fields were accepted; the address is kept together with its /24
        // prefix.
        assertEquals(0, lan.save("192.168.1.20", "192.168.1.1", "8.8.8.8", 24));
        assertEquals(IpAssignment.STATIC, stored().getIpAssignment());
        StaticIpConfiguration address = stored().getStaticIpConfiguration();
        assertEquals("192.168.1.20/24", address.getIpAddress().toString());
        // InetAddress.toString prints an empty host name before the slash, hence the leading "/".
        assertEquals("/192.168.1.1", address.getGateway().toString());
        assertEquals("[/8.8.8.8]", address.getDnsServers().toString());

        // autoIP switches back to DHCP and drops the static configuration entirely.
        lan.autoIP();
        assertEquals(IpAssignment.DHCP, stored().getIpAssignment());
        assertNull(stored().getStaticIpConfiguration());
    }

    @Test
    public void aRejectedFieldWritesNothing() {
        IpConfiguration before = stored();
        // Return 2 for an empty address, an octet over 255, an IPv6 address, a prefix of 33, a
        // non-address gateway and an empty DNS entry.
        assertEquals(2, lan.save("", "192.168.1.1", "8.8.8.8", 24));
        assertEquals(2, lan.save("192.168.1.300", "192.168.1.1", "8.8.8.8", 24));
        assertEquals(2, lan.save("fe80::1", "192.168.1.1", "8.8.8.8", 24));
        assertEquals(2, lan.save("192.168.1.20", "192.168.1.1", "8.8.8.8", 33));
        assertEquals(2, lan.save("192.168.1.20", "gateway", "8.8.8.8", 24));
        assertEquals(2, lan.save("192.168.1.20", "192.168.1.1", "", 24));
        // The stored object is unchanged, so no rejected call wrote anything.
        assertSame(before, stored());
        // isDHCP reads false after rejected saves even though the stored entry is untouched, so
        // the flag and the stored entry are tracked apart.
        assertFalse(lan.isDHCP());
    }
}
