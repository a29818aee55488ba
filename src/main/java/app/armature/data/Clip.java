package app.armature.data;

/**
 * Holds only a name and an armature flag.
 */
public final class Clip {
    public boolean isArmature = false;
    public String name;

    public Clip(String name, boolean isArmature) {
        this.isArmature = isArmature;
        this.name = name;
    }
}
