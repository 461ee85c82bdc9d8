// Stand-in for the TV device's HIDL struct OptionalBool: a value and whether the service had one.
package vendor.realtek.rtkconfigs.V1_0;

public final class OptionalBool {
    public boolean specified = false;
    public boolean value = false;
}
