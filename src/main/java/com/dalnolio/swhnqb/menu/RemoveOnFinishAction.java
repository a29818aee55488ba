/*
 * One-shot action that removes the limited-time offer from its parent when it runs. Returning true
 * ends it after that single call.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveOnFinishAction extends Action {

    final LimitTimeOffer owner;
            
    RemoveOnFinishAction(LimitTimeOffer limitTimeOffer) {
        owner = limitTimeOffer;
    }
    
    @Override
    public final boolean act(float delta) {
        owner.remove();
        return true;
    }
}
