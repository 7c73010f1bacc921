package com.obsadex.fourteenth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's screen and sound under Robolectric, the app's host here. Robolectric's
 * own SurfaceView holder hands out a null Canvas; this one draws each frame into a Bitmap of the
 * surface's size and, like a display, posts at most one frame every 16 ms; it keeps the texts of
 * the last posted frame and counts the frames. Robolectric's
 * MediaPlayer plays nothing and only takes the sounds it is told of: installSound tells it of every
 * sound, one second long.
 */
@Implements(SurfaceView.class)
public class DeviceShadow extends ShadowSurfaceView {
	private final Screen screen = new Screen();

	public static void installSound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return screen;
	}

	public Screen getScreen() {
		return screen;
	}

	/** The surface: a Bitmap that each locked Canvas draws into. */
	public static class Screen extends FakeSurfaceHolder {
		private Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		private long lastPost;
		private volatile List<String> texts = Collections.emptyList();
		private volatile int frames;

		/** Sizes the surface, then tells the callbacks, as Android does. */
		@Override
		public void emitSurfaceChanged(int format, int width, int height) {
			synchronized (this) {
				frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			super.emitSurfaceChanged(format, width, height);
		}

		/** Sizes the surface, then tells the callbacks that it was created. */
		public void create(int format, int width, int height) {
			emitSurfaceChanged(format, width, height);
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceDestroyed(this);
			}
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			return new Frame(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			long wait = lastPost + 16 - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			lastPost = System.currentTimeMillis();
			texts = ((Frame) canvas).texts;
			frames++;
		}

		public List<String> texts() {
			return texts;
		}

		public int frames() {
			return frames;
		}

		/** A copy of the last whole frame. */
		public synchronized Bitmap copyFrame() {
			return frame.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	private static class Frame extends Canvas {
		final List<String> texts = new ArrayList<>();

		Frame(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}
}
