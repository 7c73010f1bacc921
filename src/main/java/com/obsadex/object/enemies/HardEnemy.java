package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

/**
 * An enemy that shoots three bullets at once.
 * <p>
 * It takes 12 hits, is worth 150 points
 */
public class HardEnemy extends Ship {

	private static final short X_PIXELS_PER_SECOND = 90;
	private static final short Y_PIXELS_PER_SECOND = 60;
	
	private int movesTillShoot;
	private static final float SHOTS_PER_SECOND = 1;
	
	public HardEnemy(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
	    super(context, screenWidth, screenHeight, framesPerSecond,
	            R.drawable.hard_enemy);
	    
	    health = HARD_HEALTH;
	    
	    // start the enemy randomly in the middle 33% of the screen
		this.xCoord = (int) ((0.33 * screenWidth) + Math.random() * (screenWidth * 0.33));
		
		// allow enemies to move on screen
		this.yCoord = 0 - this.height;
		
		// calc the pixels per frame based on pixels per second
		this.ySpeed = Y_PIXELS_PER_SECOND / (double) framesPerSecond;
		// X speed with a random left/right direction
		this.xSpeed = (X_PIXELS_PER_SECOND / (double) framesPerSecond)
			* ((Math.random() < 0.5) ? -1 : 1);
		
		resetBounds();
		
		// for calculating if it shoots
        movesTillShoot = (int) (Math.random() * (framesPerSecond / SHOTS_PER_SECOND));
        
		pointValue = HARD_VALUE;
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
		
		// Only the sides bounce it; vertically it keeps falling.
		if (xCoord <= 0 || ((xCoord + width) >= screenWidth)) {
			xSpeed *= -1;
		}
		
		resetBounds();
	}
	
	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bullets;
		// The first countdown is random in [0, fps) so enemies spawned together do not fire in
		// step; later volleys come every fps + 1 calls, 31 at 30 fps.
		if (movesTillShoot > 0) { 
			movesTillShoot--;
			return null;
		} else {
			bullets = new ArrayList<EnemyBullet>(1);
			
			// get bullet start positions as such:
			/*
			 _________
			 |       |
			 *    *    *
			 */
			// undo offset of bullet
			double xCoord1 = this.xCoord + 0.5 * width - 9;
			double yCoord1 = this.yCoord + height;
			// The left bullet starts at the left edge and the right one 9 px inside the right
			// edge, so the spread opens from both sides.
			double xCoord2 = this.xCoord;
			double xCoord3 = this.xCoord + width - 9;
			
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord1, yCoord1,
					BulletDirection.CENTER));
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord3, yCoord1,
					BulletDirection.RIGHT));
			bullets.add(new EnemyBullet(context, screenWidth,
					screenHeight, framesPerSecond, xCoord2, yCoord1, 
					BulletDirection.LEFT));
			
			movesTillShoot = (int) (framesPerSecond / SHOTS_PER_SECOND);
			return bullets;
		}
	}
	
}
