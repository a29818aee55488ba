package app.armature.data;

import java.util.ArrayList;

public final class Timeline {
    public ArrayList keyframes = new ArrayList();
    public String name;

    public Timeline(String name) {
        this.name = name;
    }

    /**
     * Returns the first keyframe with this name, or null; every stored keyframe must have a
     * non-null name.
     */
    public final Keyframe findKeyframe(String name) {
        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe keyframe = (Keyframe) this.keyframes.get(i);
            if (keyframe.name.equals(name)) {
                return keyframe;
            }
        }
        return null;
    }

    public final void addKeyframe(Keyframe keyframe) {
        this.keyframes.add(keyframe);
    }
}
