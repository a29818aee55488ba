package app.armature.data;

/**
 * Holds only a name and an armature flag.
 */
public final class DisplayData {
    public boolean isArmature = false;
    public String name;

    public DisplayData(String name, boolean isArmature) {
        this.isArmature = isArmature;
        this.name = name;
    }
}
