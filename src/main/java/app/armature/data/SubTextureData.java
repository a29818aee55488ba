package app.armature.data;

/**
 * Plain record; createSkeleton hands the whole sub-texture list to each skeleton.
 */
public final class SubTextureData {
    public float pivotY;
    public int width;
    public String name;
    public int height;
    public float pivotX;
}
