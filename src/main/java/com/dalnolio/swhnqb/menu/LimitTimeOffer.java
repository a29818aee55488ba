/*
 * Shows a timed offer to unlock the truck as a full-screen lock image with a sliding panel, and
 * counts down to two days after the stored event start. The constructor builds the panel, and the
 * panel creates the countdown label that act then refreshes every frame with the remaining hours,
 * minutes and seconds. A successful purchase marks the truck bought, refreshes the shop's car
 * slots and dismisses the offer. Dismissal fades the lock image and slides the panel away, then
 * removes the whole group.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.PurchaseCallback;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.VehicleType;

public final class LimitTimeOffer extends Group implements PurchaseCallback {
    public static boolean active = false;
    /**
     * Static, so every instance shares one deadline, and each new instance recomputes it from the
     * stored start.
     */
    static long expireTime = 0;
    Image lockImage;
    OfferPanel panel;
    com.game.ui.text.DigitDisplay countdownLabel;
    public MenuScreen game;
    com.dalnolio.swhnqb.actors.PurchasePrompt dialog;
    TextureAtlas menuAtlas = (TextureAtlas)HillGame.getInstance().getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);

    public LimitTimeOffer(MenuScreen screen) {
        game = screen;
        final TextureAtlas alphaAtlas = (TextureAtlas)HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class);
        // Zero borders with a middle of 800 by 480 stretch the region over the full screen.
        NinePatch scratchPatch = new NinePatch(alphaAtlas.findRegion("menu-lock"), 0, 0, 0, 0);
        scratchPatch.setMiddleHeight(480f);
        scratchPatch.setMiddleWidth(800f);

        lockImage = new Image(new NinePatchDrawable(scratchPatch));
        // OfferPanel assigns countdownLabel during its construction, which act relies on.
        panel = new OfferPanel(this, menuAtlas);
        dialog = new com.dalnolio.swhnqb.actors.PurchasePrompt(screen, this, "");
        clear();

        panel.setPosition(190, 60);
        lockImage.setPosition(0, 0);
        addActor(lockImage);
        addActor(panel);
        // expires two days (in milliseconds) after the event start
        expireTime = GamePrefs.getLimitEventStart() + 172800000L;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        long currTime = System.currentTimeMillis();
        // Whole seconds left. Once the deadline passes this goes negative and is clamped to zero
        // below, so the display stops at 00:00:00.
        long timeRemain = (expireTime - currTime)/1000;
        Gdx.app.log(getClass().getName(), "curr: " + currTime + "  start: " + expireTime + " " + timeRemain);
        if (timeRemain < 0) {
            timeRemain = 0; 
        } 
        long hours = timeRemain/3600;
        String hrs = twoDigits(hours);
        // For example, 3725 seconds gives hours 1, minutes (3725-3600)/60 = 2 and seconds 5, shown
        // as 01:02:05. Hours are not wrapped, so 50 hours shows as 50.
        String min = twoDigits((timeRemain-hours*3600)/60 % 60);
        String sec = twoDigits(timeRemain%60);
        countdownLabel.setText("%" + hrs + ":" + min + ":" + sec);
    }
    
    private static String twoDigits(long num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    @Override
    public final void onPurchased() {
        Gdx.app.log(getClass().getName(), "LimitTimeOffer onClickOk");
        // Called back by the purchase prompt, which was built with this offer as its callback.
        GamePrefs.markCarBought(VehicleType.TRUCK.getValue());
        game.shop.refreshCarSlots();
        dismiss();        
    }
    
    public final void dismiss() {
        Gdx.app.log(getClass().getName(), "dismiss");
        game.inLevelMenu = false;
        lockImage.clearActions();
        lockImage.addAction(Actions.alpha(0.0f, 0.7f, Interpolation.pow2));
        panel.clearActions();
        // RemoveOnFinishAction runs only after the slide finishes, so the group leaves its parent
        // after both animations.
        panel.addAction(Actions.sequence(Actions.moveTo(190, 800f, 0.7f, Interpolation.pow4), new RemoveOnFinishAction(this)));
    }
}
