/*
 * Power-up that heals the player by 33% of their maximum health, added to the current value.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class HealthSmall extends PowerUp {
	
	public HealthSmall(Context context, int screenWidth, int screenHeight, short framesPerSecond, double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.health_small, xCoord, yCoord);
		type = PowerUpType.HEALTH_SMALL;
	}

	@Override
	public void doAction(Player player) {
		// E.g. with health 50 and max 100, (short)(50 + 33.0) = 83. The cast drops any fractional
		// part before setHealth is called.
		short newHealth = (short) (player.getHealth()+(player.getMaxHealth()*0.33));
		player.setHealth(newHealth);
	}

}
