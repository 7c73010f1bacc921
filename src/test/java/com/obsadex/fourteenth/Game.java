package com.obsadex.fourteenth;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obsadex.level.Level;
import com.obsadex.object.Explosion;
import com.obsadex.object.Player;
import com.obsadex.object.Ship;
import com.obsadex.powerups.PowerUp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game screen as the app builds it, for the tests: ShootActivity, its ViewActivity, the game
 * thread and the screen stand-in. State changes made by a test run under the surface holder's
 * lock, as the game thread's own do.
 */
final class Game {
	final ActivityController<ShootActivity> controller;
	final ShootActivity activity;
	final ViewActivity view;
	final ViewActivity.InvadersThread thread;
	final DeviceShadow.Screen screen;

	Game(Bundle savedState) {
		controller = Robolectric.buildActivity(ShootActivity.class);
		if (savedState == null) {
			controller.setup();
		} else {
			controller.setup(savedState);
		}
		activity = controller.get();
		view = (ViewActivity) activity.findViewById(R.id.lunar);
		thread = view.getThread();
		screen = ((DeviceShadow) Shadow.extract(view)).getScreen();
	}

	/** Creates a phone-sized surface, which starts the game thread. */
	Game surface() {
		screen.create(PixelFormat.RGBA_8888, 480, 800);
		return this;
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger goes down and up. */
	void tap() {
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_UP, 240, 400);
	}

	/** Starts level 1 with a tap and keeps the waves back, so that a test places its own ships. */
	Game play() {
		surface().tap();
		write("lastWaveTime", Long.MAX_VALUE / 2);
		return this;
	}

	int state() {
		return thread.getIntState();
	}

	String status() {
		AppTestBase.idle();
		TextView text = (TextView) activity.findViewById(R.id.text);
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	/** Waits for a condition on the game's state, read under the holder's lock. */
	void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		AppTestBase.waitFor(what, () -> {
			synchronized (screen) {
				return condition.getAsBoolean();
			}
		});
	}

	/**
	 * Waits for the status text that a game step shows. The step sets it under the holder's lock,
	 * so once the lock is free again the whole step has ended.
	 */
	void waitForStatus(String text) throws InterruptedException {
		AppTestBase.waitFor("the status " + text, () -> text.equals(status()));
		synchronized (screen) {
			// Taking the lock is all that is needed here.
		}
	}

	<T> T read(String field) {
		return AppTestBase.read(thread, field);
	}

	void write(String field, Object value) {
		synchronized (screen) {
			AppTestBase.write(thread, field, value);
		}
	}

	Player player() {
		return read("mPlayer");
	}

	List<Ship> ships() {
		return read("mShipList");
	}

	List<Explosion> explosions() {
		return read("mExplosionsList");
	}

	List<PowerUp> powerUps() {
		return read("mPowerUpList");
	}

	List<Level> levels() {
		return read("levels");
	}

	short levelIdx() {
		return read("levelIdx");
	}

	/** Puts a ship still at a place. */
	void place(Ship ship, double x, double y) {
		synchronized (screen) {
			ship.setXSpeed(0);
			ship.setYSpeed(0);
			ship.setXCoord(x);
			ship.setYCoord(y);
			ships().add(ship);
		}
	}

	/** Ends a level's queue and clears the screen. */
	void clearLevel(int index) {
		synchronized (screen) {
			levels().get(index).getLevelShips().clear();
			ships().clear();
		}
	}

	/** Stops the game loop, whichever Thread runs it. */
	void close() {
		Thread runner = AppTestBase.read(view, "runner");
		if (runner != null && runner.isAlive()) {
			screen.destroy();
		}
	}
}
