package com.sfx.audio;

/** File names under gfx/ of the sounds, indexed by the sound number passed to SoundManager. */
public final class SoundPaths {
	public static String[] sounds = {
			"crash.ogg", // 0
			"button.ogg", // 1
			"toggle.ogg", // 2
			"select.ogg", // 3
			"yesno.ogg", // 4
			"engine.ogg", // 5
			"engine_motor.ogg", // 6
			"play.ogg", // 7
			"engine_truck.ogg", // 8
			"unused9.ogg", // 9
			"coin.ogg", // 10
			"fuel.ogg", // 11
			"man1.ogg", // 12
			"man2.ogg", // 13
			"woman1.ogg", // 14
			"woman2.ogg", // 15
			"record.ogg", // 16
			"unused17.ogg", // 17
			"zombie_appear1.ogg", // 18
			"zombie_die.ogg", // 19
			"zombie_appear2.ogg", // 20
			"unused21.ogg", // 21
			"splat.ogg", // 22
			"gameover.ogg" // 23
	};
}
