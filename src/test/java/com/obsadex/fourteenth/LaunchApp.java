/*
 * Runs the app by hand under Robolectric. It builds the menu from the launcher intent and prints
 * the five high-score lines, then clicks Start and builds ShootActivity from the intent that the
 * click started. It creates a 480 by 800 surface, which starts the game loop. For the set time, a
 * finger held at y 700 sways along x, with the UI thread's messages run between moves. The last
 * frame is written as a PNG, and the surface is then destroyed to stop the loop.
 */
package com.obsadex.fourteenth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, with Robolectric as its host: mvn -q test -Dtest=LaunchApp
 * (-Dplay.seconds=N plays N seconds, 15 by default). It opens the menu as the launcher does, clicks
 * Start, plays with a finger down and writes the last frame to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		DeviceShadow.installSound();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityFirst menu = Robolectric.buildActivity(ActivityFirst.class, launch).setup().get();
		int[] scores = {R.id.highscore1, R.id.highscore2, R.id.highscore3, R.id.highscore4, R.id.highscore5};
		for (int id : scores) {
			System.out.println(((TextView) menu.findViewById(id)).getText().toString().trim());
		}

		menu.findViewById(R.id.Button01).performClick();
		Intent start = shadowOf(menu).getNextStartedActivity();
		ShootActivity game = Robolectric.buildActivity(ShootActivity.class, start).setup().get();
		ViewActivity view = (ViewActivity) game.findViewById(R.id.lunar);
		TextView status = (TextView) game.findViewById(R.id.text);
		DeviceShadow.Screen screen = ((DeviceShadow) Shadow.extract(view)).getScreen();
		screen.create(PixelFormat.RGBA_8888, 480, 800);
		System.out.println("Status: " + status.getText());

		// Read from the JVM system properties, with 15 when play.seconds is unset.
		long seconds = Long.getLong("play.seconds", 15);
		long down = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, 700, 0));
		long end = System.currentTimeMillis() + seconds * 1000;
		for (int step = 0; System.currentTimeMillis() < end; step++) {
			// x sweeps 240 ± 200 along a sine, one full sweep every 126 steps or so, which is at
			// least 6.3 s at 50 ms a step.
			float x = (float) (240 + 200 * Math.sin(step / 20.0));
			// Each move reuses the down time, so all the moves continue the one gesture that
			// started with ACTION_DOWN.
			view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, 700, 0));
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Status: " + status.getText());

		// copyFrame takes the holder's lock, so the file gets a whole posted frame.
		Bitmap frame = screen.copyFrame();
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Last frame: " + png.getAbsolutePath());
		screen.destroy();
	}
}
