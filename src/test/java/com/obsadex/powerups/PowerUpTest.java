/*
 * Checks each power-up's effect on a hard-difficulty player, the bomb's damage to every ship in
 * the player's list, and how power-ups fall. The laser and the bomb reach ships through the
 * player, so ships added to the ships field are what they act on.
 */
package com.obsadex.powerups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsadex.fourteenth.AppTestBase;
import com.obsadex.fourteenth.ViewActivity;
import com.obsadex.object.Explosion;
import com.obsadex.object.GunType;
import com.obsadex.object.Player;
import com.obsadex.object.Ship;
import com.obsadex.object.enemies.EasyEnemy;
import com.obsadex.object.enemies.HardEnemy;
import com.obsadex.object.enemies.MegaBoss;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PowerUpTest extends AppTestBase {
	private static final short FPS = 50;
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Ship> ships = new ArrayList<>();
	private final Player player = new Player(context, 480, 800, FPS, ViewActivity.DIFFICULTY_HARD, ships);

	@Test
	public void eachPowerUpAppliesItsEffect() {
		// Five hits take health from 80 to 30, and HealthSmall raises it to 56. After one more hit
		// each time, HealthMedium and then HealthLarge fill it to the cap of 80.
		for (int i = 0; i < 5; i++) {
			player.takeHit();
		}
		new HealthSmall(context, 480, 800, FPS, 0, 0).doAction(player);
		assertEquals(56, player.getHealth());
		player.takeHit();
		new HealthMedium(context, 480, 800, FPS, 0, 0).doAction(player);
		assertEquals(80, player.getHealth());
		player.takeHit();
		new HealthLarge(context, 480, 800, FPS, 0, 0).doAction(player);
		assertEquals(80, player.getHealth());

		new Invincibility(context, 480, 800, FPS, 0, 0).doAction(player);
		assertTrue(player.isInvincible());
		// ExtraLife makes four lives from the starting three, and once on, the laser finds the
		// easy enemy at once.
		new ExtraLife(context, 480, 800, FPS, 0, 0).doAction(player);
		assertEquals(4, player.getNumberOfLives());
		new SprayFire(context, 480, 800, FPS, 0, 0).doAction(player);
		assertEquals(GunType.SPRAY, player.getGunType());
		ships.add(new EasyEnemy(context, 480, 800, FPS));
		new Laser(context, 480, 800, FPS, 0, 0).doAction(player);
		assertNotNull(player.shootLaser());
	}

	@Test
	public void aBombDamagesEveryShipAndExplodesAndScoresTheDead() {
		Ship easy = new EasyEnemy(context, 480, 800, FPS);
		Ship hard = new HardEnemy(context, 480, 800, FPS);
		Ship boss = new MegaBoss(context, 480, 800, FPS);
		ships.add(easy);
		ships.add(hard);
		ships.add(boss);
		List<Explosion> explosions = new ArrayList<>();
		// The easy and hard enemies die, while the MegaBoss loses 12 and survives. Only the two
		// dead ships get an explosion, and together they score 200.
		new Bomb(context, 480, 800, FPS, 0, 0, explosions).doAction(player);

		assertFalse(easy.isAlive());
		assertFalse(hard.isAlive());
		assertEquals(188, boss.getHealth());
		assertEquals(2, explosions.size());
		assertEquals(200, player.getScore());
	}

	@Test
	public void powerUpsFallUntilPastTheBottom() {
		// From y 798 the power-up falls 1.5 a move: alive at 799.5, gone at 801, past the 800
		// bottom.
		PowerUp powerUp = new ExtraLife(context, 480, 800, FPS, 100, 798);
		powerUp.move();
		assertEquals(799.5, powerUp.getYCoord(), 1e-9);
		assertTrue(powerUp.isAlive());
		powerUp.move();
		assertFalse(powerUp.isAlive());
	}
}
