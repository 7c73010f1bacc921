/*
 * Checks how each enemy type moves, shoots and takes damage on a 480 by 800 screen at 50 frames
 * per second. Two helpers drive shoot: quietCalls counts the null results before a volley, and
 * volley waits for the next volley and reduces it to the sign of each bullet's x speed. A volley
 * thus reads as a short string such as 01-1. The tests check entry and exit paths, bouncing off
 * the sides, firing rhythms, where each boss stays, image swaps and shape-based hits.
 */
package com.obsadex.object.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obsadex.fourteenth.AppTestBase;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.GameObject;
import com.obsadex.object.PlayerBullet;
import com.obsadex.object.BulletDirection;
import com.obsadex.object.Ship;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

public class EnemyTest extends AppTestBase {
	private static final short FPS = 50;
	private final Context context = RuntimeEnvironment.getApplication();

	/** Calls shoot until a volley comes, and returns the number of calls before it. */
	private static int quietCalls(Ship ship) {
		// The volley that ends the loop is used up, so a second call measures the gap between two
		// volleys. The method never returns if shoot never gives a volley.
		int quiet = 0;
		while (ship.shoot() == null) {
			quiet++;
		}
		return quiet;
	}

	/** The x speed of each bullet of the next volley: 0 straight down, negative left, positive right. */
	private static String volley(Ship ship) {
		List<EnemyBullet> bullets;
		// The empty loop throws away null results until a volley comes.
		while ((bullets = ship.shoot()) == null) {
		}
		StringBuilder speeds = new StringBuilder();
		for (EnemyBullet bullet : bullets) {
			// Signs are joined with no separator, so -110 reads as left, right, straight.
			speeds.append((int) Math.signum(bullet.getXSpeed()));
		}
		return speeds.toString();
	}

	@Test
	public void easyEnemiesEnterFromASideAndDieOnceTheyLeave() {
		Ship lead = new EasyEnemy(context, 480, 800, FPS);
		// The lead starts one width off the left edge moving right, and the follower is built from
		// it.
		lead.setXCoord(-lead.getWidth());
		lead.setXSpeed(4);
		Ship follower = new EasyEnemy(context, 480, 800, FPS, lead);
		for (int i = 0; i < 5; i++) {
			follower.move();
		}
		assertTrue(follower.isAlive());
		// While alive, the follower stays within the bottom and right edges; it dies only once
		// past one of them.
		while (follower.isAlive()) {
			assertTrue(follower.getYCoord() <= 800 && follower.getXCoord() <= 480);
			follower.move();
		}
		assertTrue(follower.getYCoord() > 800 || follower.getXCoord() > 480);
	}

	@Test
	public void shipsBounceOffTheSidesAndDiePastTheBottom() {
		Ship medium = new MediumEnemy(context, 480, 800, FPS);
		medium.setXCoord(0.5);
		// At x 0.5, moving left by 1.3 would cross the left edge, so the x speed flips to +1.3.
		// The hard enemy at the right edge flips its 1.8 the same way.
		medium.setXSpeed(-1.3);
		medium.move();
		assertEquals(1.3, medium.getXSpeed(), 0);
		// From y 799, one move keeps it alive and the next takes it past 800, where it dies.
		medium.setYCoord(799);
		medium.move();
		assertTrue(medium.isAlive());
		medium.move();
		assertFalse(medium.isAlive());

		Ship hard = new HardEnemy(context, 480, 800, FPS);
		hard.setXCoord(480 - hard.getWidth());
		hard.setXSpeed(1.8);
		hard.move();
		assertEquals(-1.8, hard.getXSpeed(), 0);
	}

	@Test
	public void eachEnemyFiresItsOwnVolleyOnItsOwnBeat() {
		Ship medium = new MediumEnemy(context, 480, 800, FPS);
		// A medium enemy's first volley comes within a second. After that, exactly FPS quiet calls
		// fall between volleys of one straight bullet.
		assertTrue(quietCalls(medium) < FPS);
		assertEquals(FPS, quietCalls(medium));
		assertEquals("0", volley(medium));

		Ship hard = new HardEnemy(context, 480, 800, FPS);
		// The hard enemy, and BossJobs below, fire three: straight, right, left.
		assertEquals("01-1", volley(hard));
		assertEquals(FPS, quietCalls(hard));

		Ship apple = new AtrociousApple(context, 480, 800, FPS);
		// AtrociousApple waits FPS calls, then fires two straight bullets.
		assertEquals(FPS, quietCalls(apple));
		assertEquals("00", volley(apple));

		Ship vista = new VistaVillian(context, 480, 800, FPS);
		// VistaVillian waits 16 calls, then fires these four volleys in turn: one straight; left,
		// right, straight; one left; one right.
		assertEquals(16, quietCalls(vista));
		assertEquals("0", volley(vista));
		assertEquals("-110", volley(vista));
		assertEquals("-1", volley(vista));
		assertEquals("1", volley(vista));

		Ship gates = new BossGates(context, 480, 800, FPS);
		// BossGates first waits 25 calls.
		assertEquals(25, quietCalls(gates));
		assertEquals("01-1", volley(new BossJobs(context, 480, 800, FPS)));

		Ship mega = new MegaBoss(context, 480, 800, FPS);
		// MegaBoss opens with four bullets (left, straight, straight, right) and then waits 16
		// calls.
		assertEquals("-1001", volley(mega));
		assertEquals(16, quietCalls(mega));
	}

	@Test
	public void bossesKeepToTheirPartsOfTheScreen() {
		Ship[] bosses = {new AtrociousApple(context, 480, 800, FPS), new VistaVillian(context, 480, 800, FPS),
				new BossGates(context, 480, 800, FPS), new BossJobs(context, 480, 800, FPS),
				new MegaBoss(context, 480, 800, FPS), new AtrociousApple(context, 540, 2672, FPS)};
		// Each row holds the minimum x, maximum x, minimum y and maximum y for the boss at the
		// same index. The last row is for AtrociousApple on a 540 by 2672 screen.
		double[][] bounds = {{-2, 372, 30, 190}, {-2, 372, 30, 270}, {8, 143, 28, 302}, {227, 362, 28, 302},
				{-4, 392, 20, 164}, {-2, 432, 30, 565}};
		// VistaVillian starts at a random x; from this one, and from the middle of a tall screen for
		// AtrociousApple, the path moves past the falling boss between two frames.
		bosses[1].setXCoord(185);
		for (int b = 0; b < bosses.length; b++) {
			Ship boss = bosses[b];
			// 400 moves let each boss finish its entry before 2000 more moves are checked against
			// its bounds. The y check allows 0.001 of slack for rounding.
			for (int i = 0; i < 400; i++) {
				boss.move();
			}
			for (int i = 0; i < 2000; i++) {
				boss.move();
				String where = boss.getClass().getSimpleName() + " at " + boss.getXCoord() + ", " + boss.getYCoord();
				assertTrue(where, boss.getXCoord() >= bounds[b][0] && boss.getXCoord() <= bounds[b][1]);
				assertTrue(where, boss.getYCoord() >= bounds[b][2] - 0.001 && boss.getYCoord() <= bounds[b][3] + 0.001);
			}
			assertTrue(boss.isAlive());
		}
	}

	@Test
	public void twoImageBossesSwapImagesAndTheMegaBossIsHitOnlyOnItsShape() throws Exception {
		Ship gates = new BossGates(context, 480, 800, FPS);
		// image is read from GameObject through reflection; BossGates shows another image after 13
		// moves.
		Field image = GameObject.class.getDeclaredField("image");
		image.setAccessible(true);
		Drawable first = (Drawable) image.get(gates);
		for (int i = 0; i < 13; i++) {
			gates.move();
		}
		assertNotSame(first, image.get(gates));

		Ship mega = new MegaBoss(context, 480, 800, FPS);
		mega.setYCoord(300);
		double x = mega.getXCoord();
		// This bullet at the MegaBoss's left x and y 372 overlaps the bounding rectangle, yet
		// collides is false, so hits count only on the shape. One at x + 45 and y 282 does
		// collide.
		PlayerBullet corner = new PlayerBullet(context, 480, 800, FPS, x, 300 + 90 - 18, BulletDirection.CENTER);
		assertTrue(mega.objectRectangle().intersect(corner.objectRectangle()));
		assertFalse(mega.collides(corner));
		PlayerBullet middle = new PlayerBullet(context, 480, 800, FPS, x + 45, 300 - 18, BulletDirection.CENTER);
		assertTrue(mega.collides(middle));
		// 199 damage leaves the MegaBoss alive, and one more plain hit kills it.
		mega.takeHit(199);
		assertTrue(mega.isAlive());
		mega.takeHit();
		assertFalse(mega.isAlive());
	}
}
