/*
 * Lists ten driver characters as plain constants that carry no extra data.
 */
package com.norlelor.hillgame.core;

public enum DriverType {

	Boy, Girl, Gobi, Indian, Miner, OldMan1, OldMan2, OldWoman, SnowMan, Toller
	
}
