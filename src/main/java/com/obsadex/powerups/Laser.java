/*
 * Power-up that turns on the player's laser flag through setLaser(true) when collected. It falls
 * like every PowerUp.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class Laser extends PowerUp {
	
	public Laser(Context context, int screenWidth, int screenHeight, short framesPerSecond,
			double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.laser, xCoord, yCoord);
		type = PowerUpType.LASER;
	}

	@Override
	public void doAction(Player player) {
		player.setLaser(true);
	}

}
