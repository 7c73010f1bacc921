package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Explosion;
import com.obsadex.object.Player;
import com.obsadex.object.Ship;

import java.util.List;

/**
 * Damages every ship in the player's list by 12. Ships it kills get an Explosion appended to the
 * explosions list the caller passed in, and only they score for the player.
 */
public class Bomb extends PowerUp {
	
	private static final byte BOMB_DAMAGE = 12;
	private List<Explosion> explosions;

	public Bomb(Context context, int screenWidth, int screenHeight, short framesPerSecond,
			double xCoord, double yCoord, List<Explosion> explosions) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.bomb, xCoord, yCoord);
		this.explosions = explosions;
		type = PowerUpType.BOMB;
	}

	@Override
	public void doAction(Player player) {
		// damage every ship on screen
		List<Ship> ships = player.getShipList();
		for(int i = 0; i < ships.size(); i++) {
			Ship ship = ships.get(i);
			ship.takeHit(BOMB_DAMAGE);
			if(!ship.isAlive()) {
				explosions.add(new Explosion(
					context, screenWidth, screenHeight, framesPerSecond, ship));
				player.addScore(ship.getPointValue());
			}
		}
	}

}
