package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

/**
 * An enemy that is stronger and slower than the Easy Enemy
 * <p>
 * Has 6 health and is worth 75 points
 */
public class MediumEnemy extends Ship{

	private static final short X_PIXELS_PER_SECOND = 65;
	private static final short Y_PIXELS_PER_SECOND = 50;
	
	private int movesTillShoot;
	private static final float SHOTS_PER_SECOND = 1;
	
	public MediumEnemy(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
	    super(context, screenWidth, screenHeight, framesPerSecond,
	            R.drawable.medium_enemy);
	    
	    // start the enemy randomly in the middle 33% of the screen
		this.xCoord = (int) ((0.33 * screenWidth) + Math.random() * (screenWidth * 0.33));
		
		// allow enemies to move in from offscreen
		this.yCoord = 0 - this.height;
		
		// calc the pixels per frame based on pixels per second
		this.ySpeed = Y_PIXELS_PER_SECOND / (double) framesPerSecond;
		// X speed with a random left/right direction
		this.xSpeed = (X_PIXELS_PER_SECOND / (double) framesPerSecond)
			* ((Math.random() < 0.5) ? 1 : -1);
		
		this.health = MEDIUM_HEALTH;
		pointValue = MEDIUM_VALUE;
		// for calculating if it shoots
        movesTillShoot = (int) (Math.random() * (framesPerSecond / SHOTS_PER_SECOND));
        
		resetBounds();
	}
	
	/**
	 * This is called every frame and updates 
	 * the X and Y coordinates of our enemy.
	 */
	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		
		// It spawns above the screen, so only leaving past the bottom removes it.
		if (yCoord > screenHeight) { this.alive = false; }
		
		// Only the sides bounce it; vertical movement never changes direction.
		if (xCoord <= 0 || ((xCoord + width) >= screenWidth)) {
			xSpeed *= -1;
		}
		
		resetBounds();
	}
	
	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bullets;
		// The first countdown is random in [0, fps) to stagger enemies; later single shots come
		// every fps + 1 calls, 31 at 30 fps.
		if (movesTillShoot > 0) {
			movesTillShoot--;
			return null;
		} else {
			bullets = new ArrayList<EnemyBullet>(1);
			// undo offset of bullet
			double xCoord1 = xCoord + 0.5 * width - 9;
			// The bullet is centred under the sprite, shifted left 9 px, and starts at its bottom
			// edge.
			double yCoord1 = this.yCoord + this.height;
			
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1, 
					BulletDirection.CENTER));
			
			movesTillShoot = (int) (framesPerSecond / SHOTS_PER_SECOND);
			return bullets;
		}
	}
}
