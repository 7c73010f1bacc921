/*
 * Power-up that gives the player one extra life through addLife() when collected. It falls and is
 * tagged EXTRA_LIFE like the other power-ups.
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Player;

public class ExtraLife extends PowerUp {
	
	public ExtraLife(Context context, int screenWidth, int screenHeight, short framesPerSecond,
			double xCoord, double yCoord) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.extra_life, xCoord, yCoord);
		type = PowerUpType.EXTRA_LIFE;
	}

	@Override
	public void doAction(Player player) {
		player.addLife();
	}

}
