/*
 * Holds surface polylines as arrays of x and y values, in one plain set and one vertically offset
 * set. The caller adds a segment count and then the matching surface line, since both add methods
 * size their arrays from the last count. The outer xs, ys, offsetXs and offsetYs arrays must
 * already exist with room for the next index.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
* surface point data, with plain and vertically offset point arrays
**/
public class RoadSurface implements Disposable {
    int surfaceCount, nextOffsetIndex, nextIndex;
    ArrayList segmentCounts = new ArrayList();
    float[][] xs, ys;
    float[][] offsetXs, offsetYs;

    public final int getSurfaceCount(){
        return surfaceCount;
    }

    public final void addSurface(String s){
        int size = ((Integer)segmentCounts.get(segmentCounts.size()-1)).intValue();
        xs[nextIndex] = new float[size];
        ys[nextIndex] = new float[size];

        String[] sArray = s.split(" ");
        for(int i=0;i<size;i++){
            xs[nextIndex][i] = Float.parseFloat(sArray[i*2]);
            // Plain y values are flipped against 1, so 0.25 is stored as 0.75.
            ys[nextIndex][i] = 1-Float.parseFloat(sArray[i*2+1]);
        }

        nextIndex++;
    }

    public final void addOffsetSurface(String s, int offsetY){
        int size = ((Integer)segmentCounts.get(segmentCounts.size()-1)).intValue();
        offsetXs[nextOffsetIndex] = new float[size];
        offsetYs[nextOffsetIndex] = new float[size];

        String[] sArray = s.split(" ");
        for(int i=0;i<size;i++){
            offsetXs[nextOffsetIndex][i] = Float.parseFloat(sArray[i*2]);
            // Offset y values are not flipped, so 10 with offsetY 50 is stored as 60.
            offsetYs[nextOffsetIndex][i] = offsetY+Float.parseFloat(sArray[i*2+1]);
        }

        nextOffsetIndex++;
    }

    public final List getSegmentCounts(){
        return segmentCounts;
    }

    /**
     * The getters return the stored arrays themselves, so any change the caller makes changes this
     * object.
     */
    public final float[][] getXs() {
        return xs;
    }

    public final float[][] getYs() {
        return ys;
    }

    @Override
    public void dispose(){
        Gdx.app.log(this.getClass().getName(), "dispose RoadSurface");
        segmentCounts.clear();
        xs = offsetXs = null;
        ys = offsetYs = null;
        nextOffsetIndex = 0;
        nextIndex = 0;
    }

    public final float[][] getOffsetXs(){
        return this.offsetXs;
    }
    public final float[][] getOffsetYs(){
        return this.offsetYs;
    }
}
