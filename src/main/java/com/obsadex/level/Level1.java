/*
 * Builds level one as 45 easy enemies followed by one medium enemy and hands them out three per
 * wave, with one extra every fifteenth wave.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.MediumEnemy;

import java.util.ArrayList;
import java.util.List;

public class Level1 extends Level {
	
	public Level1(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);
		
		mediaPlayer = MediaPlayer.create(context, R.raw.satisfaction);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_ONE_SIZE);
		for (int i=0; i<LEVEL_ONE_SIZE-1; i++) {
			if (i%3 == 1 || i%3 == 2) {
				// Two of every three easy enemies (i mod 3 equal to 1 or 2) are built with the
				// enemy made just before them; i=0 takes the other branch, so i-1 is never
				// negative.
				levelShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps, levelShips.get(i-1)));
			} else {
				levelShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps));
			}
		}
		levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
	}

	public void getNextWave() {
		// Get the next set 
		waveCounter++;
		for (int i=enemyIdx; i<enemyIdx+3; i++) {
			currentShips.add(levelShips.get(i));
		}
		enemyIdx += 3;
		
		// For every 15 waves add an enemy from the level
		if (waveCounter%15==0 && waveCounter!=0) {
			// Wave 15 ends at index 45 after its three ships, so the extra is the medium enemy at
			// index 45 and enemyIdx reaches 46, clearing the list.
			currentShips.add(levelShips.get(enemyIdx));
			enemyIdx++;
		}
		
				
		// Destroy levelShips list
		if (enemyIdx>=LEVEL_ONE_SIZE) {
			levelShips.clear();
		}
	}
}
