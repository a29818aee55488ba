/*
 * Click listener for one shop item group: pressing plays a sound and grows the group by 6 percent
 * about its centred origin, and releasing restores the scale and starts the purchase for that
 * slot.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.audio.sound.SoundManager;
import com.c.billing.PurchaseManager;

final class ItemClickListener extends ClickListener {
	final ShopPanel screen;
	final int index;

	ItemClickListener(ShopPanel screen, int index) {
		this.screen = screen;
		this.index = index;
	}
	
	@Override
    public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		SoundManager.getInstance().playSound(4);
		screen.itemGroups[index].setScale(1.06f);
		return super.touchDown(event, x, y, pointer, button);
    }
	
	@Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		screen.itemGroups[index].setScale(1f);
		
		// Index 0 to 5 maps to product ids coins_199 through coins_9999 and sets
		// PurchaseManager.level to index plus one; any other index only resets the scale.
		if (index == 0) {
			PurchaseManager.purchase("coins_199");
			PurchaseManager.level = 1;
		}
		if (index == 1) {
			PurchaseManager.purchase("coins_499");
			PurchaseManager.level = 2;
		}
		if (index == 2) {
			PurchaseManager.purchase("coins_999");
			PurchaseManager.level = 3;
		}
		
		if (index == 3) {
			PurchaseManager.purchase("coins_1999");
			PurchaseManager.level = 4;
		}
		if (index == 4) {
			PurchaseManager.purchase("coins_4999");
			PurchaseManager.level = 5;
		}
		if (index == 5) {
			PurchaseManager.purchase("coins_9999");
			PurchaseManager.level = 6;
		}
		
		super.touchUp(event, x, y, pointer, button);
    }
}
