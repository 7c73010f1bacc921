/*
 * Builds a 139-ship enemy pool with looping music and releases it onto currentShips wave by wave
 * in pool order, advancing the shared enemyIdx by the number of ships each wave takes.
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

public class Level8 extends Level {
	public Level8(Context context, int screenWidth, int screenHeight,
			short framesPerSecond, List<Ship> currentShips) {
		super(context, screenWidth, screenHeight, framesPerSecond, currentShips);
		mediaPlayer = MediaPlayer.create(context, R.raw.final_countdown_smaller_softer);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_EIGHT_SIZE);
		// Every 3rd step adds two MediumEnemy and every 12th also adds two HardEnemy. Other steps
		// add an EasyEnemy, giving 63 Easy, 62 Medium and 14 Hard.
		for (int i = 1; i <= 94; ++i) {
			if (i % 3 == 0) {
				levelShips.add(new MediumEnemy(context, screenWidth,
						screenHeight, framesPerSecond));
				levelShips.add(new MediumEnemy(context, screenWidth,
						screenHeight, framesPerSecond));
				if (i % 12 == 0) {
					levelShips.add(new HardEnemy(context, screenWidth,
							screenHeight, framesPerSecond));
					levelShips.add(new HardEnemy(context, screenWidth,
							screenHeight, framesPerSecond));
				}
				if (i % 47 == 0) {
					levelShips.add(new EasyEnemy(context, screenWidth, screenHeight, framesPerSecond));
					levelShips.add(new MediumEnemy(context, screenWidth, screenHeight, framesPerSecond));
				}
			} else {
				levelShips.add(new EasyEnemy(context, screenWidth, screenHeight,
						framesPerSecond));
			}
		}
	}

	@Override
	public void getNextWave() {
		// The counter is raised first, so the first wave is number 1 and the != 0 tests below hold
		// for every positive count.
		++waveCounter;
		for (int i = enemyIdx; i < enemyIdx + 4; ++i) {
			currentShips.add(levelShips.get(i));
		}
		enemyIdx += 4;
		// Each wave takes four ships, every 4th wave two more and every 10th two more, so wave 4
		// takes 6, wave 10 takes 6 and wave 20 takes 8.
		if (waveCounter % 4 == 0 && waveCounter != 0) {
			currentShips.add(levelShips.get(enemyIdx));
			currentShips.add(levelShips.get(enemyIdx + 1));
			enemyIdx += 2;
		}
		if (waveCounter % 10 == 0 && waveCounter != 0) {
			currentShips.add(levelShips.get(enemyIdx));
			currentShips.add(levelShips.get(enemyIdx + 1));
			enemyIdx += 2;
		}
		if (enemyIdx >= LEVEL_EIGHT_SIZE)
			levelShips.clear();
		System.out.println(waveCounter);

	}
}
