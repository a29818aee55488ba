/*
 * Builds a buy dialog for a MenuScreen from a full-area overlay, a centered item panel, a message
 * label and yes and no buttons. The group has no logic of its own. YesListener and NoListener read
 * and write its package fields, using cost and confirming to choose between buying, pointing to
 * the shop or closing. The closing paths remove the group and unpause the screen, and
 * PurchaseCallback runs only after a successful purchase.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.MenuScreen;
import com.game.ui.text.LayeredRegionDrawable;
import com.game.ui.text.TextLabel;

public final class PurchasePrompt extends Group {
    MenuScreen game;
    TextureAtlas atlas;
    Image lockImage;
    Image itemImage;
    Button yesButton;
    Button noButton;
    /**
     * False for a plain buy offer. YesListener sets it after a yes press without enough coins so
     * that the next yes opens the shop, and both listeners reset it.
     */
    boolean confirming;
    /**
     * Coins deducted on yes; it stays 0 until setCost is called.
     */
    int cost;
    public String messageText;
    public TextLabel message;
    PurchaseCallback callback;
    public PurchasePrompt(MenuScreen game, PurchaseCallback cb,
                          final String message) {
        super();

        this.confirming = false;

        this.game = game;
        this.callback = cb;
        this.message = new TextLabel();
        this.messageText = message;
        this.message.setText(message);

        this.atlas = game.getGame().getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);

        // Zero borders make the whole region stretch, and the 800 by 480 middle matches the area
        // used below to center the item image.
        NinePatch np = new NinePatch(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("menu-lock"), 0, 0, 0, 0);
        np.setMiddleHeight(480);
        np.setMiddleWidth(800);
        this.lockImage = new Image(new NinePatchDrawable(np));

        this.itemImage = new Image(this.atlas.findRegion("chengjiu"));

        this.yesButton = createButton("yes", "yes");
        this.noButton = createButton("no", "no");

        // Post creation
        this.itemImage.setOrigin(this.itemImage.getWidth()/2, this.itemImage.getHeight()/2);
        // The scale works about the center set above, but the positions below still use the
        // unscaled size.
        this.itemImage.setScale(0.85f);

        // Add
        this.addActor(this.lockImage);
        this.addActor(this.itemImage);
        this.addActor(this.yesButton);
        this.addActor(this.noButton);

        // Position
        this.lockImage.setPosition(0, 0);
        // Centers the panel in 800 by 480; a 600 by 300 image lands at (100, 90).
        this.itemImage.setPosition((800-this.itemImage.getWidth())/2, (480-this.itemImage.getHeight())/2);
        this.noButton.setPosition(this.itemImage.getX()+75, this.itemImage.getY()+55);
        // Right-aligns yes 75 in from the panel's right edge, mirroring no at 75 from the left,
        // both 55 above its bottom.
        this.yesButton.setPosition(this.itemImage.getX()+this.itemImage.getWidth()-75-this.yesButton.getWidth(), this.itemImage.getY()+55);

        // Listeners
        this.yesButton.addListener(new YesListener(this));
        this.noButton.addListener(new NoListener(this));

        this.message.setScale(0.9f);
        this.message.setPosition(this.itemImage.getX()+75, this.itemImage.getY()+this.itemImage.getHeight()-this.message.getHeight()-50);
        this.addActor(this.message);
    }

    /**
     * Makes a button whose up look is region key and whose pressed look is region posKey, centered
     * over it by half the size difference and then enlarged.
     */
    private Button createButton(String key, String posKey) {
        // Return values
        Button b;

        // Retrieve texture regions
        final TextureRegion tr = this.atlas.findRegion(key);
        final TextureRegion posTr = this.atlas.findRegion(posKey);

        // Compute offsets
        Vector2 offsets = new Vector2();
        // Integer division happens before widening to float, so a 5-pixel difference gives 2; with
        // key equal to posKey, as in both calls here, both offsets are 0.
        offsets.x = (tr.getRegionWidth() - posTr.getRegionWidth())/2;
        offsets.y = (tr.getRegionHeight() - posTr.getRegionHeight())/2;

        // Retrieve drawables
        LayeredRegionDrawable td = new LayeredRegionDrawable(tr);
        LayeredRegionDrawable posTd = new LayeredRegionDrawable(posTr);

        // Set enlarged offsets
        posTd.setOffsets(offsets);
        posTd.enlarge();

        // Create button
        b = new Button(td, posTd);
        b.setSize(td.getWidth(), td.getHeight());

        // Return
        return b;
    }

    public final void setCost(int c) {
        this.cost = c;
    }

    /**
     * The position is recomputed because it depends on the new text's height. messageText is left
     * as it was, so a no press restores the constructor's text, not this one.
     */
    public final void setMessage(final String str) {
        this.message.setText(str);
        this.message.setScale(0.9f);
        this.message.setPosition(this.itemImage.getX()+75, this.itemImage.getY()+this.itemImage.getHeight()-this.message.getHeight()-50);
    }
}
