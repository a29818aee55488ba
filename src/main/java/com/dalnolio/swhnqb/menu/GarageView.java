/*
 * Builds the garage header as a scene2d group: a full background, a hidden glow image, and coin
 * and counter labels each next to an icon. The constructor loads regions from atlases already held
 * by the asset managers and places everything in 800 by 480 stage coordinates. refresh updates the
 * coin total and the passed-achievement count. setGlowVisible shows or hides the glow.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.galreria.mission.ui.AchievementManager;
import com.game.ui.text.TextLabel;

public final class GarageView extends Group {
    /**
     * Read once at construction; refresh shows the passed achievements against this fixed total.
     */
    private int totalItems = AchievementManager.achievementDescriptions.length;
    MenuScreen screen;
    AssetManager assets;
    Image glowImage;
    TextureAtlas menuAtlas;
    Image backgroundImage;
    Image moneyIcon;
    Image starIcon;
    TextLabel coinLabel;
    TextLabel countLabel;

    public GarageView(MenuScreen screen) {
        this.screen = screen;
        assets = screen.game.getAssetManager();
        // The glow comes from a different atlas than the menu images, fetched through the HillGame
        // asset manager instead of the screen's one.
        glowImage = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("liangguang"));
        // Centres the glow horizontally and aligns its top with the 480-pixel top edge: a
        // 400-pixel-wide region lands at x 200.
        glowImage.setPosition((800.0f - glowImage.getWidth()) / 2.0f, 480.0f - glowImage.getHeight());
        glowImage.setVisible(false);
        // AssetManager.get throws if the atlas is not loaded yet, so both atlases must be finished
        // before this view is built.
        menuAtlas = assets.get("frdata/menu.atlas", TextureAtlas.class);
        backgroundImage = new Image(menuAtlas.findRegion("background"));
        moneyIcon = new Image(menuAtlas.findRegion("money"));
        starIcon = new Image(menuAtlas.findRegion("star"));
        coinLabel = new TextLabel();
        countLabel = new TextLabel();
        coinLabel.setText("" + GamePrefs.getCoins());
        // Placeholder text that stays until refresh replaces it with the "passed / total" count.
        countLabel.setText("10");
        // Children draw in the order they are added, so the background goes first and the glow
        // sits above it but below the icons and labels.
        addActor(backgroundImage);
        addActor(glowImage);
        addActor(moneyIcon);
        addActor(starIcon);
        addActor(coinLabel);
        addActor(countLabel);
        backgroundImage.setPosition(0.0f, 0.0f);
        moneyIcon.setPosition(260.0f, 414.0f);
        coinLabel.setPosition(305.0f, 418.0f);
        starIcon.setPosition(420.0f, 416.0f);
        countLabel.setPosition(465.0f, 418.0f);
        coinLabel.setText("" + GamePrefs.getCoins());
    }

    /**
     * Unlocks pending cumulative achievements before counting, so the label already includes them,
     * for example "3 / 12".
     */
    public final void refresh() {
        AchievementManager.unlockCumulativeAchievements();
        coinLabel.setText(String.valueOf(GamePrefs.getCoins()));
        int length = AchievementManager.getPassedAchievements().length;
        countLabel.setText(length + " / " + totalItems);
    }

    public final void setGlowVisible(boolean visible) {
        if (visible) {
            glowImage.setVisible(true);
        } else {
            glowImage.setVisible(false);
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
