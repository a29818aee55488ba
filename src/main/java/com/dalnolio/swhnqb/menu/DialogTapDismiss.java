/*
 * Dismisses a whole MessageDialog on tap: setDismissable installs it on the dialog, and a tap
 * stops the dialog's actions, calls its DismissListener, then hides it.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class DialogTapDismiss extends ActorGestureListener {
    final MessageDialog dialog;

    DialogTapDismiss(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        this.dialog.clearActions();
        this.dialog.listener.onDismiss();
        this.dialog.setVisible(false);
    }
}
