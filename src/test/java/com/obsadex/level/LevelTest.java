/*
 * Drives the level classes directly, with no game thread. Every level is handed one shared list as
 * its screen, and the tests count what getNextWave, getSecondaryWave and getBossWave add to it.
 * isBeaten is checked against the point where a level's queue runs out or its boss arrives. Levels
 * 3, 6 and 9 must hold their bosses back while ships remain on the screen.
 */
package com.obsadex.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import com.obsadex.fourteenth.AppTestBase;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.AtrociousApple;
import com.obsadex.object.enemies.BossGates;
import com.obsadex.object.enemies.BossJobs;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MediumEnemy;
import com.obsadex.object.enemies.MegaBoss;
import com.obsadex.object.enemies.VistaVillian;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class LevelTest extends AppTestBase {
	private static final short FPS = 50;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The shared screen. It is cleared before each new level or check, so the counts start from
	 * zero.
	 */
	private final List<Ship> screen = new ArrayList<>();

	/** Calls getNextWave until the level is beaten and returns the number of waves. */
	private static int wavesUntilBeaten(Level level) {
		int waves = 0;
		// The loop runs for as long as isBeaten stays false; a level that never reports beaten
		// keeps it going.
		while (!level.isBeaten()) {
			level.getNextWave();
			waves++;
		}
		return waves;
	}

	@Test
	public void eachLevelReleasesItsWholeQueueInWaves() {
		Level[] levels = {
				new Level1(context, 480, 800, FPS, screen), new Level2(context, 480, 800, FPS, screen),
				new Level4(context, 480, 800, FPS, screen), new Level5(context, 480, 800, FPS, screen),
				new Level7(context, 480, 800, FPS, screen), new Level8(context, 480, 800, FPS, screen)};
		// Each pair gives the total waves and total ships for a level. For example, Level1 puts 3
		// ships up in its first wave and is beaten after 14 more calls: 15 waves and 46 ships in
		// all.
		int[][] wavesAndShips = {{15, 46}, {20, 65}, {18, 62}, {18, 66}, {20, 92}, {20, 94}};
		int[] firstWave = {3, 3, 3, 3, 4, 4};
		for (int i = 0; i < levels.length; i++) {
			screen.clear();
			levels[i].getNextWave();
			assertEquals(firstWave[i], screen.size());
			assertEquals(wavesAndShips[i][0], 1 + wavesUntilBeaten(levels[i]));
			assertEquals(wavesAndShips[i][1], screen.size());
			// A distinct count equal to the size means no ship object is released twice.
			assertEquals(wavesAndShips[i][1], screen.stream().distinct().count());
		}
	}

	@Test
	public void bossesComeOnlyOnAnEmptyScreen() {
		Level3 three = new Level3(context, 480, 800, FPS, screen);
		MediaPlayer levelMusic = three.getMediaPlayer();
		// 21 waves put 66 ships on the screen without beating Level3.
		for (int i = 0; i < 21; i++) {
			three.getNextWave();
		}
		assertEquals(66, screen.size());
		assertFalse(three.isBeaten());
		screen.clear();
		// With the screen empty, the next call brings an AtrociousApple. This beats the level and
		// swaps in a new music player that plays. getBossWave then adds 3 more ships, the last an
		// EasyEnemy.
		three.getNextWave();
		assertTrue(screen.get(0) instanceof AtrociousApple);
		assertTrue(three.isBeaten());
		assertNotSame(levelMusic, three.getMediaPlayer());
		assertTrue(three.getMediaPlayer().isPlaying());
		three.getBossWave();
		assertEquals(4, screen.size());
		assertTrue(screen.get(3) instanceof EasyEnemy);

		screen.clear();
		Level9 nine = new Level9(context, 480, 800, FPS, screen);
		// Level9 reaches 80 ships in 21 waves. On an empty screen it then brings two bosses
		// together.
		for (int i = 0; i < 21; i++) {
			nine.getNextWave();
		}
		assertEquals(80, screen.size());
		screen.clear();
		nine.getNextWave();
		assertTrue(screen.get(0) instanceof BossGates);
		assertTrue(screen.get(1) instanceof BossJobs);
		assertTrue(nine.isBeaten());

		screen.clear();
		Level10 ten = new Level10(context, 480, 800, FPS, screen);
		// Level10 brings its MegaBoss in the first wave, which beats the level at once.
		ten.getNextWave();
		assertTrue(screen.get(0) instanceof MegaBoss);
		assertTrue(ten.isBeaten());
	}

	@Test
	public void levelSixNeedsItsSecondaryWavesBeforeItsBoss() {
		Level6 six = new Level6(context, 480, 800, FPS, screen);
		for (int i = 0; i < 21; i++) {
			six.getNextWave();
		}
		assertEquals(80, screen.size());
		screen.clear();
		six.getNextWave();
		// With the main queue spent and the screen empty, Level6 still adds nothing until its
		// secondary waves have come.
		assertTrue(screen.isEmpty());

		int[] sizes = new int[6];
		for (int i = 0; i < 6; i++) {
			int before = screen.size();
			six.getSecondaryWave();
			sizes[i] = screen.size() - before;
		}
		// The six secondary waves alternate 2 and 3 MediumEnemy or HardEnemy ships, 15 in all, and
		// they leave the level unbeaten.
		assertEquals("[2, 3, 2, 3, 2, 3]", java.util.Arrays.toString(sizes));
		assertTrue(screen.stream().allMatch(s -> s instanceof MediumEnemy || s instanceof HardEnemy));
		assertFalse(six.isBeaten());
		// The next main call adds nothing while the secondary ships remain on the screen.
		six.getNextWave();
		assertEquals(15, screen.size());

		screen.clear();
		six.getNextWave();
		assertTrue(screen.get(0) instanceof VistaVillian);
		// Once the screen is clear, a VistaVillian comes with two more ships, 3 in all, and
		// getBossWave then adds 3 more.
		assertEquals(3, screen.size());
		assertTrue(six.isBeaten());
		six.getBossWave();
		assertEquals(6, screen.size());
	}
}
