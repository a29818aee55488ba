package app.armature.data;

/**
 * Holds only a name and a looping flag.
 */
public final class Clip {
    public boolean looping = false;
    public String name;

    public Clip(String name, boolean looping) {
        this.looping = looping;
        this.name = name;
    }
}
