/*
 * Pose record of position, per-axis skew angles, per-axis scale and a draw-order integer, set
 * directly or through the setters and copied whole by copyFrom.
 */
package app.armature.data;

public class Transform {
    /**
     * With scales at 1 and every other field at 0, a new instance is the identity pose.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float skewX;
    public float skewY;
    public float x;
    public float y;
    /**
     * Copied by copyFrom but left out of toString.
     */
    public int zOrder;

    public final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final void copyFrom(Transform other) {
        this.x = other.x;
        this.y = other.y;
        this.skewX = other.skewX;
        this.skewY = other.skewY;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.zOrder = other.zOrder;
    }

    public final void setSkew(float skewX, float skewY) {
        this.skewX = skewX;
        this.skewY = skewY;
    }

    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "x:" + this.x + " y:" + this.y + " skewX:" + this.skewX + " skewY:" + this.skewY + " scaleX:" + this.scaleX + " scaleY:" + this.scaleY;
    }
}
