/*
 * Base class for falling pickups. Each pickup drops straight down at a fixed speed and is marked
 * dead once it passes the bottom edge. Subclasses set their type and apply their effect in
 * doAction(Player).
 */
package com.obsadex.powerups;

import android.content.Context;

import com.obsadex.object.GameObject;
import com.obsadex.object.Player;

public abstract class PowerUp extends GameObject {
	
	/**
	 * The eight drop probabilities add up to 1.0.
	 */
	public static final double PROB_HEALTH_LARGE = 0.1;
	public static final double PROB_SPRAY = 0.2;
	public static final double PROB_LASER = 0.1;
	public static final double PROB_INVINCE = 0.1;
	public static final double PROB_HEALTH_MED = 0.13;
	public static final double PROB_HEALTH_SM = 0.17;
	public static final double PROB_BOMB = 0.1;
	public static final double PROB_EXTRA = 0.1;
	
	private static final short Y_PIXELS_PER_SECOND = 75;
	
	public enum PowerUpType{ HEALTH_LARGE, HEALTH_MEDIUM, HEALTH_SMALL, INVINCIBILTY, 
											EXTRA_LIFE, LASER, SPRAY_FIRE, BOMB }
		
		/**
		 * Set by each subclass constructor after super() returns.
		 */
		protected PowerUpType type;
		
		public PowerUp(Context context, int screenWidth, int screenHeight, short framesPerSecond,
				int imageResourceID, double xCoord, double yCoord) {
			super(context, screenWidth, screenHeight, framesPerSecond, imageResourceID);
			this.xCoord = xCoord;
			this.yCoord = yCoord;
			// 75 px per second split across frames, e.g. 2.5 px per frame at 30 fps.
			ySpeed = Y_PIXELS_PER_SECOND/(double)framesPerSecond;
			resetBounds();
		}
		
		@Override
		public final void move() {
			yCoord+=ySpeed;
			// Marked dead only after its top edge passes screenHeight, that is, once it is fully
			// off screen.
			if(yCoord > screenHeight) alive = false;
			resetBounds();
		}
		
		public abstract void doAction(Player player);
		
		@Override
		public final boolean isPowerUp() {
			return true;
		}
		
		public final PowerUpType getType() {
			return type;
		}

}
