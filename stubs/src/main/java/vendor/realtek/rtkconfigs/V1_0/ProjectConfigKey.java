// Stand-in for the TV device's HIDL struct ProjectConfigKey: a category and key of the project configuration.
package vendor.realtek.rtkconfigs.V1_0;

public final class ProjectConfigKey {
    public String Category = new String();
    public String Key = new String();
}
