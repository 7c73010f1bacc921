package com.obsadex.object;

import android.content.Context;

import com.obsadex.fourteenth.R;

/**
 * We extend it from GameObject so that we can keep track of the bullets 
 * using the move and collision detection joined superclass functionality.
 * @see GameObject
 */
public class PlayerBullet extends GameObject {
	
	/** Speed forwards is this rate of pixels per second */
    private static final short PIXELS_PER_SECOND = 500;
    
    protected GunType type;
    
    /** The direction the bullet moves in */
	private BulletDirection dir;
	
	public PlayerBullet(Context context, int screenWidth, int screenHeight, short framesPerSecond, 
			double xMidCoord, double yCoord, BulletDirection direction) {
	    super(context, screenWidth, screenHeight, framesPerSecond,
	    			R.drawable.bulletyellow);
	    this.xCoord = xMidCoord;
	    // The spawn point is shifted down by the bullet's own height from the given y.
	    this.yCoord = height + yCoord;
	    this.dir = direction;
	    setSpeeds();
	    resetBounds();
	}
	
	private void setSpeeds() {
    	if (dir.equals(BulletDirection.CENTER)) {
    		this.ySpeed = (PIXELS_PER_SECOND / (double) framesPerSecond) * -1;
    		this.xSpeed = 0;
    	}else {
    		// Side bullets climb at 430 px/s and drift 250 px/s sideways, about -14.3 and 8.3 px
    		// per frame at 30 fps.
    		this.ySpeed = (PIXELS_PER_SECOND - 70) / (double) -framesPerSecond;
    		this.xSpeed = 250 / (double) framesPerSecond;
    		if (dir.equals(BulletDirection.LEFT)) {
    			this.xSpeed *= -1;
    		}
    	}
	}
	
	/**
	 * Moves the bullet along both axes and kills it once it
	 * leaves the top or the sides of the screen.
	 */
	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		resetBounds();
		// Every direction leaves ySpeed negative, so there is no bottom check; the top test reuses
		// width as its margin.
		if (yCoord < 0 - width || xCoord < 0 - width || xCoord > screenWidth) { 
			this.alive = false;
		}
	}
	
}
