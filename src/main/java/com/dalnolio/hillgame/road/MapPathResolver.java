/*
 * Maps a stage type to the shared path prefix of its map data files, which callers complete by
 * appending a suffix such as "_kend.txt".
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.norlelor.hillgame.core.StageType;

public final class MapPathResolver {

    public static String getMapPath(StageType type){
        StringBuilder path = new StringBuilder();
        path.append("frdata/");
        // For example, CAVE gives "frdata/mine/mine" and ARCTIC gives "frdata/snow/snow", while a
        // type with no case returns just "frdata/".
        switch(type){
        case TEACH :
            path.append("teach/teach");
            break;
        case FOREST :
            path.append("map1/map1");
            break;
        case GOBI :
            path.append("map2/map2");
            break;
        case ARCTIC :
            path.append("snow/snow");
            break;
        case ROAD :
            path.append("road/road");
            break;
        case CAVE :
            path.append("mine/mine");
            break;
        case ALIEN_PLANET :
            path.append("space/space");
            break;
        default :
            try{
                throw new GdxRuntimeException("no existing of this map, you think too much !");
            } catch(Exception e){
            }
            break;
        }
        return path.toString();
    }
}
