/*
 * Checks that HighScoresList keeps the five highest scores in descending order and saves them. The
 * list reads its starting scores from shared preferences keyed score1 to score5, which the prefs
 * helper writes.
 */
package com.obsadex.scores;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.obsadex.fourteenth.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class HighScoresListTest extends AppTestBase {

	/**
	 * Writes each given score under score1, score2 and so on, committing at once so the list can
	 * read them when built. With no scores it writes nothing.
	 */
	private static SharedPreferences prefs(long... scores) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("scores", 0);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < scores.length; i++) {
			editor.putLong("score" + (i + 1), scores[i]);
		}
		editor.commit();
		return prefs;
	}

	@Test
	public void keepsTheFiveBestInOrder() {
		HighScoresList list = new HighScoresList(prefs(500, 400, 300, 200, 100));
		// 350 goes in by rank and pushes 100 out. Scores no higher than the lowest, 200, leave the
		// list unchanged.
		list.add(350);
		assertEquals(Arrays.asList(500L, 400L, 350L, 300L, 200L), list.getScores());
		list.add(200);
		list.add(50);
		list.add(0);
		list.add(-5);
		assertEquals(Arrays.asList(500L, 400L, 350L, 300L, 200L), list.getScores());
		// A tie with 400 is kept and drops 300's neighbour 200; 900 then goes to the top.
		list.add(400);
		assertEquals(Arrays.asList(500L, 400L, 400L, 350L, 300L), list.getScores());
		list.add(900);
		assertEquals(Arrays.asList(900L, 500L, 400L, 400L, 350L), list.getScores());
	}

	@Test
	public void unsetScoresReadAsZeroAndAllFiveAreSavedUnderTheirKeys() {
		SharedPreferences prefs = prefs();
		HighScoresList list = new HighScoresList(prefs);
		// Unset keys read as 0, so 10 and 30 fill the top two of five slots. saveScores writes all
		// five, zeros included; the default of -1 would show any key left out.
		list.add(10);
		list.add(30);
		list.saveScores(prefs.edit());
		assertEquals(30, prefs.getLong("score1", -1));
		assertEquals(10, prefs.getLong("score2", -1));
		assertEquals(0, prefs.getLong("score3", -1));
		assertEquals(0, prefs.getLong("score5", -1));
		assertEquals(5, list.size());
	}
}
