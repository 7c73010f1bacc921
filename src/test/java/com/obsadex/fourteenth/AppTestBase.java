package com.obsadex.fourteenth;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * Runs a test in the app's host: Robolectric with the device's screen and sound stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadow.class)
public abstract class AppTestBase {

	@Before
	public void installHost() {
		DeviceShadow.installSound();
	}

	/** Runs the UI thread's queued messages. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ten seconds for a condition, running the UI thread's messages meanwhile. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle();
			Thread.sleep(5);
		}
		idle();
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Reads a private field, for state that the app gives no other handle on. */
	@SuppressWarnings("unchecked")
	static <T> T read(Object owner, String name) {
		try {
			return (T) field(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void write(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs code that ends the process, and returns the status that System.exit was given. */
	static int exitStatus(Runnable code) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}
		});
		try {
			code.run();
		} catch (Throwable thrown) {
			for (Throwable cause = thrown; cause != null; cause = cause.getCause()) {
				if (cause instanceof ExitTrapped) {
					return ((ExitTrapped) cause).status;
				}
			}
			throw thrown;
		} finally {
			System.setSecurityManager(previous);
		}
		throw new AssertionError("System.exit was not called");
	}

	private static class ExitTrapped extends SecurityException {
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}
}
