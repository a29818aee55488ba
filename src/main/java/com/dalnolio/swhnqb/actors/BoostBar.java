/*
 * Holds five boost indicators in a row and exposes them through static methods, so other game code
 * can start a boost, ask whether it is running, or reset every timer without holding a reference
 * to the bar. The static fields are reassigned by each constructor call, so the static methods act
 * on the most recently built bar. A BoostBar must be constructed before any static method is
 * called, because the fields start out null.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class BoostBar extends Group {
  static BoostIndicator oilBar;
  static BoostIndicator boomBar;
  static BoostIndicator speedBar;
  static BoostIndicator goldBar;
  static BoostIndicator powerBar;

  /**
   * Slots sit at x 0, 50, 100, 150 and 200 in the order Boom, Oil, Power, Gold, Speed. SkillItem
   * adds the same offsets to the point its flying icon targets. clear() drops any earlier children
   * before the five indicators are added.
   */
  public BoostBar(final TextureAtlas atlas) {
    boomBar = new BoostIndicator(BoostType.Boom, atlas);
    oilBar = new BoostIndicator(BoostType.Oil, atlas);
    powerBar = new BoostIndicator(BoostType.Power, atlas);
    goldBar = new BoostIndicator(BoostType.Gold, atlas);
    speedBar = new BoostIndicator(BoostType.Speed, atlas);
    boomBar.setPosition(0.0F, 0.0F);
    oilBar.setPosition(50.0F, 0.0F);
    powerBar.setPosition(100.0F, 0.0F);
    goldBar.setPosition(150.0F, 0.0F);
    speedBar.setPosition(200.0F, 0.0F);
    clear();
    addActor(boomBar);
    addActor(oilBar);
    addActor(powerBar);
    addActor(goldBar);
    addActor(speedBar);
  }

  /**
   * Each case refills the matching indicator's full duration, so activating a running boost
   * restarts its countdown. Power's return has the same effect as break because nothing follows
   * the switch.
   */
  public static void activate(BoostType boost) {
    switch (boost) {
      case Boom:
        boomBar.activate();
        break;
      case Oil:
        oilBar.activate();
        break;
      case Power:
        powerBar.activate();
        return;
      case Gold:
        goldBar.activate();
        break;
      case Speed:
        speedBar.activate();
        break;
    }
  }

  public static boolean isBoomActive() {
    return boomBar.active;
  }

  public static boolean isGoldActive() {
    return goldBar.active;
  }

  public static boolean isOilActive() {
    return oilBar.active;
  }

  public static boolean isPowerActive() {
    return powerBar.active;
  }

  public static boolean isSpeedActive() {
    return speedBar.active;
  }

  /**
   * Deactivates every indicator and sets its remaining time back to its full duration.
   */
  public static void resetBars() {
    boomBar.resetTimer();
    oilBar.resetTimer();
    powerBar.resetTimer();
    goldBar.resetTimer();
    speedBar.resetTimer();
  }
}
