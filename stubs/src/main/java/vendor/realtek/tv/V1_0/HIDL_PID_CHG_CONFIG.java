// Stand-in for the TV device's HIDL struct HIDL_PID_CHG_CONFIG: which settings a project-id change applies.
package vendor.realtek.tv.V1_0;

public final class HIDL_PID_CHG_CONFIG {
    public boolean applyPanelSetting = false;
    public boolean applyIRSetting = false;
    public boolean applyBootAnimationSetting = false;
    public boolean applyBootlogoSetting = false;
    public boolean applyAmpSetting = false;
    public boolean applyTunerSelectSetting = false;
    public boolean applyPanelEyeDiagramSetting = false;
}
