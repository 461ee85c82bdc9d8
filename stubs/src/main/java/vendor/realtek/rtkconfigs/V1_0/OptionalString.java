// Stand-in for the TV device's HIDL struct OptionalString: a value and whether the service had one.
package vendor.realtek.rtkconfigs.V1_0;

public final class OptionalString {
    public boolean specified = false;
    public String value = new String();
}
