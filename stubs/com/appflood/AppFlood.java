package com.appflood;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the AppFlood ad SDK, which can't be had here. It shows no ads and does nothing.
 */
public class AppFlood {
	public static void initialize(Context context, String appKey, String secretKey, int adType) {
	}

	public static void showFullScreen(Activity activity) {
	}

	public static void showPanel(Activity activity, int type) {
	}
}
