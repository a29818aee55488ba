package app.armature.data;

import java.util.ArrayList;

/**
 * Named node; createSkeleton picks the first one whose name equals the skeleton name.
 */
public final class AnimationData {
    public String name;
    public ArrayList children = new ArrayList();

    public AnimationData(String name) {
        this.name = name;
    }
}
