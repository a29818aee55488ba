/*
 * Keeps recycled SkillItems in a static singly linked free list chained through nextFree. obtain
 * pops an item, or builds one when the list is empty, shows the boost message and launches the
 * item; release pushes it back. obtain does not add the item to any stage.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dalnolio.hillgame.HillGame;

public final class SkillItemPool {
  private static SkillItem freeList;

  public static SkillItem obtain(BoostType boost, Vector2 position) {
    Gdx.app.log("SkillItemPool", "skillItem alloc: " + boost);
    // A null boost is logged, then returns null without showing a message.
    if (boost == null) {
      return null;
    }
    SkillItem skillItem;
    // Every non-null boost triggers the message panel through the game singleton before the item
    // launches.
    HillGame.getInstance().getGameScreen().getGameStage().getMessagePanel().showBoost(boost);
    if (freeList == null) {
      skillItem = new SkillItem();
    } else {
      skillItem = freeList;
      freeList = freeList.nextFree;
    }
    skillItem.launch(boost, position);
    // Cleared so an item in use keeps no link into the free list.
    skillItem.nextFree = null;
    return skillItem;
  }

  public static void clearPool() {
    freeList = null;
  }

  public static void release(SkillItem skillItem) {
    Gdx.app.log("SkillItemPool", "skillItem release");
    // Push onto the head. Each item must be released once per obtain, because pushing an item
    // already at the head links it to itself.
    skillItem.nextFree = freeList;
    freeList = skillItem;
    skillItem.reset();
  }

  public static void prefill() {
    // Replaces the list with one fresh item, discarding any items already in it.
    freeList = new SkillItem();
  }
}
