/*
 * Collects a map's road curves in two RoadPointData sets, one loaded with a vertical offset and
 * one without. Each load call adds the point count before the points, because addPoints sizes its
 * array from the last count added. It then adds the flag and bumps the curve count.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

public class RoadData implements Disposable {
    RoadPointData baseCurves = new RoadPointData();
    RoadPointData offsetCurves = new RoadPointData();

    public RoadData(){}

    /**
     * add a curve without vertical offset
     */
    public final void loadBase(String pointNum, String data, String colFlag){
        baseCurves.addPointCount(pointNum);
        baseCurves.addPoints(data, 0);
        baseCurves.addFlag(colFlag);
        baseCurves.incrementCount();
    }

    /**
     * add a curve shifted vertically by offsetY
     **/
    public final void loadOffset(String pointNum, String data, String colFlag, int offsetY){
        offsetCurves.addPointCount(pointNum);
        offsetCurves.addPoints(data, offsetY);
        offsetCurves.addFlag(colFlag);
        offsetCurves.incrementCount();
    }

    @Override
    public void dispose(){
        Gdx.app.log(this.getClass().getName(), "dispose RoadData");
        offsetCurves.dispose();
        baseCurves.dispose();
    }
}
