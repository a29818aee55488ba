package app.armature.data;

import java.util.ArrayList;

public final class MovementBoneData {
    public float scale = 1.0f;
    public String name;
    public int duration;
    ArrayList frames = new ArrayList();
    public float delay = 0.0f;

    /**
     * Returns the live list, so changes made by callers affect this track.
     */
    public final ArrayList getFrames() {
        return this.frames;
    }

    public final void addFrame(FrameData frame) {
        this.frames.add(frame);
    }

    /**
     * Copies only name, duration, scale and delay; this track's frame list is left unchanged.
     */
    public final void copyFrom(MovementBoneData other) {
        this.name = other.name;
        this.duration = other.duration;
        this.scale = other.scale;
        this.delay = other.delay;
    }
}
