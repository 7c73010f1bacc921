/*
 * Power-up that restores the player to full health by setting health to getMaxHealth(), whatever
 * the current value is. It falls like every PowerUp.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class HealthLarge extends PowerUp {
	
	public HealthLarge(Context context, int screenWidth, int screenHeight, short framesPerSecond, double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.health_large, xCoord, yCoord);
		type = PowerUpType.HEALTH_LARGE;
	}

	@Override
	public void doAction(Player player) {
		player.setHealth(player.getMaxHealth());
	}

}
