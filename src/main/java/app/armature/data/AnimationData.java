package app.armature.data;

import java.util.ArrayList;

/**
 * Named animation; createSkeleton picks the first one whose name equals the skeleton name.
 */
public final class AnimationData {
    public String name;
    public ArrayList movements = new ArrayList();

    public AnimationData(String name) {
        this.name = name;
    }
}
