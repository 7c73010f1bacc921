/*
 * Moves a boss that enters from above at a random x and bounces side to side for its whole life.
 * After the intro it rides a cosine curve whose y depends on x. shoot() fires one of four patterns
 * in rotation, chosen by shootCount, once per shootInterval countdown. move() and shoot() run
 * independently and both read the shared position fields.
 */
package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

public class VistaVillian extends Ship {
	
	private static final short X_PIXELS_PER_SECOND = 80;
	private static final float MIN_Y_COORD = 30F;
	private static final float SHOTS_PER_SECOND = 3F;
	private static final float FREQUENCY_MOD = 0.1f;
	private static final float AMPLITUDE_PERCENTAGE_SCREEN = 0.15f;

	private int shootCount;
	private int turnsTillNextShoot;
	private boolean intro = true;

	private final double shootInterval;
	
	public VistaVillian(Context context, int screenWidth,
			int screenHeight, short framesPerSecond) {
		super(context, screenWidth, screenHeight, framesPerSecond, R.drawable.vista_villian);
		pointValue = VISTA_VALUE;
		health = VISTA_HEALTH;
		// The start x falls in [0, screenWidth - width), so the sprite begins fully inside the
		// screen horizontally.
		xCoord = Math.random()*(screenWidth-width);
		yCoord = 0-height;
		intro = true;
		// At 30 fps xSpeed is 80/30 ≈ 2.67 px per frame, and the descent runs at twice that.
		xSpeed = (X_PIXELS_PER_SECOND/(double)(framesPerSecond));
		ySpeed = 2*xSpeed;
		shootInterval = framesPerSecond/SHOTS_PER_SECOND;
		// The countdown starts full, so the first volley comes only after (int)shootInterval
		// calls, e.g. 10 at 30 fps.
		turnsTillNextShoot = (int)shootInterval;
		shootCount = 0;
		resetBounds();
	}

	@Override
	public void move() {
		// move side to side
		xCoord+=xSpeed;
		
		if(xCoord+width > screenWidth || xCoord < 0) {
			xSpeed *=-1;
		}
		
		// intro movement
		if(intro) {
			yCoord+=ySpeed;
			// x keeps moving during the intro, so the target shifts each frame and can pass y;
			// the intro ends once y comes within 5 px of it or passes it.
			if(yCoord > calcYCoord() -5) {
				intro = false;
				ySpeed = 0;
			}
		}
		else {
			// After the intro, y is recomputed from x every frame instead of being accumulated.
			yCoord = calcYCoord();
		}
		resetBounds();
	}

	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bulletList = null;
		if(turnsTillNextShoot > 0) turnsTillNextShoot--;
		else {
			// The pattern follows shootCount mod 4. The first volley has count 1 (a single RIGHT
			// bullet), then count 2 (a single CENTER bullet 12 px lower), then 3 (all three), then
			// 4 (a single LEFT bullet).
			shootCount = Math.abs(shootCount+1);
			bulletList = new ArrayList<EnemyBullet>(1);
			double y = yCoord+23;
			double x, x2, x3;
			x = xCoord+11;
			x2 = xCoord+30;
			x3 = xCoord+20;
			// create bullet
			if(shootCount % 4 == 0) {
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x, y, BulletDirection.LEFT));
			}
			else if(shootCount % 4 == 1){
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x2, y, BulletDirection.RIGHT));
			}
			else if(shootCount % 4 == 2){
				y += 12;
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x3, y, BulletDirection.CENTER));
			}
			else {
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x, y, BulletDirection.LEFT));
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x2, y, BulletDirection.RIGHT));
				y += 12;
				bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
						framesPerSecond, x3, y, BulletDirection.CENTER));
			}
			
			turnsTillNextShoot = (int) shootInterval;
		}
		return bulletList;
	}
	
	// Uses cosine function to calculate y coordinate based on constants and current xCoord
	private double calcYCoord() {
		double amplitude = AMPLITUDE_PERCENTAGE_SCREEN*screenHeight;
		// y runs from MIN_Y_COORD to 2*amplitude + MIN_Y_COORD. On an 800 px screen the amplitude
		// is 120, so y runs from 30 to 270.
		return amplitude*Math.cos(FREQUENCY_MOD*(xCoord))
				+amplitude +MIN_Y_COORD;
	}
	
	@Override
	public boolean isBoss() {
		return true;
	}

}
