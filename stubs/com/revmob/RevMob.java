package com.revmob;

import android.app.Activity;

/**
 * Stand-in for the RevMob ad SDK, which can't be had here. It shows no ads and does nothing.
 */
public class RevMob {
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
	}
}
