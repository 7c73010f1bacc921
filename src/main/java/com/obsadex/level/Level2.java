package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.MediumEnemy;

import java.util.ArrayList;
import java.util.List;

public class Level2 extends Level {
	
	public Level2(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);
		
		mediaPlayer = MediaPlayer.create(context, R.raw.motorola_droid_part_1);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_TWO_SIZE);
		// i runs 1..64, making MediumEnemy at indices 15, 31, 47 and 63, with EasyEnemy elsewhere.
		// The extra MediumEnemy below is index 64, for 65 in all.
		for (int i=1; i<LEVEL_TWO_SIZE; i++) {
			if (i%16 == 0) {
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
			} else {
				levelShips.add(new EasyEnemy(context, canvasWidth, canvasHeight, fps));
			}
		}

		// Add medium enemy for the end of the list
		levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
	}
					
	public void getNextWave() {
		// Get the next set 
		waveCounter++;
		// After n waves, enemyIdx = 3n + n/5 + n/20 (integer division). Wave 20 goes from 60 to
		// 65, ending with the last MediumEnemy, and then clears the queue.
		for (int i=enemyIdx; i<enemyIdx+3; i++) {
			currentShips.add(levelShips.get(i));
		}
		enemyIdx += 3;
		
		// For every 5 waves add an enemy from the level
		if (waveCounter%5==0 && waveCounter!=0) {
			currentShips.add(levelShips.get(enemyIdx));
			enemyIdx++;
		}
		
		// For every 20 waves add the next item in the list - medium enemy
		if (waveCounter%20==0 && waveCounter!=0) {
			currentShips.add(levelShips.get(enemyIdx));
			enemyIdx++;
		}
				
		// Destroy levelShips list after there are no other ships in the list
		if (enemyIdx>=LEVEL_TWO_SIZE) {
			levelShips.clear();
		}
	}
}
