package app.armature.data;

public final class Part extends DeltaTransform {
    public String imageName;
    public String imagePath;
    public int layer;
    public int speed = 1;
    public int delay = 0;

    /**
     * Copies every transform field plus turns, timing, layer and image fields one by one, without
     * calling Transform.copyFrom.
     */
    public final void copyFrom(Part other) {
        this.x = other.x;
        this.y = other.y;
        this.skewX = other.skewX;
        this.skewY = other.skewY;
        this.zOrder = other.zOrder;
        this.speed = other.speed;
        this.delay = other.delay;
        this.turns = other.turns;
        this.layer = other.layer;
        this.imagePath = other.imagePath;
        this.imageName = other.imageName;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
    }
}
