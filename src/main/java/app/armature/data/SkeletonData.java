package app.armature.data;

import anim.skeleton.Skeleton;
import anim.skeleton.SpriteNode;

import java.util.ArrayList;

public class SkeletonData {
    private ArrayList events;
    private ArrayList nodes;
    private ArrayList timelines;

    public SkeletonData() {
        this.timelines = new ArrayList();
        this.nodes = new ArrayList();
        this.events = new ArrayList();
    }

    /**
     * Returns the first timeline with this name, or null; timeline names must be non-null.
     */
    public final ArmatureData findTimeline(String name) {
        for (int i = 0; i < this.timelines.size(); i++) {
            ArmatureData timeline = (ArmatureData) this.timelines.get(i);
            if (timeline.name.equals(name)) {
                return timeline;
            }
        }
        return null;
    }

    public final void addNode(AnimationData node) {
        this.nodes.add(node);
    }

    public final void addTimeline(ArmatureData timeline) {
        this.timelines.add(timeline);
    }

    public final void addEvent(SubTextureData event) {
        this.events.add(event);
    }

    /**
     * Builds a skeleton for the first timeline with this name, or returns null when there is none.
     * The node with the same name, which may be null, goes to the timer.
     */
    public final Skeleton createSkeleton(String name) {
        AnimationData animationNode;
        ArmatureData timeline = null;
        int i = 0;
        while (true) {
            if (i >= this.timelines.size()) {
                break;
            }
            ArmatureData candidate = (ArmatureData) this.timelines.get(i);
            if (candidate.name.equals(name)) {
                timeline = candidate;
                break;
            }
            i++;
        }
        if (timeline == null) {
            return null;
        }
        Skeleton skeleton = new Skeleton(name);
        int i2 = 0;
        while (true) {
            if (i2 >= this.nodes.size()) {
                animationNode = null;
                break;
            }
            AnimationData node = (AnimationData) this.nodes.get(i2);
            if (node.name.equals(name)) {
                animationNode = node;
                break;
            }
            i2++;
        }
        skeleton.timer.setData(animationNode);
        // The skeleton shares this event list rather than a copy.
        skeleton.slots = this.events;
        ArrayList keyframes = timeline.keyframes;
        ArrayList spriteNodes = new ArrayList();
        // Makes one sprite node per keyframe at the same index; the next loop relies on that
        // alignment.
        for (int i3 = 0; i3 < keyframes.size(); i3++) {
            BoneData keyframe = (BoneData) keyframes.get(i3);
            SpriteNode spriteNode = new SpriteNode();
            spriteNode.data.copyFrom(keyframe);
            spriteNode.name = keyframe.name;
            // displays refers to the keyframe's own displays list.
            spriteNode.displays = keyframe.displays;
            spriteNodes.add(spriteNode);
        }
        // attach each sprite node to the node whose keyframe carries its parent name
        for (int i4 = 0; i4 < spriteNodes.size(); i4++) {
            BoneData keyframe = (BoneData) keyframes.get(i4);
            SpriteNode child = (SpriteNode) spriteNodes.get(i4);
            // The parent is the first keyframe with a matching name, so a parent may appear after
            // its child.
            if (keyframe.parentName != null) {
                int j = -1;
                int i5 = 0;
                while (true) {
                    if (i5 >= keyframes.size()) {
                        break;
                    } else if (((BoneData) keyframes.get(i5)).name.equals(keyframe.parentName)) {
                        j = i5;
                        break;
                    } else {
                        i5++;
                    }
                }
                ((SpriteNode) spriteNodes.get(j)).addChild(child);
                skeleton.addBone(child, false);
            } else {
                // Only keyframes with no parent name are added as roots.
                skeleton.addBone(child, true);
            }
        }
        return skeleton;
    }
}
