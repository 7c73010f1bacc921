/*
 * Keeps a top-five list of positive scores, loaded from shared preferences under five fixed keys
 * with missing ones read as zero. Add inserts a qualifying value in descending order and trims the
 * list back to five; saveScores writes all five back and commits.
 */
package com.obsadex.scores;

import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.List;

public class HighScoresList {
	
	private static final int MAX_SIZE = 5;
	
	private List<Long> scores;
	public HighScoresList(SharedPreferences pref) {
		scores = new LinkedList<Long>();
		scores.add(pref.getLong("score1", 0L));
		scores.add(pref.getLong("score2", 0L));
		scores.add(pref.getLong("score3", 0L));
		scores.add(pref.getLong("score4", 0L));
		scores.add(pref.getLong("score5", 0L));
	}
	public void add(long val) {
		if (isNewHigh(val)) {
			boolean added = false;
			//insert before the first lower score
			for(int i = 0; i < this.size(); i++) {
				if (val > scores.get(i)) {
					scores.add(i, val);
					added = true;
					break;
				}
			}

			if(!added) {
				scores.add(val);
			}

			//if new high score inserted cause size greater than max then pop last 
			if(this.size() > MAX_SIZE) {
				// Drops the lowest entry, so saveScores always finds exactly five.
				scores.remove(this.size() - 1);
			}
		}
	}
	
	public int size() {
		return scores.size();
	}
	
	public void saveScores(SharedPreferences.Editor edit) {
		edit.putLong("score1", scores.get(0));
		edit.putLong("score2", scores.get(1));
		edit.putLong("score3", scores.get(2));
		edit.putLong("score4", scores.get(3));
		edit.putLong("score5", scores.get(4));
		edit.commit();
	}

	private boolean isNewHigh(long val) {
		// Zero or negative never qualifies; with five entries it must strictly beat the last, so
		// against 50,40,30,20,10 a 15 enters but 10 does not.
		return val > 0 ? (this.size() < MAX_SIZE ? true : val > scores.get(this.size() - 1)  ) : false;
	}

	public List<Long> getScores() {
		// Returns the live list, so caller edits change what gets saved.
		return scores;
	}
}
