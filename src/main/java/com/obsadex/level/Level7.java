/*
 * Builds a 103-ship enemy pool with looping music and releases it onto currentShips wave by wave
 * in pool order, so each wave's mix of types depends on where enemyIdx stands.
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

public class Level7 extends Level {
	public Level7(Context context, int screenWidth, int screenHeight,
			short framesPerSecond, List<Ship> currentShips) {
		super(context, screenWidth, screenHeight, framesPerSecond, currentShips);
		mediaPlayer = MediaPlayer.create(context, R.raw.final_countdown_smaller_softer);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_SEVEN_SIZE);
		// Every 4th step adds a MediumEnemy, every 16th also adds two HardEnemy, and step 92 adds
		// one more MediumEnemy. Other steps add an EasyEnemy, giving 69 Easy, 24 Medium and 10
		// Hard.
		for (int i = 1; i <= 92; ++i) {
			if (i % 4 == 0) {
				levelShips.add(new MediumEnemy(context, screenWidth,
						screenHeight, framesPerSecond));
				if (i % 16 == 0) {
					levelShips.add(new HardEnemy(context, screenWidth,
							screenHeight, framesPerSecond));
					levelShips.add(new HardEnemy(context, screenWidth,
							screenHeight, framesPerSecond));
				}
				if (i % 46 == 0)	levelShips.add(new MediumEnemy(context, screenWidth, screenHeight, framesPerSecond));
			} else {
				levelShips.add(new EasyEnemy(context, screenWidth, screenHeight,
						framesPerSecond));
			}
		}
	}

	@Override
	public void getNextWave() {
		++waveCounter;
		for (int i = enemyIdx; i < enemyIdx + 4; ++i) {
			currentShips.add(levelShips.get(i));
		}
		enemyIdx += 4;
		// Each wave takes four ships, every 4th wave two more and every 10th one more, so wave 4
		// takes 6 and wave 20 takes 7.
		if (waveCounter % 4 == 0 && waveCounter != 0) {
			currentShips.add(levelShips.get(enemyIdx));
			currentShips.add(levelShips.get(enemyIdx + 1));
			enemyIdx += 2;
		}
		if (waveCounter % 10 == 0 && waveCounter != 0) {
			currentShips.add(levelShips.get(enemyIdx));
			++enemyIdx;
		}
		if (enemyIdx >= LEVEL_SEVEN_SIZE)
			levelShips.clear();
		System.out.println(waveCounter);

	}
}
