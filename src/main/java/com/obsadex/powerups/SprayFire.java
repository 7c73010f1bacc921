/*
 * Power-up that switches the player's gun to GunType.SPRAY when collected. It falls and is removed
 * like every PowerUp.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.GunType;
import com.obsadex.object.Player;

public class SprayFire extends PowerUp {
	
	public SprayFire(Context context, int screenWidth, int screenHeight, short framesPerSecond,
			double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.spray_fire, xCoord, yCoord);
		type = PowerUpType.SPRAY_FIRE;
	}

	@Override
	public void doAction(Player player) {
		player.setGunType(GunType.SPRAY);
	}

}
