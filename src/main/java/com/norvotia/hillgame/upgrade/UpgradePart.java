/*
 * Names four upgrade slots; their declared order matches UpgradeData's returned arrays.
 */
package com.norvotia.hillgame.upgrade;

public enum UpgradePart{
    First, Second, Third, Fourth;
}
