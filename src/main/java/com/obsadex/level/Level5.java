/*
 * Builds level five as 66 enemies and releases them three per wave, with two extra every third
 * wave.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MediumEnemy;

import java.util.ArrayList;
import java.util.List;

public class Level5 extends Level {
	
	public Level5(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);
		
		mediaPlayer = MediaPlayer.create(context, R.raw.sandstorm_part_1);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_FIVE_SIZE);
		// i runs 1 to 60: every tenth i adds a medium and a hard enemy, the rest one easy, so
		// 60+6=66 entries.
		for (int i=1; i<=LEVEL_FIVE_SIZE-6; i++) {
			if (i%10 == 0) {
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
				levelShips.add(new HardEnemy(context, canvasWidth, canvasHeight, fps));
			} else {
				levelShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps));
			}
		}
	}
					
	public void getNextWave() {
		// Get the next set 
		waveCounter++;
		for (int i=enemyIdx; i<enemyIdx+3; i++) {
			currentShips.add(levelShips.get(i));
		}
		enemyIdx += 3;
		
		// For every 3 waves add two enemies from the level
		if (waveCounter%3==0 && waveCounter!=0) {
			// Extras are taken in order, so wave 3 adds indices 9 and 10, the medium and hard
			// enemies built at i=10.
			currentShips.add(levelShips.get(enemyIdx));
			currentShips.add(levelShips.get(enemyIdx+1));
			enemyIdx += 2;
		}
				
		// Destroy levelShips list after there are no other ships in the list
		if (enemyIdx>=LEVEL_FOUR_SIZE) { // Same as level 4
			// Three waves use 11 ships, so wave 17 ends at 61, still under 62, and wave 18 ends at
			// 66, which clears the list.
			levelShips.clear();
		}
		
		System.out.println(waveCounter);
	}
}
