// Stand-in for the TV device's HIDL struct OptionalInt32: a value and whether the service had one.
package vendor.realtek.rtkconfigs.V1_0;

public final class OptionalInt32 {
    public boolean specified = false;
    public int value = 0;
}
