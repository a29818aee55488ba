package com.norlelor.hillgame.core;

public enum Stage2 {
	
	/**
	 * Ids start at 1, one above the ordinal.
	 */
	TEACH(1), FOREST(2), GOBI(3), ARCTIC(4), ROAD(5), CAVE(6), ALIEN_PLANET(7);
	private int stageId=0;

	private Stage2(int id) {
		this.stageId = id;
	}
	
	public int getId() {
		return this.stageId;
	}
	
	/**
	 * Returns null for ids outside 1..7.
	 */
	public static Stage2 fromId(int id) {
		Stage2 t = null;
		
		switch (id) {
		case 1:
			t = Stage2.TEACH;
			break;
		case 2:
			t = Stage2.FOREST;
			break;
		case 3:
			t = Stage2.GOBI;
			break;
		case 4:
			t = Stage2.ARCTIC;
			break;
		case 5:
			t = Stage2.ROAD;
			break;
		case 6:
			t = Stage2.CAVE;
			break;
		case 7:
			t = Stage2.ALIEN_PLANET;
			break;
		}
		
		return t;
	}
	
	/**
	 * TEACH and FOREST share index 0, which matches their shared map1 atlas. A null argument
	 * throws in the switch.
	 */
	public static int indexOf(Stage2 forest) {
		int i = -1;
		
		switch (forest) {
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
