// Stand-in for the Android system's HDMI-CEC control service (hdmi_control), which Robolectric does not publish: the
// device is a TV. It keeps the CEC devices that a host puts in its list, and the ARC, system audio mode and system
// audio mute set on it. A host registers it with
// ShadowServiceManager.addBinderService(Context.HDMI_CONTROL_SERVICE, IHdmiControlService.class, ...).
package stubs.system;

import android.hardware.hdmi.HdmiDeviceInfo;
import android.hardware.hdmi.IHdmiControlCallback;
import android.hardware.hdmi.IHdmiControlService;

import java.util.ArrayList;
import java.util.List;

public class HdmiControlService extends IHdmiControlService.Default {
    /** The CEC devices connected: a host adds them. */
    public final List<HdmiDeviceInfo> devices = new ArrayList<>();
    public boolean arcMode;
    public boolean systemAudioMode;
    public boolean systemAudioMute;

    @Override
    public int[] getSupportedTypes() {
        return new int[] {HdmiDeviceInfo.DEVICE_TV};
    }

    @Override
    public List<HdmiDeviceInfo> getDeviceList() {
        return devices;
    }

    @Override
    public void setArcMode(boolean enabled) {
        arcMode = enabled;
    }

    @Override
    public void setSystemAudioMode(boolean enabled, IHdmiControlCallback callback) {
        systemAudioMode = enabled;
    }

    @Override
    public void setSystemAudioMute(boolean mute) {
        systemAudioMute = mute;
    }
}
