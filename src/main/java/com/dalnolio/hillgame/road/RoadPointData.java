/*
 * Stores road curves as parallel lists holding a point count, a Vector2 array and a boolean flag
 * for each curve, plus a separate curve counter that the caller bumps.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public final class RoadPointData implements Disposable {
    ArrayList pointCounts = new ArrayList();
    ArrayList pointArrays = new ArrayList();
    ArrayList flags = new ArrayList();
    int count = 0;

    public final void incrementCount(){
        count++;
    }

    public final void addFlag(String s){
        // Any trimmed text other than "0" gives true.
        flags.add(!s.trim().equals("0"));
    }

    public final void addPoints(String s, int startY){
        // The array length is the most recent point count, so addPointCount must be called first.
        // Coordinates are read as x y pairs and divided by 100, so "250 30" with startY 50 gives
        // (2.5, 0.8).
        Vector2[] pts = new Vector2[((Integer)pointCounts.get(pointCounts.size()-1)).intValue()];
        String[] sArray = s.split(" ");

        for(int i=0;i<pts.length;i++){
            pts[i] = new Vector2(Float.parseFloat(sArray[i*2])/100,
                    (startY+Float.parseFloat(sArray[i*2+1]))/100);
        }

        pointArrays.add(pts);
    }

    public final Vector2[] getPoints(int i){
        return (Vector2[])pointArrays.get(i);
    }

    public final void addPointCount(String s){
        pointCounts.add(Integer.valueOf(Integer.parseInt(s.trim())));
    }

    @Override
    public final void dispose(){
        pointCounts.clear();
        pointArrays.clear();
        flags.clear();
    }

    @Override
    public final String toString(){
        // Describes only the first curve and needs at least one curve to have been added.
        String s = "Count: "+count+"\n";
        s += "PointNum 0 :"+pointCounts.get(0)+"\n";
        for(int i=0;i<((Integer)pointCounts.get(0)).intValue();i++){
            s += ((Vector2[])pointArrays.get(0))[i].toString()+" ";
        }
        return s;
    }
}
