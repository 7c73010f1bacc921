/*
 * Power-up that heals the player by 66% of their maximum health, added to the current value.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class HealthMedium extends PowerUp {
	
	public HealthMedium(Context context, int screenWidth, int screenHeight, short framesPerSecond, double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.health_medium, xCoord, yCoord);
		type = PowerUpType.HEALTH_MEDIUM;
	}

	@Override
	public void doAction(Player player) {
		// E.g. with health 50 and max 100, (short)(50 + 66.0) = 116, which is passed as is to
		// setHealth.
		short newHealth = (short) (player.getHealth()+(player.getMaxHealth()*0.66));
		player.setHealth(newHealth);
	}

}
