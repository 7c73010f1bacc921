/*
 * Builds an 82-ship pool and releases it onto currentShips. The pool holds 20 groups of HardEnemy,
 * MediumEnemy and two EasyEnemy, followed by BossGates and BossJobs. It goes out as twenty waves
 * of four, then both bosses together once the screen is empty.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.BossGates;
import com.obsadex.object.enemies.BossJobs;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MediumEnemy;

import java.util.ArrayList;
import java.util.List;

public class Level9 extends Level {
	public Level9(Context context, int screenWidth, int screenHeight,
			short framesPerSecond, List<Ship> currentShips) {
		super(context, screenWidth, screenHeight, framesPerSecond, currentShips);
		mediaPlayer = MediaPlayer.create(context, R.raw.final_countdown_smaller_softer);
		mediaPlayer.setLooping(true);
		levelShips = new ArrayList<Ship>(LEVEL_NINE_SIZE);
		for (int i = 0; i < 20; ++i) {
			levelShips.add(new HardEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
			levelShips.add(new MediumEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
			levelShips.add(new EasyEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
			levelShips.add(new EasyEnemy(context, screenWidth, screenHeight,
					framesPerSecond));

		}
		levelShips.add(new BossGates(context, screenWidth, screenHeight,
				framesPerSecond));
		levelShips.add(new BossJobs(context, screenWidth, screenHeight,
				framesPerSecond));
	}

	@Override
	public void getNextWave() {
		// After 20 waves enemyIdx is 80, so the boss branch takes indices 80 and 81, the two
		// bosses. Until currentShips is empty, each call adds nothing.
		if (waveCounter != 20) {
			++waveCounter;
			for (int i = enemyIdx; i < enemyIdx + 4; ++i) {
				currentShips.add(levelShips.get(i));
			}
			enemyIdx += 4;
		} else if (currentShips.isEmpty()) {
			++waveCounter;
			currentShips.add(levelShips.get(enemyIdx));
			++enemyIdx;
			currentShips.add(levelShips.get(enemyIdx));
			++enemyIdx;
		}
		if (enemyIdx >= LEVEL_NINE_SIZE)
			levelShips.clear();
	}

	@Override
	public void getBossWave() {
		return;
	}
}
