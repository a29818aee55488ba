package com.game.ui.text;

public final class ScoreLabel extends TextLabel {
	private int displayed = 0, target = 0;

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Count up towards the target, jumping straight there when far behind
		if (displayed < target - 100) {
			displayed = target;
			setText(String.valueOf(displayed));
		} else if (displayed < target - 20) {
			displayed += 3;
			setText(String.valueOf(displayed));
		} else if (displayed < target) {
			displayed++;
			setText(String.valueOf(displayed));
		}
	}

}
