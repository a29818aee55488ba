package app.armature.data;

public final class FrameData extends DeltaTransform {
    public String event;
    public String movement;
    public int displayIndex;
    public int duration = 1;
    public int tweenEasing = 0;

    /**
     * Copies every transform field plus turns, timing, display index, movement and event one by
     * one, without calling Transform.copyFrom.
     */
    public final void copyFrom(FrameData other) {
        this.x = other.x;
        this.y = other.y;
        this.skewX = other.skewX;
        this.skewY = other.skewY;
        this.zOrder = other.zOrder;
        this.duration = other.duration;
        this.tweenEasing = other.tweenEasing;
        this.turns = other.turns;
        this.displayIndex = other.displayIndex;
        this.movement = other.movement;
        this.event = other.event;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
    }
}
