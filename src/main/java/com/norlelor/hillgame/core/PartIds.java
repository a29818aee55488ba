package com.norlelor.hillgame.core;

public final class PartIds {

	
	/**
	 * The exact-name checks run before the substring checks, so a name is tested against head and
	 * torso first. A null or unknown name gives 0.
	 */
	public static int partIdFromName (String name) {
		if (name != null) {	
			if (name.equals("bob_tou") || name.equals("tou_rose"))
				return 0x400001;// head
			if (name.equals("bob_qugan") || name.equals("qugan_rose"))
				return 0x400002;// torso
			if (name.contains("gebo"))
				return 0x400003;// arm
			if (name.contains("shou"))
				return 0x400004;// hand
			if (name.contains("tui"))
				return 0x400005;// leg
			if (name.contains("jiao"))
				return 0x400006;// foot
		}
		
		return 0;
	}
	
	/**
	 * id must be an Integer or null, since any other type fails the cast. For example, 0x400003
	 * gives 0x400000.
	 */
	public static int highBits (Object id) {
		if (id == null)
			return 0;
		
		int num  = (Integer)id;
        return num & ~0xFFFF;// mask out low 16 bits/word
	}
}
