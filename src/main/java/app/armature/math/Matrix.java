/*
 * 2D affine matrix whose fields, as toString labels them, are a, b, c, d, tx and ty; concat
 * multiplies in place and returns itself for chaining.
 */
package app.armature.math;

public final class Matrix {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float skewX = 0.0f;
    public float skewY = 0.0f;
    public float translateX = 0.0f;
    public float translateY = 0.0f;

    /**
     * The result maps a point through this matrix first and rhs second; e.g. a translate of (5,0)
     * followed by a scale of 2 gives tx 10.
     */
    public final Matrix concat(Matrix rhs) {
        float sx = (this.scaleX * rhs.scaleX) + (this.skewY * rhs.skewX);
        float sy = (this.scaleX * rhs.skewY) + (this.skewY * rhs.scaleY);
        float kx = (this.skewX * rhs.scaleX) + (this.scaleY * rhs.skewX);
        float ky = (this.skewX * rhs.skewY) + (this.scaleY * rhs.scaleY);
        float tx = (this.translateX * rhs.scaleX) + (this.translateY * rhs.skewX) + rhs.translateX;
        float ty = (this.translateX * rhs.skewY) + (this.translateY * rhs.scaleY) + rhs.translateY;
        // All six products are computed before any write, since each formula reads the old fields.
        this.scaleX = sx;
        this.skewY = sy;
        this.skewX = kx;
        this.scaleY = ky;
        this.translateX = tx;
        this.translateY = ty;
        return this;
    }

    @Override
    public final String toString() {
        return "matrix: (a=" + this.scaleX + ", b=" + this.skewY + ", c=" + this.skewX + ", d=" + this.scaleY + ", tx=" + this.translateX + ", ty=" + this.translateY + ")";
    }
}
