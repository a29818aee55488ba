package app.armature.data;

import java.util.ArrayList;

public final class ArmatureData {
    public ArrayList keyframes = new ArrayList();
    public String name;

    public ArmatureData(String name) {
        this.name = name;
    }

    /**
     * Returns the first keyframe with this name, or null; every stored keyframe must have a
     * non-null name.
     */
    public final BoneData findKeyframe(String name) {
        for (int i = 0; i < this.keyframes.size(); i++) {
            BoneData keyframe = (BoneData) this.keyframes.get(i);
            if (keyframe.name.equals(name)) {
                return keyframe;
            }
        }
        return null;
    }

    public final void addKeyframe(BoneData keyframe) {
        this.keyframes.add(keyframe);
    }
}
