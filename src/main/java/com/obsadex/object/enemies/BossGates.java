/*
 * Drives a boss that drops in from above the screen, then bounces within the left half and upper
 * half while swapping between two images and firing a three-way spread. Each call to move()
 * advances the position, applies the bounces and steps the image countdown. Separate calls to
 * shoot() run their own frame countdown and return null until it runs out. Both countdowns come
 * from framesPerSecond, so timing is counted in frames.
 */
package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

/**
 * A boss that shoots 3 bullets in a ''tri-shot''.
 * <p>
 * It bounces around the left half of the screen and alternates between two images.
 * @see Ship
 */
public class BossGates extends Ship {
	
	private static final float SHOTS_PER_SECOND = 2f;
	private static final int X_PIXELS_PER_SECOND = 80;
	
	// movement bounds
	private double xMax, xMin;
	private double yMax, yMin;
	
	private int turnsTillNextImage;
	private int currentImage;
	private final double imageInterval;
	
	private static final int[] IMAGES = {
			R.drawable.billgates2, R.drawable.billgates1
	};
	
	private int turnsTillNextShoot;
	private final double shootInterval;
	
	private boolean intro;
	
	public BossGates(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
		super(context, screenWidth, screenHeight, framesPerSecond, IMAGES[0]);
		
		pointValue = JOBS_GATES_VALUE;
        health = JOBS_GATES_HEALTH;
        
        xMin = 10f;
        // At xMax the right edge sits one tenth of the width past the screen centre.
        xMax = screenWidth * 0.5 - 0.90 * width;
        yMin = 30f;
        yMax = screenHeight * 0.5 - height;
        
        // start off the screen
        xCoord = xMax;
        yCoord = -height;
        xSpeed = -(X_PIXELS_PER_SECOND / (double) framesPerSecond);
        // ySpeed has the same size as xSpeed but is positive, so the boss descends diagonally
        // while drifting left.
        ySpeed = -xSpeed;
        
        shootInterval = framesPerSecond / SHOTS_PER_SECOND;
		turnsTillNextShoot = (int) shootInterval;
		
		imageInterval = shootInterval / 2;
		// The cast applies before the division: at 30 fps imageInterval is 7.5, so the first swap
		// comes after (int)7.5 / 2 = 3 frames and later ones every 8.
		turnsTillNextImage = (int) imageInterval / 2;
		currentImage = 0;
        
        intro = true;
        
        resetBounds();
	}

	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		
		// if he is outside the horizontal bounds, turn
		if (xCoord <= xMin || xCoord >= xMax) {
			xSpeed *= -1;
		} 
		
		// verticallity, otherwise enter the area
		if (intro) {
			// The yMin/yMax bounce is skipped during the intro because the boss starts above yMin
			// and would otherwise keep reversing there.
			if (yCoord > yMin) {
				intro = false;
			}
		} else if (yCoord <= yMin || yCoord >= yMax) {
			ySpeed *= -1;
		}
		
		if (turnsTillNextImage <= 0) {
			nextImage();
			turnsTillNextImage = (int) imageInterval;
		} else {
			turnsTillNextImage--;
		}
		
        resetBounds();
	}
	
	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bullets;
		// At 30 fps shootInterval is 15, so 15 calls return null and the 16th fires.
		if (turnsTillNextShoot > 0) {
			turnsTillNextShoot--;
			return null;
		} else {
			bullets = new ArrayList<EnemyBullet>(3);
			double xCoord1 = xCoord + width * 0.35;
			double yCoord1 = yCoord + height * 0.25;
			
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1,
					BulletDirection.CENTER));
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1,
					BulletDirection.RIGHT));
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1, 
					BulletDirection.LEFT));
			turnsTillNextShoot = (int) shootInterval;
			return bullets;
		}
	}
	
	private void nextImage() {
		currentImage = (currentImage + 1) % IMAGES.length;
		image = context.getResources().getDrawable(IMAGES[currentImage]);
	}
	
	/**
     * @return boss status
     */
	@Override
	public boolean isBoss() { return true; }

}
