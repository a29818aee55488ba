package app.armature.math;

import app.armature.data.Transform;

import android.util.FloatMath;

public final class TransformUtil {
    /**
     * These scratch matrices are shared by every call, so calls must not overlap.
     */
    private static Matrix localMatrix = new Matrix();
    private static Matrix parentMatrix = new Matrix();

    /**
     * Rewrites trans relative to parent as trans followed by the inverse of parent. Example:
     * parent x=10 and trans x=15, with no scale or skew, gives x=5. zOrder is untouched.
     */
    public static void localizeTransform(Transform trans, Transform parent) {
        toMatrix(trans, localMatrix);
        toMatrix(parent, parentMatrix);
        Matrix matrix2 = localMatrix;
        Matrix matrix1 = parentMatrix;
        // invert the parent matrix in place
        float det = (matrix1.scaleX * matrix1.scaleY) - (matrix1.skewY * matrix1.skewX);
        // det equals scaleX*scaleY*cos(skewX-skewY) of the parent, so a zero scale or a skew gap
        // of pi/2 throws here.
        if (det == 0.0f) {
            throw new RuntimeException("Can't invert a singular matrix");
        }
        float invdet = 1.0f / det;
        float[] dst = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        dst[0] = matrix1.scaleY;
        dst[1] = -matrix1.skewX;
        dst[2] = (matrix1.skewX * matrix1.translateY) - (matrix1.scaleY * matrix1.translateX);
        dst[3] = -matrix1.skewY;
        dst[4] = matrix1.scaleX;
        dst[5] = (matrix1.skewY * matrix1.translateX) - (matrix1.scaleX * matrix1.translateY);
        matrix1.scaleX = dst[0] * invdet;
        matrix1.skewY = dst[3] * invdet;
        matrix1.skewX = dst[1] * invdet;
        matrix1.scaleY = dst[4] * invdet;
        matrix1.translateX = dst[2] * invdet;
        matrix1.translateY = invdet * dst[5];
        matrix2.concat(matrix1);
        Matrix m = localMatrix;
        // For a positive scale, atan2(d, c) gives skewX plus pi/2, hence the subtraction.
        trans.skewX = (float) (Math.atan2(m.scaleY, m.skewX) - 1.5707963267948966d);
        trans.skewY = (float) Math.atan2(m.skewY, m.scaleX);
        // Scales come out as vector lengths, so they are never negative.
        trans.scaleX = (float) Math.sqrt((m.scaleX * m.scaleX) + (m.skewY * m.skewY));
        trans.scaleY = (float) Math.sqrt((m.skewX * m.skewX) + (m.scaleY * m.scaleY));
        trans.x = m.translateX;
        trans.y = m.translateY;
    }

    /**
     * Writes the 2x2 part from the scales and skews, and the translation from x and y.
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
