/*
 * Menu widget that picks the driver from two buttons. A lock image covers the woman button until
 * that driver is bought, and a purchase prompt priced at 100000 coins handles the unlock. The
 * constructor reads GamePrefs to set the initial lock and checked states. The three listener
 * classes use this object's package-private fields to flip the buttons, save the last driver and
 * show the prompt. onPurchased, the PurchaseCallback method, unlocks and selects the woman driver.
 * Throughout, a checked button shows the "off" image, so the selected driver is the unchecked one.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norlelor.hillgame.core.GamePrefs;
import com.game.ui.text.LayeredRegionDrawable;

public final class CharacterSelector extends Group implements PurchaseCallback {
  com.dalnolio.swhnqb.menu.MenuScreen game;
  TextureAtlas atlas;
  Button manButton;
  Button womanButton;
  Image lockIcon;
  PurchasePrompt unlockDialog;

  public CharacterSelector(final com.dalnolio.swhnqb.menu.MenuScreen game) {
    this.game = game;
    atlas = game.getGame().getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);

    manButton = createButton("framel_man_on", "framel_man_on", "framel_man_off");
    womanButton = createButton("framel_woman_on", "framel_woman_on", "framel_woman_off");
    lockIcon = new Image(atlas.findRegion("framel_woman_lock_off"));

    manButton.setPosition(0, 0);
    // The lock shares the woman button's position, so it covers that button and receives its taps.
    womanButton.setPosition(0, -80);
    lockIcon.setPosition(0, -80);

    addActor(manButton);
    addActor(womanButton);

    unlockDialog = new PurchasePrompt(game, this, "SPEND 100000 COINS TO\nUNLOCK WOMAN DRIVER?");
    unlockDialog.cost = 100000;

    // If the woman driver is not bought, that button ignores input, the lock is shown and the man
    // is selected. If the last driver was the man, only the man button is left unchecked.
    // Otherwise only the woman button is left unchecked.
    if (!GamePrefs.isWomanDriverBought()) {
      womanButton.setTouchable(Touchable.disabled);
      addActor(lockIcon);
      manButton.setChecked(false);
    } else if (GamePrefs.isLastDriverMan()) {
      manButton.setChecked(false);
      womanButton.setChecked(true);
    } else {
      manButton.setChecked(true);
      womanButton.setChecked(false);
    }

    manButton.addListener(new SelectManListener(this));
    womanButton.addListener(new SelectWomanListener(this));
    lockIcon.addListener(new WomanLockListener(this));
  }

  // The checked state shows the "off" image, so an unchecked button marks the selected driver.
  private Button createButton(String upName, String downName, String checkedName) {
    TextureAtlas.AtlasRegion upRegion = atlas.findRegion(upName);
    TextureAtlas.AtlasRegion downRegion = atlas.findRegion(downName);
    TextureAtlas.AtlasRegion checkedRegion = atlas.findRegion(checkedName);

    LayeredRegionDrawable upDrawable = new LayeredRegionDrawable(upRegion);
    LayeredRegionDrawable downDrawable = new LayeredRegionDrawable(downRegion);
    // The pressed image is enlarged.
    downDrawable.enlarge();
    LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(checkedRegion);

    Button button = new Button(upDrawable, downDrawable, checkedDrawable);
    // Calls to setChecked from code fire no ChangeEvent, so the listeners run only on user clicks
    // and their own setChecked calls do not re-enter them.
    button.setProgrammaticChangeEvents(false);
    button.setSize(upDrawable.getWidth(), upDrawable.getHeight());
    return button;
  }

  @Override
  public final void onPurchased() {
    GamePrefs.buyWomanDriver();
    GamePrefs.updateLastDriverMan(false);
    lockIcon.remove();
    womanButton.setTouchable(Touchable.enabled);
    com.audio.sound.SoundManager.getInstance().play(14 + MathUtils.random(1));
    manButton.setDisabled(true);
    womanButton.setDisabled(false);
    womanButton.setChecked(false);
    manButton.setChecked(true);
    manButton.setDisabled(false);
    manButton.setDisabled(false);
    unlockDialog.remove();
    unlockDialog.game.setPaused(false);
  }

    /**
     * Closes the prompt without unpausing the game.
     */
    public final void hideUnlockDialog() {
        unlockDialog.remove();
  }
}
