// Stand-in for the TV device's HIDL struct HIDL_GlobalKey: a registered global key and the component that owns it.
package vendor.realtek.input.V1_0;

public final class HIDL_GlobalKey {
    public int keyCode = 0;
    public String componentName = new String();
}
