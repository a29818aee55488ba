/*
 * Lists the seven stages with ids 1 to 7 in declaration order, so each id equals the ordinal plus
 * one. fromId reverses getId and returns null for any other number. indexOf puts TEACH and FOREST
 * in one slot, giving indexes 0 to 5. Its -1 default is not reached for current constants, and a
 * null stage throws at the switch.
 */
package com.norlelor.hillgame.core;

public enum StageType {
	
	TEACH(1), FOREST(2), GOBI(3), ARCTIC(4), ROAD(5), CAVE(6), ALIEN_PLANET(7);
	private int stageId=0;

	private StageType(int id) {
		this.stageId = id;
	}
	
	public int getId() {
		return this.stageId;
	}
	
	public static StageType fromId(int id) {
		StageType stage = null;
		
		switch (id) {
		case 1:
			stage = StageType.TEACH;
			break;
		case 2:
			stage = StageType.FOREST;
			break;
		case 3:
			stage = StageType.GOBI;
			break;
		case 4:
			stage = StageType.ARCTIC;
			break;
		case 5:
			stage = StageType.ROAD;
			break;
		case 6:
			stage = StageType.CAVE;
			break;
		case 7:
			stage = StageType.ALIEN_PLANET;
			break;
		}
		
		return stage;
	}
	
	public static int indexOf(StageType stage) {
		int i = -1;
		
		switch (stage) {
		case TEACH:
		case FOREST:
			i = 0;
			break;
		case GOBI:
			i = 1;
			break;
		case ARCTIC:
			i = 2;
			break;
		case ROAD:
			i = 3;
			break;
		case CAVE:
			i = 4;
			break;
		case ALIEN_PLANET:
			i = 5;
			break;
		}
		return i;
	}
}
