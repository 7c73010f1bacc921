/*
 * Base for the game's levels: a subclass fills levelShips in wave order and sets mediaPlayer, and
 * each getNextWave call moves the next ships into the currentShips list passed in by the caller.
 * The level counts as beaten once both lists are empty, which subclasses bring about by clearing
 * levelShips after their index reaches the level size.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.object.Ship;

import java.util.ArrayList;
import java.util.List;

public abstract class Level {
	
	protected List<Ship> levelShips;
	protected List<Ship> levelShips2;
	protected List<Ship> currentShips;
	
	protected final short LEVEL_ONE_SIZE=46,
						  LEVEL_TWO_SIZE=65,
						  LEVEL_THREE_SIZE=67,
						  LEVEL_FOUR_SIZE=62,
						  LEVEL_FIVE_SIZE=66,
						  LEVEL_SIX_SIZE=91,
						  LEVEL_SEVEN_SIZE=92,
						  LEVEL_EIGHT_SIZE=94,
						  LEVEL_NINE_SIZE=82,
						  LEVEL_TEN_SIZE=1;
	
	protected MediaPlayer mediaPlayer;
	
	protected short waveCounter, waveCounter2;
	protected short enemyIdx;
	protected short enemyIdx2;
	protected int canvasHeight, canvasWidth;
	protected short fps;
	protected Context context;
	
	public Level(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		this.currentShips = currentShips;
		waveCounter = waveCounter2 = enemyIdx = enemyIdx2 = 0;
		this.canvasHeight = canvasHeight;
		this.canvasWidth = canvasWidth;
		this.fps = fps;
		this.context = context;
		// Starts empty, so isBeaten depends on levelShips alone unless a subclass adds to this
		// list.
		levelShips2 = new ArrayList<Ship>(1);
	}
	
	public List<Ship> getLevelShips() {
		return levelShips;
	}
		
	public abstract void getNextWave();
	
	public void getBossWave() {
		// Add more mobs to the main boss
	}
	
	public void getSecondaryWave() {
		// In case when the level has a secondary enemy, add it with this function 
	}
	
	public boolean isBeaten() {
		return (levelShips.isEmpty() && levelShips2.isEmpty());
	}
	
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
