/*
 * Does the same dismissal as DialogTapDismiss, but setLayout attaches it only to the full-screen
 * top image of layout 8, so a tap there stops actions, notifies, and hides.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ImageTapDismiss extends ActorGestureListener {
    final MessageDialog dialog;

    ImageTapDismiss(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        this.dialog.clearActions();
        this.dialog.listener.onDismiss();
        this.dialog.setVisible(false);
    }
}
