/*
 * Builds an 800x480 overlay with a centered box holding a dialog image and a message label.
 * setLayout rebuilds two cover images behind the box from one shared NinePatch, setMessage sets
 * the text and restarts a pulse on the box, and setDismissable adds a tap handler to the group.
 * Both tap handlers call the listener before hiding the dialog.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.dalnolio.hillgame.HillGame;
import com.game.ui.text.TextLabel;

public final class MessageDialog extends Group {
    /**
     * Called by DialogTapDismiss and ImageTapDismiss on a dismissing tap.
     */
    DismissListener listener;
    /**
     * Shared by all layouts: its middle size is set before each Image is built, since the Image
     * takes its size from the drawable at that moment.
     */
    NinePatch lockPatch;
    Image topImage;
    Image bottomImage;
    Group box;
    Image dialogBox;
    TextLabel messageLabel;

    public MessageDialog(TextureAtlas atlas, DismissListener listener) {
        this.listener = listener;
        TextureAtlas alphaAtlas = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class);
        // With all splits 0 the whole region is the stretched middle, so the patch's size equals
        // its middle width and height.
        this.lockPatch = new NinePatch(alphaAtlas.findRegion("menu-lock"), 0, 0, 0, 0);
        this.topImage = new Image();
        this.bottomImage = new Image();
        this.box = new Group();
        this.dialogBox = new Image(atlas.findRegion("dialogbox"));
        this.dialogBox.setPosition(0.0f, 0.0f);
        this.messageLabel = new TextLabel();
        this.box.addActor(this.dialogBox);
        this.box.addActor(this.messageLabel);
        // The centered origin makes the pulse grow around the box's middle; a 400x200 dialog image
        // would put the box at (200, 140).
        this.box.setSize(this.dialogBox.getWidth(), this.dialogBox.getHeight());
        this.box.setOrigin(this.dialogBox.getWidth() / 2.0f, this.dialogBox.getHeight() / 2.0f);
        this.box.setPosition((800.0f - this.box.getWidth()) / 2.0f, (480.0f - this.box.getHeight()) / 2.0f);
        addActor(this.box);
    }

    public final void setLayout(int layout) {

    	// Old images leave the group first so calls don't stack them; a table slot of 0 reaches
    	// default and re-adds these same images.
    	this.topImage.remove();
        this.bottomImage.remove();
        // Arrange the lock patches for the given layout
        switch (LayoutIndexMap.layoutMap[layout - 1]) {
            // Top 600x80 at y 400 and bottom 800x400 at y 0 leave only x 600 to 800, y 400 to 480
            // uncovered.
            case 1:
                this.lockPatch.setMiddleWidth(600.0f);
                this.lockPatch.setMiddleHeight(80.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 400.0f);
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(400.0f);
                this.bottomImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage.setPosition(0.0f, 0.0f);
                break;
            // Top 800x300 at y 180 and bottom 600x180 at x 0 leave x 600 to 800, y 0 to 180
            // uncovered.
            case 2:
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(300.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 180.0f);
                this.lockPatch.setMiddleWidth(600.0f);
                this.lockPatch.setMiddleHeight(180.0f);
                this.bottomImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage.setPosition(0.0f, 0.0f);
                break;
            // As case 2, but the bottom patch sits at x 200, so the gap moves to x 0 to 200, y 0
            // to 180.
            case 3:
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(300.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 180.0f);
                this.lockPatch.setMiddleWidth(600.0f);
                this.lockPatch.setMiddleHeight(180.0f);
                this.bottomImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage.setPosition(200.0f, 0.0f);
                break;
            // Top 700x50 at y 430 over bottom 800x430 leaves x 700 to 800, y 430 to 480 open; case
            // 5 is identical.
            case 4:
                this.lockPatch.setMiddleWidth(700.0f);
                this.lockPatch.setMiddleHeight(50.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 430.0f);
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(430.0f);
                this.bottomImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage.setPosition(0.0f, 0.0f);
                break;
            case 5:
                this.lockPatch.setMiddleWidth(700.0f);
                this.lockPatch.setMiddleHeight(50.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 430.0f);
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(430.0f);
                this.bottomImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage.setPosition(0.0f, 0.0f);
                break;
            // One patch covers all 800x480 with no gap.
            case 6:
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(480.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.topImage.setPosition(0.0f, 0.0f);
                this.bottomImage = new Image();
                break;
            case 7:
                this.topImage = new Image();
                this.bottomImage = new Image();
                break;
            case 8:
                this.lockPatch.setMiddleWidth(800.0f);
                this.lockPatch.setMiddleHeight(480.0f);
                this.topImage = new Image(new NinePatchDrawable(this.lockPatch));
                this.bottomImage = new Image();
                this.topImage.setSize(800.0f, 480.0f);
                this.topImage.setPosition(0.0f, 0.0f);
                this.topImage.addListener(new ImageTapDismiss(this));
                break;
            default:
                break;
        }
        // Both go in at index 0, so bottomImage ends first and topImage second, both drawn under
        // the box.
        addActorAt(0, this.topImage);
        addActorAt(0, this.bottomImage);
    }

    public final void setMessage(String message) {
        this.messageLabel.setText(message);
        // A running pulse is stopped and the scale reset before the new pulse: plus 0.1 for 0.5 s,
        // then minus 0.1 for 0.5 s.
        this.box.clearActions();
        // Starting from 1.0 keeps the pulse between scale 1.0 and 1.1.
        this.box.setScale(1.0f);
        this.box.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.5f), Actions.scaleBy(-0.1f, -0.1f, 0.5f))));
    }

    /**
     * All group listeners are cleared either way, so true leaves exactly one DialogTapDismiss and
     * false leaves none; taps on children bubble up to it.
     */
    public final void setDismissable(boolean value) {
        if (value) {
            getListeners().clear();
            addListener(new DialogTapDismiss(this));
            return;
        }
        getListeners().clear();
    }
}
