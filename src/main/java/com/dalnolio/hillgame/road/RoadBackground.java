/*
 * Holds a map's road surface triangles as a growing list. initSegments appends a number of empty
 * triangles, then setSegmentXY and setSegmentAux fill the most recently appended ones from
 * space-separated text, six numbers per triangle. The segments must therefore be appended before
 * their coordinates are set.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoadBackground implements Disposable {

    public List segments;

    public RoadBackground(){
        segments = new ArrayList();
    }

    public final void initSegments(String count){
        for(int i=0;i<Integer.parseInt(count.trim());i++){
            segments.add(new RoadTriangle());
        }
    }

    public final void setSegmentXY(String s, int offsetY){
        String[] sArray = s.split(" ");
        // The targets are the last n segments, where n is the token count divided by six. With 10
        // segments and 24 tokens, triangles 6 to 9 are filled, and any tokens past a multiple of
        // six are ignored.
        int index = segments.size()-sArray.length/6;
        for(int i=0;i<sArray.length/6;i++){
            RoadTriangle segment = (RoadTriangle)segments.get(i+index);
            segment.xs[0] = Float.parseFloat(sArray[i*6+0]);
            segment.ys[0] = offsetY+Float.parseFloat(sArray[i*6+1]);
            segment.xs[1] = Float.parseFloat(sArray[i*6+2]);
            segment.ys[1] = offsetY+Float.parseFloat(sArray[i*6+3]);
            segment.xs[2] = Float.parseFloat(sArray[i*6+4]);
            segment.ys[2] = offsetY+Float.parseFloat(sArray[i*6+5]);

            // The bounds come from the three x values. For xs 3, 1, 5, both bounds start at 3,
            // minX drops to min(1, 5) = 1 and maxX rises to max(1, 5) = 5.
            segment.maxX = segment.minX = segment.xs[0];
            segment.minX = segment.minX > (segment.xs[1] < segment.xs[2]?segment.xs[1]:segment.xs[2])?
                    (segment.xs[1] < segment.xs[2]?segment.xs[1]:segment.xs[2]):segment.minX;
            segment.maxX = segment.maxX < (segment.xs[1] > segment.xs[2]?segment.xs[1]:segment.xs[2])?
                    (segment.xs[1] > segment.xs[2]?segment.xs[1]:segment.xs[2]):segment.maxX;
        }
    }

    public final void setSegmentAux(String s){
        String[] sArray = s.split(" ");
        // Targets segments the same way as setSegmentXY, but these second coordinates get no
        // vertical offset and leave the x bounds unchanged.
        int index = segments.size()-sArray.length/6;
        for(int i=0;i<sArray.length/6;i++){
            RoadTriangle segment = (RoadTriangle)segments.get(i+index);
            segment.secondXs[0] = Float.parseFloat(sArray[i*6+0]);
            segment.secondYs[0] = Float.parseFloat(sArray[i*6+1]);
            segment.secondXs[1] = Float.parseFloat(sArray[i*6+2]);
            segment.secondYs[1] = Float.parseFloat(sArray[i*6+3]);
            segment.secondXs[2] = Float.parseFloat(sArray[i*6+4]);
            segment.secondYs[2] = Float.parseFloat(sArray[i*6+5]);
        }
    }

    @Override
    public void dispose(){
        Gdx.app.log(this.getClass().getName(), "dispose RoadBackGround");
        segments.clear();
    }
}
