package app.armature.data;

import java.util.ArrayList;

public final class BoneData extends Transform {
    public ArrayList displays = new ArrayList();
    public String name;
    public String parentName;

    /**
     * Copies the transform fields, name and parent name; the displays list is not copied.
     */
    public final void copyFrom(BoneData other) {
        super.copyFrom(other);
        this.name = other.name;
        this.parentName = other.parentName;
    }
}
