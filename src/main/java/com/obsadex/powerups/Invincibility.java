/*
 * Power-up that calls setInvincible() on the player when collected. It tags itself with the enum
 * constant spelled INVINCIBILTY.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class Invincibility extends PowerUp {
	
	public Invincibility(Context context, int screenWidth, int screenHeight, short framesPerSecond,
			double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.invincibility, xCoord, yCoord);
		type = PowerUpType.INVINCIBILTY;
	}

	@Override
	public void doAction(Player player) {
		player.setInvincible();
	}

}
