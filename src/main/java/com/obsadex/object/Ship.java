package com.obsadex.object;

import android.content.Context;

import java.util.List;

/**
 * All ships that move and take damage extend this class. All constants are found here.
 * @see GameObject
 */
public abstract class Ship extends GameObject{

	// Regular enemy constants
	/** Easy enemy health */
	protected static final short EASY_HEALTH = 1; 
	/** Medium enemy health */
	protected static final short MEDIUM_HEALTH = 6;
	/** Hard enemy health */
	protected static final short HARD_HEALTH = 12;
	/** Easy enemy point value for destruction */
	protected static final short EASY_VALUE = 50;
	/** Medium enemy point value for destruction */
	protected static final short MEDIUM_VALUE = 75;
	/** Hard enemy point value for destruction */
	protected static final short HARD_VALUE = 150;

	//Boss constants
	/** Apple boss point value for boss defeat */
	protected static final short APPLE_VALUE = 2000;
	/** Apple boss health */
	protected static final short APPLE_HEALTH = 70;
	/** Jobs/Gates boss point value for boss defeat */
	protected static final short JOBS_GATES_VALUE = 2500;
	/** Jobs/Gates boss health */
	protected static final short JOBS_GATES_HEALTH = 150;
	/** Vista boss point value for boss defeat */
	protected static final short VISTA_VALUE = 4000;
	/** Vista boss health */
	protected static final short VISTA_HEALTH = 100;
	/** Mega boss point value for boss defeat */
	protected static final short MEGA_VALUE = 5000;
	/** Mega boss health */
	protected static final short MEGA_HEALTH = 200;

	/** The point value we get from defeating the ship */
	protected short pointValue;
	/** The ships 'health' */
	protected short health;

	/**
	 * This is called by subclass constructors to initialize global variables.
	 */
	public Ship(Context context, int screenWidth, int screenHeight,
			short framesPerSecond, int initialXImage) {
		// Subclasses set health and pointValue after this call; both stay zero otherwise.
		super(context, screenWidth, screenHeight, framesPerSecond, initialXImage);
	}



	/** @return point value */
    public final short getPointValue() { return pointValue; }

    /** @return health */
    public final short getHealth() { return health; }

    /** Tell the ship it was hit by a bullet */
	public void takeHit() { 
		// Further hits keep lowering health below zero; alive is cleared at zero or less and never
		// set back here.
		health--;
		if (health <= 0) { alive = false; }
	}

	/**
	 * Tell the ship it was hit by a bullet
	 * @param damage the amount of damage taken
	 */
	public void takeHit(int damage) {
		// The compound assignment narrows the int result back to short without a cast; a negative
		// damage raises health.
		health -= damage;
		if (health <= 0) { alive = false; }
	}

	/** Kills the ship instantly */
	@Override
	public void kill() { alive = false; }

	/** move this object over time */
	@Override
	public abstract void move();

	/**
	 * create a bullet object
	 * @return list of bullet objects or null if it does not shoot
	 */
	public List<EnemyBullet> shoot() {
		// The default never shoots; callers must treat null as no bullets this turn, and shooting
		// subclasses override this.
		return null;
	}

	/** @return boss status */
	public boolean isBoss() { return false; }

}
