package app.armature.data;

import java.util.ArrayList;

/**
 * Named node; createSkeleton picks the first one whose name equals the skeleton name.
 */
public final class Node {
    public String name;
    public ArrayList children = new ArrayList();

    public Node(String name) {
        this.name = name;
    }
}
