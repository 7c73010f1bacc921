/*
 * Drives the game screen end to end through Game. Each test opens ShootActivity, usually creates
 * the surface so that the game thread runs, then acts through taps, touches, menu items or writes
 * to the thread's private fields. It then checks the state, the status text, the sound players,
 * the stored scores and the drawn pixels. Reads and writes that race with the game thread take the
 * surface holder's lock, as Game's own helpers do. The open Game is kept in a field so that
 * stopThread can end its loop after each test, failed or not.
 */
package com.obsadex.fourteenth;

import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_LEVELUP;
import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_LOSE;
import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_PAUSE;
import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_READY;
import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_RUNNING;
import static com.obsadex.fourteenth.ViewActivity.InvadersThread.STATE_WIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obsadex.level.Level;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.GunType;
import com.obsadex.object.Player;
import com.obsadex.object.PlayerBullet;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.MediumEnemy;
import com.obsadex.powerups.ExtraLife;
import com.obsadex.powerups.PowerUp;
import com.obsadex.powerups.SprayFire;
import com.obsadex.scores.HighScoresList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Native graphics make the Bitmap that DeviceShadow draws into hold real pixels, which the pixel
 * checks below read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends AppTestBase {
	/**
	 * The Game that stopThread closes. The saved-state test reassigns it, so the second Game is
	 * the one closed.
	 */
	private Game game;

	private Game open() {
		game = new Game(null);
		return game;
	}

	/**
	 * Closing here rather than at the end of each test means a failed assertion still stops the
	 * loop that surface() started.
	 */
	@After
	public void stopThread() {
		if (game != null) {
			game.close();
		}
	}

	/**
	 * The same preferences file that ShootActivity keeps its scores in, found by PREFS_NAME. Mode
	 * 0 is Context.MODE_PRIVATE.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(ShootActivity.PREFS_NAME, 0);
	}

	@Test
	public void opensReadyWithTheStoredScores() {
		// The score is committed before the Game is built, so that it is already stored when the
		// activity starts and fills its score list.
		prefs().edit().putLong("score1", 300).commit();
		Game g = open();

		assertEquals(STATE_READY, g.state());
		assertEquals("Touch anywhere on the screen and play the game", g.status());
		HighScoresList scores = read(g.activity, "mScoresList");
		assertEquals(Long.valueOf(300), scores.getScores().get(0));
	}

	@Test
	public void tapStartsLevelOneAndTheFingerSteersAndFires() throws Exception {
		// surface() starts the game thread, and the tap then moves the game from READY to RUNNING
		// with the status text hidden.
		Game g = open().surface();
		g.tap();

		assertEquals(STATE_RUNNING, g.state());
		assertNull(g.status());
		Player player = g.player();
		assertEquals(3, player.getNumberOfLives());
		// A fresh game is expected to hold 150 stars, 10 levels and 3 lives, with level 1's music
		// playing.
		assertEquals(150, g.<List<?>>read("mStarList").size());
		assertEquals(10, g.levels().size());
		assertTrue(g.levels().get(0).getMediaPlayer().isPlaying());

		// The finger is held at x 60, so the wait passes only once the ship's x has moved below
		// it.
		g.touch(MotionEvent.ACTION_DOWN, 60, 500);
		waitFor("the ship to reach the finger", () -> player.getXCoord() < 60);
		// Bullets leave the list as they go, so the test samples the list every 5 ms into a set.
		// Each bullet object then counts once, however many samples see it.
		Set<PlayerBullet> seen = new HashSet<>();
		synchronized (g.screen) {
			seen.addAll(player.getBulletList());
		}
		// Bullets already in flight are left out, so the count covers only shots fired during the
		// 1.2 s.
		int before = seen.size();
		long end = System.currentTimeMillis() + 1200;
		while (System.currentTimeMillis() < end) {
			synchronized (g.screen) {
				seen.addAll(player.getBulletList());
			}
			Thread.sleep(5);
		}
		int bullets = seen.size() - before;
		// The message halves the count, taking two bullets to a volley. So 4 to 8 bullets is 2 to
		// 4 volleys; for example, 6 bullets prints 3.0.
		assertTrue("volleys in 1.2 s: " + bullets / 2.0, bullets >= 4 && bullets <= 8);

		// Lifting the finger must stop both fire and movement.
		g.touch(MotionEvent.ACTION_UP, 60, 500);
		// The 100 ms lets a shot that was already due join the count before it is frozen. After
		// that, no new bullet may appear in the next 500 ms.
		Thread.sleep(100);
		synchronized (g.screen) {
			seen.addAll(player.getBulletList());
		}
		int fired = seen.size();
		Thread.sleep(500);
		synchronized (g.screen) {
			seen.addAll(player.getBulletList());
			assertEquals(fired, seen.size());
			assertEquals(0.0, player.getXSpeed(), 0);
			assertEquals(0.0, player.getYSpeed(), 0);
		}
	}

	@Test
	public void combatCostsHealthAndLivesAndTheFrameShowsTheHud() throws Exception {
		// play() holds the waves back, so the only enemies are the ones this test places.
		Game g = open().play();
		Player player = g.player();
		g.touch(MotionEvent.ACTION_DOWN, 240, 700);
		// A finger at y 700 is expected to settle the ship near y 594, with 2 pixels allowed
		// either way.
		waitFor("the ship to settle", () -> Math.abs(player.getYCoord() - 594) < 2);
		double x = player.getXCoord();
		double y = player.getYCoord();

		synchronized (g.screen) {
			// An enemy bullet is added just above the ship, flying straight at it, and the hit
			// must leave the player at 70 health.
			g.<List<EnemyBullet>>read("mEnemyBulletList").add(new EnemyBullet(g.activity, 480, 800,
					ViewActivity.InvadersThread.FRAMES_PER_SECOND, x + 15, y - 40, BulletDirection.CENTER));
		}
		waitFor("a bullet to hit the ship", () -> player.getHealth() == 70);
		Ship rammer = new EasyEnemy(g.activity, 480, 800, ViewActivity.InvadersThread.FRAMES_PER_SECOND);
		// An EasyEnemy placed right on the ship rams it. The player must lose a life, and the
		// rammer must leave the ship list.
		g.place(rammer, x, y);
		g.waitFor("a ship to ram the player",
				() -> player.getNumberOfLives() == 2 && !g.ships().contains(rammer));

		Ship target = new MediumEnemy(g.activity, 480, 800, ViewActivity.InvadersThread.FRAMES_PER_SECOND);
		// A MediumEnemy is placed 300 pixels above the ship and 4 to the left, in the line of the
		// player's fire.
		g.place(target, x - 4, y - 300);
		waitFor("a hit on the ship ahead", () -> target.getHealth() < 6);
		// copyFrame takes the holder's lock, so the copy is a whole posted frame. The checks need
		// some target-coloured pixels 10 rows inside the target and two fixed green pixels near
		// the top left, each with a point beyond it that must not hold that green.
		Bitmap frame = g.screen.copyFrame();
		int shipPixels = 0;
		for (int column = (int) x + 6; column < (int) x + 26; column++) {
			shipPixels += frame.getPixel(column, (int) y - 290) == Color.rgb(200, 0, 200) ? 1 : 0;
		}
		assertTrue(shipPixels > 4);
		assertEquals(Color.rgb(0, 255, 0), frame.getPixel(4 + 60, 9));
		assertFalse(Color.rgb(0, 255, 0) == frame.getPixel(4 + 85, 9));
		assertEquals(Color.rgb(0, 200, 0), frame.getPixel(8, 32));
		assertFalse(Color.rgb(0, 200, 0) == frame.getPixel(24, 32));
		int background = 0;
		for (int column = 0; column < 480; column++) {
			background += frame.getPixel(column, 790) == Color.rgb(10, 10, 35) ? 1 : 0;
		}
		// More than half of the 480 columns on row 790 must show the background colour.
		assertTrue(background > 240);

		// The flag is a one-slot array so that the lambda can set it. It is OR-ed on each poll
		// because the explosion may already be gone once the ship has left the list.
		boolean[] exploded = {false};
		g.waitFor("the ship's death", () -> {
			exploded[0] |= g.explosions().stream().anyMatch(e -> e.getXCoord() == target.getXCoord()
					&& e.getWidth() == target.getWidth());
			return !g.ships().contains(target);
		});
		assertFalse(target.isAlive());
		assertTrue(exploded[0]);
		// The MediumEnemy kill must be worth 75 points.
		assertEquals(75, player.getScore());
		// texts() holds only the last posted frame's drawText calls, so the test waits for a frame
		// drawn after the kill.
		waitFor("the HUD", () -> g.screen.texts().contains("Score: 75"));
		assertTrue(g.screen.texts().contains("Level: 1"));
	}

	@Test
	public void wavesComeOnEachLevelsTimer() throws Exception {
		Game g = open().surface();
		// The first wave must come at least 1.9 s after the tap and bring 3 ships.
		long start = System.currentTimeMillis();
		g.tap();
		g.waitFor("the first wave", () -> !g.ships().isEmpty());
		assertTrue(System.currentTimeMillis() - start >= 1900);
		synchronized (g.screen) {
			assertEquals(3, g.ships().size());
			// Under the lock, the test empties the screen and jumps to level 6 (index 5). It
			// backdates the main timer by 2 s and the secondary timer by 10 s.
			g.ships().clear();
			g.write("levelIdx", (short) 5);
			g.write("lastWaveTime", System.currentTimeMillis() - 2000);
			g.write("lastSecondaryWaveTime", System.currentTimeMillis() - 10000);
		}
		long levelSix = System.currentTimeMillis();
		// The secondary wave is expected first, with 2 ships led by a MediumEnemy. The main wave
		// must come at least 0.9 s later, bringing the total to 6 with an EasyEnemy at index 2.
		g.waitFor("level 6's secondary wave", () -> !g.ships().isEmpty());
		synchronized (g.screen) {
			assertEquals(2, g.ships().size());
			assertTrue(g.ships().get(0) instanceof MediumEnemy);
		}
		g.waitFor("level 6's main wave", () -> g.ships().size() > 2);
		assertTrue(System.currentTimeMillis() - levelSix >= 900);
		synchronized (g.screen) {
			assertEquals(6, g.ships().size());
			assertTrue(g.ships().get(2) instanceof EasyEnemy);
		}
	}

	@Test
	public void powerUpsDropFromKillsAndApplyOnTouch() throws Exception {
		Game g = open().play();
		Player player = g.player();
		synchronized (g.screen) {
			// An ExtraLife dropped at the player's own position is picked up at once. Lives go
			// from 3 to 4, and the power-up leaves the list.
			g.powerUps().add(new ExtraLife(g.activity, 480, 800, ViewActivity.InvadersThread.FRAMES_PER_SECOND,
					player.getXCoord(), player.getYCoord()));
		}
		waitFor("the extra life", () -> player.getNumberOfLives() == 4);
		// All of the sampling runs under the lock, so the game thread cannot move or collect any
		// power-up between the calls and the counts.
		synchronized (g.screen) {
			assertTrue(g.powerUps().isEmpty());
			Set<PowerUp.PowerUpType> dropped = new HashSet<>();
			// 20000 calls on level 1 sample the drop chance. The test expects 1300 to 1900 drops,
			// that is 6.5% to 9.5%, across 7 types with no SPRAY_FIRE among them.
			for (int i = 0; i < 20000; i++) {
				g.thread.generatePowerUp(100, 100);
			}
			for (PowerUp p : g.powerUps()) {
				dropped.add(p.getType());
			}
			int drops = g.powerUps().size();
			assertTrue("drops: " + drops, drops > 1300 && drops < 1900);
			assertEquals(7, dropped.size());
			assertFalse(dropped.contains(PowerUp.PowerUpType.SPRAY_FIRE));

			g.powerUps().clear();
			// On level 6 (index 5), all 8 types must appear. A drop at x -50 must come out at x 0.
			g.write("levelIdx", (short) 5);
			for (int i = 0; i < 20000; i++) {
				g.thread.generatePowerUp(-50, 100);
			}
			dropped.clear();
			for (PowerUp p : g.powerUps()) {
				dropped.add(p.getType());
				assertEquals(0, p.getXCoord(), 0);
			}
			assertEquals(8, dropped.size());
			g.powerUps().clear();
		}
	}

	@Test
	public void aClearedLevelStopsAndATapStartsTheNext() throws Exception {
		Game g = open().surface();
		g.tap();
		// Emptying level 1's queue and the screen clears the level.
		g.clearLevel(0);
		// waitForStatus also takes the lock after the text appears, so the step that showed it has
		// finished before the checks run.
		g.waitForStatus("monsters can't defeat you..you can reach on your goal.. go ahead");
		assertEquals(STATE_LEVELUP, g.state());
		// The level index has already moved on to 1 while the game waits for the tap.
		assertEquals(1, g.levelIdx());
		List<Level> levels = g.levels();
		// The tap must switch the music from level 1's player to level 2's.
		g.tap();
		assertEquals(STATE_RUNNING, g.state());
		assertFalse(levels.get(0).getMediaPlayer().isPlaying());
		assertTrue(levels.get(1).getMediaPlayer().isPlaying());
	}

	@Test
	public void losingEntersTheScoreAndTheMenuShowsItAndATapPlaysAgain() throws Exception {
		Game g = open().play();
		Player player = g.player();
		// Killing a player with 1 life left must end the game with 1234 points and play the
		// game-over sound.
		synchronized (g.screen) {
			player.addScore(1234);
			player.setNumberOfLives((byte) 1);
			player.kill();
		}
		g.waitForStatus("Game over");
		assertEquals(STATE_LOSE, g.state());
		assertTrue(g.<MediaPlayer>read("gameOver").isPlaying());
		List<Level> lost = g.levels();
		MediaPlayer revival = g.read("revivalMusic");
		// The tap after a loss starts over. The lost game's level 1 player and its revival player
		// must be released (END), and a new level 1 player must be playing.
		g.tap();
		assertEquals(STATE_RUNNING, g.state());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lost.get(0).getMediaPlayer()).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(revival).getState());
		assertTrue(g.levels().get(0).getMediaPlayer().isPlaying());
		g.close();

		// Finishing the activity and then pausing it is expected to call System.exit(1) and store
		// 1234 as the first score. A new menu then lists that score first.
		g.activity.finish();
		assertEquals(1, exitStatus(g.controller::pause));
		assertEquals(1234, prefs().getLong("score1", 0));
		ActivityFirst menu = Robolectric.buildActivity(ActivityFirst.class).setup().get();
		assertEquals("1.) 1234", ((TextView) menu.findViewById(R.id.highscore1)).getText().toString().trim());
	}

	@Test
	public void dyingOnLevelNineRevivesThePlayerWhoScoresNoMore() throws Exception {
		Game g = open().play();
		Player first = g.player();
		synchronized (g.screen) {
			// Index 8 is level 9. A death on the last life there must revive the player instead of
			// ending the game.
			g.write("levelIdx", (short) 8);
			first.addScore(500);
			first.setXCoord(100);
			first.setNumberOfLives((byte) 1);
			first.kill();
		}
		g.waitForStatus("keep killing zombies");
		assertEquals(STATE_LEVELUP, g.state());
		// The revived player is a new object: alive, invincible, with the spray gun, the old x of
		// 100 and the old score of 500.
		Player revived = g.player();
		assertNotSame(first, revived);
		assertTrue(revived.isAlive());
		assertTrue(revived.isInvincible());
		assertEquals(GunType.SPRAY, revived.getGunType());
		assertEquals(100, revived.getXCoord(), 0);
		assertEquals(500, revived.getScore());

		g.tap();
		assertEquals(STATE_RUNNING, g.state());
		g.touch(MotionEvent.ACTION_DOWN, 240, 700);
		// A finger at x 240 is expected to settle the revived ship near x 220, which puts a target
		// at x 225 in its fire.
		waitFor("the ship to settle", () -> Math.abs(revived.getXCoord() - 220) < 1);
		Ship target = new EasyEnemy(g.activity, 480, 800, ViewActivity.InvadersThread.FRAMES_PER_SECOND);
		g.place(target, 225, 200);
		g.waitFor("the kill", () -> !g.ships().contains(target));
		assertFalse(target.isAlive());
		// The kill must leave the score at 500, so the revived player earns no points.
		assertEquals(500, revived.getScore());
	}

	@Test
	public void clearingLevelTenWins() throws Exception {
		Game g = open().play();
		synchronized (g.screen) {
			// Index 9 is level 10. Clearing it must win, and the win status must report the score.
			g.write("levelIdx", (short) 9);
			g.player().addScore(321);
		}
		g.clearLevel(9);
		g.waitForStatus("Your high score is: 321");
		assertEquals(STATE_WIN, g.state());
	}

	/**
	 * Finds a menu item by its title and fails the test if none matches.
	 */
	private static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void optionsMenuLostFocusAndAPausedScreenPauseAndResume() {
		Game g = open().surface();
		g.activity.openOptionsMenu();
		Menu menu = shadowOf(g.activity).getOptionsMenu();
		assertEquals(3, menu.size());

		// Start moves READY to RUNNING. Pause/Resume then switches between PAUSE, which shows
		// "Paused", and RUNNING.
		assertTrue(g.activity.onOptionsItemSelected(item(menu, "Start")));
		assertEquals(STATE_RUNNING, g.state());
		assertTrue(g.activity.onOptionsItemSelected(item(menu, "Pause/Resume")));
		assertEquals(STATE_PAUSE, g.state());
		assertEquals("Paused", g.status());
		g.activity.onOptionsItemSelected(item(menu, "Pause/Resume"));
		assertEquals(STATE_RUNNING, g.state());

		// Losing window focus and pausing the activity must each pause the game. A tap must resume
		// it and hide the status text.
		g.view.onWindowFocusChanged(false);
		assertEquals(STATE_PAUSE, g.state());
		g.tap();
		assertEquals(STATE_RUNNING, g.state());
		assertNull(g.status());
		g.controller.pause();
		assertEquals(STATE_PAUSE, g.state());
		g.tap();
		assertEquals(STATE_RUNNING, g.state());

		// Quit here is expected to exit with status 0, where the menu's Quit in MenuTest exits
		// with 1.
		assertEquals(0, exitStatus(() -> g.activity.onOptionsItemSelected(item(menu, "Quit"))));
	}

	@Test
	public void savedStateKeepsTheDifficultyAndComesBackPausedUntilATapStarts() {
		Game g = open();
		// HARD is set before the state is saved. The Game rebuilt from that Bundle must keep it
		// and open paused with "Paused" shown. Then a surface and a tap must start a game with 3
		// lives.
		g.thread.setDifficulty(ViewActivity.DIFFICULTY_HARD);
		Bundle saved = new Bundle();
		g.controller.saveInstanceState(saved);

		// Assigning the field as well lets stopThread close this second Game.
		Game again = game = new Game(saved);
		assertEquals(STATE_PAUSE, again.state());
		assertEquals(Integer.valueOf(ViewActivity.DIFFICULTY_HARD), again.read("mDifficulty"));
		assertEquals("Paused", again.status());
		again.surface().tap();
		assertEquals(STATE_RUNNING, again.state());
		assertEquals(3, again.player().getNumberOfLives());
	}

	@Test
	public void theSurfaceStartsSizesStopsAndRestartsTheLoop() throws Exception {
		Game g = open().surface();
		assertTrue(g.thread.isAlive());
		// The background image and the canvas height must match the 480 by 800 surface.
		Bitmap background = g.read("mBackgroundImage");
		assertEquals(480, background.getWidth());
		assertEquals(800, background.getHeight());
		assertEquals(Integer.valueOf(800), g.read("mCanvasHeight"));
		waitFor("frames", () -> g.screen.frames() > 3);

		// isAlive is checked right away, so destroying the surface must not return before the
		// thread has ended.
		g.screen.destroy();
		assertFalse(g.thread.isAlive());
		int frames = g.screen.frames();
		// A new surface must start a new loop, which shows as frames counting on past the old
		// total.
		g.surface();
		waitFor("frames on the new surface", () -> g.screen.frames() > frames + 3);
	}
}
