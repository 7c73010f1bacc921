/*
 * Builds level three as 66 enemies with the AtrociousApple boss last, releases them over 20 waves,
 * and brings on the boss only when the screen is empty, switching the music then.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.AtrociousApple;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MediumEnemy;

import java.util.ArrayList;
import java.util.List;

public class Level3 extends Level {
	

	public Level3(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);
		
		mediaPlayer = MediaPlayer.create(context, R.raw.motorola_droid_part_3);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_THREE_SIZE);
		// i runs 1 to 64: i=32 and 64 add a hard and a medium enemy, i=16 and 48 one medium, the
		// rest easy; 66 entries put the boss at index 66.
		for (int i=1; i<LEVEL_THREE_SIZE-2; i++) {
			if (i%32 == 0) {
				levelShips.add(new HardEnemy(context, canvasWidth, canvasHeight, fps));
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
			} else if (i%16 == 0) {
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
			} else {
				levelShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps));
			}
		}
		
		// Add the boss for the end of the list
		levelShips.add(new AtrociousApple(context, canvasWidth, canvasHeight, fps));
	}
					
	public void getNextWave() {
		// Get the next set 
		if (waveCounter != 20) {
			waveCounter++;
			for (int i=enemyIdx; i<enemyIdx+3; i++) {
				currentShips.add(levelShips.get(i));
			}
			enemyIdx += 3;
			
			// Every 10 waves add two enemies from the level, every other 5th wave one
			if (waveCounter%10==0 && waveCounter!=0) {
				// Waves 10 and 20 take two extras, waves 5 and 15 one, so 20 waves use 66 ships
				// and stop at the boss.
				currentShips.add(levelShips.get(enemyIdx));
				currentShips.add(levelShips.get(enemyIdx+1));
				enemyIdx += 2;
			} else if (waveCounter%5==0 && waveCounter!=0) {
				currentShips.add(levelShips.get(enemyIdx));
				enemyIdx++;
			}
		} else if (currentShips.isEmpty()) {
			// Once waveCounter is 20, calls add nothing until currentShips empties; then enemyIdx
			// becomes 67, clearing the list.
			currentShips.add(levelShips.get(enemyIdx));
			enemyIdx++;
			
			mediaPlayer.stop();
			mediaPlayer.release();
			// The old player was released first, as its reference is overwritten here.
			mediaPlayer = MediaPlayer.create(context, R.raw.crazy_train);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
				
		// Destroy levelShips list after there are no other ships in the list
		if (enemyIdx>=LEVEL_THREE_SIZE) {
			levelShips.clear();
		}
	}
	
	/**
	 * New enemies go straight to currentShips, not levelShips, so they never delay isBeaten.
	 */
	public void getBossWave() {
		for (int i=0; i<3; i++) {
			currentShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps));
		}
	}
}
