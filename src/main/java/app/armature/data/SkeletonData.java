package app.armature.data;

import anim.skeleton.Skeleton;
import anim.skeleton.SpriteNode;

import java.util.ArrayList;

public class SkeletonData {
    private ArrayList subTextures;
    private ArrayList animations;
    private ArrayList armatures;

    public SkeletonData() {
        this.armatures = new ArrayList();
        this.animations = new ArrayList();
        this.subTextures = new ArrayList();
    }

    /**
     * Returns the first armature with this name, or null; armature names must be non-null.
     */
    public final ArmatureData findArmature(String name) {
        for (int i = 0; i < this.armatures.size(); i++) {
            ArmatureData armature = (ArmatureData) this.armatures.get(i);
            if (armature.name.equals(name)) {
                return armature;
            }
        }
        return null;
    }

    public final void addAnimation(AnimationData animation) {
        this.animations.add(animation);
    }

    public final void addArmature(ArmatureData armature) {
        this.armatures.add(armature);
    }

    public final void addSubTexture(SubTextureData subTexture) {
        this.subTextures.add(subTexture);
    }

    /**
     * Builds a skeleton for the first armature with this name, or returns null when there is none.
     * The animation with the same name, which may be null, goes to the timer.
     */
    public final Skeleton createSkeleton(String name) {
        AnimationData animation;
        ArmatureData armature = null;
        int i = 0;
        while (true) {
            if (i >= this.armatures.size()) {
                break;
            }
            ArmatureData candidate = (ArmatureData) this.armatures.get(i);
            if (candidate.name.equals(name)) {
                armature = candidate;
                break;
            }
            i++;
        }
        if (armature == null) {
            return null;
        }
        Skeleton skeleton = new Skeleton(name);
        int i2 = 0;
        while (true) {
            if (i2 >= this.animations.size()) {
                animation = null;
                break;
            }
            AnimationData candidate = (AnimationData) this.animations.get(i2);
            if (candidate.name.equals(name)) {
                animation = candidate;
                break;
            }
            i2++;
        }
        skeleton.timer.setData(animation);
        // The skeleton shares this sub-texture list rather than a copy.
        skeleton.subTextures = this.subTextures;
        ArrayList bones = armature.bones;
        ArrayList spriteNodes = new ArrayList();
        // Makes one sprite node per bone at the same index; the next loop relies on that
        // alignment.
        for (int i3 = 0; i3 < bones.size(); i3++) {
            BoneData bone = (BoneData) bones.get(i3);
            SpriteNode spriteNode = new SpriteNode();
            spriteNode.data.copyFrom(bone);
            spriteNode.name = bone.name;
            // displays refers to the bone's own displays list.
            spriteNode.displays = bone.displays;
            spriteNodes.add(spriteNode);
        }
        // attach each sprite node to the node whose bone carries its parent name
        for (int i4 = 0; i4 < spriteNodes.size(); i4++) {
            BoneData bone = (BoneData) bones.get(i4);
            SpriteNode child = (SpriteNode) spriteNodes.get(i4);
            // The parent is the first bone with a matching name, so a parent may appear after
            // its child.
            if (bone.parentName != null) {
                int j = -1;
                int i5 = 0;
                while (true) {
                    if (i5 >= bones.size()) {
                        break;
                    } else if (((BoneData) bones.get(i5)).name.equals(bone.parentName)) {
                        j = i5;
                        break;
                    } else {
                        i5++;
                    }
                }
                ((SpriteNode) spriteNodes.get(j)).addChild(child);
                skeleton.addBone(child, false);
            } else {
                // Only bones with no parent name are added as roots.
                skeleton.addBone(child, true);
            }
        }
        return skeleton;
    }
}
