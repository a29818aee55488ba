/*
 * Stores t2 minus t1 field by field, wraps each skew difference to about [-pi, pi], then adds any
 * whole turns carried by a DeltaTransform t2; zOrder is not touched.
 */
package app.armature.data;

import com.badlogic.gdx.math.MathUtils;

public class DeltaTransform extends Transform {
    /**
     * Whole extra rotations, read only from t2, each adding 2pi to both skews.
     */
    public int turns;

    public final void computeDelta(Transform t1, Transform t2) {
        this.x = t2.x - t1.x;
        this.y = t2.y - t1.y;
        this.scaleX = t2.scaleX - t1.scaleX;
        this.scaleY = t2.scaleY - t1.scaleY;
        this.skewX = t2.skewX - t1.skewX;
        this.skewY = t2.skewY - t1.skewY;
        // wrap the skew differences into [-pi, pi]
        this.skewX %= MathUtils.PI2;
        if (this.skewX > Math.PI) {
            this.skewX -= MathUtils.PI2;
        }
        if (this.skewX < -Math.PI) {
            this.skewX += MathUtils.PI2;
        }
        this.skewY %= MathUtils.PI2;
        if (this.skewY > Math.PI) {
            this.skewY -= MathUtils.PI2;
        }
        if (this.skewY < -Math.PI) {
            this.skewY += MathUtils.PI2;
        }
        if (t2 instanceof DeltaTransform) {
            DeltaTransform delta = (DeltaTransform) t2;
            this.skewX += delta.turns * MathUtils.PI2;
            this.skewY += delta.turns * MathUtils.PI2;
        }
    }
}
