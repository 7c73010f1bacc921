/*
 * Drives a two-frame boss that comes down from above the screen, then sweeps side to side along a
 * sine curve while switching sprites and firing four-bullet volleys. move() runs the intro and the
 * sweep, and it flips the sprite on a frame countdown. nextImage() shifts x by 20 px for the
 * second sprite, and calcYCoord() undoes that shift, so the path is the same for both sprites.
 * shoot() and collides() choose bullet origins and hit boxes from currentImage, so they follow
 * whichever sprite move() last selected.
 */
package com.obsadex.object.enemies;

import android.content.Context;
import android.graphics.Rect;

import com.obsadex.fourteenth.R;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.GameObject;
import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

public class MegaBoss extends Ship {
	
	private static final float MIN_Y_COORD = 20f;
	private static final float AMPLITUDE_PERCENTAGE_SCREEN = 0.09f;
	private static final float SHOTS_PER_SECOND = 3f;
	private static final int X_PIXELS_PER_SECOND = 90;
	private static final float FREQUENCY_MOD = 0.08f;
	private static final int[] IMAGES = {R.drawable.mega_boss1, R.drawable.mega_boss2};
	
	private final double shootInterval;
	private final double imageInterval;
	private int turnsTillNextShoot;
	private int turnsTillNextImage;
	private boolean intro;
	private int currentImage;
	
	public MegaBoss(Context context, int screenWidth, int screenHeight, short framesPerSecond) {
		super(context, screenWidth, screenHeight, framesPerSecond, IMAGES[0]);
		health = MEGA_HEALTH;
		pointValue = MEGA_VALUE;
		// Frames between volleys: at 30 fps this is 30/3 = 10, and imageInterval is 10/2.33 ≈
		// 4.29, which becomes 4 when cast.
		shootInterval = framesPerSecond/SHOTS_PER_SECOND;
		imageInterval = shootInterval/2.33;
		// The boss starts centred, just above the top edge.
		xCoord = screenWidth *0.5 - this.width*0.5;
		yCoord = -this.height; 
		// The boss descends at twice the later sweep speed, e.g. 2*(90/30) = 6 px per frame at 30
		// fps.
		ySpeed = 2*(X_PIXELS_PER_SECOND/(double)framesPerSecond);
		xSpeed = 0;
		intro = true;
		resetBounds();
	}

	@Override
	public void move() {
		// intro movement
		if(intro) {
			yCoord+=ySpeed;
			// The intro ends once y is strictly within 5 px of the curve point for the current x.
			// The downward speed is then reused as the horizontal speed.
			if(yCoord < calcYCoord()+5 && yCoord > calcYCoord() -5) {
				xSpeed = ySpeed;
				ySpeed = 0;
				intro = false;
			}
		}
		else {
				xCoord+=xSpeed;
				yCoord = calcYCoord();
				// Direction reverses when either edge is crossed; x is not clamped, so the next
				// frame moves the boss back inside.
				if(xCoord+width > screenWidth || xCoord < 0) {
					xSpeed *= -1;
				}
			}
		// The sprite swaps only while xCoord is more than MIN_Y_COORD (20) px from both side
		// edges, which keeps the 20 px shift in nextImage() on screen. Otherwise the countdown
		// keeps dropping below zero, and the swap happens on the first frame that qualifies.
		if(turnsTillNextImage <= 0 && xCoord > MIN_Y_COORD && xCoord < screenWidth -width-MIN_Y_COORD) {
			nextImage();
			turnsTillNextImage = (int) imageInterval;
		}
		else turnsTillNextImage--;
		
		resetBounds();
	}

	@Override
	public List<EnemyBullet> shoot() {
		List<EnemyBullet> bulletList = null;
		// The counter starts at 0, so the first call fires. After that a volley comes every
		// (int)shootInterval + 1 calls, e.g. every 11 at 30 fps. Calls that don't fire return
		// null.
		if(turnsTillNextShoot > 0) turnsTillNextShoot--;
		else {
			bulletList = new ArrayList<EnemyBullet>(4);
			double x1, x2, x3, x4, y1, y2, y3, y4;
			if(currentImage == 0) {
				x1 = xCoord+17;
				x2 = xCoord+29;
				x3 = xCoord+50;
				x4 = xCoord+70;
				y1 = yCoord+52;
				y2 = yCoord+45;
				y3 = yCoord+28;
				y4 = yCoord+32;
			}
			else {
				// Offsets for the second sprite are 20 px further right, which matches the 20 px
				// left shift nextImage() applies to xCoord, so the bullets leave from the same
				// screen spots.
				x1 = xCoord+37;
				x2 = xCoord+49;
				x3 = xCoord+70;
				x4 = xCoord+90;
				y1 = yCoord+52;
				y2 = yCoord+45;
				y3 = yCoord+28;
				y4 = yCoord+32;
			}
			// create bullet
			bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
					framesPerSecond, x1, y1, BulletDirection.LEFT));
			bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
					framesPerSecond, x2, y2, BulletDirection.CENTER));
			bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
					framesPerSecond, x3, y3, BulletDirection.CENTER));
			bulletList.add(new EnemyBullet(context, screenWidth, screenHeight, 
					framesPerSecond, x4, y4, BulletDirection.RIGHT));
			turnsTillNextShoot = (int) shootInterval;
		}
		return bulletList;
	}

	// Changes the image to the next one in the list
	private void nextImage() {
		// Alternates 0, 1, 0, ... because IMAGES has two entries. Width and height are read again
		// because the two sprites may differ in size.
		currentImage = (currentImage + 1) % IMAGES.length;
		image = context.getResources().getDrawable(IMAGES[currentImage]);
		height = (short) image.getIntrinsicHeight();
		width = (short) image.getIntrinsicWidth();
		// shift x coordinate based on current image (to keep static on screen)
		if(currentImage == 1) xCoord -= 20;
		else xCoord += 20;
	}
	
	// Uses sine function to calculate y coordinate based on constants and current xCoord
	private double calcYCoord() {
		// y runs from MIN_Y_COORD to 2*amplitude + MIN_Y_COORD. On an 800 px screen the amplitude
		// is 72, so y runs from 20 to 164.
		double amplitude = AMPLITUDE_PERCENTAGE_SCREEN*screenHeight;
		double tempX = xCoord;
		// Adds back the 20 px that nextImage() subtracted for the second sprite, so both sprites
		// follow the same curve.
		if(currentImage == 1) tempX += 20;
		return amplitude*Math.sin(FREQUENCY_MOD*(tempX))
				+amplitude +MIN_Y_COORD;
	}
	
	@Override
	public boolean isBoss() {
		return true;
	}
	
	// Boss has to have more specific collision checking. Can't use invisible rectangle over base image.
	@Override
	public boolean collides(GameObject ob) {
		// Each sprite is covered by several rectangles sized as fractions of the current width and
		// height. The object hits if its rectangle overlaps any of them.
		Rect obRect = ob.objectRectangle();
		
		if(currentImage == 0) {
			Rect top = new Rect((int)(xCoord+width*0.28), (int) yCoord, (int)(xCoord+width*0.65), (int)yCoord+height);
			Rect left = new Rect((int)xCoord, (int)(yCoord+height*0.1), (int)(xCoord+width*0.28), (int)(yCoord+height*0.78));
			Rect right = new Rect((int)(xCoord+width*0.65), (int)(yCoord+height*0.3), (int)xCoord+width, (int)(yCoord+height*0.57));
			if(Rect.intersects(top, obRect) || Rect.intersects(left, obRect) || Rect.intersects(right, obRect)) {
				return true;
			}
		}
		else if(currentImage == 1) {
			Rect tail = new Rect((int)(xCoord+width*0.15), (int)yCoord, (int)(xCoord+width), (int)(yCoord+height*0.35));
			Rect base = new Rect((int)xCoord, (int)(yCoord+height*0.35), (int)(xCoord+width*0.32), (int)(yCoord+height*.69));
			Rect body = new Rect((int)(xCoord+width*0.32), (int)(yCoord+height*0.35), (int)(xCoord+width*0.76), (int)(yCoord+height));
			Rect mouth = new Rect((int)(xCoord+width*0.76), (int)(yCoord+height*0.9), (int)(xCoord+width*0.91), (int)yCoord+height);
			if(Rect.intersects(tail, obRect) || Rect.intersects(base, obRect) || Rect.intersects(body, obRect)
														|| Rect.intersects(mouth, obRect)) {
				return true;
			}
		}
		
		return false;
	}

}
