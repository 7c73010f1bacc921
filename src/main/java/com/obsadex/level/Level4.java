/*
 * Builds level four as 62 enemies and releases them three per wave, plus two extra every ninth
 * wave and one on the other third waves, using all 62 by wave 18.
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

public class Level4 extends Level {

	public Level4(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);
		
		mediaPlayer = MediaPlayer.create(context, R.raw.sandstorm_part_1);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_FOUR_SIZE);
		// i runs 1 to 60: i=30 and 60 add a hard and a medium enemy, i=10, 20, 40 and 50 a medium
		// one, the rest easy, giving 60+2=62 entries.
		for (int i=1; i<=LEVEL_FOUR_SIZE-2; i++) {
			if (i%30 == 0) {
				levelShips.add(new HardEnemy(context, canvasWidth, canvasHeight, fps));
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
			} else if (i%10 == 0) {
				levelShips.add(new MediumEnemy(context, canvasWidth, canvasHeight, fps));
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
		
		// Every 9 waves add two enemies from the level, every other 3rd wave one
		if (waveCounter%9==0 && waveCounter!=0) {
			// Waves 3 and 6 take one extra and wave 9 two, 31 ships per nine waves, so wave 18
			// ends with enemyIdx at 62.
			currentShips.add(levelShips.get(enemyIdx));
			currentShips.add(levelShips.get(enemyIdx+1));
			enemyIdx += 2;
		} else if (waveCounter%3==0 && waveCounter!=0) {
			currentShips.add(levelShips.get(enemyIdx));
			enemyIdx++;
		}
				
		// Destroy levelShips list after there are no other ships in the list
		if (enemyIdx>=LEVEL_FOUR_SIZE) {
			levelShips.clear();
		}
		
		System.out.println(waveCounter);
	}
}
