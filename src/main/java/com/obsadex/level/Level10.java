package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.MegaBoss;

import java.util.ArrayList;
import java.util.List;

public class Level10 extends Level {

	public Level10(Context context, int canvasWidth, int canvasHeight, short fps, List<Ship> currentShips) {
		super(context, canvasWidth, canvasHeight, fps, currentShips);

		mediaPlayer = MediaPlayer.create(context, R.raw.final_countdown_singing_part_1);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_TEN_SIZE);
		levelShips.add(new MegaBoss(context, canvasWidth, canvasHeight, fps));
	}
					
	public void getNextWave() {
		// Get the next set 
		currentShips.add(levelShips.get(0));
		enemyIdx++;
		
		// Destroy levelShips list after there are no other ships in the list
		if (enemyIdx >= LEVEL_TEN_SIZE) {
			levelShips.clear();
		}
	}
	
	public void getBossWave() {
		// Add more mobs to the main boss
	}
}
