/*
 * Holds the x and y coordinates of two triangles, three vertices each, along with a minX and maxX
 * that both start at 0. The getters return the arrays themselves, so writes through them change
 * this triangle.
 */
package com.dalnolio.hillgame.road;

public final class RoadTriangle {
    float minX = 0;
    float maxX = 0;
    float[] xs, ys;
    float[] secondXs, secondYs;

    public final float[] getSecondXs(){
        return this.secondXs;
    }

    public final float[] getSecondYs(){
        return this.secondYs;
    }

    public final float[] getXs(){
        return this.xs;
    }

    public final float[] getYs(){
        return this.ys;
    }

    public RoadTriangle(){
        xs = new float[3];
        ys = new float[3];
        secondXs = new float[3];
        secondYs = new float[3];
    }
}
