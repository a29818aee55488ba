/*
 * Names the loading steps, each with a fixed order number that matches its position in the
 * declaration.
 */
package com.norlelor.hillgame.core;

public enum LoadStep {
	
	LoadMenu(0), LoadTeach(1), LoadForest(2), LoadGobi(3), LoadSnow(4), LoadRoad(5), LoadMine(6), LoadSpace(7), LoadAssets(8);
	
	int order;
	
	private LoadStep (int v) {
		order = v;
	}
	
	/**
	 * Maps 0 to 8 onto the matching step, for example 6 to LoadMine; any other number returns
	 * null.
	 */
	public static LoadStep fromOrder(int order) {
		LoadStep s = null;
		
		switch (order) {
		case 0:
			s = LoadMenu;
			break;
		case 1:
			s = LoadTeach;
			break;
		case 2:
			s = LoadForest;
			break;
		case 3:
			s = LoadGobi;
			break;
		case 4:
			s = LoadSnow;
			break;
		case 5:
			s = LoadRoad;
			break;
		case 6:
			s = LoadMine;
			break;
		case 7:
			s = LoadSpace;
			break;
		case 8:
			s = LoadAssets;
			break;
		}

		return s;
	}
}
