package com.obsadex.object;

import android.content.Context;

import com.obsadex.fourteenth.R;

/**
 * Represents a star that runs down the screen to give an illusion of motion.
 * @see GameObject
 */
public class Star extends GameObject {
	
    private static final short PIXELS_PER_SECOND = 325;
    
	public Star(Context context, int screenWidth, int screenHeight, 
	        short framesPerSecond) {
	    super(context, screenWidth, screenHeight, framesPerSecond,
	            R.drawable.star);
	    xSpeed = 0;
	    // Must run before xCoord is chosen, since it sets the width used to keep the star inside
	    // the right edge.
	    generateWidthsSpeeds();
	    xCoord = Math.min((Math.random() * screenWidth), screenWidth - width);
	    yCoord = Math.random() * screenHeight;
		resetBounds();
	}
    
	
	/**
	 * This is called every frame and moves the star.
	 * <p>
	 * Since the image is stationary on the X-Axis, only the
	 * Y coordinate is updated. If the coord goes below the 
	 * screen, we move it back to the top with a random X
	 * coordinate
	 */
	@Override
	public void move() {
		xCoord += xSpeed;
		yCoord += ySpeed;
		resetBounds();
		// A star wraps only once its top has passed the bottom, and restarts one height above the
		// top.
		if (yCoord > screenHeight) {
			yCoord = -(height);
			xCoord = Math.min((Math.random() * screenWidth), screenWidth - width);
			generateWidthsSpeeds();
		}
	}
	
	/**
	 * we need a method to not make all stars for the same members
	 * of the screen. Every time they fall down, they will be resized
	 * and speeded at random
	 */
	private void generateWidthsSpeeds() {
		// scale the star from 1 to 11 pixels
		width = height = (short) Math.min(((Math.random() + 0.1) * 11), 11);
		
		// A star 7 px or wider always falls at 250 px/s, about 8.3 px per frame at 30 fps; smaller
		// ones get randomized speeds.
		if (width >= 7) {
			// large stars travel at full speed
			ySpeed = 250 / (double) framesPerSecond;
		} else if (width > 4) {
			// regular stars travel at moderate speed
			ySpeed = ((Math.random() + 0.2)
					* 105.0) / framesPerSecond;
		} else if (width > 2) {
			// small stars travel at slow speed
			ySpeed = ((Math.random() + 0.2)
					* 55.0) / framesPerSecond;
		} else {
			// tiny stars travel very slow speed
			ySpeed = ((Math.random() + 0.25)
					* 30.0) / framesPerSecond;
		}
	}
}
