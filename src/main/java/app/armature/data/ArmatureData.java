package app.armature.data;

import java.util.ArrayList;

public final class ArmatureData {
    public ArrayList bones = new ArrayList();
    public String name;

    public ArmatureData(String name) {
        this.name = name;
    }

    /**
     * Returns the first bone with this name, or null; every stored bone must have a
     * non-null name.
     */
    public final BoneData findBone(String name) {
        for (int i = 0; i < this.bones.size(); i++) {
            BoneData bone = (BoneData) this.bones.get(i);
            if (bone.name.equals(name)) {
                return bone;
            }
        }
        return null;
    }

    public final void addBone(BoneData bone) {
        this.bones.add(bone);
    }
}
