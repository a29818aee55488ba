package app.armature.data;

import java.util.ArrayList;

public final class MovementBoneData {
    public float scale = 1.0f;
    public String name;
    public int duration;
    ArrayList parts = new ArrayList();
    public float delay = 0.0f;

    /**
     * Returns the live list, so changes made by callers affect this skin.
     */
    public final ArrayList getParts() {
        return this.parts;
    }

    public final void addPart(FrameData part) {
        this.parts.add(part);
    }

    /**
     * Copies only name, duration, scale and delay; this skin's part list is left unchanged.
     */
    public final void copyFrom(MovementBoneData other) {
        this.name = other.name;
        this.duration = other.duration;
        this.scale = other.scale;
        this.delay = other.delay;
    }
}
