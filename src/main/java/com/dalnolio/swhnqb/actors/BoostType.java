/*
 * Five boost kinds; BoostBar, BoostIndicator, SkillItem and MessagePanel each switch over all
 * five.
 */
package com.dalnolio.swhnqb.actors;

public enum BoostType {
  Boom, Oil, Power, Gold, Speed
}
