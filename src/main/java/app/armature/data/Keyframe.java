package app.armature.data;

import java.util.ArrayList;

public final class Keyframe extends Transform {
    public ArrayList displays = new ArrayList();
    public String name;
    public String parentName;

    /**
     * Copies the transform fields, name and parent name; the displays list is not copied.
     */
    public final void copyFrom(Keyframe other) {
        super.copyFrom(other);
        this.name = other.name;
        this.parentName = other.parentName;
    }
}
