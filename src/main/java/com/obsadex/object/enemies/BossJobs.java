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
 * It bounces around the right half of the screen and alternates between two images.
 * @see Ship
 */
public class BossJobs extends Ship{
	
	
	
	/** Shots fired every second */
	private static final float SHOTS_PER_SECOND = 2f;
	
	/** Movement rate in px/s*/
	private static final int X_PIXELS_PER_SECOND = 80;
	
	/** Max x value */
	private double xMax;
	/** Min x value */
	private double xMin;
	/** Max y value */
	private double yMax;
	/** Min y value */
	private double yMin;
	
	private int turnsTillNextShoot;
	private final double shootInterval;
	
	private int turnsTillNextImage;
	private final double imageInterval;
	private int currentImage;
	
	private boolean intro;
	
	private static final int[] IMAGES = {
		R.drawable.stevejobs2,
		R.drawable.stevejobs1
	};
	
	public BossJobs(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
		super(context, screenWidth, screenHeight, framesPerSecond, IMAGES[0]);
		
		pointValue = JOBS_GATES_VALUE;
        health = JOBS_GATES_HEALTH;
        
        // Keeps it in the right half: on a 480 px screen with a 100 px sprite, x ranges from 230
        // to 370.
        this.xMin = screenWidth * 0.5 - 0.10 * width;
        this.xMax = screenWidth - width - 10;
        yMin = 30f;
        yMax = screenHeight * 0.5 - height;
        
        // It enters from above at xMax, moving left and down at 80 px/s on each axis, about 2.7 px
        // per frame at 30 fps.
        xCoord = xMax;
        yCoord = -height;
        xSpeed = -(X_PIXELS_PER_SECOND / (double) framesPerSecond);
        ySpeed = -xSpeed;
        
        shootInterval = framesPerSecond / SHOTS_PER_SECOND;
		turnsTillNextShoot = (int) shootInterval;
		
		imageInterval = shootInterval / 2;
		// The int cast binds before the division, so at 30 fps the first swap comes after 3
		// frames, then every 8 calls.
		turnsTillNextImage = (int) imageInterval / 2;
		currentImage = 0;
        
        intro = true;
        resetBounds();
	}
	
	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		
		//if the ship is outside the horizontal bounds, turn
		if (xCoord <= xMin || xCoord >= xMax) {
			xSpeed *= -1;
		}
		
		// verticallity, otherwise enter the area
		if (intro) {
			// Bounds are not applied until the sprite is below yMin, so entering from above does
			// not reverse it.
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
	
	/**
     * @return boss status
     */
	@Override
	public boolean isBoss() { return true; }
	
	/**
	 * Fires a center, right and left bullet once the shoot interval has passed.
	 * @return the new bullets or null if it does not shoot this turn
	 */
	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bullets;
		// At 30 fps shootInterval is 15, so a volley fires on every 16th call.
		if (turnsTillNextShoot > 0) {
			turnsTillNextShoot--;
			return null;
		} else {
			bullets = new ArrayList<EnemyBullet>(3);
			double xCoord1 = xCoord + width * 0.44;
			double yCoord1 = yCoord + height * 0.21;
			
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
}
