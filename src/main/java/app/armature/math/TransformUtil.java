/*
 * Rewrites a transform relative to its parent: both are turned into matrices, the parent is
 * inverted, the child is multiplied by that inverse and the product is split back into skews,
 * scales and position stored in trans. Two static scratch matrices are overwritten by every call.
 */
package app.armature.math;

import app.armature.data.Transform;

import android.util.FloatMath;

public final class TransformUtil {
    private static Matrix localMatrix = new Matrix();
    private static Matrix parentMatrix = new Matrix();

    public static void localizeTransform(Transform trans, Transform parent) {
        toMatrix(trans, localMatrix);
        toMatrix(parent, parentMatrix);
        // invert the parent matrix in place
        float det = (parentMatrix.scaleX * parentMatrix.scaleY) - (parentMatrix.skewY * parentMatrix.skewX);
        // A zero scale on the parent makes it singular; the throw happens before trans is changed.
        if (det == 0.0f) {
            throw new RuntimeException("Can't invert a singular matrix");
        }
        float invdet = 1.0f / det;
        // Adjugate entries are gathered first so the parent fields stay intact; e.g. a parent at
        // (3,4), identity otherwise, inverts to tx -3 and ty -4.
        float[] dst = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        dst[0] = parentMatrix.scaleY;
        dst[1] = -parentMatrix.skewX;
        dst[2] = (parentMatrix.skewX * parentMatrix.translateY) - (parentMatrix.scaleY * parentMatrix.translateX);
        dst[3] = -parentMatrix.skewY;
        dst[4] = parentMatrix.scaleX;
        dst[5] = (parentMatrix.skewY * parentMatrix.translateX) - (parentMatrix.scaleX * parentMatrix.translateY);
        parentMatrix.scaleX = dst[0] * invdet;
        parentMatrix.skewY = dst[3] * invdet;
        parentMatrix.skewX = dst[1] * invdet;
        parentMatrix.scaleY = dst[4] * invdet;
        parentMatrix.translateX = dst[2] * invdet;
        parentMatrix.translateY = invdet * dst[5];
        localMatrix.concat(parentMatrix);
        // With c = -sy sin(kx) and d = sy cos(kx), atan2(d, c) equals kx plus pi/2, hence the
        // subtraction.
        trans.skewX = (float) (Math.atan2(localMatrix.scaleY, localMatrix.skewX) - 1.5707963267948966d);
        trans.skewY = (float) Math.atan2(localMatrix.skewY, localMatrix.scaleX);
        trans.scaleX = (float) Math.sqrt((localMatrix.scaleX * localMatrix.scaleX) + (localMatrix.skewY * localMatrix.skewY));
        trans.scaleY = (float) Math.sqrt((localMatrix.skewX * localMatrix.skewX) + (localMatrix.scaleY * localMatrix.scaleY));
        trans.x = localMatrix.translateX;
        trans.y = localMatrix.translateY;
    }

    /**
     * skewY turns the x axis and skewX the y axis; equal skews give a scaled rotation.
     */
    private static void toMatrix(Transform trans, Matrix mtx) {
        mtx.scaleX = trans.scaleX * FloatMath.cos(trans.skewY);
        mtx.skewY = trans.scaleX * FloatMath.sin(trans.skewY);
        mtx.skewX = (-trans.scaleY) * FloatMath.sin(trans.skewX);
        mtx.scaleY = trans.scaleY * FloatMath.cos(trans.skewX);
        mtx.translateX = trans.x;
        mtx.translateY = trans.y;
    }
}
