/*
 * Fills two enemy pools and feeds them onto the shared currentShips list in waves. getNextWave
 * releases four EasyEnemy ships per call for 20 waves, and getSecondaryWave releases MediumEnemy
 * and HardEnemy groups for 6 waves. Once both are done and the screen is empty, the VistaVillian
 * arrives with two fresh MediumEnemy ships and the music changes track.
 */
package com.obsadex.level;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.R;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MediumEnemy;
import com.obsadex.object.enemies.VistaVillian;

import java.util.ArrayList;
import java.util.List;

public class Level6 extends Level {
	public Level6(Context context, int screenWidth, int screenHeight,
			short framesPerSecond, List<Ship> currentShips) {
		super(context, screenWidth, screenHeight, framesPerSecond, currentShips);
		mediaPlayer = MediaPlayer.create(context, R.raw.sandstorm_part_1);
		mediaPlayer.setLooping(true);
		// Main pool: indices 0 to 79 are EasyEnemy, and index 80, the VistaVillian, is reached
		// only after 20 waves of four.
		levelShips = new ArrayList<Ship>(80);
		levelShips2 = new ArrayList<Ship>(15);
		int i;
		for (i = 0; i < 80; ++i)
			levelShips.add(new EasyEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
		levelShips.add(new VistaVillian(context, screenWidth, screenHeight,
				framesPerSecond));
		// Odd passes add Medium and Hard, and even passes add Medium, Hard and Hard, giving 15
		// ships.
		for (i = 1; i <= 6; ++i) {
			levelShips2.add(new MediumEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
			levelShips2.add(new HardEnemy(context, screenWidth, screenHeight,
					framesPerSecond));
			if (i % 2 == 0)
				levelShips2.add(new HardEnemy(context, screenWidth,
						screenHeight, framesPerSecond));
		}
	}

	@Override
	public void getNextWave() {
		// 20 main waves plus 6 secondary waves sum to 26, and the final group waits for a call
		// made while currentShips is empty.
		if (waveCounter + waveCounter2 == 26) {
			if (currentShips.isEmpty()) {
				currentShips.add(levelShips.get(enemyIdx));
				currentShips.add(new MediumEnemy(context, canvasWidth,
						canvasHeight, fps));
				currentShips.add(new MediumEnemy(context, canvasWidth,
						canvasHeight, fps));
				enemyIdx++;
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = MediaPlayer
						.create(context, R.raw.sandstorm_end);
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			}
		} else if (waveCounter < 20) {
			++waveCounter;
			for (int i = enemyIdx; i < enemyIdx + 4; ++i) {
				currentShips.add(levelShips.get(i));
			}
			enemyIdx += 4;
		}
		if (enemyIdx >= 81)
			levelShips.clear();
	}

	@Override
	public void getSecondaryWave() {
		if (waveCounter2 < 6) {
			++waveCounter2;
			for (int i = enemyIdx2; i < enemyIdx2 + 2; ++i) {
				currentShips.add(levelShips2.get(i));
			}
			enemyIdx2 += 2;
			// From 0 the index runs 2, 5, 7, 10, 12, 15, so even waves take a third ship, the
			// extra HardEnemy.
			if ((enemyIdx2 + 1) % 5 == 0)
				currentShips.add(levelShips2.get(enemyIdx2++));
		}
		if (enemyIdx2 >= 15)
			levelShips2.clear();
	}

	@Override
	public void getBossWave() {
		for (int i = 0; i < 3; ++i) {
			currentShips.add(new EasyEnemy(context, canvasWidth, canvasHeight,
					fps));
		}
	}
}
