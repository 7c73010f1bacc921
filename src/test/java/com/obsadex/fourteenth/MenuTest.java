/*
 * Checks the menu activity, ActivityFirst, on its own. It tests the stored scores it lists, its
 * looping music, the buttons that flip its four panels, and the Start button and menu item that
 * start ShootActivity. It also checks how back, Quit, pause and the exit button behave. Each test
 * builds a fresh activity through Robolectric, which only records the activities started from it,
 * so the game never runs here.
 */
package com.obsadex.fourteenth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppTestBase {

	private ActivityController<ActivityFirst> openMenu() {
		return Robolectric.buildActivity(ActivityFirst.class).setup();
	}

	private static String text(ActivityFirst menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString().trim();
	}

	private static void click(ActivityFirst menu, int id) {
		menu.findViewById(id).performClick();
	}

	@Test
	public void opensWithMusicAndStoredScores() {
		// score3 and score5 are left unset and must show as 0. The 7 must stay in fourth place, so
		// unset slots are not closed up.
		RuntimeEnvironment.getApplication().getSharedPreferences(ShootActivity.PREFS_NAME, 0).edit()
				.putLong("score1", 900).putLong("score2", 450).putLong("score4", 7).commit();
		ActivityFirst menu = openMenu().get();

		assertEquals("1.) 900", text(menu, R.id.highscore1));
		assertEquals("2.) 450", text(menu, R.id.highscore2));
		assertEquals("3.) 0", text(menu, R.id.highscore3));
		assertEquals("4.) 7", text(menu, R.id.highscore4));
		assertEquals("5.) 0", text(menu, R.id.highscore5));
		MediaPlayer music = AppTestBase.read(menu, "menuMusic");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
	}

	@Test
	public void buttonsFlipBetweenMenuHelpAndScorePanels() {
		ActivityFirst menu = openMenu().get();
		ViewFlipper panels = (ViewFlipper) menu.findViewById(R.id.details);
		// Button03 opens panel 1, Button06 moves to 2, Button07 goes back to 1 and Button04 back
		// to 0. Button02 opens panel 3, which holds the score texts, and Button05 returns to 0.
		assertEquals(0, panels.getDisplayedChild());

		click(menu, R.id.Button03);
		assertEquals(1, panels.getDisplayedChild());
		click(menu, R.id.Button06);
		assertEquals(2, panels.getDisplayedChild());
		click(menu, R.id.Button07);
		assertEquals(1, panels.getDisplayedChild());
		click(menu, R.id.Button04);
		assertEquals(0, panels.getDisplayedChild());

		click(menu, R.id.Button02);
		assertEquals(3, panels.getDisplayedChild());
		assertEquals(panels.getChildAt(3), menu.findViewById(R.id.highscore1).getParent());
		click(menu, R.id.Button05);
		assertEquals(0, panels.getDisplayedChild());
	}

	@Test
	public void startButtonAndMenuItemStartTheGame() {
		ActivityFirst menu = openMenu().get();
		// The button and the menu item must each start ShootActivity. getNextStartedActivity takes
		// each recorded intent in turn.
		click(menu, R.id.Button01);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShootActivity.class.getName(), started.getComponent().getClassName());

		menu.openOptionsMenu();
		Menu options = shadowOf(menu).getOptionsMenu();
		assertEquals("Start", options.findItem(ActivityFirst.MENU_START).getTitle().toString());
		assertTrue(menu.onOptionsItemSelected(options.findItem(ActivityFirst.MENU_START)));
		started = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShootActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void quitBackAndPauseLeaveTheMenuAsMeant() {
		ActivityController<ActivityFirst> controller = openMenu();
		ActivityFirst menu = controller.get();

		// Back must leave the menu open.
		menu.onBackPressed();
		assertFalse(menu.isFinishing());

		menu.openOptionsMenu();
		Menu options = shadowOf(menu).getOptionsMenu();
		assertEquals("Quit", options.findItem(ActivityFirst.MENU_QUIT).getTitle().toString());
		// Quit is expected to call System.exit(1). exitStatus traps the call, so the same activity
		// can still be used afterwards.
		assertEquals(1, exitStatus(() -> menu.onOptionsItemSelected(options.findItem(ActivityFirst.MENU_QUIT))));

		MediaPlayer music = AppTestBase.read(menu, "menuMusic");
		// Pausing the activity must stop the menu music.
		controller.pause();
		assertFalse(music.isPlaying());

		// Button00 must finish the activity.
		click(menu, R.id.Button00);
		assertTrue(menu.isFinishing());
	}
}
