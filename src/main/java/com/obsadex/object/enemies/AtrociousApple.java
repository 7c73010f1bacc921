package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

/**
 * A boss that sways along a cosine wave and fires two shots at a time.
 */
public class AtrociousApple extends Ship {
	
	private static final float FREQUENCY_MOD = 0.07f;
	private static final float MIN_Y_COORD = 30f;
	private static final short X_PIXELS_PER_SECOND = 60;
	private static final float SHOTS_PER_SECOND = 1f;
	private static final float AMPLITUDE_PERCENTAGE_SCREEN = 0.10f;
	
	private int turnsTillNextShoot;
	private final double shootInterval;
	
	private boolean intro = true;
	
    public AtrociousApple(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
        super(context, screenWidth, screenHeight, framesPerSecond,
    			R.drawable.atr_apple);
        
        pointValue = APPLE_VALUE;
        health = APPLE_HEALTH;
        
        // start at the horizontal center
        xCoord = screenWidth / 2;
    	// start basically off the screen so it looks like it's coming down from the sky
    	yCoord = 0 - height;
    	
    	intro = true;
    	
    	// this makes it go X_PIXELS_PER_SECOND to the left
    	xSpeed = X_PIXELS_PER_SECOND * -1 / (double) framesPerSecond;
    	// The intro drop is twice the horizontal rate, 120 px/s.
    	ySpeed = Math.abs(xSpeed) * 2;
    	
    	shootInterval = framesPerSecond / SHOTS_PER_SECOND;
		// At 30 fps the counter starts at 30, so a pair of shots fires on every 31st call to
		// shoot.
		turnsTillNextShoot = (int) shootInterval;
		
        resetBounds();
    }
	
    @Override
	public void move() {
		xCoord += xSpeed;
		
		// if the ship is too far left or right, reverse the X-speed
		if ((xCoord + width) > screenWidth || xCoord < 0) {
			xSpeed *= -1;
		}
		
		if (intro) {
			// first hop onto screen
			yCoord += ySpeed;
			
			// The intro ends once y comes within 5 px of the wave height or passes it, as the wave
			// can move further than that in a frame; after that ySpeed is unused and y follows the
			// wave.
			if (yCoord > calcYCoord() - 5) {
				intro = false;
				ySpeed = 0;
			}
		} else{
			// set His new Y coord based off X
			// use a cosine wave
			
			yCoord = calcYCoord();
		}
		
		resetBounds();
	}

	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bullets;
		if (turnsTillNextShoot > 0) {
			turnsTillNextShoot--;
			return null;
		} else {
			bullets = new ArrayList<EnemyBullet>(3);
			
			// The two bullets start 10 and 40 px right of the sprite's left edge, 20 px below its
			// top.
			double xCoord1 = xCoord + 10;
			double xCoord2 = xCoord + 40;
			double yCoord1 = yCoord + 20;
			
			
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1, 
					BulletDirection.CENTER));
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord2, yCoord1, 
					BulletDirection.CENTER));
			turnsTillNextShoot = (int) shootInterval;
			return bullets;
		}
	}
	
	/**
     * @return boss status
     */
	@Override
	public boolean isBoss() { return true; }

	/**
	 * y stays between MIN_Y_COORD and MIN_Y_COORD plus twice the amplitude; on an 800 px screen
	 * that is 30 to 190, repeating about every 90 px of x.
	 */
	private double calcYCoord() {
		// cosine wave Y coordinate equation
		// func = amplitude * cos(frequency * XCoord) + amplitude + minimum Y
		// where XCoord is moving at 60px / sec
		double amplitude = AMPLITUDE_PERCENTAGE_SCREEN * screenHeight;
		return (amplitude * Math.cos((FREQUENCY_MOD * xCoord)) +  amplitude + MIN_Y_COORD);
	}
}
