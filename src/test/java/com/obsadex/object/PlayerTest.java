/*
 * Checks the player's rules on a 480 by 800 screen at 50 frames per second on hard difficulty. It
 * covers how hits drain health and lives, how score raises maximum health, and the caps on lives
 * and health. It also covers the laser, the gun, and how bullets and explosions end. JUnit builds
 * a fresh player for each test, and the player's enemy list is the ships field, so adding or
 * clearing ships there changes what the laser sees.
 */
package com.obsadex.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obsadex.fourteenth.AppTestBase;
import com.obsadex.fourteenth.ViewActivity;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PlayerTest extends AppTestBase {
	private static final short FPS = 50;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The player reads this list itself: the laser test adds and clears ships here after the
	 * player is built, and shootLaser sees each change.
	 */
	private final List<Ship> ships = new ArrayList<>();
	private final Player player = new Player(context, 480, 800, FPS, ViewActivity.DIFFICULTY_HARD, ships);

	@Test
	public void hitsCostHealthThenALifeAndInvincibilityShieldsThem() {
		Drawable normal = player.image;
		for (int i = 0; i < 5; i++) {
			assertFalse(player.takeHit());
		}
		// From full health, five hits leave 30 and the eighth costs a life, which fits a full 80
		// losing 10 per hit.
		assertEquals(30, player.getHealth());
		assertSame(normal, player.image);
		player.takeHit();
		// The sixth hit, leaving 20, is the first to swap the ship's image; at 30 the image is
		// unchanged.
		assertNotSame(normal, player.image);

		player.takeHit();
		// takeHit returns true only for the hit that costs a life. Health is then refilled to the
		// maximum of 80, two of the starting three lives remain, and the player turns invincible.
		assertTrue(player.takeHit());
		assertEquals(2, player.getNumberOfLives());
		assertEquals(80, player.getHealth());
		assertTrue(player.isAlive());
		assertTrue(player.isInvincible());
		// While invincible, neither a hit nor kill changes health or lives.
		assertFalse(player.takeHit());
		player.kill();
		assertEquals(80, player.getHealth());
		assertEquals(2, player.getNumberOfLives());

		// FPS + 1 moves, 51 frames, are enough for invincibility to wear off, so it lasts about a
		// second at most.
		for (int i = 0; i <= FPS; i++) {
			player.move();
		}
		assertFalse(player.isInvincible());
		// With one life left, kill ends the game: the player is dead with health 0.
		player.setNumberOfLives((byte) 1);
		player.kill();
		assertFalse(player.isAlive());
		assertEquals(0, player.getHealth());
	}

	@Test
	public void scoreThresholdsRaiseMaxHealthOneAtATime() {
		// 24999 stays short of the first threshold, and the next 15001 brings the total to 40000,
		// past two thresholds. Even so, that call lifts max health only one step, from 80 to 100,
		// and refills health to it.
		assertFalse(player.addScore(24999));
		assertTrue(player.addScore(15001));
		assertEquals(100, player.getMaxHealth());
		assertEquals(100, player.getHealth());
		// Each later call, even one adding 0, takes one more pending step: 120 here, then nothing
		// more at 40000.
		assertTrue(player.addScore(0));
		assertEquals(120, player.getMaxHealth());
		assertFalse(player.addScore(0));
		assertEquals(40000, player.getScore());
	}

	@Test
	public void livesAndHealthHaveTheirCaps() {
		for (int i = 0; i < 10; i++) {
			// Ten lives added to the starting three stop at the cap of 10.
			player.addLife();
		}
		assertEquals(10, player.getNumberOfLives());
		// setHealth clamps to the current maximum of 80.
		player.setHealth((short) 500);
		assertEquals(80, player.getHealth());
	}

	@Test
	public void theLaserHitsAShipEverySecondAndScoresItsKills() {
		// With the laser off, or on with no ships, shootLaser returns null.
		assertNull(player.shootLaser());
		player.setLaser(true);
		assertNull(player.shootLaser());
		Ship easy = new EasyEnemy(context, 480, 800, FPS);
		ships.add(easy);
		// The laser returns the ship it kills and adds its value to the score: 50 for an easy
		// enemy.
		assertSame(easy, player.shootLaser());
		assertEquals(50, player.getScore());

		ships.clear();
		Ship hard = new HardEnemy(context, 480, 800, FPS);
		ships.add(hard);
		// After a shot the laser stays quiet for the next FPS calls, so the hard enemy is still at
		// 12 when the loop ends.
		for (int i = 0; i < FPS; i++) {
			assertNull(player.shootLaser());
		}
		assertEquals(12, hard.getHealth());
		// The 51st call hits for 6, and a ship that survives the hit is not returned.
		assertNull(player.shootLaser());
		assertEquals(6, hard.getHealth());
		assertTrue(hard.isAlive());
	}

	@Test
	public void theGunFiresTwoStraightOrThreeSprayBullets() {
		player.setXCoord(100);
		player.setYCoord(500);
		// The default gun fires two bullets straight up, with no x speed and a negative y speed.
		player.playerShoot();
		assertEquals(2, player.getBulletList().size());
		for (PlayerBullet bullet : player.getBulletList()) {
			assertEquals(0, bullet.getXSpeed(), 0);
			assertTrue(bullet.getYSpeed() < 0);
		}
		player.getBulletList().clear();
		// SPRAY fires three bullets, the first angled left and the second right. NONE fires
		// nothing.
		player.setGunType(GunType.SPRAY);
		player.playerShoot();
		assertEquals(3, player.getBulletList().size());
		assertTrue(player.getBulletList().get(0).getXSpeed() < 0);
		assertTrue(player.getBulletList().get(1).getXSpeed() > 0);
		player.getBulletList().clear();
		player.setGunType(GunType.NONE);
		player.playerShoot();
		assertTrue(player.getBulletList().isEmpty());
	}

	@Test
	public void bulletsDieOffScreenAndExplosionsAfterTheirTime() {
		// A player bullet starting at y 0 is still alive after two moves up and gone after the
		// third.
		PlayerBullet up = new PlayerBullet(context, 480, 800, FPS, 100, 0, BulletDirection.CENTER);
		up.move();
		up.move();
		assertTrue(up.isAlive());
		up.move();
		assertFalse(up.isAlive());

		// An enemy bullet at y 770 lives through one move down and dies on the second. One at x
		// 476 heading right dies on its first move, past the 480 edge.
		EnemyBullet down = new EnemyBullet(context, 480, 800, FPS, 100, 770, BulletDirection.CENTER);
		down.move();
		assertTrue(down.isAlive());
		down.move();
		assertFalse(down.isAlive());
		EnemyBullet side = new EnemyBullet(context, 480, 800, FPS, 476, 100, BulletDirection.RIGHT);
		side.move();
		assertFalse(side.isAlive());

		// The explosion takes the width of the object it covers, keeps its first image for three
		// moves and swaps it on the fourth. It dies on the sixth move and does not collide with
		// the player.
		Explosion explosion = new Explosion(context, 480, 800, FPS, player);
		assertEquals(player.getWidth(), explosion.getWidth());
		Drawable faded = explosion.image;
		for (int i = 0; i < 3; i++) {
			explosion.move();
		}
		assertSame(faded, explosion.image);
		explosion.move();
		assertNotSame(faded, explosion.image);
		explosion.move();
		assertTrue(explosion.isAlive());
		explosion.move();
		assertFalse(explosion.isAlive());
		assertFalse(explosion.collides(player));
	}
}
