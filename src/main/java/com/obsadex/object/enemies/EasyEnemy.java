package com.obsadex.object.enemies;

import android.content.Context;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;

/**
 * An enemy who moves down and rapidly comes in from the side
 * <p>
 * It takes 1 hit, is worth 50 points
 */
public class EasyEnemy extends Ship {
	
	/** Flies at a rate of 200 pixels per second */
	private static final short X_PIXELS_PER_SECOND = 200;
	
    /** Flies at a rate of 325 pixels per second */
	private static final short Y_PIXELS_PER_SECOND = 325;
	
	private boolean intro;
	
	public EasyEnemy(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
	    super(context, screenWidth, screenHeight, framesPerSecond,
	            R.drawable.easy_enemy);
	    
	    // half come from the right, half from the left
		if (Math.random() >= 0.5) {
			// come from right so start at the right edge
			this.xCoord = screenWidth;
			// and move left
			this.xSpeed = 1 * (X_PIXELS_PER_SECOND / (double) framesPerSecond) * -1;
		} else {
			// come from left so start just out the screen
			xCoord = 0 - width;
			xSpeed = X_PIXELS_PER_SECOND / (double) framesPerSecond;
		}
		
		
		// start semi-randomly on the top 25% of the screen
		this.yCoord = (int) ((Math.random() * (0.25 * screenHeight)));
		
		// set the Y speed
		this.ySpeed = Y_PIXELS_PER_SECOND / (double) framesPerSecond;
		
	    this.health = EASY_HEALTH; 
	    resetBounds();
	    intro = true;
	    pointValue = EASY_VALUE;
	}
	
	/**
	 * Copies speeds and moves the X-Coord to an extra
	 * width left or right so it can be used to model 
	 * group movement based on a lead drone
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 * @param framesPerSecond
	 * @param lead
	 */
	public EasyEnemy(Context context, int screenWidth, int screenHeight, 
			short framesPerSecond, Ship lead) {
		// Builds a fresh enemy first, then overrides x, xSpeed and y from the lead; its own ySpeed
		// and intro flag remain.
		this(context, screenWidth, screenHeight, framesPerSecond);
		// The follower trails one width behind the lead along its direction of travel.
		if (lead.getXSpeed() > 0) {
			this.xCoord = lead.getXCoord() - width;
		} else {
			this.xCoord = lead.getXCoord() + width;
		}
		this.xSpeed = lead.getXSpeed();
		// Placed one height plus 5 px above the lead.
		this.yCoord = lead.getYCoord() - height - 5.0;
	}

	/**
	 * This is called every frame and updates 
	 * the X and Y coordinates of our enemy.
	 */
	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		resetBounds();
		// A spawn fully offscreen would fail the exit test at once, so removal waits until some
		// part has been on screen.
		if (intro) {
			if (xCoord < screenWidth && (xCoord + width) > 0) {
				intro = false;
			}
		} else if (xCoord > screenWidth || (xCoord + width < 0) || yCoord > screenHeight) { 
			this.alive = false;
		}
	}
	
}
